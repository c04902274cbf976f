/*
 * Holds one page of the thread feed: the thread rows in data, the page count in _meta and an
 * optional activity card in attachData. DataBean serves both kinds of feed row through getItemType
 * from the imported MultiItemEntity interface, which the multi-item adapter of that library reads
 * to choose a row layout. A parsed row reports type 0 because itemType keeps its default. A card
 * row is made with DataBean(int) and then given imgurl, can_close and redirect_url through its
 * setters. The setters on is_follow, is_thumbs, thumbs_count, thumbsItem and index let code change
 * a row in place after it has been parsed.
 */
package com.calvoria.ThireteenFriend.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One page of threads (GET form-threads).
 */
public class FindThread {
    /**
     * Stays null unless it is filled from outside, so check it before iterating; the rows keep the
     * order in which they were read.
     */
    private List<DataBean> data;
    /**
     * Only pageCount is kept from the meta block.
     */
    private MetaBean _meta;
    /**
     * Null when the page carries no card; no setter exists, so it is set only from outside the
     * class.
     */
    private AttachDataBean attachData;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean get_meta() {
        return _meta;
    }

    public AttachDataBean getAttachData() {
        return attachData;
    }

    /**
     * pageCount stays 0 when the meta block or its key is missing.
     */
    public static class MetaBean {
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    /**
     * The activity card shown in the feed at position location, or null.
     */
    public static class AttachDataBean {
        /**
         * Kept as text even though it names a position in the feed, so it must be parsed first,
         * and parsing fails on null or non-numeric values.
         */
        private String location;
        /**
         * A string flag, not a boolean; compare it as text.
         */
        private String can_close;
        private String imgurl;
        private String redirect_url;

        public String getLocation() {
            return location;
        }

        public String getCan_close() {
            return can_close;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }

    /**
     * A row of the feed: a thread (item type 0, as parsed) or the activity card (item type 1, built
     * locally with imgurl, can_close and redirect_url).
     */
    public static class DataBean implements MultiItemEntity {
        /**
         * 0 unless set through DataBean(int), so a parsed thread reports type 0 with no extra
         * step.
         */
        private int itemType;
        private UserInfoBean userInfo;
        private String created_at;
        private String is_follow;
        private String tag;
        private String content;
        private String id;
        private String thread_type;
        /**
         * Each entry pairs a path with thumbnail details whose sizes are strings.
         */
        private List<ThreadAttachBean> threadAttach;
        private String address;
        private String thumbs_count;
        private String is_thumbs;
        private String comment_count;
        private List<CommentItemBean> commentItem;
        /**
         * No constructor sets this; only setIndex writes it, so it reads 0 until a caller assigns
         * it.
         */
        private int index;
        /**
         * This and the next two fields are written by the setters when a card row is built, and
         * stay null on parsed thread rows unless the response carries them.
         */
        private String imgurl;
        private String can_close;
        private String redirect_url;
        /**
         * Has a setter, so the whole list can be swapped; the getter returns the list itself, not
         * a copy.
         */
        private List<String> thumbsItem;

        /**
         * Leaves itemType at 0, the thread row type.
         */
        public DataBean() {
        }

        /**
         * Every other field stays null or 0 until a setter writes it.
         */
        public DataBean(int itemType) {
            this.itemType = itemType;
        }

        /**
         * The value returned here must be one of the item types that the adapter showing the feed
         * registers a layout for.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getTag() {
            return tag;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getThread_type() {
            return thread_type;
        }

        public List<ThreadAttachBean> getThreadAttach() {
            return threadAttach;
        }

        public String getAddress() {
            return address;
        }

        public String getThumbs_count() {
            return thumbs_count;
        }

        public void setThumbs_count(String thumbs_count) {
            this.thumbs_count = thumbs_count;
        }

        public String getIs_thumbs() {
            return is_thumbs;
        }

        public void setIs_thumbs(String is_thumbs) {
            this.is_thumbs = is_thumbs;
        }

        public String getComment_count() {
            return comment_count;
        }

        public List<CommentItemBean> getCommentItem() {
            return commentItem;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getCan_close() {
            return can_close;
        }

        public void setCan_close(String can_close) {
            this.can_close = can_close;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public List<String> getThumbsItem() {
            return thumbsItem;
        }

        public void setThumbsItem(List<String> thumbsItem) {
            this.thumbsItem = thumbsItem;
        }

        /**
         * The author of the thread; every value, age included, is a string.
         */
        public static class UserInfoBean {
            private String avatar;
            private String app_vip;
            private String user_id;
            private String nickname;
            private String sex;
            private String age;

            public String getAvatar() {
                return avatar;
            }

            public String getApp_vip() {
                return app_vip;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }
        }

        public static class ThreadAttachBean {
            private ThumbAttachBean thumb_attach;
            private String attach_path;

            public ThumbAttachBean getThumb_attach() {
                return thumb_attach;
            }

            public String getAttach_path() {
                return attach_path;
            }

            /**
             * width, height and voice_second are strings, so numeric use needs parsing, and any of
             * them may be null.
             */
            public static class ThumbAttachBean {
                private String url;
                private String width;
                private String height;
                private String voice_second;

                public String getUrl() {
                    return url;
                }

                public String getWidth() {
                    return width;
                }

                public String getHeight() {
                    return height;
                }

                public String getVoice_second() {
                    return voice_second;
                }
            }
        }

        /**
         * Holds two users: the second carries a user_id and a nickname, the first only a nickname.
         */
        public static class CommentItemBean {
            private SecondUserInfoBean secondUserInfo;
            private FirstUserInfoBean firstUserInfo;
            private String content;
            private String thread_id;

            public SecondUserInfoBean getSecondUserInfo() {
                return secondUserInfo;
            }

            public FirstUserInfoBean getFirstUserInfo() {
                return firstUserInfo;
            }

            public String getContent() {
                return content;
            }

            public String getThread_id() {
                return thread_id;
            }

            public static class SecondUserInfoBean {
                private String user_id;
                private String nickname;

                public String getUser_id() {
                    return user_id;
                }

                public String getNickname() {
                    return nickname;
                }
            }

            public static class FirstUserInfoBean {
                private String nickname;

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}

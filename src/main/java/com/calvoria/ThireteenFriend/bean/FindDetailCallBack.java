/*
 * Holds the thread in attachData, one page of its comments in data, and paging in _meta. Each
 * comment may carry its first reply in childCommentItem, which has the same DataBean type. The
 * comment beans have setters, so a just-posted comment can be put together locally and added to
 * the list. Media on the thread comes as threadAttach entries, each with a thumbnail description.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * A thread with one page of its comments (GET form-threads/{id}).
 */
public class FindDetailCallBack {
    /**
     * The thread. It comes with every page of comments, so a later page also refreshes the
     * thread's counts.
     */
    private AttachDataBean attachData;
    private List<DataBean> data;
    /**
     * The total number of comment pages.
     */
    private MetaBean _meta;

    public AttachDataBean getAttachData() {
        return attachData;
    }

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean get_meta() {
        return _meta;
    }

    public static class MetaBean {
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    /**
     * The thread itself.
     */
    public static class AttachDataBean {
        /**
         * A string; the code that shows the thread decides which layout each value gets.
         */
        private String thread_type;
        private UserInfoBean userInfo;
        private String created_at;
        private String content;
        private String tag;
        /**
         * One entry per attached media item. It may be empty for a text-only thread.
         */
        private List<ThreadAttachBean> threadAttach;
        private String address;
        /**
         * Counts come as strings and must be parsed before they change.
         */
        private String comment_count;
        /**
         * thumbs_count and is_thumbs are strings: a count and a flag.
         */
        private String thumbs_count;
        private String is_thumbs;
        /**
         * A string flag for whether the user follows the thread's author.
         */
        private String is_follow;
        /**
         * The thread's id, used to post comments and likes against it.
         */
        private String id;

        public String getThread_type() {
            return thread_type;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public String getTag() {
            return tag;
        }

        public List<ThreadAttachBean> getThreadAttach() {
            return threadAttach;
        }

        public String getAddress() {
            return address;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getThumbs_count() {
            return thumbs_count;
        }

        public String getIs_thumbs() {
            return is_thumbs;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getId() {
            return id;
        }

        /**
         * The thread's author, with the same fields as a comment author but a separate type.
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
            /**
             * thumb_attach describes the preview and attach_path the full file, so the list can
             * show the preview and open the full file.
             */
            private ThumbAttachBean thumb_attach;
            private String attach_path;

            public ThumbAttachBean getThumb_attach() {
                return thumb_attach;
            }

            public String getAttach_path() {
                return attach_path;
            }

            public static class ThumbAttachBean {
                private String url;
                /**
                 * width and height are strings; parse them before using them to size a view.
                 */
                private String width;
                private String height;
                /**
                 * A length in seconds, sent as a string.
                 */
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
    }

    /**
     * A comment on the thread; childCommentItem is the first reply to it, or null. Also built locally
     * to show a comment just posted.
     */
    public static class DataBean {
        /**
         * The comment's author. Its setter lets a just-posted comment carry the current user's
         * profile.
         */
        private FirstUserInfoBeanX firstUserInfo;
        private String is_thumbs;
        private String id;
        private String thumbs_count;
        private String created_at;
        private String content;
        /**
         * The same DataBean type, so a reply has the same fields and setters as a comment. Only
         * one reply is carried, and it is null when there is none.
         */
        private DataBean childCommentItem;
        /**
         * The total number of replies, which can exceed the single childCommentItem carried here.
         */
        private String child_count;

        public FirstUserInfoBeanX getFirstUserInfo() {
            return firstUserInfo;
        }

        /**
         * Setters exist so a locally built comment can be added to the list before the next
         * reload.
         */
        public void setFirstUserInfo(FirstUserInfoBeanX firstUserInfo) {
            this.firstUserInfo = firstUserInfo;
        }

        public String getIs_thumbs() {
            return is_thumbs;
        }

        public void setIs_thumbs(String is_thumbs) {
            // Pair with setThumbs_count so a local like keeps the flag and the count in agreement.
            this.is_thumbs = is_thumbs;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumbs_count() {
            return thumbs_count;
        }

        public void setThumbs_count(String thumbs_count) {
            this.thumbs_count = thumbs_count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public DataBean getChildCommentItem() {
            return childCommentItem;
        }

        public void setChildCommentItem(DataBean childCommentItem) {
            // Lets a reply posted locally become the visible first reply.
            this.childCommentItem = childCommentItem;
        }

        public String getChild_count() {
            return child_count;
        }

        public void setChild_count(String child_count) {
            // Raise this together with setChildCommentItem, or the shown count and the shown reply
            // disagree.
            this.child_count = child_count;
        }

        /**
         * Has the same fields as ChildComCallBack's FirstUserInfoBeanXX but is a separate type, so
         * one cannot be assigned to the other; moving data between them means copying field by
         * field.
         */
        public static class FirstUserInfoBeanX {
            private String user_id;
            private String avatar;
            private String nickname;
            private String sex;
            private String age;
            /**
             * A string flag read by the code that shows the author.
             */
            private String app_vip;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getApp_vip() {
                return app_vip;
            }

            public void setApp_vip(String app_vip) {
                this.app_vip = app_vip;
            }
        }
    }
}

/*
 * Holds one page of a topic listing: the topic's own description and counters in attachData, the
 * threads under it in data, and the page count in _meta. Each thread carries its author, its
 * attachments with thumbnail size and voice length, and a short list of comments whose authors are
 * split into a first and a second user. Apart from pageCount, every scalar is a string, so counts,
 * sizes and flags must be parsed by whoever reads them. On a thread, is_follow and is_thumbs are
 * the only fields with setters, so they are the values a caller can flip on the parsed object in
 * place.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * A topic with one page of its threads (GET form-thread-tags?tag=...).
 */
public class ThreadTopicDetail {
    private AttachDataBean attachData;
    private List<DataBean> data;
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
        /**
         * This is a primitive int, so it is 0 rather than null when it is never set.
         */
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    /**
     * The topic itself.
     */
    public static class AttachDataBean {
        private String avatar;
        private String description;
        /**
         * hot_score and count are strings, so sorting or doing arithmetic on them needs an
         * explicit parse first.
         */
        private String hot_score;
        private String count;
        private String is_follow;
        /**
         * Each DataBean also carries its own thread_type, so the topic and every one of its
         * threads hold separate copies of this value.
         */
        private String thread_type;

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public String getHot_score() {
            return hot_score;
        }

        public String getCount() {
            return count;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getThread_type() {
            return thread_type;
        }
    }

    public static class DataBean {
        private UserInfoBean userInfo;
        private String created_at;
        private String is_follow;
        private String tag;
        private String content;
        private String id;
        private String thread_type;
        /**
         * A thread may have several attachments. If nothing sets this field, it is null rather
         * than an empty list.
         */
        private List<ThreadAttachBean> threadAttach;
        private String address;
        private String thumbs_count;
        private String is_thumbs;
        private String comment_count;
        /**
         * These comments come bundled with the thread. Nothing here ties the string comment_count
         * to the size of this list.
         */
        private List<CommentItemBean> commentItem;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getIs_follow() {
            return is_follow;
        }

        /**
         * This flips only the thread's follow flag. The topic's own is_follow in AttachDataBean is
         * a separate value and stays as it was.
         */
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

        public String getIs_thumbs() {
            return is_thumbs;
        }

        /**
         * This changes only the like flag. thumbs_count is left as it was, so a caller that flips
         * this flag and also shows the count has to adjust the count itself.
         */
        public void setIs_thumbs(String is_thumbs) {
            this.is_thumbs = is_thumbs;
        }

        public String getComment_count() {
            return comment_count;
        }

        public List<CommentItemBean> getCommentItem() {
            return commentItem;
        }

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
             * Preview data for one attachment. attach_path sits beside it at the attachment level.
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
                private String width;
                private String height;
                /**
                 * Width, height and voice_second are all strings and must be parsed before they
                 * are used as sizes or as a duration.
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

        public static class CommentItemBean {
            /**
             * The second user carries both a user id and a nickname, while the first user carries
             * only a nickname. Only the second user of a comment can therefore be looked up by id.
             */
            private SecondUserInfoBean secondUserInfo;
            private FirstUserInfoBean firstUserInfo;
            private String content;
            /**
             * This repeats the thread's id inside each comment. Nothing here checks that it
             * matches the id of the enclosing DataBean.
             */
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

/*
 * The replies are in data, paging is in _meta, and the comment they answer is in attachData.
 * attachData reuses the reply author type, so one piece of binding code can show both the
 * comment's author and each reply's author. The reply beans have setters so a screen can put
 * together a just-posted reply without a round trip.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Replies to one comment of a thread (GET form-thread-comments/{commentId}).
 */
public class ChildComCallBack {
    /**
     * Only pageCount is carried, so how far to page must be decided against it.
     */
    private MetaBean _meta;
    private List<DataBean> data;
    /**
     * The comment replied to, sent with every page of its replies.
     */
    private AttachDataBean attachData;

    public MetaBean get_meta() {
        return _meta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public AttachDataBean getAttachData() {
        return attachData;
    }

    public static class MetaBean {
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    /**
     * A reply under a comment. secondUserInfo is the user replied to (user_id "0" for a reply to
     * the comment itself). Also built locally to show a reply just posted.
     */
    public static class DataBean {
        /**
         * Every field is a string, numbers and flags included.
         */
        private String id;
        private FirstUserInfoBeanXX firstUserInfo;
        /**
         * Has a setter but no getter here, so it can be filled but not read back through this
         * class.
         */
        private String child_count;
        private String content;
        private String created_at;
        /**
         * A string flag; the code that shows the like state decides which value means liked.
         */
        private String is_thumbs;
        /**
         * A string, so a local like or unlike must parse it, change it and write it back with
         * setThumbs_count.
         */
        private String thumbs_count;
        /**
         * Who the reply answers. It comes with user_id "0" when the reply is to the comment
         * itself, so check the id before showing a name.
         */
        private SecondUserInfoBeanXX secondUserInfo;

        public String getId() {
            return id;
        }

        /**
         * Setters let a local reply be built field by field, matching what the server sends.
         */
        public void setId(String id) {
            this.id = id;
        }

        public FirstUserInfoBeanXX getFirstUserInfo() {
            return firstUserInfo;
        }

        public void setFirstUserInfo(FirstUserInfoBeanXX firstUserInfo) {
            this.firstUserInfo = firstUserInfo;
        }

        public void setChild_count(String child_count) {
            this.child_count = child_count;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getIs_thumbs() {
            return is_thumbs;
        }

        public void setIs_thumbs(String is_thumbs) {
            this.is_thumbs = is_thumbs;
        }

        public String getThumbs_count() {
            return thumbs_count;
        }

        public void setThumbs_count(String thumbs_count) {
            this.thumbs_count = thumbs_count;
        }

        public SecondUserInfoBeanXX getSecondUserInfo() {
            return secondUserInfo;
        }

        public void setSecondUserInfo(SecondUserInfoBeanXX secondUserInfo) {
            this.secondUserInfo = secondUserInfo;
        }

        /**
         * The reply's author. Its setters let a just-posted reply carry the current user's
         * profile.
         */
        public static class FirstUserInfoBeanXX {
            private String user_id;
            private String avatar;
            private String nickname;
            private String sex;
            private String age;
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

        /**
         * Holds only an id and a nickname, enough to name the user replied to.
         */
        public static class SecondUserInfoBeanXX {
            private String user_id;
            private String nickname;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }

    /**
     * The comment whose replies these are.
     */
    public static class AttachDataBean {
        /**
         * Same type as a reply's author, so code written for reply authors also takes the
         * comment's author.
         */
        private DataBean.FirstUserInfoBeanXX firstUserInfo;
        private String created_at;
        private String content;
        /**
         * A string flag like DataBean.is_thumbs, shown for the comment itself.
         */
        private String is_thumbs;
        private String thumbs_count;
        /**
         * The thread this comment belongs to.
         */
        private String thread_id;

        public DataBean.FirstUserInfoBeanXX getFirstUserInfo() {
            return firstUserInfo;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public String getIs_thumbs() {
            return is_thumbs;
        }

        public String getThumbs_count() {
            return thumbs_count;
        }

        public String getThread_id() {
            return thread_id;
        }
    }
}

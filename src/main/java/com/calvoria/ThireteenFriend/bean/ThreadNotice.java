/*
 * Holds one page of notices about the user's threads and comments, plus _meta with the page count.
 * Each DataBean joins who acted (UserInfoBean), what they wrote, when, whether it is read, and the
 * item it refers to: org_id names that item and OrgDesBean gives its d_type and a short
 * description. Every field is read-only text filled from the response by name, so the field names
 * must stay spelled as the keys are.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Replies and likes on the user's threads and comments (GET form-thread-notice-msgs), one page.
 */
public class ThreadNotice {
    private MetaBean _meta;
    private List<DataBean> data;

    public MetaBean get_meta() {
        return _meta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class MetaBean {
        /**
         * pageCount is a primitive int, so it is 0 rather than null when the response leaves it
         * out.
         */
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class DataBean {
        private String id;
        private UserInfoBean userInfo;
        private String status;
        private String content;
        private String created_at;
        /**
         * org_des may be null if the response leaves it out; together with org_id it points back
         * at the item the notice is about.
         */
        private OrgDesBean org_des;
        /**
         * is_read is text, so an unread check is a string comparison done by callers.
         */
        private String is_read;
        private String org_id;

        public String getId() {
            return id;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public OrgDesBean getOrg_des() {
            return org_des;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getOrg_id() {
            return org_id;
        }

        public static class UserInfoBean {
            private String avatar;
            private String user_id;
            private String app_vip;
            private String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getApp_vip() {
                return app_vip;
            }

            public String getNickname() {
                return nickname;
            }
        }

        public static class OrgDesBean {
            /**
             * d_type is kept as text, and this class gives it no meaning.
             */
            private String d_type;
            private String des;

            public String getD_type() {
                return d_type;
            }

            public String getDes() {
                return des;
            }
        }
    }
}

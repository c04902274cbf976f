/*
 * Holds one page of friend requests: paging metadata with a page count, and entries that each pair
 * the requesting user's profile with the request message. Apart from the page count, every value
 * is a string. The message status is the only field with a setter, so it is the one value a caller
 * can change on an entry that has already been parsed.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Friend requests (GET friend-requests), one page.
 */
public class FriendReqCallBack {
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
         * This is a primitive int, so it reads as 0 rather than null when it is never set.
         */
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class DataBean {
        private UserInfoBean userInfo;
        /**
         * This holds the request itself, kept apart from the sender's profile in userInfo, so the
         * request's status and id live here and not on the user.
         */
        private MsgInfoBean msgInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public MsgInfoBean getMsgInfo() {
            return msgInfo;
        }

        public static class UserInfoBean {
            private String avatar;
            private String app_vip;
            private String user_id;
            private String vip;
            private String nickname;
            private String address;
            private String age;
            private String sex;

            public String getAvatar() {
                return avatar;
            }

            public String getApp_vip() {
                return app_vip;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getVip() {
                return vip;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAddress() {
                return address;
            }

            public String getAge() {
                return age;
            }

            public String getSex() {
                return sex;
            }
        }

        public static class MsgInfoBean {
            private String created_at;
            private String content;
            private String status;
            private String id;

            public String getCreated_at() {
                return created_at;
            }

            public String getContent() {
                return content;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Changes the status on this parsed object only. Any list that holds this same entry
             * sees the new value, because nothing here makes a copy.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getId() {
                return id;
            }
        }
    }
}

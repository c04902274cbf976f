/*
 * Holds one page of profile visitors as plain read-only values: _meta carries the totals used for
 * paging, and data holds one entry per visit, each with the visitor's user info. Every getter
 * returns its stored field as is, so a field that was never filled reads as null for text and
 * lists, or 0 for ints.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Profile visitors for a VIP user (GET view-home-pages?type=2), one page.
 */
public class ViewHomeVipBean {
    private MetaBean _meta;
    /**
     * May be null as well as empty, so callers check it before iterating.
     */
    private List<DataBean> data;

    public MetaBean get_meta() {
        return _meta;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Paging totals for the list as a whole; both read 0 when not filled.
     */
    public static class MetaBean {
        private int totalCount;
        private int pageCount;

        public int getTotalCount() {
            return totalCount;
        }

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class DataBean {
        private UserInfoBean userInfo;
        /**
         * online, distance and created_at stay as text, so any number or time in them must be
         * parsed by the caller.
         */
        private String online;
        private String distance;
        private String created_at;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getOnline() {
            return online;
        }

        public String getDistance() {
            return distance;
        }

        public String getCreated_at() {
            return created_at;
        }

        /**
         * Every profile field is a String, age and sex included, so comparisons with codes such as
         * "1" must be string comparisons.
         */
        public static class UserInfoBean {
            private String avatar;
            private String app_vip;
            private String nickname;
            private String sex;
            private String age;
            private String signature;
            private String user_id;

            public String getAvatar() {
                return avatar;
            }

            public String getApp_vip() {
                return app_vip;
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

            public String getSignature() {
                return signature;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}

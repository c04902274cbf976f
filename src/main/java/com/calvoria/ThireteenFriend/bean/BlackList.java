/*
 * Holds one page of blocked users, with counts for the whole list in _meta. Everything is
 * read-only through getters, so values come only from the parsed response.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * My blacklist (GET friends/2), one page of users with the paging counts.
 */
public class BlackList {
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
         * Counts cover every blocked user, not just this page: totalCount users across pageCount
         * pages.
         */
        private int totalCount;
        private int pageCount;

        public int getTotalCount() {
            return totalCount;
        }

        public int getPageCount() {
            return pageCount;
        }
    }

    /**
     * One blocked user. All fields are strings, age and sex included, so any number must be
     * parsed.
     */
    public static class DataBean {
        private String avatar;
        private String nickname;
        private String sex;
        private String age;
        private String signature;
        private String user_id;

        public String getAvatar() {
            return avatar;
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

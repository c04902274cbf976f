/*
 * Holds the logged-in user's account as one DataBean. It has ids and names, the avatar, the coin
 * balance, two VIP levels with expiries, an auth flag, profile basics and auth_key, all strings
 * with no setters.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * The logged-in user (GET register-logins).
 */
public class PerCallBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string, while FriendsCache keeps user ids as long, so moving an id there means parsing
         * it.
         */
        private String user_id;
        private String username;
        private String nickname;
        private String avatar;
        private String coin;
        private String vip;
        private String vip_expire;
        private String app_vip;
        private String app_vip_expire;
        /**
         * is_auth is text, not a boolean, so compare it as a string.
         */
        private String is_auth;
        private String sex;
        private String birthday;
        private String signature;
        /**
         * A string like the other fields; nothing in this class stores or checks it.
         */
        private String auth_key;

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCoin() {
            return coin;
        }

        public String getVip() {
            return vip;
        }

        public String getVip_expire() {
            return vip_expire;
        }

        public String getApp_vip() {
            return app_vip;
        }

        public String getApp_vip_expire() {
            return app_vip_expire;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSignature() {
            return signature;
        }

        public String getAuth_key() {
            return auth_key;
        }
    }
}

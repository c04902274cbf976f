/*
 * Holds one list of users suggested for following, each DataBean a flat profile card. The class
 * has only getters and no constructor or setters, so every value comes from reading the response
 * by field name. The field names must keep the response's spelling.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Users recommended to follow (GET recommend-follows).
 */
public class RecFollow {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * photo is a list, unlike the single avatar string, and may be null or empty when the
         * response lists none.
         */
        private List<String> photo;
        private String avatar;
        private String app_vip;
        private String nickname;
        private String sex;
        private String address;
        /**
         * height, age, vip and is_auth are strings, so callers must parse them or compare them as
         * text.
         */
        private String height;
        private String age;
        private String vip;
        private String is_auth;
        private String signature;
        private String user_id;

        public List<String> getPhoto() {
            return photo;
        }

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

        public String getAddress() {
            return address;
        }

        public String getHeight() {
            return height;
        }

        public String getAge() {
            return age;
        }

        public String getVip() {
            return vip;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public String getSignature() {
            return signature;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}

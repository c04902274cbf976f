/*
 * Holds one city date in full. With id 0 it holds the user's own city-match profile instead, which
 * is why personal fields sit next to the date fields. It repeats CityMatchData.DataBean's fields,
 * so a list row does not carry enough to fill this view by itself.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * One city date (GET city-matchings/{id}), or with id 0 the user's own city-match profile.
 */
public class CityMatchDetail {
    /**
     * Nested one level, so getData() must be non-null before any field is read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String id;
        private String created_at;
        private String age;
        private String height;
        private String weight;
        /**
         * A list of strings, the type the photo grid adapters take.
         */
        private List<String> attaches;
        private String description;
        private String signup_count;
        private String limit_signup_count;
        private String expire_at;
        private String provinceTxt;
        private String cityTxt;
        /**
         * requirement and introduce are free text, kept apart from description.
         */
        private String requirement;
        private String introduce;
        private String is_signup;
        /**
         * province and city are kept apart from provinceTxt and cityTxt, so a form can take its
         * values from them while the screen shows the texts.
         */
        private String province;
        private String city;
        /**
         * birthday, wechat and weima are personal fields of the profile.
         */
        private String birthday;
        private String wechat;
        private String weima;
        /**
         * A string. Whatever values it takes are decided by the code that reads it.
         */
        private String status;
        /**
         * The owner's id, used to tell the user's own date from others'.
         */
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public List<String> getAttaches() {
            return attaches;
        }

        public String getDescription() {
            return description;
        }

        public String getSignup_count() {
            return signup_count;
        }

        public String getLimit_signup_count() {
            return limit_signup_count;
        }

        public String getExpire_at() {
            return expire_at;
        }

        public String getProvinceTxt() {
            return provinceTxt;
        }

        public String getCityTxt() {
            return cityTxt;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIs_signup() {
            return is_signup;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWeima() {
            return weima;
        }

        public String getStatus() {
            return status;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}

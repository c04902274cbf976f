/*
 * Holds one page of city dates, with the page count in _meta. Each DataBean is the list-sized
 * summary of a date; the full record comes from CityMatchDetail. All scalar fields are strings, so
 * counts and flags must be parsed or compared as text.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * City dates (GET city-matchings), one page.
 */
public class CityMatchData {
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
         * The total number of pages; more pages can be loaded while the current page number is
         * below it.
         */
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class DataBean {
        /**
         * The poster's id, kept apart from id, which is the date's own id.
         */
        private String user_id;
        private String id;
        private String avatar;
        private String created_at;
        private String age;
        private String height;
        private String weight;
        private String description;
        private String provinceTxt;
        /**
         * provinceTxt and cityTxt are text ready to show, not area ids.
         */
        private String cityTxt;
        private String expire_at;
        /**
         * Both counts are strings, so a full date (signup_count reaching limit_signup_count) can
         * be found only after parsing both.
         */
        private String signup_count;
        private String limit_signup_count;
        /**
         * is_expire and is_signup are string flags, so they are compared as text.
         */
        private String is_expire;
        private String is_signup;
        /**
         * A list of strings, the type the photo grid adapters take.
         */
        private List<String> attaches;

        public String getUser_id() {
            return user_id;
        }

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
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

        public String getDescription() {
            return description;
        }

        public String getProvinceTxt() {
            return provinceTxt;
        }

        public String getCityTxt() {
            return cityTxt;
        }

        public String getExpire_at() {
            return expire_at;
        }

        public String getSignup_count() {
            return signup_count;
        }

        public String getLimit_signup_count() {
            return limit_signup_count;
        }

        public String getIs_expire() {
            return is_expire;
        }

        public String getIs_signup() {
            return is_signup;
        }

        public List<String> getAttaches() {
            return attaches;
        }
    }
}

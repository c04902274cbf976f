/*
 * Holds the male city-match sign-up details: height and weight, contact fields, a mark and a like
 * type, province in two forms and a list of attachment strings, all read-only.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * The male city-match sign-up info (GET city-matching-signup-userinfos).
 */
public class MaleCityMatchInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every value, height and weight included, is a string, so numeric use needs parsing.
     */
    public static class DataBean {
        private String height;
        private String weight;
        private String mark;
        private String like_type;
        private String wechat;
        private String weima;
        private String provinceTxt;
        private String province;
        /**
         * A list of strings that stays null when the key is missing.
         */
        private List<String> attaches;

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getMark() {
            return mark;
        }

        public String getLike_type() {
            return like_type;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWeima() {
            return weima;
        }

        public String getProvinceTxt() {
            return provinceTxt;
        }

        public String getProvince() {
            return province;
        }

        public List<String> getAttaches() {
            return attaches;
        }
    }
}

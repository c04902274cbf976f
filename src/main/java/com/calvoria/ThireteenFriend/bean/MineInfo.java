/*
 * Holds the user's own profile as one DataBean: personal details, contact fields, two VIP levels
 * each with its own expiry, the coin balance, follow, fan, thread and view counters, and a photo
 * list. Every scalar is a string with no setter, so the counters must be parsed before any
 * arithmetic. The object is read-only to the rest of the code.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * The user's own profile (GET user-infos).
 */
public class MineInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String birthday;
        private String height;
        private String weight;
        private String wechat;
        private String weima;
        private String mark;
        private String dating_address;
        private String province;
        /**
         * app_vip and vip are two separate values, each paired with its own expiry string; nothing
         * in this class relates them.
         */
        private String app_vip;
        private String app_vip_expire;
        private String vip;
        private String vip_expire;
        private String nickname;
        private String address;
        private String signature;
        private String like_type;
        private String hobby;
        private String sex;
        private String username;
        private String cellphone;
        /**
         * A string, so parse it before comparing it with a price or adding to it.
         */
        private String coin;
        private String avatar;
        /**
         * These counts are strings; a missing key leaves null, which parsing has to handle.
         */
        private String follow_count;
        private String fans_count;
        private String thread_count;
        private String view_home_page_count;
        /**
         * Each photo wraps one imgurl; the list may be null or empty.
         */
        private List<PhotosBean> photos;

        public String getBirthday() {
            return birthday;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWeima() {
            return weima;
        }

        public String getMark() {
            return mark;
        }

        public String getDating_address() {
            return dating_address;
        }

        public String getProvince() {
            return province;
        }

        public String getApp_vip() {
            return app_vip;
        }

        public String getApp_vip_expire() {
            return app_vip_expire;
        }

        public String getVip() {
            return vip;
        }

        public String getVip_expire() {
            return vip_expire;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAddress() {
            return address;
        }

        public String getSignature() {
            return signature;
        }

        public String getLike_type() {
            return like_type;
        }

        public String getHobby() {
            return hobby;
        }

        public String getSex() {
            return sex;
        }

        public String getUsername() {
            return username;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getCoin() {
            return coin;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public String getFans_count() {
            return fans_count;
        }

        public String getThread_count() {
            return thread_count;
        }

        public String getView_home_page_count() {
            return view_home_page_count;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public static class PhotosBean {
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}

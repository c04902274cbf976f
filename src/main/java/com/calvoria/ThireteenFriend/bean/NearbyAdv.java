/*
 * Wraps an optional advert: data, when present, holds an image URL, a can_close flag and a
 * redirect URL.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * The advert over the nearby list (GET marketing-activity-maps/1), or null data for none.
 */
public class NearbyAdv {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgurl;
        /**
         * can_close is a string flag, not a boolean.
         */
        private String can_close;
        private String redirect_url;

        public String getImgurl() {
            return imgurl;
        }

        public String getCan_close() {
            return can_close;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }
}

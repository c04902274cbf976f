/*
 * Wraps the single splash advert as an image address and a redirect address. data stays null when
 * the response carries no data object, so callers check it first.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * The splash advert (GET start-advs).
 */
public class SplashAdv {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img_url;
        private String redirect_url;

        public String getImg_url() {
            return img_url;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }
}

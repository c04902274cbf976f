/*
 * Carries the banner image, title, description and link that a web page hands the app for sharing;
 * the values are read only through getters and never set here.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * What a web page asks the app to share.
 */
public class ShareData {
    private String banner;
    private String title;
    private String des;
    private String shareUrl;

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}

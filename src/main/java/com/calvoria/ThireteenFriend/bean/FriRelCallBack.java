/*
 * Wraps a single ship_status string from the relationship response.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * Whether the user has blacklisted someone (GET user-relationships/{id}).
 */
public class FriRelCallBack {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * ship_status is text, not a boolean, so callers compare it as a string.
     */
    public static class DataBean {
        private String ship_status;

        public String getShip_status() {
            return ship_status;
        }
    }
}

/*
 * Holds a single text value inside data; callers check data for null before reading the id, which
 * is returned unchanged.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * The customer-service WeChat id for city matching (GET customer-service-wechats).
 */
public class consultWechat {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String city_matching_service_wechat;

        public String getCity_matching_service_wechat() {
            return city_matching_service_wechat;
        }
    }
}

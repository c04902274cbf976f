/*
 * Carries the four order values that a WeChat payment request needs; they are read through getters
 * only, and nothing in this class changes them once they are filled.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * A WeChat Pay order (POST android-pays) for the WeChat SDK.
 */
public class WeiPay {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All four values are text, and a null one was not filled.
     */
    public static class DataBean {
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }
    }
}

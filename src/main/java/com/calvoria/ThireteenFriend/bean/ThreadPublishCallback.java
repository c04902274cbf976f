/*
 * Carries the reply to publishing a thread. The new thread's id comes with two groups of share
 * fields, the share_wx_* set and the share_from_* set, along with a share link, a share image and
 * an is_show flag, all as strings.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * Answer to publishing a thread (POST form-threads): its id and what to share.
 */
public class ThreadPublishCallback {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * thread_id is the only handle to the new thread that this reply gives.
         */
        private String thread_id;
        private String share_wx_title;
        private String share_wx_content;
        private String share_img_url;
        private String share_from_title;
        private String share_from_subtitle;
        private String share_url;
        /**
         * is_show is a string, so a check on it must compare text rather than test a boolean.
         */
        private String is_show;
        private String share_wx_img_url;

        public String getThread_id() {
            return thread_id;
        }

        public String getShare_wx_title() {
            return share_wx_title;
        }

        public String getShare_wx_content() {
            return share_wx_content;
        }

        public String getShare_img_url() {
            return share_img_url;
        }

        public String getShare_from_title() {
            return share_from_title;
        }

        public String getShare_from_subtitle() {
            return share_from_subtitle;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getShare_wx_img_url() {
            return share_wx_img_url;
        }
    }
}

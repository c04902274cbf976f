/*
 * Holds the list of recommended-page banners, each DataBean with an avatar image, a url and the
 * inner_outer, outer_to, outer_to_id and need_validate values kept as raw strings. Nothing in the
 * class sets its fields, so they are filled only by reading the response by field name, and
 * renaming a field stops it being filled.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * The banners of the recommended page (GET form-thread-rec-topbars).
 */
public class RecBanner {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String inner_outer;
        private String need_validate;
        private String url;
        private String outer_to;
        private String outer_to_id;

        public String getAvatar() {
            return avatar;
        }

        public String getInner_outer() {
            return inner_outer;
        }

        public String getNeed_validate() {
            return need_validate;
        }

        public String getUrl() {
            return url;
        }

        public String getOuter_to() {
            return outer_to;
        }

        public String getOuter_to_id() {
            return outer_to_id;
        }
    }
}

/*
 * Holds one page of dates on offer, with the page count in _meta. Every field of a date is a
 * string.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Dates on offer (GET datings), one page.
 */
public class DateListCallBack {
    private MetaBean _meta;
    private List<DataBean> data;

    public MetaBean get_meta() {
        return _meta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class MetaBean {
        /**
         * The total number of pages in the listing.
         */
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class DataBean {
        private String avatar;
        /**
         * A count sent as a string; parse it before any comparison.
         */
        private String photo_count;
        private String number;
        private String height;
        private String weight;
        private String age;
        private String address;
        private String mark;
        private String id;
        /**
         * A string; parse it before any arithmetic.
         */
        private String coin;

        public String getAvatar() {
            return avatar;
        }

        public String getPhoto_count() {
            return photo_count;
        }

        public String getNumber() {
            return number;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getAge() {
            return age;
        }

        public String getAddress() {
            return address;
        }

        public String getMark() {
            return mark;
        }

        public String getId() {
            return id;
        }

        public String getCoin() {
            return coin;
        }
    }
}

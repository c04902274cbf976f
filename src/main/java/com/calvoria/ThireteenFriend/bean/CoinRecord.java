/*
 * Holds one page of coin history, with the page count in _meta. Each entry has a subject, a time,
 * a type, the amount and the balance that follows it.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Coin history (GET pay-lists), one page.
 */
public class CoinRecord {
    private MetaBean _meta;
    private List<DataBean> data;

    public MetaBean get_meta() {
        return _meta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class MetaBean {
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class DataBean {
        private String subject;
        private String created_at;
        /**
         * All three are strings as received. Any sign or format shown comes from the code that
         * displays them.
         */
        private String type;
        private String coin;
        private String balance;

        public String getSubject() {
            return subject;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getType() {
            return type;
        }

        public String getCoin() {
            return coin;
        }

        public String getBalance() {
            return balance;
        }
    }
}

/*
 * Holds one page of topics, with _meta giving the page count. Each DataBean lists a topic's tag,
 * icon, avatar, signature, hot score, thread count and thread type, all as strings. Any sorting or
 * arithmetic on hot_score or count needs parsing first.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Topics (GET form-thread-tags/...).
 */
public class ThreadTopic {
    private List<DataBean> data;
    private MetaBean _meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean get_meta() {
        return _meta;
    }

    /**
     * pageCount defaults to 0 when absent because it is a primitive int.
     */
    public static class MetaBean {
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class DataBean {
        private String thread_type;
        private String tag;
        private String icon;
        private String signature;
        private String hot_score;
        private String count;
        private String avatar;

        public String getThread_type() {
            return thread_type;
        }

        public String getTag() {
            return tag;
        }

        public String getIcon() {
            return icon;
        }

        public String getSignature() {
            return signature;
        }

        public String getHot_score() {
            return hot_score;
        }

        public String getCount() {
            return count;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

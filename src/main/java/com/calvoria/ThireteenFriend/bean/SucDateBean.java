/*
 * Holds one page of date sign-up results together with _meta, whose pageCount tells a pager how
 * many pages exist. Each DataBean pairs a sign-up's status, read flag, id and timestamp with a
 * nested DatingInfoBean that describes the date itself. Every value except pageCount stays a
 * string as received, and nothing here sets any of them.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Results of the user's date sign-ups (GET dating-notice-msgs), one page.
 */
public class SucDateBean {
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
         * pageCount is a primitive int, so it reads 0 rather than null when the response omits it.
         */
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class DataBean {
        private String created_at;
        private DatingInfoBean datingInfo;
        /**
         * status and is_read are kept as text, so any check on them is a string comparison done by
         * callers.
         */
        private String status;
        private String is_read;
        private String id;

        public String getCreated_at() {
            return created_at;
        }

        public DatingInfoBean getDatingInfo() {
            return datingInfo;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getId() {
            return id;
        }

        public static class DatingInfoBean {
            private String avatar;
            private String number;
            /**
             * coin and number are strings, so any arithmetic on them needs parsing first.
             */
            private String coin;
            private String mark;
            private String like_type;

            public String getAvatar() {
                return avatar;
            }

            public String getNumber() {
                return number;
            }

            public String getCoin() {
                return coin;
            }

            public String getMark() {
                return mark;
            }

            public String getLike_type() {
                return like_type;
            }
        }
    }
}

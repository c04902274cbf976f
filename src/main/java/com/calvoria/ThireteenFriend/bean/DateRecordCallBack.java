/*
 * Holds one page of the user's sign-ups. Each record carries its own id and status, plus
 * datingInfo, a summary of the date it is for.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * The dates the user signed up for (GET dating-signups), one page.
 */
public class DateRecordCallBack {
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
        private DatingInfoBean datingInfo;
        /**
         * The status of the sign-up, apart from any state of the date itself.
         */
        private String status;
        /**
         * The sign-up's id, not the date's.
         */
        private String id;

        public DatingInfoBean getDatingInfo() {
            return datingInfo;
        }

        public String getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        /**
         * A summary of the date, enough for a list row without loading the date.
         */
        public static class DatingInfoBean {
            private String avatar;
            private String number;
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

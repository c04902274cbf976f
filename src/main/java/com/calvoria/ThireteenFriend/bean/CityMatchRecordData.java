/*
 * Holds one page of notices for CityMatchRecordAdapter. Each row's fields decide its label,
 * whether it can be rated, and which rating screen opens.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * The user's city-date notices (GET dating-notice-msgs), one page.
 */
public class CityMatchRecordData {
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
        /**
         * The adapter treats "1" and "2" as the user's own sign-up.
         */
        private String signup_type;
        /**
         * Sent to the rating screens as the datingId extra.
         */
        private String id;
        /**
         * Compared with the stored user_id. A match also marks the notice as the user's own.
         */
        private String user_id;
        private String nickname;
        private String avatar;
        private String created_at;
        /**
         * Only "0" shows the rating button.
         */
        private String is_evaluate;

        public String getSignup_type() {
            return signup_type;
        }

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getIs_evaluate() {
            return is_evaluate;
        }
    }
}

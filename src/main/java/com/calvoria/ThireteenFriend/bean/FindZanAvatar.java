/*
 * Holds one page of that list: the paging metadata, which carries only a page count, and one entry
 * per user. Every user value is kept as a string, so any number or flag has to be parsed by
 * whoever reads it. The follow flag is the only field with a setter, so it is the one value a
 * caller can change on an entry that has already been parsed.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * The users who liked a thread (GET form-thread-thumbs/{threadId}), one page.
 */
public class FindZanAvatar {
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
         * This is a primitive int, so it reads as 0, not null, whenever nothing sets it.
         */
        private int pageCount;

        public int getPageCount() {
            return pageCount;
        }
    }

    public static class DataBean {
        private String avatar;
        private String app_vip;
        private String nickname;
        private String sex;
        private String age;
        private String signature;
        private String user_id;
        private String is_follow;

        public String getAvatar() {
            return avatar;
        }

        public String getApp_vip() {
            return app_vip;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getSignature() {
            return signature;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }
    }
}

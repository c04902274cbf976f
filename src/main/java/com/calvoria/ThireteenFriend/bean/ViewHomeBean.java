/*
 * Holds a visitor summary: the visitor count as text, a sign string and a short list of visitor
 * avatars with their app_vip flags. The avatar list is a separate field from count, so its length
 * need not equal the count.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Profile visitors for a non-VIP user (GET view-home-pages?type=1): a count and a few avatars.
 */
public class ViewHomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * sign is kept as text, and this class gives it no meaning.
         */
        private String sign;
        private String count;
        /**
         * userInfo may be null or empty when the response lists no visitors.
         */
        private List<UserInfoBean> userInfo;

        public String getSign() {
            return sign;
        }

        public String getCount() {
            return count;
        }

        public List<UserInfoBean> getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String avatar;
            private String app_vip;

            public String getAvatar() {
                return avatar;
            }

            public String getApp_vip() {
                return app_vip;
            }
        }
    }
}

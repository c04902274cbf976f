/*
 * Declares only the nested DataBean: a friend's nickname, avatar and sex as strings, with no
 * setters.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * A friend of the user, as the friend list shows it.
 */
public class Friends {

    public static class DataBean {
        private String nickname;
        private String avatar;
        private String sex;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }
    }
}

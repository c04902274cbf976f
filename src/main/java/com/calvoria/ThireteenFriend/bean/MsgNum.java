/*
 * Declares nothing but the nested DataBean, which holds two int unread counts.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * Unread message counts; only its DataBean is passed around (in UpdateUnreadNum).
 */
public class MsgNum {

    /** The data of notice-msg-counts: friend requests and fans the user has not seen yet. */
    public static class DataBean {
        /**
         * Both counts are ints that default to 0, so a missing key reads as no new items.
         */
        private int new_friend_count;
        private int new_fans_count;

        public int getNew_friend_count() {
            return new_friend_count;
        }

        public int getNew_fans_count() {
            return new_fans_count;
        }
    }
}

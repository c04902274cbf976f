/*
 * Holds the message list of a friend request. Each entry has a sender id and content, both with
 * setters, so a message can be made locally with the empty constructor and added to the list.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * The messages exchanged on a friend request (GET friend-request-words), newest first.
 */
public class NewReplyCallBack {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a string, so compare it with another id as text, not as a number.
         */
        private String send_user_id;
        private String content;

        public String getSend_user_id() {
            return send_user_id;
        }

        public void setSend_user_id(String send_user_id) {
            this.send_user_id = send_user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

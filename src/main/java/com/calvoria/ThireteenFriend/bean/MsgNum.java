package com.calvoria.ThireteenFriend.bean;

/**
 * Unread message counts; only its DataBean is passed around (in UpdateUnreadNum).
 */
public class MsgNum {

    public static class DataBean {
    }
}

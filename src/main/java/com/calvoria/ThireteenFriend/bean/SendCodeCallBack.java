/*
 * Reads the reply to an SMS code request; only message is exposed, and the int code has no getter.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * Answer to asking for an SMS code (POST send-codes).
 */
public class SendCodeCallBack {
    private int code;
    private String message;

    public String getMessage() {
        return message;
    }
}

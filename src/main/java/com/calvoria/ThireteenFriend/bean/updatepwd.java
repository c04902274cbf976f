/*
 * Holds the server's answer as a numeric code and a message; code reads 0 and message null when
 * not filled.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * Answer to changing the password (POST modify-passwords).
 */
public class updatepwd {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Holds a flat answer in which data is a plain string. Calls that send an object in data need
 * another class, such as CallBackNew.
 */
package com.calvoria.ThireteenFriend.bean;

/**
 * The plain answer of most calls: code, message and, for Alipay orders, the order string in data.
 */
public class ComCallBack {
    private String message;
    private int code;
    private String data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}

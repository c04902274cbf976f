/*
 * Holds the tag or hobby catalogue as a plain list of strings, plus the reply's code and message;
 * unlike most replies here, all three have getters.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * The personal tag or hobby catalogue (GET change-user-infos?type=1 or 2).
 */
public class TagBean {
    private int code;
    private List<String> data;
    private String message;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}

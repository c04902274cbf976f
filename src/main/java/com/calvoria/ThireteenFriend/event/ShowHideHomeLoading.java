/*
 * An event built with the default type of 0 asks to hide, so showing needs an explicit non-zero
 * type.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * Asks the topic page to hide (type 0) or show (any other type) its loading indicator.
 */
public class ShowHideHomeLoading {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

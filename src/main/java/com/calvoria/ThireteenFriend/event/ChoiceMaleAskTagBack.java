/*
 * Carries one string; how the tags are joined and split is up to the sender and the receiver, not
 * this class.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * The chosen ask tags, joined into one string, sent back to the date form.
 */
public class ChoiceMaleAskTagBack {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

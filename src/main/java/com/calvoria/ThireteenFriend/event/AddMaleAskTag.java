/*
 * A mutable holder for one tag name; name stays null until set, and nothing here checks it.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * A tag the user typed in the tag pop-up, sent to the ask-tag chooser.
 */
public class AddMaleAskTag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

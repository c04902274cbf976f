/*
 * One event class serves several fields, so the receiver must read type first to know which field
 * name belongs to; name alone does not say.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * A profile field the user edited: type tells which field, name is its new value.
 */
public class UpdateProfileName {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

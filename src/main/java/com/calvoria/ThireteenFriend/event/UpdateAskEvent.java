/*
 * Pairs an int type with a user id; an unset type reads 0 and so matches the first case, and an
 * unset id reads null.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * A change in a friend request with userId; type tells which (0, 1 or 2).
 */
public class UpdateAskEvent {
    private int type;
    private String userId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

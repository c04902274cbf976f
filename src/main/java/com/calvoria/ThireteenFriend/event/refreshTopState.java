/*
 * A new event defaults to type 0, the unpin case, so pinning must set type 1 explicitly; userId is
 * null until set.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * Sent when a chat is pinned (type 1) or unpinned (type 0); userId is the other user.
 */
public class refreshTopState {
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

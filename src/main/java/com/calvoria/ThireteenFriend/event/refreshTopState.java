package com.calvoria.ThireteenFriend.event;

/**
 * Sent when a chat is pinned (type 1) or unpinned (type 0); userId is the other user.
 */
public class refreshTopState {
    private int type;
    private String userId;

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Holds the followed user's id as a String; it is null until setUserId is called.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * Sent after the user follows someone; userId is the followed user's id.
 */
public class IsCare {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

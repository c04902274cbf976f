/*
 * Holds the friend's id as a String; it is null until set, and nothing here checks it.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * Sent when a friend deletes the user; targetId is that friend's id.
 */
public class refreshConversation {
    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}

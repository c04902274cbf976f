/*
 * The thread id is an int, unlike the String user ids in the other events; unset, it reads 0.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * Sent after the user likes a thread; threadId is that thread's id.
 */
public class UpdateThumbEvent {
    private int threadId;

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }
}

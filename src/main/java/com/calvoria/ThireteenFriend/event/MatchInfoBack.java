/*
 * A single int tag that reads 0 until set, so an event whose type was never set looks like type 0.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * Sent when the city-match profile or membership changes; type tells which.
 */
public class MatchInfoBack {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

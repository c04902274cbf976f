/*
 * A one-field holder that passes the tag text as given; it is null until set.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * The topic tag picked for a new post.
 */
public class PostFindTagEvent {
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

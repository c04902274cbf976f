/*
 * Wraps the list of avatar paths; getData returns the list itself, so any change to it is seen by
 * every holder.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * The preset avatars a woman may use for city matching (GET city-matching-others/1).
 */
public class VirtualAvatar {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}

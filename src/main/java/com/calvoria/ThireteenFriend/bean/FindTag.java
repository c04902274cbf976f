/*
 * Holds the list of suggested tag strings read from the tags response, with no other state.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Suggested topic tags for a new post (GET form-thread-tags/1 and /2).
 */
public class FindTag {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}

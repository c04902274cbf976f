/*
 * Carries only the text, with no comment id or author; content is null until set.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * The text of a comment just posted, for the comment list of the thread detail page.
 */
public class DetailCommentTxt {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Carries the reply text only; content is null until set and is not checked for emptiness here.
 */
package com.calvoria.ThireteenFriend.event;

/**
 * A reply typed in the reply pop-up, sent to the new-friend detail page.
 */
public class NewReplyEvent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

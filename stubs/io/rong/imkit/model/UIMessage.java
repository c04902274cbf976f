// Stand-in for the RongCloud IMKit view model: no IM SDK can be had here; a kept message as the conversation view shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Holds no progress or view state, unlike IMKit's UIMessage.
 */
public class UIMessage {

    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }
}

// Stand-in for the RongCloud IMLib conversation: no IM server can be had here; one conversation kept on this device.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    /**
     * Only two types are defined; the SDK's ConversationType also has others, such as GROUP,
     * DISCUSSION, CHATROOM and SYSTEM.
     */
    public enum ConversationType {
        PRIVATE, APP_PUBLIC_SERVICE;

        /** The name used in the conversation URI, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;
    private boolean top;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }
}

// Stand-in for the RongCloud IMLib client: no IM server can be had here; it keeps each user's conversations and messages in memory.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    /**
     * Only three codes are defined here; the SDK's ErrorCode has many more, so callers can name no
     * other code against this stub.
     */
    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "Token is incorrect"),
        IPC_DISCONNECT(-2, "Not connected to the IM service"),
        UNKNOWN(-1, "Unknown error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        /**
         * Only three statuses are defined; the SDK's ConnectionStatus also has others, such as
         * CONNECTING and NETWORK_UNAVAILABLE.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    /** What one signed-in user has on this device. */
    private static class Store {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();
    private String currentUserId;
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Signs the user in (a user id) or out (null). */
    public synchronized void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    private Store store() {
        String key = currentUserId == null ? "" : currentUserId;
        Store store = stores.get(key);
        if (store == null) {
            store = new Store();
            stores.put(key, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return store().conversations.get(key(type, targetId));
    }

    /** Top conversations first, then the most recent. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(store().conversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                long ta = a.getLatestMessage() == null ? 0 : a.getLatestMessage().getSentTime();
                long tb = b.getLatestMessage() == null ? 0 : b.getLatestMessage().getSentTime();
                return ta == tb ? 0 : ta > tb ? -1 : 1;
            }
        });
        return list;
    }

    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = store().messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** Keeps the message in its conversation, opening the conversation if there is none. */
    public synchronized Message insertMessage(Message message) {
        message.setMessageId(++lastMessageId);
        message.setSentTime(System.currentTimeMillis());
        Store store = store();
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = store.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            store.messages.put(key, list);
        }
        list.add(message);
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversation.setConversationTitle(titles.get(key));
            store.conversations.put(key, conversation);
        }
        conversation.setLatestMessage(message);
        return message;
    }

    public synchronized void setConversationTitle(Conversation.ConversationType type, String targetId, String title) {
        titles.put(key(type, targetId), title);
        Conversation conversation = store().conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setConversationTitle(title);
        }
    }

    public synchronized boolean setConversationToTop(Conversation.ConversationType type, String targetId, boolean top) {
        Conversation conversation = store().conversations.get(key(type, targetId));
        if (conversation == null) {
            return false;
        }
        conversation.setTop(top);
        return true;
    }

    /** Empties the conversation; the conversation itself stays in the list. */
    public synchronized boolean clearMessages(Conversation.ConversationType type, String targetId) {
        Store store = store();
        store.messages.remove(key(type, targetId));
        Conversation conversation = store.conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setLatestMessage(null);
        }
        return true;
    }

    public synchronized boolean deleteMessages(int[] messageIds) {
        Store store = store();
        for (Map.Entry<String, List<Message>> entry : store.messages.entrySet()) {
            List<Message> list = entry.getValue();
            for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                int id = it.next().getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        it.remove();
                        break;
                    }
                }
            }
            Conversation conversation = store.conversations.get(entry.getKey());
            if (conversation != null) {
                conversation.setLatestMessage(list.isEmpty() ? null : list.get(list.size() - 1));
            }
        }
        return true;
    }

    /** Takes the conversation off the list; its messages stay, as with the real SDK. */
    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return store().conversations.remove(key(type, targetId)) != null;
    }
}

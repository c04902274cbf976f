// Stand-in for the RongCloud IMKit SDK: no IM server can be had here; connect accepts the token, messages are kept on this device and delivered to no one.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    public interface OnSendMessageListener {
        /** Returns the message to send, or null to send nothing. */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> TEMPLATES = new HashMap<>();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void notifyStatus(final RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        final RongIMClient.ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(status);
                }
            });
        }
    }

    /** There is no server to check the token against: any non-empty token connects, as the user the token names. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                RongIMClient.getInstance().setCurrentUserId(token);
                callback.onSuccess(token);
                notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }
        });
    }

    /**
     * IMKit's logout also disconnects from the server and stops push. Here it only clears the
     * current user, so later sends are kept as FAILED, and it reports DISCONNECTED.
     */
    public void logout() {
        RongIMClient.getInstance().setCurrentUserId(null);
        notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Kept, but never called: nothing reaches this device from other users. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** The provider draws the messages of the content class its @ProviderTag names. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            TEMPLATES.put(tag.messageContent(), provider);
        }
    }

    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return TEMPLATES.get(type);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    /** The stand-in's conversation view shows no new-message icon. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /** The stand-in's conversation view shows no unread-count icon. */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** Opens the app's conversation Activity through rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        RongIMClient.getInstance().setConversationTitle(type, targetId, title);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Runs the send listener, then keeps the message in its conversation as sent, or as failed when
     * not connected. Returns the kept message, or null when the listener dropped it.
     */
    private Message send(Message message) {
        OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return null;
            }
        }
        RongIMClient client = RongIMClient.getInstance();
        boolean connected = client.getCurrentUserId() != null;
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(client.getCurrentUserId());
        message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        final Message kept = client.insertMessage(message);
        if (listener != null) {
            final OnSendMessageListener sentListener = listener;
            onMain(new Runnable() {
                @Override
                public void run() {
                    sentListener.onSent(kept, kept.getSentStatus() == Message.SentStatus.SENT ? null : SentMessageErrorCode.UNKNOWN);
                }
            });
        }
        return kept;
    }

    /**
     * pushContent and pushData are ignored here; IMKit uses them for the notice an offline
     * recipient gets. There is no network step, so onSuccess or onError follows onAttached at
     * once.
     */
    public void sendMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final Message kept = send(message);
        if (kept == null || callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(kept);
                if (kept.getSentStatus() == Message.SentStatus.SENT) {
                    callback.onSuccess(kept);
                } else {
                    callback.onError(kept, RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    /**
     * As in the overload above, the push arguments are ignored and the result follows at once,
     * with no network step.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, final RongIMClient.SendMessageCallback callback) {
        final Message kept = send(Message.obtain(targetId, type, content));
        if (kept == null || callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (kept.getSentStatus() == Message.SentStatus.SENT) {
                    callback.onSuccess(kept.getMessageId());
                } else {
                    callback.onError(kept.getMessageId(), RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    /** Keeps a message in the conversation as if this user had sent it, without sending it. */
    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, final RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(sentStatus);
        message.setSenderUserId(RongIMClient.getInstance().getCurrentUserId());
        final Message kept = RongIMClient.getInstance().insertMessage(message);
        succeed(callback, kept);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        succeed(callback, RongIMClient.getInstance().clearMessages(type, targetId));
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        succeed(callback, RongIMClient.getInstance().deleteMessages(messageIds));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().removeConversation(type, targetId);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        succeed(callback, RongIMClient.getInstance().setConversationToTop(type, targetId, isTop));
    }

    private static <T> void succeed(final RongIMClient.ResultCallback<T> callback, final T result) {
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }
}

/*
 * Receives incoming Rong IM messages and turns two custom message types, a friend invitation and a
 * friend deletion, into EventBus events. It returns true for those two types and false for any
 * other message.
 */
package com.calvoria.ThireteenFriend.listener;

import com.calvoria.ThireteenFriend.event.ManFriEvent;
import com.calvoria.ThireteenFriend.event.UpdateAskEvent;
import com.calvoria.ThireteenFriend.event.refreshConversation;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

public class RongRecMsgListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int i) {

        // A friend request posts a plain ManFriEvent, then an UpdateAskEvent that carries the
        // message's target id and type 1.
        if(message.getObjectName().equals("gs:invite")){     //申请好友
            EventBus.getDefault().post(new ManFriEvent());
            UpdateAskEvent event=new UpdateAskEvent();
            event.setUserId(message.getTargetId());
            event.setType(1);
            EventBus.getDefault().post(event);
            return true;
        }else if(message.getObjectName().equals("shisan_deleteFriend")){        //删除好友请求
            // A deletion clears the local private conversation with the target id. The callbacks
            // are empty, so errors are ignored, and the refreshConversation event is posted at
            // once without waiting for the clear to finish.
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
            refreshConversation conversation=new refreshConversation();
            conversation.setTargetId(message.getTargetId());
            EventBus.getDefault().post(conversation);
            return true;
        }
        return false;
    }
}

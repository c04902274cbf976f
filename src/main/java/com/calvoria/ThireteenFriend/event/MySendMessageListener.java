/*
 * Intercepts outgoing Rong IM messages and reroutes those addressed to target 105619. While the
 * is_consult preference is empty, onSend swaps each message to that target for a local information
 * notification in the private conversation. It mirrors the text or a media label to the server
 * through postConsultMsg and keeps the original from being sent. Sending the text 102 sets the
 * flag, and after that messages pass through normally except the text 101. Messages to other
 * targets are returned unchanged, and the constructor's Context serves the preference reads and
 * writes and the failure toast.
 */
package com.calvoria.ThireteenFriend.event;

import android.content.Context;
import android.util.Log;

import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import okhttp3.ResponseBody;

public class MySendMessageListener implements RongIM.OnSendMessageListener {
    /**
     * Used for every preference read and write and for the error toast, and held for the
     * listener's lifetime.
     */
    private Context mcontext;

    public MySendMessageListener(Context context){
        super();
        this.mcontext=context;
    }

    /**
     * Returns the message so Rong IM sends it, or null to keep it from being sent, which happens
     * each time a message to 105619 is handled here. Example: with is_consult empty, the text 102
     * stores is_consult as 1, shows the connecting notice and posts 102. A later 102 is returned
     * and sent normally.
     */
    @Override
    public Message onSend(Message message) {
        Log.e("33","客服id:"+message.getTargetId());
        MessageContent msgContent = message.getContent();
        if(message.getTargetId().equals("105619")){
           // An empty or absent is_consult means no handoff has begun, and nothing in this class
           // clears it once set.
           if(PreferencesUtils.getString(mcontext,"is_consult","").equals("")){
               if (msgContent instanceof TextMessage) {
                   // Builds a fresh TextMessage from the sent content, and only its content is
                   // read below.
                   TextMessage textMsg = TextMessage.obtain(((TextMessage) msgContent).getContent());
                   Log.e("33","文本消息:"+textMsg.getContent());
                   if(textMsg.getContent().equals("102")){
                       Log.e("33","开始转人工");
                       // Stored before the notice so the next message to this target takes the
                       // else branch below.
                       PreferencesUtils.putString(mcontext,"is_consult","1");
                       InformationNotificationMessage myMessage = InformationNotificationMessage.obtain("正在接入客服小姐姐...");
                       RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "105619", Message.SentStatus.SENT, myMessage, null);
                   }else if(textMsg.getContent().equals("101")){
                       InformationNotificationMessage myMessage = InformationNotificationMessage.obtain("福利内容");
                       RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "105619", Message.SentStatus.SENT, myMessage, null);
                   }else{
                       // Any other text is echoed into the conversation as a notification with the
                       // same words.
                       InformationNotificationMessage myMessage = InformationNotificationMessage.obtain(textMsg.getContent());
                       RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "105619", Message.SentStatus.SENT, myMessage, null);
                   }
                   // Runs for every text in this branch, so 101 and 102 are posted as their raw
                   // codes, not as the displayed labels.
                   postConsultMsg(textMsg.getContent());

               } else if (msgContent instanceof ImageMessage) {//图片消息
                   Log.e("33","图片消息");


                   // The media itself is not uploaded, and only a fixed label is shown locally and
                   // posted as the message text.
                   InformationNotificationMessage myMessage = InformationNotificationMessage.obtain("图片");
                   RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "105619", Message.SentStatus.SENT, myMessage, null);

                   postConsultMsg("图片");

               } else if (msgContent instanceof LocationMessage) {//位置消息
                   Log.e("33","位置消息");

                   InformationNotificationMessage myMessage = InformationNotificationMessage.obtain("位置");
                   RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "105619", Message.SentStatus.SENT, myMessage, null);
                   postConsultMsg("位置");
               } else if (msgContent instanceof VoiceMessage) {//语音消息
                   Log.e("33","语音消息");

                   InformationNotificationMessage myMessage = InformationNotificationMessage.obtain("语音");
                   RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "105619", Message.SentStatus.SENT, myMessage, null);
                   postConsultMsg("语音");
               }
               // Reached for every content type, including types no branch handles, so nothing to
               // this target goes through Rong IM while the flag is empty.
               return null;
           }else{
               // After handoff only the text 101 is intercepted, and all other messages fall
               // through and are sent.
               if (msgContent instanceof TextMessage) {
                   TextMessage textMsg = TextMessage.obtain(((TextMessage) msgContent).getContent());
                   Log.e("33","文本消息:"+textMsg.getContent());
                   if(textMsg.getContent().equals("101")){
                       InformationNotificationMessage myMessage = InformationNotificationMessage.obtain("福利内容");
                       RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "105619", Message.SentStatus.SENT, myMessage, null);
                       postConsultMsg("101");
                       return null;
                   }
               }
           }


        }
        // Other targets, and messages after handoff other than 101, are sent unchanged.
        return message;
    }

    /**
     * Ignores the send result and error code and always returns false.
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }

    /**
     * Posts msg to the server for target 105619. The request runs on the IO scheduler and its
     * callbacks on the main thread. The response body is ignored. A failure is logged and shown
     * as a toast, since the message already shows as sent, and is never retried. A missing user_id
     * sends an empty string both in the signed header and in the request body.
     */
    private void postConsultMsg(String msg){
        //咨询
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postConsultMsg(HeaderConfig.system,"Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mcontext, "user_id", "")), msg,"105619",PreferencesUtils.getString(mcontext, "user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("33","发送异常:"+e.toString());
                        CommonUtils.ToastMessage(mcontext, "发送异常:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

}

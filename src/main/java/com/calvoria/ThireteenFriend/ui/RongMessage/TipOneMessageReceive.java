/*
 * Displays the friend-reminder message as a centered tip that warns about sharing contact details
 * and money requests, with its final two characters colored. newView inflates the row, stores a
 * ViewHolder in its tag and remembers the context. bindView then sets the text and a click
 * listener that opens CommonWebActivity on a web page whose URL carries two IDs. getContentSummary
 * returns a fixed string regardless of the message content.
 */
package com.calvoria.ThireteenFriend.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 好友提醒(Item)
 */
@ProviderTag(messageContent = TipOneMessageSend.class, showProgress = false, centerInHorizontal = true, showWarning = false, showSummaryWithName = false, showPortrait = false, showReadState = false)
public class TipOneMessageReceive extends IContainerItemProvider.MessageProvider<TipOneMessageSend> {
    /**
     * Set in newView and read by the click listener, so newView must have run before any tap
     * reaches that listener.
     */
    private Context mContext;

    class ViewHolder {
        TextView tv_tipone;//提示
    }

    @Override
    public void bindView(View view, int i, final TipOneMessageSend tipOneMessage, final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The highlight runs from the length of the text without its last two characters to the
        // full length. With a 59-character prefix and 61 characters in all, offsets 59 to 61 are
        // colored.
        String str = "请不要轻易相信对方让你添加微信、QQ的要求，谨慎透露个人隐私信息。"
                + " "
                + "涉及转账、红包、汇款请求要提高警惕，谨防诈骗并及时"
                + "举报";
        SpannableString spannableString = new SpannableString("请不要轻易相信对方让你添加微信、QQ的要求，谨慎透露个人隐私信息。"
                + " "
                + "涉及转账、红包、汇款请求要提高警惕，谨防诈骗并及时"
                + "举报");

        // 高亮末尾的"举报"
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#" + "FF4F66")), ("请不要轻易相信对方让你添加微信、QQ的要求，谨慎透露个人隐私信息。"
                + " "
                + "涉及转账、红包、汇款请求要提高警惕，谨防诈骗并及时").length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_tipone.setText(spannableString);
        //举报点击
        holder.tv_tipone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a message this device sent, the other party is toUserId; for a received one
                // it is fromUserId. reported_user_id is the stored "user_id" preference, and it is
                // empty when none is stored.
                if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//发出的消息
                    mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", "http://appweb.example/app-web/user-report?user_id=" +
                            tipOneMessage.getToUserId() + "&reported_user_id=" + PreferencesUtils.getString(mContext, "user_id", "")));
                } else {//接收到的消息
                    mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", "http://appweb.example/app-web/user-report?user_id=" +
                            tipOneMessage.getFromUserId() + "&reported_user_id=" + PreferencesUtils.getString(mContext, "user_id", "")));
                }

            }
        });
    }

    @Override
    public Spannable getContentSummary(TipOneMessageSend tipOneMessage) {
        // Ignores the content's conversationDigest and returns a fixed string.
        return new SpannableString("我们已经是好友了,快来聊天吧~");
    }

    @Override
    public void onItemClick(View view, int i, TipOneMessageSend tipOneMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_messge_tipone, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_tipone = (TextView) view.findViewById(R.id.tv_tipone);
        view.setTag(holder);
        return view;
    }
}

/*
 * Renders the delete-friend notice from the Rong IM kit as a centered tip in a conversation, with
 * no portrait, progress, warning or read state. The kit calls newView to inflate a row and keep a
 * ViewHolder in its tag, then bindView to fill that row's text and color its trailing phrase.
 * getContentSummary gives a fixed summary string that ignores the message's ID fields.
 */
package com.calvoria.ThireteenFriend.ui.RongMessage;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 删除好友通知
 */
@ProviderTag(messageContent = DeleteFriMsgSend.class, showProgress = false, centerInHorizontal = true, showWarning = false, showSummaryWithName = false, showPortrait = false, showReadState = false)
public class DeleteFriMsgReceive extends IContainerItemProvider.MessageProvider<DeleteFriMsgSend> {
    /**
     * Overwritten by each newView call; nothing in this provider reads it afterwards.
     */
    private Context mContext;

    class ViewHolder {
        TextView tv_tipone;//提示
    }

    @Override
    public void bindView(View view, int i, DeleteFriMsgSend deleteFriMsg, UIMessage uiMessage) {
        Log.e("33", "收到删除时间");
        // Relies on newView having set the tag to a ViewHolder; a view without that tag would fail
        // here.
        ViewHolder holder = (ViewHolder) view.getTag();
        // The span offsets come from two copies of the same literal: the 8-character prefix marks
        // where the highlight starts, and the 12-character whole string marks where it ends, so
        // offsets 8 to 12 are colored.
        String str = "对方已经将你删"
                + "除"
                + "添加好友";
        SpannableString spannableString = new SpannableString("对方已经将你删"
                + "除"
                + "添加好友");
        // 高亮末尾的"添加好友"
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#" + "FF4F66")), "对方已经将你删除".length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_tipone.setText(spannableString);
    }

    @Override
    public Spannable getContentSummary(DeleteFriMsgSend deleteFriMsg) {
        // Fixed text; neither user ID appears in the summary.
        return new SpannableString("对方已经将你删除!");
    }

    @Override
    public void onItemClick(View view, int i, DeleteFriMsgSend tipOneMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        // Inflating with a null parent means layout params declared on the layout's root are not
        // applied to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_messge_tipone, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_tipone = (TextView) view.findViewById(R.id.tv_tipone);
        view.setTag(holder);
        return view;
    }
}

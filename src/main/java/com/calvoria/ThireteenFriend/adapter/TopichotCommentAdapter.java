/*
 * Renders each thread-topic comment as one styled line in tv_comment, and tapping that line opens
 * the thread's detail screen. convert picks the format from the second user's id. An id of "0"
 * gives "nickname:content", with the nickname and colon highlighted. Any other id gives the first
 * nickname, a two-character separator, the second nickname, a colon and the content, with both
 * nicknames highlighted. Both branches start FindDetailActivity with the item's thread id and
 * isShowEdit set to 0.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.bean.ThreadTopicDetail;

import java.util.List;

public class TopichotCommentAdapter extends BaseQuickAdapter<ThreadTopicDetail.DataBean.CommentItemBean, BaseViewHolder> {

    public TopichotCommentAdapter(Context mContext, int layoutId, List<ThreadTopicDetail.DataBean.CommentItemBean> list) {
        super(layoutId, list);
        // The context goes into the mContext field inherited from BaseQuickAdapter, which the
        // click handlers use to start the detail activity.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ThreadTopicDetail.DataBean.CommentItemBean item) {
        // An id of "0" marks a comment that replies to nobody; getSecondUserInfo is read first, so
        // it must be non-null for every item, even plain comments.
        if(item.getSecondUserInfo().getUser_id().equals("0")){
            SpannableString msp = null;
            String strTemp = item.getFirstUserInfo().getNickname() + ":" + item.getContent();
            msp = new SpannableString(strTemp);
            int keyStart = 0;
            // The +1 stretches the span over the colon: nickname "Ann" with content "hi" gives
            // "Ann:hi", and the span covers indexes 0 to 4, so "Ann:" is colored.
            int keyEnd = keyStart + item.getFirstUserInfo().getNickname().length() + 1;
            ForegroundColorSpan purple = new ForegroundColorSpan(Color.parseColor("#FF4F66"));
            msp.setSpan(purple, keyStart, keyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView mTextView = helper.getView(R.id.tv_comment);
            mTextView.setText(msp);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, FindDetailActivity.class)
                            .putExtra("threadId", item.getThread_id())
                            .putExtra("isShowEdit", 0));
                }
            });
        }else{
            SpannableString msp = null;
            String strTemp = item.getFirstUserInfo().getNickname() + "回复" + item.getSecondUserInfo().getNickname() + ":" + item.getContent();
            msp = new SpannableString(strTemp);
            int keyStart = 0;
            int keyEnd = keyStart + item.getFirstUserInfo().getNickname().length();
            ForegroundColorSpan purple = new ForegroundColorSpan(Color.parseColor("#FF4F66"));
            msp.setSpan(purple, keyStart, keyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Skips the two separator characters: first nickname "Ann" and second "Bo" give keyEnd
            // 3, key2Start 5 and key2End 7, so only "Bo" gets the second span.
            int key2Start = keyEnd + 2;
            int key2End = key2Start + item.getSecondUserInfo().getNickname().length();
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F66")), key2Start, key2End, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView mTextView = helper.getView(R.id.tv_comment);
            mTextView.setText(msp);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, FindDetailActivity.class)
                            .putExtra("threadId", item.getThread_id())
                            .putExtra("isShowEdit", 0));
                }
            });
        }


    }
}

/*
 * Renders each comment on a user's thread as one colored line and opens FindDetailActivity for
 * that thread when it is tapped. The text is always set: null nicknames become empty strings, the
 * whole line passes through CommonUtils.checkString, and the name spans are placed by offsets
 * counted on those names.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.bean.UserInfoCallBack;

import java.util.List;

public class CommentAddAdapter extends BaseQuickAdapter<UserInfoCallBack.DataBean.FormThreadBean.CommentItemBean, BaseViewHolder> {

    public CommentAddAdapter(Context mContext, int layoutResId, List<UserInfoCallBack.DataBean.FormThreadBean.CommentItemBean> data) {
        super(layoutResId, data);
        // mContext is stored for the click handlers. An Activity context lets startActivity run
        // without a new-task flag.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfoCallBack.DataBean.FormThreadBean.CommentItemBean item) {
        // A second user_id of "0" marks a plain comment. A null nickname is shown and measured
        // as empty.
        String firstName=item.getFirstUserInfo().getNickname()==null?"":item.getFirstUserInfo().getNickname();
        if(item.getSecondUserInfo().getUser_id().equals("0")){
            // checkString is applied to the whole line, name included. The color offsets therefore
            // stay correct only while it keeps the leading nickname at the same length.
            String s=CommonUtils.checkString(firstName+":"+item.getContent());
            SpannableString span = new SpannableString(s);
            ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor("#FF4F66"));
            // The span ends at the name's length plus 1 so the colon is colored too. With an empty
            // name, only the colon at index 0 is colored.
            span.setSpan(fgSpan,0,firstName.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView view = helper.getView(R.id.tv_comment);
            view.setText(span);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId", item.getThread_id()).putExtra("isShowEdit", 0));
                }
            });
        }else{
            // A null second nickname becomes empty, so a first name "ab" with no second name gives
            // "ab回复:content".
            String secondName=item.getSecondUserInfo().getNickname()==null?"":item.getSecondUserInfo().getNickname();
            String s=CommonUtils.checkString(firstName+"回复"+secondName+":"+item.getContent());
            SpannableString span = new SpannableString(s);
            ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor("#FF4F66"));
            span.setSpan(fgSpan,0,firstName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The second span starts after the two characters of 回复: "ab" and "cde" give spans 0–2
            // and 4–7. When the second name is empty, start equals end and nothing is colored.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F66")),firstName.length()+2,firstName.length()+2+secondName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView view = helper.getView(R.id.tv_comment);
            view.setText(span);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext,FindDetailActivity.class).putExtra("threadId",item.getThread_id()).putExtra("isShowEdit",0));
                }
            });
        }
    }
}

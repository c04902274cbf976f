/*
 * Renders each comment under a thread as one colored line, either "name:content" or
 * "name回复name:content", and opens FindDetailActivity for the comment's thread when the line is
 * tapped. convert picks the form by whether the second user's user_id is "0", checks the strings
 * it needs, builds a SpannableString and colors the name parts by character offsets.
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
import com.calvoria.ThireteenFriend.bean.FindThread;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<FindThread.DataBean.CommentItemBean, BaseViewHolder> {
    /**
     * mContext is assigned here so the click handlers have a context to start activities from. It
     * should be an Activity, because starting an activity from another kind of context needs a
     * new-task flag.
     */
    public CommentAdapter(Context mContext, int layoutResId, List<FindThread.DataBean.CommentItemBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindThread.DataBean.CommentItemBean item) {
        // getSecondUserInfo() and its user_id must be non-null, since equals is called on them
        // directly.
        if(item.getSecondUserInfo().getUser_id().equals("0")){
            if(item.getFirstUserInfo().getNickname()!=null&&item.getContent()!=null){
                // When a nickname or the content is null or empty, nothing is set, so the TextView
                // keeps whatever it held before.
                if(!item.getFirstUserInfo().getNickname().equals("")&&!item.getContent().equals("")){
                    String str=item.getFirstUserInfo().getNickname()+":"+CommonUtils.checkString(item.getContent());
                    SpannableString span = new SpannableString(str);
                    ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor("#FF4F66"));
                    // The color runs from 0 to nickname length plus 1, which covers the nickname
                    // and its colon; for "ab" that is indices 0 to 3, exclusive. The offsets are
                    // counted on the raw nickname, which stays the prefix because checkString
                    // wraps only the content.
                    span.setSpan(fgSpan,0,item.getFirstUserInfo().getNickname().length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    TextView view = helper.getView(R.id.tv_comment);
                    view.setText(span);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId", item.getThread_id()).putExtra("isShowEdit", 0));
                        }
                    });
                }
            }
        }else{
            if(item.getFirstUserInfo().getNickname()!=null&&item.getSecondUserInfo().getNickname()!=null&&item.getContent()!=null){
                if(!item.getFirstUserInfo().getNickname().equals("")&&!item.getContent().equals("")){
                    String str=item.getFirstUserInfo().getNickname()+"回复"+item.getSecondUserInfo().getNickname()+":"+CommonUtils.checkString(item.getContent());
                    SpannableString span = new SpannableString(str);
                    ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor("#FF4F66"));
                    span.setSpan(fgSpan,0,item.getFirstUserInfo().getNickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // 回复 is two characters, so the second name starts at the first name's length
                    // plus 2. For "ab" and "cde" in "ab回复cde:…" the spans are 0–2 and 4–7, which
                    // leaves 回复 and the colon uncolored.
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F66")),item.getFirstUserInfo().getNickname().length()+2,item.getFirstUserInfo().getNickname().length()+2+item.getSecondUserInfo().getNickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    TextView view = helper.getView(R.id.tv_comment);
                    view.setText(span);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The thread ID comes from the comment, and isShowEdit is always 0
                            // from this list.
                            mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId", item.getThread_id()).putExtra("isShowEdit", 0));
                        }
                    });
                }
            }
        }
    }
}

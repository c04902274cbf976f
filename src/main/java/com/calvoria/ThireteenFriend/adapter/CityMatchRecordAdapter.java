/*
 * Binds one notice row (name, time, avatar, state label and rating button) and starts the rating
 * screen when the button is tapped. One test picks both the label and the screen the button opens:
 * signup_type "1" or "2", or a notice whose user_id is the logged-in user's. Nothing here marks a
 * notice rated. The button hides only once a reloaded list brings is_evaluate other than "0".
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.DateCommentActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.DateCommentAddActivity;
import com.calvoria.ThireteenFriend.bean.CityMatchRecordData;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundImageView;

import java.util.List;

/**
 * The city-date notices. A row names what its click opens in CityMatchRecordActivity: the user's
 * own sign-up (signup_type "1" or "2", or a sign-up by the user), or another user's sign-up to the
 * user's posting. The unread dot is hidden by the activity on click. "评价" rates the sign-up once:
 * the man who signed up rates in DateCommentActivity (choosing whether to add her as a friend), the
 * posting's owner in DateCommentAddActivity; both post updateCityMatchRecord, which reloads the list.
 */
public class CityMatchRecordAdapter extends BaseQuickAdapter<CityMatchRecordData.DataBean, BaseViewHolder> {
    public CityMatchRecordAdapter(int layoutResId, @Nullable List<CityMatchRecordData.DataBean> data) {
        // The list is handed to BaseQuickAdapter as is, and convert is called once per visible
        // row.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CityMatchRecordData.DataBean item) {
        helper.setText(R.id.date_username, item.getNickname());
        helper.setText(R.id.date_time, item.getCreated_at());
        // img_default is shown while the avatar loads and again if loading fails, so a row never
        // keeps a blank avatar.
        GlideApp.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((RoundImageView) helper.getView(R.id.date_avatar));
        // Only the exact string "0" shows the button. Null or any other value hides it with GONE,
        // so it takes no space in the row.
        helper.getView(R.id.date_comment).setVisibility("0".equals(item.getIs_evaluate()) ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a recycled row always opens the notice it is now
        // showing.
        helper.getView(R.id.date_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user_id is read when the button is tapped and defaults to "0". For
                // example, a notice with signup_type "3" whose user_id equals the stored id still
                // counts as the user's own.
                boolean mine = "1".equals(item.getSignup_type()) || "2".equals(item.getSignup_type())
                        || PreferencesUtils.getString(mContext, "user_id", "0").equals(item.getUser_id());
                Class<?> screen = mine ? DateCommentActivity.class : DateCommentAddActivity.class;
                // Both screens get the same two extras: the notice id as datingId and its
                // signup_type as signupType.
                mContext.startActivity(new Intent(mContext, screen)
                        .putExtra("datingId", item.getId()).putExtra("signupType", item.getSignup_type()));
            }
        });
        // The same test as in the click handler. If the two drift apart, the label and the screen
        // that opens will disagree.
        if ("1".equals(item.getSignup_type()) || "2".equals(item.getSignup_type())
                || PreferencesUtils.getString(mContext, "user_id", "0").equals(item.getUser_id())) {
            helper.setText(R.id.date_state, "我的报名");
        } else {
            helper.setText(R.id.date_state, "有人报名了你的约会");
        }
    }
}

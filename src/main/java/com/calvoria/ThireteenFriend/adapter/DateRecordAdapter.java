/*
 * Fills one list row per dating record and opens that record's signed detail page on tap. convert
 * copies the creation time from the record, and the avatar, number, coin cost, mark and like type
 * from its nested dating info. It also turns the status code into a label and toggles an unread
 * marker from is_read. The row's click listener hides the marker and starts CommonWebActivityAdd
 * with a URL built from the record id, the stored user_id and a sign computed from that user_id.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivityAdd;
import com.calvoria.ThireteenFriend.bean.SucDateBean;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundImageView;

import java.util.List;

public class DateRecordAdapter extends BaseQuickAdapter<SucDateBean.DataBean, BaseViewHolder> {
    public DateRecordAdapter(int layoutResId, @Nullable List<SucDateBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this for every bound row, recycled ones included, so each view is set
     * again here from item.
     */
    @Override
    protected void convert(BaseViewHolder helper, final SucDateBean.DataBean item) {
        helper.setText(R.id.date_time, item.getCreated_at());
        GlideApp.with(mContext).load(item.getDatingInfo().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((RoundImageView) helper.getView(R.id.date_avatar));
        helper.setText(R.id.date_username, item.getDatingInfo().getNumber());
        helper.setText(R.id.date_coin_kou, "扣除" + item.getDatingInfo().getCoin() + "心动币");
        // Status "1" shows waiting, "2" failure and "3" success; any other value sets nothing, so
        // a recycled row keeps its earlier label.
        if (item.getStatus().equals("1")) {
            helper.setText(R.id.date_state, "等待中");
        } else if (item.getStatus().equals("2")) {
            helper.setText(R.id.date_state, "失败");
        } else if (item.getStatus().equals("3")) {
            helper.setText(R.id.date_state, "成功");
        }
        helper.setText(R.id.date_tag, item.getDatingInfo().getMark());
        helper.setText(R.id.date_like_type, item.getDatingInfo().getLike_type());
        final ImageView ivRead = helper.getView(R.id.date_unread);
        // An is_read value of "1" shows the date_unread marker and any other value hides it.
        if (item.getIs_read().equals("1")) {
            ivRead.setVisibility(View.VISIBLE);
        } else {
            ivRead.setVisibility(View.GONE);
        }
        helper.setOnClickListener(R.id.cv_date_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view is hidden; item's is_read is left unchanged, so a later rebind of
                // this row shows the marker again.
                ivRead.setVisibility(View.GONE);
                Log.e("33", "detail:http://web.dating.example/app-web/dating-signup-view?dating_id=" + item.getId() + "&user_id="
                        + PreferencesUtils.getString(mContext, "user_id", ""));
                // The sign comes from user_id alone through EnctyUtils.getSign and is sent as a
                // query parameter next to dating_id and user_id.
                mContext.startActivity(new Intent(mContext, CommonWebActivityAdd.class).putExtra("url", "http://web.dating.example/app-web/dating-signup-view?dating_id=" + item.getId() + "&user_id="
                        + PreferencesUtils.getString(mContext, "user_id", "") + "&sign="
                        + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", ""))));
            }
        });
    }
}

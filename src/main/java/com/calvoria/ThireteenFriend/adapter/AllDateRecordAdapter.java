/*
 * Fills each dating record row with the avatar, number, coin deduction, mark and like type from
 * the item's dating info, plus a status label from the item itself. Tapping a row opens
 * CommonWebActivityAdd on a signup view for that item's id. The request is signed with the stored
 * user id.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivityAdd;
import com.calvoria.ThireteenFriend.bean.DateRecordCallBack;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundImageView;

import java.util.List;

public class AllDateRecordAdapter extends BaseQuickAdapter<DateRecordCallBack.DataBean, BaseViewHolder> {

    public AllDateRecordAdapter(int layoutResId, @Nullable List<DateRecordCallBack.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateRecordCallBack.DataBean item) {


        // The placeholder and the error image are the same default picture, so a missing or
        // failing avatar address still shows it.
        GlideApp.with(mContext).load(item.getDatingInfo().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into((RoundImageView) helper.getView(R.id.date_avatar));
        helper.setText(R.id.date_username, item.getDatingInfo().getNumber());
        // For a coin value of 20 the text reads 扣除20心动币 (deduct 20 心动币).
        helper.setText(R.id.date_coin_kou, "扣除" + item.getDatingInfo().getCoin() + "心动币");

        // Status "1" shows 等待中 (waiting), "2" shows 失败 (failed) and "3" shows 成功 (succeeded). The
        // comparison is on exact strings.
        if (item.getStatus().equals("1")) {
            helper.setText(R.id.date_state, "等待中");
        } else if (item.getStatus().equals("2")) {
            helper.setText(R.id.date_state, "失败");
        } else if (item.getStatus().equals("3")) {
            helper.setText(R.id.date_state, "成功");
        }
        helper.setText(R.id.date_tag, item.getDatingInfo().getMark());
        helper.setText(R.id.date_like_type, item.getDatingInfo().getLike_type());
        helper.setOnClickListener(R.id.cv_date_record, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address carries dating_id, the stored user_id (empty if none) and a sign
                // derived from that same user_id. CommonWebActivityAdd then appends suid to it.
                mContext.startActivity(new Intent(mContext,CommonWebActivityAdd.class)
                        .putExtra("url", "https://appweb.example/app-web" +
                                "/dating-signup-view?dating_id="+item.getId()+"&user_id=" + PreferencesUtils.getString(mContext, "user_id", "")
                                + "&sign=" + EnctyUtils.getSign(PreferencesUtils.getString(mContext, "user_id", ""))));
            }
        });



    }
}

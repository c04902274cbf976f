/*
 * Binds each nearby-user entry to one list row: the avatar through Glide, a VIP badge, the
 * nickname, the distance with either a last-seen stamp or an online label, an age bubble chosen by
 * sex, and the signature. Every branch sets both outcomes, either visible and gone or explicit
 * text, so a recycled row does not keep the previous user's values. Tapping the row container
 * opens that user's home screen, passing the user id under the "userid" extra.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.bean.NearByBean;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import java.util.List;

public class NearByAdapter extends BaseQuickAdapter<NearByBean.DataBean, BaseViewHolder> {


    /**
     * layoutResId is the row layout and must contain every view id that convert looks up, or
     * getView returns null and the cast or setter on it fails.
     */
    public NearByAdapter(int layoutResId, @Nullable List<NearByBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearByBean.DataBean item) {
        //头像显示
        GlideApp.with(mContext)
                .load(item.getUserInfo().getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.near_avatar));

        //是否vip
        ImageView vip = helper.getView(R.id.near_isvip);
        // The badge shows only for the exact string "1"; any other value hides it.
        if (item.getUserInfo().getApp_vip().equals("1")) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        //用户昵称
        helper.setText(R.id.near_name, item.getUserInfo().getNickname());

        //是否在线，距离
        if (item.getOnline().equals("0")) {
            // Offline ("0") shows, for example, a distance of 1.2 as "1.2km·" followed by the raw
            // time stamp text; every other online value shows the online label instead of a time.
            helper.setText(R.id.near_time, item.getDistance() + "km" + "·" + item.getTime_stamp());
        } else {
            helper.setText(R.id.near_time, item.getDistance() + "km" + "·在线");
        }

        //男女圆圈
        TextView new_female_age = helper.getView(R.id.new_female_age);
        TextView new_man_age = helper.getView(R.id.new_man_age);
        // Sex "1" uses the male bubble, and every other value falls to the female bubble; exactly
        // one of the two is visible after binding.
        if (item.getUserInfo().getSex().equals("1")) {
            new_female_age.setVisibility(View.GONE);
            new_man_age.setText(item.getUserInfo().getAge());
            new_man_age.setVisibility(View.VISIBLE);
        } else {
            new_man_age.setVisibility(View.GONE);
            new_female_age.setText(item.getUserInfo().getAge());
            new_female_age.setVisibility(View.VISIBLE);
        }

        //签名
        if (item.getUserInfo().getSignature().equals("")) {
            // An empty signature is still set explicitly, so a reused row does not show the
            // previous user's text.
            helper.setText(R.id.near_sign, "");
        } else {
            helper.setText(R.id.near_sign, item.getUserInfo().getSignature());
        }

        helper.setOnClickListener(R.id.ll_near_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is attached on every bind, so the tap uses the entry currently
                // bound to this row.
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getUserInfo().getUser_id()));
            }
        });

    }
}

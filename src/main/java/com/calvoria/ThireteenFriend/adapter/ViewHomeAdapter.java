/*
 * Binds each nearby-user entry: the avatar through Glide, a VIP badge when app_vip is "1", the
 * nickname, a distance line, an age badge and the signature. The whole container opens
 * UserHomeActivity for that user. Each conditional view is explicitly shown or hidden in both
 * branches, so recycled holders never keep a previous item's state.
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
import com.calvoria.ThireteenFriend.bean.ViewHomeVipBean;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import java.util.List;

public class ViewHomeAdapter extends BaseQuickAdapter<ViewHomeVipBean.DataBean, BaseViewHolder> {


    public ViewHomeAdapter(int layoutId, @Nullable List<ViewHomeVipBean.DataBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ViewHomeVipBean.DataBean item) {
        GlideApp.with(mContext).load(item.getUserInfo().getAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView) helper.getView(R.id.near_avatar));
        ImageView id_near_vip = helper.getView(R.id.near_isvip);
        // Only the exact string "1" shows the badge; any other value, including an empty one,
        // hides it.
        if(item.getUserInfo().getApp_vip().equals("1")){
            id_near_vip.setVisibility(View.VISIBLE);
        }else{
            id_near_vip.setVisibility(View.GONE);
        }
        helper.setText(R.id.near_name,item.getUserInfo().getNickname());
        // An online value of "0" appends created_at after the distance, as in "3km·" followed by
        // that timestamp; every other value appends the fixed online label instead.
        if(item.getOnline().equals("0")){
            helper.setText(R.id.near_time,item.getDistance()+"km·"+item.getCreated_at());
        }else{
            helper.setText(R.id.near_time,item.getDistance()+"km·"+"在线");
        }
        TextView newfemale_age = helper.getView(R.id.new_female_age);
        TextView newman_age = helper.getView(R.id.new_man_age);
        // A sex of "1" routes the age into new_man_age and hides new_female_age; every other
        // value, not just one specific code, uses new_female_age.
        if(item.getUserInfo().getSex().equals("1")){
            newfemale_age.setVisibility(View.GONE);
            newman_age.setText(item.getUserInfo().getAge());
            newman_age.setVisibility(View.VISIBLE);
        }else{
            newman_age.setVisibility(View.GONE);
            newfemale_age.setText(item.getUserInfo().getAge());
            newfemale_age.setVisibility(View.VISIBLE);
        }

        // An empty signature clears near_sign.
        if(!item.getUserInfo().getSignature().equals("")){
            helper.setText(R.id.near_sign,item.getUserInfo().getSignature());
        }else{
            helper.setText(R.id.near_sign,"");
        }
        helper.setOnClickListener(R.id.ll_near_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The user id is passed under the extra key "userid", which the receiving activity
              // must read by that exact name.
              mContext.startActivity(new Intent(mContext,UserHomeActivity.class).putExtra("userid",item.getUserInfo().getUser_id()));
            }
        });
    }

}

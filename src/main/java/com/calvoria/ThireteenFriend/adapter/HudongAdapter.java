/*
 * Binds each interaction notice to a list row: the actor's avatar, name and VIP badge, a type
 * label and optional reply text chosen by status code, the time, and a preview of the original
 * item as text or an image. Rows with status "1" or "2" show reply content. Status "3", "4" or any
 * other value shows no content, and only "3" and "4" show the like icon. Rows whose is_read is "0"
 * get the unread background. Tapping the avatar opens the user's home page; tapping the row
 * recolors it as read and opens the post or comment detail depending on status.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.activity.FindActivity.CommentDetailAddActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.bean.ThreadNotice;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import java.util.List;

public class HudongAdapter extends BaseQuickAdapter<ThreadNotice.DataBean, BaseViewHolder> {

    public HudongAdapter(int layoutResId, @Nullable List<ThreadNotice.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ThreadNotice.DataBean item) {

        GlideApp
                .with(mContext)
                .load(item.getUserInfo().getAvatar())
                .placeholder(R.mipmap.img_default) //占位图
                .error(R.mipmap.img_default)  //加载失败显示图片
                .into((CircleImageView) helper.getView(R.id.hu_avatar));

        // The user id is passed under the extra key "userid". The item is final, so each row's
        // listener captures its own notice.
        helper.setOnClickListener(R.id.hu_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userid", item.getUserInfo().getUser_id()));
            }
        });

        ImageView isvip = (ImageView) helper.getView(R.id.near_isvip);
        // Only the exact string "1" shows the VIP badge. Visibility is set in both branches
        // because a recycled row otherwise keeps the previous row's state.
        if (item.getUserInfo().getApp_vip().equals("1")){
            isvip.setVisibility(View.VISIBLE);
        }else{
            isvip.setVisibility(View.GONE);
        }

        helper.setText(R.id.hu_name, item.getUserInfo().getNickname());

        // Status 1 and 2 label a reply and show the content view. Status 3 labels a liked post,
        // and any other value is labelled as a liked comment; both of these hide the content view.
        TextView content = (TextView) helper.getView(R.id.hu_content);

//        3：赞贴 4：赞评论
        if (item.getStatus().equals("1")) {
            helper.setText(R.id.hu_type, "回复了你的帖子");
            content.setVisibility(View.VISIBLE);
        } else if (item.getStatus().equals("2")) {
            helper.setText(R.id.hu_type, "回复了你的评论");
            content.setVisibility(View.VISIBLE);
        } else if (item.getStatus().equals("3")) {
            helper.setText(R.id.hu_type, "赞了你的帖子");
            content.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.hu_type, "赞了你的评论");
            content.setVisibility(View.GONE);
        }

        ImageView zan = (ImageView) helper.getView(R.id.hu_zan);
        // Reply text is set only in this non-like branch. For statuses that hide the content view
        // above, any old text left in a recycled row stays invisible.
        if (item.getStatus().equals("3") || item.getStatus().equals("4")) {
            zan.setVisibility(View.VISIBLE);
        } else {
            zan.setVisibility(View.GONE);
            helper.setText(R.id.hu_content, item.getContent());
        }

        helper.setText(R.id.hu_time, item.getCreated_at());

        // Any d_type other than "1", not only "0", loads getDes as an image URL through Glide; "1"
        // shows getDes as plain text.
        ImageView imageView = helper.getView(R.id.hu_img);
        TextView aaa = helper.getView(R.id.hu_txt);



//        0图片1文字
        if (item.getOrg_des().getD_type().equals("1")) {
            imageView.setVisibility(View.GONE);
            aaa.setText(item.getOrg_des().getDes());
            aaa.setVisibility(View.VISIBLE);
        } else {
            aaa.setVisibility(View.GONE);
            GlideApp
                    .with(mContext)
                    .load(item.getOrg_des().getDes())
                    .placeholder(R.mipmap.img_default) //占位图
                    .error(R.mipmap.img_default)  //加载失败显示图片
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }

        final LinearLayout llContainer = helper.getView(R.id.hu_container);
        // The background is set on every bind so that recycled rows take their color from this
        // item's is_read value.
        if (item.getIs_read().equals("0")) {
            llContainer.setBackgroundColor(mContext.getResources().getColor(R.color.bg_hu_noread));
        } else {
            llContainer.setBackgroundColor(mContext.getResources().getColor(R.color.bg_hu_yesread));
        }


        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view's background changes on tap; the bound item is not modified here.
                llContainer.setBackgroundColor(mContext.getResources().getColor(R.color.bg_hu_yesread));
//                3：赞贴 4：赞评论
                if (item.getStatus().equals("1") || item.getStatus().equals("3")) {
                    // Status 1 and 3 concern a post, so getOrg_id is sent as threadId. Status 2, 4
                    // and any other value send it as comId to the comment detail screen.
                    mContext.startActivity(new Intent(mContext, FindDetailActivity.class).putExtra("threadId", item.getOrg_id()));
                } else {
//                    id 是评论id
                    mContext.startActivity(new Intent(mContext, CommentDetailAddActivity.class).putExtra("comId", item.getOrg_id()));
                }
            }
        });


    }

}

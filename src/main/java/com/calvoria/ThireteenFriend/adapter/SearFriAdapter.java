/*
 * Binds FriendsCache entries to rows showing an avatar and a name, and tapping a row opens
 * UserHomeActivity for that friend.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.bean.FriendsCache;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import java.util.List;

public class SearFriAdapter extends BaseQuickAdapter<FriendsCache,BaseViewHolder> {


    public SearFriAdapter(int layoutResId, @Nullable List<FriendsCache> data
    ) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FriendsCache item) {

        // The default image stands in both while loading and when the avatar fails to load.
        GlideApp.with(mContext)
                .load(item.getUserAvatar())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into((CircleImageView)holder.getView(R.id.friend_avatar));
        holder.setText(R.id.friend_name,item.getUserName());

        // The listener sits on the row container, so a tap anywhere in the row opens the profile.
        holder.setOnClickListener(R.id.ll_search_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes to the activity as a string under the key "userid". The "" +
                // concatenation turns whatever getUserId returns into text, e.g. 42 becomes "42".
                mContext.startActivity(new Intent(mContext,UserHomeActivity.class).putExtra("userid",""+item.getUserId()));
            }
        });
    }


}

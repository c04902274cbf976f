/*
 * Binds a draggable photo strip of URL strings in which an empty string stands for the add slot.
 * Real URLs load through Glide, with a default image shown while loading or on error, and get a
 * delete button. The empty slot shows the upload image and hides delete.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundImageView;

import java.util.List;

public class CityPhotoUpAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public CityPhotoUpAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Clicks on the photo and on the delete area are forwarded to the item-child click
        // listener for every slot, the empty add slot included.
        helper .addOnClickListener(R.id.riv_lifephoto)
                .addOnClickListener(R.id.rl_photo_delete);
        if(!item.equals("")){
            GlideApp.with(mContext)
                    .load(item)
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .into((RoundImageView) helper.getView(R.id.riv_lifephoto));
        }else{
            GlideApp.with(mContext)
                    .load(R.mipmap.upload_add)
                    .placeholder(R.mipmap.upload_add)
                    .error(R.mipmap.upload_add)
                    .into((RoundImageView) helper.getView(R.id.riv_lifephoto));
        }
        RelativeLayout rtlDele=helper.getView(R.id.rl_photo_delete);
        // Delete is shown only for non-empty items, so the add slot never offers it.
        if(!item.equals("")){
            rtlDele.setVisibility(View.VISIBLE);
        }else{
            rtlDele.setVisibility(View.GONE);
        }
    }
}

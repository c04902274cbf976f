/*
 * Shows a draggable list of photo URLs in which an empty string stands for the upload slot. Real
 * entries load the image and show a delete button, while the empty entry shows the upload icon and
 * hides delete. Clicks on the photo and on the delete area are registered as child clicks, so the
 * hosting screen handles both through the adapter's child-click listener using the item position.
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

public class PhotoUpAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public PhotoUpAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.riv_lifephoto).addOnClickListener(R.id.rl_photo_delete);

        if (!item.equals("")) {
            GlideApp.with(mContext).load(item).placeholder(R.mipmap.img_default).error(R.mipmap.img_default)
                    .into((RoundImageView) helper.getView(R.id.riv_lifephoto));
        } else {
            GlideApp.with(mContext).load(R.mipmap.upload_lifephoto).placeholder(R.mipmap.img_default).error(R.mipmap.img_default)
                    .into((RoundImageView) helper.getView(R.id.riv_lifephoto));
        }

        RelativeLayout rlPhotoDelete = helper.getView(R.id.rl_photo_delete);
        // Delete is hidden for the empty upload slot, so only real photos can be removed from the
        // row.
        if (!item.equals("")) {
            rlPhotoDelete.setVisibility(View.VISIBLE);
        } else {
            rlPhotoDelete.setVisibility(View.GONE);
        }

    }
}

/*
 * Same draggable photo-slot pattern for a publish screen: each non-empty string is an image URL
 * loaded into the rounded view with a delete button, and the empty string is the add-picture slot,
 * shown with the add icon and no delete button. Child clicks on the image and on the delete area
 * go to the host's child-click listener.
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

public class PicFabuAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    public PicFabuAdapter(int layoutResId, @Nullable List<String> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.riv_lifephoto).addOnClickListener(R.id.rl_photo_delete);

        if (!item.equals("")) {
            GlideApp.with(mContext).load(item).placeholder(R.mipmap.img_default).error(R.mipmap.img_default)
                    .into((RoundImageView) helper.getView(R.id.riv_lifephoto));
        } else {
            // Unlike real images, the add icon is loaded with no placeholder or error image.
            GlideApp.with(mContext).load(R.mipmap.add_pic)
                    .into((RoundImageView) helper.getView(R.id.riv_lifephoto));
        }

        RelativeLayout rlPhotoDelete = helper.getView(R.id.rl_photo_delete);
        // Delete visibility uses the same empty-string test as the image, so for every row the two
        // agree.
        if (!item.equals("")) {
            rlPhotoDelete.setVisibility(View.VISIBLE);
        } else {
            rlPhotoDelete.setVisibility(View.GONE);
        }
    }
}

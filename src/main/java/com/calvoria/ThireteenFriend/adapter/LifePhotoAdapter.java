/*
 * Shows a list of photo URL strings, one per row, loading each string with Glide into the row's
 * riv_life_photo image and using the default image as the placeholder and on load failure.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;

import java.util.List;

public class LifePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LifePhotoAdapter(int layoutResId, List<String> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The photo is loaded again on every bind, so a recycled row replaces its previous photo.
        ImageView bannerImage = (ImageView) helper.getView(R.id.riv_life_photo);
        GlideApp
                .with(mContext)
                .load(item)
                .placeholder(R.mipmap.img_default) //占位图
                .error(R.mipmap.img_default)  //加载失败显示图片
                .into(bannerImage);
    }
}

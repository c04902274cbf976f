/*
 * Binds a draggable list of image URL strings. Each string is parsed as a URI and handed to a
 * Fresco SimpleDraweeView, which loads and shows it.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calvoria.ThireteenFriend.R;

import java.util.List;

public class CityPhotoUpAdapterAdd extends BaseItemDraggableAdapter<String, BaseViewHolder> {

    public CityPhotoUpAdapterAdd(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView sd = helper.getView(R.id.riv_lifephoto);
        // The view is given a new URI on every bind, so a recycled row replaces its previous
        // image.
        sd.setImageURI(Uri.parse(item));
    }
}

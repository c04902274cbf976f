/*
 * Adds nothing to ThreadGridImgsAdapter: photo URLs get the same square cells and the same
 * placeholder handling as a post's images.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;

import java.util.List;

/**
 * A city-match posting's photos in its grid: they show as a post's images do.
 */
public class CityPhotoUpAdapterAddNew extends ThreadGridImgsAdapter {

    public CityPhotoUpAdapterAddNew(Context mContext, List<String> attaches) {
        super(mContext, attaches);
    }
}

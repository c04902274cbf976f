/*
 * Adapts a list of image URL strings to a GridView. The count and items come straight from the
 * list, and each position doubles as its id. getView reuses a recycled cell when there is one,
 * sizes it to the grid's column width and starts an image load into it.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;

import java.util.List;

/**
 * A post's images in a grid, one square cell per URL; the grid's own item click opens the preview.
 */
public class ThreadGridImgsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is kept by reference. Changes to it show only after the grid is told the data
     * changed.
     */
    private List<String> imgList;

    public ThreadGridImgsAdapter(Context mContext, List<String> imgList) {
        this.mContext = mContext;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid offers none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_thread_grid_img, parent, false);
        }
        // The cast requires the root of item_thread_grid_img to be an ImageView.
        ImageView ivImg = (ImageView) convertView;
        // Cells are as tall as the grid's columns are wide.
        int columnWidth = ((GridView) parent).getColumnWidth();
        // Before the grid is measured, getColumnWidth returns 0, and the cell keeps the height its
        // layout gives it. With a column width of 120 px, the height becomes 120 px.
        if (columnWidth > 0) {
            ivImg.getLayoutParams().height = columnWidth;
        }
        // A load starts on every bind. Glide clears the earlier request on a reused ImageView, so
        // a recycled cell does not show the previous URL.
        GlideApp.with(mContext)
                .load(imgList.get(position))
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(ivImg);
        return convertView;
    }
}

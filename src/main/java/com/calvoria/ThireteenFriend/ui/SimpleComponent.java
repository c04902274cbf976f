/*
 * Supplies one element of a guideview overlay: getView builds a centred white text, and the
 * anchor, fit and offset getters tell the library where to put it relative to the highlighted
 * target.
 */
package com.calvoria.ThireteenFriend.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blog.www.guideview.Component;

/**
 * The hint shown under the highlighted row of the mine page's first-visit guide.
 */
public class SimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView textView = new TextView(inflater.getContext());
        textView.setText("点击这里编辑个人资料");
        textView.setTextColor(Color.WHITE);
        // One-argument setTextSize uses sp, so the text follows the user's font scale.
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Passed to the guide library as is; only the vertical offset is non-zero.
        return 10;
    }
}

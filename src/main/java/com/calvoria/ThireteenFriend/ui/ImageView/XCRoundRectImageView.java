/*
 * Adds no behaviour of its own: each constructor passes its arguments unchanged to the matching
 * RoundImageView constructor, so the radius and clipping come from there.
 */
package com.calvoria.ThireteenFriend.ui.ImageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A rounded-corner image view (banner pictures); same drawing as RoundImageView.
 */
public class XCRoundRectImageView extends RoundImageView {

    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Adds no behaviour of its own: each constructor passes its arguments unchanged to the matching
 * CircleImageView constructor, so attributes and style defaults are read there. The three-argument
 * form lets a subclass or inflater supply a default style attribute.
 */
package com.calvoria.ThireteenFriend.ui.ImageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image view; same drawing as CircleImageView, kept under the name its layouts use.
 */
public class CircularImageView extends CircleImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

// Stand-in for the RongCloud IMKit input bar: no IM SDK can be had here; a plain row that holds the text box, send button and plugins.
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Adds no children of its own, unlike IMKit's input bar.
 */
public class RongExtension extends LinearLayout {

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

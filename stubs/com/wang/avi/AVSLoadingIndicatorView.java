// Replacement for the AVLoadingIndicatorView library's voice variant, written from the app's callers (VoicePlayService).
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;

/** Voice-wave bars that stay still until the player calls getIndicator().resumeAnimators(). */
public class AVSLoadingIndicatorView extends AVLoadingIndicatorView {

    public AVSLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVSLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVSLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Indicator createIndicator(int color) {
        return new Indicator(true, color);
    }

    @Override
    protected boolean animatesWhenVisible() {
        return false;
    }
}

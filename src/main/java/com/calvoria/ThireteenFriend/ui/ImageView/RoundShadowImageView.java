/*
 * Gives the rounded image a matching shadow. On API 21 and later the constructor installs an
 * outline provider with the same radius as the clip and sets an elevation, so the system draws the
 * shadow along the rounded corners. Below API 21 neither call runs and only the clipping remains.
 */
package com.calvoria.ThireteenFriend.ui.ImageView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A rounded-corner image view that casts a soft shadow (4dp elevation) on Android 5.0 and later;
 * on older versions it is a plain RoundImageView.
 */
public class RoundShadowImageView extends RoundImageView {

    private static final float ELEVATION_DP = 4f;

    public RoundShadowImageView(Context context) {
        this(context, null);
    }

    public RoundShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setRoundOutline();
            // Elevation in pixels from dp, e.g. 4dp at density 3 gives 12px.
            setElevation(ELEVATION_DP * context.getResources().getDisplayMetrics().density);
        }
    }

    /**
     * The only caller guards this with the SDK_INT check, so the API 21 calls never run on older
     * versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setRoundOutline() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read each time the outline is requested, so the shadow follows size
                // changes; radius was already set by the RoundImageView constructor, which runs
                // before this.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }
}

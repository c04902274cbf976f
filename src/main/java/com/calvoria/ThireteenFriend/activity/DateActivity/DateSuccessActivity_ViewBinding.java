/*
 * Connects DateSuccessActivity's heart-count text and close image to the views in its layout. The
 * one-argument constructor uses the activity window's decor view as the search root. Each lookup
 * fails if the id is missing or the view has another type, and unbind nulls both fields and the
 * target, throwing if it was already called.
 */
package com.calvoria.ThireteenFriend.activity.DateActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class DateSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; null after unbind, which lets a repeated unbind be detected.
     */
    private DateSuccessActivity target;

    @UiThread
    public DateSuccessActivity_ViewBinding(DateSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DateSuccessActivity_ViewBinding(DateSuccessActivity target, View source) {
        this.target = target;

        target.tvHeartNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_num, "field 'tvHeartNum'", TextView.class);
        target.ivGoView = Utils.findRequiredViewAsType(source, R.id.iv_go_view, "field 'ivGoView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateSuccessActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeartNum = null;
        target.ivGoView = null;
    }
}

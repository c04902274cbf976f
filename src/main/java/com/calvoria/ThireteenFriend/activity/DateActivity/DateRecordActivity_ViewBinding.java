/*
 * Connects DateRecordActivity's view fields to the views in its layout and clears them later. The
 * one-argument constructor searches the activity window's decor view. The two-argument one
 * resolves each id inside the given view and stores it in the matching field, and
 * findRequiredViewAsType fails if a view is absent or of a different type. unbind nulls the fields
 * and the target, so calling it twice throws.
 */
package com.calvoria.ThireteenFriend.activity.DateActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class DateRecordActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; null once unbind has run, which marks the binding as cleared.
     */
    private DateRecordActivity target;

    @UiThread
    public DateRecordActivity_ViewBinding(DateRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DateRecordActivity_ViewBinding(DateRecordActivity target, View source) {
        this.target = target;

        target.llBarBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'llBarBack'", RelativeLayout.class);
        target.rvDateRecord = Utils.findRequiredViewAsType(source, R.id.rv_date_record, "field 'rvDateRecord'", RecyclerView.class);
        target.srlDateRecord = Utils.findRequiredViewAsType(source, R.id.srl_date_record, "field 'srlDateRecord'", SwipeRefreshLayout.class);
        target.aviDateRecord = Utils.findRequiredViewAsType(source, R.id.avi_date_record, "field 'aviDateRecord'", AVLoadingIndicatorView.class);
        target.date_none = Utils.findRequiredViewAsType(source, R.id.date_none, "field 'date_none'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateRecordActivity target = this.target;
        // A second unbind is rejected instead of being silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing the view references means the activity no longer holds onto its views through
        // these fields.
        target.llBarBack = null;
        target.rvDateRecord = null;
        target.srlDateRecord = null;
        target.aviDateRecord = null;
        target.date_none = null;
    }
}

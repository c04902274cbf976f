/*
 * Connects ViewHomeVipActivity's six view fields to the views in its window. The constructor looks
 * each view up by resource id under the source view and casts it to the field's type. unbind later
 * nulls every field so the activity no longer holds the views. Each binding is made once and may
 * be cleared only once.
 */
package com.calvoria.ThireteenFriend.activity.ViewHomeActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class ViewHomeVipActivity_ViewBinding implements Unbinder {
  private ViewHomeVipActivity target;

  @UiThread
  public ViewHomeVipActivity_ViewBinding(ViewHomeVipActivity target) {
    // With no source given, the search starts at the window's decor view, so the activity's
    // content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewHomeVipActivity_ViewBinding(ViewHomeVipActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.viewhomeBlack = Utils.findRequiredViewAsType(source, R.id.viewhome_black, "field 'viewhomeBlack'", ImageView.class);
    target.rvViewhome = Utils.findRequiredViewAsType(source, R.id.rv_viewhome, "field 'rvViewhome'", RecyclerView.class);
    target.srlViewhome = Utils.findRequiredViewAsType(source, R.id.srl_viewhome, "field 'srlViewhome'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHomeVipActivity target = this.target;
    // A second call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.viewhomeBlack = null;
    target.rvViewhome = null;
    target.srlViewhome = null;
  }
}

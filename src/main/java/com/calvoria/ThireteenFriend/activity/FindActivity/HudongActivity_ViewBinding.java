/*
 * ButterKnife binder for HudongActivity. It looks up each annotated view by id and assigns it to
 * the activity's fields. unbind sets those fields back to null and drops the target.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class HudongActivity_ViewBinding implements Unbinder {
  private HudongActivity target;

  @UiThread
  public HudongActivity_ViewBinding(HudongActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HudongActivity_ViewBinding(HudongActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must contain all six views.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.rvHudong = Utils.findRequiredViewAsType(source, R.id.rv_hudong, "field 'rvHudong'", RecyclerView.class);
    target.srlHudong = Utils.findRequiredViewAsType(source, R.id.srl_hudong, "field 'srlHudong'", SwipeRefreshLayout.class);
    target.aviHudong = Utils.findRequiredViewAsType(source, R.id.avi_hudong, "field 'aviHudong'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HudongActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.rvHudong = null;
    target.srlHudong = null;
    target.aviHudong = null;
  }
}

/*
 * Fills the five view fields of MineDateActivity by looking each one up by id under a root view,
 * and clears them again on unbind. One constructor uses the window's decor view as that root.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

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

import com.calvoria.ThireteenFriend.R;

public class MineDateActivity_ViewBinding implements Unbinder {
  private MineDateActivity target;

  @UiThread
  public MineDateActivity_ViewBinding(MineDateActivity target) {
    // The activity's whole window content serves as the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDateActivity_ViewBinding(MineDateActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception if the id is absent or the view has another type;
    // the quoted field name appears in that message.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.rvMinedate = Utils.findRequiredViewAsType(source, R.id.rv_minedate, "field 'rvMinedate'", RecyclerView.class);
    target.srlMinedate = Utils.findRequiredViewAsType(source, R.id.srl_minedate, "field 'srlMinedate'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDateActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the activity no longer refers to them.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.rvMinedate = null;
    target.srlMinedate = null;
  }
}

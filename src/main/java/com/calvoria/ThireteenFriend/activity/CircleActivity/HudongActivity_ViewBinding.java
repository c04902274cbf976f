/*
 * Fills and clears the four view fields of HudongActivity by ID: the constructors look each view
 * up under a root view, and unbind sets the fields back to null and succeeds only once.
 */
package com.calvoria.ThireteenFriend.activity.CircleActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class HudongActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private HudongActivity target;

  @UiThread
  public HudongActivity_ViewBinding(HudongActivity target) {
    // Uses the activity's window decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HudongActivity_ViewBinding(HudongActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rvHudong = Utils.findRequiredViewAsType(source, R.id.rv_hudong, "field 'rvHudong'", RecyclerView.class);
    target.srlHudong = Utils.findRequiredViewAsType(source, R.id.srl_hudong, "field 'srlHudong'", SwipeRefreshLayout.class);
    target.aviHudong = Utils.findRequiredViewAsType(source, R.id.avi_hudong, "field 'aviHudong'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HudongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rvHudong = null;
    target.srlHudong = null;
    target.aviHudong = null;
  }
}

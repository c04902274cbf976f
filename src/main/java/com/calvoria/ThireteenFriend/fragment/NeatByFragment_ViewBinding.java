/*
 * Binds NeatByFragment's list and its swipe-refresh container from the layout and nulls both on
 * unbind. A missing or mistyped id throws during binding. A repeated unbind throws as well.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class NeatByFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second call is detected.
   */
  private NeatByFragment target;

  @UiThread
  public NeatByFragment_ViewBinding(NeatByFragment target, View source) {
    this.target = target;

    target.rvFans = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'rvFans'", RecyclerView.class);
    target.srlFans = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'srlFans'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeatByFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFans = null;
    target.srlFans = null;
  }
}

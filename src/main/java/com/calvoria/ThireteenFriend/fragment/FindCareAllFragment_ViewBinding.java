/*
 * Finds the fragment's list, refresh layout and empty-state image by id in the root view and
 * assigns them to its fields; unbind sets them back to null.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class FindCareAllFragment_ViewBinding implements Unbinder {
  private FindCareAllFragment target;

  @UiThread
  public FindCareAllFragment_ViewBinding(FindCareAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or its view has another type, and the
    // error names the field.
    target.rvFindThread = Utils.findRequiredViewAsType(source, R.id.rv_find_thread, "field 'rvFindThread'", RecyclerView.class);
    target.srlFindThread = Utils.findRequiredViewAsType(source, R.id.srl_find_thread, "field 'srlFindThread'", SwipeRefreshLayout.class);
    target.findNone = Utils.findRequiredViewAsType(source, R.id.find_none, "field 'findNone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCareAllFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindThread = null;
    target.srlFindThread = null;
    target.findNone = null;
  }
}

/*
 * Assigns FindAllFragment's four view fields by looking up their ids in the given root view, and
 * clears them again on unbind. Each binding can be unbound only once, since unbind drops its
 * target and a second call throws.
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

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class FindAllFragment_ViewBinding implements Unbinder {
  private FindAllFragment target;

  @UiThread
  public FindAllFragment_ViewBinding(FindAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another view type, naming the field
    // in its message.
    target.rvFindThread = Utils.findRequiredViewAsType(source, R.id.rv_find_thread, "field 'rvFindThread'", RecyclerView.class);
    target.srlFindThread = Utils.findRequiredViewAsType(source, R.id.srl_find_thread, "field 'srlFindThread'", SwipeRefreshLayout.class);
    target.findNone = Utils.findRequiredViewAsType(source, R.id.find_none, "field 'findNone'", ImageView.class);
    target.aviFind = Utils.findRequiredViewAsType(source, R.id.avi_find, "field 'aviFind'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call hit the exception above.
    this.target = null;

    target.rvFindThread = null;
    target.srlFindThread = null;
    target.findNone = null;
    target.aviFind = null;
  }
}

/*
 * Binds the list, swipe-refresh layout and empty-state image of a FindRecFragement to the views
 * with matching ids in the given source view, and clears them again. Each lookup fails if the id
 * is absent from the layout or the view has another type. unbind drops the fragment reference and
 * the three fields together.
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

public class FindRecFragement_ViewBinding implements Unbinder {
  private FindRecFragement target;

  @UiThread
  public FindRecFragement_ViewBinding(FindRecFragement target, View source) {
    this.target = target;

    target.rvFindThread = Utils.findRequiredViewAsType(source, R.id.rv_find_thread, "field 'rvFindThread'", RecyclerView.class);
    target.srlFindThread = Utils.findRequiredViewAsType(source, R.id.srl_find_thread, "field 'srlFindThread'", SwipeRefreshLayout.class);
    target.findNone = Utils.findRequiredViewAsType(source, R.id.find_none, "field 'findNone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindRecFragement target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindThread = null;
    target.srlFindThread = null;
    target.findNone = null;
  }
}

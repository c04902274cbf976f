/*
 * Assigns the RecyclerView with id rv_find_thread in the root view to a TopicHotFragment's
 * rvFindThread field, failing if it is absent. unbind clears that field and throws if called
 * again.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class TopicHotFragment_ViewBinding implements Unbinder {
  private TopicHotFragment target;

  @UiThread
  public TopicHotFragment_ViewBinding(TopicHotFragment target, View source) {
    this.target = target;

    target.rvFindThread = Utils.findRequiredViewAsType(source, R.id.rv_find_thread, "field 'rvFindThread'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the field is cleared, so a second unbind fails fast.
    TopicHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindThread = null;
  }
}

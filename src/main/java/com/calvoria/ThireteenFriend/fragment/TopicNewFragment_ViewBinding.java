/*
 * Binds rv_find_thread in the given view to the fragment's rvFindThread field. unbind() clears
 * that field and drops the target, and calling unbind() a second time throws
 * IllegalStateException.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class TopicNewFragment_ViewBinding implements Unbinder {
  private TopicNewFragment target;

  @UiThread
  public TopicNewFragment_ViewBinding(TopicNewFragment target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or is not a RecyclerView.
    target.rvFindThread = Utils.findRequiredViewAsType(source, R.id.rv_find_thread, "field 'rvFindThread'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindThread = null;
  }
}

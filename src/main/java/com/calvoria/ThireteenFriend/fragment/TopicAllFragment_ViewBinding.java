/*
 * Binds the three list-screen views of a TopicAllFragment to its fields and later releases them.
 * The constructor finds each view by id in the given root and casts it to the field's type,
 * failing if a view is missing. unbind nulls the fields and may run only once.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class TopicAllFragment_ViewBinding implements Unbinder {
  private TopicAllFragment target;

  @UiThread
  public TopicAllFragment_ViewBinding(TopicAllFragment target, View source) {
    this.target = target;

    target.rvFans = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'rvFans'", RecyclerView.class);
    target.srlFans = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'srlFans'", SwipeRefreshLayout.class);
    target.aviFans = Utils.findRequiredViewAsType(source, R.id.avi_fans, "field 'aviFans'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled first, so any second unbind call
    // reaches the IllegalStateException instead of touching the fragment again.
    TopicAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFans = null;
    target.srlFans = null;
    target.aviFans = null;
  }
}

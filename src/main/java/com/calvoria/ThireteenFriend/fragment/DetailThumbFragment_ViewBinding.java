/*
 * ButterKnife binding that assigns the fragment's rvDetailThumb from the inflated view and nulls
 * it on unbind.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class DetailThumbFragment_ViewBinding implements Unbinder {
  private DetailThumbFragment target;

  @UiThread
  public DetailThumbFragment_ViewBinding(DetailThumbFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout lacks this id or the view is not a RecyclerView.
    target.rvDetailThumb = Utils.findRequiredViewAsType(source, R.id.rv_detail_thumb, "field 'rvDetailThumb'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailThumbFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetailThumb = null;
  }
}

/*
 * Binds the fragment's comment RecyclerView from its inflated layout and clears that field on
 * unbind. unbind works only once; a second call throws.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class DetailCommentFragment_ViewBinding implements Unbinder {
  private DetailCommentFragment target;

  @UiThread
  public DetailCommentFragment_ViewBinding(DetailCommentFragment target, View source) {
    this.target = target;

    // Looks up rv_detail_comment in the source view and throws if it is missing or is not a
    // RecyclerView.
    target.rvDetailComment = Utils.findRequiredViewAsType(source, R.id.rv_detail_comment, "field 'rvDetailComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetailComment = null;
  }
}

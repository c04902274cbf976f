/*
 * Connects the RecyclerView and the open button of a RecFollowActivity layout to its fields, and
 * clears them again in unbind. A missing id or a wrong view class makes construction throw, naming
 * the quoted field.
 */
package com.calvoria.ThireteenFriend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class RecFollowActivity_ViewBinding implements Unbinder {
  private RecFollowActivity target;

  @UiThread
  public RecFollowActivity_ViewBinding(RecFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecFollowActivity_ViewBinding(RecFollowActivity target, View source) {
    this.target = target;

    target.rvRecFollow = Utils.findRequiredViewAsType(source, R.id.rv_rec_follow, "field 'rvRecFollow'", RecyclerView.class);
    target.ivOpenRec = Utils.findRequiredViewAsType(source, R.id.iv_open_rec, "field 'ivOpenRec'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecFollowActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecFollow = null;
    target.ivOpenRec = null;
  }
}

/*
 * Binds the four views of the user-thread screen (the list, the swipe layout, the loading
 * indicator and the no-content image) to UserDongtaiFragment's fields. The fragment holds this
 * object through the Unbinder returned by ButterKnife.bind. unbind() sets each field back to null
 * and drops the target, so a second call throws IllegalStateException instead of clearing the
 * fields twice.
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

public class UserDongtaiFragment_ViewBinding implements Unbinder {
  private UserDongtaiFragment target;

  @UiThread
  public UserDongtaiFragment_ViewBinding(UserDongtaiFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the view is missing from the layout or has a
    // different type.
    target.rvUserdongtai = Utils.findRequiredViewAsType(source, R.id.rv_userdongtai, "field 'rvUserdongtai'", RecyclerView.class);
    target.srlUserdongtai = Utils.findRequiredViewAsType(source, R.id.srl_userdongtai, "field 'srlUserdongtai'", SwipeRefreshLayout.class);
    target.aviUserdongtai = Utils.findRequiredViewAsType(source, R.id.avi_userdongtai, "field 'aviUserdongtai'", AVLoadingIndicatorView.class);
    target.userNone = Utils.findRequiredViewAsType(source, R.id.user_none, "field 'userNone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDongtaiFragment target = this.target;
    // The target is cleared before the fields, so any later call to unbind() fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserdongtai = null;
    target.srlUserdongtai = null;
    target.aviUserdongtai = null;
    target.userNone = null;
  }
}

/*
 * Connects DateManFragment to its layout. The constructor looks up six views by id in the source
 * view, checks each against the expected type and writes it into the fragment's non-private field;
 * unbind releases them again. findRequiredViewAsType fails with a message naming the field when a
 * view is missing.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class DateManFragment_ViewBinding implements Unbinder {
  private DateManFragment target;

  @UiThread
  public DateManFragment_ViewBinding(DateManFragment target, View source) {
    this.target = target;

    target.dateMan = Utils.findRequiredViewAsType(source, R.id.date_man, "field 'dateMan'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rvWeiauth = Utils.findRequiredViewAsType(source, R.id.rv_weiauth, "field 'rvWeiauth'", RecyclerView.class);
    target.srlWeiauth = Utils.findRequiredViewAsType(source, R.id.srl_weiauth, "field 'srlWeiauth'", SwipeRefreshLayout.class);
    target.date_kongbai = Utils.findRequiredViewAsType(source, R.id.date_kongbai, "field 'date_kongbai'", ImageView.class);
    target.aviWeiAuth = Utils.findRequiredViewAsType(source, R.id.avi_weiAuth, "field 'aviWeiAuth'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateManFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so that the fragment keeps no view from a destroyed layout.
    target.dateMan = null;
    target.rlSearch = null;
    target.rvWeiauth = null;
    target.srlWeiauth = null;
    target.date_kongbai = null;
    target.aviWeiAuth = null;
  }
}

/*
 * Connects CoinRecordFragment to its layout. The constructor finds the list, the refresh layout
 * and the loading indicator in the source view by id and writes them into the fragment's fields,
 * and unbind clears those fields again.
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

public class CoinRecordFragment_ViewBinding implements Unbinder {
  private CoinRecordFragment target;

  @UiThread
  public CoinRecordFragment_ViewBinding(CoinRecordFragment target, View source) {
    this.target = target;

    target.rvFindThread = Utils.findRequiredViewAsType(source, R.id.rv_find_thread, "field 'rvFindThread'", RecyclerView.class);
    target.srlFindThread = Utils.findRequiredViewAsType(source, R.id.srl_find_thread, "field 'srlFindThread'", SwipeRefreshLayout.class);
    target.aviFind = Utils.findRequiredViewAsType(source, R.id.avi_find, "field 'aviFind'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinRecordFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.rvFindThread = null;
    target.srlFindThread = null;
    target.aviFind = null;
  }
}

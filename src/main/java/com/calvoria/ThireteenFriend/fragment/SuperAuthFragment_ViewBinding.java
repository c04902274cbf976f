/*
 * Binds the four view fields of SuperAuthFragment to the views with matching IDs under a given
 * root view and nulls them on unbind. unbind works once: it clears target first and throws on any
 * later call.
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

public class SuperAuthFragment_ViewBinding implements Unbinder {
  private SuperAuthFragment target;

  @UiThread
  public SuperAuthFragment_ViewBinding(SuperAuthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not the stated class; the
    // string names the field in that error.
    target.rvWeiauth = Utils.findRequiredViewAsType(source, R.id.rv_weiauth, "field 'rvWeiauth'", RecyclerView.class);
    target.srlWeiauth = Utils.findRequiredViewAsType(source, R.id.srl_weiauth, "field 'srlWeiauth'", SwipeRefreshLayout.class);
    target.date_kongbai = Utils.findRequiredViewAsType(source, R.id.date_kongbai, "field 'date_kongbai'", ImageView.class);
    target.aviWeiAuth = Utils.findRequiredViewAsType(source, R.id.avi_weiAuth, "field 'aviWeiAuth'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWeiauth = null;
    target.srlWeiauth = null;
    target.date_kongbai = null;
    target.aviWeiAuth = null;
  }
}

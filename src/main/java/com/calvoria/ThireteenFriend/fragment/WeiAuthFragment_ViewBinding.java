/*
 * Looks up seven views in a root view by resource ID and assigns them to the matching fields of a
 * WeiAuthFragment. unbind later sets those fields back to null. The constructor has to run before
 * the fragment uses those fields, and unbind may be called only once per binding.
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

public class WeiAuthFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; null afterwards marks this binding as cleared.
   */
  private WeiAuthFragment target;

  @UiThread
  public WeiAuthFragment_ViewBinding(WeiAuthFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view has another type; the quoted
    // field name goes into that error message.
    target.rvWeiauth = Utils.findRequiredViewAsType(source, R.id.rv_weiauth, "field 'rvWeiauth'", RecyclerView.class);
    target.srlWeiauth = Utils.findRequiredViewAsType(source, R.id.srl_weiauth, "field 'srlWeiauth'", SwipeRefreshLayout.class);
    target.date_kongbai = Utils.findRequiredViewAsType(source, R.id.date_kongbai, "field 'date_kongbai'", ImageView.class);
    target.aviWeiAuth = Utils.findRequiredViewAsType(source, R.id.avi_weiAuth, "field 'aviWeiAuth'", AVLoadingIndicatorView.class);
    target.rlAdvContainer = Utils.findRequiredViewAsType(source, R.id.rl_adv_container, "field 'rlAdvContainer'", RelativeLayout.class);
    target.activityThumb = Utils.findRequiredViewAsType(source, R.id.activity_thumb, "field 'activityThumb'", ImageView.class);
    target.activityClose = Utils.findRequiredViewAsType(source, R.id.activity_close, "field 'activityClose'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiAuthFragment target = this.target;
    // Reading into a local and then nulling the field makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWeiauth = null;
    target.srlWeiauth = null;
    target.date_kongbai = null;
    target.aviWeiAuth = null;
    target.rlAdvContainer = null;
    target.activityThumb = null;
    target.activityClose = null;
  }
}

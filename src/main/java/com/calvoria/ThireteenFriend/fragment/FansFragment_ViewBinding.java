/*
 * ButterKnife binding for FansFragment. The constructor looks up seven views in the inflated
 * layout by id and assigns them to the fragment's fields, and unbind nulls the same seven fields.
 * findRequiredViewAsType throws if an id is missing or a view has the wrong type, so the layout
 * must contain all seven with matching types.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  @UiThread
  public FansFragment_ViewBinding(FansFragment target, View source) {
    this.target = target;

    target.allFollowNum = Utils.findRequiredViewAsType(source, R.id.all_follow_num, "field 'allFollowNum'", TextView.class);
    target.rvFans = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'rvFans'", RecyclerView.class);
    target.srlFans = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'srlFans'", SwipeRefreshLayout.class);
    target.aviFans = Utils.findRequiredViewAsType(source, R.id.avi_fans, "field 'aviFans'", AVLoadingIndicatorView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.followKongbai = Utils.findRequiredViewAsType(source, R.id.follow_kongbai, "field 'followKongbai'", ImageView.class);
    target.fansKongbai = Utils.findRequiredViewAsType(source, R.id.fans_kongbai, "field 'fansKongbai'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind can run only once; a repeated call hits the
    // guard above and throws IllegalStateException.
    this.target = null;

    target.allFollowNum = null;
    target.rvFans = null;
    target.srlFans = null;
    target.aviFans = null;
    target.llContainer = null;
    target.followKongbai = null;
    target.fansKongbai = null;
  }
}

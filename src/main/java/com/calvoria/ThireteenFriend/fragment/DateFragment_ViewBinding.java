/*
 * Fills DateFragment's six view fields from its inflated layout and clears them again on unbind.
 * The constructor looks up each id in the given root view. The ButterKnife Utils lookup throws if
 * an id is missing or has the wrong type, and its message names the field. unbind() must run at
 * most once per binding.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calvoria.ThireteenFriend.R;

public class DateFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already cleared.
   */
  private DateFragment target;

  @UiThread
  public DateFragment_ViewBinding(DateFragment target, View source) {
    this.target = target;

    target.tabDate = Utils.findRequiredViewAsType(source, R.id.tab_date, "field 'tabDate'", CommonTabLayout.class);
    target.viewPagerHome = Utils.findRequiredViewAsType(source, R.id.view_pager_home, "field 'viewPagerHome'", ViewPager.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlDateRecord = Utils.findRequiredViewAsType(source, R.id.rl_date_record, "field 'rlDateRecord'", RelativeLayout.class);
    target.rlDateNotice = Utils.findRequiredViewAsType(source, R.id.rl_date_notice, "field 'rlDateNotice'", RelativeLayout.class);
    target.ivDateNoticeDot = Utils.findRequiredViewAsType(source, R.id.iv_date_notice_dot, "field 'ivDateNoticeDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateFragment target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first, so it no longer holds the fragment even though the
    // fields are cleared afterwards.
    this.target = null;

    target.tabDate = null;
    target.viewPagerHome = null;
    target.rlSearch = null;
    target.rlDateRecord = null;
    target.rlDateNotice = null;
    target.ivDateNoticeDot = null;
  }
}

/*
 * Finds each view that the activity marks with @BindView inside a root view and assigns it to the
 * matching field, then clears those fields again on unbind. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the layout is set; ButterKnife.bind(this)
 * in initView reaches these constructors.
 */
package com.calvoria.ThireteenFriend.activity.LevelUpActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class AppChongActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second unbind is detected.
   */
  private AppChongActivity target;

  @UiThread
  public AppChongActivity_ViewBinding(AppChongActivity target) {
    // The decor view is the window's root, so the lookups cover all the content the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppChongActivity_ViewBinding(AppChongActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout mismatch fails at bind time instead of on first use.
    target.rlOpenvipContainer = Utils.findRequiredViewAsType(source, R.id.rl_openvip_container, "field 'rlOpenvipContainer'", RelativeLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.chongName = Utils.findRequiredViewAsType(source, R.id.chong_name, "field 'chongName'", TextView.class);
    target.chongLovehao = Utils.findRequiredViewAsType(source, R.id.chong_lovehao, "field 'chongLovehao'", TextView.class);
    target.vipExpire = Utils.findRequiredViewAsType(source, R.id.vip_expire, "field 'vipExpire'", TextView.class);
    target.chongMonthBg = Utils.findRequiredViewAsType(source, R.id.chong_month_bg, "field 'chongMonthBg'", ImageView.class);
    target.chongMonth = Utils.findRequiredViewAsType(source, R.id.chong_month, "field 'chongMonth'", RelativeLayout.class);
    target.chongYearBg = Utils.findRequiredViewAsType(source, R.id.chong_year_bg, "field 'chongYearBg'", ImageView.class);
    target.chongYear = Utils.findRequiredViewAsType(source, R.id.chong_year, "field 'chongYear'", RelativeLayout.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    target.tvPriceOri = Utils.findRequiredViewAsType(source, R.id.tv_price_ori, "field 'tvPriceOri'", TextView.class);
    target.tvOpenAppvip = Utils.findRequiredViewAsType(source, R.id.tv_open_appvip, "field 'tvOpenAppvip'", TextView.class);
    target.aviAppChong = Utils.findRequiredViewAsType(source, R.id.avi_app_chong, "field 'aviAppChong'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppChongActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, and any later use of them
    // throws a NullPointerException.
    target.rlOpenvipContainer = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.chongName = null;
    target.chongLovehao = null;
    target.vipExpire = null;
    target.chongMonthBg = null;
    target.chongMonth = null;
    target.chongYearBg = null;
    target.chongYear = null;
    target.tvPriceAll = null;
    target.tvPriceOri = null;
    target.tvOpenAppvip = null;
    target.aviAppChong = null;
  }
}

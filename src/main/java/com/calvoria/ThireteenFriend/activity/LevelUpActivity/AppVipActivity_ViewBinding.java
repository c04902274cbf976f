/*
 * ButterKnife view binding for AppVipActivity: the constructor looks up each bound view in a root
 * view and stores it in the activity's fields, and unbind nulls those fields again. Binding must
 * happen before the activity reads its views, and unbind may run only once.
 */
package com.calvoria.ThireteenFriend.activity.LevelUpActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class AppVipActivity_ViewBinding implements Unbinder {
  private AppVipActivity target;

  @UiThread
  public AppVipActivity_ViewBinding(AppVipActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppVipActivity_ViewBinding(AppVipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another class, and names
    // the field in the message.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tvOpenconsult = Utils.findRequiredViewAsType(source, R.id.tv_openconsult, "field 'tvOpenconsult'", TextView.class);
    target.llVipSign = Utils.findRequiredViewAsType(source, R.id.ll_vip_sign, "field 'llVipSign'", LinearLayout.class);
    target.ivOpenappvip = Utils.findRequiredViewAsType(source, R.id.iv_openappvip, "field 'ivOpenappvip'", ImageView.class);
    target.tvCurrVip = Utils.findRequiredViewAsType(source, R.id.tv_curr_vip, "field 'tvCurrVip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppVipActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so the binding drops its own reference to
    // the activity as well.
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tvOpenconsult = null;
    target.llVipSign = null;
    target.ivOpenappvip = null;
    target.tvCurrVip = null;
  }
}

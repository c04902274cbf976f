/*
 * Fills CitySelectActivity's five toolbar, tab and pager fields from the layout for ButterKnife
 * and sets them to null again on unbind. The one-argument form binds against the window's decor
 * view. Each lookup fails with an exception naming the field if the id is missing or the view has
 * another type. Because the fields are written directly, they must stay non-private in the
 * activity.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calvoria.ThireteenFriend.R;

public class CitySelectActivity_ViewBinding implements Unbinder {
  private CitySelectActivity target;

  @UiThread
  public CitySelectActivity_ViewBinding(CitySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tabCity = Utils.findRequiredViewAsType(source, R.id.tab_city, "field 'tabCity'", CommonTabLayout.class);
    target.viewPagerCity = Utils.findRequiredViewAsType(source, R.id.view_pager_city, "field 'viewPagerCity'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tabCity = null;
    target.viewPagerCity = null;
  }
}

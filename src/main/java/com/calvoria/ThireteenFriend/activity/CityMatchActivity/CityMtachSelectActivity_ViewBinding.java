/*
 * Fills the five view fields of CityMtachSelectActivity by looking up their ids, and nulls them
 * again on unbind. With no source view given, the lookup runs over the window's decor view. A
 * missing id or a view of the wrong class throws, naming the field through its quoted description.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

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

public class CityMtachSelectActivity_ViewBinding implements Unbinder {
  private CityMtachSelectActivity target;

  @UiThread
  public CityMtachSelectActivity_ViewBinding(CityMtachSelectActivity target) {
    // The window decor view serves as the search root, so every bound id must exist in the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMtachSelectActivity_ViewBinding(CityMtachSelectActivity target, View source) {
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
    CityMtachSelectActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tabCity = null;
    target.viewPagerCity = null;
  }
}

/*
 * Connects CoinRecordActivity's @BindView fields to the views with matching ids, and clears them
 * again in unbind.
 */
package com.calvoria.ThireteenFriend.activity.WalletActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.calvoria.ThireteenFriend.R;

public class CoinRecordActivity_ViewBinding implements Unbinder {
  private CoinRecordActivity target;

  @UiThread
  public CoinRecordActivity_ViewBinding(CoinRecordActivity target) {
    // When only the activity is given, the window's decor view is the root that is searched, so
    // any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinRecordActivity_ViewBinding(CoinRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the stated class, so a field is never left silently null.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tlFindSelect = Utils.findRequiredViewAsType(source, R.id.tl_find_select, "field 'tlFindSelect'", SegmentTabLayout.class);
    target.vpFindContainer = Utils.findRequiredViewAsType(source, R.id.vp_find_container, "field 'vpFindContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinRecordActivity target = this.target;
    // Unbinding twice throws. target is cleared first, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tlFindSelect = null;
    target.vpFindContainer = null;
  }
}

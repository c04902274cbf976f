/*
 * Fills InCityFragment's four widget fields from a root view and later clears them, using
 * ButterKnife's lookup helpers.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class InCityFragment_ViewBinding implements Unbinder {
  /**
   * Remembered so unbind knows which fragment to clear; null marks the bindings as already
   * released.
   */
  private InCityFragment target;

  @UiThread
  public InCityFragment_ViewBinding(InCityFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, so a layout
    // missing any of these widgets fails here.
    target.curr_city = Utils.findRequiredViewAsType(source, R.id.curr_city, "field 'curr_city'", TextView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.citySlideBar = Utils.findRequiredViewAsType(source, R.id.city_slide_bar, "field 'citySlideBar'", WaveSideBar.class);
    target.avi_city = Utils.findRequiredViewAsType(source, R.id.avi_city, "field 'avi_city'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InCityFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's own null checks detect an unbound view.
    target.curr_city = null;
    target.rvCity = null;
    target.citySlideBar = null;
    target.avi_city = null;
  }
}

/*
 * Binds four views of CityMatchFragment by id from the given root view and clears them on unbind.
 * The constructor fails at once if a required id is missing or has the wrong type, naming the
 * field in the message. unbind may run only once; a second call throws IllegalStateException.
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

public class CityMatchFragment_ViewBinding implements Unbinder {
  private CityMatchFragment target;

  @UiThread
  public CityMatchFragment_ViewBinding(CityMatchFragment target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and its type, so a layout change that drops or
    // retypes one of these ids breaks the fragment when it binds rather than later.
    target.rvCitymatch = Utils.findRequiredViewAsType(source, R.id.rv_citymatch, "field 'rvCitymatch'", RecyclerView.class);
    target.srlCitymatch = Utils.findRequiredViewAsType(source, R.id.srl_citymatch, "field 'srlCitymatch'", SwipeRefreshLayout.class);
    target.fabu_date = Utils.findRequiredViewAsType(source, R.id.fabu_date, "field 'fabu_date'", ImageView.class);
    target.avi_fabu_date = Utils.findRequiredViewAsType(source, R.id.avi_fabu_date, "field 'avi_fabu_date'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityMatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above instead of touching
    // the fragment again.
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment itself lives on.
    target.rvCitymatch = null;
    target.srlCitymatch = null;
    target.fabu_date = null;
    target.avi_fabu_date = null;
  }
}

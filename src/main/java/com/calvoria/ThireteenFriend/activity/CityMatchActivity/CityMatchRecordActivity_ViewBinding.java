/*
 * Fills the six view fields of CityMatchRecordActivity by looking up their ids in a view tree, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view. Each lookup is required: a missing id or a view of the wrong class throws, with the quoted
 * field description naming the field.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class CityMatchRecordActivity_ViewBinding implements Unbinder {
  private CityMatchRecordActivity target;

  @UiThread
  public CityMatchRecordActivity_ViewBinding(CityMatchRecordActivity target) {
    // Delegates with the whole window as the search root, so every bound id must exist somewhere
    // in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMatchRecordActivity_ViewBinding(CityMatchRecordActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.rvCitymatchRecord = Utils.findRequiredViewAsType(source, R.id.rv_citymatch_record, "field 'rvCitymatchRecord'", RecyclerView.class);
    target.srlCitymatchRecord = Utils.findRequiredViewAsType(source, R.id.srl_citymatch_record, "field 'srlCitymatchRecord'", SwipeRefreshLayout.class);
    target.aviCitymatchRecord = Utils.findRequiredViewAsType(source, R.id.avi_citymatch_record, "field 'aviCitymatchRecord'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityMatchRecordActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.rvCitymatchRecord = null;
    target.srlCitymatchRecord = null;
    target.aviCitymatchRecord = null;
  }
}

/*
 * Binds the three view fields of FabuSuccessActivity from a root view by resource id and clears
 * them again in unbind. Each required lookup throws if the id is missing or the view has another
 * class.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class FabuSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this.
   */
  private FabuSuccessActivity target;

  @UiThread
  public FabuSuccessActivity_ViewBinding(FabuSuccessActivity target) {
    // Uses the window's decor view as root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabuSuccessActivity_ViewBinding(FabuSuccessActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.fabuDateBack = Utils.findRequiredViewAsType(source, R.id.fabu_date_back, "field 'fabuDateBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field before clearing the views makes a repeated unbind throw
    // IllegalStateException.
    FabuSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarCitymatch = null;
    target.fabuDateBack = null;
  }
}

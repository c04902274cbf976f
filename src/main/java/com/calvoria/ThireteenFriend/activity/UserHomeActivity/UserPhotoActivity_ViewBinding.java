/*
 * Assigns UserPhotoActivity's four view fields from a view hierarchy and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. Each lookup throws if
 * an id is missing or the view has another type. unbind may run only once: it drops the activity
 * reference first, so a repeated call throws.
 */
package com.calvoria.ThireteenFriend.activity.UserHomeActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class UserPhotoActivity_ViewBinding implements Unbinder {
  private UserPhotoActivity target;

  @UiThread
  public UserPhotoActivity_ViewBinding(UserPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view; the ids are searched only beneath source.
   */
  @UiThread
  public UserPhotoActivity_ViewBinding(UserPhotoActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.userLifephoto = Utils.findRequiredViewAsType(source, R.id.user_lifephoto, "field 'userLifephoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field before clearing the views makes any later
    // unbind fail at the null check.
    UserPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.userLifephoto = null;
  }
}

/*
 * Fills each of NewFriendsActivity's six view fields by looking up its id in a view tree, and
 * clears all of them again in unbind. Each lookup requires the view to exist and to have the
 * stated class. The quoted field name identifies which one failed. unbind can run only once: after
 * it, target is null and a second call throws.
 */
package com.calvoria.ThireteenFriend.activity.MsgActivity;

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

public class NewFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings that are already cleared.
   */
  private NewFriendsActivity target;

  @UiThread
  public NewFriendsActivity_ViewBinding(NewFriendsActivity target) {
    // Uses the window's decor view as the search root, so it works only after the activity's
    // content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendsActivity_ViewBinding(NewFriendsActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing from source or the view is not of the given
    // class, so a layout change surfaces at bind time.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.rvNewFriends = Utils.findRequiredViewAsType(source, R.id.rv_new_friends, "field 'rvNewFriends'", RecyclerView.class);
    target.srlFriends = Utils.findRequiredViewAsType(source, R.id.srl_friends, "field 'srlFriends'", SwipeRefreshLayout.class);
    target.aviNewFriends = Utils.findRequiredViewAsType(source, R.id.avi_new_friends, "field 'aviNewFriends'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsActivity target = this.target;
    // Guards against a second unbind, when the fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its views after unbinding.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.rvNewFriends = null;
    target.srlFriends = null;
    target.aviNewFriends = null;
  }
}

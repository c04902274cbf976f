/*
 * Binds BlacklistActivity's package-private view fields: unbind clears them, and ButterKnife.bind
 * locates this class by its name. The constructor finds each view by id in the source view and
 * assigns it to the matching field. Every lookup is required, so a missing id or a view of the
 * wrong type throws while the activity is binding, not later at first use. The one-argument
 * constructor uses the window's decor view as the source, so it searches the whole activity
 * layout. unbind nulls each field once and throws if it is called a second time.
 */
package com.calvoria.ThireteenFriend.activity.SettingActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class BlacklistActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null in unbind, which marks the bindings as
   * cleared.
   */
  private BlacklistActivity target;

  @UiThread
  public BlacklistActivity_ViewBinding(BlacklistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlacklistActivity_ViewBinding(BlacklistActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the view is missing or has
    // an unexpected type.
    target.allFollowNum = Utils.findRequiredViewAsType(source, R.id.all_follow_num, "field 'allFollowNum'", TextView.class);
    target.rvFans = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'rvFans'", RecyclerView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.srlFans = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'srlFans'", SwipeRefreshLayout.class);
    target.followKongbai = Utils.findRequiredViewAsType(source, R.id.follow_kongbai, "field 'followKongbai'", ImageView.class);
    target.aviFans = Utils.findRequiredViewAsType(source, R.id.avi_fans, "field 'aviFans'", AVLoadingIndicatorView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any repeated call even
    // though the fields still get cleared through the local copy.
    this.target = null;

    target.allFollowNum = null;
    target.rvFans = null;
    target.llContainer = null;
    target.srlFans = null;
    target.followKongbai = null;
    target.aviFans = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
  }
}

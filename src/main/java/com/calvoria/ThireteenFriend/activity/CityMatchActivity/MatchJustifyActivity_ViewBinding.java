/*
 * Binds MatchJustifyActivity's close button, its two row containers and its two status labels to
 * the activity's fields, and clears them again on unbind. The clearing can happen only once per
 * binding object.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class MatchJustifyActivity_ViewBinding implements Unbinder {
  private MatchJustifyActivity target;

  /**
   * Searches the whole decor view, so the activity's content must already be set.
   */
  @UiThread
  public MatchJustifyActivity_ViewBinding(MatchJustifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchJustifyActivity_ViewBinding(MatchJustifyActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // cannot be cast to the stated class.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", RelativeLayout.class);
    target.perfectInfoContainer = Utils.findRequiredViewAsType(source, R.id.perfect_info_container, "field 'perfectInfoContainer'", RelativeLayout.class);
    target.openVipContainer = Utils.findRequiredViewAsType(source, R.id.open_vip_container, "field 'openVipContainer'", RelativeLayout.class);
    target.isPerfectOne = Utils.findRequiredViewAsType(source, R.id.is_perfect_one, "field 'isPerfectOne'", TextView.class);
    target.isPerfectTwo = Utils.findRequiredViewAsType(source, R.id.is_perfect_two, "field 'isPerfectTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchJustifyActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same five fields that the constructor assigned, so the activity stops holding its
    // views.
    target.closeBtn = null;
    target.perfectInfoContainer = null;
    target.openVipContainer = null;
    target.isPerfectOne = null;
    target.isPerfectTwo = null;
  }
}

/*
 * Connects the ad image and the two text views of a SplashActivity layout to its fields, and
 * clears them in unbind. The one-argument constructor searches the whole window through its decor
 * view. A missing id or a wrong class throws during construction.
 */
package com.calvoria.ThireteenFriend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ivAdv = Utils.findRequiredViewAsType(source, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
    target.tvSplashOver = Utils.findRequiredViewAsType(source, R.id.tv_splash_over, "field 'tvSplashOver'", TextView.class);
    // Both text views are required, so the layout must contain them even though only ivAdv is used
    // by the activity's shown logic.
    target.tvSplashAdv = Utils.findRequiredViewAsType(source, R.id.tv_splash_adv, "field 'tvSplashAdv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdv = null;
    target.tvSplashOver = null;
    target.tvSplashAdv = null;
  }
}

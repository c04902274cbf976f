/*
 * Binds SettingActivity's package-private view fields: the toolbar parts, the three setting rows,
 * the cache-size label and the logout button. The constructor looks up each view by id in the
 * source view, and a missing or wrongly typed view throws at bind time. The one-argument form
 * searches the window's decor view. unbind nulls every field and throws IllegalStateException on a
 * second call, because target is cleared the first time.
 */
package com.calvoria.ThireteenFriend.activity.SettingActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards, which is how repeated unbinding is
   * detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when a lookup fails.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.settingOne = Utils.findRequiredViewAsType(source, R.id.setting_one, "field 'settingOne'", RelativeLayout.class);
    target.settingTwo = Utils.findRequiredViewAsType(source, R.id.setting_two, "field 'settingTwo'", RelativeLayout.class);
    target.huancunNum = Utils.findRequiredViewAsType(source, R.id.huancun_num, "field 'huancunNum'", TextView.class);
    target.settingThree = Utils.findRequiredViewAsType(source, R.id.setting_three, "field 'settingThree'", RelativeLayout.class);
    target.exitLogin = Utils.findRequiredViewAsType(source, R.id.exit_login, "field 'exitLogin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind is rejected by the check above.
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.settingOne = null;
    target.settingTwo = null;
    target.huancunNum = null;
    target.settingThree = null;
    target.exitLogin = null;
  }
}

/*
 * Looks up six views by id in a view tree and stores each one in a field of UpdatePhoneActivity,
 * then clears those fields again in unbind. The one-argument constructor searches the window's
 * decor view and hands off to the two-argument one. Each instance can unbind only once, because
 * unbind clears target and a second call throws IllegalStateException.
 */
package com.calvoria.ThireteenFriend.activity.SettingActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error message.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.etOrigalPwd = Utils.findRequiredViewAsType(source, R.id.et_origal_pwd, "field 'etOrigalPwd'", EditText.class);
    target.updatePwdBtn = Utils.findRequiredViewAsType(source, R.id.update_pwd_btn, "field 'updatePwdBtn'", ImageView.class);
    target.aviMine = Utils.findRequiredViewAsType(source, R.id.avi_mine, "field 'aviMine'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind stops at the guard above instead
    // of touching the activity again.
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.etOrigalPwd = null;
    target.updatePwdBtn = null;
    target.aviMine = null;
  }
}

/*
 * Connects UpdatePwdActivity's eight @BindView fields to views found by id and later releases
 * them. The two-argument constructor fills every field from the given root and stops with an
 * exception if a required view is missing or has the wrong type. The one-argument form searches
 * the window's decor view. unbind works once: it clears target and then each field, and a second
 * call throws.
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

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.etOrigalPwd = Utils.findRequiredViewAsType(source, R.id.et_origal_pwd, "field 'etOrigalPwd'", EditText.class);
    // These are the new-password and repeat fields that the submit handler compares before any
    // request is sent.
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewRepeatPwd = Utils.findRequiredViewAsType(source, R.id.et_new_repeat_pwd, "field 'etNewRepeatPwd'", EditText.class);
    target.updatePwdBtn = Utils.findRequiredViewAsType(source, R.id.update_pwd_btn, "field 'updatePwdBtn'", ImageView.class);
    target.aviMine = Utils.findRequiredViewAsType(source, R.id.avi_mine, "field 'aviMine'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the guard above, before any field is
    // touched.
    this.target = null;

    // Nulling each field drops the activity's references to its views once they are no longer
    // needed.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.etOrigalPwd = null;
    target.etNewPwd = null;
    target.etNewRepeatPwd = null;
    target.updatePwdBtn = null;
    target.aviMine = null;
  }
}

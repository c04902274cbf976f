/*
 * Connects the account screen's ten view fields to its layout and releases them later. The
 * constructor finds each view by resource id under a root view, checks that it has the expected
 * class and assigns it to the activity. unbind clears the stored activity and sets every field
 * back to null. The binding must happen after the layout is inflated, because a missing id or a
 * wrong type throws at once. Calling unbind a second time throws rather than doing nothing.
 */
package com.calvoria.ThireteenFriend.activity.SettingActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the decor view as the root, so the lookup covers the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    // Throws, naming this field, when the id is absent or the view is not a RelativeLayout.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.myMi = Utils.findRequiredViewAsType(source, R.id.my_mi, "field 'myMi'", TextView.class);
    target.settingOne = Utils.findRequiredViewAsType(source, R.id.setting_one, "field 'settingOne'", RelativeLayout.class);
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.settingTwo = Utils.findRequiredViewAsType(source, R.id.setting_two, "field 'settingTwo'", RelativeLayout.class);
    target.myPwd = Utils.findRequiredViewAsType(source, R.id.my_pwd, "field 'myPwd'", TextView.class);
    target.settingThree = Utils.findRequiredViewAsType(source, R.id.setting_three, "field 'settingThree'", RelativeLayout.class);
    target.avi_mine = Utils.findRequiredViewAsType(source, R.id.avi_mine, "field 'avi_mine'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // Stops a second unbind from touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first is what lets the check above catch a repeated call.
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.myMi = null;
    target.settingOne = null;
    target.myPhone = null;
    target.settingTwo = null;
    target.myPwd = null;
    target.settingThree = null;
    target.avi_mine = null;
  }
}

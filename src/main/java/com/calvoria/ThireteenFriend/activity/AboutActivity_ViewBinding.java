/*
 * Binds AboutActivity's annotated view fields by looking each id up in a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. unbind may run only once, since it drops the target reference before nulling the fields.
 */
package com.calvoria.ThireteenFriend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the top of the activity's window, so every view in the inflated layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.myMi = Utils.findRequiredViewAsType(source, R.id.my_mi, "field 'myMi'", TextView.class);
    target.settingOne = Utils.findRequiredViewAsType(source, R.id.setting_one, "field 'settingOne'", RelativeLayout.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.settingTwo = Utils.findRequiredViewAsType(source, R.id.setting_two, "field 'settingTwo'", RelativeLayout.class);
    target.settingThree = Utils.findRequiredViewAsType(source, R.id.setting_three, "field 'settingThree'", RelativeLayout.class);
    target.settingFour = Utils.findRequiredViewAsType(source, R.id.setting_four, "field 'settingFour'", RelativeLayout.class);
    target.settingFive = Utils.findRequiredViewAsType(source, R.id.setting_five, "field 'settingFive'", RelativeLayout.class);
    target.settingLast = Utils.findRequiredViewAsType(source, R.id.setting_last, "field 'settingLast'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of silently nulling an already
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once unbinding is
    // done.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.myMi = null;
    target.settingOne = null;
    target.tvVersionName = null;
    target.settingTwo = null;
    target.settingThree = null;
    target.settingFour = null;
    target.settingFive = null;
    target.settingLast = null;
  }
}

/*
 * Fills the ten view fields of ChoiceMaleAskActivity from its layout by ID and clears them again;
 * the one-argument constructor delegates to the two-argument one with the window's decor view as
 * root.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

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
import com.calvoria.ThireteenFriend.ui.TagLayout;

public class ChoiceMaleAskActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which makes a second unbind throw.
   */
  private ChoiceMaleAskActivity target;

  @UiThread
  public ChoiceMaleAskActivity_ViewBinding(ChoiceMaleAskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceMaleAskActivity_ViewBinding(ChoiceMaleAskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is missing or holds another class, so the layout
    // must contain every one of these views with these types.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tvSubmitComment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    target.submitComment = Utils.findRequiredViewAsType(source, R.id.submit_comment, "field 'submitComment'", RelativeLayout.class);
    target.rvTagHobby = Utils.findRequiredViewAsType(source, R.id.rv_tag_hobby, "field 'rvTagHobby'", TextView.class);
    target.tvSelectTag = Utils.findRequiredViewAsType(source, R.id.tv_select_tag, "field 'tvSelectTag'", TextView.class);
    // editTagDes and allDesTag must be TagLayout instances, the containers the activity adds its
    // tag chips to.
    target.editTagDes = Utils.findRequiredViewAsType(source, R.id.edit_tag_des, "field 'editTagDes'", TagLayout.class);
    target.allDesTag = Utils.findRequiredViewAsType(source, R.id.all_des_tag, "field 'allDesTag'", TagLayout.class);
    target.aviEditTag = Utils.findRequiredViewAsType(source, R.id.avi_edit_tag, "field 'aviEditTag'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before nulling the views, so a repeated
    // call throws IllegalStateException; @CallSuper requires overrides to call this.
    ChoiceMaleAskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tvSubmitComment = null;
    target.submitComment = null;
    target.rvTagHobby = null;
    target.tvSelectTag = null;
    target.editTagDes = null;
    target.allDesTag = null;
    target.aviEditTag = null;
  }
}

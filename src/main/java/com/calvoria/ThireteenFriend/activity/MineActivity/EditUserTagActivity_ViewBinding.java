/*
 * Fills the bound view fields of EditUserTagActivity by looking up each id under a root view and
 * casting it to the field's declared type. ButterKnife.bind(activity) reaches this class through
 * the one-argument constructor, which uses the window's decor view as the root. unbind nulls every
 * field again and can run only once.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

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

public class EditUserTagActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private EditUserTagActivity target;

  @UiThread
  public EditUserTagActivity_ViewBinding(EditUserTagActivity target) {
    // The decor view is the top of the activity's window, so every id in its inflated layout can
    // be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserTagActivity_ViewBinding(EditUserTagActivity target, View source) {
    this.target = target;

    // Each lookup is required: the quoted field description is what names the field in the
    // exception thrown when the id is missing or has the wrong view type.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tvSubmitComment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    target.submitComment = Utils.findRequiredViewAsType(source, R.id.submit_comment, "field 'submitComment'", RelativeLayout.class);
    target.rvTagHobby = Utils.findRequiredViewAsType(source, R.id.rv_tag_hobby, "field 'rvTagHobby'", TextView.class);
    target.tvSelectTag = Utils.findRequiredViewAsType(source, R.id.tv_select_tag, "field 'tvSelectTag'", TextView.class);
    target.editTagDes = Utils.findRequiredViewAsType(source, R.id.edit_tag_des, "field 'editTagDes'", TagLayout.class);
    target.allDesTag = Utils.findRequiredViewAsType(source, R.id.all_des_tag, "field 'allDesTag'", TagLayout.class);
    target.aviEditTag = Utils.findRequiredViewAsType(source, R.id.avi_edit_tag, "field 'aviEditTag'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserTagActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once the binding is
    // released.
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

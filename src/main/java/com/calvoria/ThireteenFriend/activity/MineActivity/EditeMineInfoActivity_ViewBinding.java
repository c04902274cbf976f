/*
 * Sets the activity's seven view fields from views found by id under a root view, and can clear
 * them again. The one-argument constructor uses the window's decor view as that root. unbind works
 * once: it drops its target first, then nulls every field, so a second call throws
 * IllegalStateException.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class EditeMineInfoActivity_ViewBinding implements Unbinder {
  private EditeMineInfoActivity target;

  @UiThread
  public EditeMineInfoActivity_ViewBinding(EditeMineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditeMineInfoActivity_ViewBinding(EditeMineInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error when the id is missing or the view has another type. The
    // field name is passed in so that the message says which field could not be bound.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tvSubmitComment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    target.submitComment = Utils.findRequiredViewAsType(source, R.id.submit_comment, "field 'submitComment'", RelativeLayout.class);
    target.mineinfoEdit = Utils.findRequiredViewAsType(source, R.id.mineinfo_edit, "field 'mineinfoEdit'", EditText.class);
    target.aviMineinfo = Utils.findRequiredViewAsType(source, R.id.avi_mineinfo, "field 'aviMineinfo'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditeMineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tvSubmitComment = null;
    target.submitComment = null;
    target.mineinfoEdit = null;
    target.aviMineinfo = null;
  }
}

/*
 * Fills the activity's view fields from a root view and clears them again. The one-argument
 * constructor uses the window's decor view as the root. The two-argument one looks up each id and
 * casts it to the field's type. unbind nulls every field and can run only once per binding.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class UploadMineWeiActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so it also records whether the bindings are still
   * live.
   */
  private UploadMineWeiActivity target;

  @UiThread
  public UploadMineWeiActivity_ViewBinding(UploadMineWeiActivity target) {
    // The decor view is the window's top view, so every id in the activity layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadMineWeiActivity_ViewBinding(UploadMineWeiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, and the error
    // names the field.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tvSubmitComment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    target.submitComment = Utils.findRequiredViewAsType(source, R.id.submit_comment, "field 'submitComment'", RelativeLayout.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.etEditUserwei = Utils.findRequiredViewAsType(source, R.id.et_edit_userwei, "field 'etEditUserwei'", EditText.class);
    target.rlLoc = Utils.findRequiredViewAsType(source, R.id.rl_loc, "field 'rlLoc'", LinearLayout.class);
    target.rl_upload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'rl_upload'", RelativeLayout.class);
    target.ivAddWeixin = Utils.findRequiredViewAsType(source, R.id.iv_add_weixin, "field 'ivAddWeixin'", ImageView.class);
    target.aviEditTag = Utils.findRequiredViewAsType(source, R.id.avi_edit_tag, "field 'aviEditTag'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadMineWeiActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from keeping these views after unbind.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tvSubmitComment = null;
    target.submitComment = null;
    target.tvWeixin = null;
    target.etEditUserwei = null;
    target.rlLoc = null;
    target.rl_upload = null;
    target.ivAddWeixin = null;
    target.aviEditTag = null;
  }
}

/*
 * Connects each view field of FindFabuActivity to the view with the matching id in its layout, and
 * clears those fields again. The two-argument constructor looks every id up under source and fails
 * at once if a view is missing or has the wrong type. The one-argument form uses the activity's
 * window decor view as source. unbind works only once: it drops target first and then nulls every
 * bound field.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.TagLayout;

public class FindFabuActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private FindFabuActivity target;

  @UiThread
  public FindFabuActivity_ViewBinding(FindFabuActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindFabuActivity_ViewBinding(FindFabuActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message if the id is absent or the view is
    // not a RelativeLayout.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlFabu = Utils.findRequiredViewAsType(source, R.id.rl_fabu, "field 'rlFabu'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", RelativeLayout.class);
    target.edtFabu = Utils.findRequiredViewAsType(source, R.id.edt_fabu, "field 'edtFabu'", EditText.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.llSelectTag = Utils.findRequiredViewAsType(source, R.id.ll_select_tag, "field 'llSelectTag'", LinearLayout.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    target.llSelectLoc = Utils.findRequiredViewAsType(source, R.id.ll_select_loc, "field 'llSelectLoc'", LinearLayout.class);
    target.avi_find_fabutxt = Utils.findRequiredViewAsType(source, R.id.avi_find_fabutxt, "field 'avi_find_fabutxt'", AVLoadingIndicatorView.class);
    target.motionedUser = Utils.findRequiredViewAsType(source, R.id.motioned_user, "field 'motionedUser'", TagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFabuActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the activity; they must not be used
    // after this point.
    target.rlBack = null;
    target.rlFabu = null;
    target.topTitle = null;
    target.edtFabu = null;
    target.tvTag = null;
    target.llSelectTag = null;
    target.tvLoc = null;
    target.llSelectLoc = null;
    target.avi_find_fabutxt = null;
    target.motionedUser = null;
  }
}

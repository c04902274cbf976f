/*
 * Looks up the seventeen view fields of a FabuDateActivity by resource id inside one root view and
 * assigns each to the activity, then sets them all back to null in unbind. Each lookup uses Butter
 * Knife's findRequiredViewAsType, which throws if the id is absent from the root or the found view
 * has another class. The quoted field name passed with each lookup is used only in that error
 * message. Binding happens once, in a constructor, and unbind may run only once afterwards.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public class FabuDateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value marks the bindings as already
   * cleared.
   */
  private FabuDateActivity target;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set or every
   * required lookup throws.
   */
  @UiThread
  public FabuDateActivity_ViewBinding(FabuDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabuDateActivity_ViewBinding(FabuDateActivity target, View source) {
    this.target = target;

    // Each lookup is independent, so the order of these assignments does not matter.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mineFabu = Utils.findRequiredViewAsType(source, R.id.mine_fabu, "field 'mineFabu'", RelativeLayout.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.maleEditinfoHeight = Utils.findRequiredViewAsType(source, R.id.male_editinfo_height, "field 'maleEditinfoHeight'", TextView.class);
    target.llEditHeight = Utils.findRequiredViewAsType(source, R.id.ll_edit_height, "field 'llEditHeight'", LinearLayout.class);
    target.maleEditinfoWeight = Utils.findRequiredViewAsType(source, R.id.male_editinfo_weight, "field 'maleEditinfoWeight'", TextView.class);
    target.llEditWeight = Utils.findRequiredViewAsType(source, R.id.ll_edit_weight, "field 'llEditWeight'", LinearLayout.class);
    target.maleEditinfoDatearea = Utils.findRequiredViewAsType(source, R.id.male_editinfo_datearea, "field 'maleEditinfoDatearea'", TextView.class);
    target.llEditDatearea = Utils.findRequiredViewAsType(source, R.id.ll_edit_datearea, "field 'llEditDatearea'", LinearLayout.class);
    target.llEditMaleask = Utils.findRequiredViewAsType(source, R.id.ll_edit_maleask, "field 'llEditMaleask'", LinearLayout.class);
    target.maleEditinfoMaleask = Utils.findRequiredViewAsType(source, R.id.male_editinfo_maleask, "field 'maleEditinfoMaleask'", TextView.class);
    target.maleEditinfoTag = Utils.findRequiredViewAsType(source, R.id.male_editinfo_tag, "field 'maleEditinfoTag'", TagLayout.class);
    target.maleEditinfoLiketype = Utils.findRequiredViewAsType(source, R.id.male_editinfo_liketype, "field 'maleEditinfoLiketype'", EditText.class);
    target.maleEditinfoPhoto = Utils.findRequiredViewAsType(source, R.id.male_editinfo_photo, "field 'maleEditinfoPhoto'", RecyclerView.class);
    target.maleEditinfoSavebtn = Utils.findRequiredViewAsType(source, R.id.male_editinfo_savebtn, "field 'maleEditinfoSavebtn'", TextView.class);
    target.aviMaleEditinfo = Utils.findRequiredViewAsType(source, R.id.avi_male_editinfo, "field 'aviMaleEditinfo'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a second unbind
    // call hits the null check and throws instead of clearing twice.
    FabuDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field of the activity reads null, so code that touches these
    // views after unbind gets a NullPointerException rather than a detached view.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.mineFabu = null;
    target.toolbarCitymatch = null;
    target.maleEditinfoHeight = null;
    target.llEditHeight = null;
    target.maleEditinfoWeight = null;
    target.llEditWeight = null;
    target.maleEditinfoDatearea = null;
    target.llEditDatearea = null;
    target.llEditMaleask = null;
    target.maleEditinfoMaleask = null;
    target.maleEditinfoTag = null;
    target.maleEditinfoLiketype = null;
    target.maleEditinfoPhoto = null;
    target.maleEditinfoSavebtn = null;
    target.aviMaleEditinfo = null;
  }
}

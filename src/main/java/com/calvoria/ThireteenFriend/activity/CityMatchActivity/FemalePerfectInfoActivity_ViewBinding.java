/*
 * Looks up the seventeen view fields of a FemalePerfectInfoActivity by resource id in one root
 * view and assigns them to the activity, then nulls the same set in unbind. Each lookup uses
 * Butter Knife's findRequiredViewAsType, which throws if the id is absent from the layout or the
 * found view is not of the requested class. The quoted field name passed with each lookup appears
 * only in that error message. Binding runs once, in a constructor, and unbind may run only once
 * afterwards.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class FemalePerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private FemalePerfectInfoActivity target;

  @UiThread
  public FemalePerfectInfoActivity_ViewBinding(FemalePerfectInfoActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FemalePerfectInfoActivity_ViewBinding(FemalePerfectInfoActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so their order does not matter, but every id must
    // exist in the layout.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mineFabu = Utils.findRequiredViewAsType(source, R.id.mine_fabu, "field 'mineFabu'", RelativeLayout.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.maleEditinfoPhoto = Utils.findRequiredViewAsType(source, R.id.male_editinfo_photo, "field 'maleEditinfoPhoto'", RecyclerView.class);
    target.maleEditinfoBirthday = Utils.findRequiredViewAsType(source, R.id.male_editinfo_birthday, "field 'maleEditinfoBirthday'", TextView.class);
    target.llEditBirthday = Utils.findRequiredViewAsType(source, R.id.ll_edit_birthday, "field 'llEditBirthday'", LinearLayout.class);
    target.maleEditinfoHeight = Utils.findRequiredViewAsType(source, R.id.male_editinfo_height, "field 'maleEditinfoHeight'", TextView.class);
    target.llEditHeight = Utils.findRequiredViewAsType(source, R.id.ll_edit_height, "field 'llEditHeight'", LinearLayout.class);
    target.maleEditinfoWeight = Utils.findRequiredViewAsType(source, R.id.male_editinfo_weight, "field 'maleEditinfoWeight'", TextView.class);
    target.llEditWeight = Utils.findRequiredViewAsType(source, R.id.ll_edit_weight, "field 'llEditWeight'", LinearLayout.class);
    target.maleEditinfoIntro = Utils.findRequiredViewAsType(source, R.id.male_editinfo_intro, "field 'maleEditinfoIntro'", EditText.class);
    target.maleEditinfoWechat = Utils.findRequiredViewAsType(source, R.id.male_editinfo_wechat, "field 'maleEditinfoWechat'", TextView.class);
    target.llEditWechat = Utils.findRequiredViewAsType(source, R.id.ll_edit_wechat, "field 'llEditWechat'", LinearLayout.class);
    target.maleEditinfoWecode = Utils.findRequiredViewAsType(source, R.id.male_editinfo_wecode, "field 'maleEditinfoWecode'", ImageView.class);
    target.maleEditinfoSavebtn = Utils.findRequiredViewAsType(source, R.id.male_editinfo_savebtn, "field 'maleEditinfoSavebtn'", TextView.class);
    target.aviMaleEditinfo = Utils.findRequiredViewAsType(source, R.id.avi_male_editinfo, "field 'aviMaleEditinfo'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and nulling the field before clearing the views makes a repeated unbind throw
    // IllegalStateException rather than clear twice.
    FemalePerfectInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field of the activity reads null, so any access to these views
    // after unbind throws NullPointerException.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.mineFabu = null;
    target.toolbarCitymatch = null;
    target.maleEditinfoPhoto = null;
    target.maleEditinfoBirthday = null;
    target.llEditBirthday = null;
    target.maleEditinfoHeight = null;
    target.llEditHeight = null;
    target.maleEditinfoWeight = null;
    target.llEditWeight = null;
    target.maleEditinfoIntro = null;
    target.maleEditinfoWechat = null;
    target.llEditWechat = null;
    target.maleEditinfoWecode = null;
    target.maleEditinfoSavebtn = null;
    target.aviMaleEditinfo = null;
  }
}

/*
 * ButterKnife view binding for LevelActivity that copies twenty-one views from a root view into
 * the activity's fields and clears them again in unbind. No click listeners are attached here, so
 * unbind only nulls fields. Each field's type must match the layout: the custom grid, pager and
 * loading indicator are checked the same way as framework widgets.
 */
package com.calvoria.ThireteenFriend.activity.LevelUpActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.ViewPager.UltraViewPager;

public class LevelActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as spent.
   */
  private LevelActivity target;

  @UiThread
  public LevelActivity_ViewBinding(LevelActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelActivity_ViewBinding(LevelActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or its view is of another class, quoting the
    // field name, so a layout mismatch fails here rather than later as a null field.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tvMineFabu = Utils.findRequiredViewAsType(source, R.id.tv_mine_fabu, "field 'tvMineFabu'", TextView.class);
    target.mineFabu = Utils.findRequiredViewAsType(source, R.id.mine_fabu, "field 'mineFabu'", RelativeLayout.class);
    // The pager, grid and indicator are custom classes; the layout must declare these exact types,
    // or the cast check fails.
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", UltraViewPager.class);
    target.lrM = Utils.findRequiredViewAsType(source, R.id.lr_m, "field 'lrM'", LinearLayout.class);
    target.selectDateArea = Utils.findRequiredViewAsType(source, R.id.select_date_area, "field 'selectDateArea'", TextView.class);
    target.gridQuanx = Utils.findRequiredViewAsType(source, R.id.grid_quanx, "field 'gridQuanx'", MyGridView.class);
    target.ivConsult = Utils.findRequiredViewAsType(source, R.id.iv_consult, "field 'ivConsult'", ImageView.class);
    target.llLevelUp = Utils.findRequiredViewAsType(source, R.id.ll_level_up, "field 'llLevelUp'", LinearLayout.class);
    target.currLevelTip = Utils.findRequiredViewAsType(source, R.id.curr_level_tip, "field 'currLevelTip'", TextView.class);
    target.levelEndDate = Utils.findRequiredViewAsType(source, R.id.level_end_date, "field 'levelEndDate'", TextView.class);
    target.hasLevelUp = Utils.findRequiredViewAsType(source, R.id.has_level_up, "field 'hasLevelUp'", LinearLayout.class);
    target.lrBottom = Utils.findRequiredViewAsType(source, R.id.lr_bottom, "field 'lrBottom'", RelativeLayout.class);
    target.levelupLay = Utils.findRequiredViewAsType(source, R.id.levelup_lay, "field 'levelupLay'", RelativeLayout.class);
    target.tvLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_level_tip, "field 'tvLevelTip'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.aviLevel = Utils.findRequiredViewAsType(source, R.id.avi_level, "field 'aviLevel'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelActivity target = this.target;
    // Calling unbind twice throws, which exposes a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored reference before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Each field set in the constructor is nulled, letting the views be collected even while the
    // activity object still exists.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tvMineFabu = null;
    target.mineFabu = null;
    target.ultraViewpager = null;
    target.lrM = null;
    target.selectDateArea = null;
    target.gridQuanx = null;
    target.ivConsult = null;
    target.llLevelUp = null;
    target.currLevelTip = null;
    target.levelEndDate = null;
    target.hasLevelUp = null;
    target.lrBottom = null;
    target.levelupLay = null;
    target.tvLevelTip = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.aviLevel = null;
  }
}

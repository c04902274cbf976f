/*
 * ButterKnife view binding for VipDetailActivity. The constructor finds each view in a root view
 * and writes it into the activity's fields; five of them, the vip_one to vip_five rows, also get
 * click listeners that forward the clicked view to target.onViewClicked, so that one method must
 * tell the rows apart by the view it receives. The raw row views are kept in this object so unbind
 * can detach their listeners after nulling each field, and unbind may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class VipDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, cleared by unbind; a null value means the bindings are already gone.
   */
  private VipDetailActivity target;

  /**
   * Kept apart from the activity's own field so unbind can still reach the view to remove its
   * listener after that field is nulled.
   */
  private View vipOneView;

  private View vipTwoView;

  private View vipThreeView;

  private View vipFourView;

  private View vipFiveView;

  @UiThread
  public VipDetailActivity_ViewBinding(VipDetailActivity target) {
    // Roots the lookups at the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipDetailActivity_ViewBinding(final VipDetailActivity target, View source) {
    this.target = target;

    // Plain fields use findRequiredViewAsType, which throws if the id is missing or the view is of
    // another class.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    // Reused for each clickable row, which needs the untyped View to attach a listener and the
    // cast value for the field.
    View view;
    // findRequiredView and castView are split so the same View both fills the typed field and is
    // stored for listener removal; the message names the field and the method for either failure.
    view = Utils.findRequiredView(source, R.id.vip_one, "field 'vipOne' and method 'onViewClicked'");
    target.vipOne = Utils.castView(view, R.id.vip_one, "field 'vipOne'", LinearLayout.class);
    vipOneView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked row itself, so onViewClicked can branch on its id; the same call
        // serves all five rows.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_two, "field 'vipTwo' and method 'onViewClicked'");
    target.vipTwo = Utils.castView(view, R.id.vip_two, "field 'vipTwo'", LinearLayout.class);
    vipTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_three, "field 'vipThree' and method 'onViewClicked'");
    target.vipThree = Utils.castView(view, R.id.vip_three, "field 'vipThree'", LinearLayout.class);
    vipThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_four, "field 'vipFour' and method 'onViewClicked'");
    target.vipFour = Utils.castView(view, R.id.vip_four, "field 'vipFour'", LinearLayout.class);
    vipFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_five, "field 'vipFive' and method 'onViewClicked'");
    target.vipFive = Utils.castView(view, R.id.vip_five, "field 'vipFive'", LinearLayout.class);
    vipFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views have no listeners and are looked up the same way as the fields at the
    // top.
    target.desImg1 = Utils.findRequiredViewAsType(source, R.id.des_img1, "field 'desImg1'", ImageView.class);
    target.desImg2 = Utils.findRequiredViewAsType(source, R.id.des_img2, "field 'desImg2'", ImageView.class);
    target.desImg3 = Utils.findRequiredViewAsType(source, R.id.des_img3, "field 'desImg3'", ImageView.class);
    target.desImg4 = Utils.findRequiredViewAsType(source, R.id.des_img4, "field 'desImg4'", ImageView.class);
    target.desImg5 = Utils.findRequiredViewAsType(source, R.id.des_img5, "field 'desImg5'", ImageView.class);
    target.vdOne = Utils.findRequiredViewAsType(source, R.id.vd_one, "field 'vdOne'", ImageView.class);
    target.vdTwo = Utils.findRequiredViewAsType(source, R.id.vd_two, "field 'vdTwo'", ImageView.class);
    target.vdThree = Utils.findRequiredViewAsType(source, R.id.vd_three, "field 'vdThree'", ImageView.class);
    target.vdFour = Utils.findRequiredViewAsType(source, R.id.vd_four, "field 'vdFour'", ImageView.class);
    target.vdFive = Utils.findRequiredViewAsType(source, R.id.vd_five, "field 'vdFive'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    target.vdOneadd = Utils.findRequiredViewAsType(source, R.id.vd_oneadd, "field 'vdOneadd'", ImageView.class);
    target.vdTwoadd = Utils.findRequiredViewAsType(source, R.id.vd_twoadd, "field 'vdTwoadd'", ImageView.class);
    target.vdThreeadd = Utils.findRequiredViewAsType(source, R.id.vd_threeadd, "field 'vdThreeadd'", ImageView.class);
    target.vdFouradd = Utils.findRequiredViewAsType(source, R.id.vd_fouradd, "field 'vdFouradd'", ImageView.class);
    target.vdFiveadd = Utils.findRequiredViewAsType(source, R.id.vd_fiveadd, "field 'vdFiveadd'", ImageView.class);
    target.ivConsult = Utils.findRequiredViewAsType(source, R.id.iv_consult, "field 'ivConsult'", ImageView.class);
    target.tvLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_level_tip, "field 'tvLevelTip'", TextView.class);
    target.llLevelUp = Utils.findRequiredViewAsType(source, R.id.ll_level_up, "field 'llLevelUp'", LinearLayout.class);
    target.currLevelTip = Utils.findRequiredViewAsType(source, R.id.curr_level_tip, "field 'currLevelTip'", TextView.class);
    target.levelEndDate = Utils.findRequiredViewAsType(source, R.id.level_end_date, "field 'levelEndDate'", TextView.class);
    target.hasLevelUp = Utils.findRequiredViewAsType(source, R.id.has_level_up, "field 'hasLevelUp'", LinearLayout.class);
    target.lrBottom = Utils.findRequiredViewAsType(source, R.id.lr_bottom, "field 'lrBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipDetailActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even while the activity object still exists.
    target.rl_container = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.vipOne = null;
    target.vipTwo = null;
    target.vipThree = null;
    target.vipFour = null;
    target.vipFive = null;
    target.desImg1 = null;
    target.desImg2 = null;
    target.desImg3 = null;
    target.desImg4 = null;
    target.desImg5 = null;
    target.vdOne = null;
    target.vdTwo = null;
    target.vdThree = null;
    target.vdFour = null;
    target.vdFive = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.vdOneadd = null;
    target.vdTwoadd = null;
    target.vdThreeadd = null;
    target.vdFouradd = null;
    target.vdFiveadd = null;
    target.ivConsult = null;
    target.tvLevelTip = null;
    target.llLevelUp = null;
    target.currLevelTip = null;
    target.levelEndDate = null;
    target.hasLevelUp = null;
    target.lrBottom = null;

    // Removing each listener breaks the link from the row view back to the activity captured by
    // that listener, then the stored view itself is released.
    vipOneView.setOnClickListener(null);
    vipOneView = null;
    vipTwoView.setOnClickListener(null);
    vipTwoView = null;
    vipThreeView.setOnClickListener(null);
    vipThreeView = null;
    vipFourView.setOnClickListener(null);
    vipFourView = null;
    vipFiveView.setOnClickListener(null);
    vipFiveView = null;
  }
}

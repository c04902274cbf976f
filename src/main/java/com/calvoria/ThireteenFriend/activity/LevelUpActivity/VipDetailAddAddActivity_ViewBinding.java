/*
 * Binds a larger layout variant with Butter Knife: 46 view fields of the target activity are
 * filled, and seven of those views are wired to the activity's single click handler. The
 * constructor walks the ids in a fixed order, casting each view to its declared widget type. For
 * the seven clickable views it also keeps a private reference here. unbind() uses those references
 * to detach the listeners after it has nulled every activity field. Construction must happen once
 * the layout is in the source tree, and unbind() may run only once.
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

/**
 * Links one activity instance to its views. The target and the seven clickable views stay
 * referenced here until unbind() releases them.
 */
public class VipDetailAddAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the bindings are already
   * gone and unbind() will throw.
   */
  private VipDetailAddAddActivity target;

  /**
   * Each view field kept here pairs with a target field of the same view. The target copy is
   * nulled first in unbind(), so this copy is what the listener removal uses.
   */
  private View viewVipOne;

  private View viewVipTwo;

  private View viewVipThree;

  private View viewVipFour;

  private View viewVipFive;

  /**
   * viewVipOnee and viewVipTwoo belong to two more clickable rows. These rows are bound later in
   * the constructor, between the text views, rather than with the first five.
   */
  private View viewVipOnee;

  private View viewVipTwoo;

  @UiThread
  public VipDetailAddAddActivity_ViewBinding(VipDetailAddAddActivity target) {
    // Uses the decor view, so the ids are searched across the entire window. The activity's layout
    // must therefore be inflated before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipDetailAddAddActivity_ViewBinding(final VipDetailAddAddActivity target, View source) {
    this.target = target;

    View view;
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    // Unlike the shorter variant, all five vip rows here get a listener. The lookup result is cast
    // into the field and also kept for unbind().
    view = Utils.findRequiredView(source, R.id.vip_one, "field 'vipOne' and method 'onViewClicked'");
    target.vipOne = Utils.castView(view, R.id.vip_one, "field 'vipOne'", LinearLayout.class);
    viewVipOne = view;
    // The debouncing listener ignores repeat clicks until the main thread has run again, so rapid
    // taps on any row produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onViewClicked(View). The activity must branch on
        // the clicked view's id to know which of the seven rows was pressed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_two, "field 'vipTwo' and method 'onViewClicked'");
    target.vipTwo = Utils.castView(view, R.id.vip_two, "field 'vipTwo'", LinearLayout.class);
    viewVipTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_three, "field 'vipThree' and method 'onViewClicked'");
    target.vipThree = Utils.castView(view, R.id.vip_three, "field 'vipThree'", LinearLayout.class);
    viewVipThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vipFour and vipFive are clickable here, whereas the shorter layout binds them as plain
    // fields.
    view = Utils.findRequiredView(source, R.id.vip_four, "field 'vipFour' and method 'onViewClicked'");
    target.vipFour = Utils.castView(view, R.id.vip_four, "field 'vipFour'", LinearLayout.class);
    viewVipFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_five, "field 'vipFive' and method 'onViewClicked'");
    target.vipFive = Utils.castView(view, R.id.vip_five, "field 'vipFive'", LinearLayout.class);
    viewVipFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.desImg1 = Utils.findRequiredViewAsType(source, R.id.des_img1, "field 'desImg1'", ImageView.class);
    target.desImg2 = Utils.findRequiredViewAsType(source, R.id.des_img2, "field 'desImg2'", ImageView.class);
    target.desImg3 = Utils.findRequiredViewAsType(source, R.id.des_img3, "field 'desImg3'", ImageView.class);
    // desImg4 through desImg7 exist only in this layout, so the layout must define all seven
    // des_img ids or construction fails.
    target.desImg4 = Utils.findRequiredViewAsType(source, R.id.des_img4, "field 'desImg4'", ImageView.class);
    target.desImg5 = Utils.findRequiredViewAsType(source, R.id.des_img5, "field 'desImg5'", ImageView.class);
    target.desImg6 = Utils.findRequiredViewAsType(source, R.id.des_img6, "field 'desImg6'", ImageView.class);
    target.desImg7 = Utils.findRequiredViewAsType(source, R.id.des_img7, "field 'desImg7'", ImageView.class);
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
    // vdOnee and tvSix come before their row vipOnee. The order changes only which missing id is
    // reported first, not the result.
    target.vdOnee = Utils.findRequiredViewAsType(source, R.id.vd_onee, "field 'vdOnee'", ImageView.class);
    target.tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvSix'", TextView.class);
    // Sixth clickable row. Its listener works the same way as the first five, and it has its own
    // field so unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.vip_onee, "field 'vipOnee' and method 'onViewClicked'");
    target.vipOnee = Utils.castView(view, R.id.vip_onee, "field 'vipOnee'", LinearLayout.class);
    viewVipOnee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vdTwoo = Utils.findRequiredViewAsType(source, R.id.vd_twoo, "field 'vdTwoo'", ImageView.class);
    target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tvSeven'", TextView.class);
    // Seventh and last clickable row, paired with vdTwoo and tvSeven bound just above it.
    view = Utils.findRequiredView(source, R.id.vip_twoo, "field 'vipTwoo' and method 'onViewClicked'");
    target.vipTwoo = Utils.castView(view, R.id.vip_twoo, "field 'vipTwoo'", LinearLayout.class);
    viewVipTwoo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Seven add images here, against three in the shorter layout.
    target.vdOneadd = Utils.findRequiredViewAsType(source, R.id.vd_oneadd, "field 'vdOneadd'", ImageView.class);
    target.vdTwoadd = Utils.findRequiredViewAsType(source, R.id.vd_twoadd, "field 'vdTwoadd'", ImageView.class);
    target.vdThreeadd = Utils.findRequiredViewAsType(source, R.id.vd_threeadd, "field 'vdThreeadd'", ImageView.class);
    target.vdFouradd = Utils.findRequiredViewAsType(source, R.id.vd_fouradd, "field 'vdFouradd'", ImageView.class);
    target.vdFiveadd = Utils.findRequiredViewAsType(source, R.id.vd_fiveadd, "field 'vdFiveadd'", ImageView.class);
    target.vdSixadd = Utils.findRequiredViewAsType(source, R.id.vd_sixadd, "field 'vdSixadd'", ImageView.class);
    target.vdSevenadd = Utils.findRequiredViewAsType(source, R.id.vd_sevenadd, "field 'vdSevenadd'", ImageView.class);
    target.ivConsult = Utils.findRequiredViewAsType(source, R.id.iv_consult, "field 'ivConsult'", ImageView.class);
    target.tvLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_level_tip, "field 'tvLevelTip'", TextView.class);
    target.llLevelUp = Utils.findRequiredViewAsType(source, R.id.ll_level_up, "field 'llLevelUp'", LinearLayout.class);
    target.currLevelTip = Utils.findRequiredViewAsType(source, R.id.curr_level_tip, "field 'currLevelTip'", TextView.class);
    target.levelEndDate = Utils.findRequiredViewAsType(source, R.id.level_end_date, "field 'levelEndDate'", TextView.class);
    target.hasLevelUp = Utils.findRequiredViewAsType(source, R.id.has_level_up, "field 'hasLevelUp'", LinearLayout.class);
    // After this line all 46 fields are set. A throw partway through leaves earlier fields set and
    // later ones untouched.
    target.lrBottom = Utils.findRequiredViewAsType(source, R.id.lr_bottom, "field 'lrBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipDetailAddAddActivity target = this.target;
    // Stops a repeated unbind() before it reaches the view fields below, which a first call has
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails at the guard.
    this.target = null;

    // Nulls all 46 fields set by the constructor so the activity stops pointing at its views.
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
    target.desImg6 = null;
    target.desImg7 = null;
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
    target.vdOnee = null;
    target.tvSix = null;
    target.vipOnee = null;
    target.vdTwoo = null;
    target.tvSeven = null;
    target.vipTwoo = null;
    target.vdOneadd = null;
    target.vdTwoadd = null;
    target.vdThreeadd = null;
    target.vdFouradd = null;
    target.vdFiveadd = null;
    target.vdSixadd = null;
    target.vdSevenadd = null;
    target.ivConsult = null;
    target.tvLevelTip = null;
    target.llLevelUp = null;
    target.currLevelTip = null;
    target.levelEndDate = null;
    target.hasLevelUp = null;
    target.lrBottom = null;

    // Each anonymous listener captures target. Setting it to null removes the last link from these
    // views back to the activity through this binding.
    viewVipOne.setOnClickListener(null);
    viewVipOne = null;
    viewVipTwo.setOnClickListener(null);
    viewVipTwo = null;
    viewVipThree.setOnClickListener(null);
    viewVipThree = null;
    viewVipFour.setOnClickListener(null);
    viewVipFour = null;
    viewVipFive.setOnClickListener(null);
    viewVipFive = null;
    // The last two listeners removed belong to the rows bound mid-constructor. There are seven
    // removals in all, one for each listener set.
    viewVipOnee.setOnClickListener(null);
    viewVipOnee = null;
    viewVipTwoo.setOnClickListener(null);
    viewVipTwoo = null;
  }
}

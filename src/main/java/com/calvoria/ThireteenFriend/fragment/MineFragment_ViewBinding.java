/*
 * Connects MineFragment's profile-screen widget fields to views found by id under a root view, and
 * clears them again on unbind. The constructor assigns each field in order through ButterKnife's
 * required lookups. unbind detaches the fragment reference and sets every one of those same fields
 * back to null, in the same order.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value means the bindings have already been cleared.
   */
  private MineFragment target;

  /**
   * Must run on the UI thread because it looks up views in the hierarchy.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Every lookup is required: if an id is missing or its view has a different class, this
    // throws, and fields assigned on earlier lines stay set.
    target.srlMine = Utils.findRequiredViewAsType(source, R.id.srl_mine, "field 'srlMine'", SwipeRefreshLayout.class);
    // The cast follows the declared class, not the name prefix: this field binds a LinearLayout.
    target.rl_edit_profile = Utils.findRequiredViewAsType(source, R.id.rl_edit_profile, "field 'rl_edit_profile'", LinearLayout.class);
    target.ll_mine_container = Utils.findRequiredViewAsType(source, R.id.ll_mine_container, "field 'll_mine_container'", LinearLayout.class);
    target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", SimpleDraweeView.class);
    target.mineIsvip = Utils.findRequiredViewAsType(source, R.id.mine_isvip, "field 'mineIsvip'", ImageView.class);
    target.mineUsername = Utils.findRequiredViewAsType(source, R.id.mine_username, "field 'mineUsername'", TextView.class);
    target.mineSexFemale = Utils.findRequiredViewAsType(source, R.id.mine_sex_female, "field 'mineSexFemale'", TextView.class);
    target.mineSexMale = Utils.findRequiredViewAsType(source, R.id.mine_sex_male, "field 'mineSexMale'", TextView.class);
    target.mineMiaihao = Utils.findRequiredViewAsType(source, R.id.mine_miaihao, "field 'mineMiaihao'", TextView.class);
    target.mineCarenum = Utils.findRequiredViewAsType(source, R.id.mine_carenum, "field 'mineCarenum'", TextView.class);
    target.mineFannum = Utils.findRequiredViewAsType(source, R.id.mine_fannum, "field 'mineFannum'", TextView.class);
    target.mineFindnum = Utils.findRequiredViewAsType(source, R.id.mine_findnum, "field 'mineFindnum'", TextView.class);
    target.llVipContainer = Utils.findRequiredViewAsType(source, R.id.ll_vip_container, "field 'llVipContainer'", LinearLayout.class);
    target.llWalletContainer = Utils.findRequiredViewAsType(source, R.id.ll_wallet_container, "field 'llWalletContainer'", LinearLayout.class);
    // This container binds a RelativeLayout, so the layout file must declare that class for the
    // id.
    target.llSettingContainer = Utils.findRequiredViewAsType(source, R.id.ll_setting_container, "field 'llSettingContainer'", RelativeLayout.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.llAboutContainer = Utils.findRequiredViewAsType(source, R.id.ll_about_container, "field 'llAboutContainer'", LinearLayout.class);
    target.llAdviceContainer = Utils.findRequiredViewAsType(source, R.id.ll_advice_container, "field 'llAdviceContainer'", LinearLayout.class);
    target.aviMine = Utils.findRequiredViewAsType(source, R.id.avi_mine, "field 'aviMine'", AVLoadingIndicatorView.class);
    target.careContainer = Utils.findRequiredViewAsType(source, R.id.care_container, "field 'careContainer'", LinearLayout.class);
    target.fanContainer = Utils.findRequiredViewAsType(source, R.id.fan_container, "field 'fanContainer'", LinearLayout.class);
    target.findContainer = Utils.findRequiredViewAsType(source, R.id.find_container, "field 'findContainer'", LinearLayout.class);
    target.llAppvipContainer = Utils.findRequiredViewAsType(source, R.id.ll_appvip_container, "field 'llAppvipContainer'", LinearLayout.class);
    target.llVistorContainer = Utils.findRequiredViewAsType(source, R.id.ll_vistor_container, "field 'llVistorContainer'", LinearLayout.class);
    target.ivViewNum = Utils.findRequiredViewAsType(source, R.id.iv_view_num, "field 'ivViewNum'", ImageView.class);
    // Spelled as the field and id are spelled; renaming either one breaks this lookup.
    target.rlVoiceContaienr = Utils.findRequiredViewAsType(source, R.id.rl_voice_contaienr, "field 'rlVoiceContaienr'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is nulled, so the clearing below still
    // has a target.
    MineFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means that a repeated call hits the check above.
    this.target = null;

    // Every field assigned in the constructor is reset here in the same order; a field added to
    // one list must be added to the other.
    target.srlMine = null;
    target.rl_edit_profile = null;
    target.ll_mine_container = null;
    target.mineAvatar = null;
    target.mineIsvip = null;
    target.mineUsername = null;
    target.mineSexFemale = null;
    target.mineSexMale = null;
    target.mineMiaihao = null;
    target.mineCarenum = null;
    target.mineFannum = null;
    target.mineFindnum = null;
    target.llVipContainer = null;
    target.llWalletContainer = null;
    target.llSettingContainer = null;
    target.tvVersionName = null;
    target.llAboutContainer = null;
    target.llAdviceContainer = null;
    target.aviMine = null;
    target.careContainer = null;
    target.fanContainer = null;
    target.findContainer = null;
    target.llAppvipContainer = null;
    target.llVistorContainer = null;
    target.ivViewNum = null;
    // After this, the fragment holds no references to views from the bound hierarchy.
    target.rlVoiceContaienr = null;
  }
}

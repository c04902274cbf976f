/*
 * Looks up every view the user home screen needs in a view hierarchy, stores each one in the
 * matching field of a UserHomeNewActivity, and clears those fields again on unbind. One
 * constructor takes only the activity and searches its window's decor view. The other accepts any
 * root view, so the fields can be filled from another hierarchy. Each lookup fails fast with an
 * exception if an id is absent or has the wrong view type, so the layout and the field types must
 * stay in step. unbind works once per binding: it drops the activity reference first, then nulls
 * each field the constructor set.
 */
package com.calvoria.ThireteenFriend.activity.UserHomeActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundImageView;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.TagLayout;
import com.calvoria.ThireteenFriend.ui.layout.PileLayout;

public class UserHomeNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. The constructor sets it and unbind resets it to null, which
   * is how unbind detects a second call.
   */
  private UserHomeNewActivity target;

  /**
   * Entry for an activity whose content view is already set. It binds against the window's decor
   * view, so each id is searched across the whole window, toolbar and content alike.
   */
  @UiThread
  public UserHomeNewActivity_ViewBinding(UserHomeNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the fields one after another. If a lookup throws, the fields after it are left unset, so
   * the target is only partly bound. It runs on the UI thread because it reads views from the live
   * hierarchy.
   */
  @UiThread
  public UserHomeNewActivity_ViewBinding(UserHomeNewActivity target, View source) {
    this.target = target;

    // Each call finds the view with the given id under source, checks it against the given class
    // and returns it cast. The quoted string only names the field in the exception text when the
    // id is missing or the view's type differs.
    target.userhomeBg = Utils.findRequiredViewAsType(source, R.id.userhome_bg, "field 'userhomeBg'", ImageView.class);
    target.userhomeAvatar = Utils.findRequiredViewAsType(source, R.id.userhome_avatar, "field 'userhomeAvatar'", CircleImageView.class);
    target.userIsvip = Utils.findRequiredViewAsType(source, R.id.user_isvip, "field 'userIsvip'", ImageView.class);
    target.userhomeName = Utils.findRequiredViewAsType(source, R.id.userhome_name, "field 'userhomeName'", TextView.class);
    target.userhomeSex = Utils.findRequiredViewAsType(source, R.id.userhome_sex, "field 'userhomeSex'", TextView.class);
    // userhomeSex and userhomeSexMan are two separate TextViews with their own ids, so the layout
    // must provide both or binding throws.
    target.userhomeSexMan = Utils.findRequiredViewAsType(source, R.id.userhome_sex_man, "field 'userhomeSexMan'", TextView.class);
    target.lastOnlineTime = Utils.findRequiredViewAsType(source, R.id.last_online_time, "field 'lastOnlineTime'", TextView.class);
    target.careNum = Utils.findRequiredViewAsType(source, R.id.care_num, "field 'careNum'", TextView.class);
    target.careContainer = Utils.findRequiredViewAsType(source, R.id.care_container, "field 'careContainer'", RelativeLayout.class);
    target.fanNum = Utils.findRequiredViewAsType(source, R.id.fan_num, "field 'fanNum'", TextView.class);
    target.fanContainer = Utils.findRequiredViewAsType(source, R.id.fan_container, "field 'fanContainer'", RelativeLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarUsername = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'toolbarUsername'", TextView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
    // Toolbar, collapsing layout and app bar are checked against their support-library classes, so
    // the layout must use those exact widget types or the type check fails.
    target.toolbarUserhome = Utils.findRequiredViewAsType(source, R.id.toolbar_userhome, "field 'toolbarUserhome'", Toolbar.class);
    target.collapsingUserhome = Utils.findRequiredViewAsType(source, R.id.collapsing_userhome, "field 'collapsingUserhome'", CollapsingToolbarLayout.class);
    target.appbarUserhome = Utils.findRequiredViewAsType(source, R.id.appbar_userhome, "field 'appbarUserhome'", AppBarLayout.class);
    target.photoOne = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photoOne'", RoundImageView.class);
    target.photoTwo = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photoTwo'", RoundImageView.class);
    target.photoThree = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photoThree'", RoundImageView.class);
    target.photoFour = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photoFour'", RoundImageView.class);
    target.llPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_photo_container, "field 'llPhotoContainer'", LinearLayout.class);
    target.userLoveCode = Utils.findRequiredViewAsType(source, R.id.user_love_code, "field 'userLoveCode'", TextView.class);
    target.userRegDate = Utils.findRequiredViewAsType(source, R.id.user_reg_date, "field 'userRegDate'", TextView.class);
    target.userHometown = Utils.findRequiredViewAsType(source, R.id.user_hometown, "field 'userHometown'", TextView.class);
    target.userHeight = Utils.findRequiredViewAsType(source, R.id.user_height, "field 'userHeight'", TextView.class);
    target.userWeight = Utils.findRequiredViewAsType(source, R.id.user_weight, "field 'userWeight'", TextView.class);
    target.toTag = Utils.findRequiredViewAsType(source, R.id.to_tag, "field 'toTag'", TextView.class);
    target.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", TextView.class);
    target.tlUserTag = Utils.findRequiredViewAsType(source, R.id.tl_user_tag, "field 'tlUserTag'", TagLayout.class);
    target.tlUserHobby = Utils.findRequiredViewAsType(source, R.id.tl_user_hobby, "field 'tlUserHobby'", TagLayout.class);
    // The find* views use ids separate from the userhome ones above. The layout therefore holds a
    // second avatar and VIP image in this block, and each must be present.
    target.findAvatar = Utils.findRequiredViewAsType(source, R.id.find_avatar, "field 'findAvatar'", CircleImageView.class);
    target.findIsvip = Utils.findRequiredViewAsType(source, R.id.find_isvip, "field 'findIsvip'", ImageView.class);
    target.findNickname = Utils.findRequiredViewAsType(source, R.id.find_nickname, "field 'findNickname'", TextView.class);
    // findSex is checked as an ImageView, while userhomeSex above is a TextView. Changing either
    // view in the layout means changing the matching class argument here and the field type in the
    // activity.
    target.findSex = Utils.findRequiredViewAsType(source, R.id.find_sex, "field 'findSex'", ImageView.class);
    target.findVip = Utils.findRequiredViewAsType(source, R.id.find_vip, "field 'findVip'", ImageView.class);
    target.findCreated = Utils.findRequiredViewAsType(source, R.id.find_created, "field 'findCreated'", TextView.class);
    target.findContent = Utils.findRequiredViewAsType(source, R.id.find_content, "field 'findContent'", TextView.class);
    target.findThreadPhotos = Utils.findRequiredViewAsType(source, R.id.find_thread_photos, "field 'findThreadPhotos'", MyGridView.class);
    target.ivSignlePic = Utils.findRequiredViewAsType(source, R.id.iv_signle_pic, "field 'ivSignlePic'", ImageView.class);
    target.findTag = Utils.findRequiredViewAsType(source, R.id.find_tag, "field 'findTag'", TextView.class);
    target.findLoc = Utils.findRequiredViewAsType(source, R.id.find_loc, "field 'findLoc'", TextView.class);
    target.flowLayoutZan = Utils.findRequiredViewAsType(source, R.id.flow_layout_zan, "field 'flowLayoutZan'", PileLayout.class);
    target.findZannum = Utils.findRequiredViewAsType(source, R.id.find_zannum, "field 'findZannum'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    // aviZanLoad is checked as a LottieAnimationView, not the AVLoadingIndicatorView that
    // aviUserhome is bound as further down.
    target.aviZanLoad = Utils.findRequiredViewAsType(source, R.id.avi_zan_load, "field 'aviZanLoad'", LottieAnimationView.class);
    target.flZan = Utils.findRequiredViewAsType(source, R.id.fl_zan, "field 'flZan'", RelativeLayout.class);
    target.ivReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'ivReply'", ImageView.class);
    target.findComnum = Utils.findRequiredViewAsType(source, R.id.find_comnum, "field 'findComnum'", TextView.class);
    target.flReply = Utils.findRequiredViewAsType(source, R.id.fl_reply, "field 'flReply'", RelativeLayout.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvCommentMore = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
    target.llThreadContainer = Utils.findRequiredViewAsType(source, R.id.ll_thread_container, "field 'llThreadContainer'", LinearLayout.class);
    target.scrollingContainer = Utils.findRequiredViewAsType(source, R.id.scrolling_container, "field 'scrollingContainer'", NestedScrollView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", RelativeLayout.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.rlFollow = Utils.findRequiredViewAsType(source, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
    // Fields with underscore names are bound the same way. The name used here must be the field's
    // exact name in the activity, and the quoted string repeats it only for the error text.
    target.ll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'll_bottom_container'", LinearLayout.class);
    // aviUserhome and the fenghao views are required like every other id, so a layout without them
    // makes this constructor throw.
    target.aviUserhome = Utils.findRequiredViewAsType(source, R.id.avi_userhome, "field 'aviUserhome'", AVLoadingIndicatorView.class);
    target.fenghaoYes = Utils.findRequiredViewAsType(source, R.id.fenghao_yes, "field 'fenghaoYes'", TextView.class);
    target.fenghaoState = Utils.findRequiredViewAsType(source, R.id.fenghao_state, "field 'fenghaoState'", RelativeLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.tv_totag = Utils.findRequiredViewAsType(source, R.id.tv_totag, "field 'tv_totag'", TextView.class);
    target.tvHistag = Utils.findRequiredViewAsType(source, R.id.tv_histag, "field 'tvHistag'", TextView.class);
    target.tvHishobby = Utils.findRequiredViewAsType(source, R.id.tv_hishobby, "field 'tvHishobby'", TextView.class);
    target.tv_photo_tit = Utils.findRequiredViewAsType(source, R.id.tv_photo_tit, "field 'tv_photo_tit'", TextView.class);
  }

  /**
   * Releases the activity's references to its views so they no longer hold the old hierarchy.
   * Subclasses that override this must call through, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserHomeNewActivity target = this.target;
    // A second call finds target already null and throws, so each binding object can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the activity even if the binding
    // object itself is kept.
    this.target = null;

    // Nulls the same fields the constructor assigned, in the same order. A field added to the
    // constructor but not here would stay referenced after unbind.
    target.userhomeBg = null;
    target.userhomeAvatar = null;
    target.userIsvip = null;
    target.userhomeName = null;
    target.userhomeSex = null;
    target.userhomeSexMan = null;
    target.lastOnlineTime = null;
    target.careNum = null;
    target.careContainer = null;
    target.fanNum = null;
    target.fanContainer = null;
    target.toolbarBack = null;
    target.toolbarUsername = null;
    target.toolbarMore = null;
    target.toolbarUserhome = null;
    target.collapsingUserhome = null;
    target.appbarUserhome = null;
    target.photoOne = null;
    target.photoTwo = null;
    target.photoThree = null;
    target.photoFour = null;
    target.llPhotoContainer = null;
    target.userLoveCode = null;
    target.userRegDate = null;
    target.userHometown = null;
    target.userHeight = null;
    target.userWeight = null;
    target.toTag = null;
    target.userSign = null;
    target.tlUserTag = null;
    target.tlUserHobby = null;
    target.findAvatar = null;
    target.findIsvip = null;
    target.findNickname = null;
    target.findSex = null;
    target.findVip = null;
    target.findCreated = null;
    target.findContent = null;
    target.findThreadPhotos = null;
    target.ivSignlePic = null;
    target.findTag = null;
    target.findLoc = null;
    target.flowLayoutZan = null;
    target.findZannum = null;
    target.ivZan = null;
    target.aviZanLoad = null;
    target.flZan = null;
    target.ivReply = null;
    target.findComnum = null;
    target.flReply = null;
    target.rvComment = null;
    target.tvCommentMore = null;
    target.llThreadContainer = null;
    target.scrollingContainer = null;
    target.ivChat = null;
    target.rlChat = null;
    target.ivFollow = null;
    target.rlFollow = null;
    target.ll_bottom_container = null;
    target.aviUserhome = null;
    target.fenghaoYes = null;
    target.fenghaoState = null;
    target.mainContent = null;
    target.tv_totag = null;
    target.tvHistag = null;
    target.tvHishobby = null;
    target.tv_photo_tit = null;
  }
}

/*
 * Looks up about eighty-five views by resource id under a root view and stores each one, cast to
 * its declared type, in a field of the given UserHomeActivity. The root is either a
 * caller-supplied view or the activity window's decor view. The target reference kept here links
 * the constructor to unbind(). unbind() clears every field it filled, and it may run only once per
 * instance. A second call fails instead of silently doing nothing.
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

/**
 * Implements ButterKnife's Unbinder so the activity can keep the returned instance and release all
 * bound views through one unbind() call, usually when its views are torn down.
 */
public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null first and uses null to
   * detect a second call.
   */
  private UserHomeActivity target;

  /**
   * Convenience entry for binding an activity directly; the activity's content must already be
   * set, or the required lookups find nothing and throw.
   */
  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // The decor view is the top of the window's hierarchy, so every id set by the activity's
    // layout can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id; the target receives the results, so the two
   * may differ, such as a test root view.
   */
  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
    // Stored before any lookup so unbind() can later reach the same target; if a lookup below
    // throws, the instance is never returned and the fields already assigned stay set.
    this.target = target;

    // findRequiredViewAsType searches source for the id, throws IllegalStateException if it is
    // absent, and casts to the given class. The quoted text names the field in that exception's
    // message. Example: if the layout lacks R.id.userhome_bg, the message mentions "field
    // 'userhomeBg'" and binding stops here.
    target.userhomeBg = Utils.findRequiredViewAsType(source, R.id.userhome_bg, "field 'userhomeBg'", ImageView.class);
    target.userhomeAvatar = Utils.findRequiredViewAsType(source, R.id.userhome_avatar, "field 'userhomeAvatar'", CircleImageView.class);
    target.userIsvip = Utils.findRequiredViewAsType(source, R.id.user_isvip, "field 'userIsvip'", ImageView.class);
    target.userhomeName = Utils.findRequiredViewAsType(source, R.id.userhome_name, "field 'userhomeName'", TextView.class);
    target.userhomeSex = Utils.findRequiredViewAsType(source, R.id.userhome_sex, "field 'userhomeSex'", TextView.class);
    target.userhomeSexMan = Utils.findRequiredViewAsType(source, R.id.userhome_sex_man, "field 'userhomeSexMan'", TextView.class);
    target.lastOnlineTime = Utils.findRequiredViewAsType(source, R.id.last_online_time, "field 'lastOnlineTime'", TextView.class);
    target.careNum = Utils.findRequiredViewAsType(source, R.id.care_num, "field 'careNum'", TextView.class);
    target.careContainer = Utils.findRequiredViewAsType(source, R.id.care_container, "field 'careContainer'", RelativeLayout.class);
    target.fanNum = Utils.findRequiredViewAsType(source, R.id.fan_num, "field 'fanNum'", TextView.class);
    target.fanContainer = Utils.findRequiredViewAsType(source, R.id.fan_container, "field 'fanContainer'", RelativeLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    // Field names are used exactly as the activity declares them, underscores included; renaming
    // one in the activity requires the same rename here and in unbind().
    target.iv_userh_back = Utils.findRequiredViewAsType(source, R.id.iv_userh_back, "field 'iv_userh_back'", ImageView.class);
    target.toolbarUsername = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'toolbarUsername'", TextView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
    target.more_img = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'more_img'", ImageView.class);
    target.toolbarUserhome = Utils.findRequiredViewAsType(source, R.id.toolbar_userhome, "field 'toolbarUserhome'", Toolbar.class);
    target.collapsingUserhome = Utils.findRequiredViewAsType(source, R.id.collapsing_userhome, "field 'collapsingUserhome'", CollapsingToolbarLayout.class);
    target.appbarUserhome = Utils.findRequiredViewAsType(source, R.id.appbar_userhome, "field 'appbarUserhome'", AppBarLayout.class);
    // Four photo slots are bound one by one as RoundImageView, so the layout's views for these ids
    // must be that class or a subclass for the cast to succeed.
    target.photoOne = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photoOne'", RoundImageView.class);
    target.photoTwo = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photoTwo'", RoundImageView.class);
    target.photoThree = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photoThree'", RoundImageView.class);
    target.photoFour = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photoFour'", RoundImageView.class);
    target.llPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_photo_container, "field 'llPhotoContainer'", LinearLayout.class);
    target.userLoveCode = Utils.findRequiredViewAsType(source, R.id.user_love_code, "field 'userLoveCode'", TextView.class);
    target.userRegDate = Utils.findRequiredViewAsType(source, R.id.user_reg_date, "field 'userRegDate'", TextView.class);
    target.userLevelContainer = Utils.findRequiredViewAsType(source, R.id.user_level_container, "field 'userLevelContainer'", LinearLayout.class);
    target.userLevelLogo = Utils.findRequiredViewAsType(source, R.id.user_level_logo, "field 'userLevelLogo'", ImageView.class);
    target.userHometown = Utils.findRequiredViewAsType(source, R.id.user_hometown, "field 'userHometown'", TextView.class);
    target.userHeight = Utils.findRequiredViewAsType(source, R.id.user_height, "field 'userHeight'", TextView.class);
    target.userWeight = Utils.findRequiredViewAsType(source, R.id.user_weight, "field 'userWeight'", TextView.class);
    target.toTag = Utils.findRequiredViewAsType(source, R.id.to_tag, "field 'toTag'", TextView.class);
    target.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", TextView.class);
    target.userVoice = Utils.findRequiredViewAsType(source, R.id.user_voice, "field 'userVoice'", TextView.class);
    target.userVoiceContainer = Utils.findRequiredViewAsType(source, R.id.user_voice_container, "field 'userVoiceContainer'", LinearLayout.class);
    target.userVoiceAvi = Utils.findRequiredViewAsType(source, R.id.iv_voiceadd, "field 'userVoiceAvi'", ImageView.class);
    target.userVocieTime = Utils.findRequiredViewAsType(source, R.id.user_vocie_time, "field 'userVocieTime'", TextView.class);
    target.tlUserTag = Utils.findRequiredViewAsType(source, R.id.tl_user_tag, "field 'tlUserTag'", TagLayout.class);
    target.tlUserHobby = Utils.findRequiredViewAsType(source, R.id.tl_user_hobby, "field 'tlUserHobby'", TagLayout.class);
    target.findAvatar = Utils.findRequiredViewAsType(source, R.id.find_avatar, "field 'findAvatar'", CircleImageView.class);
    target.findIsvip = Utils.findRequiredViewAsType(source, R.id.find_isvip, "field 'findIsvip'", ImageView.class);
    target.findNickname = Utils.findRequiredViewAsType(source, R.id.find_nickname, "field 'findNickname'", TextView.class);
    target.findSexWoman = Utils.findRequiredViewAsType(source, R.id.find_sex_woman, "field 'findSexWoman'", TextView.class);
    target.findSexMan = Utils.findRequiredViewAsType(source, R.id.find_sex_man, "field 'findSexMan'", TextView.class);
    target.findCreated = Utils.findRequiredViewAsType(source, R.id.find_created, "field 'findCreated'", TextView.class);
    target.findContent = Utils.findRequiredViewAsType(source, R.id.find_content, "field 'findContent'", TextView.class);
    // MyGridView comes from the app's ui package; a plain GridView under this id would fail the
    // cast.
    target.findThreadPhotos = Utils.findRequiredViewAsType(source, R.id.find_thread_photos, "field 'findThreadPhotos'", MyGridView.class);
    target.ivSignlePic = Utils.findRequiredViewAsType(source, R.id.iv_signle_pic, "field 'ivSignlePic'", ImageView.class);
    target.userVoiceContaineradd = Utils.findRequiredViewAsType(source, R.id.user_voice_containeradd, "field 'userVoiceContaineradd'", RelativeLayout.class);
    target.userVoiceAviadd = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'userVoiceAviadd'", ImageView.class);
    target.userVocieTimeadd = Utils.findRequiredViewAsType(source, R.id.user_vocie_timeadd, "field 'userVocieTimeadd'", TextView.class);
    target.findLoc = Utils.findRequiredViewAsType(source, R.id.find_loc, "field 'findLoc'", TextView.class);
    target.rlThreadShare = Utils.findRequiredViewAsType(source, R.id.rl_thread_share, "field 'rlThreadShare'", RelativeLayout.class);
    target.rlThreadReply = Utils.findRequiredViewAsType(source, R.id.rl_thread_reply, "field 'rlThreadReply'", RelativeLayout.class);
    target.findReplynum = Utils.findRequiredViewAsType(source, R.id.find_replynum, "field 'findReplynum'", TextView.class);
    target.rlThreadThumb = Utils.findRequiredViewAsType(source, R.id.rl_thread_thumb, "field 'rlThreadThumb'", RelativeLayout.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.findZannum = Utils.findRequiredViewAsType(source, R.id.find_zannum, "field 'findZannum'", TextView.class);
    target.aviZanLoad = Utils.findRequiredViewAsType(source, R.id.avi_zan_load, "field 'aviZanLoad'", LottieAnimationView.class);
    // Only the RecyclerView itself is bound; its adapter and layout manager are not set here and
    // must be attached by the activity.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvCommentMore = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
    target.llThreadContainer = Utils.findRequiredViewAsType(source, R.id.ll_thread_container, "field 'llThreadContainer'", LinearLayout.class);
    // The NestedScrollView is bound like any other view. Its scrolling link to the app bar and
    // collapsing toolbar bound above comes from the layout, not from this class.
    target.scrollingContainer = Utils.findRequiredViewAsType(source, R.id.scrolling_container, "field 'scrollingContainer'", NestedScrollView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", RelativeLayout.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.rlFollow = Utils.findRequiredViewAsType(source, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
    target.ll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'll_bottom_container'", LinearLayout.class);
    target.aviUserhome = Utils.findRequiredViewAsType(source, R.id.avi_userhome, "field 'aviUserhome'", AVLoadingIndicatorView.class);
    // The text and container for this state are bound as separate fields, so the activity can
    // change the text or the container without the other.
    target.fenghaoYes = Utils.findRequiredViewAsType(source, R.id.fenghao_yes, "field 'fenghaoYes'", TextView.class);
    target.fenghaoState = Utils.findRequiredViewAsType(source, R.id.fenghao_state, "field 'fenghaoState'", RelativeLayout.class);
    // The root CoordinatorLayout is looked up under source like the rest, so source must be that
    // layout or one of its ancestors, as the decor view is.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.tv_totag = Utils.findRequiredViewAsType(source, R.id.tv_totag, "field 'tv_totag'", TextView.class);
    target.tvHistag = Utils.findRequiredViewAsType(source, R.id.tv_histag, "field 'tvHistag'", TextView.class);
    target.tvHishobby = Utils.findRequiredViewAsType(source, R.id.tv_hishobby, "field 'tvHishobby'", TextView.class);
    target.tv_photo_tit = Utils.findRequiredViewAsType(source, R.id.tv_photo_tit, "field 'tv_photo_tit'", TextView.class);
    target.tv_find_num = Utils.findRequiredViewAsType(source, R.id.tv_find_num, "field 'tv_find_num'", TextView.class);
    target.ll_user_container = Utils.findRequiredViewAsType(source, R.id.ll_user_container, "field 'll_user_container'", LinearLayout.class);
    target.rl_user_thread = Utils.findRequiredViewAsType(source, R.id.rl_user_thread, "field 'rl_user_thread'", RelativeLayout.class);
    target.rl_find_container = Utils.findRequiredViewAsType(source, R.id.rl_find_container, "field 'rl_find_container'", RelativeLayout.class);
    target.ll_in_con = Utils.findRequiredViewAsType(source, R.id.ll_in_con, "field 'll_in_con'", LinearLayout.class);
    target.ll_no_wrap = Utils.findRequiredViewAsType(source, R.id.ll_no_wrap, "field 'll_no_wrap'", LinearLayout.class);
    target.ll_two_wrap = Utils.findRequiredViewAsType(source, R.id.ll_two_wrap, "field 'll_two_wrap'", LinearLayout.class);
    target.ll_two_wrap_add = Utils.findRequiredViewAsType(source, R.id.ll_two_wrap_add, "field 'll_two_wrap_add'", LinearLayout.class);
    // The last of the eighty-five lookups; a view added to the activity needs a matching line here
    // and a matching null assignment in unbind().
    target.user_weightadd = Utils.findRequiredViewAsType(source, R.id.user_weightadd, "field 'user_weightadd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the fields below are still reset
    // through the local.
    UserHomeActivity target = this.target;
    // Makes unbind() one-shot: the first call leaves target null, so any later call throws rather
    // than quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if one of them threw, a retry would still be
    // rejected by the check above.
    this.target = null;

    // Dropping each view reference lets the views be garbage collected once the activity is gone.
    // The eighty-five resets match the eighty-five constructor assignments one for one. After
    // unbind(), activity code that reads any of these fields gets null.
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
    target.iv_userh_back = null;
    target.toolbarUsername = null;
    target.toolbarMore = null;
    target.more_img = null;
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
    target.userLevelContainer = null;
    target.userLevelLogo = null;
    target.userHometown = null;
    target.userHeight = null;
    target.userWeight = null;
    target.toTag = null;
    target.userSign = null;
    target.userVoice = null;
    target.userVoiceContainer = null;
    target.userVoiceAvi = null;
    target.userVocieTime = null;
    target.tlUserTag = null;
    target.tlUserHobby = null;
    target.findAvatar = null;
    target.findIsvip = null;
    target.findNickname = null;
    target.findSexWoman = null;
    target.findSexMan = null;
    target.findCreated = null;
    target.findContent = null;
    target.findThreadPhotos = null;
    target.ivSignlePic = null;
    // The second voice container group is cleared in the same order it was bound, which keeps
    // missed resets easy to spot when comparing with the constructor.
    target.userVoiceContaineradd = null;
    target.userVoiceAviadd = null;
    target.userVocieTimeadd = null;
    target.findLoc = null;
    target.rlThreadShare = null;
    target.rlThreadReply = null;
    target.findReplynum = null;
    target.rlThreadThumb = null;
    target.ivZan = null;
    target.findZannum = null;
    target.aviZanLoad = null;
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
    target.tv_find_num = null;
    target.ll_user_container = null;
    target.rl_user_thread = null;
    target.rl_find_container = null;
    target.ll_in_con = null;
    target.ll_no_wrap = null;
    target.ll_two_wrap = null;
    target.ll_two_wrap_add = null;
    // Completes the resets; a field added to the constructor but left out here would keep its view
    // after unbind().
    target.user_weightadd = null;
  }
}

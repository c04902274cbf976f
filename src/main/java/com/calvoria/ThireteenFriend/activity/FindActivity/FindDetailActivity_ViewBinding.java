/*
 * Binds thirty-three of FindDetailActivity's fields to views found by ID, and sets all of them to
 * null again in unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one takes any root that contains these IDs. Every lookup is required and throws
 * IllegalStateException naming the field when a view is missing or, for the typed lookups, has
 * another class. placeholderWhite is the only field bound without a type check, so any view type
 * works at that ID. unbind clears target before the fields and throws on a second call.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.MyGridView;

public class FindDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled; it is null after unbind, and that null is what makes a repeat
     * unbind throw.
     */
    private FindDetailActivity target;

    @UiThread
    public FindDetailActivity_ViewBinding(FindDetailActivity target) {
        // Uses the decor view as the root, so views anywhere in the window, the toolbar and app
        // bar included, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindDetailActivity_ViewBinding(FindDetailActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
        // Must be the support Toolbar class or a subclass, or the cast in this lookup throws.
        target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
        // The abl_home view must be the design-library AppBarLayout for this cast to succeed.
        target.ablHome = Utils.findRequiredViewAsType(source, R.id.abl_home, "field 'ablHome'", AppBarLayout.class);
        target.findAvatar = Utils.findRequiredViewAsType(source, R.id.find_avatar, "field 'findAvatar'", CircleImageView.class);
        target.findNickname = Utils.findRequiredViewAsType(source, R.id.find_nickname, "field 'findNickname'", TextView.class);
        target.new_female_age = Utils.findRequiredViewAsType(source, R.id.new_female_age, "field 'new_female_age'", TextView.class);
        target.new_man_age = Utils.findRequiredViewAsType(source, R.id.new_man_age, "field 'new_man_age'", TextView.class);
        target.findCreated = Utils.findRequiredViewAsType(source, R.id.find_created, "field 'findCreated'", TextView.class);
        target.findFollow = Utils.findRequiredViewAsType(source, R.id.find_follow, "field 'findFollow'", RelativeLayout.class);
        target.iv_follow_one = Utils.findRequiredViewAsType(source, R.id.iv_follow_one, "field 'iv_follow_one'", ImageView.class);
        target.iv_follow_two = Utils.findRequiredViewAsType(source, R.id.iv_follow_two, "field 'iv_follow_two'", ImageView.class);
        target.findContent = Utils.findRequiredViewAsType(source, R.id.find_content, "field 'findContent'", TextView.class);
        // MyGridView is the app's own class; the layout must use it at find_thread_photos.
        target.findThreadPhotos = Utils.findRequiredViewAsType(source, R.id.find_thread_photos, "field 'findThreadPhotos'", MyGridView.class);
        target.ivSignlePic = Utils.findRequiredViewAsType(source, R.id.iv_signle_pic, "field 'ivSignlePic'", ImageView.class);
        target.userVoiceContainer = Utils.findRequiredViewAsType(source, R.id.user_voice_container, "field 'userVoiceContainer'", RelativeLayout.class);
        // Field and ID names differ: userVoiceAvi takes the iv_voice view and must be an ImageView
        // there.
        target.userVoiceAvi = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'userVoiceAvi'", ImageView.class);
        target.userVocieTime = Utils.findRequiredViewAsType(source, R.id.user_vocie_time, "field 'userVocieTime'", TextView.class);
        target.findLoc = Utils.findRequiredViewAsType(source, R.id.find_loc, "field 'findLoc'", TextView.class);
        target.ll_jjj = Utils.findRequiredViewAsType(source, R.id.ll_jjj, "field 'll_jjj'", LinearLayout.class);
        target.findetIsvip = Utils.findRequiredViewAsType(source, R.id.findet_isvip, "field 'findetIsvip'", ImageView.class);
        target.thread_detail_comment = Utils.findRequiredViewAsType(source, R.id.thread_detail_comment, "field 'thread_detail_comment'", TextView.class);
        target.thread_detail_thumb = Utils.findRequiredViewAsType(source, R.id.thread_detail_thumb, "field 'thread_detail_thumb'", TextView.class);
        // The pager at vp_thread_detail must be a support ViewPager, the type this cast expects.
        target.vp_thread_detail = Utils.findRequiredViewAsType(source, R.id.vp_thread_detail, "field 'vp_thread_detail'", ViewPager.class);
        // Must be the support SwipeRefreshLayout, or this lookup throws.
        target.srl_find_detail = Utils.findRequiredViewAsType(source, R.id.srl_find_detail, "field 'srl_find_detail'", SwipeRefreshLayout.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.rlZan = Utils.findRequiredViewAsType(source, R.id.rl_zan, "field 'rlZan'", RelativeLayout.class);
        target.ivZanBottom = Utils.findRequiredViewAsType(source, R.id.iv_zan_bottom, "field 'ivZanBottom'", ImageView.class);
        target.detail_bottom_containeradd = Utils.findRequiredViewAsType(source, R.id.detail_bottom_containeradd, "field 'detail_bottom_containeradd'", RelativeLayout.class);
        target.kongContainer = Utils.findRequiredViewAsType(source, R.id.kong_container, "field 'kongContainer'", RelativeLayout.class);
        // Untyped lookup: the field gets a plain View, so the layout may use any view class at
        // placeholder_white.
        target.placeholderWhite = Utils.findRequiredView(source, R.id.placeholder_white, "field 'placeholderWhite'");
        // AVLoadingIndicatorView comes from a separate library, and the view at avi_find_detail
        // must be that class.
        target.aviFindDetail = Utils.findRequiredViewAsType(source, R.id.avi_find_detail, "field 'aviFindDetail'", AVLoadingIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindDetailActivity target = this.target;
        // Throws when unbind has already run, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops its reference to the activity first.
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarMore = null;
        target.toolbarCitymatch = null;
        target.ablHome = null;
        target.findAvatar = null;
        target.findNickname = null;
        target.new_female_age = null;
        target.new_man_age = null;
        target.findCreated = null;
        target.findFollow = null;
        target.iv_follow_one = null;
        target.iv_follow_two = null;
        target.findContent = null;
        target.findThreadPhotos = null;
        target.ivSignlePic = null;
        target.userVoiceContainer = null;
        target.userVoiceAvi = null;
        target.userVocieTime = null;
        target.findLoc = null;
        target.ll_jjj = null;
        target.findetIsvip = null;
        target.thread_detail_comment = null;
        target.thread_detail_thumb = null;
        target.vp_thread_detail = null;
        target.srl_find_detail = null;
        target.rlComment = null;
        target.rlZan = null;
        target.ivZanBottom = null;
        target.detail_bottom_containeradd = null;
        target.kongContainer = null;
        // The untyped field is cleared like the others, so no field set in the constructor keeps
        // its view after unbind.
        target.placeholderWhite = null;
        target.aviFindDetail = null;
    }
}

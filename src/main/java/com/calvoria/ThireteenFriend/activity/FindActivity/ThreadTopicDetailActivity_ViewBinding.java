/*
 * Finds each view that ThreadTopicDetailActivity's layout must contain and stores it in the
 * matching field of that activity, then releases those references in unbind(). One constructor
 * searches the activity window's decor view and the other searches a root view passed in by the
 * caller. Both end up writing the same 25 fields. unbind() may run once per binding: it drops the
 * stored target and sets every bound field back to null, so the activity must not use those fields
 * after that.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundShadowImageView;

public class ThreadTopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind(), and
   * unbind() uses its null state to detect a second call.
   */
  private ThreadTopicDetailActivity target;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set.
   * Otherwise the lookups below find nothing and fail.
   */
  @UiThread
  public ThreadTopicDetailActivity_ViewBinding(ThreadTopicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id. A missing id, or a view of the wrong class, makes
   * Utils throw an IllegalStateException naming the quoted field. Construction then stops partway,
   * leaving only the earlier fields assigned.
   */
  @UiThread
  public ThreadTopicDetailActivity_ViewBinding(ThreadTopicDetailActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when this lookup fails.
    // It does not affect which view is found.
    target.srlThreadtopic = Utils.findRequiredViewAsType(source, R.id.srl_threadtopic, "field 'srlThreadtopic'", SwipeRefreshLayout.class);
    target.threadtopic_detail_container = Utils.findRequiredViewAsType(source, R.id.threadtopic_detail_container, "field 'threadtopic_detail_container'", CoordinatorLayout.class);
    target.filmtopicThumbBg = Utils.findRequiredViewAsType(source, R.id.filmtopic_thumb_bg, "field 'filmtopicThumbBg'", ImageView.class);
    target.filmtopicThumb = Utils.findRequiredViewAsType(source, R.id.filmtopic_thumb, "field 'filmtopicThumb'", RoundShadowImageView.class);
    target.filmtopicName = Utils.findRequiredViewAsType(source, R.id.filmtopic_name, "field 'filmtopicName'", TextView.class);
    target.hotNum = Utils.findRequiredViewAsType(source, R.id.hot_num, "field 'hotNum'", TextView.class);
    target.canyuNum = Utils.findRequiredViewAsType(source, R.id.canyu_num, "field 'canyuNum'", TextView.class);
    target.filmtopicDesription = Utils.findRequiredViewAsType(source, R.id.filmtopic_desription, "field 'filmtopicDesription'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarFilmtopicTit = Utils.findRequiredViewAsType(source, R.id.toolbar_filmtopic_tit, "field 'toolbarFilmtopicTit'", TextSwitcher.class);
    target.toolbarShare = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field 'toolbarShare'", RelativeLayout.class);
    target.toolbarFollow = Utils.findRequiredViewAsType(source, R.id.toolbar_follow, "field 'toolbarFollow'", LinearLayout.class);
    target.followTitle = Utils.findRequiredViewAsType(source, R.id.follow_title, "field 'followTitle'", TextView.class);
    target.followImage = Utils.findRequiredViewAsType(source, R.id.follow_image, "field 'followImage'", ImageView.class);
    target.toolbarFilmtopic = Utils.findRequiredViewAsType(source, R.id.toolbar_filmtopic, "field 'toolbarFilmtopic'", Toolbar.class);
    target.collapsingFilmtopic = Utils.findRequiredViewAsType(source, R.id.collapsing_filmtopic, "field 'collapsingFilmtopic'", CollapsingToolbarLayout.class);
    target.ll_bar_container = Utils.findRequiredViewAsType(source, R.id.ll_bar_container, "field 'll_bar_container'", LinearLayout.class);
    target.appbarFilmtopic = Utils.findRequiredViewAsType(source, R.id.appbar_filmtopic, "field 'appbarFilmtopic'", AppBarLayout.class);
    target.scrollingContainer = Utils.findRequiredViewAsType(source, R.id.scrolling_container, "field 'scrollingContainer'", NestedScrollView.class);
    target.ctlFilmtopicTab = Utils.findRequiredViewAsType(source, R.id.ctl_filmtopic_tab, "field 'ctlFilmtopicTab'", CommonTabLayout.class);
    target.vpFilmtopicContainer = Utils.findRequiredViewAsType(source, R.id.vp_filmtopic_container, "field 'vpFilmtopicContainer'", ViewPager.class);
    target.fl_con = Utils.findRequiredViewAsType(source, R.id.fl_con, "field 'fl_con'", FrameLayout.class);
    target.ivFabuhuati = Utils.findRequiredViewAsType(source, R.id.iv_fabuhuati, "field 'ivFabuhuati'", ImageView.class);
    // Bound without a class argument, so any View at this id is accepted and no cast check takes
    // place.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.aviFilmtopic = Utils.findRequiredViewAsType(source, R.id.avi_filmtopic, "field 'aviFilmtopic'", AVLoadingIndicatorView.class);
  }

  /**
   * Call at most once: the first call clears target, and a second call finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ThreadTopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above rejects any later call even
    // though the fields are nulled afterwards.
    this.target = null;

    // Nulling each field removes the activity's references into the view tree. Any field added to
    // the constructor needs a matching line here, or it keeps pointing at the old views after
    // unbinding.
    target.srlThreadtopic = null;
    target.threadtopic_detail_container = null;
    target.filmtopicThumbBg = null;
    target.filmtopicThumb = null;
    target.filmtopicName = null;
    target.hotNum = null;
    target.canyuNum = null;
    target.filmtopicDesription = null;
    target.toolbarBack = null;
    target.toolbarFilmtopicTit = null;
    target.toolbarShare = null;
    target.toolbarFollow = null;
    target.followTitle = null;
    target.followImage = null;
    target.toolbarFilmtopic = null;
    target.collapsingFilmtopic = null;
    target.ll_bar_container = null;
    target.appbarFilmtopic = null;
    target.scrollingContainer = null;
    target.ctlFilmtopicTab = null;
    target.vpFilmtopicContainer = null;
    target.fl_con = null;
    target.ivFabuhuati = null;
    target.viewBottom = null;
    target.aviFilmtopic = null;
  }
}

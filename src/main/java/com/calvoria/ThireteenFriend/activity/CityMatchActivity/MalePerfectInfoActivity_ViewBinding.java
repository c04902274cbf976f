/*
 * Binds the views of MalePerfectInfoActivity's layout to that activity's fields, and later
 * releases them. The constructor resolves each id under a root view, type-checks it and assigns
 * the activity field of the same name. Code in the activity that reads these fields depends on the
 * constructor having completed. unbind nulls the same set of fields and forgets the activity, and
 * it works only once per binding object.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.TagLayout;

/**
 * Implements Unbinder so that the owner of this binding can drop the view references through
 * unbind.
 */
public class MalePerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads a null here as "already cleared".
   */
  private MalePerfectInfoActivity target;

  /**
   * Uses the decor view as the search root, so the activity's content must already be set and must
   * contain every id below.
   */
  @UiThread
  public MalePerfectInfoActivity_ViewBinding(MalePerfectInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Resolves ids under the supplied source view only; the annotation requires a call on the UI
   * thread.
   */
  @UiThread
  public MalePerfectInfoActivity_ViewBinding(MalePerfectInfoActivity target, View source) {
    this.target = target;

    // If an id is not found under source, or the view has a different class, the lookup throws
    // IllegalStateException with the quoted field name, and the fields after it are never
    // assigned.
    target.perfectinfoScroller = Utils.findRequiredViewAsType(source, R.id.perfectinfo_scroller, "field 'perfectinfoScroller'", ScrollView.class);
    target.ivUserhBack = Utils.findRequiredViewAsType(source, R.id.iv_userh_back, "field 'ivUserhBack'", ImageView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'moreImg'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tvSubmitComment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    target.submitComment = Utils.findRequiredViewAsType(source, R.id.submit_comment, "field 'submitComment'", RelativeLayout.class);
    // The RecyclerView, TagLayout and AVLoadingIndicatorView lookups require the layout to use
    // exactly those widget classes, or subclasses, for these ids.
    target.maleEditinfoPhoto = Utils.findRequiredViewAsType(source, R.id.male_editinfo_photo, "field 'maleEditinfoPhoto'", RecyclerView.class);
    target.maleEditinfoHeight = Utils.findRequiredViewAsType(source, R.id.male_editinfo_height, "field 'maleEditinfoHeight'", TextView.class);
    target.llEditHeight = Utils.findRequiredViewAsType(source, R.id.ll_edit_height, "field 'llEditHeight'", LinearLayout.class);
    target.maleEditinfoWeight = Utils.findRequiredViewAsType(source, R.id.male_editinfo_weight, "field 'maleEditinfoWeight'", TextView.class);
    target.llEditWeight = Utils.findRequiredViewAsType(source, R.id.ll_edit_weight, "field 'llEditWeight'", LinearLayout.class);
    target.maleEditinfoDatearea = Utils.findRequiredViewAsType(source, R.id.male_editinfo_datearea, "field 'maleEditinfoDatearea'", TextView.class);
    target.llEditDatearea = Utils.findRequiredViewAsType(source, R.id.ll_edit_datearea, "field 'llEditDatearea'", LinearLayout.class);
    target.llEditTag = Utils.findRequiredViewAsType(source, R.id.ll_edit_tag, "field 'llEditTag'", LinearLayout.class);
    target.maleEditinfoNonetag = Utils.findRequiredViewAsType(source, R.id.male_editinfo_nonetag, "field 'maleEditinfoNonetag'", TextView.class);
    target.maleEditinfoTag = Utils.findRequiredViewAsType(source, R.id.male_editinfo_tag, "field 'maleEditinfoTag'", TagLayout.class);
    // The like-type value is bound as an EditText, unlike the neighbouring value fields, which are
    // TextViews.
    target.maleEditinfoLiketype = Utils.findRequiredViewAsType(source, R.id.male_editinfo_liketype, "field 'maleEditinfoLiketype'", EditText.class);
    target.maleEditinfoWechat = Utils.findRequiredViewAsType(source, R.id.male_editinfo_wechat, "field 'maleEditinfoWechat'", TextView.class);
    target.llEditWechat = Utils.findRequiredViewAsType(source, R.id.ll_edit_wechat, "field 'llEditWechat'", LinearLayout.class);
    target.maleEditinfoWecode = Utils.findRequiredViewAsType(source, R.id.male_editinfo_wecode, "field 'maleEditinfoWecode'", ImageView.class);
    target.aviMaleEditinfo = Utils.findRequiredViewAsType(source, R.id.avi_male_editinfo, "field 'aviMaleEditinfo'", AVLoadingIndicatorView.class);
  }

  /**
   * CallSuper obliges an overriding subclass to call this method, so the field clearing below is
   * not skipped.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the member into a local first, because the member is nulled before the fields are
    // cleared.
    MalePerfectInfoActivity target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor assigned, in the same order; any field added to the
    // constructor needs a matching line here.
    target.perfectinfoScroller = null;
    target.ivUserhBack = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.moreImg = null;
    target.toolbarMore = null;
    target.toolbarCitymatch = null;
    target.tvSubmitComment = null;
    target.submitComment = null;
    target.maleEditinfoPhoto = null;
    target.maleEditinfoHeight = null;
    target.llEditHeight = null;
    target.maleEditinfoWeight = null;
    target.llEditWeight = null;
    target.maleEditinfoDatearea = null;
    target.llEditDatearea = null;
    target.llEditTag = null;
    target.maleEditinfoNonetag = null;
    target.maleEditinfoTag = null;
    target.maleEditinfoLiketype = null;
    target.maleEditinfoWechat = null;
    target.llEditWechat = null;
    target.maleEditinfoWecode = null;
    target.aviMaleEditinfo = null;
  }
}

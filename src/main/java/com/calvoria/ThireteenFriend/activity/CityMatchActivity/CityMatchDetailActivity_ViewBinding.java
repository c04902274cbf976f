/*
 * Connects the nineteen view fields of CityMatchDetailActivity to views under a root by ID and
 * releases them in unbind. All lookups run in the two-argument constructor, which the one-argument
 * form reaches with the activity's window decor view, so the content view must be set before
 * binding. unbind works only once per binding, because the target reference is cleared on the
 * first call and a second call throws.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.TagLayout;

public class CityMatchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind.
   */
  private CityMatchDetailActivity target;

  @UiThread
  public CityMatchDetailActivity_ViewBinding(CityMatchDetailActivity target) {
    // The decor view as root covers the whole window, including the toolbar views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMatchDetailActivity_ViewBinding(CityMatchDetailActivity target, View source) {
    this.target = target;

    // Toolbar group: back image, back and more containers, title, more image and the toolbar
    // itself; each lookup fails with the quoted field name if its ID is absent or of another
    // class.
    target.ivUserhBack = Utils.findRequiredViewAsType(source, R.id.iv_userh_back, "field 'ivUserhBack'", ImageView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'moreImg'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    // The avatar must be a Fresco SimpleDraweeView; the remaining text lookups require TextView or
    // a subclass.
    target.citymatchDetailAvatar = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_avatar, "field 'citymatchDetailAvatar'", SimpleDraweeView.class);
    target.citymatchDetailDateid = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_dateid, "field 'citymatchDetailDateid'", TextView.class);
    target.citymatchDetailCreatedat = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_createdat, "field 'citymatchDetailCreatedat'", TextView.class);
    // citymatchDetailTag and citymatchDetailHope are both TagLayout containers, and
    // citymatchDetailPhoto below must be a RecyclerView.
    target.citymatchDetailTag = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_tag, "field 'citymatchDetailTag'", TagLayout.class);
    target.citymatchDetailPhoto = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_photo, "field 'citymatchDetailPhoto'", RecyclerView.class);
    target.citymatchDetailAsk = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_ask, "field 'citymatchDetailAsk'", TextView.class);
    target.citymatchDetailMember = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_member, "field 'citymatchDetailMember'", TextView.class);
    target.citymatchDetailTime = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_time, "field 'citymatchDetailTime'", TextView.class);
    target.citymatchDetailLoc = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_loc, "field 'citymatchDetailLoc'", TextView.class);
    target.citymatchDetailHope = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_hope, "field 'citymatchDetailHope'", TagLayout.class);
    target.citymatchDetailDes = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_des, "field 'citymatchDetailDes'", TextView.class);
    target.citymatchDetailJoin = Utils.findRequiredViewAsType(source, R.id.citymatch_detail_join, "field 'citymatchDetailJoin'", TextView.class);
    // The loading indicator is bound last; each lookup is independent, so their order does not
    // matter.
    target.aviCitymatchDetail = Utils.findRequiredViewAsType(source, R.id.avi_citymatch_detail, "field 'aviCitymatchDetail'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local, then nulls the field before the views so a repeated call
    // reaches the IllegalStateException.
    CityMatchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fields bound in the constructor are reset, so the activity no longer holds the
    // views through them.
    target.ivUserhBack = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.moreImg = null;
    target.toolbarMore = null;
    target.toolbarCitymatch = null;
    target.citymatchDetailAvatar = null;
    target.citymatchDetailDateid = null;
    target.citymatchDetailCreatedat = null;
    target.citymatchDetailTag = null;
    target.citymatchDetailPhoto = null;
    target.citymatchDetailAsk = null;
    target.citymatchDetailMember = null;
    target.citymatchDetailTime = null;
    target.citymatchDetailLoc = null;
    target.citymatchDetailHope = null;
    target.citymatchDetailDes = null;
    target.citymatchDetailJoin = null;
    target.aviCitymatchDetail = null;
  }
}

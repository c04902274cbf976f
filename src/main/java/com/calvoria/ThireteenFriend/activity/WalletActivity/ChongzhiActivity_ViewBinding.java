/*
 * Connects ChongzhiActivity's fields to the views in its layout and routes the top-up button's
 * clicks to the activity's onViewClicked. The constructor finds each view by id and casts it,
 * failing at once if a required id is absent or has the wrong type. unbind reverses all of it: it
 * nulls the fields and detaches the one listener it set. Each binding may be cleared only once.
 */
package com.calvoria.ThireteenFriend.activity.WalletActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.MyGridView;

public class ChongzhiActivity_ViewBinding implements Unbinder {
  private ChongzhiActivity target;

  private View chongzhiBtnView;

  @UiThread
  public ChongzhiActivity_ViewBinding(ChongzhiActivity target) {
    // The search covers the whole window from the decor view, so the content layout must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChongzhiActivity_ViewBinding(final ChongzhiActivity target, View source) {
    this.target = target;

    View view;
    target.lrDimon = Utils.findRequiredViewAsType(source, R.id.lr_dimon, "field 'lrDimon'", RelativeLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tvSubmitComment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    target.submitComment = Utils.findRequiredViewAsType(source, R.id.submit_comment, "field 'submitComment'", RelativeLayout.class);
    target.heartCoin = Utils.findRequiredViewAsType(source, R.id.heartCoin, "field 'heartCoin'", ImageView.class);
    target.typeCoin = Utils.findRequiredViewAsType(source, R.id.type_coin, "field 'typeCoin'", TextView.class);
    target.myDimon = Utils.findRequiredViewAsType(source, R.id.my_dimon, "field 'myDimon'", TextView.class);
    target.gridDimonType = Utils.findRequiredViewAsType(source, R.id.grid_dimonType, "field 'gridDimonType'", MyGridView.class);
    // The button view is fetched once and used for both the field and the click listener, so a
    // missing id reports both uses in one error message.
    view = Utils.findRequiredView(source, R.id.chongzhi_btn, "field 'chongzhiBtn' and method 'onViewClicked'");
    target.chongzhiBtn = Utils.castView(view, R.id.chongzhi_btn, "field 'chongzhiBtn'", ImageView.class);
    chongzhiBtnView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.consultKefu = Utils.findRequiredViewAsType(source, R.id.consult_kefu, "field 'consultKefu'", TextView.class);
    target.aviChongzhi = Utils.findRequiredViewAsType(source, R.id.avi_chongzhi, "field 'aviChongzhi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChongzhiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrDimon = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tvSubmitComment = null;
    target.submitComment = null;
    target.heartCoin = null;
    target.typeCoin = null;
    target.myDimon = null;
    target.gridDimonType = null;
    target.chongzhiBtn = null;
    target.consultKefu = null;
    target.aviChongzhi = null;

    // The view is kept in its own field because the target's field has already been nulled above;
    // detaching the listener stops clicks from calling into a released target.
    chongzhiBtnView.setOnClickListener(null);
    chongzhiBtnView = null;
  }
}

/*
 * Fills the four view fields of a `GridHyAdapter.ViewHolder` from a row's view tree, and `unbind`
 * clears them again.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class GridHyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridHyAdapter.ViewHolder target;

  @UiThread
  public GridHyAdapter$ViewHolder_ViewBinding(GridHyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, and the
    // message names the field.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCtx = Utils.findRequiredViewAsType(source, R.id.tv_ctx, "field 'tvCtx'", TextView.class);
    target.lr_all = Utils.findRequiredViewAsType(source, R.id.lr_all, "field 'lr_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridHyAdapter.ViewHolder target = this.target;
    // A second `unbind` throws because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvCtx = null;
    target.lr_all = null;
  }
}

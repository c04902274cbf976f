/*
 * Binds the four view fields of FemaleJustifyActivity by resource id from a root view and clears
 * them in unbind. Each lookup throws if the id is missing or the view has another class, including
 * the AutoLinkStyleTextView link.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.len.library.AutoLinkStyleTextView;
import com.calvoria.ThireteenFriend.R;

public class FemaleJustifyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees this and throws.
   */
  private FemaleJustifyActivity target;

  @UiThread
  public FemaleJustifyActivity_ViewBinding(FemaleJustifyActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FemaleJustifyActivity_ViewBinding(FemaleJustifyActivity target, View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", RelativeLayout.class);
    target.gotoWechatGetinvite = Utils.findRequiredViewAsType(source, R.id.goto_wechat_getinvite, "field 'gotoWechatGetinvite'", AutoLinkStyleTextView.class);
    target.femaleAuthInvitaion = Utils.findRequiredViewAsType(source, R.id.female_auth_invitaion, "field 'femaleAuthInvitaion'", EditText.class);
    target.goto_auth_btn = Utils.findRequiredViewAsType(source, R.id.goto_auth_btn, "field 'goto_auth_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before the views are cleared, so unbind can succeed only once.
    FemaleJustifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.gotoWechatGetinvite = null;
    target.femaleAuthInvitaion = null;
    target.goto_auth_btn = null;
  }
}

/*
 * Connects each @BindView field of AddFriendActivity to its view and later clears those fields.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any given root and assigns all thirteen fields. unbind nulls the same thirteen fields,
 * and it can succeed only once per binding.
 */
package com.calvoria.ThireteenFriend.activity.MsgActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

public class AddFriendActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; setting it to null marks this binding as cleared.
   */
  private AddFriendActivity target;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the expected
    // class, and the error names the field.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.askAvatar = Utils.findRequiredViewAsType(source, R.id.ask_avatar, "field 'askAvatar'", CircleImageView.class);
    target.askVip = Utils.findRequiredViewAsType(source, R.id.ask_vip, "field 'askVip'", ImageView.class);
    target.askName = Utils.findRequiredViewAsType(source, R.id.ask_name, "field 'askName'", TextView.class);
    target.askSex = Utils.findRequiredViewAsType(source, R.id.ask_sex, "field 'askSex'", TextView.class);
    target.askSexMan = Utils.findRequiredViewAsType(source, R.id.ask_sex_man, "field 'askSexMan'", TextView.class);
    target.askLoc = Utils.findRequiredViewAsType(source, R.id.ask_loc, "field 'askLoc'", TextView.class);
    target.etNewContent = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'etNewContent'", EditText.class);
    target.sendFriendBtn = Utils.findRequiredViewAsType(source, R.id.send_friend_btn, "field 'sendFriendBtn'", ImageView.class);
    target.tvAskResult = Utils.findRequiredViewAsType(source, R.id.tv_ask_result, "field 'tvAskResult'", TextView.class);
    target.aviAskFriends = Utils.findRequiredViewAsType(source, R.id.avi_ask_friends, "field 'aviAskFriends'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.askAvatar = null;
    target.askVip = null;
    target.askName = null;
    target.askSex = null;
    target.askSexMan = null;
    target.askLoc = null;
    target.etNewContent = null;
    target.sendFriendBtn = null;
    target.tvAskResult = null;
    target.aviAskFriends = null;
  }
}

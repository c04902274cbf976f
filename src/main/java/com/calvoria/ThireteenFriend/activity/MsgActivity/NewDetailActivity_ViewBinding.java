/*
 * Wires NewDetailActivity's @BindView fields to views in its inflated layout, and clears them
 * again in unbind. The single-argument constructor looks the views up under the window's decor
 * view, and the two-argument one under any given root. unbind may be called only once per
 * instance.
 */
package com.calvoria.ThireteenFriend.activity.MsgActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class NewDetailActivity_ViewBinding implements Unbinder {
  private NewDetailActivity target;

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target) {
    // The decor view is the window's top-level view, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted field
    // name appears in that error. So a layout change that drops or retypes a view fails at bind
    // time, not later at use.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.newAvatar = Utils.findRequiredViewAsType(source, R.id.new_avatar, "field 'newAvatar'", CircleImageView.class);
    target.newVip = Utils.findRequiredViewAsType(source, R.id.new_vip, "field 'newVip'", ImageView.class);
    target.newNickname = Utils.findRequiredViewAsType(source, R.id.new_nickname, "field 'newNickname'", TextView.class);
    target.newFemaleAge = Utils.findRequiredViewAsType(source, R.id.new_female_age, "field 'newFemaleAge'", TextView.class);
    target.newMaleAge = Utils.findRequiredViewAsType(source, R.id.new_male_age, "field 'newMaleAge'", TextView.class);
    target.newLoc = Utils.findRequiredViewAsType(source, R.id.new_loc, "field 'newLoc'", TextView.class);
    target.rvReplyContent = Utils.findRequiredViewAsType(source, R.id.rv_reply_content, "field 'rvReplyContent'", RecyclerView.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'replyBtn'", TextView.class);
    target.llMan = Utils.findRequiredViewAsType(source, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    target.accept = Utils.findRequiredViewAsType(source, R.id.accept, "field 'accept'", ImageView.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", ImageView.class);
    target.newState = Utils.findRequiredViewAsType(source, R.id.new_state, "field 'newState'", TextView.class);
    target.aviNewDetail = Utils.findRequiredViewAsType(source, R.id.avi_new_detail, "field 'aviNewDetail'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDetailActivity target = this.target;
    // The target reference doubles as a bound flag: it is cleared on the first call, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; after this, any use of
    // those fields in NewDetailActivity meets null.
    target.rlBack = null;
    target.newAvatar = null;
    target.newVip = null;
    target.newNickname = null;
    target.newFemaleAge = null;
    target.newMaleAge = null;
    target.newLoc = null;
    target.rvReplyContent = null;
    target.replyBtn = null;
    target.llMan = null;
    target.accept = null;
    target.refuse = null;
    target.newState = null;
    target.aviNewDetail = null;
  }
}

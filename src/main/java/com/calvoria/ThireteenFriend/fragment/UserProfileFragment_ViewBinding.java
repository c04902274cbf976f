/*
 * Binds the profile fragment's view fields to views found under a given root view, and clears them
 * again when unbinding. The constructor looks up each id in source and stores the result on the
 * target. unbind drops the target reference and nulls the same eleven fields, so it is valid at
 * most once per binding.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.TagLayout;

/**
* ClassName: UserProfileFragment_ViewBinding
* Description: 个人资料
*/
public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; null means the bindings were already cleared.
   */
  private UserProfileFragment target;

  /**
   * Each required lookup throws if the id is absent from source or the view has another type,
   * naming the field in the message.
   */
  @UiThread
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    target.photo_tv = Utils.findRequiredViewAsType(source, R.id.photo_tv, "field 'photo_tv'", TextView.class);
    target.userLifephoto = Utils.findRequiredViewAsType(source, R.id.user_lifephoto, "field 'userLifephoto'", RecyclerView.class);
    target.userHeight = Utils.findRequiredViewAsType(source, R.id.user_height, "field 'userHeight'", TextView.class);
    target.userWeight = Utils.findRequiredViewAsType(source, R.id.user_weight, "field 'userWeight'", TextView.class);
    target.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", TextView.class);
    target.toTag = Utils.findRequiredViewAsType(source, R.id.to_tag, "field 'toTag'", TextView.class);
    target.tlUserTag = Utils.findRequiredViewAsType(source, R.id.tl_user_tag, "field 'tlUserTag'", TagLayout.class);
    target.tlUserHobby = Utils.findRequiredViewAsType(source, R.id.tl_user_hobby, "field 'tlUserHobby'", TagLayout.class);
    target.tv_user_tag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'tv_user_tag'", TextView.class);
    target.tv_user_hobby = Utils.findRequiredViewAsType(source, R.id.tv_user_hobby, "field 'tv_user_hobby'", TextView.class);
    target.rv_aim = Utils.findRequiredViewAsType(source, R.id.rv_aim, "field 'rv_aim'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileFragment target = this.target;
    // A second unbind call fails here rather than repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code reading these fields sees null, while the fragment itself may live on.
    target.photo_tv = null;
    target.userLifephoto = null;
    target.userHeight = null;
    target.userWeight = null;
    target.userSign = null;
    target.toTag = null;
    target.tlUserTag = null;
    target.tlUserHobby = null;
    target.tv_user_tag = null;
    target.tv_user_hobby = null;
    target.rv_aim = null;
  }
}

/*
 * Connects a chat-detail activity's view fields to the views in its layout, and later disconnects
 * them. The constructor looks up each view by its resource id under a root view, checks its type
 * and stores it in the matching field of the target activity. unbind drops the target reference
 * and sets every one of those fields back to null. Binding must happen after the activity's layout
 * is inflated, because a missing or mistyped view makes the lookup throw. A second unbind call
 * fails rather than silently doing nothing.
 */
package com.calvoria.ThireteenFriend.activity.RongChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

public class ChatDetaiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings were already cleared.
   */
  private ChatDetaiActivity target;

  @UiThread
  public ChatDetaiActivity_ViewBinding(ChatDetaiActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window hierarchy of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetaiActivity_ViewBinding(ChatDetaiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.rl_title_bar_bg = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_bg, "field 'rl_title_bar_bg'", RelativeLayout.class);
    target.llBarBack = Utils.findRequiredViewAsType(source, R.id.ll_bar_back, "field 'llBarBack'", RelativeLayout.class);
    target.ll_user_container = Utils.findRequiredViewAsType(source, R.id.ll_user_container, "field 'll_user_container'", LinearLayout.class);
    target.chatdetailAvatar = Utils.findRequiredViewAsType(source, R.id.chatdetail_avatar, "field 'chatdetailAvatar'", CircleImageView.class);
    target.chatdetailIsvip = Utils.findRequiredViewAsType(source, R.id.chatdetail_isvip, "field 'chatdetailIsvip'", ImageView.class);
    target.chatdetailName = Utils.findRequiredViewAsType(source, R.id.chatdetail_name, "field 'chatdetailName'", TextView.class);
    target.chatdetailFemale = Utils.findRequiredViewAsType(source, R.id.chatdetail_female, "field 'chatdetailFemale'", TextView.class);
    target.nchatdetailMale = Utils.findRequiredViewAsType(source, R.id.nchatdetail_male, "field 'nchatdetailMale'", TextView.class);
    target.chatdetailSign = Utils.findRequiredViewAsType(source, R.id.chatdetail_sign, "field 'chatdetailSign'", TextView.class);
    target.swAddtop = Utils.findRequiredViewAsType(source, R.id.sw_addtop, "field 'swAddtop'", Switch.class);
    target.llZhidingContainer = Utils.findRequiredViewAsType(source, R.id.ll_zhiding_container, "field 'llZhidingContainer'", RelativeLayout.class);
    target.llJubaoContainer = Utils.findRequiredViewAsType(source, R.id.ll_jubao_container, "field 'llJubaoContainer'", LinearLayout.class);
    target.llClearchatContainer = Utils.findRequiredViewAsType(source, R.id.ll_clearchat_container, "field 'llClearchatContainer'", LinearLayout.class);
    target.swAddblack = Utils.findRequiredViewAsType(source, R.id.sw_addblack, "field 'swAddblack'", Switch.class);
    target.llAddblackContainer = Utils.findRequiredViewAsType(source, R.id.ll_addblack_container, "field 'llAddblackContainer'", RelativeLayout.class);
    target.del_fri = Utils.findRequiredViewAsType(source, R.id.del_fri, "field 'del_fri'", TextView.class);
    // The loading indicator is the last of the seventeen views bound here, and unbind clears the
    // same seventeen fields in the same order.
    target.avi_filmtopic = Utils.findRequiredViewAsType(source, R.id.avi_filmtopic, "field 'avi_filmtopic'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetaiActivity target = this.target;
    // Guards against unbinding twice, since the fields below would otherwise be nulled on an
    // already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any repeat call is caught by the check above.
    this.target = null;

    target.rl_title_bar_bg = null;
    target.llBarBack = null;
    target.ll_user_container = null;
    target.chatdetailAvatar = null;
    target.chatdetailIsvip = null;
    target.chatdetailName = null;
    target.chatdetailFemale = null;
    target.nchatdetailMale = null;
    target.chatdetailSign = null;
    target.swAddtop = null;
    target.llZhidingContainer = null;
    target.llJubaoContainer = null;
    target.llClearchatContainer = null;
    target.swAddblack = null;
    target.llAddblackContainer = null;
    target.del_fri = null;
    target.avi_filmtopic = null;
  }
}

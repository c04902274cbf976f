/*
 * Binds five views from HomeFooterActivity's layout into that activity's fields: a custom view
 * pager, a bottom tab layout and three text views. unbind() clears them again. Each lookup throws
 * an IllegalStateException if its id is absent or the view has the wrong class.
 */
package com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.ViewPager.CustomViewPager;

public class HomeFooterActivity_ViewBinding implements Unbinder {
  private HomeFooterActivity target;

  /**
   * Searches the window's decor view, so call this only after the activity's layout has been set.
   */
  @UiThread
  public HomeFooterActivity_ViewBinding(HomeFooterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeFooterActivity_ViewBinding(HomeFooterActivity target, View source) {
    this.target = target;

    // The view at this id must be a CustomViewPager, not a plain ViewPager, or the typed lookup
    // fails.
    target.tabHomeViewpager = Utils.findRequiredViewAsType(source, R.id.tab_home_viewpager, "field 'tabHomeViewpager'", CustomViewPager.class);
    target.tabBottom = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tabBottom'", CommonTabLayout.class);
    target.chatMsgOne = Utils.findRequiredViewAsType(source, R.id.chat_msg_one, "field 'chatMsgOne'", TextView.class);
    target.chatMsgTwo = Utils.findRequiredViewAsType(source, R.id.chat_msg_two, "field 'chatMsgTwo'", TextView.class);
    target.findUnreadNum = Utils.findRequiredViewAsType(source, R.id.find_unread_num, "field 'findUnreadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFooterActivity target = this.target;
    // A second unbind() reaches this check with target already null and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHomeViewpager = null;
    target.tabBottom = null;
    target.chatMsgOne = null;
    target.chatMsgTwo = null;
    target.findUnreadNum = null;
  }
}

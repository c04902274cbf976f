/*
 * Connects the views of a JiaochengActivity layout to the activity's fields and later releases
 * them. The one-argument constructor passes the window's decor view to the two-argument one, so
 * the whole window is searched. That constructor looks up each id and assigns the view to the
 * matching field, and unbind clears the same fields. The layout must already be inflated when the
 * binding is built, or the lookups fail.
 */
package com.calvoria.ThireteenFriend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class JiaochengActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and is null afterwards, which is how a second unbind is
   * detected.
   */
  private JiaochengActivity target;

  @UiThread
  public JiaochengActivity_ViewBinding(JiaochengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaochengActivity_ViewBinding(JiaochengActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the quoted field name appears in that error. The unread and setting views come in
    // numbered pairs, one through four.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", RelativeLayout.class);
    target.unreadOne = Utils.findRequiredViewAsType(source, R.id.unread_one, "field 'unreadOne'", ImageView.class);
    target.settingOne = Utils.findRequiredViewAsType(source, R.id.setting_one, "field 'settingOne'", RelativeLayout.class);
    target.unreadTwo = Utils.findRequiredViewAsType(source, R.id.unread_two, "field 'unreadTwo'", ImageView.class);
    target.settingTwo = Utils.findRequiredViewAsType(source, R.id.setting_two, "field 'settingTwo'", RelativeLayout.class);
    target.unreadThree = Utils.findRequiredViewAsType(source, R.id.unread_three, "field 'unreadThree'", ImageView.class);
    target.settingThree = Utils.findRequiredViewAsType(source, R.id.setting_three, "field 'settingThree'", RelativeLayout.class);
    target.unreadFour = Utils.findRequiredViewAsType(source, R.id.unread_four, "field 'unreadFour'", ImageView.class);
    target.settingFour = Utils.findRequiredViewAsType(source, R.id.setting_four, "field 'settingFour'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaochengActivity target = this.target;
    // Unbinding twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.topTitle = null;
    target.unreadOne = null;
    target.settingOne = null;
    target.unreadTwo = null;
    target.settingTwo = null;
    target.unreadThree = null;
    target.settingThree = null;
    target.unreadFour = null;
    target.settingFour = null;
  }
}

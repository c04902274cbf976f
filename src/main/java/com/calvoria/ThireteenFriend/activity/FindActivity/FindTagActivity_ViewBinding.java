/*
 * Connects FindTagActivity's five annotated view fields, including the TagLayout and the loading
 * indicator, to views looked up by id under a root view, and clears them on unbind. The
 * one-argument constructor uses the activity window's decor view, so it must run after the content
 * view is set.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.TagLayout;

public class FindTagActivity_ViewBinding implements Unbinder {
  private FindTagActivity target;

  @UiThread
  public FindTagActivity_ViewBinding(FindTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindTagActivity_ViewBinding(FindTagActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    // tlFindTag must be a TagLayout; a missing id or a different type raises an error that names
    // the quoted field.
    target.tlFindTag = Utils.findRequiredViewAsType(source, R.id.tl_find_tag, "field 'tlFindTag'", TagLayout.class);
    target.aviFindTag = Utils.findRequiredViewAsType(source, R.id.avi_find_tag, "field 'aviFindTag'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTagActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tlFindTag = null;
    target.aviFindTag = null;
  }
}

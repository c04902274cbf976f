/*
 * Connects TagFindActivityTarget's seven view fields to the views with the matching ids in its
 * layout, and clears them again in unbind. The one-argument constructor searches the window's
 * decor view; the two-argument one searches any given root view. unbind can run only once per
 * binding because it drops the target reference.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class TagFindActivityTarget_ViewBinding implements Unbinder {
  private TagFindActivityTarget target;

  @UiThread
  public TagFindActivityTarget_ViewBinding(TagFindActivityTarget target) {
    // Uses the activity's whole window as the search root, so every id must be in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagFindActivityTarget_ViewBinding(TagFindActivityTarget target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has a different type, so changing a
    // view's class in the layout must be matched by the field type.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'tagContainer'", RecyclerView.class);
    target.tagRefresh = Utils.findRequiredViewAsType(source, R.id.tag_refresh, "field 'tagRefresh'", SwipeRefreshLayout.class);
    target.avi_tagfind = Utils.findRequiredViewAsType(source, R.id.avi_tagfind, "field 'avi_tagfind'", AVLoadingIndicatorView.class);
    target.date_none = Utils.findRequiredViewAsType(source, R.id.date_none, "field 'date_none'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagFindActivityTarget target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tagContainer = null;
    target.tagRefresh = null;
    target.avi_tagfind = null;
    // Nulling the fields drops the activity's references to its views.
    target.date_none = null;
  }
}

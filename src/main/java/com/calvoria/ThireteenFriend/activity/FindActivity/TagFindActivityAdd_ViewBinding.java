/*
 * Fills TagFindActivityAdd's view fields by looking each one up by id under a root view, and nulls
 * them again in unbind. A binding object is tied to one activity and can be unbound only once.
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

public class TagFindActivityAdd_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private TagFindActivityAdd target;

  @UiThread
  public TagFindActivityAdd_ViewBinding(TagFindActivityAdd target) {
    // With no root given, the search starts at the activity window's decor view, which contains
    // the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagFindActivityAdd_ViewBinding(TagFindActivityAdd target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. If the id is missing or
    // the view is of another type, it throws IllegalStateException naming the field.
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
    TagFindActivityAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.tagContainer = null;
    target.tagRefresh = null;
    target.avi_tagfind = null;
    target.date_none = null;
  }
}

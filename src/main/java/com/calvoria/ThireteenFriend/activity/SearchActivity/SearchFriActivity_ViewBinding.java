/*
 * Links the search screen's view fields to its layout: the constructor finds each view by id under
 * a root view and assigns it with a type check, and unbind nulls the fields again. A view that is
 * missing or of the wrong type makes binding throw, and a second unbind throws an
 * IllegalStateException.
 */
package com.calvoria.ThireteenFriend.activity.SearchActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class SearchFriActivity_ViewBinding implements Unbinder {
  private SearchFriActivity target;

  @UiThread
  public SearchFriActivity_ViewBinding(SearchFriActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriActivity_ViewBinding(SearchFriActivity target, View source) {
    this.target = target;

    // Throws with this field's name in the message if the id is absent or not a RelativeLayout.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.rvSearchUser = Utils.findRequiredViewAsType(source, R.id.rv_search_user, "field 'rvSearchUser'", RecyclerView.class);
    target.aviSearchFri = Utils.findRequiredViewAsType(source, R.id.avi_search_fri, "field 'aviSearchFri'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriActivity target = this.target;
    // Detects a repeated unbind; the target is cleared first so the check holds the next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarCitymatch = null;
    target.etSearch = null;
    target.tvCancle = null;
    target.rvSearchUser = null;
    target.aviSearchFri = null;
  }
}

/*
 * Assigns the tab layout and the pager, found by id in the root view, to the fragment's fields,
 * and clears them in unbind.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.ViewPager.MyViewPager;

public class FindCareFragment_ViewBinding implements Unbinder {
  private FindCareFragment target;

  @UiThread
  public FindCareFragment_ViewBinding(FindCareFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or its view has another type.
    target.tlFindSelect = Utils.findRequiredViewAsType(source, R.id.tl_find_select, "field 'tlFindSelect'", SegmentTabLayout.class);
    target.vpFindContainer = Utils.findRequiredViewAsType(source, R.id.vp_find_container, "field 'vpFindContainer'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the check above and
    // throws IllegalStateException.
    this.target = null;

    target.tlFindSelect = null;
    target.vpFindContainer = null;
  }
}

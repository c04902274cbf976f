/*
 * Assigns CityDetailActivity's six annotated view fields from the layout and clears them again,
 * acting as ButterKnife's binding for that activity. The one-argument constructor searches the
 * window's decor view. Both constructors write the fields directly, which is why those fields
 * cannot be private in the activity. unbind drops the activity reference first, so a second unbind
 * throws instead of passing silently.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class CityDetailActivity_ViewBinding implements Unbinder {

    private CityDetailActivity target;

    @UiThread
    public CityDetailActivity_ViewBinding(CityDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityDetailActivity_ViewBinding(CityDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type; the quoted field name appears in that error message.
        target.rv_city_detail = Utils.findRequiredViewAsType(source, R.id.rv_city_detail,
                "field 'rv_city_detail'", RecyclerView.class);
        target.city_slide_bar = Utils.findRequiredViewAsType(source, R.id.city_slide_bar,
                "field 'city_slide_bar'", WaveSideBar.class);
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back,
                "field 'toolbarBack'", RelativeLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
                "field 'toolbarTitle'", TextView.class);
        target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch,
                "field 'toolbarCitymatch'", Toolbar.class);
        target.avi_city = Utils.findRequiredViewAsType(source, R.id.avi_city,
                "field 'avi_city'", AVLoadingIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the views means the activity no longer holds the view tree after unbinding.
        this.target = null;

        target.rv_city_detail = null;
        target.city_slide_bar = null;
        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarCitymatch = null;
        target.avi_city = null;
    }
}

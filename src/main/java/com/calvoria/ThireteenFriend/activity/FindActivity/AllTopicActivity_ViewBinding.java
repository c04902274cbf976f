/*
 * Fills AllTopicActivity's three view fields by looking up IDs in a view tree, and clears them
 * again in unbind. Each lookup throws IllegalStateException naming the field when the ID is
 * missing or the view has another type. unbind works only once: a second call throws, because the
 * first call sets target to null.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.calvoria.ThireteenFriend.R;

public class AllTopicActivity_ViewBinding implements Unbinder {
    private AllTopicActivity target;

    @UiThread
    public AllTopicActivity_ViewBinding(AllTopicActivity target) {
        // With no explicit root, searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllTopicActivity_ViewBinding(AllTopicActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.ctlFans = Utils.findRequiredViewAsType(source, R.id.ctl_fans, "field 'ctlFans'", CommonTabLayout.class);
        target.vpFans = Utils.findRequiredViewAsType(source, R.id.vp_fans, "field 'vpFans'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllTopicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.ctlFans = null;
        target.vpFans = null;
    }
}

/*
 * Connects ViewHomeActivity's view fields to its layout and clears them again. The constructor
 * looks up each id under a root view and stores the result in the activity's package-visible
 * field. unbind sets every one of those fields back to null. The list of lookups must match the
 * activity's @BindView fields one for one, so any field added there needs both a lookup here and a
 * null-out in unbind.
 */
package com.calvoria.ThireteenFriend.activity.ViewHomeActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.ImageView.CircularImageView;

public class ViewHomeActivity_ViewBinding implements Unbinder
{
	/**
	 * The activity being bound; it is null once unbind has run.
	 */
	private ViewHomeActivity target;

	@UiThread
	public ViewHomeActivity_ViewBinding(ViewHomeActivity target)
	{
		// With no root given, the window's decor view is used, so lookups cover the whole content
		// the activity has set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ViewHomeActivity_ViewBinding(ViewHomeActivity target, View source)
	{
		// Keeps the activity so unbind knows which fields to clear.
		this.target = target;

		// findRequiredViewAsType fails with an exception when the id is absent or the view has
		// another type; the quoted field description names the field in that error.
		target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
		target.viewhomeBlack = Utils.findRequiredViewAsType(source, R.id.viewhome_black, "field 'viewhomeBlack'", ImageView.class);
		target.openappvipBtn = Utils.findRequiredViewAsType(source, R.id.openappvip_btn, "field 'openappvipBtn'", ImageView.class);
		target.viewAvatarOne = Utils.findRequiredViewAsType(source, R.id.view_avatar_one, "field 'viewAvatarOne'", CircularImageView.class);
		target.viewAvatarTwo = Utils.findRequiredViewAsType(source, R.id.view_avatar_two, "field 'viewAvatarTwo'", CircularImageView.class);
		target.viewAvatarThree = Utils.findRequiredViewAsType(source, R.id.view_avatar_three, "field 'viewAvatarThree'", CircularImageView.class);
		target.viewNum = Utils.findRequiredViewAsType(source, R.id.view_num, "field 'viewNum'", TextView.class);
		target.llAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_avatar_container, "field 'llAvatarContainer'", LinearLayout.class);
		target.aviViewhome = Utils.findRequiredViewAsType(source, R.id.avi_viewhome, "field 'aviViewhome'", AVLoadingIndicatorView.class);
		target.newVipOne = Utils.findRequiredViewAsType(source, R.id.new_vip_one, "field 'newVipOne'", ImageView.class);
		target.newVipTwo = Utils.findRequiredViewAsType(source, R.id.new_vip_two, "field 'newVipTwo'", ImageView.class);
		target.newVipThree = Utils.findRequiredViewAsType(source, R.id.new_vip_three, "field 'newVipThree'", ImageView.class);
        target.llViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_view_container, "field 'llViewContainer'", LinearLayout.class);
    }

	@Override
	@CallSuper
	public void unbind()
	{
		ViewHomeActivity target = this.target;
		// A second unbind on the same binding is rejected instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared first, so any later call hits the check above.
		this.target = null;

		// Nulling the fields drops the activity's references to the views, so they can be
		// collected with the window.
		target.toolbarBack = null;
		target.toolbarTitle = null;
		target.toolbarCitymatch = null;
		target.viewhomeBlack = null;
		target.openappvipBtn = null;
		target.viewAvatarOne = null;
		target.viewAvatarTwo = null;
		target.viewAvatarThree = null;
		target.viewNum = null;
		target.llAvatarContainer = null;
		target.aviViewhome = null;
		target.newVipOne = null;
		target.newVipTwo = null;
		target.newVipThree = null;
        target.llViewContainer = null;
    }
}

/*
 * Binds EditProfitActivity's view fields for ButterKnife: the toolbar parts, a TextView and
 * RelativeLayout around the submit ids, the perfectNum text, a photo RecyclerView, TextView and
 * row pairs for each profile attribute, two TagLayouts, the TextViews tag_none, hobby_none and
 * wei_none, and a loading indicator. Every lookup is required, so the activity's layout must
 * contain each of these ids with the stated view type, or construction throws. unbind clears the
 * stored target before nulling the same fields, so a repeated unbind fails fast. This class writes
 * the fields directly, so they must stay at least package-visible.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.TagLayout;

public class EditProfitActivity_ViewBinding implements Unbinder {
    private EditProfitActivity target;

    @UiThread
    public EditProfitActivity_ViewBinding(EditProfitActivity target) {
        // Uses the decor view so that the whole window, including the toolbar, is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditProfitActivity_ViewBinding(EditProfitActivity target, View source) {
        this.target = target;

        // Fields are listed in the same order here and in unbind. A field added to one list needs
        // a matching line in the other so it is both set and released.
        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
        target.tvSubmitComment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
        target.submitComment = Utils.findRequiredViewAsType(source, R.id.submit_comment, "field 'submitComment'", RelativeLayout.class);
        target.perfectNum = Utils.findRequiredViewAsType(source, R.id.perfect_num, "field 'perfectNum'", TextView.class);
        // Only the RecyclerView reference is set here; this class gives it no adapter or layout
        // manager.
        target.profilePhoto = Utils.findRequiredViewAsType(source, R.id.profile_photo, "field 'profilePhoto'", RecyclerView.class);
        // From here on, each attribute comes as a TextView followed by a LinearLayout row, from
        // name through aim, with each pair sharing its suffix.
        target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextView.class);
        target.llEditUsername = Utils.findRequiredViewAsType(source, R.id.ll_edit_username, "field 'llEditUsername'", LinearLayout.class);
        target.profileSex = Utils.findRequiredViewAsType(source, R.id.profile_sex, "field 'profileSex'", TextView.class);
        target.llEditUsersex = Utils.findRequiredViewAsType(source, R.id.ll_edit_usersex, "field 'llEditUsersex'", LinearLayout.class);
        target.profileAge = Utils.findRequiredViewAsType(source, R.id.profile_age, "field 'profileAge'", TextView.class);
        target.llEditUserage = Utils.findRequiredViewAsType(source, R.id.ll_edit_userage, "field 'llEditUserage'", LinearLayout.class);
        target.profileCity = Utils.findRequiredViewAsType(source, R.id.profile_city, "field 'profileCity'", TextView.class);
        target.llEditUsercity = Utils.findRequiredViewAsType(source, R.id.ll_edit_usercity, "field 'llEditUsercity'", LinearLayout.class);
        target.profileHeight = Utils.findRequiredViewAsType(source, R.id.profile_height, "field 'profileHeight'", TextView.class);
        target.llEditHeight = Utils.findRequiredViewAsType(source, R.id.ll_edit_height, "field 'llEditHeight'", LinearLayout.class);
        target.profileWeight = Utils.findRequiredViewAsType(source, R.id.profile_weight, "field 'profileWeight'", TextView.class);
        target.llEditWeight = Utils.findRequiredViewAsType(source, R.id.ll_edit_weight, "field 'llEditWeight'", LinearLayout.class);
        target.profileSign = Utils.findRequiredViewAsType(source, R.id.profile_sign, "field 'profileSign'", TextView.class);
        target.llEditSign = Utils.findRequiredViewAsType(source, R.id.ll_edit_sign, "field 'llEditSign'", LinearLayout.class);
        target.profileAim = Utils.findRequiredViewAsType(source, R.id.profile_aim, "field 'profileAim'", TextView.class);
        target.llEditAim = Utils.findRequiredViewAsType(source, R.id.ll_edit_aim, "field 'llEditAim'", LinearLayout.class);
        // profileDes and profileHobby use the project's TagLayout, and each is followed by a
        // RelativeLayout; tag_none and hobby_none are plain TextViews bound separately.
        target.profileDes = Utils.findRequiredViewAsType(source, R.id.profile_des, "field 'profileDes'", TagLayout.class);
        target.rlEditDes = Utils.findRequiredViewAsType(source, R.id.rl_edit_des, "field 'rlEditDes'", RelativeLayout.class);
        target.profileHobby = Utils.findRequiredViewAsType(source, R.id.profile_hobby, "field 'profileHobby'", TagLayout.class);
        target.tag_none = Utils.findRequiredViewAsType(source, R.id.tag_none, "field 'tag_none'", TextView.class);
        target.hobby_none = Utils.findRequiredViewAsType(source, R.id.hobby_none, "field 'hobby_none'", TextView.class);
        // rlEditHobby and rlEditWeixin are RelativeLayouts like rlEditDes, so changing the
        // container type in the layout must be matched by changing the class literal here.
        target.rlEditHobby = Utils.findRequiredViewAsType(source, R.id.rl_edit_hobby, "field 'rlEditHobby'", RelativeLayout.class);
        target.rlEditWeixin = Utils.findRequiredViewAsType(source, R.id.rl_edit_weixin, "field 'rlEditWeixin'", RelativeLayout.class);
        target.avi_edit_profile = Utils.findRequiredViewAsType(source, R.id.avi_edit_profile, "field 'avi_edit_profile'", AVLoadingIndicatorView.class);
        target.wei_none = Utils.findRequiredViewAsType(source, R.id.wei_none, "field 'wei_none'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditProfitActivity target = this.target;
        // Throws on a second call, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind every reference is null, so any code that runs later and uses these fields
        // must check for null first.
        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarCitymatch = null;
        target.tvSubmitComment = null;
        target.submitComment = null;
        target.perfectNum = null;
        target.profilePhoto = null;
        target.profileName = null;
        target.llEditUsername = null;
        target.profileSex = null;
        target.llEditUsersex = null;
        target.profileAge = null;
        target.llEditUserage = null;
        target.profileCity = null;
        target.llEditUsercity = null;
        target.profileHeight = null;
        target.llEditHeight = null;
        target.profileWeight = null;
        target.llEditWeight = null;
        target.profileSign = null;
        target.llEditSign = null;
        target.profileAim = null;
        target.llEditAim = null;
        target.profileDes = null;
        target.rlEditDes = null;
        target.profileHobby = null;
        target.tag_none = null;
        target.hobby_none = null;
        target.rlEditHobby = null;
        target.rlEditWeixin = null;
        target.avi_edit_profile = null;
        target.wei_none = null;
    }
}

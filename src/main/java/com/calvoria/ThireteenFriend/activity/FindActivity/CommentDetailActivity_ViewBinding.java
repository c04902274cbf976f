/*
 * Binds nineteen of CommentDetailActivity's fields to views found by ID, and sets all of them back
 * to null in unbind. The one-argument constructor searches the activity's window, and the
 * two-argument one searches any root it is given. Every lookup is required: a missing ID, or a
 * view of another type, throws IllegalStateException naming the field. After unbind the activity
 * holds no view references, and a second unbind throws because target is already null.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled; it becomes null once unbind has run, which is how a
     * repeat call is detected.
     */
    private CommentDetailActivity target;

    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
        // Uses the decor view, so every view in the window, the toolbar included, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Typed as the support Toolbar, so the layout view with this ID must be that class or a
        // subclass of it.
        target.toolbarCitymatch = Utils.findRequiredViewAsType(source, R.id.toolbar_citymatch, "field 'toolbarCitymatch'", Toolbar.class);
        // CircleImageView is the app's own class; the cast fails if the layout puts a different
        // view type at this ID.
        target.findAvatar = Utils.findRequiredViewAsType(source, R.id.find_avatar, "field 'findAvatar'", CircleImageView.class);
        target.findNickname = Utils.findRequiredViewAsType(source, R.id.find_nickname, "field 'findNickname'", TextView.class);
        target.new_female_age = Utils.findRequiredViewAsType(source, R.id.new_female_age, "field 'new_female_age'", TextView.class);
        target.new_man_age = Utils.findRequiredViewAsType(source, R.id.new_man_age, "field 'new_man_age'", TextView.class);
        target.findCreated = Utils.findRequiredViewAsType(source, R.id.find_created, "field 'findCreated'", TextView.class);
        target.findContent = Utils.findRequiredViewAsType(source, R.id.find_content, "field 'findContent'", TextView.class);
        target.iv_zan_img = Utils.findRequiredViewAsType(source, R.id.iv_zan_img, "field 'iv_zan_img'", ImageView.class);
        target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
        // The view at ll_dianzan must be a RelativeLayout, the type this cast requires.
        target.llDianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'llDianzan'", RelativeLayout.class);
        target.childComment = Utils.findRequiredViewAsType(source, R.id.child_comment, "field 'childComment'", RecyclerView.class);
        // Field and ID names differ here: dianzanAnim takes com_zan_img_ani, and the next line
        // gives aviComDetail the dianzan_anim view, so match by ID when editing the layout.
        target.dianzanAnim = Utils.findRequiredViewAsType(source, R.id.com_zan_img_ani, "field 'dianzanAnim'", LottieAnimationView.class);
        target.aviComDetail = Utils.findRequiredViewAsType(source, R.id.dianzan_anim, "field 'aviComDetail'", AVLoadingIndicatorView.class);
        target.etChildCom = Utils.findRequiredViewAsType(source, R.id.et_child_com, "field 'etChildCom'", EditText.class);
        target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", RelativeLayout.class);
        target.ll_first_container = Utils.findRequiredViewAsType(source, R.id.ll_first_container, "field 'll_first_container'", LinearLayout.class);
        target.commentdetIsvip = Utils.findRequiredViewAsType(source, R.id.commentdet_isvip, "field 'commentdetIsvip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailActivity target = this.target;
        // Checked before anything is cleared, so a second unbind fails at once instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding itself stops referencing the activity.
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarCitymatch = null;
        target.findAvatar = null;
        target.findNickname = null;
        target.new_female_age = null;
        target.new_man_age = null;
        target.findCreated = null;
        target.findContent = null;
        target.iv_zan_img = null;
        target.tvZanNum = null;
        target.llDianzan = null;
        target.childComment = null;
        target.dianzanAnim = null;
        target.aviComDetail = null;
        target.etChildCom = null;
        target.llSend = null;
        target.ll_first_container = null;
        target.commentdetIsvip = null;
    }
}

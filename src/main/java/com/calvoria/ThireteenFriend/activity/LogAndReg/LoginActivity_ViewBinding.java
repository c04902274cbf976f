/*
 * Binds LoginActivity's views by id and routes clicks on back, iv_login and forget_pwd to its
 * onViewClicked. Each clickable view is kept in its own field so that unbind can detach its
 * listener. DebouncingOnClickListener collapses rapid repeat taps. unbind clears target first, so
 * a second call throws IllegalStateException.
 */
package com.calvoria.ThireteenFriend.activity.LogAndReg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Views that hold listeners, kept only so that unbind can remove those listeners.
     */
    private View view2131296382;

    private View view2131296789;

    private View view2131296685;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the activity's decor view, which covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and castView throws when the view has
        // another type. The description string names the field and method in that exception's
        // message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131296382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields without a click method are looked up and cast in one step, and no listener is set
        // on them.
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'onViewClicked'");
        target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", ImageView.class);
        view2131296789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onViewClicked'");
        target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.aviPer = Utils.findRequiredViewAsType(source, R.id.avi_per, "field 'aviPer'", AVLoadingIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.edtPhone = null;
        target.edtPwd = null;
        target.ivLogin = null;
        target.forgetPwd = null;
        target.aviPer = null;

        // Listeners are removed after the fields are nulled, using the views kept at binding time.
        view2131296382.setOnClickListener(null);
        view2131296382 = null;
        view2131296789.setOnClickListener(null);
        view2131296789 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
    }
}

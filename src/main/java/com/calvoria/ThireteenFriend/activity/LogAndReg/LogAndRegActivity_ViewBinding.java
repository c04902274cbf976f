/*
 * Binds LogAndRegActivity's ivReg and ivLogin fields to views by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. unbind can run only once,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.calvoria.ThireteenFriend.activity.LogAndReg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvoria.ThireteenFriend.R;

public class LogAndRegActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private LogAndRegActivity target;

    @UiThread
    public LogAndRegActivity_ViewBinding(LogAndRegActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogAndRegActivity_ViewBinding(LogAndRegActivity target, View source) {
        this.target = target;

        target.ivReg = Utils.findRequiredViewAsType(source, R.id.iv_reg, "field 'ivReg'", ImageView.class);
        target.ivLogin = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogAndRegActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivReg = null;
        target.ivLogin = null;
    }
}

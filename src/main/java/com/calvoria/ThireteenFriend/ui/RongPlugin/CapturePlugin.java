/*
 * Supplies a picture-taking button for the Rong IM chat extension bar: the bar asks it for an icon
 * and a title, and a tap is turned into an openPai event on the default EventBus instead of being
 * handled here.
 */
package com.calvoria.ThireteenFriend.ui.RongPlugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.event.openPai;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照的自定义插件
 */
public class CapturePlugin implements IPluginModule {
    Conversation.ConversationType conversationType;
    String targetId;
    Context mcontext;
    @Override
    public Drawable obtainDrawable(Context context) {
        mcontext=context;
        // The icon is loaded from the context that the extension bar passes in, and that context
        // is also kept in mcontext.
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_capture_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // No camera is opened in this class; any subscriber to openPai receives the tap, and
        // neither the fragment nor the extension is passed along.
        EventBus.getDefault().post(new openPai());
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}

// Stand-in for the UMeng share SDK: no share app is installed here, so a share reports "not installed" unless a test lets the next one succeed.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static boolean nextShareSucceeds;

    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    /**
     * The activity is ignored, and the media given to withMedia is stored but never sent anywhere,
     * unlike the SDK, which shares it through the chosen platform's app.
     */
    public ShareAction(Activity activity) {
    }

    /** Test hook: only a test calls this, to make the next share report success. */
    public static void succeedNextShare() {
        nextShareSucceeds = true;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Answers on the main thread: onStart, then onError with "not installed", or onResult after succeedNextShare. */
    public void share() {
        final boolean succeed = nextShareSucceeds;
        nextShareSucceeds = false;
        final UMShareListener callback = listener;
        final SHARE_MEDIA target = platform;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(target);
                if (succeed) {
                    callback.onResult(target);
                } else {
                    callback.onError(target, new Throwable("not installed"));
                }
            }
        });
    }
}

/*
 * Owns one TakePhoto object, made on first use, and forwards to it the activity's create, save and
 * result calls, so it can restore a pending capture and deliver the outcome. The three result
 * callbacks do nothing here; subclasses override the ones they need.
 */
package com.calvoria.ThireteenFriend.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvoria.ThireteenFriend.activity.LogAndReg.CountryActivity;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

/**
 * A screen that takes pictures: getTakePhoto() starts the camera or the gallery, and the outcome
 * comes back through takeSuccess, takeFail or takeCancel.
 */
public abstract class BaseAppTakeActivity extends BaseAppActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because that call goes on to initView and initData, which may
        // already use the restored TakePhoto.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        // Saved alongside the activity state, so a screen that is recreated while the camera is
        // open can still finish the capture.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the camera or gallery result never reaches the library, and no
        // callback fires.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** A system property read as CountryActivity reads it (0 where it can't be read). */
    public static int getInt(String key, Activity activity) {
        return CountryActivity.getInt(key, activity);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}

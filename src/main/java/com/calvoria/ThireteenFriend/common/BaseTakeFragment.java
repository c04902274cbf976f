/*
 * Does the same forwarding as BaseAppTakeActivity, but on the fragment's create, save and result
 * calls, and it keeps BaseLazyFragment's loading on visibility. The TakePhoto object is made on
 * first use and kept for the fragment's life; the result callbacks do nothing unless overridden.
 */
package com.calvoria.ThireteenFriend.common;

import android.content.Intent;
import android.os.Bundle;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

/**
 * A lazily loaded fragment that takes pictures, as BaseAppTakeActivity does for screens.
 */
public abstract class BaseTakeFragment extends BaseLazyFragment implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the library restores its state before the rest of the
        // fragment starts.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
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

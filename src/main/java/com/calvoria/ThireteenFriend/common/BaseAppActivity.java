/*
 * onCreate fixes the order every screen follows: setRes, then the layout, then ImmersionBar, then
 * initView and initData, so views exist before data fills them. onDestroy undoes the bus
 * registration and releases the bar.
 */
package com.calvoria.ThireteenFriend.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: the subclass names its layout in setRes(), binds its views in
 * initView() and loads its data in initData().
 */
public abstract class BaseAppActivity extends AppCompatActivity {
    /**
     * Must hold a layout id once setRes returns, because onCreate passes it straight to
     * setContentView.
     */
    protected int res;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRes();
        setContentView(res);
        // with only creates the bar; nothing here calls init on it.
        mImmersionBar = ImmersionBar.with(this);
        initView();
        initData();
    }

    public abstract void setRes();

    public abstract void initView();

    public abstract void initData();

    public void showToastMsg(String msg) {
        CommonUtils.ToastMessage(this, msg);
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen still registered on the bus is dropped from it once destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}

/*
 * Account and security settings screen: it shows the user's name and phone number fetched from the
 * server, and opens the screens for changing the phone number and the password. initView binds the
 * views, registers with EventBus and wires the row clicks. initData then starts the profile
 * request. While the screen is registered, any posted UpdatePhone event replaces the displayed
 * phone number on the main thread.
 */
package com.calvoria.ThireteenFriend.activity.SettingActivity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.SettingActivity.UpdatePhoneActivity;
import com.calvoria.ThireteenFriend.bean.MineInfo;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.UpdatePhone;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 设置 账号与安全 选项
 */
public class AccountActivity extends BaseAppActivity {


    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.my_mi)
    TextView myMi;
    @BindView(R.id.setting_one)
    RelativeLayout settingOne;
    @BindView(R.id.my_phone)
    TextView myPhone;
    @BindView(R.id.setting_two)
    RelativeLayout settingTwo;
    @BindView(R.id.my_pwd)
    TextView myPwd;
    @BindView(R.id.setting_three)
    RelativeLayout settingThree;
    @BindView(R.id.avi_mine)
    AVLoadingIndicatorView avi_mine;

    @Override
    public void setRes() {
        res = R.layout.activity_account;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }

        toolbarTitle.setText("账号与安全");

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The second row opens the phone-update screen, and the third opens the password-update
        // screen.
        settingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, UpdatePhoneActivity.class));
            }
        });

        settingThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, UpdatePwdActivity.class));
            }
        });
    }

    /**
     * Delivered on the main thread, so the phone text view can be updated directly from the
     * event's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final UpdatePhone updatePhone) {
        myPhone.setText(updatePhone.getPhone());
    }

    @Override
    public void initData() {
        getUserInfo();
    }


    /**
     * Requests the profile with the system header and a Bearer token derived from the stored
     * user_id, which defaults to an empty string when none is stored. The request runs on an IO
     * thread, and the result is handled on the main thread.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(User_Interface.class).getMineInfo(
                HeaderConfig.system,
                "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this,
                        "user_id", ""))
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The loading indicator is hidden on both success and error, so it never
                        // stays visible after a response.
                        avi_mine.smoothToHide();
                        try {
                            // bytes() reads the whole body at once; the string uses the platform
                            // default charset.
                            String data = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(data);
                            // Compares the code as text, so both a numeric 200 and the string
                            // "200" count as success. Any other code shows the server's message
                            // field instead.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // The same text is parsed a second time, this time into the typed
                                // bean for the name and phone fields.
                                MineInfo mineInfo = new Gson().fromJson(data, MineInfo.class);
                                myMi.setText(mineInfo.getData().getUsername());
                                myPhone.setText(mineInfo.getData().getCellphone());
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and HTTP failures arrive here instead of onNext.
                        avi_mine.smoothToHide();
                        CommonUtils.ToastMessage(AccountActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

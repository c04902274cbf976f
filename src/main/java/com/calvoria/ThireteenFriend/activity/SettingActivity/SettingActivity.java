/*
 * Settings screen: opens the account page and the blacklist, clears the cache, and logs out after
 * a confirmation. initView shows the current cache size and attaches a click handler to each row.
 * When logout is confirmed, it sends the exitLogin request without waiting for it and logs out of
 * RongIM. It then reads client_id and last_username, clears the THIR_TEEN preferences, writes
 * those two values back through PreferencesUtils, finishes all activities through AppManager, and
 * opens LogAndRegActivity. initData does nothing.
 */
package com.calvoria.ThireteenFriend.activity.SettingActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.DataCleanManager;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LogAndRegActivity;
import com.calvoria.ThireteenFriend.common.AppManager;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import okhttp3.ResponseBody;

public class SettingActivity extends BaseAppActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.setting_one)
    RelativeLayout settingOne;
    @BindView(R.id.setting_two)
    RelativeLayout settingTwo;
    @BindView(R.id.huancun_num)
    TextView huancunNum;
    @BindView(R.id.setting_three)
    RelativeLayout settingThree;
    @BindView(R.id.exit_login)
    ImageView exitLogin;

    @Override
    public void setRes() {
        res = R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // Binds the @BindView fields through the generated SettingActivity_ViewBinding. Every view
        // access below depends on this.
        ButterKnife.bind(SettingActivity.this);
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("设置");
        // getTotalCacheSize can throw. When it does, the label keeps the text from the layout and
        // the screen still opens.
        try {
            huancunNum.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        settingOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, AccountActivity.class);
                startActivity(intent);
            }
        });
        settingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, BlacklistActivity.class);
                startActivity(intent);
            }
        });
        settingThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the cache and sets the label to a fixed "0M" without measuring the size
                // again.
                DataCleanManager.clearAllCache(SettingActivity.this);
                huancunNum.setText("0M");
                showToastMsg("清理缓存成功!");
            }
        });
        // Logout asks for confirmation first. All session-clearing work happens only in the
        // positive button's handler.
        exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("提示")
                        .setMessage("是否确定退出登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                // Called before the preferences are cleared, because exitLogin
                                // builds its bearer token from the stored user_id at the moment it
                                // is called.
                                exitLogin();
                                RongIM.getInstance().logout();
                                // Read before the clear so that both values survive it and can be
                                // written back below.
                                String clientidstr=PreferencesUtils.getString(SettingActivity.this,"client_id","");
                                String last_username=PreferencesUtils.getString(SettingActivity.this,"last_username","");
                                SharedPreferences mySharedPreferences = getSharedPreferences("THIR_TEEN",MODE_PRIVATE);
                                SharedPreferences.Editor editor = mySharedPreferences.edit();
                                editor.clear();
                                // apply empties the in-memory preferences at once and writes to
                                // disk in the background, so the putString calls that follow work
                                // on the cleared state.
                                editor.apply();
                                PreferencesUtils.putString(SettingActivity.this,"client_id",clientidstr);
                                PreferencesUtils.putString(SettingActivity.this,"last_username",last_username);
                                // Closes the activities AppManager holds before opening the
                                // login/register screen from this context.
                                AppManager.getAppManager().finishAllActivity();
                                Intent intent = new Intent(SettingActivity.this, LogAndRegActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void initData() {

    }
    /**
     * Sends the logout request without waiting for it: every observer callback is empty, so
     * neither the reply nor a failure changes anything. The local logout goes ahead either way.
     */
    private void exitLogin(){
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .exitLogin(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(SettingActivity.this,"user_id","")),"333333")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

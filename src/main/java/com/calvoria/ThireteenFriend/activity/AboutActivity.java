/*
 * Runs the About screen: it shows the installed version name, a badge with a newer version when
 * one is stored in preferences, and rows that open web pages, an app-store page or an update
 * check. The update check calls Version_Interface on a background thread and handles the reply on
 * the main thread. A code of "200" is parsed into VersionCallBack, and its update type either
 * reports that the app is current or opens showUpdateDialog. That dialog's button checks whether
 * the system download provider is enabled. It then starts AppInnerDownLoder or sends the user to
 * that provider's settings page.
 */
package com.calvoria.ThireteenFriend.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.GotoAppStoreUtil;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.download.AppInnerDownLoder;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.bean.VersionCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Version_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseAppActivity {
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
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.setting_two)
    RelativeLayout settingTwo;
    @BindView(R.id.setting_three)
    RelativeLayout settingThree;
    @BindView(R.id.setting_four)
    RelativeLayout settingFour;
    @BindView(R.id.setting_five)
    RelativeLayout settingFive;
    @BindView(R.id.setting_last)
    RelativeLayout settingLast;

    @Override
    public void setRes() {
        // The layout id is stored in the inherited res field rather than passed to setContentView
        // here.
        res = R.layout.activity_about;
    }

    @Override
    public void initView() {
        // Binding must come before any use of the annotated fields; until it runs they are null.
        // AboutActivity_ViewBinding fills them.
        ButterKnife.bind(this);
        // mImmersionBar comes from the base class and may be null, so status-bar styling is
        // skipped in that case.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("关于十三社交");
        myMi.setText(CommonUtils.getAppVersionName(this));
        // The badge shows only when "is_new" is exactly "1". A missing key falls back to "0" and
        // hides it.
        if(PreferencesUtils.getString(this,"is_new","0").equals("1")){
            tvVersionName.setText(PreferencesUtils.getString(this,"new_ver","0"));
            tvVersionName.setVisibility(View.VISIBLE);
        }else{
            tvVersionName.setVisibility(View.GONE);
        }
        settingTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVersionName();
            }
        });
        settingThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running version name is appended as the v parameter, for example v=2.1.0
                // when the version name is 2.1.0.
                startActivity(new Intent(AboutActivity.this, CommonWebActivity.class)
                        .putExtra("url","http://appweb.friendapp.example/app-web/common-problem?v=" + CommonUtils.getAppVersionName(AboutActivity.this)));
            }
        });
        settingFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, CommonWebActivity.class).putExtra("url","http://appweb.friendapp.example/app-web/developer"));
            }
        });
        settingFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower-casing the brand lets "Xiaomi" or "HUAWEI" match. Each known brand maps to
                // its own store package, and any other brand only gets a toast.
                String brand=Build.BRAND.toLowerCase();
                if(brand.equals("xiaomi")) {
                    GotoAppStoreUtil.launchAppDetail(AboutActivity.this, "com.calvoria.ThireteenFriend","com.xiaomi.market");
                }else if(brand.equals("huawei")){
                    GotoAppStoreUtil.launchAppDetail(AboutActivity.this, "com.calvoria.ThireteenFriend","com.huawei.appmarket");
                }else if(brand.equals("oppo")){
                    GotoAppStoreUtil.launchAppDetail(AboutActivity.this, "com.calvoria.ThireteenFriend","com.oppo.market");
                }else if(brand.equals("vivo")){
                    GotoAppStoreUtil.launchAppDetail(AboutActivity.this, "com.calvoria.ThireteenFriend","com.bbk.appstore");
                }else{
                    showToastMsg("当前应用商店未上架该应用");
                }
            }
        });
        settingLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, CommonWebActivity.class).putExtra("url","http://appweb.friendapp.example/app-web/user-protocol"));
            }
        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Authorises with "Bearer " plus the EnctyUtils signature of the stored user_id, which is an
     * empty string when none is stored. subscribeOn(io) keeps the request off the UI thread, and
     * observeOn(mainThread) lets the callbacks show toasts and dialogs directly.
     */
    private void getVersionName(){
        RetrofitServiceManager
                .getInstance()
                .create(Version_Interface.class)
                .getVersion(HeaderConfig.system,"Bearer "+EnctyUtils.getSign(PreferencesUtils.getString(this,"user_id","")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(ResponseBody body){
                        try {
                            // body.bytes() consumes the body, which can be read only once, so the
                            // same string feeds both the JSONObject check and the Gson parse.
                            String result=new String(body.bytes());
                            JSONObject jsonObject=new JSONObject(result);
                            // Comparing via toString accepts both a numeric 200 and a string
                            // "200". A reply without "code" throws JSONException and ends in the
                            // exception toast.
                            if("200".equals(jsonObject.get("code").toString())){
                                VersionCallBack callBack=new Gson().fromJson(result,VersionCallBack.class);
                                // An update type of 4 means no update. Any other value, such as 1
                                // (forced) or 2 (optional), opens the dialog with that value.
                                if(callBack.getData().getIs_force_update()==4){
                                    showToastMsg("已经是最新版");
                                }else{
                                    showUpdateDialog(callBack.getData().getVersion(),callBack.getData().getUpdate_info(),
                                            callBack.getData().getIs_force_update(),callBack.getData().getApp_name(),callBack.getData().getUrl());
                                }
                            }else{
                                // For any code other than "200", the server's message is shown as
                                // is.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        }catch (JSONException | IOException e){
                            showToastMsg("Exception"+e.toString());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // onError covers transport and HTTP failures such as timeouts, which never
                        // reach onNext.
                        CommonUtils.ToastMessage(AboutActivity.this,e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Opens the system app-details page of the download provider so the user can re-enable it;
     * nothing happens when no activity can handle that intent.
     */
    private void showDownloadSetting() {
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        if (intentAvailable(intent)) {
            startActivity(intent);
        }
    }
    /**
     * Resolving against MATCH_DEFAULT_ONLY first means startActivity is called only when a handler
     * exists; an empty list returns false.
     */
    private boolean intentAvailable(Intent intent) {
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Type 2 makes the dialog dismissible by back or an outside tap, and type 1 blocks both. Any
     * other value keeps AlertDialog's cancelable default. The custom layout is set after show()
     * because AlertDialog installs its own content when first shown, which would replace a view
     * set earlier.
     */
    private void showUpdateDialog(String newVersion, String description, int forceUpdateType, String appName,String downLoadUrl) {
        AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.AlertDialog).create();
        if (forceUpdateType == 2){
            alertDialog.setCanceledOnTouchOutside(true);//点击对话框其他部分隐藏
            alertDialog.setCancelable(true);
        }else if(forceUpdateType==1){
            alertDialog.setCanceledOnTouchOutside(false);//点击对话框其他部分不隐藏
            alertDialog.setCancelable(false);//强制
        }
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dia_update);
        LinearLayout update_layout = window.findViewById(R.id.update_layout);
        TextView tv_version = window.findViewById(R.id.tv_new_version);
        TextView tv_description = window.findViewById(R.id.tv_new_des);
        tv_version.setText(newVersion);
        tv_description.setText(description);
        update_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before either branch, including a forced one, so it never
                // stays over the settings page or the download.
                alertDialog.cancel();
                // A disabled download provider sends the user to its settings instead of starting
                // a download that could not run.
                if (!canDownloadState()) {
                    showDownloadSetting();
                } else {
                    AppInnerDownLoder.downLoadApk(AboutActivity.this,downLoadUrl,appName);
                }
            }
        });
    }
    /**
     * Returns false for the three disabled states, and true for the default or enabled state. Any
     * exception while querying the provider, such as it not being installed, also counts as unable
     * to download.
     */
    private boolean canDownloadState() {
        try {
            int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void initData() {

    }
}

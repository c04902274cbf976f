/*
 * Lets a signed-in user change their password. initView binds the views, styles the status bar,
 * wires the back and submit buttons and hides the loading indicator. The submit handler checks
 * that all three fields are filled and that the two new entries match. Only then does postNewPwd
 * send the old and new password with a bearer header built from the stored user id. The response
 * is handled on the main thread, where the JSON code field decides between showing the server's
 * message and closing the screen, or showing the error message.
 */
package com.calvoria.ThireteenFriend.activity.SettingActivity;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.updatepwd;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.et_origal_pwd)
    EditText etOrigalPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_repeat_pwd)
    EditText etNewRepeatPwd;
    @BindView(R.id.update_pwd_btn)
    ImageView updatePwdBtn;
    @BindView(R.id.avi_mine)
    AVLoadingIndicatorView aviMine;

    @Override
    public void setRes() {
        res = R.layout.activity_update_pwd;
    }

    @Override
    public void initView() {
        // Binding has to come first, because every view field used below is null until it runs.
        ButterKnife.bind(this);
        // mImmersionBar comes from the base class; when it is null the status bar keeps its
        // default look.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white) .statusBarDarkFont(true) .titleBar(toolbarCitymatch) .init();
        }

        toolbarTitle.setText("密码修改");
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdatePwdActivity.this.finish();
            }
        });

        updatePwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and return at the first failure, so only one toast
                // appears; an empty old password, for example, is reported even if the new entries
                // also differ.
                if(etOrigalPwd.getText().toString().equals("")){
                    showToastMsg("原始密码不能为空");
                    return;
                }
                if(etNewPwd.getText().toString().equals("")){
                    showToastMsg("新密码不能为空");
                    return;
                }
                if(etNewRepeatPwd.getText().toString().equals("")){
                    showToastMsg("请再重复一边新密码");
                    return;
                }
                // The comparison is exact text, so "abc" and "abc " count as a mismatch.
                if(!etNewRepeatPwd.getText().toString().equals(etNewPwd.getText().toString())){
                    showToastMsg("两次输入的新密码不一致");
                    return;
                }
                postNewPwd();
            }
        });


        // The indicator starts hidden and is shown only while a request is running.
        aviMine.smoothToHide();
    }

    private void postNewPwd() {
        aviMine.smoothToShow();

        // The token signs the saved user_id, which falls back to an empty string when none is
        // stored. The call runs on the io scheduler and delivers on the main thread, so the
        // callbacks below can touch views.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMinePwd(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(UpdatePwdActivity.this, "user_id", ""))
                        ,etOrigalPwd.getText().toString(),etNewPwd.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                Log.e("33", "修改密码成功" );
                aviMine.smoothToHide();
                try {
                    // An OkHttp body can be read only once, so the text is kept in a string and
                    // reused for both the JSONObject and Gson.
                    String string =  new String(responseBody.bytes());
                    JSONObject jsObject = new JSONObject(string);
                    // The code is compared as text, so a numeric 200 and the string "200" both
                    // pass. The parsed bean's getCode then decides whether the screen closes.
                    if("200".equals(jsObject.get("code").toString())){
                        Gson gson = new Gson() ;
                        updatepwd updatepwd  = gson.fromJson(string,updatepwd.class);
                        showToastMsg(updatepwd.getMessage());
                        if(updatepwd.getCode() ==200){
                            finish();
                        }
                    }else{
                        // Any other code shows the server's message field. A missing code or
                        // message key makes get throw a JSONException, which is caught below.
                        showToastMsg(jsObject.get("message").toString());
                    }

                } catch (JSONException | IOException e) {
                    showToastMsg("Exception"+e.toString());
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.e("33", "修改密码失败11:"+ e.toString() );
                // When the request itself fails, this path hides the indicator and shows the
                // exception text instead of a server message.
                aviMine.smoothToHide();
                Log.e("33", "修改密码失败22" );
                showToastMsg(e.toString());
                Log.e("33", "修改密码失败33" );
            }
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initData() {

    }
}

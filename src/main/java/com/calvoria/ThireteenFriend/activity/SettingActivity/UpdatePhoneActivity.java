/*
 * Submits a new phone number for the logged-in user. A button click checks that the input is not
 * empty, then calls updatePhone. updatePhone shows the loading indicator and posts the entered
 * text with a bearer token built from the stored user_id. On success it shows the server's
 * message, posts an UpdatePhone event on the default EventBus carrying the number, and closes the
 * screen. Any other outcome shows a message and keeps the screen open. The indicator is hidden in
 * initView and again when the response or the error arrives.
 */
package com.calvoria.ThireteenFriend.activity.SettingActivity;

import android.support.v7.widget.Toolbar;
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
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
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
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneActivity extends BaseAppActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    /**
     * Its text is the phone number sent to the server and carried in the UpdatePhone event.
     */
    @BindView(R.id.et_origal_pwd)
    EditText etOrigalPwd;
    @BindView(R.id.update_pwd_btn)
    ImageView updatePwdBtn;
    @BindView(R.id.avi_mine)
    AVLoadingIndicatorView aviMine;
    @Override
    public void setRes() {
        res=R.layout.activity_update_phone;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("手机号修改");
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updatePwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact empty string is rejected here: whitespace and any other text are
                // sent unchanged.
                if (etOrigalPwd.getText().toString().equals("")) {
                    showToastMsg("手机号不能为空");
                }else {
                    updatePhone();
                }
            }
        });
        // Hides the indicator until a request starts. updatePhone shows it again.
        aviMine.smoothToHide();
    }

    @Override
    public void initData() {

    }
    /**
     * Reads the field twice: once when sending the request and once when building the event. Text
     * edited while the request is in flight is what other screens receive.
     */
    private void updatePhone(){
        aviMine.smoothToShow();
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMinePhone(HeaderConfig.system,"Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(UpdatePhoneActivity.this,"user_id","")),etOrigalPwd.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviMine.smoothToHide();
                        try {
                            // Reads the whole body with the default charset. The same string is
                            // parsed both as a JSONObject and by Gson into ComCallBack.
                            String string=new String(value.bytes());
                            JSONObject object=new JSONObject(string);
                            // The raw code is compared as text. The inner check below uses the
                            // integer code from the Gson-parsed bean, and the event is posted only
                            // when both checks pass.
                            if ("200".equals(object.get("code").toString())) {
                                ComCallBack comCallBack=new Gson().fromJson(string,ComCallBack.class);
                                showToastMsg(comCallBack.getMessage());
                                if (comCallBack.getCode()==200){
                                    UpdatePhone updatePhone=new UpdatePhone();
                                    updatePhone.setPhone(etOrigalPwd.getText().toString());
                                    // Screens subscribed to UpdatePhone get the new number without
                                    // having to reload it.
                                    EventBus.getDefault().post(updatePhone);
                                    finish();
                                }
                            }else {
                                showToastMsg(object.get("message").toString());
                            }
                        }catch (JSONException | IOException e){
                            // Parse and read failures are shown to the user with the exception
                            // text, and the screen stays open.
                            showToastMsg("Exception"+e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviMine.smoothToHide();
                        // Transport failures are shown through CommonUtils instead of
                        // showToastMsg, after hiding the indicator.
                        CommonUtils.ToastMessage(UpdatePhoneActivity.this,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

package com.calvoria.ThireteenFriend.activity.LogAndReg;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.RecFollowActivity;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.SendCodeCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.PostRegLogin_Interface;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Registration (extra regType "0") and password recovery ("1"): the phone with its zone, an SMS
 * code, then the profile fields or the new password. A registration signs the new user in and
 * goes on to the recommended follows; a new password goes on to the login screen, with the phone
 * filled in.
 */
public class RegActivity extends BaseAppActivity {
    private static final int REQUEST_ZONE = 1;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zone)
    TextView tvZone;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.ll_reg_info)
    View llRegInfo;
    @BindView(R.id.edt_nickname)
    EditText edtNickname;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.edt_birthday)
    EditText edtBirthday;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.iv_reg)
    ImageView ivReg;
    @BindView(R.id.avi_reg)
    AVLoadingIndicatorView aviReg;

    private String regType;
    private String zone = "86";

    @Override
    public void setRes() {
        res = R.layout.activity_reg;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        regType = getIntent().getStringExtra("regType");
        boolean register = "0".equals(regType);
        tvTitle.setText(register ? "注册" : "找回密码");
        llRegInfo.setVisibility(register ? View.VISIBLE : View.GONE);
        edtPwd.setHint(register ? "密码" : "新密码");
        aviReg.smoothToHide();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back, R.id.tv_zone, R.id.tv_send_code, R.id.iv_reg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_zone:
                startActivityForResult(new Intent(this, CountryActivity.class), REQUEST_ZONE);
                break;
            case R.id.tv_send_code:
                if (TextUtils.isEmpty(edtPhone.getText())) {
                    showToastMsg("手机号不能为空");
                } else if ("0".equals(regType)) {
                    checkPhoneThenSend();
                } else {
                    sendCode();
                }
                break;
            case R.id.iv_reg:
                hideSoftKeyboard();
                submit();
                break;
        }
    }

    /** CountryActivity hands back the chosen country's id (with result code 0). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ZONE && data != null && data.getStringExtra("id") != null) {
            String[] country = SMSSDK.getCountryByID(data.getStringExtra("id"));
            if (country != null) {
                zone = country[1];
                tvZone.setText("+" + zone);
            }
        }
    }

    private PostRegLogin_Interface api() {
        return RetrofitServiceManager.getInstance().create(PostRegLogin_Interface.class);
    }

    private String bearer() {
        return "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", ""));
    }

    /** A phone that already has an account can't register again. */
    private void checkPhoneThenSend() {
        send(api().jusPho(HeaderConfig.system, bearer(), edtPhone.getText().toString()), new Result<ComCallBack>() {
            @Override
            public void on(ComCallBack value) {
                if (value.getCode() == 201) {
                    sendCode();
                } else {
                    showToastMsg("该手机号已注册");
                }
            }
        });
    }

    private void sendCode() {
        send(api().sendCode(HeaderConfig.system, bearer(), edtPhone.getText().toString(), zone), new Result<SendCodeCallBack>() {
            @Override
            public void on(SendCodeCallBack value) {
                showToastMsg(value.getMessage());
            }
        });
    }

    private void submit() {
        String phone = edtPhone.getText().toString();
        String code = edtCode.getText().toString();
        String pwd = edtPwd.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            showToastMsg("手机号、验证码或密码为空");
            return;
        }
        Observable<ResponseBody> request;
        if ("0".equals(regType)) {
            if (TextUtils.isEmpty(edtNickname.getText()) || TextUtils.isEmpty(edtBirthday.getText())) {
                showToastMsg("昵称或生日为空");
                return;
            }
            request = api().reg(HeaderConfig.system, bearer(), phone, zone, code, edtNickname.getText().toString(), "", pwd,
                    rbMale.isChecked() ? 1 : 2, edtBirthday.getText().toString());
        } else {
            request = api().forgetPwd(HeaderConfig.system, bearer(), phone, zone, code, "android", pwd);
        }
        send(request, new Result<ResponseBody>() {
            @Override
            public void on(ResponseBody value) throws Exception {
                String answer = new String(value.bytes());
                JSONObject json = new JSONObject(answer);
                if ("200".equals(json.get("code").toString())) {
                    showToastMsg("0".equals(regType) ? "注册成功" : "密码已重置");
                    PreferencesUtils.putString(RegActivity.this, "last_username", edtPhone.getText().toString());
                    if ("0".equals(regType)) {
                        // The answer is the new user's session, as a login's.
                        LoginActivity.signIn(RegActivity.this, edtPhone.getText().toString(), answer, RecFollowActivity.class);
                    } else {
                        startActivity(new Intent(RegActivity.this, LoginActivity.class));
                    }
                    finish();
                } else {
                    showToastMsg(json.get("message").toString());
                }
            }
        });
    }

    private interface Result<T> {
        void on(T value) throws Exception;
    }

    /** Sends the request with the spinner showing; network errors show as they are. */
    private <T> void send(Observable<T> request, final Result<T> result) {
        aviReg.smoothToShow();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T value) {
                        aviReg.smoothToHide();
                        try {
                            result.on(value);
                        } catch (Exception e) {
                            Log.e("33", "reg", e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviReg.smoothToHide();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

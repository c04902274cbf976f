/*
 * Logs a user in by phone and password, stores the returned profile in preferences, then connects
 * to the RongIM server and opens the next screen. onViewClicked checks that both fields are
 * non-empty before postLogin sends the request on an IO thread and handles the answer on the main
 * thread. A body whose "code" is "200" goes to signIn, which parses it as a PerCallBack, saves the
 * profile, rebuilds HeaderConfig.system and calls connect. signIn is static and package-visible,
 * and it takes the screen to open next as a class.
 */
package com.calvoria.ThireteenFriend.activity.LogAndReg;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.bean.PerCallBack;
import com.calvoria.ThireteenFriend.common.AppContext;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.PostRegLogin_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseAppActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.avi_per)
    AVLoadingIndicatorView aviPer;

    @Override
    public void setRes() {
        res=R.layout.activity_login;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A username saved by an earlier signIn is prefilled, and focus moves to the password
        // field.
        if (!PreferencesUtils.getString(this,"last_username","").equals("")){
            edtPhone.setText(PreferencesUtils.getString(this,"last_username",""));
            edtPwd.requestFocus();
        }


        // The loading indicator stays hidden until a request starts.
        aviPer.smoothToHide();
    }


    @Override
    public void initData() {

    }

    @OnClick({R.id.back, R.id.forget_pwd, R.id.iv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.forget_pwd:
                // The forgot-password link reuses RegActivity, passing regType "1".
                startActivity(new Intent(this,RegActivity.class).putExtra("regType","1"));
                break;
            case R.id.iv_login:
                hideSoftKeyboard();
                    // Both fields must be non-empty; otherwise only a toast appears and no request
                    // is sent.
                    if (TextUtils.isEmpty(edtPhone.getText())||TextUtils.isEmpty(edtPwd.getText())){
                        showToastMsg("手机号或密码为空");
                    }else {
                        postLogin();
                    }
                break;
        }
    }

    private void postLogin() {
        aviPer.smoothToShow();

        String useraccount=edtPhone.getText().toString();

        // The headers carry HeaderConfig.system and a Bearer value that EnctyUtils signs from the
        // stored user_id.
        RetrofitServiceManager.getInstance().create(PostRegLogin_Interface.class)
                .login(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),useraccount,edtPwd.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("33", "onSubscribe:"+d.toString());
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviPer.smoothToHide();
                        try {
                            // The whole body is read into a string once, so it can be parsed here
                            // and parsed again by Gson in signIn.
                            String stringBuffer= new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(stringBuffer);
                            // code is compared as text, so both a numeric 200 and the string "200"
                            // pass.
                            if ("200".equals(jsonObject.get("code").toString())){
                                signIn(LoginActivity.this, useraccount, stringBuffer, HomeFooterActivity.class);
                            }else {
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviPer.smoothToHide();
                        // Network and HTTP errors show the throwable's text as a toast.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        aviPer.smoothToHide();
                        Log.e("33", "onComplete");
                    }
                });

    }


    /**
     * Signs in from the answer of a login or a registration (a PerCallBack), then opens next.
     */
    static void signIn(BaseAppActivity activity, String useraccount, String stringBuffer, Class<?> next) {
        // Gson maps the whole answer onto PerCallBack, and each stored value comes from its data
        // part.
        PerCallBack perCallBack= new Gson().fromJson(stringBuffer,PerCallBack.class);
        //获取infomation
        PreferencesUtils.putString(activity,"last_username",useraccount);
        PreferencesUtils.putString(activity,"user_id",perCallBack.getData().getUser_id());
        PreferencesUtils.putString(activity,"user_name",perCallBack.getData().getUsername());
        PreferencesUtils.putString(activity,"nick_name",perCallBack.getData().getNickname());
        PreferencesUtils.putString(activity,"user_avatar",perCallBack.getData().getAvatar());
        PreferencesUtils.putString(activity,"user_id",perCallBack.getData().getUser_id());
        PreferencesUtils.putString(activity,"user_coin",perCallBack.getData().getCoin());
        PreferencesUtils.putString(activity,"user_vip",perCallBack.getData().getVip());
        PreferencesUtils.putString(activity,"user_vip_expire",perCallBack.getData().getVip_expire());
        PreferencesUtils.putString(activity,"user_app_vip",perCallBack.getData().getApp_vip());
        PreferencesUtils.putString(activity,"user_app_vip_expire",perCallBack.getData().getApp_vip_expire());
        PreferencesUtils.putString(activity,"user_auth",perCallBack.getData().getIs_auth());
        PreferencesUtils.putString(activity,"user_sex",perCallBack.getData().getSex());
        // A birthday that does not match yyyy-MM-dd leaves user_age unchanged, and login
        // continues.
        try {
            PreferencesUtils.putString(activity,"user_age",getAgeByBirth(perCallBack.getData().getBirthday())+"");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        PreferencesUtils.putString(activity,"user_sign",perCallBack.getData().getSignature());
        PreferencesUtils.putString(activity,"user_token",perCallBack.getData().getAuth_key());
        PreferencesUtils.putString(activity,"user_id",perCallBack.getData().getUser_id());
        // HeaderConfig.system is rebuilt after user_id is saved, because it reads user_id,
        // user_lat and user_lng back from preferences; platform is fixed at "2". postLogin sends
        // this string as its first header argument.
        HeaderConfig.system="{\"version\":\""+ CommonUtils.getAppVersionName(AppContext.getInstance().getApplicationContext())+"\",\"user_id\":\""+PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(),"user_id","")+"\"," +
                "\"platform\":\"2\",\"lat\":\""+PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(),"user_lat","")+"\",\"lng\":\"" +PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(),"user_lng","") +"\"}";
        // The auth_key that was saved as user_token is also used as the RongIM connection token.
        connect(activity, perCallBack.getData().getAuth_key(), next);
    }

    /**
     * 建立与融云服务器的连接
     *
     * @param token
     */
    private static void connect(final BaseAppActivity activity, String token, final Class<?> next) {

        // Connection and navigation happen only in the app's main process, whose name equals the
        // package name. In any other process nothing further happens.
        if (activity.getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(activity.getApplicationContext()))) {

            /**
             * IMKit SDK调用第二步,建立与服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误。可以从下面两点检查 1. Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
                 *                  2. token 对应的 appKey 和工程里设置的 appKey 是否一致
                 */
                @Override
                public void onTokenIncorrect() {
                    activity.showToastMsg("token错误");
                    // All three connection outcomes open next, so login continues
                    // even when the IM connection fails.
                    activity.startActivity(new Intent(activity,next));
                }

                /**
                 * 连接融云成功
                 * @param userid 当前用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
                    RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
                    activity.showToastMsg("登录成功!");
                    activity.startActivity(new Intent(activity,next));
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码，可到官网 查看错误码对应的注释
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    activity.showToastMsg("连接融云服务器错误:"+errorCode.getValue()+"  "+errorCode.getMessage());
                    activity.startActivity(new Intent(activity,next));
                }
            });
        }
    }



    /**
     * Parses birthDay as yyyy-MM-dd and throws ParseException to the caller on a bad format. The
     * year difference gets one added when the current day of year is past the birth day of year,
     * and one is subtracted on return. For a birth year 24 years back whose day of year has
     * already passed, 24 + 1 - 1 gives 24; if that day has not been reached yet, 24 - 1 gives 23.
     */
    public static int getAgeByBirth(String birthDay) throws ParseException {
        //String转成date类型
        Date date=new SimpleDateFormat("yyyy-MM-dd").parse(birthDay);
        int age = 0;
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());// 当前时间
            Calendar birth = Calendar.getInstance();

            birth.setTime(date);

            if (birth.after(now)) {//如果传入的时间在当前时间之后，不计算年龄
                age = 0;
            } else {
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) > birth.get(Calendar.DAY_OF_YEAR)) {
                    age += 1;
                }
            }
            return age-1;
        } catch (Exception e) {//异常后返回0
            return 0;
        }
    }
}

/*
 * Screen where a user types an invitation code and submits it to the server, with a link that
 * fetches a WeChat contact from the server and shows it in a dialog. A text watcher swaps the
 * submit button's background between two drawables as the field goes empty or non-empty. Both
 * network calls send an Authorization value built as "Bearer " plus EnctyUtils.getSign of the
 * stored user_id, run on an IO thread and handle the reply on the main thread. A reply is treated
 * as success only when its "code" field reads "200"; otherwise the server's "message" is shown as
 * a toast. A successful submission closes the activity.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.len.library.AutoLinkStyleTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.consultWechat;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FemaleJustifyActivity extends BaseAppActivity {
    @BindView(R.id.close_btn)
    RelativeLayout closeBtn;
    @BindView(R.id.goto_wechat_getinvite)
    AutoLinkStyleTextView gotoWechatGetinvite;
    @BindView(R.id.female_auth_invitaion)
    EditText femaleAuthInvitaion;
    @BindView(R.id.goto_auth_btn)
    TextView goto_auth_btn;

    /**
     * WeChat SDK handle created in setRes and used only by the dialog's open-WeChat button.
     */
    private IWXAPI api;
    /**
     * Passed to both createWXAPI and registerApp, so the two calls always use the same id.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void setRes() {
        res = R.layout.activity_female_justify;
        // Created in setRes so the handle exists before any dialog button can be tapped.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    public void initView() {
        // Must run before the listeners below, which are attached to the bound fields.
        ButterKnife.bind(this);
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)     //状态栏颜色
                    .statusBarDarkFont(true)   //状态栏字体是深色
                    .titleBarMarginTop(closeBtn)
                    .init();
        }
        // The watcher only changes the button background; it does not disable the button, so the
        // click handler repeats the emptiness check.
        femaleAuthInvitaion.addTextChangedListener(new EdtListener());
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gotoWechatGetinvite.setStartImageText("获取认证码");
        // The start position given to the callback is ignored; any tap on the link starts the
        // contact request.
        gotoWechatGetinvite.setOnClickCallBack(new AutoLinkStyleTextView.ClickCallBack() {
            @Override
            public void onClick(int startPosition) {
                getConsultWechat();
            }
        });
        goto_auth_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; a code of " " passes and is sent as
                // typed.
                if (!femaleAuthInvitaion.getText().toString().equals("")) {
                    gotoAuth();
                } else {
                    showToastMsg("邀请码不能为空哦");
                }
            }
        });
    }

    /**
     * The user_id defaults to an empty string when none is stored, and that empty value is still
     * signed and sent.
     */
    private void getConsultWechat() {
        RetrofitServiceManager.getInstance()
                .create(CityMatch_Interface.class)
                .getConsultWechat(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures reach here and show the exception text to the
                        // user.
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // The code is compared as text, so a numeric 200 and the string "200"
                            // both match. A reply without "code" throws JSONException, which the
                            // catch below only prints.
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                // The same JSON is parsed a second time with Gson to reach the
                                // nested WeChat contact value.
                                consultWechat wechat = new Gson().fromJson(json, consultWechat.class);
                                showWechat(wechat.getData().getCity_matching_service_wechat());
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable bodies and malformed JSON are only printed to the log;
                            // the user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * The dialog is shown before its window content is replaced, because AlertDialog installs its
     * own layout when it is first shown, which would overwrite content set earlier. The width is
     * fixed at 300dp converted to pixels and the height wraps the content.
     */
    private void showWechat(String getData) {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        // Outside touches do not close the dialog, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_viewwechat);
        //设置宽高
        window.setLayout(DensityUtil.dp2px(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView consult_wechat = window.findViewById(R.id.consult_wechat);
        TextView copy_wechat = window.findViewById(R.id.copy_wechat);
        ImageView goto_wechat = window.findViewById(R.id.goto_wechat);
        ImageView dele_dialog = window.findViewById(R.id.dele_dialog);
        consult_wechat.setText(getData);
        // Copied to a local so the copy listener below can capture it.
        String wechat = getData;
        copy_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the contact text on the clipboard so it can be pasted into WeChat.
                cmb.setText(wechat);
                Toast.makeText(FemaleJustifyActivity.this, "复制成功，可以复制粘贴至微信添加客服了", Toast.LENGTH_LONG).show();
            }
        });
        goto_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before WeChat is opened so it is not left over this screen
                // when the user returns.
                dialog.dismiss();
                api.openWXApp();
            }
        });
        dele_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only afterTextChanged acts; it reads the field itself rather than the passed Editable, which
     * holds the same text.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!femaleAuthInvitaion.getText().toString().equals("")) {
                // Non-empty input gets bg_join_one, and clearing the field back to "" restores
                // bg_join_two.
                goto_auth_btn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
            } else {
                goto_auth_btn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
            }
        }
    }

    /**
     * Sends the invitation code exactly as typed, with the same header scheme as the contact
     * request.
     */
    private void gotoAuth() {
        RetrofitServiceManager.getInstance()
                .create(CityMatch_Interface.class)
                .postFemaleAuth(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), femaleAuthInvitaion.getText().toString())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中更新UI
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            // Success shows a toast and closes the screen; any other code shows
                            // the server's message and keeps the screen open for another attempt.
                            if ("200".equals(code)) {
                                showToastMsg("认证成功,可以发布了!");
                                finish();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse or read failures are logged only, and the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Nothing to load here; all setup happens in setRes and initView.
     */
    @Override
    public void initData() {

    }
}

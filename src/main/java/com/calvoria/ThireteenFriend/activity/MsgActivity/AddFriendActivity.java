/*
 * Shows another user's profile card and lets the signed-in user send that user a friend request
 * with a greeting. initData loads the profile named by the "userId" intent extra, and the send
 * button gets its listener only inside that load's success path, so sendAsk cannot run before the
 * card is filled. sendAsk posts the greeting and branches on the response code: on success it
 * broadcasts an UpdateAskEvent and closes the screen, and on other codes it shows a toast or a
 * dialog. The send-failure dialog offers sharing, and a completed share calls a separate endpoint
 * and reports its outcome. The three requests share the aviAskFriends indicator, and each response
 * or error hides it.
 */
package com.calvoria.ThireteenFriend.activity.MsgActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.AppVipActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;
import com.calvoria.ThireteenFriend.bean.UserInfoCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.UpdateAskEvent;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;
import com.calvoria.ThireteenFriend.http.Share_Interface;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;

    @BindView(R.id.ask_avatar)
    CircleImageView askAvatar;
    @BindView(R.id.ask_vip)
    ImageView askVip;
    @BindView(R.id.ask_name)
    TextView askName;
    @BindView(R.id.ask_sex)
    TextView askSex;
    @BindView(R.id.ask_sex_man)
    TextView askSexMan;
    @BindView(R.id.ask_loc)
    TextView askLoc;
    @BindView(R.id.et_new_content)
    EditText etNewContent;
    @BindView(R.id.send_friend_btn)
    ImageView sendFriendBtn;
    @BindView(R.id.tv_ask_result)
    TextView tvAskResult;

    /**
     * The one loading indicator used by the profile load, the friend request and the share-reward
     * request.
     */
    @BindView(R.id.avi_ask_friends)
    AVLoadingIndicatorView aviAskFriends;

    @Override
    public void setRes() {
        // Stores the layout id in the inherited res field. Every @BindView id above must exist in
        // this layout, because the required-view lookups in the binding throw otherwise.
        res = R.layout.activity_send_friend;
    }

    @Override
    public void initView() {
        // Must run before any bound field is touched; the styling and listeners below all
        // dereference bound views.
        ButterKnife.bind(this);
        // mImmersionBar is inherited and may be null, so status-bar styling is applied only when
        // it exists.
        if (null != mImmersionBar) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("新朋友");
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {
        // The profile request is the only work started here; the send button is wired later,
        // inside that request's success path.
        getUserInfo();
    }

    /**
     * Fetches the profile of the user whose id arrives as the "userId" intent extra by appending
     * it to the profile URL. The request carries HeaderConfig.system and a Bearer token built by
     * EnctyUtils.getSign from the stored "user_id" preference, which is "" when absent. Work runs
     * on the io scheduler and callbacks arrive on the main thread, so they can update views
     * directly.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getUserInfo(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "https://api.friendapp.example/v1/user-infos/" + getIntent().getStringExtra("userId"))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Hides the indicator before parsing, so it disappears even when the body
                        // is malformed and the catch below swallows the error.
                        aviAskFriends.smoothToHide();
                        try {
                            // The body is read once into a string and parsed for "code". Gson
                            // re-parses the same string into UserInfoCallBack only when the code
                            // is "200". If "code" is missing, JSONObject.get throws JSONException,
                            // which lands in the catch.
                            String result = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                UserInfoCallBack userInfoCallBack = new Gson().fromJson(result, UserInfoCallBack.class);
                                // Glide rejects loads for a destroyed activity, so the avatar is
                                // loaded only while the activity is alive. The text fields below
                                // are set in either case.
                                if (!AddFriendActivity.this.isFinishing() && !AddFriendActivity.this.isDestroyed()) {
                                    GlideApp.with(AddFriendActivity.this)
                                            .load(userInfoCallBack.getData().getAvatar())
                                            .placeholder(R.mipmap.img_default)
                                            .error(R.mipmap.img_default)
                                            .into(askAvatar);
                                }
                                if (userInfoCallBack.getData().getVip().equals("1")) {//非会员不展示会员标识
                                    askVip.setVisibility(View.VISIBLE);
                                }

                                askName.setText(userInfoCallBack.getData().getNickname());
                                // For sex "1", askSex is hidden and the birthday goes into
                                // askSexMan, which is made visible. Any other value writes the
                                // birthday into askSex and leaves askSexMan as the layout defines
                                // it.
                                if (userInfoCallBack.getData().getSex().equals("1")) {
                                    askSex.setVisibility(View.GONE);
                                    askSexMan.setText(userInfoCallBack.getData().getBirthday());
                                    askSexMan.setVisibility(View.VISIBLE);
                                } else {
                                    askSex.setText(userInfoCallBack.getData().getBirthday());
                                }


                                askLoc.setText(userInfoCallBack.getData().getAddress());
                                // Attached only after a successful load, so after a failed load
                                // tapping send does nothing. Only an exactly empty string is
                                // refused; whitespace-only text goes on to sendAsk.
                                sendFriendBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (etNewContent.getText().toString().equals("")) {
                                            showToastMsg("打招呼内容不能为空哦!");
                                        } else {
                                            sendAsk();
                                        }
                                    }
                                });
                                etNewContent.requestFocus();

                            } else {
                                // On a non-"200" code the server's message is shown, and the send
                                // button stays without a listener.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read and parse failures are only printed. The user sees no message,
                            // and the send button stays unwired.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures hide the indicator and toast the exception
                        // text.
                        aviAskFriends.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the text of etNewContent to the "userId" target, with the same header and token scheme
     * as getUserInfo. Focus is cleared and the keyboard hidden before the indicator appears. Codes
     * are compared as strings: "200" finishes the screen, "201" and any unlisted code toast the
     * server message, "202" opens showSendFailDialog, and "203" and "205" each open a two-button
     * dialog.
     */
    private void sendAsk() {
        etNewContent.clearFocus();
        CommonUtils.hideSoftInput(AddFriendActivity.this, etNewContent);//隐藏键盘
        aviAskFriends.smoothToShow();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postAddAsk(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(AddFriendActivity.this, "user_id", "")), getIntent().getStringExtra("userId"), etNewContent.getText().toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviAskFriends.smoothToHide();
                        etNewContent.clearFocus();
                        try {
                            String result = new String(value.bytes());
                            // Logs the raw response body under tag "33" before it is parsed.
                            Log.e("33", "加好友:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();

                            if ("200".equals(code)) {
                                // Posts an UpdateAskEvent with type 0 and the target's id on the
                                // default EventBus. It is posted before finish, so subscribers
                                // still receive it after the screen closes.
                                UpdateAskEvent event = new UpdateAskEvent();
                                event.setType(0);
                                event.setUserId(getIntent().getStringExtra("userId"));
                                EventBus.getDefault().post(event);

                                // These view changes are brief, because finish is called right
                                // after them.
                                sendFriendBtn.setVisibility(View.GONE);
                                tvAskResult.setVisibility(View.VISIBLE);
                                AddFriendActivity.this.finish();
                            } else if ("201".equals(code)) {
                                showToastMsg(jsonObject.get("message").toString());
                            } else if ("202".equals(code)) {
                                showSendFailDialog();
                            } else if ("203".equals(code)) {//次数已达上限，提示开通会员
                                // The message here is fixed text, not taken from the response. The
                                // positive button opens AppVipActivity, and the negative one only
                                // closes the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddFriendActivity.this);
                                builder.setTitle("提示")
                                        .setMessage("今日发送好友次数已达上限，购买会员 可不受此限制。")
                                        .setPositiveButton("开通会员", new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                                startActivity(new Intent(AddFriendActivity.this, AppVipActivity.class));
                                            }
                                        })
                                        .setNegativeButton("以后再说", new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                            }
                                        });

                                builder.show();
                            } else if ("205".equals(code)) {//资料未完善，提示去完善
                                // The server's message becomes the dialog body. The positive
                                // button opens EditProfitActivity, and the negative one only
                                // closes the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddFriendActivity.this);
                                builder.setTitle("您的资料尚未完善")
                                        .setMessage(jsonObject.get("message").toString())
                                        .setPositiveButton("去完善", new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                                startActivity(new Intent(AddFriendActivity.this, EditProfitActivity.class));
                                            }
                                        })
                                        .setNegativeButton("不了谢谢", new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                            }
                                        });

                                builder.show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A malformed body is only printed. The indicator is already hidden,
                            // so the screen stays open with no feedback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviAskFriends.smoothToHide();
                        // Uses CommonUtils.ToastMessage with the exception text rather than
                        // showToastMsg.
                        CommonUtils.ToastMessage(AddFriendActivity.this, "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a dialog from dialog_fangios that neither outside touches nor the back key can close,
     * and puts message in it. For code "202" the cancel button is hidden and sure is relabelled;
     * for "203" both buttons are relabelled; any other code keeps the layout's labels. Every
     * button path ends with the dialog cancelled and nothing else.
     */
    private void showVoiceDialog(final String code, String message) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this, R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);//点击外部 不关闭
        alertDialog.setCancelable(false);//点击外部不关闭 back也关闭不了
        // The window content is replaced only after show, so the AlertDialog's own layout,
        // installed on first show, does not overwrite the custom one.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_fangios);//设置布局
        // The width of 340 dp is converted to pixels, which is about 1020 px on a density-3.0
        // screen. The height wraps the content.
        window.setLayout(DensityUtil.dp2px(this, 340), RadioGroup.LayoutParams.WRAP_CONTENT);//设置大小
        window.setWindowAnimations(R.style.dialog_anim);//设置动画
        final TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        final TextView sure = (TextView) window.findViewById(R.id.sure);
        final TextView cancel = (TextView) window.findViewById(R.id.cancel);
        tvContent.setText(message);
        if (code.equals("202")) {
            cancel.setVisibility(View.GONE);
            sure.setText("知道了");
        } else if (code.equals("203")) {
            sure.setText("开通会员");
            cancel.setText("以后再说");
        }
        cancel.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {//确定按钮
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                if (code.equals("202")) {

                } else if (code.equals("203")) {
                    alertDialog.cancel();
                } else {
                    alertDialog.cancel();
                }
            }
        });
    }

    /**
     * Opens a dialog from dialog_sendfri_fail, 300 dp wide, that neither outside touches nor the
     * back key can close. It offers AppVipActivity, sharing to one of four platforms, or closing.
     * Each button cancels the dialog first. Share outcomes come back through shareListener, whose
     * onResult requests the share reward.
     */
    private void showSendFailDialog() {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this, R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);//点击外部 不关闭
        alertDialog.setCancelable(false);//点击外部不关闭 back也关闭不了
        // Same order as in showVoiceDialog: the dialog is shown first, then its window content is
        // replaced.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_sendfri_fail);//设置布局
        window.setLayout(DensityUtil.dp2px(this, 300), RadioGroup.LayoutParams.WRAP_CONTENT);//设置大小
        window.setWindowAnimations(R.style.dialog_anim);//设置动画
        final ImageView openVip = (ImageView) window.findViewById(R.id.open_vip);
        final ImageView shareWeixin = (ImageView) window.findViewById(R.id.share_weixin);
        final ImageView shareWeicir = (ImageView) window.findViewById(R.id.share_weicir);
        final ImageView shareSina = (ImageView) window.findViewById(R.id.share_sina);
        final ImageView shareQq = (ImageView) window.findViewById(R.id.share_qq);
        final ImageView delClose = (ImageView) window.findViewById(R.id.del_close);
        openVip.setOnClickListener(new View.OnClickListener() {//去开通会员按钮
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                startActivity(new Intent(AddFriendActivity.this, AppVipActivity.class));
            }
        });
        // The four share handlers build the same web content, with the thirlogoadd thumbnail and a
        // fixed title and description, and differ only in the SHARE_MEDIA platform. A change to
        // the shared content has to be repeated in all four.
        shareWeixin.setOnClickListener(new View.OnClickListener() {//去分享
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                UMImage image = new UMImage(AddFriendActivity.this, R.mipmap.thirlogoadd);//资源文件
                UMWeb web = new UMWeb("http://web.friendapp.example/app-web/app-introduction");
                web.setTitle("还在玩陌陌探探么？");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("嘿嘿，偷偷给你安利一款小众奈斯的应用，快速解决你的约会需求");//描述
                // ShareAction passes the content to the share SDK, and the outcome arrives in
                // shareListener.
                new ShareAction(AddFriendActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
            }
        });
        shareWeicir.setOnClickListener(new View.OnClickListener() {//去分享
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                UMImage image = new UMImage(AddFriendActivity.this, R.mipmap.thirlogoadd);//资源文件
                UMWeb web = new UMWeb("http://web.friendapp.example/app-web/app-introduction");
                web.setTitle("还在玩陌陌探探么？");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("嘿嘿，偷偷给你安利一款小众奈斯的应用，快速解决你的约会需求");//描述
                new ShareAction(AddFriendActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
            }
        });
        shareSina.setOnClickListener(new View.OnClickListener() {//去分享
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                UMImage image = new UMImage(AddFriendActivity.this, R.mipmap.thirlogoadd);//资源文件
                UMWeb web = new UMWeb("http://web.friendapp.example/app-web/app-introduction");
                web.setTitle("还在玩陌陌探探么？");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("嘿嘿，偷偷给你安利一款小众奈斯的应用，快速解决你的约会需求");//描述
                new ShareAction(AddFriendActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
            }
        });
        shareQq.setOnClickListener(new View.OnClickListener() {//去分享
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                UMImage image = new UMImage(AddFriendActivity.this, R.mipmap.thirlogoadd);//资源文件
                UMWeb web = new UMWeb("http://web.friendapp.example/app-web/app-introduction");
                web.setTitle("还在玩陌陌探探么？");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("嘿嘿，偷偷给你安利一款小众奈斯的应用，快速解决你的约会需求");//描述
                new ShareAction(AddFriendActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
            }
        });
        // Only closes the dialog; no request or navigation follows.
        delClose.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

    }
    /**
     * Receives the outcome of every share started from showSendFailDialog. Only onResult makes a
     * network call: getShare with the usual header and token, whose "200" reply toasts a fixed
     * confirmation and whose other codes toast the server message. onError and onCancel only show
     * a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            Log.e("33", "开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Shown here and hidden in both the onNext and onError paths of this request.
            aviAskFriends.smoothToShow();
            RetrofitServiceManager.getInstance().create(Share_Interface.class)
                    .getShare(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(AddFriendActivity.this, "user_id", "")))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            aviAskFriends.smoothToHide();
                            String result;
                            try {
                                result = new String(value.bytes());
                                Log.e("33", "分享成功回调:" + result);
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.get("code").toString();
                                if ("200".equals(code)) {
                                    showToastMsg("分享成功，获得好友申请一次!");
                                } else {
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                // Parse failures are only printed; the indicator is already
                                // hidden, so no feedback appears.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            aviAskFriends.smoothToHide();
                            CommonUtils.ToastMessage(AddFriendActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("33", "分享失败 " + t.getMessage());
            // If the throwable has no message, string concatenation shows the word "null" in the
            // toast.
            showToastMsg("分享失败 " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToastMsg("分享已取消");
        }
    };
}

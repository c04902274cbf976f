/*
 * Runs a top-up screen: it shows the cached coin balance, offers six fixed packages in a grid, and
 * pays for the chosen one through Alipay or WeChat Pay. A "com.receive.chongAdd" broadcast sets
 * chongType and swaps the button image. Tapping the button while chongType is nonzero opens a
 * popup, and its listener sends an order for ConnectionIP.currHeartType to the server, then passes
 * the reply to the matching payment SDK. Alipay results come back through mHandler on the main
 * thread, while a "com.send.pay" broadcast triggers a fresh balance fetch. Both receivers live
 * from initView until onDestroy.
 */
package com.calvoria.ThireteenFriend.activity.WalletActivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.ConnectionIP;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.GridHeartAdapter;
import com.calvoria.ThireteenFriend.bean.CoinBean;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.MineInfo;
import com.calvoria.ThireteenFriend.bean.PayResults;
import com.calvoria.ThireteenFriend.bean.WeiPay;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.UpdateUserInfo;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Pay_Interface;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.popupwindow.ShowPayPopWindow;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChongzhiActivity extends BaseAppActivity {
    @BindView(R.id.lr_dimon)
    RelativeLayout lrDimon;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    @BindView(R.id.submit_comment)
    RelativeLayout submitComment;
    @BindView(R.id.heartCoin)
    ImageView heartCoin;
    @BindView(R.id.type_coin)
    TextView typeCoin;
    @BindView(R.id.my_dimon)
    TextView myDimon;
    @BindView(R.id.grid_dimonType)
    MyGridView gridDimonType;
    @BindView(R.id.chongzhi_btn)
    ImageView chongzhiBtn;
    @BindView(R.id.consult_kefu)
    TextView consultKefu;
    @BindView(R.id.avi_chongzhi)
    AVLoadingIndicatorView aviChongzhi;
    //充值的类型
    private int chongType = 0;
    //充值种类选择的广播接收器
    private MyBroadCastReceiver yBroadCastReceiver;
    /**
     * Set in setRes; only postWeiPay uses it, to hand the signed request to the WeChat app.
     */
    private IWXAPI api;
    /**
     * The same id both creates and registers the API object; the app id inside each payment
     * request comes from the server reply instead.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Replaced on every accepted button tap; onClickListener dismisses whichever popup was shown
     * last.
     */
    private ShowPayPopWindow payPopWindow;
    /**
     * Listens for "com.send.pay" and refreshes the balance from the server.
     */
    private MyBroadCastReceiver2 yBroadCastReceiver2;

    /**
     * res is the layout id handed to BaseAppActivity; api is also created here, and postWeiPay
     * depends on it being non-null.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_chongzhi;
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);// 初始化微信api
        api.registerApp(APP_ID); // 注册appid
    }


    /**
     * Nothing is loaded here: the balance comes from preferences in initView and from getUserInfo
     * after a payment broadcast.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binds the view fields, which every statement below uses.
        ButterKnife.bind(this);
        // mImmersionBar comes from the base class and may be null, in which case the status bar
        // keeps its default style.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("充值");
        // Shows the balance last saved under "user_coin", or an empty text if none has been saved
        // yet; getUserInfo overwrites both the preference and this text.
        myDimon.setText(PreferencesUtils.getString(this, "user_coin", ""));
        //注册广播
        yBroadCastReceiver = new MyBroadCastReceiver();
        // A broadcast with this action carries a "flag" extra that tells the screen whether a
        // package is selected; see MyBroadCastReceiver.
        IntentFilter intentFilter3 = new IntentFilter("com.receive.chongAdd");
        registerReceiver(yBroadCastReceiver, intentFilter3);
        //注册广播
        yBroadCastReceiver2 = new MyBroadCastReceiver2();
        IntentFilter intentFilter4 = new IntentFilter("com.send.pay");
        registerReceiver(yBroadCastReceiver2, intentFilter4);

        //填充充值选中的数据
        List<CoinBean> heartListData = new ArrayList<>();
        // Six fixed packages, numbered 1 to 6 in the first argument; only the grid adapter uses
        // them, and the activity never reads these objects again.
        CoinBean coinBean1 = new CoinBean(1, 98, 1);
        CoinBean coinBean2 = new CoinBean(2, 188, 5);
        CoinBean coinBean3 = new CoinBean(3, 288, 15);
        CoinBean coinBean4 = new CoinBean(4, 588, 50);
        CoinBean coinBean5 = new CoinBean(5, 988, 120);
        CoinBean coinBean6 = new CoinBean(6, 1998, 300);
        heartListData.add(coinBean1);
        heartListData.add(coinBean2);
        heartListData.add(coinBean3);
        heartListData.add(coinBean4);
        heartListData.add(coinBean5);
        heartListData.add(coinBean6);
        GridHeartAdapter heartAdapter = new GridHeartAdapter(this, heartListData);
        gridDimonType.setAdapter(heartAdapter);

        consultKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users whose stored "user_sex" is "1" get one customer-service conversation, and
                // everyone else gets the other, including users with no stored value (default
                // "0").
                if (PreferencesUtils.getString(ChongzhiActivity.this, "user_sex", "0").equals("1")) {
                    RongIM.getInstance().startConversation(ChongzhiActivity.this, Conversation.ConversationType.PRIVATE, "105619", "十三男生客服");
                } else {
                    RongIM.getInstance().startConversation(ChongzhiActivity.this, Conversation.ConversationType.PRIVATE, "100164", "十三女生客服");
                }
            }
        });

        //退出页面
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //右侧按钮的显示
        tvSubmitComment.setText("明细");
        tvSubmitComment.setTextColor(Color.parseColor("#333333"));
        // The right-hand toolbar action opens CoinRecordActivity.
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChongzhiActivity.this, CoinRecordActivity.class));
            }
        });
        submitComment.setVisibility(View.VISIBLE);
        // The spinner starts hidden and is shown only while a pay order request is in flight.
        aviChongzhi.smoothToHide();
    }

    @OnClick(R.id.chongzhi_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chongzhi_btn:
                // chongType stays 0 until a broadcast reports a selection, so the popup cannot
                // open before a package is chosen.
                if (chongType == 0) {
                    showToastMsg("还未选择充值种类!");
                } else {
                    //弹出支付方式选择
                    payPopWindow = new ShowPayPopWindow(this, (ConnectionIP.currHeartPrice+""), onClickListener);
                    payPopWindow.showPopupWindow(lrDimon);
                }
                break;
        }
    }

    //充值的监听
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed first, so it is gone whichever path follows.
            payPopWindow.dismiss();
            String moneyStr = (ConnectionIP.currHeartPrice+"");
            if (moneyStr.equals("")) {
                return;
            }
            //去除币种符号、逗号、空白和小数点
            String moneyStr2 = String.format("[%s, \\s.]", NumberFormat.getCurrencyInstance(Locale.CHINA).getCurrency().getSymbol(Locale.CHINA));
            String newPriceStr = moneyStr.toString().replaceAll(moneyStr2, "");
            BigDecimal bigDecimalResult2 = new BigDecimal(newPriceStr);
            Integer.valueOf(bigDecimalResult2.toString()).intValue();
            if (v.getId() == R.id.lr_ali) {
                postAliPay();
            } else {
                postWeiPay();
            }
        }
    };

    //调用支付宝支付
    private void postAliPay() {
        // Shows the spinner, then posts the package id as signed JSON with the type "alcoin" and a
        // Bearer value built from the stored user id; the request runs on an IO thread and the
        // reply is handled on the main thread.
        aviChongzhi.smoothToShow();
        Map<String, String> map = new HashMap<>();
        // sort_id comes from the static ConnectionIP.currHeartType, not from chongType, so the
        // server receives whatever package was last recorded there.
        map.put("sort_id", ConnectionIP.currHeartType + "");
        Gson gson = new Gson();
        String gsonString = gson.toJson(map);
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "alcoin", EnctyUtils.getSignData(gsonString))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final ResponseBody value) {
                        // The spinner is hidden before parsing, so it disappears on every outcome,
                        // including the parse failures caught below.
                        aviChongzhi.smoothToHide();
                        try {
                            String logResult = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(logResult);
                            // code is compared as text, so the check matches whether the server
                            // sends the number 200 or the string "200"; a missing key makes
                            // JSONObject.get throw, and the catch handles it.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // The whole reply is parsed again into ComCallBack, whose data
                                // holds the order string for the payment SDK.
                                final ComCallBack bean = new Gson().fromJson(logResult, ComCallBack.class);
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow finishes, so it runs
                                        // on its own thread; the second argument lets the SDK show
                                        // its loading view.
                                        PayTask alipay = new PayTask(ChongzhiActivity.this);
                                        Map<String, String> result = alipay.payV2(bean.getData(), true);
                                        // The result map goes back through mHandler with what set
                                        // to 1, because the UI may only change on the main thread.
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                // Any code other than 200 shows the server's message text.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviChongzhi.smoothToHide();
                        CommonUtils.ToastMessage(ChongzhiActivity.this, e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //调用微信支付
    private void postWeiPay() {
        // Sends the same order request as postAliPay but with the type "wxcoin"; on success the
        // reply's data fills a WeChat PayReq, which is signed here and sent through api.
        aviChongzhi.smoothToShow();
        Map<String, String> map = new HashMap<>();
        map.put("sort_id", ConnectionIP.currHeartType + "");
        Gson gson = new Gson();
        String gsonString = gson.toJson(map);
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "wxcoin", EnctyUtils.getSignData(gsonString))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final ResponseBody value) {
                        aviChongzhi.smoothToHide();
                        try {
                            String logResult = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(logResult);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                WeiPay bean = new Gson().fromJson(logResult, WeiPay.class);
                                // Seconds since the epoch: integer division drops the
                                // milliseconds, so 1500999 ms becomes "1500".
                                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                                PayReq req = new PayReq();
                                req.appId = bean.getData().getAppid();
                                req.partnerId = bean.getData().getMch_id();
                                req.prepayId = bean.getData().getPrepay_id();
                                // The fixed package value that WeChat Pay app payments expect.
                                req.packageValue = "Sign=WXPay";//参数值
                                req.nonceStr = bean.getData().getNonce_str();//随机字符串
                                req.timeStamp = timeStamp;//参数值
                                // The parameter names are in ascending ASCII order, which the
                                // signature scheme requires; changing the order or any value
                                // changes the signature.
                                String mSign = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue +
                                        "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
                                //追加key值，拼接成需要md5的格式：参数名=参数值&key=支付权限设计密钥
                                mSign += "&key=" + "YOUR_WECHAT_PAY_KEY";
                                // md5 returns lowercase hex, so it is upper-cased to give the
                                // 32-character uppercase signature.
                                req.sign = md5(mSign).toUpperCase();
                                // sendReq only hands the request to the WeChat app and reports no
                                // payment outcome here; the balance refresh waits for a later
                                // "com.send.pay" broadcast.
                                api.sendReq(req);
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviChongzhi.smoothToHide();
                        CommonUtils.ToastMessage(ChongzhiActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there even when payThread sends the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //"9000"为成功
            if (msg.what == 1) {
                // Only messages with what equal to 1 carry payV2's map, so the unchecked cast
                // applies to that case alone.
                PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回的信息
                String resultStatus = payResult.getResultStatus();  // 判断resultStatus 为9000则代表支付成功
                Log.e("33", "支付结果:" + resultStatus);
                // "9000" is the resultStatus Alipay returns for a successful payment; any other
                // status, including cancellation, shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The UpdateUserInfo event goes to EventBus so that subscribers elsewhere can
                    // reload user data.
                    EventBus.getDefault().post(new UpdateUserInfo());
                    showToastMsg("恭喜，充值成功！");
                    // The shown balance is updated locally without a server call: the current text
                    // is parsed as an integer and the truncated price is added, so "120" with a
                    // price of 98 becomes "218".
                    int dTemp = Integer.parseInt(myDimon.getText().toString()) + (int) ConnectionIP.currHeartPrice;
                    myDimon.setText(dTemp+"");
                } else {
                    showToastMsg("支付失败");
                }
            }
        }
    };

    /**
     * 获取自己的信息
     */
    private void getUserInfo() {
        // Fetches the user's own profile and stores its coin value under "user_coin", the same key
        // initView reads, so the next visit starts from the server's figure.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getMineInfo(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String logResult = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(logResult);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                MineInfo info = new Gson().fromJson(logResult, MineInfo.class);
                                PreferencesUtils.putString(ChongzhiActivity.this, "user_coin", info.getData().getCoin());
                                myDimon.setText( info.getData().getCoin());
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
                        // Failures here only show a toast; this request has no spinner to hide.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * md5加密
     *
     * @param string
     * @return
     */
    public static String md5(String string) {
        // Empty or null input returns an empty string without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255: byte -1 gives "ff", and
                // byte 10 gives "a", which the padding widens to "0a", so every byte takes two
                // characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }

                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }

    //普通广播接收
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "flag" of "0" clears the selection and restores the normal button image; any other
            // value marks a package as chosen and shows the pressed image.
            if (intent.getStringExtra("flag").equals("0")) {
                chongType = 0;
                GlideApp.with(ChongzhiActivity.this).load(R.mipmap.chongzhi).into(chongzhiBtn);
            } else {
                chongType = 1;
                GlideApp.with(ChongzhiActivity.this).load(R.mipmap.chongzhipress).into(chongzhiBtn);
            }
        }
    }

    //接收支付广播后刷新用户信息
    public class MyBroadCastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every "com.send.pay" broadcast triggers one profile fetch, whatever the broadcast
            // carries.
            getUserInfo();
        }
    }

    //解注册广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registered in initView are removed here so they stop receiving broadcasts
        // for a destroyed activity.
        unregisterReceiver(yBroadCastReceiver);
        unregisterReceiver(yBroadCastReceiver2);
    }
}

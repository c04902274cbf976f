/*
 * Shows the membership upgrade screen and takes payment for it. It reads the stored VIP level and
 * expiry from preferences, highlights one of three membership cards chosen by the launching
 * intent's "type" extra, and lets the user pay through WeChat or Alipay. Tapping the bottom bar
 * opens a ShowPayPopWindow whose button listener picks the payment route. Both routes post a
 * sort_id derived from vipLevel to the same Pay_Interface endpoint and differ only in the channel
 * string. The Alipay result comes back through mHandler on the main thread, while WeChat
 * completion arrives as a "com.send.pay" broadcast handled by MyBroadCastReceiver, which is
 * registered in initView and unregistered in onDestroy.
 */
package com.calvoria.ThireteenFriend.activity.LevelUpActivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.ConnectionIP;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.PayResults;
import com.calvoria.ThireteenFriend.bean.WeiPay;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.MatchInfoBack;
import com.calvoria.ThireteenFriend.event.UpdatePay;
import com.calvoria.ThireteenFriend.event.UpdateUserInfo;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Pay_Interface;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills in the base class hooks setRes, initView and initData, and uses res, mImmersionBar and
 * showToastMsg from BaseAppActivity; vipLevel and vipType are shared by the click handlers, both
 * payment methods and the receiver.
 */
public class VipDetailAddActivity extends BaseAppActivity {

    /**
     * Views are injected by ButterKnife.bind in initView, so none of these fields may be touched
     * before that call.
     */
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.des_img1)
    ImageView desImg1;
    @BindView(R.id.des_img2)
    ImageView desImg2;
    @BindView(R.id.des_img3)
    ImageView desImg3;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    /**
     * Each of the first three cards has a plain icon (vdOne), a pressed icon (vdOneadd) and a
     * label; onViewClicked keeps exactly one pressed icon visible at a time.
     */
    @BindView(R.id.vd_one)
    ImageView vdOne;
    @BindView(R.id.vd_oneadd)
    ImageView vdOneadd;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.vip_one)
    LinearLayout vipOne;
    @BindView(R.id.vd_two)
    ImageView vdTwo;
    @BindView(R.id.vd_twoadd)
    ImageView vdTwoadd;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.vip_two)
    LinearLayout vipTwo;
    @BindView(R.id.vd_three)
    ImageView vdThree;
    @BindView(R.id.vd_threeadd)
    ImageView vdThreeadd;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.vip_three)
    LinearLayout vipThree;
    /**
     * Opens a RongIM private chat with customer service; the target id depends on the stored
     * user_sex.
     */
    @BindView(R.id.iv_consult)
    ImageView ivConsult;
    @BindView(R.id.vd_four)
    ImageView vdFour;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.vip_four)
    LinearLayout vipFour;
    @BindView(R.id.vd_five)
    ImageView vdFive;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.vip_five)
    LinearLayout vipFive;
    /**
     * Bottom bar that opens the payment popup with a price chosen from vipLevel.
     */
    @BindView(R.id.lr_bottom)
    RelativeLayout lrBottom;
    /**
     * llLevelUp is shown when vipLevel is "0", and hasLevelUp when the user already holds level 2
     * to 5; initView and the receiver toggle the two as a pair.
     */
    @BindView(R.id.tv_level_tip)
    TextView tvLevelTip;
    @BindView(R.id.ll_level_up)
    LinearLayout llLevelUp;
    @BindView(R.id.curr_level_tip)
    TextView currLevelTip;
    @BindView(R.id.level_end_date)
    TextView levelEndDate;
    @BindView(R.id.has_level_up)
    LinearLayout hasLevelUp;
    /**
     * Created anew on each tap of lrBottom; onClickListener dismisses it first, so that listener
     * relies on a popup having been shown.
     */
    private ShowPayPopWindow payPopWindow;
    /**
     * WeChat API handle created and registered in setRes; postWeiPay sends the signed PayReq
     * through it.
     */
    private IWXAPI api;
    /**
     * Stored level string, defaulting to "0" when absent; it drives the tip layout, the price and
     * the sort_id, and the receiver can change it to "3".
     */
    private String vipLevel;
    private String vipLevelEndDate;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * String form of ConnectionIP.index; it chooses the offer wording in initView and the branch
     * taken by the receiver.
     */
    private String vipType;
    /**
     * Kept in a field so that onDestroy can unregister the same instance.
     */
    private MyBroadCastReceiver myBroadCastReceiver;

    @Override
    public void setRes() {
        // Gives the base class the layout id and registers the app with WeChat before the screen
        // is built; the registration has to happen before api.sendReq runs in postWeiPay.
        res = R.layout.activity_vip_detail_add;
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);

        api.registerApp(APP_ID);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Status bar styling is skipped when the base class provides no immersion bar.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("官方觅约");
        // Both values are read once here; later changes in preferences are not seen until the
        // activity is recreated, apart from what the receiver sets.
        vipLevel = PreferencesUtils.getString(this, "user_vip", "0");
        vipLevelEndDate = PreferencesUtils.getString(this, "user_vip_expire", "");
        vipType = String.valueOf(ConnectionIP.index);
        //选中的会员
        if (getIntent().getStringExtra("type").equals("0")) {
            // The click is delayed by 100 ms and goes through performClick, so the same
            // onViewClicked styling runs as for a user tap; a type other than "0", "1" or "2"
            // leaves every card unselected.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    vipOne.performClick();
                }
            }, 100);

        } else if (getIntent().getStringExtra("type").equals("1")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    vipTwo.performClick();
                }
            }, 100);
        } else if (getIntent().getStringExtra("type").equals("2")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    vipThree.performClick();
                }
            }, 100);
        }
        // Level "0" means no membership: the purchase bar shows, with wording chosen by vipType
        // ("0", "1", anything else). Levels 2 to 5 show the membership panel instead, and level 2
        // always shows a permanent expiry. Level "1" or any other value matches no branch and
        // leaves both panels as the layout defines them.
        if (vipLevel.equals("0")) {
            hasLevelUp.setVisibility(View.GONE);
            if (vipType.equals("0")) {
                tvLevelTip.setText("开通初级服务");
            } else if (vipType.equals("1")) {
                tvLevelTip.setText("开通高级服务");
            } else {
                tvLevelTip.setText("开通至尊服务");
            }
            llLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("2")) {
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通初级服务");
            levelEndDate.setText("到期时间:永久");
            hasLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("3")) {
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通高端服务");
            levelEndDate.setText("到期时间:" + vipLevelEndDate);
            hasLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("4")) {
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通至尊服务");
            levelEndDate.setText("到期时间:" + vipLevelEndDate);
            hasLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("5")) {
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通至私人服务");
            levelEndDate.setText("到期时间:" + vipLevelEndDate);
            hasLevelUp.setVisibility(View.VISIBLE);
        }
        // MyBroadCastReceiver treats every "com.send.pay" broadcast as a completed purchase; the
        // matching unregister call sits in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.send.pay");
        myBroadCastReceiver = new VipDetailAddActivity.MyBroadCastReceiver();
        registerReceiver(myBroadCastReceiver, intentFilter);
        ivConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored user_sex of "1" opens one customer-service chat; every other value,
                // including the default "0", opens the other.
                if (PreferencesUtils.getString(VipDetailAddActivity.this, "user_sex", "0").equals("1")) {
                    RongIM.getInstance().startConversation(VipDetailAddActivity.this, Conversation.ConversationType.PRIVATE, "105619", "十三男生客服");
                } else {
                    RongIM.getInstance().startConversation(VipDetailAddActivity.this, Conversation.ConversationType.PRIVATE, "100164", "十三女生客服");
                }
            }
        });
        lrBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level "2" stops a new purchase with a toast. Other levels pick the price shown
                // in the popup: "0" gives 448, "3" gives 1998, and 4, 5 or any unknown value give
                // 4980.
                if (vipLevel.equals("2")) {
                    showToastMsg("您已开通初级服务");
                } else {
                    String price;
                    if (vipLevel.equals("0")) {
                        price = "448";
                    } else if (vipLevel.equals("2")) {
                        price = "448";
                    } else if (vipLevel.equals("3")) {
                        price = "1998";
                    } else {
                        price = "4980";
                    }
                    // One listener serves every button in the popup and tells Alipay from WeChat
                    // by view id.
                    payPopWindow = new ShowPayPopWindow(VipDetailAddActivity.this, price, onClickListener);
                    payPopWindow.showPopupWindow(rl_container);
                }
            }
        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Selecting a card hides its plain icon and shows its pressed icon, restores the plain icons
     * of the other two while hiding their pressed ones, colours the selected label apart from the
     * gold others, and shows only that card's description image. Each case sets all three cards,
     * so the outcome never depends on the previous selection.
     */
    @OnClick({R.id.vip_one, R.id.vip_three, R.id.vip_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_one:
                vdOne.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                Glide.with(this).load(R.mipmap.vd_one_press).into(vdOneadd);
                vdOneadd.setVisibility(View.VISIBLE);
                tvOne.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                Glide.with(this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(this).load(R.mipmap.vd_three).into(vdThree);
                vdTwo.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                desImg2.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg1.setVisibility(View.VISIBLE);
                break;
            case R.id.vip_two:
                vdTwo.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                Glide.with(this).load(R.mipmap.vd_two_press).into(vdTwoadd);
                vdTwoadd.setVisibility(View.VISIBLE);
                tvTwo.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(this).load(R.mipmap.vd_three).into(vdThree);
                vdOne.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                desImg1.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg2.setVisibility(View.VISIBLE);
                break;
            case R.id.vip_three:
                vdThree.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                Glide.with(this).load(R.mipmap.vd_three_press).into(vdThreeadd);
                vdThreeadd.setVisibility(View.VISIBLE);
                tvThree.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                Glide.with(this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                vdTwo.setVisibility(View.VISIBLE);
                vdOne.setVisibility(View.VISIBLE);
                desImg2.setVisibility(View.GONE);
                desImg1.setVisibility(View.GONE);
                desImg3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Created on the main thread, so its messages are handled there; the Alipay thread sends the
     * result map with what 1, which keeps toasts and EventBus posts on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    @SuppressWarnings("unchecked")
                    PayResults payResults = new PayResults((Map<String, String>) msg.obj);
                    String resultInfo = payResults.getResult();
                    String resultStatus = payResults.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("33", "支付结果:" + resultStatus);
                    // Status "9000" counts as success and posts a MatchInfoBack of type 1 plus an
                    // UpdatePay event. Any other status, including null, shows the failure toast,
                    // because TextUtils.equals treats null as unequal to "9000".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MatchInfoBack infoBack = new MatchInfoBack();
                        infoBack.setType(1);
                        EventBus.getDefault().post(infoBack);
                        EventBus.getDefault().post(new UpdatePay());
                        showToastMsg("恭喜，充值成功！");
                    } else {
                        showToastMsg("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Closes the popup first, then repeats the level-to-price mapping used by lrBottom and turns
     * the price into an Integer before choosing the payment channel.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            payPopWindow.dismiss();
            String price;
            if (vipLevel.equals("0")) {
                price = "448";
            } else if (vipLevel.equals("2")) {
                price = "448";
            } else if (vipLevel.equals("3")) {
                price = "1998";
            } else {
                price = "4980";
            }
            if (price.equals("")) {
                return;
            }

            String priceResult = "";
            // Builds a character class from the China locale currency symbol plus comma, space,
            // whitespace and dot, then strips those characters. For "1998" nothing matches, so
            // BigDecimal parses 1998; for "4,980" the comma goes and 4980 remains.
            String reg = String.format("[%s, \\s.]", (NumberFormat.getCurrencyInstance(Locale.CHINA)).getCurrency().getSymbol(Locale.CHINA));
            priceResult = price.toString().replaceAll(reg, "");
            BigDecimal money = new BigDecimal(priceResult);
            // Integer.valueOf parses the BigDecimal text and throws NumberFormatException for a
            // value outside int range.
            Integer pay = Integer.valueOf(money.toString());
            // Only the view with id lr_ali starts Alipay; every other popup button falls through
            // to WeChat.
            switch (v.getId()) {
                case R.id.lr_ali:
                    postAliPay();
                    break;
                default:
                    postWeiPay();
                    break;
            }

        }
    };

    // 微信支付 /订单支付
    private void postWeiPay() {
        // sort_id follows vipLevel: "0" and "2" give 2, "3" gives 3, and every other value gives
        // 4, in step with the 448, 1998 and 4980 prices.
        Map<String, String> map = new HashMap<String, String>();
        //附加数据
        if (vipLevel.equals("0")) {
            map.put("sort_id", "2");
        } else if (vipLevel.equals("2")) {
            map.put("sort_id", "2");
        } else if (vipLevel.equals("3")) {
            map.put("sort_id", "3");
        } else {
            map.put("sort_id", "4");
        }

        // The map is serialized to JSON such as {"sort_id":"3"} and sent through
        // EnctyUtils.getSignData; the log line records only EnctyUtils.getSign of the same JSON.
        Gson gson = new Gson();
        String singData = gson.toJson(map);
        Log.e("33", "singData:" + EnctyUtils.getSign(singData));
        // The bearer token is EnctyUtils.getSign of the stored user_id, and "wxwxvip" selects the
        // WeChat channel. The request runs on the io scheduler and the callbacks on the main
        // thread, which is what allows the toasts and api.sendReq inside them.
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign
                        (PreferencesUtils.getString(this, "user_id", "")), "wxwxvip", EnctyUtils.getSignData(singData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // The body is read once into a string, checked for code "200" through
                            // org.json and parsed again by Gson into WeiPay; a missing code key
                            // raises JSONException, which is only printed, so the user sees
                            // nothing.
                            String inputStream = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(inputStream);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                WeiPay bean = new Gson().fromJson(inputStream, WeiPay.class);
                                // WeChat expects the timestamp in seconds, so the milliseconds are
                                // divided by 1000.
                                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                                PayReq req = new PayReq();
                                req.appId = bean.getData().getAppid();
                                req.partnerId = bean.getData().getMch_id();
                                req.prepayId = bean.getData().getPrepay_id();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = bean.getData().getNonce_str();
                                req.timeStamp = timeStamp;
                                // The six fields appear in ascending key order as key=value pairs
                                // joined by &. The pay key is then appended, and the MD5 hex of
                                // the whole string, upper-cased, becomes req.sign. Changing any
                                // PayReq field after this point would make the signature no longer
                                // match.
                                String text = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" +
                                        req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
                                String waitingForSign = text + "&key=" + "YOUR_WECHAT_PAY_KEY";
                                text = md5(waitingForSign);
                                req.sign = text.toUpperCase();
                                api.sendReq(req);
                            } else {
                                // On a non-200 code the server's message text is shown as it
                                // stands.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures from Retrofit reach here and are shown as
                        // the raw exception text.
                        CommonUtils.ToastMessage(VipDetailAddActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the lowercase hex MD5 of s, using the platform default charset. Each byte is masked
     * with 0xFF to avoid sign extension and padded to two digits, so byte 0x0A becomes "0a". Null
     * or empty input and a missing MD5 provider both return the empty string.
     */
    public static String md5(final String s) {

        if (TextUtils.isEmpty(s)) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String shaHex = Integer.toHexString(aMessageDigest & 0xFF);
                if (shaHex.length() == 1)
                    hexString.append('0');
                hexString.append(shaHex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 支付宝支付
    private void postAliPay() {
        // Uses the same sort_id mapping and JSON signing as postWeiPay, but the channel string
        // "alwxvip" asks the server for an Alipay order string, which is read from the data field.
        Map<String, String> map = new HashMap<String, String>();
        if (vipLevel.equals("0")) {
            map.put("sort_id", "2");
        } else if (vipLevel.equals("2")) {
            map.put("sort_id", "2");
        } else if (vipLevel.equals("3")) {
            map.put("sort_id", "3");
        } else {
            map.put("sort_id", "4");
        }

        //附加数据
        Gson gson = new Gson();
        String singData = gson.toJson(map);
        Log.e("33", "alisingData:" + EnctyUtils.getSign(singData));
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "alwxvip", EnctyUtils.getSignData(singData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String inputStream = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(inputStream);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                ComCallBack bean = new Gson().fromJson(inputStream, ComCallBack.class);
                                // PayTask.payV2 blocks until the Alipay flow finishes, so it runs
                                // on a new thread, and true asks it to show its loading indicator;
                                // the result map then returns to mHandler.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(VipDetailAddActivity.this);
                                        Map<String, String> result = alipay.payV2(bean.getData(), true);
                                        // 将支付结果交给 mHandler 处理
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.calvoria.ThireteenFriend.Utils.CommonUtils.ToastMessage(VipDetailAddActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView; unregisterReceiver throws
        // IllegalArgumentException if that registration never took place.
        super.onDestroy();
        unregisterReceiver(myBroadCastReceiver);
    }

    // 广播
    public class MyBroadCastReceiver extends BroadcastReceiver {
        /**
         * Treats any "com.send.pay" broadcast as a finished purchase: it posts MatchInfoBack type
         * 1 and UpdateUserInfo, hides the purchase bar and shows the membership panel. Calendar
         * months are zero-based, hence the +1.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            MatchInfoBack infoBack = new MatchInfoBack();
            infoBack.setType(1);
            EventBus.getDefault().post(infoBack);
            EventBus.getDefault().post(new UpdateUserInfo());
            llLevelUp.setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int moth = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // vipType "0" shows a permanent expiry; the other two branches show a one-year range
            // starting today.
            if (vipType.equals("0")) {
                vipLevelEndDate = (year + 1 + moth + day) + "";
                currLevelTip.setText("您已开通初级服务");
                levelEndDate.setText("到期时间:永久");
                hasLevelUp.setVisibility(View.VISIBLE);
            } else if (vipType.equals("1")) {
                // Only this branch updates vipLevel, to "3", so a later tap on lrBottom prices the
                // purchase at 1998 and sends sort_id 3.
                vipLevel = "3";
                vipLevelEndDate = (year + 1 + moth + day) + "";
                currLevelTip.setText("您已开通高端服务");
                // The range runs from today to the same month and day a year later, written as
                // year.month.day without zero padding.
                levelEndDate.setText(year + "." + moth + "." + day + "-" + (year + 1) + "." + moth + "." + day);
                hasLevelUp.setVisibility(View.VISIBLE);
            } else {
                vipLevelEndDate = (year + 1 + moth + day) + "";
                currLevelTip.setText("您已开通高端服务");
                levelEndDate.setText(year + "." + moth + "." + day + "-" + (year + 1) + "." + moth + "." + day);
                hasLevelUp.setVisibility(View.VISIBLE);
            }
        }
    }
}

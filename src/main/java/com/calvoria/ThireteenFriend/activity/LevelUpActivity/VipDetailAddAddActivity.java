/*
 * Shows a seven-tab membership detail screen and takes payment for an upgrade through either
 * Alipay or WeChat Pay. initView reads the stored level, expiry and a type extra, then schedules a
 * tab click. It sets which of the two panels is shown and wires the consult, bottom-bar and back
 * buttons. A bottom-bar tap opens a pay popup whose buttons reach onClickListener, which calls
 * postAliPay or postWeiPay. Each of those asks the server for an order keyed by a sort_id derived
 * from vipLevel. Results return through mHandler for Alipay, and through the com.send.pay
 * receiver, which redraws the panel.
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
 * Activity whose layout id is set in setRes and whose views are bound and wired in initView;
 * initData does nothing, so initView holds all setup.
 */
public class VipDetailAddAddActivity extends BaseAppActivity {

    @BindView(R.id.iv_consult)
    ImageView ivConsult;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    /**
     * Each of the seven tabs has a base icon (vdOne to vdFive, then vdOnee and vdTwoo) and a
     * pressed overlay (vdOneadd to vdSevenadd); onViewClicked hides one and shows the other for
     * the selected tab.
     */
    @BindView(R.id.vd_one)
    ImageView vdOne;
    @BindView(R.id.vd_onee)
    ImageView vdOnee;
    @BindView(R.id.vd_oneadd)
    ImageView vdOneadd;
    @BindView(R.id.vip_one)
    LinearLayout vipOne;
    @BindView(R.id.vd_twoo)
    ImageView vdTwoo;
    /**
     * desImg1 to desImg7 are per-tab description images; onViewClicked leaves only the selected
     * tab's one visible.
     */
    @BindView(R.id.des_img1)
    ImageView desImg1;
    /**
     * tvOne to tvSeven are the tab labels; the selected tab's label gets id_pic_upload_yaoqiu and
     * the rest gold_color.
     */
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.vip_twoo)
    LinearLayout vipTwoo;
    @BindView(R.id.vip_onee)
    LinearLayout vipOnee;
    @BindView(R.id.tv_level_tip)
    TextView tvLevelTip;
    @BindView(R.id.curr_level_tip)
    TextView currLevelTip;
    @BindView(R.id.level_end_date)
    TextView levelEndDate;
    /**
     * hasLevelUp is the panel showing the current tier and its end date, and llLevelUp the bar
     * offering an upgrade; the code shows at most one of the two at a time.
     */
    @BindView(R.id.has_level_up)
    LinearLayout hasLevelUp;
    @BindView(R.id.lr_bottom)
    RelativeLayout lrBottom;
    @BindView(R.id.ll_level_up)
    LinearLayout llLevelUp;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.vd_two)
    ImageView vdTwo;
    @BindView(R.id.vd_twoadd)
    ImageView vdTwoadd;
    @BindView(R.id.des_img2)
    ImageView desImg2;
    @BindView(R.id.vip_two)
    LinearLayout vipTwo;
    @BindView(R.id.vd_three)
    ImageView vdThree;
    @BindView(R.id.vd_threeadd)
    ImageView vdThreeadd;
    @BindView(R.id.des_img3)
    ImageView desImg3;
    @BindView(R.id.vip_three)
    LinearLayout vipThree;
    @BindView(R.id.vd_four)
    ImageView vdFour;
    @BindView(R.id.vd_fouradd)
    ImageView vdFouradd;
    @BindView(R.id.des_img4)
    ImageView desImg4;
    @BindView(R.id.vip_four)
    LinearLayout vipFour;
    @BindView(R.id.vd_five)
    ImageView vdFive;
    @BindView(R.id.vd_fiveadd)
    ImageView vdFiveadd;
    @BindView(R.id.des_img5)
    ImageView desImg5;
    @BindView(R.id.vip_five)
    LinearLayout vipFive;
    @BindView(R.id.vd_sixadd)
    ImageView vdSixadd;
    @BindView(R.id.des_img6)
    ImageView desImg6;
    @BindView(R.id.vd_sevenadd)
    ImageView vdSevenadd;
    @BindView(R.id.des_img7)
    ImageView desImg7;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    /**
     * Built anew on each bottom-bar tap that passes the level check; onClickListener calls dismiss
     * on it, so it must be set before any popup button fires.
     */
    private ShowPayPopWindow payPopWindow;
    /**
     * Created and registered in setRes; postWeiPay sends its PayReq through this instance.
     */
    private IWXAPI api;
    /**
     * App id handed to both createWXAPI and registerApp in setRes.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Stored tier string, "0" when absent; it picks the visible panel, the amount string for the
     * popup and the sort_id sent with each order.
     */
    private String vipLevel;
    /**
     * Expiry text read from preferences and shown after "到期时间:" for tiers "3", "4" and "5".
     */
    private String vipLevelEndDate;
    private MyBroadCastReceiver myBroadCastReceiver;

    /**
     * Sets the layout id and creates the WeChat API object; postWeiPay uses api, so this must run
     * before any WeChat payment.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_vip_detail_addadd;
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }


    /**
     * Main-thread handler that gets the Alipay result from the payment thread in postAliPay, so
     * the toast and EventBus posts run on the UI thread; only what == 1 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The cast is unchecked because Message.obj is an Object; postAliPay always
                    // puts the Map returned by payV2 there.
                    @SuppressWarnings("unchecked")
                    PayResults payResults = new PayResults((Map<String, String>) msg.obj);

                    String resultInfo = payResults.getResult();
                    // 同步返回需要验证的信息

                    String resultStatus = payResults.getResultStatus();
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签并验签
                    // 判断resultStatus 为9000表示支付成功
                    Log.e("33", "支付结果:" + resultStatus);

                    // TextUtils.equals also returns false for a null status, so a missing status
                    // is reported as a failure. On success it posts a MatchInfoBack of type 1 and
                    // an UpdatePay event so that subscribers can refresh.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MatchInfoBack matchInfoBack = new MatchInfoBack();
                        matchInfoBack.setType(1);
                        EventBus.getDefault().post(matchInfoBack);
                        EventBus.getDefault().post(new UpdatePay());
                        showToastMsg("恭喜，充值成功！");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        // 9000|6001|6002|6004|其它
                        showToastMsg("支付失败");
                    }
                    break;
            }
        }
    };


    @Override
    public void initView() {
        ButterKnife.bind(this);


        // mImmersionBar belongs to the base class; the status bar is only styled when it exists,
        // with white background, dark icons and padding for the toolbar.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }

        toolbarTitle.setText("官方觅约");
        // Both values come from preferences; with no saved data vipLevel is "0" and the expiry is
        // the empty string.
        vipLevel = PreferencesUtils.getString(this, "user_vip", "0");
        vipLevelEndDate = PreferencesUtils.getString(this, "user_vip_expire", "");
        // vipType is ConnectionIP.index as text, e.g. index 2 gives "2", which selects the
        // top-tier tip text here and the last branch in the receiver.
        vipType = ConnectionIP.index + "";
        // The type extra picks the starting tab: "0" to "4" map to vipOne through vipFive, "5" to
        // vipOnee and "6" to vipTwoo; any other value leaves no tab selected. getStringExtra is
        // called on every branch, so the extra is expected to be present.
        if (getIntent().getStringExtra("type").equals("0")) {
            // The click is posted with a 100 ms delay, so it runs from the message queue after
            // initView returns, and onViewClicked then does the selection work.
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

        } else if (getIntent().getStringExtra("type").equals("3")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    vipFour.performClick();
                }
            }, 100);

        } else if (getIntent().getStringExtra("type").equals("4")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    vipFive.performClick();
                }
            }, 100);

        }  else if (getIntent().getStringExtra("type").equals("5")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    vipOnee.performClick();
                }
            }, 100);

        }   else if (getIntent().getStringExtra("type").equals("6")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    vipTwoo.performClick();
                }
            }, 100);

        }
        // Panel choice from the stored tier: "0" shows the upgrade bar, "2" to "5" show the
        // current-tier panel, and any other value leaves both as the layout sets them.
        if (vipLevel.equals("0")) {
            hasLevelUp.setVisibility(View.GONE);

            // The tip follows vipType rather than vipLevel: "0" and "1" have their own texts, and
            // every other value, including the empty string, gets the last text.
            if (vipType.equals("0")) {   //初级
                tvLevelTip.setText("开通初级服务");
            } else if (vipType.equals("1")) {   //高级
                tvLevelTip.setText("开通高级服务");
            } else {    //至尊
                tvLevelTip.setText("开通至尊服务");
            }

            llLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("2")) {
            // Tier "2" is shown as never expiring, so the stored expiry is not read for it.
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通初级服务");
            levelEndDate.setText("到期时间:永久");
            hasLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("3")) {
            // Tiers "3", "4" and "5" differ only in the tip text; each appends vipLevelEndDate to
            // the end-date label.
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

        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired, or the activity would leak the receiver or fail on unregistering one that was
        // never registered.
        myBroadCastReceiver = new MyBroadCastReceiver();
        registerReceiver(myBroadCastReceiver, new IntentFilter("com.send.pay"));

        // Opens a private chat with one of two fixed service accounts: the first when user_sex is
        // "1", the second for any other value, including the default "0".
        ivConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferencesUtils
                        .getString(VipDetailAddAddActivity.this, "user_sex", "0").equals("1")) {
                    RongIM.getInstance().startConversation(VipDetailAddAddActivity.this, Conversation.ConversationType.PRIVATE, "105619", "十三男生客服");
                } else {
                    RongIM.getInstance().startConversation(VipDetailAddAddActivity.this, Conversation.ConversationType.PRIVATE, "100164", "十三女生客服");

                }
            }
        });
        // Tier "2" only gets a toast. Otherwise the amount string is "448" for "0", "1998" for "3"
        // and "4980" for anything else, so tiers "4" and "5" get "4980". The popup shows over
        // rl_container, and its buttons call onClickListener.
        lrBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipLevel.equals("2")) {
                    showToastMsg("您已开通初级服务");
                } else {
                    String level = "";
                    if (vipLevel.equals("0")) {
                        level = "448";
                    } else if (vipLevel.equals("2")) {
                        level = "448";
                    } else if (vipLevel.equals("3")) {
                        level = "1998";
                    } else {
                        level = "4980";
                    }
                    payPopWindow = new ShowPayPopWindow(VipDetailAddAddActivity.this, level, onClickListener);
                    payPopWindow.showPopupWindow(rl_container);
                }

            }
        });
        // Back closes the activity; onDestroy then removes the receiver.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * super.onDestroy runs first, then the receiver that initView registered is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadCastReceiver);
    }

    /**
     * Inner, non-static receiver for the com.send.pay action. It uses the activity's views and
     * fields directly, so it is valid only while the activity is registered.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Posts a MatchInfoBack of type 1 and an UpdateUserInfo event so subscribers can
            // reload, then swaps the upgrade bar for the current-tier panel.
            MatchInfoBack matchInfoBack = new MatchInfoBack();
            matchInfoBack.setType(1);
            EventBus.getDefault().post(matchInfoBack);
            EventBus.getDefault().post(new UpdateUserInfo());
            llLevelUp.setVisibility(View.GONE);
            //获取系统日历
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);//获取年份
            // Calendar.MONTH counts from 0, so March returns 2 and the +1 gives 3 for display.
            int month = calendar.get(Calendar.MONTH) + 1;//获取月份
            int day = calendar.get(Calendar.DATE);//获取日
            // The branch again follows vipType, the same value that chose the tip text in
            // initView.
            if (vipType.equals("0")) {
                vipLevelEndDate = year + 1 + month + day + "";
                currLevelTip.setText("您已开通初级服务");
                levelEndDate.setText("到期时间:永久");
                hasLevelUp.setVisibility(View.VISIBLE);
            } else if (vipType.equals("1")) {
                // Only this branch changes vipLevel. After it, a bottom-bar tap uses "1998" and an
                // order uses sort_id "3", without reading preferences again.
                vipLevel = "3";
                vipLevelEndDate = year + 1 + month + day + "";
                currLevelTip.setText("您已开通高端服务");
                // The range is year.month.day to the same day a year later, with no zero padding:
                // year Y, month 3, day 5 gives "Y.3.5-" followed by Y+1 and ".3.5".
                levelEndDate.setText(year + "." + month + "." + day + "-" + (year + 1) + "." + month + "." + day);
                hasLevelUp.setVisibility(View.VISIBLE);
            } else {
                // Any vipType other than "0" or "1" shows the same texts as the "1" branch but
                // leaves vipLevel unchanged.
                vipLevelEndDate = year + 1 + month + day + "";
                currLevelTip.setText("您已开通高端服务");
                levelEndDate.setText(year + "." + month + "." + day + "-" + (year + 1) + "." + month + "." + day);
                hasLevelUp.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Required by the base class; all setup lives in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Handler for the pay popup's buttons. The popup is dismissed first, then the amount string is
     * derived from vipLevel with the same mapping as the bottom bar, and the clicked view picks
     * the channel.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            payPopWindow.dismiss();
            String level = "";
            if (vipLevel.equals("0")) {
                level = "448";
            } else if (vipLevel.equals("2")) {
                level = "448";
            } else if (vipLevel.equals("3")) {
                level = "1998";
            } else {
                level = "4980";
            }
            if (level.equals("")) {
                return;
            }

            // Builds a regex character class from the CNY currency symbol, a comma, whitespace and
            // a dot, so any of those characters is stripped from the amount string.
            String pattern = String.format("[%s, \\s.]",
                    NumberFormat.getCurrencyInstance(Locale.CHINA).getCurrency().getSymbol(Locale.CHINA));
            String numStr = level.toString().replaceAll(pattern, "");
            // Worked through with "1998": nothing is stripped, BigDecimal("1998").toString() is
            // "1998", and total is 1998. A string that still held a non-digit after stripping
            // would make BigDecimal or Integer.valueOf throw.
            int total = Integer.valueOf(new BigDecimal(numStr).toString());

            // Only the view with id lr_ali starts Alipay; a click from any other view id starts
            // WeChat Pay.
            if (v.getId() == R.id.lr_ali) {                    //支付宝
                postAliPay();
            } else {
                postWeiPay();
            }

        }
    };

    /**
     * Text form of ConnectionIP.index, set in initView and read by the tip logic and the receiver;
     * tab clicks do not change it.
     */
    private String vipType;

    /**
     * One handler for all seven tabs. Each case hides its own base icon and every other pressed
     * overlay, shows its pressed image, highlights its label and reloads the other base icons. It
     * then shows only its own description image, so the last tab clicked decides the whole strip.
     */
    @OnClick({R.id.vip_five, R.id.vip_four, R.id.vip_one, R.id.vip_onee, R.id.vip_three, R.id.vip_two, R.id.vip_twoo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_one:

                // The selected tab's base icon is hidden so its pressed overlay can take its
                // place; the other six overlays are hidden to clear any earlier selection.
                vdOne.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);
                vdSixadd.setVisibility(View.GONE);
                vdSevenadd.setVisibility(View.GONE);

                // Glide loads the pressed image into the overlay, which is then made visible on
                // top.
                Glide.with(this).load(R.mipmap.vd_one_press).into(vdOneadd);
                vdOneadd.setVisibility(View.VISIBLE);
                tvOne.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));
                tvSix.setTextColor(getResources().getColor(R.color.gold_color));
                tvSeven.setTextColor(getResources().getColor(R.color.gold_color));
                // The other base icons are reloaded and shown, restoring any that an earlier
                // selection hid.
                Glide.with(this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(this).load(R.mipmap.vd_three).into(vdThree);
                Glide.with(this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(this).load(R.mipmap.vd_five).into(vdFive);
                Glide.with(this).load(R.mipmap.vd_six).into(vdOnee);
                Glide.with(this).load(R.mipmap.vd_seven).into(vdTwoo);

                vdTwo.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);
                vdOnee.setVisibility(View.VISIBLE);
                vdTwoo.setVisibility(View.VISIBLE);

                // Only the first description stays visible; the other six are hidden.
                desImg2.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg6.setVisibility(View.GONE);
                desImg7.setVisibility(View.GONE);
                desImg1.setVisibility(View.VISIBLE);
                break;
            // Same steps for the second tab: vdTwo gives way to vdTwoadd, and tvTwo and desImg2
            // are marked as selected.
            case R.id.vip_two:

                vdTwo.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);
                vdSixadd.setVisibility(View.GONE);
                vdSevenadd.setVisibility(View.GONE);

                Glide.with(this).load(R.mipmap.vd_two_press).into(vdTwoadd);
                vdTwoadd.setVisibility(View.VISIBLE);
                tvTwo.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));
                tvSix.setTextColor(getResources().getColor(R.color.gold_color));
                tvSeven.setTextColor(getResources().getColor(R.color.gold_color));
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(this).load(R.mipmap.vd_three).into(vdThree);
                Glide.with(this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(this).load(R.mipmap.vd_five).into(vdFive);
                Glide.with(this).load(R.mipmap.vd_six).into(vdOnee);
                Glide.with(this).load(R.mipmap.vd_seven).into(vdTwoo);
                vdOne.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);
                vdOnee.setVisibility(View.VISIBLE);
                vdTwoo.setVisibility(View.VISIBLE);
                desImg1.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg6.setVisibility(View.GONE);
                desImg7.setVisibility(View.GONE);
                desImg2.setVisibility(View.VISIBLE);
                break;
            // Third tab: vdThree gives way to vdThreeadd, and tvThree and desImg3 are marked as
            // selected.
            case R.id.vip_three:

                vdThree.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);
                vdSixadd.setVisibility(View.GONE);
                vdSevenadd.setVisibility(View.GONE);

                Glide.with(this).load(R.mipmap.vd_three_press).into(vdThreeadd);
                vdThreeadd.setVisibility(View.VISIBLE);
                tvThree.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));
                tvSix.setTextColor(getResources().getColor(R.color.gold_color));
                tvSeven.setTextColor(getResources().getColor(R.color.gold_color));
                Glide.with(this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(this).load(R.mipmap.vd_five).into(vdFive);
                Glide.with(this).load(R.mipmap.vd_six).into(vdOnee);
                Glide.with(this).load(R.mipmap.vd_seven).into(vdTwoo);
                vdTwo.setVisibility(View.VISIBLE);
                vdOne.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);
                vdOnee.setVisibility(View.VISIBLE);
                vdTwoo.setVisibility(View.VISIBLE);
                desImg2.setVisibility(View.GONE);
                desImg1.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg6.setVisibility(View.GONE);
                desImg7.setVisibility(View.GONE);
                desImg3.setVisibility(View.VISIBLE);
                break;
            // Fourth tab: vdFour gives way to vdFouradd, and tvFour and desImg4 are marked as
            // selected.
            case R.id.vip_four:

                vdFour.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);
                vdSixadd.setVisibility(View.GONE);
                vdSevenadd.setVisibility(View.GONE);

                Glide.with(this).load(R.mipmap.vd_four_press).into(vdFouradd);
                vdFouradd.setVisibility(View.VISIBLE);
                tvFour.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));
                tvSix.setTextColor(getResources().getColor(R.color.gold_color));
                tvSeven.setTextColor(getResources().getColor(R.color.gold_color));
                Glide.with(this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(this).load(R.mipmap.vd_three).into(vdThree);
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(this).load(R.mipmap.vd_five).into(vdFive);
                Glide.with(this).load(R.mipmap.vd_six).into(vdOnee);
                Glide.with(this).load(R.mipmap.vd_seven).into(vdTwoo);
                vdTwo.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdOne.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);
                vdOnee.setVisibility(View.VISIBLE);
                vdTwoo.setVisibility(View.VISIBLE);
                desImg2.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg1.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg6.setVisibility(View.GONE);
                desImg7.setVisibility(View.GONE);
                desImg4.setVisibility(View.VISIBLE);
                break;
            // Fifth tab: vdFive gives way to vdFiveadd, and tvFive and desImg5 are marked as
            // selected.
            case R.id.vip_five:

                vdFive.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdSixadd.setVisibility(View.GONE);
                vdSevenadd.setVisibility(View.GONE);

                Glide.with(this).load(R.mipmap.vd_five_press).into(vdFiveadd);
                vdFiveadd.setVisibility(View.VISIBLE);
                tvFive.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvSix.setTextColor(getResources().getColor(R.color.gold_color));
                tvSeven.setTextColor(getResources().getColor(R.color.gold_color));
                Glide.with(this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(this).load(R.mipmap.vd_three).into(vdThree);
                Glide.with(this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(this).load(R.mipmap.vd_six).into(vdOnee);
                Glide.with(this).load(R.mipmap.vd_seven).into(vdTwoo);
                vdTwo.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdOne.setVisibility(View.VISIBLE);
                vdOnee.setVisibility(View.VISIBLE);
                vdTwoo.setVisibility(View.VISIBLE);
                desImg2.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg1.setVisibility(View.GONE);
                desImg6.setVisibility(View.GONE);
                desImg7.setVisibility(View.GONE);
                desImg5.setVisibility(View.VISIBLE);
                break;
            // The sixth tab's views carry mixed names: vipOnee pairs with base icon vdOnee,
            // overlay vdSixadd, label tvSix and description desImg6.
            case R.id.vip_onee:


                vdOnee.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);
                vdSevenadd.setVisibility(View.GONE);

                // The overlay gets the vd_six_press image, matching the vd_six image that the
                // other cases load into vdOnee.
                Glide.with(this).load(R.mipmap.vd_six_press).into(vdSixadd);
                vdSixadd.setVisibility(View.VISIBLE);
                tvSix.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvSeven.setTextColor(getResources().getColor(R.color.gold_color));

                Glide.with(this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(this).load(R.mipmap.vd_five).into(vdFive);
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(this).load(R.mipmap.vd_seven).into(vdTwoo);
                vdTwo.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);
                vdOne.setVisibility(View.VISIBLE);
                vdTwoo.setVisibility(View.VISIBLE);
                desImg2.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg1.setVisibility(View.GONE);
                desImg7.setVisibility(View.GONE);
                desImg6.setVisibility(View.VISIBLE);
                break;
            // The seventh tab pairs vipTwoo with base icon vdTwoo, overlay vdSevenadd, label
            // tvSeven and description desImg7.
            case R.id.vip_twoo:
                vdTwoo.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);
                vdSixadd.setVisibility(View.GONE);

                Glide.with(this).load(R.mipmap.vd_seven_press).into(vdSevenadd);
                vdSevenadd.setVisibility(View.VISIBLE);
                tvSeven.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));
                tvSix.setTextColor(getResources().getColor(R.color.gold_color));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                Glide.with(this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(this).load(R.mipmap.vd_five).into(vdFive);
                Glide.with(this).load(R.mipmap.vd_six).into(vdOnee);
                Glide.with(this).load(R.mipmap.vd_one).into(vdOne);
                vdTwo.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);
                vdOnee.setVisibility(View.VISIBLE);
                vdOne.setVisibility(View.VISIBLE);
                desImg2.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg6.setVisibility(View.GONE);
                desImg1.setVisibility(View.GONE);
                desImg7.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Asks the server for an Alipay order, then pays it on a worker thread. The outcome comes back
     * to the UI through mHandler with what == 1.
     */
    private void postAliPay() {
        Map<String, String> params = new HashMap<>();
        // sort_id from the tier: "0" and "2" give "2", "3" gives "3", and any other value, such as
        // "4" or "5", gives "4".
        if (vipLevel.equals("0")) {
            params.put("sort_id", "2");
        } else if (vipLevel.equals("2")) {
            params.put("sort_id", "2");
        } else if (vipLevel.equals("3")) {
            params.put("sort_id", "3");
        } else {
            params.put("sort_id", "4");
        }
        // Gson turns the one-entry map into JSON text, e.g. {"sort_id":"3"}, which
        // EnctyUtils.getSignData turns into the request body below.
        String singData = new Gson().toJson(params);
        Log.e("33", "alisingData:" + EnctyUtils.getSign(singData));
        // The header carries "Bearer " plus EnctyUtils.getSign of the stored user_id. The call
        // runs on the io scheduler, and the observer is called on the main thread, so toasts are
        // safe to show there.
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "alwxvip", EnctyUtils.getSignData(singData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body, and the same text is parsed twice:
                            // once as a JSONObject for the code, once by Gson into the bean.
                            String json = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(json);
                            // A reply without a code field makes get throw JSONException, which
                            // the catch below only prints.
                            String code = object.get("code").toString();
                            if ("200".equals(code)) {
                                // Only on code "200" is the body mapped to ComCallBack; its data
                                // field is the order string handed to payV2.
                                final ComCallBack bean = new Gson().fromJson(json, ComCallBack.class);
                                // payV2 runs on a new thread rather than the main thread. The
                                // result map is sent as a message with what = 1, the case mHandler
                                // handles.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(VipDetailAddAddActivity.this);
                                        Map<String, String> result = alipay.payV2(bean.getData(), true);

                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                // A fresh thread is started for each payment, with no reference
                                // kept to it.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                // On any code other than "200", the server's message field is
                                // shown as a toast.
                                String msgName = object.get("message").toString();
                                showToastMsg(msgName);
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read failures are only printed; the user gets no toast for
                            // them.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures reach here and are shown as the raw exception
                        // text.
                        CommonUtils.ToastMessage(VipDetailAddAddActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Asks the server for a WeChat prepay order, then builds and signs a PayReq and hands it to
     * api. No payment outcome is read in this method.
     */
    private void postWeiPay() {
        Map<String, String> params = new HashMap<>();
        // Same sort_id mapping as postAliPay: "0" and "2" give "2", "3" gives "3", and anything
        // else gives "4".
        if (vipLevel.equals("0")) {
            params.put("sort_id", "2");
        } else if (vipLevel.equals("2")) {
            params.put("sort_id", "2");
        } else if (vipLevel.equals("3")) {
            params.put("sort_id", "3");
        } else {
            params.put("sort_id", "4");
        }
        String singData = new Gson().toJson(params);
        Log.e("33", "singData:" + EnctyUtils.getSign(singData));
        // Same endpoint, header and body as postAliPay; only the third argument differs, "wxwxvip"
        // instead of "alwxvip".
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "wxwxvip", EnctyUtils.getSignData(singData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(json);
                            String code = object.get("code").toString();
                            if ("200".equals(code)) {
                                // appid, mch_id, prepay_id and nonce_str come from the server's
                                // data object; the timestamp and package value are filled in on
                                // the device.
                                WeiPay weiPay = new Gson().fromJson(json, WeiPay.class);
                                // Seconds since the epoch as text, from integer division of
                                // milliseconds by 1000: 1234567 ms gives "1234".
                                String stamp = String.valueOf(System.currentTimeMillis() / 1000);
                                PayReq req = new PayReq();
                                req.appId = weiPay.getData().getAppid();
                                req.partnerId = weiPay.getData().getMch_id();
                                req.prepayId = weiPay.getData().getPrepay_id();
                                // The package value is a fixed literal and is signed together with
                                // the other fields below.
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = weiPay.getData().getNonce_str();
                                req.timeStamp = stamp;

                                // Parameters are joined in ascending key order (appid, noncestr,
                                // package, partnerid, prepayid, timestamp) as key=value pairs
                                // joined by &, and the key field is appended last.
                                String signString = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
                                signString = signString + "&key=YOUR_WX_API_KEY";
                                // md5 returns lowercase hex, so it is upper-cased before being
                                // stored as the signature.
                                req.sign = md5(signString).toUpperCase();
                                // sendReq only hands the request over; this code does not read its
                                // return value.
                                api.sendReq(req);
                            } else {
                                String msgName = object.get("message").toString();
                                // Non-"200" replies show the server's message, as in postAliPay.
                                showToastMsg(msgName);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures are shown as the raw exception text.
                        CommonUtils.ToastMessage(VipDetailAddAddActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * md5加密
     */
    public static String md5(String content) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        MessageDigest digest = null;
        try {
            // getInstance throws NoSuchAlgorithmException if MD5 is unavailable; the catch prints
            // it and the method returns "".
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] bytes = digest.digest(content.getBytes());
            String result = "";
            String temp;
            for (byte aByte : bytes) {
                // Masking with 0xff turns a negative byte into 0 to 255: byte -1 gives 255, which
                // is "ff". A byte of 10 gives "a", which the next step pads to "0a".
                temp = Integer.toHexString(aByte & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                // Every byte adds exactly two hex characters, so the 16-byte MD5 digest always
                // gives a 32-character lowercase string.
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Shows a VIP purchase screen: it reads the stored membership level to decide which panels and
 * prices appear, and starts an Alipay or WeChat payment for a tier. setRes creates the WeChat API
 * handle. initView binds the views, preselects a tier tab from the Intent's "type" extra, and
 * wires the consult, pay and back buttons. Tapping the bottom bar opens ShowPayPopWindow, whose
 * choice reaches onClickListener; it then calls postAliPay or postWeiPay, which send a sort_id
 * derived from vipLevel to the server and hand the returned order to the payment SDK. Alipay
 * results come back through mHandler on the main thread, while a "com.send.pay" broadcast to
 * MyBroadCastReceiver updates the panels and posts refresh events.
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
 * vipLevel and vipType are shared by the click handlers, both payment methods and the receiver, so
 * changing how either is read or written affects price, sort_id and panel text together.
 */
public class VipDetailActivity extends BaseAppActivity {


    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.vip_one)
    LinearLayout vipOne;
    @BindView(R.id.vip_two)
    LinearLayout vipTwo;
    @BindView(R.id.vip_three)
    LinearLayout vipThree;
    @BindView(R.id.vip_four)
    LinearLayout vipFour;
    @BindView(R.id.vip_five)
    LinearLayout vipFive;
    @BindView(R.id.vd_one)
    ImageView vdOne;
    @BindView(R.id.vd_two)
    ImageView vdTwo;
    @BindView(R.id.vd_three)
    ImageView vdThree;
    @BindView(R.id.vd_four)
    ImageView vdFour;
    @BindView(R.id.vd_five)
    ImageView vdFive;
    /**
     * Each "add" image holds the pressed artwork of its tier and is shown only while that tier is
     * selected, replacing the plain vd_ image of the same tier.
     */
    @BindView(R.id.vd_oneadd)
    ImageView vdOneadd;
    @BindView(R.id.vd_twoadd)
    ImageView vdTwoadd;
    @BindView(R.id.vd_threeadd)
    ImageView vdThreeadd;
    @BindView(R.id.vd_fouradd)
    ImageView vdFouradd;
    @BindView(R.id.vd_fiveadd)
    ImageView vdFiveadd;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    /**
     * Exactly one of the five description images is visible after any tab tap, matching the
     * selected tier.
     */
    @BindView(R.id.des_img1)
    ImageView desImg1;
    @BindView(R.id.des_img2)
    ImageView desImg2;
    @BindView(R.id.des_img3)
    ImageView desImg3;
    @BindView(R.id.des_img4)
    ImageView desImg4;
    @BindView(R.id.des_img5)
    ImageView desImg5;
    @BindView(R.id.iv_consult)
    ImageView ivConsult;
    /**
     * llLevelUp is the purchase prompt and hasLevelUp the already-purchased summary; the code
     * shows at most one of them for each recognised level.
     */
    @BindView(R.id.ll_level_up)
    LinearLayout llLevelUp;
    @BindView(R.id.has_level_up)
    LinearLayout hasLevelUp;
    @BindView(R.id.tv_level_tip)
    TextView tvLevelTip;
    @BindView(R.id.lr_bottom)
    RelativeLayout lrBottom;
    @BindView(R.id.curr_level_tip)
    TextView currLevelTip;
    @BindView(R.id.level_end_date)
    TextView levelEndDate;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;

    /**
     * Rebuilt on every bottom-bar tap and dismissed inside onClickListener, which relies on it
     * being non-null because that listener is only handed to this popup.
     */
    private ShowPayPopWindow payPopWindow;

    /**
     * Read from the "user_vip" preference with "0" as default, so a missing value counts as not
     * purchased; "0", "2", "3", "4" and "5" have their own display, and the receiver may overwrite
     * it with "3".
     */
    private String vipLevel;
    /**
     * Shown verbatim after the expiry label for levels 3 to 5, so its format is whatever the
     * preference holds.
     */
    private String vipLevelEndDate;
    /**
     * String form of ConnectionIP.index; it picks the purchase tip text when nothing is bought and
     * picks the branch MyBroadCastReceiver takes.
     */
    private String vipType;
    /**
     * Registered in initView and unregistered in onDestroy; both steps must stay paired or the
     * receiver leaks or unregistering throws.
     */
    private MyBroadCastReceiver myBroadCastReceiver;

    /**
     * 微信支付的应用Id
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * IWXAPI 是第三方app和微信通信的openApi接口
     */
    private IWXAPI api;

    /**
     * Besides giving the layout id, it creates api here, and postWeiPay later calls api.sendReq,
     * so this must have run before any WeChat payment.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_vip_detail;
        //注册到微信
        api = WXAPIFactory.createWXAPI(VipDetailActivity.this, APP_ID, true);
        // Registering the app id with WeChat is required before sendReq can open the payment page.
        api.registerApp(APP_ID);
    }


    @Override
    public void initView() {

        // Binding must come before any view field is touched below, otherwise every @BindView
        // field is still null.
        ButterKnife.bind(this);
        // Status bar styling is skipped quietly when the base class provides no ImmersionBar.
        if (mImmersionBar != null)
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();

        toolbarTitle.setText("官方觅约");
        //获取当前的VIP等级Level
        vipLevel = PreferencesUtils.getString(VipDetailActivity.this, "user_vip", "0");
        vipLevelEndDate = PreferencesUtils.getString(VipDetailActivity.this, "user_vip_expire", "");
        vipType = String.valueOf(ConnectionIP.index);
        // The launching Intent must carry a "type" extra, since getStringExtra returns null when
        // it is absent and equals would then throw; "0" to "4" select vip_one to vip_five, and any
        // other value selects no tab.
        if (getIntent().getStringExtra("type").equals("0")){
            //设置第一个为选中状态
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    // performClick goes through the @OnClick binding into onViewClicked, so
                    // preselection reuses the same highlight logic as a real tap; the Runnable
                    // runs on the main looper about 100 ms after initView returns.
                    vipOne.performClick();
                }
            }, 100);
        }else if (getIntent().getStringExtra("type").equals("1")){
            //设置第二个为选中状态
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    vipTwo.performClick();
                }
            }, 100);
        }else if (getIntent().getStringExtra("type").equals("2")){
            //设置第三个为选中状态
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    vipThree.performClick();
                }
            }, 100);
        }else if (getIntent().getStringExtra("type").equals("3")){
            //设置第四个为选中状态
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    vipFour.performClick();
                }
            }, 100);
        }else if (getIntent().getStringExtra("type").equals("4")){
            //设置第五个为选中状态
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    vipFive.performClick();
                }
            }, 100);
        }

        // Level "1" and unknown values match no branch, leaving both panels at their
        // layout-defined visibility.
        if (vipLevel.equals("0")) {//未开通
            hasLevelUp.setVisibility(View.GONE);

            // Only "0" and "1" have their own text; every other vipType gets the top-tier wording.
            if (vipType.equals("0")) {
                tvLevelTip.setText("开通初级服务");
            } else if (vipType.equals("1")) {
                tvLevelTip.setText("开通高级服务");
            } else {
                tvLevelTip.setText("开通至尊服务");
            }

            llLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("2")) {//已开通初级服务
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通初级服务");
            // The basic tier is shown as permanent regardless of the stored expiry.
            levelEndDate.setText("到期时间:永久");
            hasLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("3")) {//已开通高端服务
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通高端服务");
            levelEndDate.setText("到期时间:" + vipLevelEndDate);
            hasLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("4")) {//已开通至尊服务
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通至尊服务");
            levelEndDate.setText("到期时间:" + vipLevelEndDate);
            hasLevelUp.setVisibility(View.VISIBLE);
        } else if (vipLevel.equals("5")) {//已开通私人服务
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通至私人服务");
            levelEndDate.setText("到期时间:" + vipLevelEndDate);
            hasLevelUp.setVisibility(View.VISIBLE);

        }

        //刷新详情的广播
        myBroadCastReceiver = new MyBroadCastReceiver();
        registerReceiver(myBroadCastReceiver, new IntentFilter("com.send.pay"));
        // The consult button opens a RongIM private chat; a "user_sex" of "1" selects one service
        // account, and anything else, including the default "0", selects the other.
        ivConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferencesUtils.getString(VipDetailActivity.this, "user_sex", "0").equals("1")) {

                    //咨询客服
                    RongIM.getInstance().startConversation(VipDetailActivity.this, Conversation.ConversationType.PRIVATE, "105619", "十三男生客服");

                } else {
                    //咨询客服
                    RongIM.getInstance().startConversation(VipDetailActivity.this, Conversation.ConversationType.PRIVATE, "100164", "十三女生客服");

                }
            }
        });
        //去支付
        lrBottom.setOnClickListener(new View.OnClickListener() {
            // Level "2" only shows a toast and never opens the popup; otherwise the price follows
            // vipLevel: "0" gives 448, "3" gives 1998, and "4", "5" or any unknown value give
            // 4980.
            @Override
            public void onClick(View v) {
                String strprice = "";
                if (vipLevel.equals("2")) {
                    showToastMsg("您已开通初级服务");
                } else {
                    if (vipLevel.equals("0")) {
                        strprice = "448";
                    } else if (vipLevel.equals("2")) {
                        strprice = "448";
                    } else if (vipLevel.equals("3")) {
                        strprice = "1998";
                    } else {
                        strprice = "4980";
                    }
                    //弹出支付方式选择
                    payPopWindow = new ShowPayPopWindow(VipDetailActivity.this, strprice, onClickListener);
                    // The popup is anchored to rl_container, and its button clicks are delivered
                    // to onClickListener.
                    payPopWindow.showPopupWindow(rl_container);
                }
            }
        });

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * Every case follows the same five-way pattern: hide the selected tier's plain icon, hide
     * every other tier's pressed icon, load the pressed artwork into the selected "add" view, tint
     * its label with id_pic_upload_yaoqiu and the rest gold, reload plain icons for the others,
     * and show only its description image. For example, tapping vip_three leaves vdThreeadd,
     * tvThree in highlight colour and desImg3 as the visible tier items.
     */
    @OnClick({R.id.vip_one, R.id.vip_two, R.id.vip_three, R.id.vip_four, R.id.vip_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_one:
                vdOne.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_one_press).into(vdOneadd);
                vdOneadd.setVisibility(View.VISIBLE);
                tvOne.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_three).into(vdThree);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_five).into(vdFive);

                vdTwo.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);

                desImg2.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg1.setVisibility(View.VISIBLE);

                break;
            case R.id.vip_two:
                vdTwo.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_two_press).into(vdTwoadd);
                vdTwoadd.setVisibility(View.VISIBLE);
                tvTwo.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_three).into(vdThree);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_five).into(vdFive);

                vdOne.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);

                desImg1.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg2.setVisibility(View.VISIBLE);
                break;
            case R.id.vip_three:
                vdThree.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_three_press).into(vdThreeadd);
                vdThreeadd.setVisibility(View.VISIBLE);
                tvThree.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_five).into(vdFive);

                vdTwo.setVisibility(View.VISIBLE);
                vdOne.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);

                desImg2.setVisibility(View.GONE);
                desImg1.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg3.setVisibility(View.VISIBLE);

                break;
            case R.id.vip_four:
                vdFour.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);
                vdFiveadd.setVisibility(View.GONE);

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_four_press).into(vdFouradd);
                vdFouradd.setVisibility(View.VISIBLE);
                tvFour.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));
                tvFive.setTextColor(getResources().getColor(R.color.gold_color));

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_three).into(vdThree);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_one).into(vdOne);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_five).into(vdFive);

                vdTwo.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdOne.setVisibility(View.VISIBLE);
                vdFive.setVisibility(View.VISIBLE);

                desImg2.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg1.setVisibility(View.GONE);
                desImg5.setVisibility(View.GONE);
                desImg4.setVisibility(View.VISIBLE);
                break;
            case R.id.vip_five:

                vdFive.setVisibility(View.GONE);
                vdOneadd.setVisibility(View.GONE);
                vdThreeadd.setVisibility(View.GONE);
                vdFouradd.setVisibility(View.GONE);
                vdTwoadd.setVisibility(View.GONE);

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_five_press).into(vdFiveadd);
                vdFiveadd.setVisibility(View.VISIBLE);
                tvFive.setTextColor(getResources().getColor(R.color.id_pic_upload_yaoqiu));
                tvTwo.setTextColor(getResources().getColor(R.color.gold_color));
                tvThree.setTextColor(getResources().getColor(R.color.gold_color));
                tvFour.setTextColor(getResources().getColor(R.color.gold_color));
                tvOne.setTextColor(getResources().getColor(R.color.gold_color));

                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_two).into(vdTwo);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_three).into(vdThree);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_four).into(vdFour);
                Glide.with(VipDetailActivity.this).load(R.mipmap.vd_one).into(vdOne);

                vdTwo.setVisibility(View.VISIBLE);
                vdThree.setVisibility(View.VISIBLE);
                vdFour.setVisibility(View.VISIBLE);
                vdOne.setVisibility(View.VISIBLE);

                desImg2.setVisibility(View.GONE);
                desImg3.setVisibility(View.GONE);
                desImg4.setVisibility(View.GONE);
                desImg1.setVisibility(View.GONE);
                desImg5.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }


    /**
     * Handles the payment choice from ShowPayPopWindow: it dismisses the popup, recomputes the
     * price with the same vipLevel mapping as the bottom bar, and dispatches to one of the two
     * payment requests.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            //销毁弹出框
            payPopWindow.dismiss();

            String price = "";
            if (vipLevel.equals("0")) {
                price = "448";
            } else if (vipLevel.equals("2")) {
                price = "448";
            } else if (vipLevel.equals("3")) {
                price = "1998";
            } else {
                price = "4980";
            }


            //判断价格
            if (price.equals("")) {
                return;
            }

            // The currency symbol is taken from the China locale so the regex below can strip it
            // from a formatted price.
            String currSymbol = NumberFormat.getCurrencyInstance(Locale.CHINA).getCurrency().getSymbol(Locale.CHINA);
            // The character class removes the locale's currency symbol, commas, spaces, whitespace
            // and dots, so "1998" stays "1998" and "19.98" would become "1998".
            String tempStr = price.toString().replaceAll(String.format("[%s, \\s.]", currSymbol), "");
            BigDecimal b = new BigDecimal(tempStr);
            // BigDecimal throws on an empty or non-numeric string and Integer.valueOf throws if
            // the digits exceed int range, so the price strings must stay plain integers.
            final Integer price_allx = Integer.valueOf(b.toString());


            // Only the lr_ali view id selects Alipay; any other clicked view in the popup falls
            // through to WeChat.
            if (v.getId() == R.id.lr_ali) {
                // 支付宝支付
                postAliPay();
            } else {
                // 微信支付
                postWeiPay();
            }
        }
    };

    /**
     * Builds a one-entry JSON body {"sort_id": ...}, with "0" or "2" mapping to 2, "3" to 3 and
     * any other level to 4, and posts it with pay type "alwxvip". The Authorization header is
     * "Bearer " plus EnctyUtils.getSign of the stored user_id.
     */
    private void postAliPay() {
        Map<String, String> infoMap = new HashMap<>();
        if (vipLevel.equals("0")) {
            infoMap.put("sort_id", 2 + "");
        } else if (vipLevel.equals("2")) {
            infoMap.put("sort_id", 2 + "");
        } else if (vipLevel.equals("3")) {
            infoMap.put("sort_id", 3 + "");
        } else {
            infoMap.put("sort_id", 4 + "");
        }

        Gson gson = new Gson();
        String json = gson.toJson(infoMap);
        Log.e("33", "alisingData:" + EnctyUtils.getSign(json));
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(VipDetailActivity.this, "user_id", "")), "alwxvip", EnctyUtils.getSignData(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is decoded with the platform default charset and read once;
                            // bytes() consumes the stream.
                            String data = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(data);
                            // A body without "code" throws JSONException, which is caught below
                            // and only printed, so the user sees no message.
                            String resultCode = jsonObject.get("code").toString();

                            if ("200".equals(resultCode)) {
                                //支付订单信息
                                ComCallBack bean = gson.fromJson(data, ComCallBack.class);
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow ends, so it runs on
                                        // its own thread, and the result map is passed to mHandler
                                        // with what = 1 so the UI work happens on the main thread.
                                        PayTask alipay = new PayTask(VipDetailActivity.this);
                                        //支付宝返回的支付结果
                                        Map<String, String> result = alipay.payV2(bean.getData(), true);
                                        //就是在这里你拿到了ali返回的结果
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            } else {
                                // Any code other than 200 shows the server's "message" text; a
                                // missing "message" throws and is swallowed by the catch.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures surface as a toast of the exception's text.
                        CommonUtils.ToastMessage(VipDetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Same request as postAliPay with the same sort_id mapping, but with pay type "wxwxvip"; the
     * response carries prepay fields that are turned into a signed WeChat PayReq.
     */
    private void postWeiPay() {
        Map<String, String> infoMap = new HashMap<>();
        if (vipLevel.equals("0")) {
            infoMap.put("sort_id", 2 + "");
        } else if (vipLevel.equals("2")) {
            infoMap.put("sort_id", 2 + "");
        } else if (vipLevel.equals("3")) {
            infoMap.put("sort_id", 3 + "");
        } else {
            infoMap.put("sort_id", 4 + "");
        }
        Gson gson = new Gson();
        String json = gson.toJson(infoMap);
        Log.e("33", "singData:" + EnctyUtils.getSign(json));
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(VipDetailActivity.this, "user_id", "")), "wxwxvip", EnctyUtils.getSignData(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String data = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(data);
                            String resultCode = jsonObject.get("code").toString();

                            if ("200".equals(resultCode)) {
                                //支付订单信息
                                WeiPay bean = gson.fromJson(data, WeiPay.class);
                                // WeChat expects the timestamp in whole seconds, hence the
                                // division of milliseconds by 1000.
                                String timeStamp = (System.currentTimeMillis() / 1000) + "";
                                PayReq req = new PayReq();
                                req.appId = bean.getData().getAppid();
                                req.partnerId = bean.getData().getMch_id();
                                req.prepayId = bean.getData().getPrepay_id();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = bean.getData().getNonce_str();
                                req.timeStamp = timeStamp;
                                // The fields are joined in ASCII key order (appid, noncestr,
                                // package, partnerid, prepayid, timestamp), then "&key=" is
                                // appended, and the MD5 hex digest is upper-cased into req.sign.
                                // Any change to a field value or to the order makes WeChat reject
                                // the request.
                                String stringA = "appid=" + req.appId +
                                        "&noncestr=" + req.nonceStr +
                                        "&package=" + req.packageValue +
                                        "&partnerid=" + req.partnerId +
                                        "&prepayid=" + req.prepayId +
                                        "&timestamp=" + req.timeStamp;
                                String key = "YOUR_WECHAT_PAY_KEY";
                                String stringSignTemp = stringA + "&key=" + key;

                                req.sign = md5(stringSignTemp).toUpperCase();
                                // sendReq only launches WeChat; no result comes back here, and
                                // this class updates its panels after a payment only in
                                // MyBroadCastReceiver.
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
                        CommonUtils.ToastMessage(VipDetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the map returned by payV2; the unchecked cast holds because only
                    // postAliPay sends what = 1.
                    PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("33", "支付结果:" + resultStatus);

                    // Only resultStatus "9000" counts as success, which posts UpdatePay and a
                    // MatchInfoBack of type 1; every other status shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        //修改余额
                        EventBus.getDefault().post(new UpdatePay());
                        showToastMsg("恭喜，充值成功！");
                        //刷新列表支付状态
                        MatchInfoBack callBackInfo = new MatchInfoBack();
                        callBackInfo.setType(1);
                        EventBus.getDefault().post(callBackInfo);

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        showToastMsg("支付失败");
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver call in initView; if initView never ran, this call would
        // throw.
        unregisterReceiver(myBroadCastReceiver);
    }

    /**
     * Runs on the main thread when "com.send.pay" arrives. It posts UpdateUserInfo, hides the
     * purchase prompt, and fills the purchased panel using vipType to pick the wording.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(new UpdateUserInfo());
            llLevelUp.setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 gives the calendar month used in the
            // displayed range.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            // vipType "0" shows a permanent term, while "1" and any other value show a one-year
            // range from today to the same day next year.
            if (vipType.equals("0")) {

                vipLevelEndDate = "" + (year + 1 + month + day);
                currLevelTip.setText("您已开通初级服务");
                levelEndDate.setText("到期时间:永久");
                hasLevelUp.setVisibility(View.VISIBLE);
            } else if (vipType.equals("1")) {
                // Only this branch updates vipLevel, to "3", so a later bottom-bar tap prices at
                // 1998 and posts sort_id 3.
                vipLevel = "3";
                vipLevelEndDate = "" + (year + 1 + month + day);
                currLevelTip.setText("您已开通高端服务");
                levelEndDate.setText(year + "." + month + "." + day + "-" + (year + 1) + "." + month + "." + day);
                hasLevelUp.setVisibility(View.VISIBLE);
            } else {
                vipLevelEndDate = "" + (year + 1 + month + day);
                currLevelTip.setText("您已开通高端服务");
                levelEndDate.setText(year + "." + month + "." + day + "-" + (year + 1) + "." + month + "." + day);
                hasLevelUp.setVisibility(View.VISIBLE);
            }

            //刷新列表支付状态
            MatchInfoBack callBackInfo = new MatchInfoBack();
            callBackInfo.setType(1);
            EventBus.getDefault().post(callBackInfo);

        }
    }


    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, or "" for null or empty
     * input or when MD5 is unavailable.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, so byte -1 becomes
                // "ff" instead of "ffffffff".
                String temp = Integer.toHexString(b & 0xff);
                // Single-digit values get a leading zero, so byte 10 gives "0a", keeping the
                // result at 32 characters for 16 digest bytes.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}

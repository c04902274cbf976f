/*
 * Shows the membership tiers as a looping carousel of three cards with a grid of perks under them,
 * lets the user set a dating region once, and starts an Alipay or WeChat Pay purchase for the card
 * in focus. The stored level code "user_vip" picks the first card and decides whether the bottom
 * area offers a purchase (llLevelUp) or shows the tier already owned (hasLevelUp); every swipe
 * recomputes both in onPageSelected. The shared index field holds the focused card, and later the
 * price, the sort_id sent to the pay endpoint and how a successful payment is shown all depend on
 * it. Alipay results come back through mHandler; WeChat results lead to a profile refetch through
 * a "com.send.pay" broadcast or an UpdatePay event.
 */
package com.calvoria.ThireteenFriend.activity.LevelUpActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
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

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.ConnectionIP;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.StringUtils.StringUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.adapter.GridHyAdapter;
import com.calvoria.ThireteenFriend.adapter.HYViewPagerAdapter;
import com.calvoria.ThireteenFriend.bean.CityCallBack;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.MineInfo;
import com.calvoria.ThireteenFriend.bean.PayResults;
import com.calvoria.ThireteenFriend.bean.WeiPay;
import com.calvoria.ThireteenFriend.bean.vipDes;
import com.calvoria.ThireteenFriend.bean.vipLevel;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.MatchInfoBack;
import com.calvoria.ThireteenFriend.event.UpdatePay;
import com.calvoria.ThireteenFriend.event.UpdateUserInfo;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Pay_Interface;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.ViewPager.UltraViewPager;
import com.calvoria.ThireteenFriend.ui.ViewPager.transformer.UltraScaleTransformer;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级VIP
 */
public class LevelActivity extends BaseAppActivity {

    /**
     * Three tier icons under the carousel; setViewBottom swaps each between a highlighted and a
     * dimmed drawable, following index.
     */
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;

    /**
     * Tapping opens a RongIM private chat; the stored "user_sex" value picks which of two fixed
     * conversation targets is used.
     */
    @BindView(R.id.iv_consult)
    ImageView ivConsult;
    /**
     * Shows the dating region; it only gets a click listener that opens locationPicker while no
     * region is set.
     */
    @BindView(R.id.select_date_area)
    TextView selectDateArea;
    @BindView(R.id.lr_m)
    LinearLayout lrM;
    /**
     * Panel for a tier already owned, filled through currLevelTip and levelEndDate; every branch
     * that shows it hides llLevelUp, so exactly one of the two is visible.
     */
    @BindView(R.id.has_level_up)
    LinearLayout hasLevelUp;
    /**
     * Purchase panel, labelled through tvLevelTip; it is the counterpart of hasLevelUp and is
     * hidden whenever that one is shown.
     */
    @BindView(R.id.ll_level_up)
    LinearLayout llLevelUp;

    /**
     * Toolbar entry reused here to open the rules web page in CommonWebActivity.
     */
    @BindView(R.id.mine_fabu)
    RelativeLayout mineFabu;
    @BindView(R.id.tv_mine_fabu)
    TextView tvMineFabu;
    @BindView(R.id.tv_level_tip)
    TextView tvLevelTip;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    /**
     * Tier carousel; its current item is read back into index on every page change and drives the
     * grid, the icons and the bottom panels.
     */
    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewpager;

    /**
     * Tapping opens the payment popup for the focused card, unless the guards in its listener
     * reject the current level and card combination.
     */
    @BindView(R.id.lr_bottom)
    RelativeLayout lrBottom;
    /**
     * Perk grid; its adapter shares the currVd list, so it updates when currVd is refilled.
     */
    @BindView(R.id.grid_quanx)
    MyGridView gridQuanx;
    /**
     * Anchor view for the payment popup.
     */
    @BindView(R.id.levelup_lay)
    RelativeLayout levelupLay;
    /**
     * Loading indicator; shown before each network request that changes state and hidden in both
     * onNext and onError.
     */
    @BindView(R.id.avi_level)
    AVLoadingIndicatorView aviLevel;
    @BindView(R.id.curr_level_tip)
    TextView currLevelTip;
    @BindView(R.id.level_end_date)
    TextView levelEndDate;

    /**
     * Carousel adapter over the three VipBean cards built in initData.
     */
    private HYViewPagerAdapter adapter;

    /**
     * App id used both to create the IWXAPI and to register it in setRes.
     */
    public static final String APP_ID="YOUR_WECHAT_APP_ID";
    /**
     * Built fresh on each accepted tap of lrBottom; onClickListener dismisses it, so a pay choice
     * can only arrive after that tap has created it.
     */
    private ShowPayPopWindow payPopWindow;
    /**
     * WeChat API handle, created in setRes and used by postWeiPay to send the PayReq.
     */
    private IWXAPI api;
    /**
     * Registered in initView for "com.send.pay" and unregistered in onDestroy; each broadcast
     * triggers getUserInfo.
     */
    private MyBroadCastReceiver yBroadCastReceiver;
    /**
     * Holds currVd by reference, so clearing and refilling currVd and then calling
     * notifyDataSetChanged is enough to redraw the grid.
     */
    private GridHyAdapter gridHyAdapter;
    /**
     * Perk lists for cards 0, 1 and 2, nine entries each, the last one a blank entry with no
     * image; they are built once and copied into currVd as needed.
     */
    private List<vipDes> vd;
    private List<vipDes> vdadd;
    private List<vipDes> vdaddadd;
    /**
     * The list the perk grid actually shows; it is cleared and refilled from vd, vdadd or vdaddadd
     * whenever a card is selected.
     */
    private List<vipDes> currVd;

    /**
     * Level code as a string, read from "user_vip": "0" means no tier, "2", "3" and "4" match
     * cards 0, 1 and 2, and "5" is shown as the private service on every card. It is overwritten
     * locally after a successful payment or a profile refresh.
     */
    private  String vipLevel;
    /**
     * Expiry text read from "user_vip_expire" and shown after "到期时间:"; the Alipay success path
     * parses it and the profile refresh rewrites it.
     */
    private  String vipLevelEndDate;

    /**
     * Besides giving the base class its layout, this creates and registers the WeChat API, which
     * must exist before postWeiPay calls api.sendReq.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_level;
        api = WXAPIFactory.createWXAPI(this, APP_ID,true);
        api.registerApp(APP_ID);
    }

    /**
     * Index of the focused card (0, 1 or 2), mirrored into ConnectionIP.index; the price, the
     * sort_id and the level granted after payment all read it.
     */
    private int index = 0;

    /**
     * Binds views and wires listeners; ButterKnife.bind comes first because every later line
     * touches bound views.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).titleBar(toolbarCitymatch).init();
        }
        toolbarTitle.setText("觅约会员");
        // Three cases for the "datingArea" extra: absent means the profile is fetched to find the
        // region, empty means the user is prompted to pick one, and any other value is shown as
        // is.
        if(getIntent().getStringExtra("datingArea")==null){
            getUserInfoAdd();
        }else if(getIntent().getStringExtra("datingArea").equals("")){
            selectDateArea.setText("请选择觅约地区");
            selectDateArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // locationPicker stays null until getCity has loaded the regions, so an early
                    // tap only shows a loading toast.
                    if(locationPicker!=null){
                        locationPicker.show();
                    }else{
                        showToastMsg("觅约地区加载中,请稍后...");
                    }
                }
            });
        }else{
            selectDateArea.setText("觅约地区:"+getIntent().getStringExtra("datingArea"));
        }

        // Payment completion elsewhere is signalled with a "com.send.pay" broadcast; the receiver
        // refetches the profile.
        yBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter filter = new IntentFilter("com.send.pay");
        registerReceiver(yBroadCastReceiver, filter);


        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvMineFabu.setText("觅约规则");
        // Opens the rules page in the in-app web view.
        mineFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(LevelActivity.this, CommonWebActivity.class)
                       .putExtra("url", "http://web.example/app-web/dating-detail"));
            }
        });
        mineFabu.setVisibility(View.VISIBLE);
    }

    /**
     * An UpdatePay event refreshes the profile; it is delivered on the main thread because
     * getUserInfo's result changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdatePay pay) {
       getUserInfo();
    }

    /**
     * Builds the perk lists and carousel cards, sets the initial panels and icons from the stored
     * level, and schedules the carousel to move to the matching card. getCity is started first so
     * the region picker can load while the rest is set up.
     */
    @Override
    public void initData() {
        // A missing preference defaults to "0", which is treated as no tier.
        vipLevel = PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_vip", "0");
        vipLevelEndDate = PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_vip_expire", "");
        getCity();
        vd = new ArrayList<>();
        vdadd = new ArrayList<>();
        vdaddadd = new ArrayList<>();
        currVd = new ArrayList<>();
        // Perks for card 0; the type value each entry gets is read by GridHyAdapter.
        vipDes vipDes=new vipDes();
        vipDes.setImg(R.mipmap.quanyi_one);
        vipDes.setTit("翻牌匹配");
        vipDes.setDes("资料在app女生客户端上架，认证女生根据资料索取服务男生的联系方式。");
        vipDes.setType(0);

        vipDes vipDes1=new vipDes();
        vipDes1.setImg(R.mipmap.quanyi_two);
        vipDes1.setTit("群聊权限");
        vipDes1.setDes("入会后赠送对应的地区大群,群内可以添加感兴趣的微信好友");
        vipDes1.setType(0);

        vipDes vipDes2=new vipDes();
        vipDes2.setImg(R.mipmap.quanyi_three);
        vipDes2.setTit("同城救我");
        vipDes2.setDes("可在官方公众号中参与女生发布的同城交友报名");
        vipDes2.setType(0);

        vipDes vipDes3=new vipDes();
        vipDes3.setImg(R.mipmap.no_red);
        vipDes3.setTit("官方觅约");
        vipDes3.setDes("根据您所在的觅约地区，对感兴趣的女生通过心动币消费的方式报名匹配");
        vipDes3.setType(1);

        vipDes vipDes4=new vipDes();
        vipDes4.setImg(R.mipmap.quanyi_seven);
        vipDes4.setTit("当日匹配");
        vipDes4.setDes("可以在开通服务当天根据您的需求，享受最高优先级的匹配");
        vipDes4.setType(1);

        vipDes vipDes5=new vipDes();
        vipDes5.setImg(R.mipmap.no_all);
        vipDes5.setTit("全部觅约");
        vipDes5.setDes("索取女生服务资料不受72小时内入会的女生条件限制，入会女生都可以索取");
        vipDes5.setType(1);


        vipDes vipDes6=new vipDes();
        vipDes6.setImg(R.mipmap.no_ad);
        vipDes6.setTit("圈内广告");
        vipDes6.setDes("平台女生客服号朋友圈推广，女生群内广告推送，帮你定制推广");
        vipDes6.setType(1);

        vipDes vipDes7=new vipDes();
        vipDes7.setImg(R.mipmap.quanyi_six);
        vipDes7.setTit("更多特权");
        vipDes7.setDes("敬请期待");
        vipDes7.setType(1);

        // Blank entry with no image that fills the ninth cell of the grid.
        vipDes vipDes8=new vipDes();
        vipDes8.setTit("");
        vipDes8.setDes("");
        vipDes8.setType(1);

        // Perks for card 1; they repeat card 0's titles but with other images and types.
        vipDes vipDes9=new vipDes();
        vipDes9.setImg(R.mipmap.quanyi_one);
        vipDes9.setTit("翻牌匹配");
        vipDes9.setDes("资料在app女生客户端上架，认证女生根据资料索取服务男生的联系方式。");
        vipDes9.setType(0);

        vipDes vipDes10=new vipDes();
        vipDes10.setImg(R.mipmap.quanyi_two);
        vipDes10.setTit("群聊权限");
        vipDes10.setDes("入会后赠送对应的地区大群,群内可以添加感兴趣的微信好友");
        vipDes10.setType(0);

        vipDes vipDes11=new vipDes();
        vipDes11.setImg(R.mipmap.quanyi_three);
        vipDes11.setTit("同城救我");
        vipDes11.setDes("可在官方公众号中参与女生发布的同城交友报名");
        vipDes11.setType(0);

        vipDes vipDes12=new vipDes();
        vipDes12.setImg(R.mipmap.quanyi_four);
        vipDes12.setTit("官方觅约");
        vipDes12.setDes("根据您所在的觅约地区，对感兴趣的女生通过心动币消费的方式报名匹配");
        vipDes12.setType(0);

        vipDes vipDes13=new vipDes();
        vipDes13.setImg(R.mipmap.quanyi_five);
        vipDes13.setTit("当日匹配");
        vipDes13.setDes("可以在开通服务当天根据您的需求，享受最高优先级的匹配");
        vipDes13.setType(0);

        vipDes vipDes14=new vipDes();
        vipDes14.setImg(R.mipmap.no_all);
        vipDes14.setTit("全部觅约");
        vipDes14.setDes("索取女生服务资料不受72小时内入会的女生条件限制，入会女生都可以索取");
        vipDes14.setType(1);

        vipDes vipDes15=new vipDes();
        vipDes15.setImg(R.mipmap.no_ad);
        vipDes15.setTit("圈内广告");
        vipDes15.setDes("平台女生客服号朋友圈推广，女生群内广告推送，帮你定制推广");
        vipDes15.setType(1);

        vipDes vipDes16=new vipDes();
        vipDes16.setImg(R.mipmap.quanyi_six);
        vipDes16.setTit("更多特权");
        vipDes16.setDes("敬请期待");
        vipDes16.setType(1);

        vipDes vipDes17=new vipDes();
        vipDes17.setTit("");
        vipDes17.setDes("");
        vipDes17.setType(1);

        // Perks for card 2, again the same titles with their own images and types.
        vipDes vipDes18=new vipDes();
        vipDes18.setImg(R.mipmap.quanyi_one);
        vipDes18.setTit("翻牌匹配");
        vipDes18.setDes("资料在app女生客户端上架，认证女生根据资料索取服务男生的联系方式。");
        vipDes18.setType(0);

        vipDes vipDes19=new vipDes();
        vipDes19.setImg(R.mipmap.quanyi_two);
        vipDes19.setTit("群聊权限");
        vipDes19.setDes("入会后赠送对应的地区大群,群内可以添加感兴趣的微信好友");
        vipDes19.setType(0);

        vipDes vipDes20=new vipDes();
        vipDes20.setImg(R.mipmap.quanyi_three);
        vipDes20.setTit("同城救我");
        vipDes20.setDes("可在官方公众号中参与女生发布的同城交友报名");
        vipDes20.setType(0);

        vipDes vipDes21=new vipDes();
        vipDes21.setImg(R.mipmap.quanyi_four);
        vipDes21.setTit("官方觅约");
        vipDes21.setDes("根据您所在的觅约地区，对感兴趣的女生通过心动币消费的方式报名匹配");
        vipDes21.setType(0);

        vipDes vipDes22=new vipDes();
        vipDes22.setImg(R.mipmap.quanyi_five);
        vipDes22.setTit("当日匹配");
        vipDes22.setDes("可以在开通服务当天根据您的需求，享受最高优先级的匹配");
        vipDes22.setType(0);

        vipDes vipDes23=new vipDes();
        vipDes23.setImg(R.mipmap.quanyi_nine);
        vipDes23.setTit("全部觅约");
        vipDes23.setDes("索取女生服务资料不受72小时内入会的女生条件限制，入会女生都可以索取");
        vipDes23.setType(1);

        vipDes vipDes24=new vipDes();
        vipDes24.setImg(R.mipmap.quanyi_ten);
        vipDes24.setTit("圈内广告");
        vipDes24.setDes("平台女生客服号朋友圈推广，女生群内广告推送，帮你定制推广");
        vipDes24.setType(1);

        vipDes vipDes25=new vipDes();
        vipDes25.setImg(R.mipmap.quanyi_six);
        vipDes25.setTit("更多特权");
        vipDes25.setDes("敬请期待");
        vipDes25.setType(1);

        vipDes vipDes26=new vipDes();
        vipDes26.setTit("");
        vipDes26.setDes("");
        vipDes26.setType(1);


        // The order of adding is the order the grid shows.
        vd.add(vipDes);
        vd.add(vipDes1);
        vd.add(vipDes2);
        vd.add(vipDes3);
        vd.add(vipDes4);
        vd.add(vipDes5);
        vd.add(vipDes6);
        vd.add(vipDes7);
        vd.add(vipDes8);

        vdadd.add(vipDes9);
        vdadd.add(vipDes10);
        vdadd.add(vipDes11);
        vdadd.add(vipDes12);
        vdadd.add(vipDes13);
        vdadd.add(vipDes14);
        vdadd.add(vipDes15);
        vdadd.add(vipDes16);
        vdadd.add(vipDes17);

        vdaddadd.add(vipDes18);
        vdaddadd.add(vipDes19);
        vdaddadd.add(vipDes20);
        vdaddadd.add(vipDes21);
        vdaddadd.add(vipDes22);
        vdaddadd.add(vipDes23);
        vdaddadd.add(vipDes24);
        vdaddadd.add(vipDes25);
        vdaddadd.add(vipDes26);

        // Sets the grid before any page change; a level of "5", or any other code not listed,
        // matches no branch and leaves the grid empty until onPageSelected first fills it.
        if(vipLevel.equals("0")){
            currVd.addAll(vd);
        }else if(vipLevel.equals("2")){
            currVd.addAll(vd);
        }else if(vipLevel.equals("3")){
            currVd.addAll(vdadd);
        }else if(vipLevel.equals("4")){
            currVd.addAll(vdaddadd);
        }

        gridHyAdapter = new GridHyAdapter(LevelActivity.this, currVd);
        gridQuanx.setAdapter(gridHyAdapter);


        // Card models for the carousel; the payment requests do not read these sort_id values,
        // since postAliPay and postWeiPay map index to "2", "3" and "4" themselves.
        List<vipLevel.VipBean> vl =new ArrayList<>();
        // The three cards are final because the page listener changes their dark flag and re-adds
        // them to vl.
        final vipLevel.VipBean vb1 = new vipLevel.VipBean();
        vb1.setGiveaway("66");
        vb1.setIcon_type(0);
        vb1.setName("初级服务");
        vb1.setPrice("430");
        vb1.setQuanyi(3);
        vb1.setSort_id(2);


        final vipLevel.VipBean vb2 = new vipLevel.VipBean();
        vb2.setGiveaway("890");
        vb2.setIcon_type(1);
        vb2.setName("高端服务");
        vb2.setPrice("2188");
        vb2.setQuanyi(5);
        vb2.setSort_id(3);

        final vipLevel.VipBean vb3 = new vipLevel.VipBean();
        vb3.setGiveaway("890");
        vb3.setIcon_type(2);
        vb3.setName("至尊服务");
        vb3.setPrice("5488");
        vb3.setQuanyi(7);
        vb3.setSort_id(3);

        vl.add(vb1);
        vl.add(vb2);
        vl.add(vb3);

        // The adapter gets vl and the pager, and the page listener later changes vl and calls
        // notifyDataSetChanged.
        adapter = new HYViewPagerAdapter(this, vl,ultraViewpager);
        ultraViewpager.setAdapter(adapter);
        // 设置ViewPager的滑动模式
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        // Multi-screen ratio for the UltraViewPager pages.
        ultraViewpager.setMultiScreen(0.7f);
        // 设置当前项大小
        ultraViewpager.setItemRatio(1.0);
        // 设置ViewPager的切换效果
        ultraViewpager.setPageTransformer(false, (new UltraScaleTransformer()));
        // 启动无限循环模式
        ultraViewpager.setInfiniteLoop(true);
        // 创建一个监听ViewPager的页面切换的监听器
        ultraViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 当ViewPager的页面切换完毕会调用这个方法
            @Override
            public void onPageSelected(int arg0) {

                // The current item is read from the pager instead of arg0, and index is set before
                // setViewBottom because that method reads index, not its argument.
                index = Integer.valueOf(ultraViewpager.getCurrentItem());
                ConnectionIP.index=index;
                setViewBottom(ultraViewpager.getCurrentItem());

                // Swaps the grid contents and marks the focused card with dark 0 and the other two
                // with dark 1; vl is rebuilt with the same three objects so the adapter redraws
                // with the new flags.
                currVd.clear();
                if(ultraViewpager.getCurrentItem()==0){
                    currVd.addAll(vd);
                    vb1.setDark(0);
                    vb2.setDark(1);
                    vb3.setDark(1);
                    vl.clear();
                    vl.add(vb1);
                    vl.add(vb2);
                    vl.add(vb3);
                    adapter.notifyDataSetChanged();
                }else if(ultraViewpager.getCurrentItem()==1){
                    currVd.addAll(vdadd);
                    vb2.setDark(0);
                    vb1.setDark(1);
                    vb3.setDark(1);
                    vl.clear();
                    vl.add(vb1);
                    vl.add(vb2);
                    vl.add(vb3);
                    adapter.notifyDataSetChanged();
                }else if(ultraViewpager.getCurrentItem()==2){
                    currVd.addAll(vdaddadd);
                    vb3.setDark(0);
                    vb1.setDark(1);
                    vb2.setDark(1);
                    vl.clear();
                    vl.add(vb1);
                    vl.add(vb2);
                    vl.add(vb3);
                    adapter.notifyDataSetChanged();
                }
                gridHyAdapter.notifyDataSetChanged();

                // Chooses between the purchase panel and the owned panel from the stored level and
                // the focused card. Example: level "3" on card 0 or 1 shows "您已开通高级服务" with the
                // stored expiry, while on card 2 it offers "开通至尊服务"; level "2" on card 0 shows a
                // permanent tier.
                if(vipLevel.equals("0")){
                    if(ultraViewpager.getCurrentItem()==0){
                        hasLevelUp.setVisibility(View.GONE);
                        tvLevelTip.setText("开通初级服务");
                        llLevelUp.setVisibility(View.VISIBLE);
                    }else if(ultraViewpager.getCurrentItem()==1){
                        hasLevelUp.setVisibility(View.GONE);
                        tvLevelTip.setText("开通高端服务");
                        llLevelUp.setVisibility(View.VISIBLE);
                    }else if(ultraViewpager.getCurrentItem()==2){
                        hasLevelUp.setVisibility(View.GONE);
                        tvLevelTip.setText("开通至尊服务");
                        llLevelUp.setVisibility(View.VISIBLE);
                    }

                }else if(vipLevel.equals("2")){
                    if(ultraViewpager.getCurrentItem()==0){
                        llLevelUp.setVisibility(View.GONE);
                        currLevelTip.setText("您已开通初级服务");
                        levelEndDate.setText("到期时间:永久");
                        hasLevelUp.setVisibility(View.VISIBLE);
                    }else if(ultraViewpager.getCurrentItem()==1){
                        hasLevelUp.setVisibility(View.GONE);
                        tvLevelTip.setText("开通高端服务");
                        llLevelUp.setVisibility(View.VISIBLE);
                    }else{
                        hasLevelUp.setVisibility(View.GONE);
                        tvLevelTip.setText("开通至尊服务");
                        llLevelUp.setVisibility(View.VISIBLE);
                    }
                }else if(vipLevel.equals("3")){
                    if(ultraViewpager.getCurrentItem()==0){
                        llLevelUp.setVisibility(View.GONE);
                        currLevelTip.setText("您已开通高级服务");
                        levelEndDate.setText("到期时间:"+vipLevelEndDate);
                        hasLevelUp.setVisibility(View.VISIBLE);
                    }else if(ultraViewpager.getCurrentItem()==1){
                        llLevelUp.setVisibility(View.GONE);
                        currLevelTip.setText("您已开通高级服务");
                        levelEndDate.setText("到期时间:"+vipLevelEndDate);
                        hasLevelUp.setVisibility(View.VISIBLE);
                    }else{
                        hasLevelUp.setVisibility(View.GONE);
                        tvLevelTip.setText("开通至尊服务");
                        llLevelUp.setVisibility(View.VISIBLE);
                    }
                }else if(vipLevel.equals("4")){
                    if(ultraViewpager.getCurrentItem()==0){
                        llLevelUp.setVisibility(View.GONE);
                        currLevelTip.setText("您已开通至尊服务");
                        levelEndDate.setText("到期时间:"+vipLevelEndDate);
                        hasLevelUp.setVisibility(View.VISIBLE);
                    }else{
                        llLevelUp.setVisibility(View.GONE);
                        currLevelTip.setText("您已开通至尊服务");
                        levelEndDate.setText("到期时间:"+vipLevelEndDate);
                        hasLevelUp.setVisibility(View.VISIBLE);
                    }
                }else if(vipLevel.equals("5")){
                    llLevelUp.setVisibility(View.GONE);
                    currLevelTip.setText("您已开通私人服务");
                    levelEndDate.setText("到期时间:"+vipLevelEndDate);
                    hasLevelUp.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

        });

        // Sets index, icons and panels right away to match the stored level, so the screen is
        // consistent before the delayed setCurrVip scroll fires; an unknown code leaves index at 0
        // and the panels untouched.
        if(vipLevel.equals("0")){
            index=0;
            ConnectionIP.index=index;
            setViewBottom(0);
            hasLevelUp.setVisibility(View.GONE);
            llLevelUp.setVisibility(View.VISIBLE);
        }else if(vipLevel.equals("2")){
            index=0;
            ConnectionIP.index=index;
            setViewBottom(0);
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通初级服务");
            levelEndDate.setText("到期时间:永久");
            hasLevelUp.setVisibility(View.VISIBLE);
        }else if (vipLevel.equals("3")){
            index=1;
            ConnectionIP.index=index;
            setViewBottom(1);
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通高端服务");
            levelEndDate.setText("到期时间:"+PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_vip_expire", ""));
            hasLevelUp.setVisibility(View.VISIBLE);
        }else if(vipLevel.equals("4")){
            index=2;
            ConnectionIP.index=index;
            setViewBottom(2);
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通至尊服务");
            levelEndDate.setText("到期时间:"+PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_vip_expire", ""));
            hasLevelUp.setVisibility(View.VISIBLE);
        }else if(vipLevel.equals("5")){
            index=2;
            ConnectionIP.index=index;
            setViewBottom(2);
            llLevelUp.setVisibility(View.GONE);
            currLevelTip.setText("您已开通私人服务");
            Log.e("33","大家聚聚");
            levelEndDate.setText("到期时间:"+PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_vip_expire", ""));
            hasLevelUp.setVisibility(View.VISIBLE);
        }

        // Draws the icons for the initial index, the same way setViewBottom does.
        final List<Integer> resids = new ArrayList<>();
        final List<Integer> resids_no_selected = new ArrayList<>();
        resids.add(R.mipmap.ic_level_one);
        resids.add(R.mipmap.ic_level_two);
        resids.add(R.mipmap.ic_level_three);
        resids_no_selected.add(R.mipmap.ic_level_one_no);
        resids_no_selected.add(R.mipmap.ic_level_two_no);
        resids_no_selected.add(R.mipmap.ic_level_three_no);
        if(index==0){
            Glide.with(LevelActivity.this).load(resids.get(0)).into(iv1);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(1)).into(iv2);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(2)).into(iv3);
        }else if(index==1){
            Glide.with(LevelActivity.this).load(resids.get(1)).into(iv2);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(0)).into(iv1);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(2)).into(iv3);
        }else{
            Glide.with(LevelActivity.this).load(resids.get(2)).into(iv3);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(0)).into(iv1);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(1)).into(iv2);
        }

        // Chooses a customer-service chat by the stored sex: "1" opens one conversation, anything
        // else the other.
        ivConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PreferencesUtils.getString(LevelActivity.this,"user_sex","0").equals("1")){
                    RongIM.getInstance().startConversation(LevelActivity.this, Conversation.ConversationType.PRIVATE, "105619", "十三男生客服");
                }else{
                    RongIM.getInstance().startConversation(LevelActivity.this, Conversation.ConversationType.PRIVATE, "100164", "十三女生客服");
                }

            }
        });

        // Rejects taps that would buy a tier the user already holds or a lower tier, then opens
        // the popup with the price. Example: level "4" with card 1 in focus shows "请选择至尊服务进行续费"
        // and returns; level "3" with card 1 (renewal) or card 2 (upgrade) goes on to payment.
        lrBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vipLevel.equals("5")){
                    showToastMsg("您已开通私人服务");
                    return;
                }
                if(vipLevel.equals("2")&&index==0){
                    showToastMsg("您已开通初级服务");
                    return;
                }
                if(vipLevel.equals("3")&&index==0){
                    showToastMsg("请选择高端服务进行续费");
                    return;
                }
                if(vipLevel.equals("4")&&index!=2){
                    showToastMsg("请选择至尊服务进行续费");
                    return;
                }
                // Price strings that match the prices on the three cards; onClickListener maps
                // index to the same values again.
                String vv="";
                if(index==0){
                    vv="430";
                }else if(index==1){
                    vv="2188";
                }else{
                    vv="5488";
                }
                payPopWindow = new ShowPayPopWindow(LevelActivity.this, vv, onClickListener);
                payPopWindow.showPopupWindow(levelupLay);

            }
        });
        // Moves the carousel to the card for the stored level after a short delay.
        setCurrVip();
        // With "isGoSuper" present, card 2 is selected; it is posted after setCurrVip's equal 100
        // ms post, so it runs second and card 2 is where the carousel ends up.
        if(getIntent().getStringExtra("isGoSuper")!=null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ultraViewpager.setCurrentItem(2);
                }
            },100);

        }
        // Hides the indicator once setup is done; the requests started here don't show it.
        aviLevel.smoothToHide();
    }

    /**
     * Fetches the profile only to fill the dating-region label; it is called when the launch
     * intent carries no "datingArea" extra.
     */
    private void getUserInfoAdd() {

        // Every request in this class uses the same auth header, "Bearer " plus EnctyUtils.getSign
        // over the stored "user_id".
        RetrofitServiceManager.getInstance().create(User_Interface.class).
                getMineInfo(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_id", ""))).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // The body is read once into a string so it can be checked as JSON
                            // first and then mapped by Gson; comparing code via toString accepts
                            // both a numeric and a string 200.
                            String mString = new String(value.bytes());
                            JSONObject jo = new JSONObject(mString);
                            if ("200".equals(jo.get("code").toString())) {

                                MineInfo mineInfo = new Gson().fromJson(mString, MineInfo.class);
                               // An empty dating address makes the label clickable so the user can
                               // pick a region; otherwise the label just shows the address.
                               if( mineInfo.getData().getDating_address().equals("")){
                                   selectDateArea.setText("请选择觅约地区");
                                   selectDateArea.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           if(locationPicker!=null){
                                               locationPicker.show();
                                           }else{
                                               showToastMsg("觅约地区加载中,请稍后...");
                                           }
                                       }
                                   });
                                }else{
                                   selectDateArea.setText("觅约地区:"+mineInfo.getData().getDating_address());
                               }
                            } else {
                                // On a non-200 code the server's "message" is shown as a toast.
                                showToastMsg(jo.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {

                            // Read and parse errors are shown to the user and printed; other
                            // exceptions are not caught here.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * After 100 ms on the main looper, moves the carousel to the card for vipLevel: "0" and "2" go
     * to card 0, "3" to card 1, and any other code, including "4" and "5", to card 2.
     */
    private void setCurrVip() {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if(vipLevel.equals("0")){
                    ultraViewpager.setCurrentItem(0);
                }else if(vipLevel.equals("2")){
                    ultraViewpager.setCurrentItem(0);
                }else if(vipLevel.equals("3")){
                    ultraViewpager.setCurrentItem(1);
                }else{
                    ultraViewpager.setCurrentItem(2);
                }
            }
        }, 100);
    }

    /**
     * Redraws the three tier icons, highlighting the one at index; the position argument is not
     * read, so callers set index first.
     */
    private void setViewBottom(int position) {
        // Skips the redraw once the activity is finishing, so Glide is not started against an
        // activity that is closing.
        if(isFinishing()){
            return;
        }
        final List<Integer> resids = new ArrayList<>();
        final List<Integer> resids_no_selected = new ArrayList<>();
        resids.add(R.mipmap.ic_level_one);
        resids.add(R.mipmap.ic_level_two);
        resids.add(R.mipmap.ic_level_three);
        resids_no_selected.add(R.mipmap.ic_level_one_no);
        resids_no_selected.add(R.mipmap.ic_level_two_no);
        resids_no_selected.add(R.mipmap.ic_level_three_no);
        if(index==0){
            Glide.with(LevelActivity.this).load(resids.get(0)).into(iv1);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(1)).into(iv2);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(2)).into(iv3);
        }else if(index==1){
            Glide.with(LevelActivity.this).load(resids.get(1)).into(iv2);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(0)).into(iv1);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(2)).into(iv3);
        }else{
            Glide.with(LevelActivity.this).load(resids.get(2)).into(iv3);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(0)).into(iv1);
            Glide.with(LevelActivity.this).load(resids_no_selected.get(1)).into(iv2);
        }
    }

    /**
     * Region picker, null until initLocationData runs after getCity succeeds; the click handlers
     * check for null.
     */
    OptionsPickerView locationPicker;
    /**
     * Top-level picker names and ids, kept index-aligned.
     */
    private ArrayList<String> location1Items = new ArrayList<>();
    private ArrayList<String> location1Items_id = new ArrayList<>();
    /**
     * Second-level names and ids, one inner list per top-level entry, kept index-aligned with each
     * other and with location1Items.
     */
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> location2Items_id = new ArrayList<>();
    /**
     * The region chosen in the picker, set before postDateArea sends addressId and shown on the
     * label after success.
     */
    private String address;
    private String addressId;

    /**
     * Loads the region tree and builds the picker's second level: entry 0's children become the
     * list under the first top-level item, and entries 1 to 24 of the data become the list under
     * the second.
     */
    private void getCity() {

        RetrofitServiceManager.getInstance().create(User_Interface.class).
                getCity(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_id", ""))).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String mString = new String(value.bytes());
                            JSONObject jo = new JSONObject(mString);
                            if ("200".equals(jo.get("code").toString())) {

                                CityCallBack cb = new Gson().fromJson(mString, CityCallBack.class);
                                // The code is checked a second time on the Gson-mapped object; a
                                // mismatch shows its message.
                                if (cb.getCode() == 200) {
                                    List<String> areaList1 = new ArrayList<>();
                                    List<String> areaIdList1 = new ArrayList<>();
                                    // Children of the first data entry fill the first second-level
                                    // list, names and ids in the same order.
                                    for (int i = 0; i < cb.getData().get(0).getChild().size(); i++) {
                                        areaIdList1.add(cb.getData().get(0).getChild().get(i).getAreaID());
                                        areaList1.add(cb.getData().get(0).getChild().get(i).getArea());
                                    }

                                    List<String> areaList = new ArrayList<>();
                                    List<String> areaIdList = new ArrayList<>();
                                    // The bounds are fixed, so the response must have at least 25
                                    // data entries; index 0 is skipped because it was used above.
                                    for (int i = 1; i < 25; i++) {
                                        areaIdList.add(cb.getData().get(i).getAreaID());
                                        areaList.add(cb.getData().get(i).getArea());
                                    }
                                    // The casts hold because both lists were created as ArrayList
                                    // just above.
                                    location2Items.add((ArrayList<String>) areaList1);
                                    location2Items.add((ArrayList<String>) areaList);
                                    location2Items_id.add((ArrayList<String>) areaIdList1);
                                    location2Items_id.add((ArrayList<String>) areaIdList);
                                    // The picker is only built on success, which is why the region
                                    // click handlers treat a null picker as still loading.
                                    initLocationData();
                                } else {
                                    showToastMsg(cb.getMessage());
                                }

                            } else {
                                showToastMsg(jo.get("message").toString());

                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg("error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds the two fixed top-level entries with ids "0" and "1" and builds the two-level picker;
     * each call appends to the lists, so it is meant to run once per successful getCity.
     */
    private void initLocationData() {
        location1Items.add("国内");
        location1Items.add("国外");
        location1Items_id.add("0");
        location1Items_id.add("1");

        locationPicker = new OptionsPickerView<>(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this);
        locationPicker.setPicker(location1Items, location2Items, true);
        locationPicker.setCancelable(true);
        locationPicker.setCyclic(false);
        //设置默认选中的项目
        locationPicker.setSelectOptions(0, 0);
        //监听确定选择按钮
        locationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // The choice is confirmed in a dialog first because the region cannot be changed after
            // it is saved.
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {

                AlertDialog.Builder builder = new AlertDialog.Builder(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this);
                builder.setTitle("是否确认觅约地区")
                        .setMessage("选择觅约地区后不可修改")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        builder.create().cancel();
                                        // An empty or "不限" second-level entry falls back to the
                                        // top-level item. Example: choosing the second top-level
                                        // item and then "不限" saves that item's name with addressId
                                        // "1".
                                        if (StringUtils.isEmpty(location2Items.get(option1).get(option2)) || location2Items.get(option1).get(option2).equals("不限")) {
                                            address = location1Items.get(option1);
                                            addressId = location1Items_id.get(option1);
                                        } else {
                                            address = location2Items.get(option1).get(option2);
                                            addressId = location2Items_id.get(option1).get(option2);
                                        }
                                        // Only confirmation sends the region; cancelling leaves
                                        // address and addressId as they were.
                                        postDateArea();
                                    }
                                }

                        ).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                            }
                        });
                builder.create().show();

            }
        });
    }

    /**
     * Saves the chosen region to the server with addressId and, on success, locks the label so it
     * cannot be picked again.
     */
    private void postDateArea() {
        aviLevel.smoothToShow();
        RetrofitServiceManager.getInstance().create(User_Interface.class).
                postMineDateArea(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_id", "")), addressId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The indicator is hidden before parsing so it disappears whatever the
                        // response says.
                        aviLevel.smoothToHide();
                        try {
                            String mString = new String(value.bytes());
                            JSONObject jo = new JSONObject(mString);
                            if ("200".equals(jo.get("code").toString())) {
                                ComCallBack bean = new Gson().fromJson(mString, ComCallBack.class);
                                showToastMsg( bean.getMessage());
                                if(bean.getCode()==200){
                                    // Other screens are told to reload the user, and the label
                                    // gets a no-op listener in place of the one that opened the
                                    // picker.
                                    EventBus.getDefault().post(new UpdateUserInfo());
                                    selectDateArea.setText("觅约地区:"+address);
                                    // 地区确定后不可再修改
                                    selectDateArea.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                }
                            } else {
                                showToastMsg( jo.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {

                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures hide the indicator and show the error through
                        // CommonUtils.
                        aviLevel.smoothToHide();
                        CommonUtils.ToastMessage(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Receives the Alipay result from the payment thread on the main thread, so the code here can
     * update views; only what == 1 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResults payResult = new PayResults((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    Log.e("33","支付结果:"+resultStatus);
                    // Only result status "9000" counts as success; any other status shows "支付失败".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new UpdateUserInfo());
                        showToastMsg("恭喜，充值成功！");
                        llLevelUp.setVisibility(View.GONE);
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DATE);
                        // The new local level follows the card that was paid for: index 0 gives
                        // "2" with a permanent expiry, 1 gives "3", and 2 gives "4".
                        if(index==0){
                            vipLevel ="2";
                            ultraViewpager.setCurrentItem(0);
                            currLevelTip.setText("您已开通初级服务");
                            levelEndDate.setText("到期时间:永久");
                            hasLevelUp.setVisibility(View.VISIBLE);
                        }else if(index==1){
                            vipLevel ="3";
                            ultraViewpager.setCurrentItem(1);
                            currLevelTip.setText("您已开通高端服务");
                            try {
                                // The new expiry is the stored expiry plus one year, parsed with
                                // the "yyyy-MM-dd HH:mm:ss" pattern. Calendar months start at 0,
                                // hence the +1, and no zero padding is added, so the fifth of
                                // March displays as "-3-5". If parsing throws, the catch only
                                // logs, and the label and hasLevelUp stay as they were.
                                String dates = vipLevelEndDate.trim();
                                Date d = ConverToDate(dates);
                                Calendar ca = Calendar.getInstance();
                                ca.setTime(d);
                                levelEndDate.setText("到期时间:"+(ca.get(Calendar.YEAR) + 1)+"-"+(ca.get(Calendar.MONTH) + 1)+"-"+ca.get(Calendar.DATE));
                                vipLevelEndDate=(ca.get(Calendar.YEAR) + 1)+"-"+(ca.get(Calendar.MONTH) + 1)+"-"+ca.get(Calendar.DATE);
                                hasLevelUp.setVisibility(View.VISIBLE);
                            }catch (Exception e){
                                Log.e("33","时间转换异常:"+e.toString());
                                e.printStackTrace();
                            }

                        }else{

                            vipLevel ="4";
                            ultraViewpager.setCurrentItem(2);
                            currLevelTip.setText("您已开通至尊服务");
                            try {
                                String dates = vipLevelEndDate.trim();
                                Date d = ConverToDate(dates);
                                Calendar ca = Calendar.getInstance();
                                ca.setTime(d);
                                levelEndDate.setText("到期时间:"+(ca.get(Calendar.YEAR) + 1)+"-"+(ca.get(Calendar.MONTH) + 1)+"-"+ca.get(Calendar.DATE));
                                vipLevelEndDate=(ca.get(Calendar.YEAR) + 1)+"-"+(ca.get(Calendar.MONTH) + 1)+"-"+ca.get(Calendar.DATE);
                                hasLevelUp.setVisibility(View.VISIBLE);
                            }catch (Exception e){
                                Log.e("33","时间转换异常11:"+e.toString());
                                e.printStackTrace();
                            }
                        }

                        // MatchInfoBack with type 1 tells other screens that the membership
                        // changed.
                        MatchInfoBack matchInfoBack = new MatchInfoBack();
                        matchInfoBack.setType(1);
                        EventBus.getDefault().post(matchInfoBack);
                    } else {
                        showToastMsg("支付失败");
                    }
                }
                break;
            }
        }
    };

    /**
     * Shared handler for both pay options in the popup; it closes the popup and then picks the pay
     * channel from the clicked view's id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            payPopWindow.dismiss();
            String cur = "";
            if(index==0){
                cur= "430";
            }else if(index==1){
                cur= "2188";
            }else{

                cur="5488";
            }
            if (cur.equals("")) {
                return;
            }
            String unit = String.format("[%s, \\s.]", NumberFormat.getCurrencyInstance(Locale.CHINA).getCurrency().getSymbol(Locale.CHINA));
            String a = cur.toString().replaceAll(unit, "");
            BigDecimal bcur = new BigDecimal(a);
            int intCur = Integer.valueOf(bcur.toString());
            // The Alipay row starts Alipay; any other view id in the popup starts WeChat Pay.
            if (v.getId() == R.id.lr_ali) {
                postAliPay();
            } else {
                postWeiPay();
            }
        }
    };

    /**
     * Asks the server for an Alipay order for the focused card and runs the Alipay SDK on a worker
     * thread. The sort_id sent is "2", "3" or "4" for index 0, 1 or 2, the same codes the success
     * handler assigns to vipLevel.
     */
    private void postAliPay() {
        aviLevel.smoothToShow();
        Map<String, String> singMap = new HashMap<>();
        Log.e("33","当前支付类型:"+index);
        if(index==0){
            singMap.put("sort_id", "2");
        }else if(index==1){
            singMap.put("sort_id", "3");
        }else{
            singMap.put("sort_id", "4");

        }

        // The map is serialized to JSON and passed through EnctyUtils.getSignData before it is
        // sent with the "alwxvip" channel.
        final String singData = new Gson().toJson(singMap);
        Log.e("33", "alisingData:" + EnctyUtils.getSign(singData));
        RetrofitServiceManager.getInstance().create(Pay_Interface.class).
                postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_id", "")), "alwxvip", EnctyUtils.getSignData(singData)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviLevel.smoothToHide();
                        try {
                            String mString = new String(value.bytes());
                            JSONObject jo = new JSONObject(mString);
                            if ("200".equals(jo.get("code").toString())) {
                                ComCallBack bean = new Gson().fromJson(mString, ComCallBack.class);
                                // bean is captured by the Runnable, and its data is the order
                                // string handed to the SDK.
                                final Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(LevelActivity.this);
                                        // payV2 blocks until the user finishes in the Alipay flow;
                                        // its result map is posted back with what = 1 so mHandler
                                        // can update the views on the main thread.
                                        Map<String, String> result = alipay.payV2(bean.getData(), true);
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
                                showToastMsg(jo.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {

                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviLevel.smoothToHide();
                        CommonUtils.ToastMessage(LevelActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Asks the server for a WeChat prepay order for the focused card, using the same sort_id
     * mapping as postAliPay and the "wxwxvip" channel, then signs and sends a PayReq.
     */
    private void postWeiPay() {
        aviLevel.smoothToShow();
        Map<String, String> singMap = new HashMap<>();
        if(index==0){
            singMap.put("sort_id", "2");
        }else if(index==1){
            singMap.put("sort_id", "3");
        }else{
            singMap.put("sort_id", "4");

        }

        final String singData = new Gson().toJson(singMap);
        Log.e("33", "singData:" + EnctyUtils.getSign(singData));
        RetrofitServiceManager.getInstance().create(Pay_Interface.class).
                postPay(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_id", "")), "wxwxvip", EnctyUtils.getSignData(singData)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviLevel.smoothToHide();

                        try {
                            String mString = new String(value.bytes());
                            JSONObject jo = new JSONObject(mString);
                            if ("200".equals(jo.get("code").toString())) {
                                WeiPay wp = new Gson().fromJson(mString, WeiPay.class);
                                // The WeChat request timestamp is in seconds.
                                String curTime = String.valueOf(System.currentTimeMillis() / 1000);
                                // appid, partner id, prepay id and nonce come from the server
                                // response; the package value is fixed.
                                PayReq req = new PayReq();
                                req.appId = wp.getData().getAppid();
                                req.partnerId = wp.getData().getMch_id();
                                req.prepayId = wp.getData().getPrepay_id();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = wp.getData().getNonce_str();
                                req.timeStamp = curTime;
                                // Parameters are joined as key=value with "&" in ascending key
                                // order, then a key is appended; the uppercased MD5 hex of that
                                // string becomes the request signature.
                                String stringA = "appid=" + req.appId + "&" + "noncestr=" + req.nonceStr + "&" + "package=" + req.packageValue + "&" + "partnerid=" + req.partnerId + "&" + "prepayid=" + req.prepayId + "&" + "timestamp=" + req.timeStamp;
                                String stringSignTemp = stringA + "&key=YOUR_WECHAT_PAY_KEY";
                                req.sign = md5(stringSignTemp).toUpperCase();
                                // Hands the request to the WeChat app; the outcome is not returned
                                // here but leads to a profile refresh through the broadcast
                                // receiver or the UpdatePay event.
                                api.sendReq(req);

                            } else {
                                showToastMsg(jo.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {

                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviLevel.smoothToHide();
                        CommonUtils.ToastMessage(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Refetches the profile after a payment, stores the server's vip code and expiry, and, if the
     * user now has a tier, updates the panels and carousel.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(User_Interface.class).
                getMineInfo(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_id", ""))).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String mString = new String(value.bytes());
                            JSONObject jo = new JSONObject(mString);
                            if ("200".equals(jo.get("code").toString())) {

                                final MineInfo mineInfo = new Gson().fromJson(mString, MineInfo.class);
                                //保存用户vip信息
                                PreferencesUtils.putString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_vip", mineInfo.getData().getVip());
                                // The expiry is cut at its first space, keeping the date part of a
                                // "date time" value; the value must contain a space, otherwise
                                // substring gets -1 and throws.
                                PreferencesUtils.putString(com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity.this, "user_vip_expire", mineInfo.getData().getVip_expire().substring(0, mineInfo.getData().getVip_expire().indexOf(" ")));
                                // The stored preference takes the server's vip value, while the
                                // local vipLevel and the panels are chosen from index, the card in
                                // focus.
                                if (!mineInfo.getData().getVip().equals("0")) {
                                    llLevelUp.setVisibility(View.GONE);
                                    if(index==0){
                                        vipLevel ="2";
                                        vipLevelEndDate=mineInfo.getData().getVip_expire().substring(0, mineInfo.getData().getVip_expire().indexOf(" "));
                                        ultraViewpager.setCurrentItem(0);
                                        currLevelTip.setText("您已开通初级服务");
                                        levelEndDate.setText("到期时间:永久");
                                        hasLevelUp.setVisibility(View.VISIBLE);
                                    }else if(index==1){
                                        vipLevel ="3";
                                        ultraViewpager.setCurrentItem(1);
                                        currLevelTip.setText("您已开通高端服务");
                                        levelEndDate.setText("到期时间:"+mineInfo.getData().getVip_expire().substring(0, mineInfo.getData().getVip_expire().indexOf(" ")));
                                        vipLevelEndDate=mineInfo.getData().getVip_expire().substring(0, mineInfo.getData().getVip_expire().indexOf(" "));
                                        hasLevelUp.setVisibility(View.VISIBLE);
                                    }else{

                                        vipLevel ="4";
                                        ultraViewpager.setCurrentItem(2);
                                        currLevelTip.setText("您已开通至尊服务");
                                        levelEndDate.setText("到期时间:"+mineInfo.getData().getVip_expire().substring(0, mineInfo.getData().getVip_expire().indexOf(" ")));
                                        vipLevelEndDate=mineInfo.getData().getVip_expire().substring(0, mineInfo.getData().getVip_expire().indexOf(" "));
                                        hasLevelUp.setVisibility(View.VISIBLE);
                                    }

                                    // Tells other screens the membership changed, as the Alipay
                                    // success path does.
                                    MatchInfoBack matchInfoBack = new MatchInfoBack();
                                    matchInfoBack.setType(1);
                                    EventBus.getDefault().post(matchInfoBack);
                                }

                            } else {
                                showToastMsg( jo.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {

                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the default charset, or "" for null,
     * empty input or a missing algorithm.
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
                // Masking with 0xff turns the signed byte into 0 to 255, and single digits are
                // padded, so 0x0A becomes "0a" and the result is always 32 characters.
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
        return "";
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; input without the time part fails
     * with a ParseException, which callers catch.
     */
    public static Date ConverToDate(String strDate) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.parse(strDate);
    }

    /**
     * Any "com.send.pay" broadcast refetches the profile; the intent's contents are not read.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getUserInfo();
        }
    }

    /**
     * Unregisters the receiver that initView registered; this must be paired with that
     * registration, or the receiver leaks with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LevelActivity.this.unregisterReceiver(yBroadCastReceiver);
    }
}

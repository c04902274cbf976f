/*
 * Runs a screen where the user picks a monthly or yearly VIP plan and pays for it through the
 * WeChat Pay or Alipay SDK. The selected price label is the shared state: the pay popup shows it,
 * and both payment paths map it to a plan id sent to the server. WeChat payments are signed on the
 * client and sent through the registered IWXAPI. Alipay orders run on a worker thread and report
 * back through mHandler. A "com.send.pay" broadcast triggers a profile reload that stores and
 * shows the new VIP status, and an UpdateAppVip event refreshes the expiry text from preferences.
 */
package com.calvoria.ThireteenFriend.activity.LevelUpActivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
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

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.MineInfo;
import com.calvoria.ThireteenFriend.bean.PayResults;
import com.calvoria.ThireteenFriend.bean.WeiPay;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.UpdateAppVip;
import com.calvoria.ThireteenFriend.event.UpdateUserAddInfo;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Pay_Interface;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.ui.popupwindow.ShowPayPopWindow;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AppChongActivity extends BaseAppActivity {

    @BindView(R.id.rl_openvip_container)
    RelativeLayout rlOpenvipContainer;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.chong_name)
    TextView chongName;
    @BindView(R.id.chong_lovehao)
    TextView chongLovehao;
    @BindView(R.id.vip_expire)
    TextView vipExpire;
    @BindView(R.id.chong_month_bg)
    ImageView chongMonthBg;
    @BindView(R.id.chong_month)
    RelativeLayout chongMonth;
    @BindView(R.id.chong_year_bg)
    ImageView chongYearBg;
    @BindView(R.id.chong_year)
    RelativeLayout chongYear;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.tv_price_ori)
    TextView tvPriceOri;
    @BindView(R.id.tv_open_appvip)
    TextView tvOpenAppvip;
    @BindView(R.id.avi_app_chong)
    AVLoadingIndicatorView aviAppChong;
    /**
     * WeChat SDK handle, created and registered in setRes; postWeiPay needs it to send the payment
     * request.
     */
    private IWXAPI api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信appid
    /**
     * Popup opened by the pay button; it is built fresh on each tap, and onClickListener dismisses
     * it when a payment method is chosen.
     */
    private ShowPayPopWindow payPopWindow;
    /**
     * Kept so onDestroy can unregister the same receiver that initView registered.
     */
    private MyBroadCastReceiver2 reciver;

    /**
     * Runs before initView, so the layout id and the WeChat registration are both ready before any
     * view or payment code uses them.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_appchong;
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Delivered on the main thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAppVip updateAppVip) {
        // Keeps the text before the first space of the stored expiry, which is the yyyy-MM-dd part
        // of a yyyy-MM-dd HH:mm:ss value; the stored value must contain a space.
        vipExpire.setText("您已开通特权,有效期至"+ PreferencesUtils.getString(this,"user_app_vip_expire","").substring(0, PreferencesUtils.getString(this,"user_app_vip_expire","").indexOf(" ")));
        vipExpire.setVisibility(View.VISIBLE);
    }

    /**
     * Binds views, registers for EventBus and the payment broadcast, fills in the user's name and
     * VIP state, and sets the monthly plan as the default choice.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The check stops a second registration if initView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).titleBar(toolbarCitymatch).init();
        }
        toolbarTitle.setText("充值");
        // Strikes through the original-price label; it is only shown when the yearly plan is
        // selected.
        tvPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chongName.setText(PreferencesUtils.getString(this,"nick_name",""));
        chongLovehao.setText("(觅爱号:"+PreferencesUtils.getString(this,
                "user_name","")+")");
        // Three cases: a flag of "1" shows the expiry date and turns the button into a renewal;
        // "0" with a stored expiry shows the expired text; any other state hides the line.
        if((PreferencesUtils.getString(this,"user_app_vip","").equals("1"))){
            vipExpire.setText("您已开通特权,有效期至"+ PreferencesUtils.getString(this,"user_app_vip_expire","").substring(0, PreferencesUtils.getString(this,"user_app_vip_expire","").indexOf(" ")));
            tvOpenAppvip.setText("立即续费");
        }else if((PreferencesUtils.getString(this,"user_app_vip","").equals("0"))&&
                (!PreferencesUtils.getString(this,"user_app_vip_expire","").equals(""))){
            // The expired text is set only when the stored expiry parses; a parse failure is
            // caught and leaves the text as it was.
            try {
                Date date=AppChongActivity.ConverToDate(PreferencesUtils.getString(this,"user_app_vip_expire","").trim());
                Date date1=new Date(System.currentTimeMillis());
                vipExpire.setText("您的特权已过期");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            vipExpire.setVisibility(View.GONE);
        }
        // The monthly plan starts selected, matching the ¥98 label the layout is expected to show,
        // because the payment code reads that label to choose the plan id.
        chongMonthBg.setBackgroundResource(R.mipmap.open_appvip_yes);
        chongYearBg.setBackgroundResource(R.mipmap.open_appvip_no);
        chongMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chongMonthBg.setBackgroundResource(R.mipmap.open_appvip_yes);
                chongYearBg.setBackgroundResource(R.mipmap.open_appvip_no);
                // This label text is compared exactly in postWeiPay and postAliPay; if it changes
                // here, those comparisons must change too.
                tvPriceAll.setText("¥98");
                tvPriceOri.setVisibility(View.GONE);
            }
        });
        chongYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chongMonthBg.setBackgroundResource(R.mipmap.open_appvip_no);
                chongYearBg.setBackgroundResource(R.mipmap.open_appvip_yes);
                tvPriceAll.setText("¥208");
                tvPriceOri.setVisibility(View.VISIBLE);
            }
        });
        tvOpenAppvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current price label and the shared onClickListener, so the popup's
                // method buttons land in the same handler.
                payPopWindow = new ShowPayPopWindow(AppChongActivity.this, tvPriceAll.getText().toString(), onClickListener);
                payPopWindow.showPopupWindow(rlOpenvipContainer);
            }
        });
        reciver = new MyBroadCastReceiver2();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.send.pay");
        // Paired with unregisterReceiver in onDestroy; the receiver lives as long as the activity.
        AppChongActivity.this.registerReceiver(reciver, filter);
        // The spinner stays hidden until a payment request starts.
        aviAppChong.hide();
    }


    /**
     *
     * @param date     /查询的日期
     * @return  返回相差天数
     *
     */

    public static   long   getTimeDistance(Date date, Date   date1){
        // Moves the first date to the start of its day so that only whole calendar days are
        // compared.
        Calendar now=Calendar.getInstance();
        now.setTime(date);
        now.set(Calendar.HOUR_OF_DAY,now.getMinimum( Calendar.HOUR_OF_DAY ));
        now.set(Calendar.MINUTE,now.getMinimum(Calendar.MINUTE));
        now.set(Calendar.SECOND,now.getMinimum(Calendar.SECOND));
        now.set(Calendar.MILLISECOND,now.getMinimum(Calendar.MILLISECOND));
        Calendar date2=Calendar.getInstance();
        date2.setTime(date1);
        // The minimums come from the first calendar, but they are the same fixed values for the
        // second, so both times end up at the start of their day.
        date2.set(Calendar.HOUR_OF_DAY,now.getMinimum( Calendar.HOUR_OF_DAY ));
        date2.set(Calendar.MINUTE,now.getMinimum(Calendar.MINUTE));
        date2.set(Calendar.SECOND,now.getMinimum(Calendar.SECOND));
        date2.set(Calendar.MILLISECOND,now.getMinimum(Calendar.MILLISECOND));
        long time1=now.getTime().getTime();
        long  time2=date2.getTime().getTime();
        // Example: a time late on one day and a time early two days later both snap to midnight,
        // 48 hours apart, giving 2; Math.abs makes argument order irrelevant.
        long  between_days=(time2-time1)/(1000*60*60*24);
        return  Math.abs(between_days);
    }

    /**
     * Expects exactly yyyy-MM-dd HH:mm:ss; any other text makes parse throw, which callers must
     * catch.
     */
    public static   Date   ConverToDate(String   dtime)   throws   Exception{
        SimpleDateFormat   formatter   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=   formatter.parse(dtime);
        return   date;
    }

    /**
     * Runs on the thread that created the activity, the main thread, so Alipay results posted from
     * the worker thread can update UI and show toasts here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 1 is the value set by postAliPay's worker; any other what is ignored.
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResults payResults = new PayResults((Map<String,String>) msg.obj);
                    String resultInfo = payResults.getResult();
                    String resultStatus = payResults.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("33", "支付结果:" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success other screens are told through EventBus to refresh the user's
                        // extra info; a failure only shows a toast.
                        EventBus.getDefault().post(new UpdateUserAddInfo());
                        showToastMsg("恭喜，特权开通成功！");
                    } else {
                        showToastMsg( "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };



    /**
     * Shared by the popup's two payment buttons; the id of the tapped view picks the payment
     * channel.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            payPopWindow.dismiss();// 取消
            // Drops the first character of the label, the currency sign, so "¥98" becomes "98"; an
            // empty remainder stops here before any request is sent.
            String accountText=tvPriceAll.getText().toString().substring(1,tvPriceAll.getText().toString().length());
            if(accountText.equals("")){
                return;
            }else{
                 String account=accountText.replaceAll(String.format("[%s, \\s.]", NumberFormat.getCurrencyInstance(Locale.CHINA).getCurrency().getSymbol(Locale.CHINA)), "");
                int accountInt=new BigDecimal(account).toString()!=""?
                        Integer.valueOf(new BigDecimal(account).toString()):0;
            }
            // Only the Alipay button id is checked, so any other view passed to this listener
            // starts WeChat Pay.
            if (v.getId()==R.id.lr_ali){
                postAliPay();
            }else {
                postWeiPay();
            }
        }
    };

    //发送微信支付
    private void postWeiPay(){
        // The spinner is hidden again in onNext or onError, whichever the request ends with.
        aviAppChong.smoothToShow();
        Map<String,String> params=new HashMap<>();
        // Maps the price label to the plan id the server expects: "¥98" sends "1", and every other
        // label, such as "¥208", sends "12".
        if(tvPriceAll.getText().toString().equals("¥98")){
            params.put("sort_id","1");
        }else{
            params.put("sort_id","12");
        }
        String json=new Gson().toJson(params);
        //请求
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system,"Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(this,"user_id","")),"wxappvip", EnctyUtils.getSignData(json)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                aviAppChong.smoothToHide();
                try {
                    // Reads the body once; ResponseBody can only be consumed a single time.
                    String str = new String(responseBody.bytes());
                    final JSONObject jsonObj = new JSONObject(str);
                    String code = jsonObj.get("code").toString();
                    if("200".equals(code)){
                        Gson gson = new Gson();
                        WeiPay bean = gson.fromJson(str,WeiPay.class);
                        //开始支付
                        //构造支付参数需要的值
                        final String timeStr = String.valueOf(System.currentTimeMillis() / 1000);
                        PayReq req = new PayReq();
                        req.appId = bean.getData().getAppid();
                        req.partnerId = bean.getData().getMch_id();
                        req.prepayId = bean.getData().getPrepay_id();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr =bean.getData().getNonce_str();
                        req.timeStamp = timeStr;
                        String key ="YOUR_WECHAT_PAY_API_KEY";//商户API密钥，填写相应参数
                        // Fields are joined in ascending key order, the order the WeChat Pay
                        // signature requires, then the key is appended and the MD5 is uppercased.
                        String signStr = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue +
                                "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
                        String sign = signStr + "&key=" + key;
                        req.sign = md5(sign).toUpperCase();
                        // Only hands the request to the WeChat app; the result arrives elsewhere,
                        // outside this observer.
                        api.sendReq(req);

                    }else{
                        // A non-200 reply shows the server's message field; a reply missing code
                        // or message throws JSONException, which is only logged.
                        showToastMsg( jsonObj.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                aviAppChong.smoothToHide();
                CommonUtils.ToastMessage(AppChongActivity.this, t.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or ""
     * for null or empty input or when MD5 is unavailable.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes());
            for (byte b : digest) {
                // Masking with 0xFF stops negative bytes from sign-extending; a value such as 0x0A
                // prints as "a" and is padded to "0a" so each byte gives two hex digits.
                String hexString = Integer.toHexString(b & 0xFF);
                if (hexString.length() ==1) {
                    hexString = '0' + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 发送支付宝支付
    private void postAliPay(){
        aviAppChong.smoothToShow();
        Map<String,String> params=new HashMap<>();
        // Uses the same label-to-plan mapping as postWeiPay: "¥98" sends "1", anything else "12".
        if(tvPriceAll.getText().toString().equals("¥98")){
            params.put("sort_id","1");
        }else{
            params.put("sort_id","12");
        }
        String json=new Gson().toJson(params);
        RetrofitServiceManager.getInstance().create(Pay_Interface.class)
                .postPay(HeaderConfig.system,"Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(this,"user_id","")),"alappvip", EnctyUtils.getSignData(json)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                aviAppChong.smoothToHide();
                try {
                    String str = new String(responseBody.bytes());
                    final JSONObject jsonObj = new JSONObject(str);
                    String code = jsonObj.get("code").toString();
                    if("200".equals(code)){
                        Gson gson = new Gson();
                        // The reply's data field holds the order string that PayTask.payV2
                        // consumes.
                        final ComCallBack bean = gson.fromJson(str,ComCallBack.class);
                        // payV2 blocks until the user finishes in the Alipay flow, so it runs on a
                        // separate thread and the result map comes back through mHandler with what
                        // set to 1.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(AppChongActivity.this);
                                Map<String, String> result = alipay.payV2(bean.getData(), true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        showToastMsg( jsonObj.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                aviAppChong.smoothToHide();
                CommonUtils.ToastMessage(AppChongActivity.this, t.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initData() {
    }



    //刷新数据广播监听
    public class MyBroadCastReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //数据已更新，需要重新加载
            getUserInfo();
        }
    }



    /**
     * Fetches the current profile and writes the VIP flag and expiry to preferences, so Event and
     * a later initView read the updated values.
     */
    private void getUserInfo(){
        RetrofitServiceManager.getInstance().create(User_Interface.class).
                getMineInfo(HeaderConfig.system,"Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(this,"user_id",""))).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    final JSONObject jsonObj = new JSONObject(str);
                    String code = jsonObj.get("code").toString();
                    if("200".equals(code)){
                        Gson gson = new Gson();
                        final MineInfo bean = gson.fromJson(str, MineInfo.class);
                        // Both values are stored before the UI update below, which takes its cut
                        // index from the just-stored preference.
                        PreferencesUtils.putString(AppChongActivity.this,"user_app_vip",bean.getData().getApp_vip());
                        PreferencesUtils.putString(AppChongActivity.this,"user_app_vip_expire",bean.getData().getApp_vip_expire());
                        // Only the active case updates the view; when the flag is not "1" the
                        // shown text is left unchanged.
                        if((bean.getData().getApp_vip().equals("1"))){
                            vipExpire.setText("您已开通特权,有效期至"+bean.getData().getApp_vip_expire().substring(0, PreferencesUtils.getString(AppChongActivity.this,"user_app_vip_expire","").indexOf(" ")));
                            tvOpenAppvip.setText("立即续费");
                        }
                    }else{
                        showToastMsg( jsonObj.get("message").toString());
                    }
                } catch (JSONException e) {
                    // Unlike the payment callbacks, parse and read failures here are shown to the
                    // user as well as logged.
                    showToastMsg("Exception"+e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    showToastMsg("Exception"+e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                showToastMsg(t.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Undoes both registrations from initView so the destroyed activity gets no more broadcasts or
     * EventBus events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reciver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Runs the launch screen. It builds the JSON header string that later requests send, stores the
 * launch time, and then starts a zoom on the ad image and an ad request side by side. Both
 * callbacks run on the main thread and share the routed flag. An ad answer of "200" only loads the
 * image and arms a tap handler and never routes by itself, so the animation's end is the fallback
 * route.
 */
package com.calvoria.ThireteenFriend.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LogAndRegActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.bean.SplashAdv;
import com.calvoria.ThireteenFriend.common.AppContext;
import com.calvoria.ThireteenFriend.common.AppManager;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.GetAdv_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. It sets the shared request header and records the entry time. After a 2 s zoom it
 * routes to login or home, unless a tap on the ad or a "201" (no ad) answer has routed first.
 */
public class SplashActivity extends BaseAppActivity{
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.tv_splash_over)
    TextView tvSplashOver;
    @BindView(R.id.tv_splash_adv)
    TextView tvSplashAdv;
    /**
     * Keeps the activity for Glide inside the anonymous observer, where this would refer to the
     * observer.
     */
    private Activity  app;
    // The ad tap, the "201" answer and the animation's end each route; only the first of them does.
    private boolean routed;

    @Override
    public void setRes() {
        res = R.layout.activity_splash;
    }
    @Override
    public void initView() {
        ButterKnife.bind(this);
        app=this;
        // Stored in the static HeaderConfig.system and read by getAdv below and by
        // RecFollowActivity, so it must be built before any request. Missing preferences leave the
        // user_id, lat and lng fields empty, and platform is fixed at "2".
        HeaderConfig.system="{\"version\":\""+ CommonUtils.getAppVersionName(AppContext.getInstance().getApplicationContext())+"\"" +
                ",\"user_id\":\""+ PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(),"user_id","")+"\"" +
                ",\"platform\":\"2\"" +
                ",\"lat\":\""+PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(),"user_lat","")+"\"" +
                ",\"lng\":\""+PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(),"user_lng","")+"\"}";

        long time= System.currentTimeMillis();
        Log.e("33","当前时间戳:"+time);
        // Written each time initView runs, so it holds the latest launch.
        PreferencesUtils.putLong(this,"first_entertime",time);//进入app的时间戳
        // The animation starts before the request, so routing happens after 2 s even if the ad
        // call never answers.
        animateImage();
        getAdv();
    }

    private void animateImage() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivAdv, "scaleX", 1f, 1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivAdv, "scaleY", 1f, 1.3f);
        AnimatorSet set = new AnimatorSet();
        // Both axes grow from 1.0 to 1.3 over 2000 ms, enlarging the image by 30 percent.
        set.setDuration(2000).play(scaleX).with(scaleY);
        set.start();
        //设定一个监听 当动画执行完毕时作出反应
        set.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                //这里就是执行完毕时需要做的事
                if(routed) return;
                routed=true;
                // An empty stored user id leads to the login screen; any other value leads to
                // home.
                if(PreferencesUtils.getString(SplashActivity.this,"user_id","").equals("")){
                    AppManager.getAppManager().finishAllActivity();
                    startActivity(new Intent(SplashActivity.this, LogAndRegActivity.class));
                }else{
                    AppManager.getAppManager().finishAllActivity();
                    startActivity(new Intent(SplashActivity.this, HomeFooterActivity.class));
                }

            }
        });

    }
    //加载广告图
    private void getAdv() {
        final GetAdv_Interface gai = RetrofitServiceManager.getInstance().create(GetAdv_Interface.class);
        gai.getAdv(HeaderConfig.system,"Bearer "+ EnctyUtils.getSign(PreferencesUtils.getString(SplashActivity.this,"user_id","")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result=new String(responseBody.bytes());
                            Log.e("33","广告图:"+result);
                            JSONObject json=new JSONObject(result);
                            String code= json.get("code").toString();
                            if ("200".equals(code)) {
                                final SplashAdv splashAdv=new Gson().fromJson(result,SplashAdv.class);
                                // The placeholder shows while loading and stays if loading fails.
                                // The zoom keeps running either way.
                                GlideApp.with(app)
                                        .load(splashAdv.getData().getImg_url())
                                        .placeholder(R.mipmap.img_default)
                                        .error(R.mipmap.img_default)
                                        .into(ivAdv);
                                // The tap routes to home even without a stored user id. Home is
                                // started first and the web page second, so the page sits on top
                                // and back returns to home.
                                ivAdv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(routed) return;
                                        routed=true;
                                        AppManager.getAppManager().finishAllActivity();
                                        startActivity(new Intent(SplashActivity.this, HomeFooterActivity.class));
                                        startActivity(new Intent(SplashActivity.this, CommonWebActivity.class).putExtra("url", splashAdv.getData().getRedirect_url()));
                                    }
                                });
                            }else if("201".equals(code)){
                                // For "201" the login-or-home choice is made now instead of
                                // waiting for the animation, and the later animation end then
                                // returns early.
                                if(routed) return;
                                routed=true;
                                if(PreferencesUtils.getString(SplashActivity.this,"user_id","").equals("")){
                                    AppManager.getAppManager().finishAllActivity();
                                    startActivity(new Intent(SplashActivity.this, LogAndRegActivity.class));
                                }else{
                                    AppManager.getAppManager().finishAllActivity();
                                    startActivity(new Intent(SplashActivity.this, HomeFooterActivity.class));
                                }
                            }else{
                                // Other codes only show the message and leave routing to the
                                // animation.
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException e) {
                            // Parse and read failures are only printed, and the animation end
                            // still routes.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    // Request failures are ignored, because the animation end routes regardless.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }




    /**
     * All loading is started from initView, so nothing remains to do here.
     */
    @Override
    public void initData() {

    }


}

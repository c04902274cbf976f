/*
 * Shows a sign-up checklist with two status labels, one for profile completeness and one for VIP
 * status, and closes itself once both read as completed. initView sets the VIP label from a stored
 * flag and registers for MatchInfoBack events. initData asks the server whether the profile is
 * complete, then sets the profile label and points the profile row at one of two edit screens. The
 * label texts are the shared state: the event handler compares them with the completed string to
 * decide whether to finish. onDestroy unregisters from the event bus.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.MatchInfoBack;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchJustifyActivity extends BaseAppActivity{
    @BindView(R.id.close_btn)
    RelativeLayout closeBtn;
    @BindView(R.id.perfect_info_container)
    RelativeLayout perfectInfoContainer;
    @BindView(R.id.open_vip_container)
    RelativeLayout openVipContainer;
    /**
     * isPerfectOne shows the profile status and isPerfectTwo the VIP status; each reads 已完善 when
     * done and 未完善 otherwise, and Event relies on exactly these strings.
     */
    @BindView(R.id.is_perfect_one)
    TextView isPerfectOne;
    @BindView(R.id.is_perfect_two)
    TextView isPerfectTwo;

    @Override
    public void setRes() {
        res = R.layout.activity_matchjustify;
    }

    @Override
    public void initView() {
        // Binds the fields first, because every statement below uses them.
        ButterKnife.bind(this);
        // The isRegistered guard avoids registering twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Styles the status bar only when the base class has created the bar helper; the close
        // button gets a top margin so it sits below the status bar.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true)
                    .titleBarMarginTop(closeBtn).init();
        }
       // Reads the cached VIP flag, with "0" as the default when none is stored; for example, "0"
       // gives 未完善 in the is_perfect_one color, while "1" or any other value gives 已完善.
       String isvip=PreferencesUtils.getString(MatchJustifyActivity.this,"user_vip","0");
        //0表示未开通vip
        if(isvip.equals("0")){
            isPerfectTwo.setTextColor(getResources().getColor(R.color.is_perfect_one));
            isPerfectTwo.setText("未完善");
        }
        else {
            isPerfectTwo.setTextColor(getResources().getColor(R.color.none_loc));
            isPerfectTwo.setText("已完善");
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opening the upgrade screen leaves the label unchanged; the label changes only when a
        // type 1 MatchInfoBack event arrives.
        openVipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MatchJustifyActivity.this, LevelActivity.class));
            }
        });

    }
    //0信息已完善
    //1vip已开通
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MatchInfoBack msg) {
        // Type 0 marks the profile step done: if the VIP label already reads 已完善, both steps are
        // met and the screen closes; otherwise the profile label switches and a toast says one
        // step remains.
        if(msg.getType()==0){
            if(isPerfectTwo.getText().toString().equals("已完善")){
                finish();
            }
            else{
                isPerfectOne.setTextColor(getResources().getColor(R.color.none_loc));
                isPerfectOne.setText("已完善");
                showToastMsg("还差一步就可以报名啦");
            }
        }
        else if(msg.getType()==1){
            // Mirrors the branch above with the two labels swapped; any other type value is
            // ignored.
            if(isPerfectOne.getText().toString().equals("已完善")){
                finish();
            }
            else{
                isPerfectTwo.setTextColor(getResources().getColor(R.color.none_loc));
                isPerfectTwo.setText("已完善");
                showToastMsg("还差一步就可以报名啦");
            }
        }
    }
    @Override
    public void initData() {
        //判断信息是否完善。
        isMatchInfoPerfect();
    }
    /**
     * 判断报名信息是否完善
     */
    private void isMatchInfoPerfect(){
        // Sends the platform header and a Bearer token signed from the stored user id (empty when
        // none is stored). The request runs on an io thread and its callbacks run on the main
        // thread, where they can touch views. Until it answers 200 or 202, the profile row has no
        // click handler.
        RetrofitServiceManager.getInstance()
                .create(CityMatch_Interface.class)
                .postCityMatchInfoPerfect(HeaderConfig.system,"Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(MatchJustifyActivity.this,"user_id","")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody d) {
                        try {
                            JSONObject json;
                            // Reads the whole body as a string and parses it as JSON; a read or
                            // parse failure lands in the catch and only prints a stack trace, so
                            // the labels stay as they were.
                            String res =new String(d.bytes());
                            Log.e("33","d:"+res);
                            json = new JSONObject(res);
                            // The code is compared as text, so a numeric 200 and the string "200"
                            // both match; a body without "code" throws a JSONException that the
                            // catch absorbs.
                            String resub=json.get("code").toString();
                            // For 200 the profile label turns to done, and the row opens
                            // MalePerfectInfoActivityAdd.
                            if("200".equals(resub)){
                                isPerfectOne.setTextColor(getResources().getColor(R.color.none_loc));
                                isPerfectOne.setText("已完善");
                                //进入差一些资料完善
                                perfectInfoContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(MatchJustifyActivity.this, MalePerfectInfoActivityAdd.class));
                                    }
                                });
                            }
                            else if("202".equals(resub)){
                                // For 202 the label shows not completed, and the row opens
                                // MalePerfectInfoActivity instead.
                                isPerfectOne.setTextColor(getResources().getColor(R.color.is_perfect_one));
                                isPerfectOne.setText("未完善");
                                //进入自己完善资料的界面
                                perfectInfoContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(MatchJustifyActivity.this, MalePerfectInfoActivity.class));
                                    }
                                });
                            }
                            else{
                                // Any other code shows the server's message field; if that field
                                // is missing, get throws and the catch swallows it.
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast with the exception text, so the
                        // profile row keeps no click handler.
                        showToastMsg("error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events posted after the activity is destroyed are no longer
        // delivered to it.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Lets the user edit one profile text field (nickname, signature or liked type), chosen by the
 * "type" intent extra "0", "1" or "2". initView uses that extra to set the title, hint and
 * prefilled text, then wires the save button. The save button rejects empty input, hides the
 * keyboard and picks the matching edit method by the same extra. Each edit method checks its own
 * length limit, posts the text through a Retrofit service on an IO thread and handles the reply on
 * the main thread. On a reply code of 200 it posts an UpdateProfileName event with a type number
 * and the new text over EventBus, then closes the screen.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.UpdateProfileName;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are filled by ButterKnife.bind in initView, so each of them is null until
 * that call has run.
 */
public class EditeMineInfoActivity extends BaseAppActivity {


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
@BindView(R.id.mineinfo_edit)
EditText mineinfoEdit;
    @BindView(R.id.avi_mineinfo)
    AVLoadingIndicatorView aviMineinfo;

    /**
     * Gives the layout to the base class by storing it in the inherited res field rather than
     * returning it.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_edit_mineinfo;
    }

    public EditeMineInfoActivity() {
    }

    @Override
    public void initView() {
        // Must come before any bound field is used below, since every @BindView field is still
        // null until this call.
        ButterKnife.bind(this);

        // The status bar is styled white with dark icons only when the base class has set
        // mImmersionBar; otherwise this step is skipped.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }

        // Each branch reads its own extra (nickname, sign or aim). A value equal to the
        // placeholder "未填" leaves the field empty so the hint shows. Any type other than "0", "1"
        // or "2" keeps the layout's default title and hint.
        if(getIntent().getStringExtra("type").equals("0")){
            toolbarTitle.setText("编辑昵称");
            mineinfoEdit.setHint("输入昵称");
            if(!getIntent().getStringExtra("nickname").equals("未填")){
                mineinfoEdit.setText(getIntent().getStringExtra("nickname"));
            }
        }else if(getIntent().getStringExtra("type").equals("1")){
            toolbarTitle.setText("编辑个性签名");
            mineinfoEdit.setHint("有趣的个性签名会吸引更多粉丝");
            if(!getIntent().getStringExtra("sign").equals("未填")){
                mineinfoEdit.setText(getIntent().getStringExtra("sign"));
            }
        }else if(getIntent().getStringExtra("type").equals("2")){
            toolbarTitle.setText("编辑喜欢类型");
            mineinfoEdit.setHint("输入喜欢类型");
            if(!getIntent().getStringExtra("aim").equals("未填")){
                mineinfoEdit.setText(getIntent().getStringExtra("aim"));
            }
        }


        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSubmitComment.setText("保存");
        tvSubmitComment.setTextColor(Color.parseColor("#333333"));

        // Only an exactly empty string is rejected here, so text made only of spaces passes.
        // Length limits are checked later, inside each edit method.
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mineinfoEdit.getText().toString().equals("")){
                    showToastMsg("不能为空");

                }else{
                    CommonUtils.hideSoftInput(EditeMineInfoActivity.this,  mineinfoEdit );
                    // Uses the same type codes as initView, so "0" saves the nickname, "1" the
                    // signature and "2" the liked type. Any other code does nothing after the
                    // keyboard is hidden.
                    if(getIntent().getStringExtra("type").equals("0")){
                        editName();
                    }else if(getIntent().getStringExtra("type").equals("1")){
                        editeSign();
                    } else if(getIntent().getStringExtra("type").equals("2")){
                        editeAim();
                    }
                }
            }
        });
        submitComment.setVisibility(View.VISIBLE);
        mineinfoEdit.requestFocus();
        // The keyboard is requested 100 ms after the field asks for focus, through a Handler
        // posted from here, rather than at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CommonUtils.showSoftInput(EditeMineInfoActivity.this);
            }
        }, 100);
        // Keeps the loading indicator hidden while the screen first shows. The response callbacks
        // hide it again.
        aviMineinfo.smoothToHide();
    }

    /**
     * Rejects text longer than 10 characters, counted in UTF-16 units by String.length. A
     * 10-character name is sent, while an 11-character one only shows a toast and sends no
     * request. The bearer value is EnctyUtils.getSign applied to the stored user_id, or to "" when
     * none is stored.
     */
    private void editName() {

        if(mineinfoEdit.getText().toString().length()>10){
            showToastMsg("长度不能大于10个字符");
        }else{
        // subscribeOn runs the request on the IO scheduler and observeOn delivers the callbacks on
        // the Android main thread, so the toasts, view reads and finish below run on the UI
        // thread.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMineName(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")),
                        mineinfoEdit.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviMineinfo.smoothToHide();
                        try {
                            // value.bytes consumes the body, so it is read once into this string,
                            // which then feeds both the JSONObject check and the Gson parse.
                            String json = new String(value.bytes());
                            //解析数据
                            JSONObject root = new JSONObject(json);
                            String success = root.get("code").toString();
                            // The code is compared as text, so a JSON number 200 and a string
                            // "200" both pass. Any other code shows the server's message field. A
                            // missing code or message key throws JSONException, which the catch
                            // below turns into a toast.
                            if ("200".equals(success)) {
                                ComCallBack result = new Gson().fromJson(json, ComCallBack.class);
                                showToastMsg(result.getMessage());
                              // Type 0 marks the event as a nickname change. The name it carries
                              // is the current edit text, not a value taken from the response.
                              if(result.getCode()==200){

                                  UpdateProfileName updateProfileName = new UpdateProfileName();
                                  updateProfileName.setType(0);
                                  updateProfileName.setName(mineinfoEdit.getText().toString());
                                  EventBus.getDefault().post(updateProfileName);


                                  finish();
                              }


                            } else {
                                showToastMsg(root.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {
                            // Parse or read failures are shown to the user as a toast with the
                            // exception text, and the screen stays open.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport and HTTP errors arrive here instead of onNext. The indicator
                        // is hidden and the throwable's text is shown, leaving the screen open for
                        // a retry.
                        aviMineinfo.smoothToHide();

                        CommonUtils.ToastMessage(EditeMineInfoActivity.this, e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                } );
    }
    }

    private void editeSign() {
        // Same flow as editName, with a 60-character limit and postMineSign. A 61-character
        // signature is refused before any request is made.
        if(mineinfoEdit.getText().toString().length()>60){
            showToastMsg("长度不能大于60个字符");
        }else{
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMineSign(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")),
                        mineinfoEdit.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviMineinfo.smoothToHide();
                        try {
                            String json = new String(value.bytes());
                            //解析数据
                            JSONObject root = new JSONObject(json);
                            String success = root.get("code").toString();
                            if ("200".equals(success)) {
                                ComCallBack result = new Gson().fromJson(json, ComCallBack.class);
                                showToastMsg(result.getMessage());
                                if(result.getCode()==200){

                                    UpdateProfileName updateProfileName = new UpdateProfileName();
                                    // Type 1 marks the event as a signature change, and it carries
                                    // the current edit text.
                                    updateProfileName.setType(1);
                                    updateProfileName.setName(mineinfoEdit.getText().toString());

                                    EventBus.getDefault().post(updateProfileName);


                                    finish();
                                }


                            } else {
                                showToastMsg(root.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        aviMineinfo.smoothToHide();

                        CommonUtils.ToastMessage(EditeMineInfoActivity.this, e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                } );
    }
    }
    private void editeAim() {
        // Same flow again, with a 254-character limit and postMineAim.
        if(mineinfoEdit.getText().toString().length()>254){
            showToastMsg("长度不能大于254个字符");
        }else{
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMineAim(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id","")),
                        mineinfoEdit.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviMineinfo.smoothToHide();
                        try {
                            String json = new String(value.bytes());
                            //解析数据
                            JSONObject root = new JSONObject(json);
                            String success = root.get("code").toString();
                            if ("200".equals(success)) {
                                ComCallBack result = new Gson().fromJson(json, ComCallBack.class);
                                showToastMsg(result.getMessage());
                                if(result.getCode()==200){

                                    UpdateProfileName updateProfileName = new UpdateProfileName();
                                    // The liked type is reported with event type 4, not 2. The
                                    // event numbering therefore differs from the intent's type
                                    // code, and subscribers must match on 4.
                                    updateProfileName.setType(4);
                                    updateProfileName.setName(mineinfoEdit.getText().toString());

                                    EventBus.getDefault().post(updateProfileName);


                                    finish();
                                }


                            } else {
                                showToastMsg(root.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        aviMineinfo.smoothToHide();

                        CommonUtils.ToastMessage(EditeMineInfoActivity.this, e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                } );
    }
    }
    /**
     * Left empty, because all setup and every request start from initView and the button handlers.
     */
    @Override
    public void initData() {

    }



}

/*
 * Shows tags fetched from the server as colored check boxes, and a tap on one posts a
 * PostFindTagEvent with that tag and closes the screen. initView sets up the toolbar and back
 * button; initData starts the request, and the RxJava observer hides the spinner, then either
 * rebuilds tlFindTag from the parsed response or shows a toast. The body is checked for code "200"
 * with JSONObject and then parsed again into FindTag with Gson.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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
import com.calvoria.ThireteenFriend.bean.FindTag;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.PostFindTagEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.TagLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FindTagActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.tl_find_tag)
    TagLayout tlFindTag;
    @BindView(R.id.avi_find_tag)
    AVLoadingIndicatorView aviFindTag;

    @Override
    public void setRes() {
        res = R.layout.activity_find_tag;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("标签");
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getFindTag();
    }

    /**
     * 获取标签
     */
    private void getFindTag() {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindPicTag(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviFindTag.smoothToHide();
                        try {
                            // The whole body is read into memory and decoded with the platform
                            // default charset.
                            String json = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // The code is compared as text, so a numeric 200 and the string "200"
                            // both count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                //将json字符串转换为实体类
                                FindTag findTag = new Gson().fromJson(json, FindTag.class);
                                // Old tags are cleared first so that a second response replaces
                                // the tags rather than adding duplicates.
                                tlFindTag.removeAllViews();
                                for (int i = 0; i < findTag.getData().size(); i++) {
                                    CheckBox tag = (CheckBox) LayoutInflater.from(FindTagActivity.this).inflate(R.layout.item_find_tag, null);
                                    //从六种颜色中随机选取一种
                                    Random random = new Random();
                                    String[] colors = {"#FF4F66", "#EEB750", "#77D8C2", "#D87780", "#8A64E9", "#4F90FF"};
                                    // nextInt(6) returns 0 to 5, one index per entry in colors; if
                                    // the array length changes, this bound must change with it.
                                    // The same index sets both text and border color, so they
                                    // always match.
                                    int item = random.nextInt(6);
                                    tag.setTextColor(Color.parseColor(colors[item]));
                                    // The cast requires the item_find_tag background to be a
                                    // GradientDrawable; a 1-pixel border in the chosen color is
                                    // drawn on it.
                                    GradientDrawable background = (GradientDrawable) tag.getBackground();
                                    background.setStroke(1, Color.parseColor(colors[item]));
                                    tag.setText(findTag.getData().get(i));
                                    // The tag text is also stored as the content description, so
                                    // the click listener reads it from the clicked view instead of
                                    // capturing the loop index.
                                    tag.setContentDescription(findTag.getData().get(i));
                                    tag.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            PostFindTagEvent event = new PostFindTagEvent();
                                            event.setTag(view.getContentDescription().toString());
                                            EventBus.getDefault().post(event);
                                            finish();
                                        }
                                    });
                                    tlFindTag.addView(tag);
                                }
                            } else {
                                // A non-200 response shows the server's message and leaves the tag
                                // layout unchanged.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read and parse failures end up here and are shown to the user as a
                            // toast.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is hidden on network errors too, so it never stays visible
                        // after the request ends.
                        aviFindTag.smoothToHide();
                        CommonUtils.ToastMessage(FindTagActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

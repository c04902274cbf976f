/*
 * Lets the user edit a list of up to ten strings, either self-description tags or hobbies, chosen
 * by the intent extra "type" ("0" means tags and any other value means hobbies). initView reads
 * the starting selection from the "mineTags" extra and shows each entry as a removable check box
 * in editTagDes. initData then requests candidate strings from the server and fills allDesTag with
 * boxes that add to the selection when tapped. Every listener shares tagList and tagNum, raising
 * or lowering both together. Save joins tagList with "&", posts it over EventBus and closes the
 * screen.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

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
import com.calvoria.ThireteenFriend.bean.TagBean;
import com.calvoria.ThireteenFriend.common.BaseAppTakeActivity;
import com.calvoria.ThireteenFriend.event.UpdateProfileName;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.ui.TagLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Candidate listeners created after a server response read and change tagList, so initView must
 * have set tagList before any candidate can be tapped.
 */
public class EditUserMatchTagActivity extends BaseAppTakeActivity {
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.submit_comment)
    RelativeLayout submitComment;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.edit_tag_des)
    TagLayout editTagDes;
    @BindView(R.id.rv_tag_hobby)
    TextView rvTagHobby;
    @BindView(R.id.tv_select_tag)
    TextView tvSelectTag;
    @BindView(R.id.all_des_tag)
    TagLayout allDesTag;
    @BindView(R.id.avi_edit_tag)
    AVLoadingIndicatorView aviEditTag;

    /**
     * Current selection in display order, taken from the "mineTags" extra and then changed in
     * place by add and remove clicks. Its order is the order that gets saved.
     */
    private List<String> tagList;
    /**
     * Count shown as "n/10". Every add or remove in this class changes tagList and this counter
     * together, so it stays equal to tagList.size(). The candidate listeners refuse to raise it
     * past 10.
     */
    private int tagNum = 0;


    @Override
    public void setRes() {
        // Layout inflated for this screen; ButterKnife looks up the bound ids in it.
        res = R.layout.activity_edit_tag;
    }

    @Override
    public void initView() {
        // Fills every @BindView field through the generated _ViewBinding class. No bound view may
        // be used before this call.
        ButterKnife.bind(this);
        // The status bar is styled only when the base activity has supplied an immersion bar.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).titleBar(toolbarCitymatch).init();
        }
        // The same "0" test chooses the titles, the chip layouts, the event type sent on save and
        // which candidate list is fetched.
        if(getIntent().getStringExtra("type").equals("0")){
            toolbarTitle.setText("自我描述");
        }else{
            toolbarTitle.setText("兴趣爱好");
        }
        if (getIntent().getStringExtra("type").equals("0")) {
            rvTagHobby.setText("我的标签");
        } else {
            rvTagHobby.setText("我的爱好");
        }

        tagList = getIntent().getStringArrayListExtra("mineTags");
        // For example, three incoming strings give the label "已选标签3/10".
        tagNum = tagList.size();
        tvSelectTag.setText("已选标签" + tagNum + "/10");

        for (int i = 0; i < tagList.size(); i++) {
            CheckBox typeBox;
            if (getIntent().getStringExtra("type").equals("0")) {
                // Tag mode uses item_user_tag and hobby mode uses item_user_hobby. Chips added
                // later from the candidates use the same layouts, so starting and added chips look
                // alike.
                typeBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_user_tag, null);
            } else {
                typeBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_user_hobby, null);
            }

            typeBox.setText(tagList.get(i));
            // The string is stored as the content description so that listeners can read it back
            // from the clicked view instead of capturing the loop variable.
            typeBox.setContentDescription(tagList.get(i));
            typeBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected chip removes it: the counter goes down, the first equal
                    // string is removed from tagList, and the view leaves editTagDes. The matching
                    // candidate in allDesTag stays, so it can be picked again.
                    tagNum--;
                    tvSelectTag.setText("已选标签" + tagNum + "/10");
                    tagList.remove(v.getContentDescription().toString());
                    CheckBox tagdd = (CheckBox) LayoutInflater.from(EditUserMatchTagActivity.this).inflate(R.layout.item_find_tag, null);
                    tagdd.setText(v.getContentDescription().toString());
                    tagdd.setContentDescription(v.getContentDescription().toString());
                    tagdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    editTagDes.removeView(v);
                }
            });
            // Chips are added in list order, so the on-screen order matches tagList.
            editTagDes.addView(typeBox);
        }

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSubmitComment.setText("保存");
        // Relabels the shared toolbar action as Save and sets its text colour for this screen.
        tvSubmitComment.setTextColor(Color.parseColor("#333333"));
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is rejected, so the join below always ends with an "&" to cut
                // off. For example, ["a", "b"] builds "a&b&", which becomes "a&b".
                if (tagNum == 0) {
                    showToastMsg("不能为空");
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int a = 0; a < tagList.size(); a++) {
                        stringBuilder.append(tagList.get(a));
                        stringBuilder.append("&");
                    }
                    // drop the trailing "&"
                    String upTags = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
                    // The result is sent as an EventBus event carrying the joined string, not
                    // as an activity result: type 2 for tags, type 3 for hobbies. The screen
                    // then closes.
                    UpdateProfileName profile1 = new UpdateProfileName();
                    profile1.setType(getIntent().getStringExtra("type").equals("0") ? 2 : 3);
                    profile1.setName(upTags);
                    EventBus.getDefault().post(profile1);
                    finish();
                }

            }
        });

        // The Save action becomes visible only after its listener has been attached.
        submitComment.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        // Candidate tags are fetched when the type is "0", candidate hobbies otherwise.
        if (getIntent().getStringExtra("type").equals("0")) {
            getUserTag();
        } else {
            getUserHobby();
        }
    }

    /**
     * Fetches candidate tags. The request sends the system header, a Bearer value signed from the
     * stored "user_id" (default "") and the stored "user_sex" (default "0"). The body is parsed
     * twice: first as raw JSON to check "code", then with Gson into TagBean.
     */
    private void getUserTag() {

        // The network call runs on the io scheduler, and the result is delivered on the main
        // thread so that the views can be changed.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getUserTag(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), PreferencesUtils.getString(this, "user_sex", "0"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The loading indicator is hidden whether the request succeeds or fails.
                        aviEditTag.smoothToHide();
                        try {
                            String json = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // "code" is compared as a string, so both a numeric 200 and the string
                            // "200" pass this check.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                TagBean bean = gson.fromJson(json, TagBean.class);
                                if (bean.getCode() == 200) {
                                    // The list is cleared first, so a repeated response replaces
                                    // the candidates instead of adding them twice.
                                    allDesTag.removeAllViews();
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        CheckBox typeBox;
                                        typeBox = (CheckBox) LayoutInflater.from(EditUserMatchTagActivity.this).inflate(R.layout.item_find_tagdd, null);
                                        typeBox.setText(bean.getData().get(i));
                                        typeBox.setContentDescription(bean.getData().get(i));
                                        typeBox.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A tap adds nothing if the string is already
                                                // selected. Otherwise it adds nothing once 10 are
                                                // selected. Only when both checks pass does it add
                                                // the string to tagList and a chip to editTagDes.
                                                if (tagList.contains(v.getContentDescription().toString())) {
                                                    showToastMsg("已经选择过该标签,不能重复选择");
                                                } else {
                                                    if (tagNum == 10) {
                                                        showToastMsg("最多只能选择10个标签哦");
                                                    } else {
                                                        tagNum++;
                                                        tvSelectTag.setText("已选标签" + tagNum + "/10");
                                                        tagList.add(v.getContentDescription().toString());
                                                        // The new selected chip uses the tag-mode layout,
                                                        // and its listener removes it just as the starting
                                                        // chips are removed.
                                                        CheckBox tagdd = (CheckBox) LayoutInflater.from(EditUserMatchTagActivity.this).inflate(R.layout.item_user_tag, null);
                                                        tagdd.setText(v.getContentDescription().toString());
                                                        tagdd.setContentDescription(v.getContentDescription().toString());
                                                        tagdd.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                tagNum--;
                                                                tvSelectTag.setText("已选标签" + tagNum + "/10");
                                                                tagList.remove(v.getContentDescription().toString());
                                                                CheckBox tagdd = (CheckBox) LayoutInflater.from(EditUserMatchTagActivity.this).inflate(R.layout.item_find_tag, null);
                                                                tagdd.setTextColor(Color.parseColor("#FF4F66"));
                                                                GradientDrawable myGrad = (GradientDrawable) tagdd.getBackground();
                                                                myGrad.setStroke(1, Color.parseColor("#FF4F66"));
                                                                tagdd.setText(v.getContentDescription().toString());
                                                                tagdd.setContentDescription(v.getContentDescription().toString());
                                                                tagdd.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                    }
                                                                });
                                                                editTagDes.removeView(v);
                                                            }
                                                        });
                                                        // Appended at the end, matching the position of the
                                                        // string just added to tagList.
                                                        editTagDes.addView(tagdd);
                                                    }
                                                }
                                            }
                                        });
                                        allDesTag.addView(typeBox);
                                    }
                                } else {
                                    // The raw code was 200 but TagBean reported a different code;
                                    // the bean's message is shown.
                                    showToastMsg(bean.getMessage());
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Only JSON parsing errors and failures while reading the body are
                            // caught here. They are shown as a toast and the candidate list stays
                            // unchanged.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        aviEditTag.smoothToHide();
                        // Transport or HTTP errors from the observable are shown as a toast.
                        CommonUtils.ToastMessage(EditUserMatchTagActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches candidate hobbies in the same way as getUserTag but without the sex parameter. Each
     * candidate box gets a random colour.
     */
    private void getUserHobby() {

        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getUserHobby(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviEditTag.smoothToHide();
                        try {
                            String json = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                TagBean bean = gson.fromJson(json, TagBean.class);
                                if (bean.getCode() == 200) {
                                    allDesTag.removeAllViews();
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        CheckBox typeBox;
                                        typeBox = (CheckBox) LayoutInflater.from(EditUserMatchTagActivity.this).inflate(R.layout.item_find_tag, null);
                                        // random.nextInt(6) picks an index from 0 to 5 into the
                                        // six-entry colour array. The text and the background
                                        // stroke take the same colour. The cast works only if the
                                        // layout's background is a GradientDrawable.
                                        Random random = new Random();
                                        String[] colorStr = new String[]{"#FF4F66", "#EEB750", "#77D8C2", "#D87780", "#8A64E9", "#4F90FF"};
                                        int a = random.nextInt(6);
                                        typeBox.setTextColor(Color.parseColor(colorStr[a]));
                                        GradientDrawable myGrad = (GradientDrawable) typeBox.getBackground();
                                        myGrad.setStroke(1, Color.parseColor(colorStr[a]));
                                        typeBox.setText(bean.getData().get(i));
                                        typeBox.setContentDescription(bean.getData().get(i));
                                        typeBox.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same checks as in tag mode: duplicates are refused
                                                // first, then the cap of 10 is applied.
                                                if (tagList.contains(v.getContentDescription().toString())) {
                                                    showToastMsg("已经选择过该标签,不能重复选择");
                                                } else {
                                                    if (tagNum == 10) {
                                                        showToastMsg("最多只能选择10个标签哦");
                                                    } else {
                                                        tagNum++;
                                                        tvSelectTag.setText("已选标签" + tagNum + "/10");
                                                        tagList.add(v.getContentDescription().toString());
                                                        // Hobby mode uses item_user_hobby for selected
                                                        // chips, matching the chips built from the starting
                                                        // list.
                                                        CheckBox tagdd = (CheckBox) LayoutInflater.from(EditUserMatchTagActivity.this).inflate(R.layout.item_user_hobby, null);
                                                        tagdd.setText(v.getContentDescription().toString());
                                                        tagdd.setContentDescription(v.getContentDescription().toString());
                                                        tagdd.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                tagNum--;
                                                                tvSelectTag.setText("已选标签" + tagNum + "/10");
                                                                tagList.remove(v.getContentDescription().toString());
                                                                CheckBox tagdd = (CheckBox) LayoutInflater.from(EditUserMatchTagActivity.this).inflate(R.layout.item_find_tag, null);
                                                                Random random = new Random();
                                                                String[] colorStr = new String[]{"#FF4F66", "#EEB750", "#77D8C2", "#D87780", "#8A64E9", "#4F90FF"};
                                                                int a = random.nextInt(6);
                                                                tagdd.setTextColor(Color.parseColor(colorStr[a]));
                                                                GradientDrawable myGrad = (GradientDrawable) tagdd.getBackground();
                                                                myGrad.setStroke(1, Color.parseColor(colorStr[a]));
                                                                tagdd.setText(v.getContentDescription().toString());
                                                                tagdd.setContentDescription(v.getContentDescription().toString());
                                                                tagdd.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                    }
                                                                });
                                                                editTagDes.removeView(v);
                                                            }
                                                        });
                                                        // Appended last, in step with the string just added
                                                        // to tagList.
                                                        editTagDes.addView(tagdd);
                                                    }
                                                }
                                            }
                                        });
                                        // Each candidate is added in server order, and each has
                                        // its own random colour.
                                        allDesTag.addView(typeBox);
                                    }
                                } else {
                                    showToastMsg(bean.getMessage());
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read failures are shown as a toast and the existing
                            // candidates are left as they were.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator is hidden on error too, so it does not keep spinning after
                        // a failed request.
                        aviEditTag.smoothToHide();
                        CommonUtils.ToastMessage(EditUserMatchTagActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

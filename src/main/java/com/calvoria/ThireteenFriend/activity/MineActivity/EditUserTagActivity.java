/*
 * Lets a user edit a list of up to ten strings in one of two modes, chosen by the intent extra
 * "type": "0" edits tags, and any other value edits hobbies. initView binds the views and shows
 * the strings passed in "mineTags" as removable chips. initData then fetches candidate strings
 * from the server, and each candidate chip adds itself to the selection when clicked. tagList and
 * tagNum are the shared state that every add and remove updates together. Saving joins tagList
 * with '&', posts it, broadcasts an UpdateProfileName event over EventBus and closes the screen
 * only when the server reports code 200.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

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
import com.calvoria.ThireteenFriend.bean.ComCallBack;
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

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * tagList and tagNum always change in pairs, so tagNum stays equal to the list size once initView
 * seeds both from the same list.
 */
public class EditUserTagActivity extends BaseAppTakeActivity {

    /**
     * These fields stay null until ButterKnife.bind runs in initView and the generated binding
     * fills them.
     */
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
    @BindView(R.id.rv_tag_hobby)
    TextView rvTagHobby;
    @BindView(R.id.tv_select_tag)
    TextView tvSelectTag;
    /**
     * editTagDes holds the chips for the currently selected strings, and allDesTag holds the
     * candidate chips built from the server response.
     */
    @BindView(R.id.edit_tag_des)
    TagLayout editTagDes;
    @BindView(R.id.all_des_tag)
    TagLayout allDesTag;
    @BindView(R.id.avi_edit_tag)
    AVLoadingIndicatorView aviEditTag;

    /**
     * The selected strings, in the order they were added. The list comes from the intent and is
     * later joined with '&' for the save request.
     */
    private List<String> tagList;
    /**
     * The count shown as "n/10". It is checked against 10 before an add and against 0 before a
     * save.
     */
    private int tagNum = 0;

    @Override
    public void setRes() {
        // Supplies this screen's layout through the inherited res field.
        res = R.layout.activity_edit_tag;
    }

    @Override
    public void initView() {
        // Must run before any bound field is touched, because every view reference below comes
        // from this binding.
        ButterKnife.bind(this);
        // The status bar is styled only when the inherited mImmersionBar exists. titleBar keeps
        // the toolbar clear of the status bar.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        // The intent must carry "type": if the extra is absent, getStringExtra returns null and
        // the equals call throws a NullPointerException. The same check repeats throughout the
        // class.
        if (getIntent().getStringExtra("type").equals("0"))
            toolbarTitle.setText("自我描述");
        else
            toolbarTitle.setText("兴趣爱好");

        if (getIntent().getStringExtra("type").equals("0"))
            rvTagHobby.setText("我的标签");
        else
            rvTagHobby.setText("我的爱好");

        // "mineTags" must also be present, since size() is called on the result right away.
        tagList = getIntent().getStringArrayListExtra("mineTags");
        tagNum = tagList.size();
        // For example, three passed-in strings give the label "已选标签3/10".
        tvSelectTag.setText("已选标签" + tagNum + "/10");

        for (int i = 0; i < tagList.size(); i++) {
            CheckBox box;
            // The chip layout follows the mode: item_user_tag for tags, item_user_hobby for
            // hobbies. The chips added later from candidates use the same choice.
            if (getIntent().getStringExtra("type").equals("0"))
                box = (CheckBox) LayoutInflater.from(EditUserTagActivity.this).inflate(R.layout.item_user_tag, null);
            else
                box = (CheckBox) LayoutInflater.from(EditUserTagActivity.this).inflate(R.layout.item_user_hobby, null);

            box.setText(tagList.get(i));
            // The content description repeats the text and serves as the key when the chip is
            // later removed from tagList.
            box.setContentDescription(tagList.get(i));
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a selected chip decrements the count and drops the first equal
                    // string from tagList. It then takes the chip out of editTagDes. The candidate
                    // chips in allDesTag are untouched, so the same string can be picked again.
                    tagNum--;
                    tvSelectTag.setText("已选标签" + tagNum + "/10");
                    tagList.remove(v.getContentDescription().toString());
                    CheckBox box = (CheckBox) LayoutInflater.from(EditUserTagActivity.this).inflate(R.layout.item_find_tag, null);
                    box.setText(v.getContentDescription().toString());
                    box.setContentDescription(v.getContentDescription().toString());
                    box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    editTagDes.removeView(v);
                }
            });
            editTagDes.addView(box);
        }

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving. Nothing is posted and no event is sent.
                finish();
            }
        });
        tvSubmitComment.setText("保存");
        tvSubmitComment.setTextColor(Color.parseColor("#333333"));
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard is what keeps postUserTag and postUserHobby from running on an empty
                // list, which their trailing-'&' trimming depends on.
                if (tagNum == 0)
                    showToastMsg("不能为空");
                else {
                    if (getIntent().getStringExtra("type").equals("0"))
                        postUserTag();
                    else
                        postUserHobby();
                }
            }
        });
        // The save button is revealed only after its label, colour and listener are set.
        submitComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Candidates load by mode. allDesTag stays empty until the response arrives.
        if (getIntent().getStringExtra("type").equals("0"))
            getUserTag();
        else
            getUserHobby();
    }

    /**
     * Fetches tag candidates. The bearer value is EnctyUtils.getSign applied to the stored
     * "user_id" (default ""), and the stored "user_sex" (default "0") is sent too. The request
     * runs on the io scheduler and its result is delivered on the main thread, so the callbacks
     * can touch views directly.
     */
    private void getUserTag() {
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getUserTag(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        PreferencesUtils.getString(this, "user_sex", "0"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        // The loading indicator is hidden before parsing, so it disappears whether
                        // or not the body is usable.
                        aviEditTag.smoothToHide();
                        try {
                            // Reads the whole body at once and decodes it with the platform
                            // default charset.
                            String resStr = new String(response.bytes());
                            JSONObject jsonObject = new JSONObject(resStr);
                            // Success is checked twice. First the raw JSON "code" value is
                            // compared as a string, then Gson's parsed code as an int. A body
                            // without a "code" key throws JSONException, which the catch below
                            // turns into a toast.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                TagBean comCallBack = new Gson().fromJson(resStr, TagBean.class);
                                if (comCallBack.getCode() == 200) {
                                    // Clearing first means a repeated fetch replaces the
                                    // candidates instead of appending duplicates.
                                    allDesTag.removeAllViews();
                                    for (int i = 0; i < comCallBack.getData().size(); i++) {
                                        CheckBox box = (CheckBox) LayoutInflater.from(EditUserTagActivity.this).inflate(R.layout.item_find_tagdd, null);
                                        box.setText(comCallBack.getData().get(i));
                                        box.setContentDescription(comCallBack.getData().get(i));
                                        box.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Three outcomes: a string already in tagList is
                                                // refused, a full selection (tagNum == 10) is
                                                // refused, and otherwise it is added. For example,
                                                // with 9 selected, a new string raises tagNum to 10,
                                                // and the next new pick shows the limit toast.
                                                if (tagList.contains(v.getContentDescription().toString())) {
                                                    showToastMsg("已经选择过该标签,不能重复选择");
                                                } else if (tagNum == 10) {
                                                    showToastMsg("最多只能选择10个标签哦");
                                                } else {
                                                    tagNum++;
                                                    tvSelectTag.setText("已选标签" + tagNum + "/10");
                                                    tagList.add(v.getContentDescription().toString());
                                                    // The new selected chip gets the same removal
                                                    // behaviour as the chips built in initView.
                                                    final CheckBox box = (CheckBox) LayoutInflater.from(EditUserTagActivity.this).inflate(R.layout.item_user_tag, null);
                                                    box.setText(v.getContentDescription().toString());
                                                    box.setContentDescription(v.getContentDescription().toString());
                                                    box.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            tagNum--;
                                                            tvSelectTag.setText("已选标签" + tagNum + "/10");
                                                            tagList.remove(v.getContentDescription().toString());
                                                            CheckBox box = (CheckBox) LayoutInflater.from(EditUserTagActivity.this).inflate(R.layout.item_find_tag, null);
                                                            box.setTextColor(Color.parseColor("#FF4F66"));
                                                            GradientDrawable myGrad = (GradientDrawable) box.getBackground();
                                                            myGrad.setStroke(1, Color.parseColor("#FF4F66"));
                                                            box.setText(v.getContentDescription().toString());
                                                            box.setContentDescription(v.getContentDescription().toString());
                                                            box.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                }
                                                            });
                                                            editTagDes.removeView(v);
                                                        }
                                                    });
                                                    // Appended at the end of editTagDes, so the chip
                                                    // order matches the order in tagList.
                                                    editTagDes.addView(box);
                                                }
                                            }
                                        });
                                        allDesTag.addView(box);
                                    }
                                } else {
                                    // Reached when the raw code string is "200" but Gson's parsed
                                    // code is not 200. The server's message is shown instead of
                                    // candidates.
                                    showToastMsg(comCallBack.getMessage());
                                }
                            } else {
                                // Shows the server's "message" field. If that key is missing, get
                                // throws JSONException, which the catch handles.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read and parse failures are shown as a toast with the exception
                            // text. The candidate list is left as it was.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Request failures also hide the indicator, and they report the error
                        // through CommonUtils instead of showToastMsg.
                        aviEditTag.smoothToHide();
                        CommonUtils.ToastMessage(EditUserTagActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as getUserTag, but it calls the hobby endpoint with no "user_sex" argument. Chips
     * chosen from its candidates use the item_user_hobby layout.
     */
    private void getUserHobby() {
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getUserHobby(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        aviEditTag.smoothToHide();
                        try {
                            String resStr = new String(response.bytes());
                            JSONObject jsonObject = new JSONObject(resStr);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                TagBean comCallBack = new Gson().fromJson(resStr, TagBean.class);
                                if (comCallBack.getCode() == 200) {
                                    allDesTag.removeAllViews();
                                    for (int i = 0; i < comCallBack.getData().size(); i++) {
                                        CheckBox box = (CheckBox) LayoutInflater.from(EditUserTagActivity.this).inflate(R.layout.item_find_tagdd, null);
                                        box.setText(comCallBack.getData().get(i));
                                        box.setContentDescription(comCallBack.getData().get(i));
                                        box.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (tagList.contains(v.getContentDescription().toString())) {
                                                    showToastMsg("已经选择过该标签,不能重复选择");
                                                } else if (tagNum == 10) {
                                                    showToastMsg("最多只能选择10个标签哦");
                                                } else {
                                                    tagNum++;
                                                    tvSelectTag.setText("已选标签" + tagNum + "/10");
                                                    tagList.add(v.getContentDescription().toString());
                                                    // Hobby mode builds the selected chip from
                                                    // item_user_hobby so that it matches the chips from
                                                    // initView.
                                                    final CheckBox box = (CheckBox) LayoutInflater.from(EditUserTagActivity.this).inflate(R.layout.item_user_hobby, null);
                                                    box.setText(v.getContentDescription().toString());
                                                    box.setContentDescription(v.getContentDescription().toString());
                                                    box.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            tagNum--;
                                                            tvSelectTag.setText("已选标签" + tagNum + "/10");
                                                            tagList.remove(v.getContentDescription().toString());
                                                            CheckBox box = (CheckBox) LayoutInflater.from(EditUserTagActivity.this).inflate(R.layout.item_find_tag, null);
                                                            box.setTextColor(Color.parseColor("#FF4F66"));
                                                            GradientDrawable myGrad = (GradientDrawable) box.getBackground();
                                                            myGrad.setStroke(1, Color.parseColor("#FF4F66"));
                                                            box.setText(v.getContentDescription().toString());
                                                            box.setContentDescription(v.getContentDescription().toString());
                                                            box.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                }
                                                            });
                                                            editTagDes.removeView(v);
                                                        }
                                                    });
                                                    editTagDes.addView(box);
                                                }
                                            }
                                        });
                                        allDesTag.addView(box);
                                    }
                                } else {
                                    showToastMsg(comCallBack.getMessage());
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Same failure handling as the tag fetch: the indicator is hidden and the
                        // error text is toasted.
                        aviEditTag.smoothToHide();
                        CommonUtils.ToastMessage(EditUserTagActivity.this, e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void postUserTag() {
        // The indicator stays visible until onNext or onError hides it.
        aviEditTag.smoothToShow();
        // tags are sent joined by '&'
        StringBuilder builder = new StringBuilder();
        // Every string is followed by '&'. For example, ["a","b"] builds "a&b&".
        for (int i = 0; i < tagList.size(); i++) {
            builder.append(tagList.get(i));
            builder.append("&");
        }
        // Drops the final '&', so "a&b&" becomes "a&b". This relies on the non-empty guard in the
        // save handler: with an empty list, substring(0, -1) would throw
        // StringIndexOutOfBoundsException.
        final String resultPhotoStr = builder.toString().substring(0, builder.length() - 1);
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMineTag(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        resultPhotoStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        aviEditTag.smoothToHide();
                        try {
                            String resStr = new String(response.bytes());
                            JSONObject jsonObject = new JSONObject(resStr);
                            // The parsed message is toasted for any body whose raw code is "200".
                            // The event and the finish below still need Gson's code to equal 200.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                ComCallBack comCallBack = new Gson().fromJson(resStr, ComCallBack.class);
                                showToastMsg(comCallBack.getMessage());
                                if (comCallBack.getCode() == 200) {
                                    UpdateProfileName name = new UpdateProfileName();
                                    // Type 2 marks a tag update, and the event's name carries the
                                    // same joined string that was posted.
                                    name.setType(2);
                                    name.setName(resultPhotoStr);
                                    EventBus.getDefault().post(name);
                                    // The screen closes only on success. Any other outcome leaves
                                    // it open with the indicator hidden, so the user can save
                                    // again.
                                    finish();
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        aviEditTag.smoothToHide();
                        CommonUtils.ToastMessage(EditUserTagActivity.this, e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void postUserHobby() {
        // Same joining and trimming as postUserTag, with the same need for a non-empty tagList.
        aviEditTag.smoothToShow();
        // hobbies are sent joined by '&'
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            builder.append(tagList.get(i));
            builder.append("&");
        }
        // For example, ["x","y","z"] gives "x&y&z" after the trailing '&' is removed.
        final String resultPhotoStr = builder.toString().substring(0, builder.length() - 1);
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMineHobby(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        resultPhotoStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        aviEditTag.smoothToHide();
                        try {
                            String resStr = new String(response.bytes());
                            JSONObject jsonObject = new JSONObject(resStr);
                            // Success handling follows postUserTag: the message is toasted, and
                            // then the event and finish happen only when Gson's code is 200.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                ComCallBack comCallBack = new Gson().fromJson(resStr, ComCallBack.class);
                                showToastMsg(comCallBack.getMessage());
                                if (comCallBack.getCode() == 200) {
                                    UpdateProfileName name = new UpdateProfileName();
                                    // Type 3 marks a hobby update. It differs from the 2 used for
                                    // tags, so a receiver can tell the two apart.
                                    name.setType(3);
                                    name.setName(resultPhotoStr);
                                    EventBus.getDefault().post(name);
                                    finish();
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failure keeps the screen open with the selection intact, so saving can
                        // be retried.
                        aviEditTag.smoothToHide();
                        CommonUtils.ToastMessage(EditUserTagActivity.this, e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Shows one city-matching date, picked by the "dateId" intent extra, and lets the viewer either
 * sign up for it or, as its owner, take it down. initView decides the bottom button's role from
 * the stored "user_sex" and "user_id" preferences and the "targetUserId" extra, then initData
 * loads the details and fills every view from the parsed bean. Signing up takes two requests:
 * postJustiftyCityMatch asks the server whether the user may join, and on code "200" it opens
 * showJoinDialog, whose button sends the typed text through postCityMatchSignUp. Every request
 * sends HeaderConfig.system and a Bearer token from EnctyUtils.getSign over the stored user id,
 * and treats a JSON "code" of "200" as success. A successful sign-up or take-down posts a
 * refreshDate event on EventBus.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.KeyBoardUtil;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.adapter.CityPhotoUpAdapterAdd;
import com.calvoria.ThireteenFriend.bean.CallBackNew;
import com.calvoria.ThireteenFriend.bean.CityMatchDetail;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.refreshDate;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.SheetDialog.ShareCityMatchDialog;
import com.calvoria.ThireteenFriend.ui.SpaceItemDecoration;
import com.calvoria.ThireteenFriend.ui.TagLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.util.DateUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen built on BaseAppActivity, from which it inherits res, mImmersionBar and
 * showToastMsg; views are bound by ButterKnife and filled from network responses on the main
 * thread.
 */
public class CityMatchDetailActivity extends BaseAppActivity {


    @BindView(R.id.citymatch_detail_avatar)
    SimpleDraweeView citymatchDetailAvatar;
    @BindView(R.id.citymatch_detail_dateid)
    TextView citymatchDetailDateid;
    @BindView(R.id.citymatch_detail_createdat)
    TextView citymatchDetailCreatedat;
    /**
     * Receives three chips, for age, height and weight, each time the detail load succeeds.
     */
    @BindView(R.id.citymatch_detail_tag)
    TagLayout citymatchDetailTag;
    /**
     * Four-column photo grid; it is shown only when the date has at least one attachment and is
     * hidden otherwise.
     */
    @BindView(R.id.citymatch_detail_photo)
    RecyclerView citymatchDetailPhoto;
    @BindView(R.id.citymatch_detail_ask)
    TextView citymatchDetailAsk;
    @BindView(R.id.citymatch_detail_member)
    TextView citymatchDetailMember;
    @BindView(R.id.citymatch_detail_time)
    TextView citymatchDetailTime;
    @BindView(R.id.citymatch_detail_loc)
    TextView citymatchDetailLoc;
    /**
     * Holds one chip per "&"-separated requirement entry and is hidden when the requirement string
     * is empty.
     */
    @BindView(R.id.citymatch_detail_hope)
    TagLayout citymatchDetailHope;
    @BindView(R.id.citymatch_detail_des)
    TextView citymatchDetailDes;
    /**
     * Spinner hidden when the detail response or error arrives, and shown again while deleteDate
     * runs.
     */
    @BindView(R.id.avi_citymatch_detail)
    AVLoadingIndicatorView aviCitymatchDetail;
    /**
     * Bottom action button; initView sets its text or hides it, and it is restyled to 已报名 once the
     * user has signed up.
     */
    @BindView(R.id.citymatch_detail_join)
    TextView citymatchDetailJoin;
    @BindView(R.id.iv_userh_back)
    ImageView ivUserhBack;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.more_img)
    ImageView moreImg;
    /**
     * Gets its click listener and becomes visible only after a successful detail load, because the
     * share dialog it opens needs the loaded data.
     */
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    /**
     * Character counter inside the join dialog; it stays null until showJoinDialog assigns it, and
     * EdtListener writes to it.
     */
    private TextView has_txtnum;


    /**
     * Rebuilt from the loaded date data on every tap of the more button.
     */
    private ShareCityMatchDialog scma;
    /**
     * join_citymatch_des and join_citymatch_btn are reassigned each time showJoinDialog runs, so
     * EdtListener always works on the newest dialog's views.
     */
    private EditText join_citymatch_des;
    private TextView join_citymatch_btn;
    /**
     * Attachment URLs are appended here on each successful detail load; the list is never cleared.
     */
    private List<String> lifePhotos;
    /**
     * Parallel to lifePhotos, with one ImageInfo per URL.
     */
    private List<ImageInfo> imageInfoList;


    @Override
    public void setRes() {
        // Points the inherited res field at this screen's layout.
        res = R.layout.activity_citymatch_detail;
    }

    @Override
    public void initView() {
        // Must come first, because every bound view used below is null until this call.
        ButterKnife.bind(this);

        // The inherited bar helper is configured only when it exists, giving a white status bar
        // with dark content and treating the toolbar as the title bar.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        // Created before any request, so the detail callback can append to them.
        imageInfoList = new ArrayList<>();
        lifePhotos = new ArrayList<>();

        // Three-way choice: "user_sex" equal to "1" (also the default when unset) means sign up;
        // "2" plus a stored user_id matching the "targetUserId" extra means the owner may take it
        // down; anything else hides the button. Example: sex "2", user_id "57", target "58" hides
        // it.
        if (PreferencesUtils.getString(this, "user_sex", "1").equals("1")) {
            citymatchDetailJoin.setText("我要报名");
        } else if (PreferencesUtils.getString(this, "user_sex", "1").equals("2") && PreferencesUtils.getString(this, "user_id", "1").equals(getIntent().getStringExtra("targetUserId"))) {
            citymatchDetailJoin.setText("申请下架");
        } else {
            citymatchDetailJoin.setVisibility(View.GONE);
        }

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The click handler re-reads the preferences and repeats the same test, so the action
        // follows the stored values at click time, not at screen creation.
        citymatchDetailJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferencesUtils.getString(CityMatchDetailActivity.this, "user_sex", "1").equals("1")) {
                    postJustiftyCityMatch();
                } else if (PreferencesUtils.getString(CityMatchDetailActivity.this, "user_sex", "1").equals("2") && PreferencesUtils.getString(CityMatchDetailActivity.this, "user_id", "1").equals(getIntent().getStringExtra("targetUserId"))) {

                    // The owner must confirm the irreversible take-down; only the positive button
                    // calls deleteDate.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(CityMatchDetailActivity.this);//创建AlertDialog构造器
                    builder.setTitle("提示") //设置标题
                            .setMessage("是否确定下架，下架后不可撤销") //设置内容
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    builder.create().cancel();
                                    deleteDate();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().cancel();
                                }
                            });
                    builder.create().show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Loading the details is the only start-up work; the join button and toolbar actions
        // depend on it finishing.
        getCityMatchDetail();
    }

    /**
     * Fetches the date by the "dateId" extra on the io scheduler and handles the result on the
     * main thread, filling every detail view on success.
     */
    private void getCityMatchDetail() {
        // The id is appended to the path by string concatenation, so a missing extra yields the
        // literal text "null" in the URL.
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .getCityMatchDetail(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils
                        .getString(this, "user_id", "")), "https://api.datingplatform.example/v2/city-matchings/" + getIntent().getStringExtra("dateId"))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Hidden before parsing, so the spinner goes away whatever the code or any
                        // parse failure.
                        aviCitymatchDetail.smoothToHide();

                        try {
                            // The body is decoded with the platform default charset.
                            String d = new String(value.bytes());
                            Log.e("33", "获取同城匹配详情:" + d);
                            JSONObject obj = new JSONObject(d);
                            // toString() lets a numeric 200 and the string "200" match alike.
                            String code = obj.get("code").toString();
                            if ("200".equals(code)) {
                                //成功
                                final CityMatchDetail bean = new Gson().fromJson(d, CityMatchDetail.class);
                                citymatchDetailAvatar.setImageURI(Uri.parse(bean.getData().getAvatar()));
                                citymatchDetailDateid.setText("约会ID:" + bean.getData().getId());
                                citymatchDetailCreatedat.setText(bean.getData().getCreated_at());
                                //初始化年龄 身高 体重标签
                                CheckBox tabAge = (CheckBox) LayoutInflater.from(CityMatchDetailActivity.this)
                                        .inflate(R.layout.item_citymatch_tag, null);
                                tabAge.setText(bean.getData().getAge() + "岁");
                                citymatchDetailTag.addView(tabAge);

                                CheckBox tabHeight = (CheckBox) LayoutInflater.from(CityMatchDetailActivity.this)
                                        .inflate(R.layout.item_citymatch_tag, null);
                                tabHeight.setText(bean.getData().getHeight() + "cm");
                                citymatchDetailTag.addView(tabHeight);

                                CheckBox tabWeight = (CheckBox) LayoutInflater.from(CityMatchDetailActivity.this)
                                        .inflate(R.layout.item_citymatch_tag, null);
                                tabWeight.setText(bean.getData().getWeight() + "kg");
                                citymatchDetailTag.addView(tabWeight);


                                // Copies the attachment URLs, in server order, into the shared
                                // lifePhotos list.
                                for (int i = 0; i < bean.getData().getAttaches().size(); i++) {
                                    lifePhotos.add(bean.getData().getAttaches().get(i));
                                }

                                //转换imageinfo
                                for (int i = 0; i < lifePhotos.size(); i++) {
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setOriginUrl(lifePhotos.get(i));
                                    // The thumbnail is the original URL with "-1200" appended, so
                                    // "a.jpg" gives "a.jpg-1200".
                                    imageInfo.setThumbnailUrl(lifePhotos.get(i).concat("-1200"));
                                    imageInfoList.add(imageInfo);
                                }


                                //设置图片展示
                                if (bean.getData().getAttaches().size() > 0) {
                                    // This local list shadows the field and is captured by the
                                    // click listener; because it follows the attachment order, the
                                    // tapped adapter position is also the right preview index.
                                    final List<ImageInfo> imageInfoList = new ArrayList<>();
                                    for (int i = 0; i < bean.getData().getAttaches().size(); i++) {
                                        ImageInfo imageInfo = new ImageInfo();
                                        imageInfo.setOriginUrl(bean.getData().getAttaches().get(i));
                                        imageInfo.setThumbnailUrl(bean.getData().getAttaches().get(i).concat("-1200"));
                                        imageInfoList.add(imageInfo);
                                    }

                                    // Four columns, so eight photos fill two rows.
                                    citymatchDetailPhoto.setLayoutManager(new GridLayoutManager(CityMatchDetailActivity.this, 4));
                                    // 设置adapter
                                    CityPhotoUpAdapterAdd cityPhotoUpAdapter = new CityPhotoUpAdapterAdd(R.layout.item_fabupicadd, bean.getData().getAttaches());
                                    // A new spacing decoration is added on each successful load.
                                    citymatchDetailPhoto.addItemDecoration(new SpaceItemDecoration(5));
                                    citymatchDetailPhoto.setAdapter(cityPhotoUpAdapter);
                                    cityPhotoUpAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

                                    cityPhotoUpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Opens the full-screen preview at the tapped position
                                            // over all of this date's images.
                                            ImagePreview
                                                    .getInstance()
                                                    .setContext(CityMatchDetailActivity.this)
                                                    // 设置从第几张开始看（索引从0开始）
                                                    .setIndex(position)
                                                    .setImageInfoList(imageInfoList)
                                                    // 设置是否显示下载按钮
                                                    .setShowDownButton(true)
                                                    // 设置加载策略
                                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                    // 设置文件夹名
                                                    .setFolderName("vcimgdowwnload")
                                                    // 设置缩放级别
                                                    .setScaleLevel(1, 3, 5)
                                                    // 设置放大缩小动画时长
                                                    .setZoomTransitionDuration(300)
                                                    // 是否启用上拉/下滑关闭
                                                    .setEnableDragClose(true)
                                                    .start();
                                        }
                                    });

                                    citymatchDetailPhoto.setVisibility(View.VISIBLE);
                                } else {
                                    citymatchDetailPhoto.setVisibility(View.GONE);
                                }
                                citymatchDetailAsk.setText(bean.getData().getDescription());
                                //已有13/100人报名
                                String msg = "已有:" + bean.getData().getSignup_count() + "/" + bean.getData().getLimit_signup_count() + "人报名";
                                SpannableString spannableString = new SpannableString(msg);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E40000"));
                                // The span covers index 3 only, the character just after "已有:",
                                // which is the first digit of the signup count: the "1" in the
                                // example above.
                                spannableString.setSpan(colorSpan, 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                citymatchDetailMember.setText(spannableString);
                                //获取截止日期
                                String jztime = "";
                                // Pattern must match the server's expire_at text, since the parsed
                                // hour, minute and day offset all come from it.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date date = new Date();
                                // If parsing fails, date keeps the current time, so the offset
                                // below comes out as the current day.
                                try {
                                    date = format.parse(bean.getData().getExpire_at());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String hour = "";
                                String minu = "";
                                // Pads to two digits: hour 9 becomes "09" and minute 5 becomes
                                // "05".
                                if (date.getHours() < 10) {
                                    hour = "0" + date.getHours();
                                } else {
                                    hour = date.getHours() + "";
                                }
                                //获取截止分钟数
                                if (date.getMinutes() < 10) {
                                    minu = "0" + date.getMinutes();
                                } else {
                                    minu = date.getMinutes() + "";
                                }

                                // A day offset of 0, 1 or 2 becomes 今天, 明天 or 后天 followed by
                                // HH:mm, for example "明天 08:05"; any other offset shows the raw
                                // expire_at string unchanged.
                                int distanceDays = DateUtil.getDayOffset((date).getTime(), System.currentTimeMillis());
                                if (distanceDays == 0) {
                                    jztime = "今天 " + hour + ":" + minu;
                                } else if (distanceDays == 1) {
                                    jztime = "明天 " + hour + ":" + minu;
                                } else if (distanceDays == 2) {
                                    jztime = "后天 " + hour + ":" + minu;
                                } else {
                                    jztime = bean.getData().getExpire_at();
                                }
                                citymatchDetailTime.setText("截止日期:" + jztime);
                                citymatchDetailLoc.setText("约会城市:" + bean.getData().getProvinceTxt() + " " + bean.getData().getCityTxt());
                                // Cleared first, so re-running the load does not stack requirement
                                // chips.
                                citymatchDetailHope.removeAllViews();
                                // An empty requirement hides the layout; otherwise "A&B" splits
                                // into two chips, "A" and "B".
                                if (!bean.getData().getRequirement().equals("")) {
                                    String[] tarArray = bean.getData().getRequirement().split("&");
                                    for (int i = 0; i < tarArray.length; i++) {
                                        CheckBox button = (CheckBox) LayoutInflater.from(CityMatchDetailActivity.this).inflate(R.layout.item_user_tagadd, null);
                                        button.setText(tarArray[i]);
                                        // Chips get ids 0 to n-1 in split order.
                                        button.setId(i);
                                        citymatchDetailHope.addView(button);
                                    }

                                } else {
                                    citymatchDetailHope.setVisibility(View.GONE);
                                }

                                citymatchDetailDes.setText(bean.getData().getIntroduce());

                                //显示更多按钮
                                toolbarMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        scma = new ShareCityMatchDialog(CityMatchDetailActivity.this, CityMatchDetailActivity.this, bean.getData()).builder();
                                        scma.show();
                                    }
                                });
                                toolbarMore.setVisibility(View.VISIBLE);

                                //已报名时显示已报名样式
                                if (bean.getData().getIs_signup().equals("1")) {
                                    citymatchDetailJoin.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                                    citymatchDetailJoin.setText("已报名");
                                }

                            } else {
                                // Non-200 codes show the server's message and leave the views
                                // unfilled.
                                showToastMsg(obj.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures also hide the spinner, then show the exception text.
                        aviCitymatchDetail.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the custom join dialog; window.setContentView runs after show(), and every
     * findViewById call must follow it to find the dialog_citymatchjoin views.
     */
    private void showJoinDialog(String hint) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                this, R.style.AlertDialog).create();
        // Outside taps do not close it, but the back key does.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_citymatchjoin);
        // Fixed 300dp width converted to pixels; the height wraps the content.
        window.setLayout(DensityUtil.dp2px(CityMatchDetailActivity.this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the dialog bring up the soft
        // keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        join_citymatch_des = window.findViewById(R.id.join_citymatch_des);
        TextView join_citymatch_tip = window.findViewById(R.id.join_citymatch_tip);
        join_citymatch_btn = window.findViewById(R.id.join_citymatch_btn);
        ImageView join_citymatch_close = window.findViewById(R.id.join_citymatch_close);
        has_txtnum = window.findViewById(R.id.has_txtnum);
        // The hint is the tip text from the eligibility response.
        join_citymatch_tip.setText(hint);

        //监听文本框字符串长度
        join_citymatch_des.addTextChangedListener(new EdtListener());

        join_citymatch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text blocks submission with a toast; the text is not trimmed, so
                // whitespace alone passes.
                if (join_citymatch_des.getText().toString().equals("")) {
                    CityMatchDetailActivity.this.showToastMsg("匹配宣言不能为空哦");
                } else {
                    // The dialog is dismissed and the keyboard hidden before the request, so a
                    // failed sign-up needs the whole flow started again.
                    alertDialog.dismiss();
                    KeyBoardUtil.hideKeyBoard(CityMatchDetailActivity.this);
                    //报名
                    postCityMatchSignUp(join_citymatch_des.getText().toString());
                }
            }
        });

        // Closing only dismisses the dialog; nothing is sent.
        join_citymatch_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Eligibility check before signing up, sent to the signups path with the "dateId" extra; the
     * response code decides the next screen or dialog.
     */
    private void postJustiftyCityMatch() {
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .postCityMatchJustify(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils
                        .getString(this, "user_id", "")), "https://api.datingplatform.example/v2/city-matching-signups/" + getIntent().getStringExtra("dateId"))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String d = new String(value.bytes());
                            Log.e("33", "d:" + d);

                            JSONObject obj = new JSONObject(d);
                            String code = obj.get("code").toString();
                            // Parsed before the code is checked, but callBackNew is only read in
                            // the "200" branch.
                            CallBackNew callBackNew = new Gson().fromJson(d, CallBackNew.class);
                            if ("200".equals(code)) {
                                // "200" means the user may join; the join dialog opens with the
                                // server's tip.
                                showJoinDialog(callBackNew.getData().getTip());
                            } else if ("202".equals(code)) {
                                startActivity(new Intent(CityMatchDetailActivity.this, MatchJustifyActivity.class));
                            } else if ("203".equals(code)) {
                                startActivity(new Intent(CityMatchDetailActivity.this, MatchJustifyActivity.class));
                            } else if ("204".equals(code)) {
                                //余额不足
                                final AlertDialog.Builder builder = new AlertDialog.Builder(CityMatchDetailActivity.this);//创建AlertDialog构造器
                                builder.setTitle("提示") //设置标题
                                        .setMessage("心动币不够，是否充值") //设置内容
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                                startActivity(new Intent(CityMatchDetailActivity.this, ChongzhiActivity.class));
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                builder.create().cancel();
                                            }
                                        });
                                builder.create().show();
                            } else if ("205".equals(code)) {
                                //提示需要升级
                                if (!isDestroyed() && !isFinishing()) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(CityMatchDetailActivity.this);//创建AlertDialog构造器
                                    builder.setTitle("觅约地区不符合要求") //设置标题
                                            .setMessage("至尊会员享受全国地区报名。是否升级？") //设置内容
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int which) {
                                                    builder.create().cancel();
                                                    //跳转到会员升级
                                                    startActivity(new Intent(CityMatchDetailActivity.this, LevelActivity.class)
                                                            .putExtra("isGoSuper", "1"));
                                                }

                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    builder.create().cancel();

                                                }
                                            });
                                    builder.create().show();
                                }
                            } else {
                                // Any other code shows the server's message.
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the sign-up with the "dateId" extra and the text the user typed as separate arguments,
     * not in a built URL.
     */
    private void postCityMatchSignUp(String des) {
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .postCityMatchSignUp(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils
                        .getString(this, "user_id", "")), getIntent().getStringExtra("dateId"), des)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String d = new String(value.bytes());
                            Log.e("33", "报名约会:" + d);

                            JSONObject obj = new JSONObject(d);
                            String code = obj.get("code").toString();
                            if ("200".equals(code)) {
                                //刷新约会界面
                                EventBus.getDefault().post(new refreshDate());

                                // Marks the button as joined, with the same style a loaded
                                // is_signup of "1" gives.
                                citymatchDetailJoin.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                                citymatchDetailJoin.setText("已报名");
                                //成功
                                showToastMsg("报名成功!");
                            } else {
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes the date down with a request on the same city-matchings path the details came from,
     * showing the spinner until the response or error arrives.
     */
    private void deleteDate() {
        aviCitymatchDetail.smoothToShow();
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .deleteDate(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils
                        .getString(this, "user_id", "")), "https://api.datingplatform.example/v2/city-matchings/" + getIntent().getStringExtra("dateId"))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviCitymatchDetail.smoothToHide();
                        try {
                            String d = new String(value.bytes());
                            Log.e("33", "下架约会:" + d);

                            JSONObject obj = new JSONObject(d);
                            String code = obj.get("code").toString();
                            // On success it posts refreshDate, shows a toast, then closes this
                            // screen; on failure the screen stays open with the server's message.
                            if ("200".equals(code)) {
                                //下架成功需要刷新约会界面
                                EventBus.getDefault().post(new refreshDate());

                                //成功
                                showToastMsg("下架成功");
                                CityMatchDetailActivity.this.finish();

                            } else {
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        aviCitymatchDetail.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Watches the join dialog's text to update the counter and the submit button's background; it
     * reads the activity's dialog fields, so it must only be attached after showJoinDialog has set
     * them.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Shows the current length over 100; typing 12 characters shows "12/100".
            has_txtnum.setText(s.toString().length() + "/100");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Null checks guard against the dialog fields not having been assigned yet.
            if (join_citymatch_des != null) {
                // Non-empty text gives the bg_join_one background; empty text gives bg_join_two,
                // the same drawable used for the joined state.
                if (join_citymatch_des.getText().toString().length() > 0) {
                    if (join_citymatch_btn != null) {
                        join_citymatch_btn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                    }
                } else {
                    if (join_citymatch_btn != null) {
                        join_citymatch_btn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                    }
                }
            }
        }
    }


}

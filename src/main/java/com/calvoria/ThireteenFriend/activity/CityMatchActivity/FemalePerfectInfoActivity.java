/*
 * Lets the user fill in and submit a city-match profile: an avatar (a server default or a new
 * photo), birthday, height, weight, introduction, WeChat ID and a WeChat QR image. initData starts
 * two requests at once. One loads the selectable default avatars into the grid. The other loads an
 * existing city-match record, or falls back to the general user profile when there is none;
 * whichever succeeds fills the fields, builds the height and weight pickers, wires the row click
 * listeners and then lays any locally saved draft over the loaded values. Every input path re-runs
 * the same seven-part completeness test that switches the submit button's background, and
 * submitting posts all fields and moves on to publishing a date.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.UpVirtualAvatarAdapter;
import com.calvoria.ThireteenFriend.bean.CityMatchDetail;
import com.calvoria.ThireteenFriend.bean.FabuDateFirst;
import com.calvoria.ThireteenFriend.bean.MineInfo;
import com.calvoria.ThireteenFriend.bean.VirtualAvatar;
import com.calvoria.ThireteenFriend.bean.VirtualAvatarChoice;
import com.calvoria.ThireteenFriend.common.BaseAppTakeActivity;
import com.calvoria.ThireteenFriend.event.MathchInfoWechatUpdate;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.ui.SheetDialog.SheetDialog;
import com.calvoria.ThireteenFriend.ui.SpaceItemDecoration;
import com.calvoria.ThireteenFriend.ui.TimePickerView.TimePickerView;
import com.calvoria.ThireteenFriend.ui.popupwindow.ShowEdtSWPopWindow;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.ResponseBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is set in setRes. res, mImmersionBar, getTakePhoto, showToastMsg and the take*
 * callbacks overridden below are inherited, and the photo flow in selectLifePhoto depends on them.
 */
public class FemalePerfectInfoActivity extends BaseAppTakeActivity {//女生填写匹配资料

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.male_editinfo_wecode)
    ImageView maleEditinfoWecode;

    @BindView(R.id.male_editinfo_savebtn)
    TextView maleEditinfoSavebtn;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.male_editinfo_birthday)
    TextView maleEditinfoBirthday;
    @BindView(R.id.male_editinfo_height)
    TextView maleEditinfoHeight;
    @BindView(R.id.male_editinfo_weight)
    TextView maleEditinfoWeight;
    @BindView(R.id.male_editinfo_wechat)
    TextView maleEditinfoWechat;
    @BindView(R.id.male_editinfo_photo)
    RecyclerView maleEditinfoPhoto;
    @BindView(R.id.male_editinfo_intro)
    EditText maleEditinfoIntro;
    @BindView(R.id.ll_edit_wechat)
    LinearLayout llEditWechat;
    @BindView(R.id.ll_edit_birthday)
    LinearLayout llEditBirthday;
    @BindView(R.id.ll_edit_height)
    LinearLayout llEditHeight;
    @BindView(R.id.ll_edit_weight)
    LinearLayout llEditWeight;

    /**
     * Backing list for the avatar grid. The element added in initView stays last, because server
     * avatars are inserted in front of it and a taken photo's path is written into it. A click on
     * the last index therefore opens the photo source dialog instead of selecting. After any
     * selection exactly one element has isSelect 1.
     */
    private List<VirtualAvatarChoice.DataBean> lifePhotos = new ArrayList<>();//可选的头像列表
    /**
     * Adapter over lifePhotos; every change to the list or its selection flags is followed by
     * notifyDataSetChanged on it.
     */
    private UpVirtualAvatarAdapter uvaa;
    /**
     * Request code for the QR image selector started from the QR view's click listener, matched in
     * onActivityResult.
     */
    private final static int REQUEST_IMAGE = 2;
    /**
     * Height as bare digits without the unit, e.g. "165". An empty string means unset and fails
     * the completeness test.
     */
    private String height = "";
    /**
     * Weight as bare digits without the unit, e.g. "55". An empty string means unset and fails the
     * completeness test.
     */
    private String weight = "";
    /**
     * Birthday picker, built by getBir during initView but only reachable once a loader wires the
     * birthday row.
     */
    private TimePickerView timePickerView;
    private ShowEdtSWPopWindow popWindow;
    /**
     * Both option pickers are created in initHWData, which runs only after a profile response has
     * set the height and weight labels.
     */
    private OptionsPickerView heightPick;
    private OptionsPickerView weightPick;
    /**
     * QR image value sent on submit: the server's stored value, or CommonUtils.bitmapToString of a
     * locally picked file. An empty string means none chosen.
     */
    private String weCode = "";
    /**
     * Avatar value sent on submit: the path of a clicked grid item, the server's stored avatar, or
     * CommonUtils.bitmapToString of a taken photo.
     */
    private String virtualAvatar = "";
    @BindView(R.id.avi_male_editinfo)
    AVLoadingIndicatorView aviMaleEditinfo;
    /**
     * Location fields are filled only from a city-match record and are only forwarded to
     * FabuDateActivity after a successful submit. On the fallback profile path they stay empty
     * strings.
     */
    private String provinceTxt = "";
    private String province = "";
    private String cityTxt = "";
    private String city = "";
    @BindView(R.id.mine_fabu)
    RelativeLayout mineFabu;
    /**
     * Birthday as yyyy-MM-dd. It is null until a loader, the picker or a draft supplies it, so the
     * completeness test checks for null rather than for an empty string.
     */
    String transferdate = null;

    @Override
    public void setRes() {
        res = R.layout.activity_female_perfectinfo;
    }

    @Override
    public void initView() {
        // Binding must come first, because every @BindView field used below is null until this
        // call.
        ButterKnife.bind(this);

        // Guarded because registering the same subscriber twice makes EventBus throw. It is paired
        // with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Pushes the toolbar below the status bar and uses dark status icons on white.
        // keyboardEnable lets the layout resize for the soft keyboard while typing the
        // introduction.
        if (mImmersionBar != null) {
            mImmersionBar
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("编辑匹配资料");

        // Creates the add-photo slot: empty path, not selected. It is added before any server
        // avatars so that later inserts at size - 1 keep it at the end.
        VirtualAvatarChoice.DataBean dataBeanLast = new VirtualAvatarChoice.DataBean();
        dataBeanLast.setPath("");
        dataBeanLast.setIsSelect(0);
        lifePhotos.add(dataBeanLast);


        //头像选择
        maleEditinfoPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        uvaa = new UpVirtualAvatarAdapter(R.layout.item_virtual_avatar, lifePhotos);
        maleEditinfoPhoto.addItemDecoration(new SpaceItemDecoration(10));
        maleEditinfoPhoto.setAdapter(uvaa);
        uvaa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        uvaa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
                Log.e("33", "posi:" + p);
                // Any index except the last selects an existing avatar. For example, with seven
                // server avatars the list size is 8: indexes 0 to 6 select, and index 7 opens
                // selectLifePhoto.
                if (p != lifePhotos.size() - 1) {
                    VirtualAvatarChoice.DataBean dataBean = (VirtualAvatarChoice.DataBean) adapter.getItem(p);  // 获取点击的头像
                    if (dataBean != null) {
                        // Only the chosen item's path is kept. It becomes the avatar value that
                        // gotoAuth posts.
                        virtualAvatar = dataBean.getPath();
                        // Clears every flag first so that, after the next line, exactly one item
                        // shows as selected.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            VirtualAvatarChoice.DataBean dataBean1 = (VirtualAvatarChoice.DataBean) adapter.getData().get(i);
                            dataBean1.setIsSelect(0);
                        }

                        dataBean.setIsSelect(1);
                        uvaa.notifyDataSetChanged();


                        // Completeness test, repeated wherever an input changes. The button gets
                        // bg_join_one only when all seven hold: avatar non-empty, birthday
                        // non-null, height non-empty, weight non-empty, introduction non-empty,
                        // WeChat label not showing the "未填" placeholder the loaders write for an
                        // empty value, and QR value non-empty. Otherwise it gets bg_join_two. This
                        // only changes the look; the save click runs the test again before
                        // submitting.
                        if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
                            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                        } else {
                            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                        }
                    }
                } else {
                    selectLifePhoto();
                }

            }
        });


        // Builds the birthday picker now. Its row does nothing until a loader attaches the click
        // listener.
        getBir();
        // Keeps the save button's look in step with typing in the introduction.
        maleEditinfoIntro.addTextChangedListener(new EdtListener());//自我简绍的监听
        // Same save-or-discard prompt as onBackPressed, so the toolbar arrow and the system back
        // key behave alike.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FemalePerfectInfoActivity.this);
                builder.setTitle("提示").setMessage("保存此次编辑？").setPositiveButton("保存", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                        //保存
                        PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_age", transferdate);
                        PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_height", height);
                        PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_weight", weight);
                        PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_intro", maleEditinfoIntro.getText().toString());
                        PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_wxhao", maleEditinfoWechat.getText().toString());
                        finish();
                    }
                }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                        finish();
                    }
                });
                builder.create().show();
            }
        });

        // Opens MineDateActivity; this screen stays on the back stack.
        mineFabu.setOnClickListener(new View.OnClickListener() {//我的发布的按钮
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FemalePerfectInfoActivity.this, MineDateActivity.class));
            }
        });
        mineFabu.setVisibility(View.VISIBLE);

        maleEditinfoSavebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only path to submission. Incomplete data produces a toast instead of a
                // request.
                if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                    gotoAuth();
                } else {
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                    showToastMsg("信息还没有完善哦,请完善后再点击下一步");
                }

            }
        });
    }

    /**
     * The WeChat label is handed to ShowEdtSWPopWindow and changed there, and this class has no
     * listener on that label. This main-thread handler therefore re-runs the completeness test
     * whenever a MathchInfoWechatUpdate event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MathchInfoWechatUpdate updateWehat) {
        if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
        } else {
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
        }
    }

    @Override
    public void initData() {
        // Both requests are started without waiting for each other. The avatar marking in
        // getCityFemaleInfo is done by index into lifePhotos, so it matches the intended item only
        // once getVirtualAvatar's entries have been inserted.
        getCityFemaleInfo();
        getVirtualAvatar();
    }

    private void getVirtualAvatar() {//获取虚拟头像
        // Every request in this class authorizes with "Bearer " followed by EnctyUtils.getSign of
        // the user_id stored in preferences. Requests run on the IO scheduler and callbacks return
        // on the main thread, so the UI can be touched in onNext.
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class).getVirtualAvatar(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", ""))).subscribeOn(Schedulers.io())//在IO线程中请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程中操作
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The body is read fully into one string. The code is compared as text
                            // via toString, so a numeric 200 and a string "200" in the JSON both
                            // match.
                            String json = new String(body.bytes());
                            Log.e("33", "虚拟头像:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();

                            if ("200".equals(code)) {
                                VirtualAvatar virtualAvatar = new Gson().fromJson(json, VirtualAvatar.class);
                                for (int i = 0; i < virtualAvatar.getData().size(); i++) {
                                    VirtualAvatarChoice.DataBean dataBean = new VirtualAvatarChoice.DataBean();
                                    dataBean.setPath(virtualAvatar.getData().get(i));
                                    dataBean.setIsSelect(0);
                                    // Inserting at size - 1 keeps the add slot last. Starting from
                                    // [slot], the first insert gives [a, slot] and the second
                                    // gives [a, b, slot].
                                    lifePhotos.add(lifePhotos.size() - 1, dataBean);

                                }
                                uvaa.notifyDataSetChanged();
                            } else {
                                // Any other code shows the server's message and leaves the grid
                                // with only the add slot.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A bad body or unparsable JSON is only printed; the grid keeps
                            // whatever it already had.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures surface as a toast with the throwable's text.
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // Uses only the first image. The capture and album paths in selectLifePhoto both ask for a
        // single cropped picture.
        String path = result.getImages().get(0).getOriginalPath();

        // The value to submit is the bitmapToString result, while the raw path is kept on the list
        // item for display.
        virtualAvatar = CommonUtils.bitmapToString(path);


        // Clears all flags so that the photo slot, marked below, is the only selected item.
        for (int i = 0; i < lifePhotos.size(); i++) {
            VirtualAvatarChoice.DataBean dataBean = lifePhotos.get(i);
            dataBean.setIsSelect(0);
        }
        // The photo goes into the add slot itself. Its path is replaced with the file path and it
        // is marked selected, but a later tap on the last index still reopens the source dialog
        // instead of reselecting it.
        VirtualAvatarChoice.DataBean dataBean = lifePhotos.get(lifePhotos.size() - 1);
        dataBean.setPath(path);
        dataBean.setIsSelect(1);
        uvaa.notifyDataSetChanged();


        // A new avatar may be the last missing field, so the button look is refreshed here.
        if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
        } else {
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
        }

    }

    /**
     * Uses TakePhoto's own gallery instead of the system picker and enables image correction. Both
     * the capture and the album paths apply this before picking.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Uses the system crop screen (setWithOwnCrop false) with a 1:1 aspect ratio, so avatars come
     * back square.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        //设置裁剪图片的长宽比
        builder.setAspectX(1).setAspectY(1);
        return builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the inherited TakePhoto handling still sees its own request codes.
        // Only the QR selector's result is handled below.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path.size() > 0) {

                // Like the avatar, the submitted QR value is the bitmapToString form, while Glide
                // shows the local file directly, with img_default on load or error.
                weCode = CommonUtils.bitmapToString(path.get(0));

                GlideApp.with(this).load(path.get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(maleEditinfoWecode);

                if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                } else {
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                }

            }
        }
    }

    private void selectLifePhoto() {
        // Bottom sheet with a cancel entry and two sources; both paths end in takeSuccess,
        // takeFail or takeCancel.
        SheetDialog dialog = new SheetDialog(FemalePerfectInfoActivity.this, "取消")
                .builder();
        dialog.setTitle("选择图片来源");
        dialog.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                //相机
                File file2 = new File(Environment
                        .getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                // The capture target lives in a temp folder on external storage, named by the
                // current time in milliseconds. The folder is created here if needed, because the
                // camera cannot write into a missing directory.
                if (!file2.getParentFile().exists()) file2.getParentFile().mkdirs();
                Uri imageUri2 = Uri.fromFile(file2);
                TakePhoto takePhoto2 = getTakePhoto();
                configTakePhotoOption(takePhoto2);
                // Capture followed by cropping with getCropOptions; the output is written to the
                // file URI built above.
                takePhoto2.onPickFromCaptureWithCrop(imageUri2, getCropOptions());
            }
        }).addSheetItem("相册选择", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                //相册
                File file = new File(Environment
                        .getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                // This file only ensures the temp folder exists; the album pick below does not
                // receive it.
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();

                TakePhoto takePhoto1 = getTakePhoto();
                configTakePhotoOption(takePhoto1);
                // Picks at most one image from the album and crops it with the same 1:1 options.
                takePhoto1.onPickMultipleWithCrop(1, getCropOptions());
            }
        }).show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is built on every call with the default locale, giving yyyy-MM-dd
        // strings such as the ones transferdate and the draft hold.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void getBir() {//选择生日
        // The picker shows year, month and day only.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        try {
            // Opens the wheel at 1990-01-01. If the conversion throws, the exception is swallowed
            // and the picker keeps its own starting date.
            timePickerView.setTime(CommonUtils.ConverToDate("1990-01-01"));
        } catch (Exception e) {

        }
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Dates giving an age under 18 are rejected with a toast, and transferdate keeps
                // its previous value.
                if (getAgeFromBirthTime(date) < 18) {
                    showToastMsg("年龄必须大于等于18岁哦");
                } else {
                    transferdate = getTime(date);
                    // gray_has marks the label as filled; the loaders use theme_color for the "未填"
                    // placeholder.
                    maleEditinfoBirthday.setTextColor(getResources().getColor(R.color.gray_has));
                    maleEditinfoBirthday.setText(getTime(date));


                    if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
                        maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                    } else {
                        maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                    }

                }
            }
        });
        // The wheels stop at their ends, and tapping outside closes the picker without a
        // selection.
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle("选择日期");
    }

    /**
     * Returns completed years between birthTime and today, or 0 for null. For example, year
     * difference 20 with a birth month of 9 and a current month of 3 gives 19; the same months
     * with the current day before the birth day also gives one less.
     */
    public static int getAgeFromBirthTime(Date birthTime) {
        // 得到当前时间的年、月、日
        if (birthTime != null) {
            Calendar cal = Calendar.getInstance();
            int yearNow = cal.get(Calendar.YEAR);
            // java的月特殊,按0~11计算,所以要整体+1
            int monthNow = cal.get(Calendar.MONTH) + 1;
            int dayNow = cal.get(Calendar.DAY_OF_MONTH);

            // 得到出生时间的年、月、日
            cal.setTime(birthTime);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

            // 当前年份与出生年份相减,初步计算年龄
            int age = yearNow - yearBirth;
            // 当前月份与出生日期的月份相减,如果月份小于出生月份,则减1
            int monthSubtraction = monthNow - monthBirth;
            // 如果月份相等,则比较天数,
            // 如果当前日<出生日,则减1
            // 如果月份不相等,并且月之差<0
            // 则减1
            int daySubtraction = dayNow - dayOfMonthBirth;
            // The clamp runs before the month and day adjustment, so a birth date later in the
            // current year can still end at -1. That result still counts as under 18 in
            // onTimeSelect.
            if (age <= 0) {
                age = 0;
            }
            // Subtracts one when this year's birthday has not arrived yet: an earlier month, or
            // the same month with an earlier day.
            if (monthSubtraction < 0) {
                age--;
            } else if (monthSubtraction == 0 && daySubtraction < 0) {
                age--;
            }

            return age;
        } else {
            return 0;
        }

    }

    /**
     * Only afterTextChanged acts. Because it is attached in initView, the loaders' setText on the
     * introduction also triggers a check.
     */
    class EdtListener implements TextWatcher {//自我简绍的监听

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
                maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
            } else {
                maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
            }
        }
    }

    /**
     * Option labels for the pickers. They are appended on each initHWData call and never cleared.
     */
    private ArrayList<String> heightItems = new ArrayList<>();
    private ArrayList<String> wightItems = new ArrayList<>();

    /**
     * Must run after the height and weight labels are set, because each picker's starting position
     * is read back from its label.
     */
    private void initHWData() {
        // 140 to 239 cm, 100 entries; an entry's index is the height minus 140.
        for (int i = 140; i < 240; i++) {
            heightItems.add(i + "cm");
        }
        heightPick = new OptionsPickerView(this);
        //条件选择器初始化
        heightPick.setPicker(heightItems);//一级选择器

        //设置默认选中项
        if (maleEditinfoHeight.getText().toString().equals("未填")) {
            // The placeholder label starts the wheel at index 30, which is 170cm.
            heightPick.setSelectOptions(30);
        } else {
            // Strips the two-character unit and offsets by the first value: "165cm" gives 165,
            // then 165 - 140 = 25.
            int heighsPosit = Integer.parseInt(maleEditinfoHeight.getText().toString().substring(0, maleEditinfoHeight.getText().toString().length() - 2)) - 140;
            heightPick.setSelectOptions(heighsPosit);
        }


        //点击屏幕是否可以关闭
        heightPick.setCancelable(true);
        //滚轮不循环
        heightPick.setCyclic(false);
        //监听确定选择按钮
        heightPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                height = heightItems.get(options1).substring(0, heightItems.get(options1).length() - 2);
                maleEditinfoHeight.setTextColor(getResources().getColor(R.color.gray_has));
                maleEditinfoHeight.setText(height + "cm");
                if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                } else {
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                }
            }
        });


        // 30 to 119 kg, 90 entries; an entry's index is the weight minus 30.
        for (int j = 30; j < 120; j++) {
            wightItems.add(j + "kg");
        }
        weightPick = new OptionsPickerView(this);
        //条件选择器初始化
        weightPick.setPicker(wightItems);//一级选择器
        //点击屏幕是否可以关闭
        weightPick.setCancelable(true);
        //滚轮不循环
        weightPick.setCyclic(false);

        //设置默认选中项
        if (maleEditinfoWeight.getText().toString().equals("未填")) {
            // The placeholder label starts the wheel at index 20, which is 50kg.
            weightPick.setSelectOptions(20);
        } else {
            // Same unit strip as for height: "55kg" gives 55, then 55 - 30 = 25.
            int weightPosit = Integer.parseInt(maleEditinfoWeight.getText().toString().substring(0, maleEditinfoWeight.getText().toString().length() - 2)) - 30;
            weightPick.setSelectOptions(weightPosit);
        }


        //监听确定选择按钮
        weightPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置

                weight = wightItems.get(options1).substring(0, wightItems.get(options1).length() - 2);
                maleEditinfoWeight.setTextColor(getResources().getColor(R.color.gray_has));
                maleEditinfoWeight.setText(weight + "kg");
                if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                } else {
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                }
            }
        });

    }

    private void getCityFemaleInfo() {//获取同城匹配信息
        // Asks for the user's city-match record at a fixed address, with the same bearer header as
        // the other calls.
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class).getCityMatchDetail(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "https://api.friend.example/v2/city-matchings/0").subscribeOn(Schedulers.io())//在IO线程中请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程中操作
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "获取同城匹配详情:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();

                            if ("200".equals(code)) {//我的同城详情
                                CityMatchDetail cityMatchDetail = new Gson().fromJson(json, CityMatchDetail.class);
                                // With no data the spinner keeps running until
                                // getCityMatcnUserInfo responds, and that method hides it.
                                if (cityMatchDetail.getData() != null) {
                                    aviMaleEditinfo.smoothToHide();
                                    // Copied only so gotoAuth can forward them to FabuDateActivity
                                    // after a successful submit.
                                    provinceTxt = cityMatchDetail.getData().getProvinceTxt();
                                    province = cityMatchDetail.getData().getProvince();
                                    cityTxt = cityMatchDetail.getData().getCityTxt();
                                    city = cityMatchDetail.getData().getCity();
                                    // An empty birthday leaves transferdate null and shows the
                                    // placeholder in theme_color.
                                    if (!cityMatchDetail.getData().getBirthday().equals("")) {
                                        transferdate = cityMatchDetail.getData().getBirthday();
                                        maleEditinfoBirthday.setText(transferdate);
                                    } else {
                                        maleEditinfoBirthday.setTextColor(getResources().getColor(R.color.theme_color));
                                        maleEditinfoBirthday.setText("未填");
                                    }
                                    // A height of "0" counts as unset, like an empty string, so
                                    // the field stays empty and the placeholder is shown.
                                    if (!cityMatchDetail.getData().getHeight().equals("") && !cityMatchDetail.getData().getHeight().equals("0")) {
                                        height = cityMatchDetail.getData().getHeight();
                                        maleEditinfoHeight.setText(cityMatchDetail.getData().getHeight() + "cm");
                                    } else {
                                        maleEditinfoHeight.setTextColor(getResources().getColor(R.color.theme_color));
                                        maleEditinfoHeight.setText("未填");
                                    }
                                    if (!cityMatchDetail.getData().getWeight().equals("") && !cityMatchDetail.getData().getWeight().equals("0")) {
                                        weight = cityMatchDetail.getData().getWeight();
                                        maleEditinfoWeight.setText(cityMatchDetail.getData().getWeight() + "kg");
                                    } else {
                                        maleEditinfoWeight.setTextColor(getResources().getColor(R.color.theme_color));
                                        maleEditinfoWeight.setText("未填");
                                    }
                                    // Called only after the labels above are set, so the pickers
                                    // open on the loaded values, not the defaults.
                                    initHWData();
                                    // The stored avatar is kept as the submit value whether or not
                                    // it matches one of the default choices.
                                    virtualAvatar = cityMatchDetail.getData().getAvatar();
                                    // Maps the seven default avatar addresses to grid indexes 0 to
                                    // 6; any other avatar gets 7. For 7, item 7's path is replaced
                                    // with the stored avatar so it appears in that cell. With all
                                    // seven defaults loaded, index 7 is the add slot. If the list
                                    // is shorter than avaPosi + 1, no item is marked.
                                    int avaPosi = 0;
                                    if (cityMatchDetail.getData().getAvatar().equals("https://assets.friend.example/city_match/avatar/default/1.png")) {
                                        avaPosi = 0;
                                    } else if (cityMatchDetail.getData().getAvatar().equals("https://assets.friend.example/city_match/avatar/default/2.png")) {
                                        avaPosi = 1;
                                    } else if (cityMatchDetail.getData().getAvatar().equals("https://assets.friend.example/city_match/avatar/default/3.png")) {
                                        avaPosi = 2;
                                    } else if (cityMatchDetail.getData().getAvatar().equals("https://assets.friend.example/city_match/avatar/default/4.png")) {
                                        avaPosi = 3;
                                    } else if (cityMatchDetail.getData().getAvatar().equals("https://assets.friend.example/city_match/avatar/default/5.png")) {
                                        avaPosi = 4;
                                    } else if (cityMatchDetail.getData().getAvatar().equals("https://assets.friend.example/city_match/avatar/default/6.png")) {
                                        avaPosi = 5;
                                    } else if (cityMatchDetail.getData().getAvatar().equals("https://assets.friend.example/city_match/avatar/default/7.png")) {
                                        avaPosi = 6;
                                    } else {
                                        avaPosi = 7;
                                    }
                                    for (int j = 0; j < lifePhotos.size(); j++) {
                                        VirtualAvatarChoice.DataBean dataBean = lifePhotos.get(j);
                                        if (j == avaPosi) {
                                            dataBean.setIsSelect(1);
                                            if (avaPosi == 7) {
                                                dataBean.setPath(cityMatchDetail.getData().getAvatar());
                                            }
                                        } else {
                                            dataBean.setIsSelect(0);
                                        }
                                    }
                                    uvaa.notifyDataSetChanged();


                                    // setText fires EdtListener, which runs a completeness check
                                    // with the values set so far.
                                    maleEditinfoIntro.setText(cityMatchDetail.getData().getIntroduce());
                                    if (cityMatchDetail.getData().getWechat().equals("")) {
                                        maleEditinfoWechat.setTextColor(getResources().getColor(R.color.theme_color));
                                        maleEditinfoWechat.setText("未填");
                                    } else {
                                        maleEditinfoWechat.setText(cityMatchDetail.getData().getWechat());
                                    }
                                    // An empty stored QR keeps weCode empty and leaves the image
                                    // view unchanged.
                                    if (!cityMatchDetail.getData().getWeima().equals("")) {
                                        weCode = cityMatchDetail.getData().getWeima();
                                        GlideApp.with(FemalePerfectInfoActivity.this).load(cityMatchDetail.getData().getWeima()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(maleEditinfoWecode);
                                    }

                                    // Runs before the draft overlay below. Of the overlaid values,
                                    // only the introduction triggers another check, through
                                    // EdtListener.
                                    if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
                                        maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                                    } else {
                                        maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                                    }

                                    // The QR picker asks for read-storage permission first. The
                                    // selector then allows one image with no camera entry and
                                    // returns it to onActivityResult under REQUEST_IMAGE.
                                    maleEditinfoWecode.setOnClickListener(new View.OnClickListener() {//选择图片
                                        @SuppressLint("CheckResult")
                                        @Override
                                        public void onClick(View v) {
                                            RxPermissions rxPermissions = new RxPermissions(FemalePerfectInfoActivity.this);
                                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean grant) {
                                                    if (grant) {
                                                        MultiImageSelector selector = MultiImageSelector.create(FemalePerfectInfoActivity.this);
                                                        selector.showCamera(false);
                                                        selector.count(1);
                                                        selector.multi();
                                                        selector.origin(null);
                                                        selector.start(FemalePerfectInfoActivity.this, REQUEST_IMAGE);
                                                    } else {
                                                        //权限被拒绝
                                                        showToastMsg("读取相册权限被拒绝");
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // The row listeners are attached only here and on the fallback
                                    // path, so the rows do nothing until a profile has loaded.
                                    llEditBirthday.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (timePickerView != null) {
                                                timePickerView.show();
                                            }
                                        }
                                    });
                                    // heightPick was created by initHWData above, so it exists
                                    // when this row can be tapped.
                                    llEditHeight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            heightPick.show();
                                        }
                                    });
                                    llEditWeight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            weightPick.show();
                                        }
                                    });

                                    // Each tap builds a new popup bound to the WeChat label, which
                                    // the popup updates directly.
                                    llEditWechat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //WECHAT
                                            popWindow = new ShowEdtSWPopWindow(FemalePerfectInfoActivity.this, "wechat", maleEditinfoWechat);
                                            popWindow.showPopupWindow(maleEditinfoWechat);
                                        }
                                    });

                                    //从本地保存的编辑内容回显
                                    if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_age", "").equals("")) {
                                        transferdate = PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_age", "");
                                        maleEditinfoBirthday.setText(transferdate);
                                    }
                                    if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_height", "").equals("")) {
                                        height = PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_height", "");
                                        maleEditinfoHeight.setText(PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_height", "") + "cm");
                                    }
                                    if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_weight", "").equals("")) {
                                        weight = PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_weight", "");
                                        maleEditinfoWeight.setText(PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_weight", "") + "kg");
                                    }
                                    if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_intro", "").equals("")) {
                                        maleEditinfoIntro.setText(PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_intro", ""));
                                    }
                                    if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_wxhao", "").equals("")) {
                                        maleEditinfoWechat.setText(PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_wxhao", ""));
                                    }

                                } else {//没有同城匹配信息时，获取个人信息

                                    getCityMatcnUserInfo();
                                }
                            } else {
                                // A non-200 code shows the server's message and still tries the
                                // general profile so the form can be filled.
                                showToastMsg(jsonObject.get("message").toString());
                                getCityMatcnUserInfo();
                            }
                        } catch (JSONException | IOException e) {
                            // A parse failure hides the spinner, but no row listeners are
                            // attached, so the form stays inert.
                            aviMaleEditinfo.smoothToHide();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the fallback is not tried, and the rows get no
                        // listeners.
                        aviMaleEditinfo.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fallback loader from the general user profile. It provides no avatar or location, so those
     * stay as they were, and the spinner is hidden as soon as any response arrives.
     */
    private void getCityMatcnUserInfo() {//获取当前用户信息
        RetrofitServiceManager.getInstance().create(User_Interface.class).
                getMineInfo(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())//在IO线程中请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程中操作
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        aviMaleEditinfo.smoothToHide();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "获取女生同城匹配个人资料信息:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {//个人资料
                                MineInfo mineInfo = new Gson().fromJson(json, MineInfo.class);
                                // The empty-birthday branch writes the placeholder without
                                // changing the text colour, unlike the city-match path.
                                if (!mineInfo.getData().getBirthday().equals("")) {
                                    transferdate = mineInfo.getData().getBirthday();
                                    maleEditinfoBirthday.setText(transferdate);
                                } else {

                                    maleEditinfoBirthday.setText("未填");
                                }
                                if (!mineInfo.getData().getHeight().equals("") && !mineInfo.getData().getHeight().equals("0")) {
                                    height = mineInfo.getData().getHeight();
                                    maleEditinfoHeight.setText(mineInfo.getData().getHeight() + "cm");
                                } else {
                                    maleEditinfoHeight.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoHeight.setText("未填");
                                }
                                if (!mineInfo.getData().getWeight().equals("") && !mineInfo.getData().getWeight().equals("0")) {
                                    weight = mineInfo.getData().getWeight();
                                    maleEditinfoWeight.setText(mineInfo.getData().getWeight() + "kg");
                                } else {
                                    maleEditinfoWeight.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoWeight.setText("未填");
                                }

                                // Placed after the labels for the same reason as in
                                // getCityFemaleInfo: the picker positions are read from them.
                                initHWData();
                                if (mineInfo.getData().getWechat().equals("")) {
                                    maleEditinfoWechat.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoWechat.setText("未填");
                                } else {
                                    maleEditinfoWechat.setText(mineInfo.getData().getWechat());
                                }
                                if (!mineInfo.getData().getWeima().equals("")) {
                                    weCode = mineInfo.getData().getWeima();
                                    GlideApp.with(FemalePerfectInfoActivity.this).load(mineInfo.getData().getWeima()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(maleEditinfoWecode);
                                }



                                // Same draft overlay and keys as in getCityFemaleInfo: a non-empty
                                // saved value wins over the profile.
                                if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_age", "").equals("")) {
                                    transferdate = PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_age", "");
                                    maleEditinfoBirthday.setText(transferdate);
                                }
                                if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_height", "").equals("")) {
                                    height = PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_height", "");
                                    maleEditinfoHeight.setText(PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_height", "") + "cm");
                                }
                                if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_weight", "").equals("")) {
                                    weight = PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_weight", "");
                                    maleEditinfoWeight.setText(PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_weight", "") + "kg");
                                }
                                if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_intro", "").equals("")) {
                                    maleEditinfoIntro.setText(PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_intro", ""));
                                }
                                if (!PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_wxhao", "").equals("")) {
                                    maleEditinfoWechat.setText(PreferencesUtils.getString(FemalePerfectInfoActivity.this, "male_citymatch_wxhao", ""));
                                }

                                // Unlike the city-match path, the check here runs after the draft
                                // overlay, so the button reflects the restored values.
                                if (!virtualAvatar.equals("") && transferdate != null && !height.equals("") && !weight.equals("") && !maleEditinfoIntro.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals("")) {
                                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                                } else {
                                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                                }
                                // Same QR and row wiring as the city-match path, attached only
                                // when the profile loads successfully.
                                maleEditinfoWecode.setOnClickListener(new View.OnClickListener() {//选择图片
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void onClick(View v) {
                                        RxPermissions rxPermissions = new RxPermissions(FemalePerfectInfoActivity.this);
                                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean grant) {
                                                if (grant) {
                                                    MultiImageSelector selector = MultiImageSelector.create(FemalePerfectInfoActivity.this);
                                                    selector.showCamera(false);
                                                    selector.count(1);
                                                    selector.multi();
                                                    selector.origin(null);
                                                    selector.start(FemalePerfectInfoActivity.this, REQUEST_IMAGE);
                                                } else {
                                                    //权限被拒绝
                                                    showToastMsg("读取相册权限被拒绝");
                                                }
                                            }
                                        });
                                    }
                                });
                                llEditBirthday.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (timePickerView != null) {
                                            timePickerView.show();
                                        }
                                    }
                                });
                                llEditHeight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        heightPick.show();
                                    }
                                });
                                llEditWeight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        weightPick.show();
                                    }
                                });

                                llEditWechat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //WECHAT
                                        popWindow = new ShowEdtSWPopWindow(FemalePerfectInfoActivity.this, "wechat", maleEditinfoWechat);
                                        popWindow.showPopupWindow(maleEditinfoWechat);
                                    }
                                });
                            } else {
                                // On a non-200 code the rows receive no listeners, so only the
                                // avatar grid and the introduction stay editable.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviMaleEditinfo.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void gotoAuth() {
        Log.e("33", "生日:" + transferdate);
        Log.e("33", "身高:" + height);
        Log.e("33", "体重:" + weight);
        Log.e("33", "自我介绍:" + maleEditinfoIntro.getText().toString());
        Log.e("33", "二维码:" + weCode);
        Log.e("33", "微信号:" + maleEditinfoWechat.getText().toString());
        Log.e("33", "头像:" + virtualAvatar);
        // The spinner is shown for the duration of the post and hidden by onNext or onError.
        aviMaleEditinfo.smoothToShow();
        // Posts avatar, QR value, birthday, height, weight, introduction and WeChat label in that
        // order, with the same bearer header as the other calls.
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class).postFemaleCityMatch(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), virtualAvatar, weCode, transferdate, height, weight, maleEditinfoIntro.getText().toString(), maleEditinfoWechat.getText().toString()).subscribeOn(Schedulers.io())//在IO线程中请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程中操作
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        aviMaleEditinfo.smoothToHide();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "完善返回2:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();

                            // On success the saved draft is blanked so the next visit shows server
                            // data, and the new record's id goes to FabuDateActivity with the
                            // location fields loaded earlier.
                            if ("200".equals(code)) {
                                showToastMsg("匹配资料完善成功!");
                                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_age", "");
                                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_height", "");
                                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_weight", "");
                                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_intro", "");
                                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_wxhao", "");
                                FabuDateFirst fabuDateFirst = new Gson().fromJson(json, FabuDateFirst.class);
                                startActivity(new Intent(FemalePerfectInfoActivity.this, FabuDateActivity.class)
                                        .putExtra("fabuId", fabuDateFirst.getData().getId())
                                        .putExtra("provinceTxt", provinceTxt)
                                        .putExtra("province", province)
                                        .putExtra("cityTxt", cityTxt)
                                        .putExtra("city", city));
                                finish();
                            } else if ("202".equals(code)) {
                                showToastMsg(jsonObject.get("message").toString());
                                startActivity(new Intent(FemalePerfectInfoActivity.this, FemaleJustifyActivity.class));
                            } else {
                                // Any other code only shows the server's message; the form keeps
                                // its values for another try.
                                showToastMsg(jsonObject.get("message").toString());
                            }


                        } catch (JSONException | IOException e) {
                            // An unreadable or non-JSON success body is only printed; no
                            // navigation happens.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviMaleEditinfo.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * super is not called: leaving happens only through the dialog's buttons. Dismissing the
     * dialog any other way keeps the user on the form.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FemalePerfectInfoActivity.this);
        builder.setTitle("提示").setMessage("保存此次编辑？").setPositiveButton("保存", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().cancel();
                //保存
                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_age", transferdate);
                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_height", height);
                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_weight", weight);
                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_intro", maleEditinfoIntro.getText().toString());
                PreferencesUtils.putString(FemalePerfectInfoActivity.this, "male_citymatch_wxhao", maleEditinfoWechat.getText().toString());
                finish();
            }
        }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().cancel();
                finish();
            }
        });
        builder.create().show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView, so no event is delivered to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}

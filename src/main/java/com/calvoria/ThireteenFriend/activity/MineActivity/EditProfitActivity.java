/*
 * Lets the user whose user_id is stored in preferences view and edit their profile. One
 * authenticated request loads the profile, then each row opens a picker or another screen. Height,
 * weight and birthday are sent to the server as soon as they are picked. Life photos are kept in
 * three index-aligned lists and sent together by postUserLifePhoto only when the user saves. Other
 * screens report edits back through EventBus events, which the two Event methods handle by
 * refreshing rows and the completion percentage. signType records whether the photo set changed,
 * and it decides whether leaving the screen asks to save first.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.PhotoUpAdapter;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.MineInfo;
import com.calvoria.ThireteenFriend.common.BaseAppTakeActivity;
import com.calvoria.ThireteenFriend.event.UpdateMineLoc;
import com.calvoria.ThireteenFriend.event.UpdateProfileAge;
import com.calvoria.ThireteenFriend.event.UpdateProfileName;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.listener.CustomItemDragCallback;
import com.calvoria.ThireteenFriend.ui.SheetDialog.SheetDialog;
import com.calvoria.ThireteenFriend.ui.SpaceItemDecoration;
import com.calvoria.ThireteenFriend.ui.TagLayout;
import com.calvoria.ThireteenFriend.ui.TimePickerView.TimePickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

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
 * Extends BaseAppTakeActivity and overrides its takeSuccess, takeFail and takeCancel callbacks to
 * receive picked images. Its inherited res and mImmersionBar fields are set in setRes and used in
 * initView.
 */
public class EditProfitActivity extends BaseAppTakeActivity {

    /**
     * Views injected by ButterKnife.bind in initView; every field below stays null until that call
     * has run.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.avi_edit_profile)
    AVLoadingIndicatorView avi_edit_profile;
    @BindView(R.id.submit_comment)
    RelativeLayout submitComment;
    @BindView(R.id.perfect_num)
    TextView perfectNum;
    @BindView(R.id.profile_photo)
    RecyclerView profilePhoto;
    @BindView(R.id.ll_edit_username)
    LinearLayout llEditUsername;
    @BindView(R.id.ll_edit_usersex)
    LinearLayout llEditUsersex;
    @BindView(R.id.ll_edit_userage)
    LinearLayout llEditUserage;
    @BindView(R.id.ll_edit_usercity)
    LinearLayout llEditUsercity;
    @BindView(R.id.ll_edit_height)
    LinearLayout llEditHeight;
    @BindView(R.id.ll_edit_weight)
    LinearLayout llEditWeight;
    @BindView(R.id.profile_name)
    TextView profileName;
    @BindView(R.id.profile_sex)
    TextView profileSex;
    @BindView(R.id.profile_age)
    TextView profileAge;
    @BindView(R.id.profile_city)
    TextView profileCity;
    @BindView(R.id.profile_height)
    TextView profileHeight;
    @BindView(R.id.profile_weight)
    TextView profileWeight;
    @BindView(R.id.ll_edit_sign)
    LinearLayout llEditSign;
    @BindView(R.id.profile_sign)
    TextView profileSign;
    @BindView(R.id.ll_edit_aim)
    LinearLayout llEditAim;
    @BindView(R.id.profile_aim)
    TextView profileAim;
    @BindView(R.id.profile_des)
    TagLayout profileDes;
    @BindView(R.id.rl_edit_des)
    RelativeLayout rlEditDes;
    @BindView(R.id.profile_hobby)
    TagLayout profileHobby;
    @BindView(R.id.rl_edit_hobby)
    RelativeLayout rlEditHobby;
    @BindView(R.id.tag_none)
    TextView tag_none;
    @BindView(R.id.hobby_none)
    TextView hobby_none;
    @BindView(R.id.wei_none)
    TextView wei_none;
    @BindView(R.id.rl_edit_weixin)
    RelativeLayout rlEditWeixin;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;


    /**
     * Values sent by postUserLifePhoto, one per photo in grid order. The fetch fills it with
     * server URLs, and each newly picked image adds the result of CommonUtils.bitmapToString on
     * its local path. It never holds the add-slot placeholder, so its size is the real photo count
     * that every 0 and 9 limit check reads.
     */
    private List<String> basePhotos; //用户生活照集合
    /**
     * Preview entries for ImagePreview, kept at the same indices as basePhotos; each thumbnail URL
     * is the origin with "-1200" appended.
     */
    private List<ImageInfo> imageInfoList;
    /**
     * The list handed to PhotoUpAdapter: the same photos as basePhotos, as URLs or local paths.
     * While there are fewer than 9 photos it ends with an empty string, which is the add slot.
     */
    private List<String> lifePhotos; //用户生活照集合
    /**
     * Refilled from the fetched marks and from type 2 events, and passed whole to
     * EditUserTagActivity so that screen starts from the current selection.
     */
    private List<String> selectTagList = new ArrayList<>();//已选择用户标签列表
    /**
     * Refilled from the fetched hobbies and from type 3 events, and passed to EditUserTagActivity
     * with type "1".
     */
    private List<String> selectHobbyList = new ArrayList<>();//已选择用户爱好列表
    /**
     * Grid adapter, created only inside the fetch callback; it stays null if the fetch fails or
     * returns a non-200 code.
     */
    private PhotoUpAdapter lpea;
    /**
     * Built with the photo count at fetch time. addItem(1) runs for each added photo and
     * removeItem(1) for each deleted one, so its count follows basePhotos.
     */
    private CustomItemDragCallback itemDragAndSwipeCallback;
    /**
     * Percentage in steps of 10. The fetch adds 10 for each of ten filled fields, which caps that
     * part at 100. Later edits add 10 when a row first leaves the 未填 (not filled) state.
     */
    private int perfectProgress = 0;
    /**
     * Birthday picker built once by getBir, shown by the age row.
     */
    private TimePickerView timePickerView;
    /**
     * Built by initHWData after the fetch; the height and weight rows show them.
     */
    private OptionsPickerView heightPick,weightPick;
    /**
     * Text of the weixin row. It is set from the fetch, replaced by type 5 events, and forwarded
     * to UploadMineWeiActivity so that screen opens with the latest value.
     */
    private String weixin = "";
    /**
     * Set to 1 by any drag, delete or add of a life photo and never reset to 0. When it is 1,
     * leaving asks whether to save and the save button uploads the photos; otherwise both just
     * close.
     */
    private int signType = 0; //修改信息是否有变动(生活照变化)
    /**
     * Attached to the adapter in the fetch callback; only the moving callback changes state.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            signType = 1;
            Log.e("33","from:"+from+"     to:"+to);
            // The adapter has already swapped lifePhotos. The other lists are swapped at the same
            // indices so the order sent by postUserLifePhoto matches the order shown in the grid.
            Collections.swap(basePhotos, from, to);
            Collections.swap(imageInfoList, from, to);
        }


        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    @Override
    public void setRes() {
        // Stores this screen's layout resource in the inherited res field.
        res = R.layout.activity_edit_profile;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must run before any bound view is touched below.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The status bar is styled only when the base class has supplied mImmersionBar.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("编辑资料");
        // The window resizes for the keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The three photo lists must exist before getUserProfile, because its callback fills them
        // and the drag, delete and pick handlers index into all three.
        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        imageInfoList = new ArrayList<>();
        // getBir runs first so timePickerView already exists when the age row listener, attached
        // in the fetch callback, calls show().
        getBir();//初始化日期控件
        getUserProfile();
        // Same exit rule as onBackPressed. With unsaved photo changes it asks first. 保存 (save)
        // requires 1 to 9 photos and closes only after the upload succeeds. 不保存 (don't save)
        // closes at once. Without changes it closes directly.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signType==1){
                final AlertDialog.Builder builder = new AlertDialog.Builder(EditProfitActivity.this);
                builder.setTitle("提示").setMessage("保存此次编辑？")
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                builder.create().cancel();
                                if (basePhotos.size() == 0) {
                                    showToastMsg("生活照不能为空哦");
                                } else if (basePhotos.size() > 9) {
                                    showToastMsg("图片不能大于9张哦!");
                                } else {
                                    postUserLifePhoto();
                                }

                            }

                        }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                        finish();
                    }
                });
                builder.create().show();}else{
                    finish();
                }
            }
        });
    }

    /**
     * Runs on the main thread for edits made on other screens. getType picks the field: 0
     * nickname, 1 signature, 4 aim, 2 tags, 3 hobbies and 5 weixin; tags and hobbies arrive joined
     * with '&'. The percentage text is redrawn once at the end for every type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateProfileName uun) {
        // The nickname is counted only at fetch time, so renaming never changes the percentage.
        if (uun.getType() == 0) {
            profileName.setText(uun.getName());
        } else if (uun.getType() == 1) {
            // 未填 is the text written for an empty field, so matching it detects the first fill.
            // The color change marks the row as filled.
            if (profileSign.getText().equals("未填")) {
                perfectProgress = perfectProgress + 10;
                profileSign.setTextColor(getResources().getColor(R.color.gray_has));
            }
            profileSign.setText(uun.getName());
        } else if (uun.getType() == 4) {
            if (profileAim.getText().equals("未填")) {
                perfectProgress = perfectProgress + 10;
                profileAim.setTextColor(getResources().getColor(R.color.gray_has));
            }
            profileAim.setText(uun.getName());

        } else if (uun.getType() == 2) {
            // For tags, the first fill is detected by the list being empty before it is replaced,
            // not by row text.
            if (selectTagList.size() == 0) {
                perfectProgress = perfectProgress + 10;
            }
            selectTagList.clear();
            profileDes.removeAllViews();
            // Example: "a&b&c" gives three tags. Each inflated CheckBox gets its index as view id,
            // and the list and the layout are rebuilt from scratch.
            String[] strings = uun.getName().split("&");
            for (int i = 0; i < strings.length; i++) {
                selectTagList.add(strings[i]);
            }
            for (int i = 0; i < strings.length; i++) {
                CheckBox ckb = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_user_tag, null);
                ckb.setText(strings[i]);
                ckb.setId(i);
                profileDes.addView(ckb);
            }
            // With at least one entry, the empty-state label is hidden and the tag layout is
            // shown.
            tag_none.setVisibility(View.GONE);
            profileDes.setVisibility(View.VISIBLE);

        } else if (uun.getType() == 3) {
            if (selectHobbyList.size() == 0) {
                perfectProgress = perfectProgress + 10;
            }
            selectHobbyList.clear();
            profileHobby.removeAllViews();
            // Same rebuild as the tags branch, using the hobby layout and list.
            String[] Preferences = uun.getName().split("&");
            for (int i = 0; i < Preferences.length; i++) {
                selectHobbyList.add(Preferences[i]);
            }
            for (int i = 0; i < Preferences.length; i++) {
                CheckBox ckb = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_user_hobby, null);
                ckb.setText(Preferences[i]);
                ckb.setId(i);
                profileHobby.addView(ckb);
            }
            hobby_none.setVisibility(View.GONE);
            profileHobby.setVisibility(View.VISIBLE);
        } else if (uun.getType() == 5) {
            // Kept in the field so the next launch of UploadMineWeiActivity receives the edited
            // value.
            weixin = uun.getName();
            if (wei_none.getText().equals("未填")) {
                perfectProgress = perfectProgress + 10;
                wei_none.setTextColor(getResources().getColor(R.color.gray_has));
            }
            wei_none.setText(weixin);
        }
        perfectNum.setText("资料完成率" + perfectProgress + "%");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateMineLoc uul) {
        // Adds 10 the first time the city row leaves 未填. A later city change only replaces the
        // text.
        if (profileCity.getText().equals("未填")) {
            perfectProgress = perfectProgress + 10;
            profileCity.setTextColor(getResources().getColor(R.color.gray_has));
        }
        profileCity.setText(uul.getName());
    }


    /**
     * 获取用户个人信息
     */
    private void getUserProfile() {

        // The Authorization value is "Bearer " plus EnctyUtils.getSign of the stored user_id, with
        // an empty string when none is stored. The request runs on the io scheduler and its
        // results arrive on the main thread, so the callbacks can update views.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getMineInfo(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Hidden first so the spinner goes away on every response, including error
                        // codes and parse failures.
                        avi_edit_profile.smoothToHide();
                        try {
                            String strJson = new String(value.bytes());
                            Log.e("33", "个人信息:" + strJson);
                            JSONObject apiObject = new JSONObject(strJson);
                            // The code is compared as text, so a numeric 200 and the string "200"
                            // both pass. Any other code shows the server message and returns
                            // early: no grid is built, no row listeners are attached and the save
                            // button is never made visible.
                            if (!"200".equals(apiObject.get("code").toString())) {
                                showToastMsg(apiObject.get("message").toString());
                                return;
                            }
                            final MineInfo mineInfo = new Gson().fromJson(strJson, MineInfo.class);
                            // Ten checks, 10 points each. Example: photos, nickname and address
                            // filled, height "0" and everything else empty gives 30, shown as
                            // 资料完成率30% (completion rate). Height and weight count as filled unless
                            // they equal "0".
                            if (mineInfo.getData().getPhotos().size()!=0){
                                perfectProgress = perfectProgress + 10;
                            }
                            if (!mineInfo.getData().getNickname().equals("")){
                                perfectProgress = perfectProgress + 10;
                                                            }
                            if (!mineInfo.getData().getAddress().equals("")){
                                perfectProgress = perfectProgress + 10;
                            }
                            if (!mineInfo.getData().getHeight().equals("0")){
                                perfectProgress = perfectProgress + 10;
                            }
                            if (!mineInfo.getData().getWeight().equals("0")){
                                perfectProgress = perfectProgress + 10;
                            }
                            if (!mineInfo.getData().getSignature().equals("")){
                                perfectProgress = perfectProgress + 10;
                            }
                            if (!mineInfo.getData().getLike_type().equals("")){
                                perfectProgress = perfectProgress + 10;
                            }
                            if (!mineInfo.getData().getMark().equals("")){
                                perfectProgress = perfectProgress + 10;
                            }
                            if (!mineInfo.getData().getHobby().equals("")){
                                perfectProgress = perfectProgress + 10;
                            }
                            if (!mineInfo.getData().getWechat().equals("")){
                                perfectProgress = perfectProgress + 10;
                            }
                            perfectNum.setText("资料完成率" + perfectProgress + "%");

                            // The same URLs go into both lists, so a photo's grid position and
                            // upload position match.
                            for (int i = 0; i < mineInfo.getData().getPhotos().size(); i++) {
                                lifePhotos.add(mineInfo.getData().getPhotos().get(i).getImgurl());
                                basePhotos.add(mineInfo.getData().getPhotos().get(i).getImgurl());
                            }
                            // Built from lifePhotos before the placeholder is appended, so
                            // imageInfoList has exactly one entry per real photo.
                            for (int i = 0; i < lifePhotos.size(); i++) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setOriginUrl(lifePhotos.get(i));
                                imageInfo.setThumbnailUrl(lifePhotos.get(i).concat("-1200"));
                                imageInfoList.add(imageInfo);
                            }
                            // With 9 photos there is no add slot, and every cell is a real photo.
                            if (lifePhotos.size() < 9) {
                                lifePhotos.add("");
                            }

                            // Three-column grid with a spacing decoration of 10.
                            profilePhoto.setLayoutManager(new GridLayoutManager(EditProfitActivity.this, 3));
                            lpea = new PhotoUpAdapter(R.layout.item_fabupic, lifePhotos);
                            profilePhoto.addItemDecoration(new SpaceItemDecoration(10));
                            // The callback receives the real photo count, which excludes the
                            // placeholder.
                            itemDragAndSwipeCallback = new CustomItemDragCallback(lpea, basePhotos.size());
                            final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                            itemTouchHelper.attachToRecyclerView(profilePhoto);
                            // riv_lifephoto is the drag handle, and the true argument starts a
                            // drag on long press of that view.
                            lpea.enableDragItem(itemTouchHelper, R.id.riv_lifephoto, true);
                            lpea.setOnItemDragListener(onItemDragListener);
                            profilePhoto.setAdapter(lpea);
                            lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                            lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                                    switch (view.getId()) {
                                        case R.id.riv_lifephoto:
                                            // The last position is the add slot only while there
                                            // are fewer than 9 photos. Example: 4 photos give
                                            // lifePhotos 5 entries, and tapping position 4 calls
                                            // selectLifePhoto(5), allowing at most 5 more. With 9
                                            // photos, position 8 is a real photo and opens the
                                            // preview instead.
                                            if (position == lifePhotos.size() - 1) {
                                                if (basePhotos.size() < 9) {
                                                    selectLifePhoto(9 - basePhotos.size());
                                                } else {
                                                    // Opens the full-screen viewer at the tapped index
                                                    // over imageInfoList, with downloads allowed and
                                                    // drag-to-close.
                                                    ImagePreview
                                                            .getInstance()
                                                            // 上下文
                                                            .setContext(EditProfitActivity.this)
                                                            // 设置从第几张开始看（索引从0开始）
                                                            .setIndex(position)
                                                            // 设置图片列表信息对象
                                                            .setImageInfoList(imageInfoList)
                                                            .setShowDownButton(true)
                                                            // 设置加载策略（NetworkAuto：网络自动）
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            // 设置保存图片的文件夹名
                                                            .setFolderName("vcimgdowwnload")
                                                            // 设置缩放倍数
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            // 设置是否拖拽关闭图片界面。
                                                            .setEnableDragClose(true)
                                                            // 启动
                                                            .start();
                                                }
                                            } else {
                                                ImagePreview
                                                        .getInstance()
                                                        // 上下文
                                                        .setContext(EditProfitActivity.this)
                                                        // 设置从第几张开始看（索引从0开始）
                                                        .setIndex(position)
                                                        // 设置图片列表信息对象
                                                        .setImageInfoList(imageInfoList)
                                                        .setShowDownButton(true)
                                                        // 设置加载策略（NetworkAuto：网络自动）
                                                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                        // 设置保存图片的文件夹名
                                                        .setFolderName("vcimgdowwnload")
                                                        // 设置缩放倍数
                                                        .setScaleLevel(1, 3, 5)
                                                        .setZoomTransitionDuration(300)
                                                        // 设置是否拖拽关闭图片界面。
                                                        .setEnableDragClose(true)
                                                        // 启动
                                                        .start();
                                            }
                                            break;
                                        // The same index is removed from all three lists so they
                                        // stay aligned. Removing from lifePhotos also moves the
                                        // add slot, if present, one step left.
                                        case R.id.rl_photo_delete:
                                            signType = 1;
                                            itemDragAndSwipeCallback.removeItem(1);
                                            imageInfoList.remove(position);
                                            lifePhotos.remove(position);
                                            basePhotos.remove(position);
                                            // Dropping from 9 photos to 8 means there was no add
                                            // slot, so one is appended again. Below 8 the slot is
                                            // already there.
                                            if (basePhotos.size() == 8) {
                                                lifePhotos.add("");
                                            }
                                            // A full refresh, because items shift and the slot may
                                            // have been appended.
                                            lpea.notifyDataSetChanged();
                                            Log.e("33", "删除一张22");
                                            break;
                                    }
                                }
                            });


                            profileName.setText(mineInfo.getData().getNickname());
                            // Only "1" shows 男 (male); any other value shows 女 (female).
                            if (mineInfo.getData().getSex().equals("1")) {
                                profileSex.setText("男");
                            } else {
                                profileSex.setText("女");
                            }
                            profileAge.setText(mineInfo.getData().getBirthday());
                            // Empty fields are written as 未填 in the theme color. That text is what
                            // the event handlers and the height and weight callbacks test to
                            // detect a first fill.
                            if (mineInfo.getData().getAddress().equals("")) {
                                profileCity.setTextColor(getResources().getColor(R.color.theme_color));
                                profileCity.setText("未填");
                            } else {
                                profileCity.setText(mineInfo.getData().getAddress());
                            }
                            // For display, height and weight count as unfilled when they are
                            // either "" or "0".
                            if (mineInfo.getData().getHeight().equals("") || mineInfo.getData().getHeight().equals("0")) {
                                profileHeight.setTextColor(getResources().getColor(R.color.theme_color));
                                profileHeight.setText("未填");
                            } else {
                                profileHeight.setText(mineInfo.getData().getHeight() + "cm");
                            }
                            if (mineInfo.getData().getWeight().equals("") || mineInfo.getData().getWeight().equals("0")) {
                                profileWeight.setTextColor(getResources().getColor(R.color.theme_color));
                                profileWeight.setText("未填");
                            } else {
                                profileWeight.setText(mineInfo.getData().getWeight() + "kg");
                            }
                            // Must run after the height and weight rows are filled, because it
                            // reads their text to preselect the picker indices.
                            initHWData();
                            if (mineInfo.getData().getSignature().equals("")) {
                                profileSign.setTextColor(getResources().getColor(R.color.theme_color));
                                profileSign.setText("未填");
                            } else {
                                profileSign.setText(mineInfo.getData().getSignature());
                            }
                            if (mineInfo.getData().getLike_type().equals("")) {
                                profileAim.setTextColor(getResources().getColor(R.color.theme_color));
                                profileAim.setText("未填");
                            } else {
                                profileAim.setText(mineInfo.getData().getLike_type());
                            }



                            // strings starts empty and is only replaced when marks are present, so
                            // the copy into selectTagList below adds nothing for an empty field.
                            profileDes.removeAllViews();
                            String[] strings=new String[0];
                            if (!mineInfo.getData().getMark().equals("")) {
                                strings = mineInfo.getData().getMark().split("&");
                                for (int i = 0; i < strings.length; i++) {
                                    CheckBox ckb = (CheckBox) LayoutInflater.from(EditProfitActivity.this).inflate(R.layout.item_user_tag, null);
                                    ckb.setText(strings[i]);
                                    ckb.setId(i);
                                    profileDes.addView(ckb);
                                }

                                tag_none.setVisibility(View.GONE);
                            } else {
                                profileDes.setVisibility(View.GONE);
                                tag_none.setVisibility(View.VISIBLE);

                            }
                            profileHobby.removeAllViews();
                            // Same pattern as the tags: hobby stays empty when the field is blank.
                            String[] hobby=new String[0];
                            if (!mineInfo.getData().getHobby().equals("")) {
                                hobby = mineInfo.getData().getHobby().split("&");
                                for (int i = 0; i < hobby.length; i++) {
                                    CheckBox ckb = (CheckBox) LayoutInflater.from(EditProfitActivity.this).inflate(R.layout.item_user_hobby, null);
                                    ckb.setText(hobby[i]);
                                    ckb.setId(i);

                                    profileHobby.addView(ckb);
                                }
                                profileHobby.setVisibility(View.VISIBLE);
                                hobby_none.setVisibility(View.GONE);
                            } else {
                                profileHobby.setVisibility(View.GONE);
                                hobby_none.setVisibility(View.VISIBLE);
                            }
                            if (mineInfo.getData().getWechat().equals("")) {
                                wei_none.setTextColor(getResources().getColor(R.color.theme_color));
                                wei_none.setText("未填");
                            } else {
                                wei_none.setText(mineInfo.getData().getWechat());
                            }
                            // The save button is enabled and shown only after a successful fetch.
                            tvSubmitComment.setText("保存");
                            tvSubmitComment.setTextColor(Color.parseColor("#333333"));
                            submitComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The photo count must be 1 to 9. Without a photo change it
                                    // just closes, because height, weight and birthday were
                                    // already sent when they were picked.
                                    if (basePhotos.size() == 0) {
                                        showToastMsg("生活照不能为空哦");
                                    } else if (basePhotos.size() > 9) {
                                        showToastMsg("图片不能大于9张哦!");
                                    } else {
                                        if (signType==1){
                                        postUserLifePhoto();}else{
                                                finish();}

                                    }
                                }
                            });
                            submitComment.setVisibility(View.VISIBLE);
                            llEditUsername.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The type extra selects what EditeMineInfoActivity edits: "0"
                                    // here for the nickname, with the current text passed along.
                                    startActivity(new Intent(EditProfitActivity.this, EditeMineInfoActivity.class).putExtra("type", "0").putExtra("nickname", profileName.getText().toString()));
                                }
                            });
                            llEditUserage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the birthday picker built by getBir; its selection
                                    // handler validates and posts the date.
                                    timePickerView.show();
                                }
                            });
                            llEditSign.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type "1" edits the signature; when empty, the passed text is
                                    // the 未填 placeholder.
                                    startActivity(new Intent(EditProfitActivity.this, EditeMineInfoActivity.class).putExtra("type", "1").putExtra("sign", profileSign.getText().toString()));
                                }
                            });
                            llEditAim.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The type extra here is "2", while aim updates are handled as
                                    // event type 4.
                                    startActivity(new Intent(EditProfitActivity.this, EditeMineInfoActivity.class).putExtra("type", "2").putExtra("aim", profileAim.getText().toString()));
                                }
                            });
                            llEditUsercity.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The chosen city is applied through the UpdateMineLoc
                                    // handler.
                                    startActivity(new Intent(EditProfitActivity.this, CitySelectActivity.class));

                                }
                            });
                            llEditHeight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Height and weight are posted immediately from the pickers'
                                    // selection handlers.
                                    heightPick.show();
                                }
                            });
                            llEditWeight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    weightPick.show();
                                }
                            });
                            // Seeds selectTagList once from the fetched marks; type 2 events later
                            // clear and refill it.
                            List<String> strings1 = new ArrayList<>();

                            for (int i = 0; i < strings.length; i++) {
                                strings1.add(strings[i]);
                            }
                            selectTagList.addAll(strings1);

                            rlEditDes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The cast holds because selectTagList is created as an
                                    // ArrayList; the same list object is passed on every tap.
                                    startActivity(new Intent(EditProfitActivity.this, EditUserTagActivity.class).putExtra("type", "0").putStringArrayListExtra("mineTags", (ArrayList<String>) selectTagList));
                                }
                            });
                            // Tapping the tag layout itself opens the same editor as its row.
                            profileDes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(EditProfitActivity.this, EditUserTagActivity.class).putExtra("type", "0").putStringArrayListExtra("mineTags", (ArrayList<String>) selectTagList));
                                }
                            });



                            // Seeds selectHobbyList from the fetched hobbies in the same way.
                            List<String> strings2 = new ArrayList<>();

                            for (int i = 0; i < hobby.length; i++) {
                                strings2.add(hobby[i]);
                            }
                            selectHobbyList.addAll(strings2);

                            rlEditHobby.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type "1" tells EditUserTagActivity to edit hobbies.
                                    startActivity(new Intent(EditProfitActivity.this, EditUserTagActivity.class).putExtra("type", "1").putStringArrayListExtra("mineTags", (ArrayList<String>) selectHobbyList));
                                }
                            });
                            profileHobby.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(EditProfitActivity.this, EditUserTagActivity.class).putExtra("type", "1").putStringArrayListExtra("mineTags", (ArrayList<String>) selectHobbyList));
                                }
                            });
                            // Initial value for the weixin field, which type 5 events overwrite
                            // later.
                            weixin = mineInfo.getData().getWechat();

                            rlEditWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // getWeima comes from the fetched snapshot, while weixin is
                                    // the current value and includes edits made since the fetch.
                                    startActivity(new Intent(EditProfitActivity.this, UploadMineWeiActivity.class).putExtra("mineWeixin", mineInfo.getData().getWeima()).putExtra("mineWeiChat", weixin));
                                }
                            });


                        } catch (JSONException | IOException e) {
                            // Read and JSON errors are shown as a toast; the screen stays unbound,
                            // as on a non-200 code.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures hide the spinner and show the throwable's
                        // text.
                        avi_edit_profile.smoothToHide();
                        CommonUtils.ToastMessage(EditProfitActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Receives images from the camera or gallery. Example: 6 photos plus the add slot, 3 picked.
     * Each is inserted before the slot at lifePhotos.size() - 1, basePhotos reaches 9, and the
     * slot is then removed so the grid shows exactly 9.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        signType = 1;
        for (int i = 0; i < result.getImages().size(); i++) {
            String img = result.getImages().get(i).getOriginalPath();
            // The upload value is produced by CommonUtils.bitmapToString from the local path,
            // while the grid and preview use the path itself.
            basePhotos.add(CommonUtils.bitmapToString(img));
            // Keeps the drag callback's count in step with basePhotos.
            itemDragAndSwipeCallback.addItem(1);
            lpea.addData(lifePhotos.size() - 1, img);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(img);
            imageInfo.setThumbnailUrl(img.concat("-1200"));
            imageInfoList.add(imageInfo);
        }
        // Once 9 or more photos exist, the trailing add slot is dropped.
        if (basePhotos.size() >= 9) {
            lpea.remove(lifePhotos.size() - 1);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only the base handling runs; the lists are left unchanged.
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        // Cancelling leaves the lists and signType untouched.
        super.takeCancel();
    }

    /**
     * 配置TakePhoto选项
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        // setWithOwnGallery(true) uses the library's own picker, which supports selecting several
        // images. setCorrectImage(true) asks it to correct image rotation.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 裁剪图片参数
     */
    private CropOptions getCropOptions() {
        // setWithOwnCrop(false) uses the system crop tool instead of the library's own cropper.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * num is the number of photos that still fit (9 minus the current count) and caps the gallery
     * selection; the camera path returns one image.
     */
    private void selectLifePhoto(final int num) {
        SheetDialog dialog = new SheetDialog(EditProfitActivity.this, "取消")
                .builder();
        dialog.setTitle("选择图片来源");
        dialog.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Each capture gets a new file under external storage /temp named by the
                        // current millisecond, and the folder is created if missing.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        TakePhoto takePhoto = getTakePhoto();
                        configTakePhotoOption(takePhoto);
                        //拍照并剪切
                        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    }
                }).addSheetItem("相册选择", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        TakePhoto takePhoto = getTakePhoto();
                        configTakePhotoOption(takePhoto);
                        //相册选择
                        takePhoto.onPickMultiple(num);
                    }
                }).show();

    }

    /**
     * Builds the year-month-day picker once and presets it to 1990-01-01. A parse failure is
     * ignored, and the picker keeps its own initial time.
     */
    private void getBir() {
        //时间选择器
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        try {
            timePickerView.setTime(CommonUtils.ConverToDate("1990-01-01"));

        } catch (Exception e) {

        }
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Dates giving an age under 18 are rejected with a toast and nothing is sent.
                if (getAgeFromBirthTime(date) < 18) {
                    showToastMsg("年龄必须大于等于18岁哦");
                } else {
                    // The formatted date is stored and then posted; the row updates only when the
                    // server accepts it.
                    transferdate = getTime(date);
                    postUserAge(getTime(date));

                }
            }
        });

        // No wrap-around scrolling, and a tap outside dismisses the picker.
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);

        timePickerView.setTitle("选择日期");
    }

    /**
     * Last birthday string accepted by the picker, in yyyy-MM-dd form.
     */
    String transferdate = null;

    /**
     * Formats as zero-padded yyyy-MM-dd, so month 3 day 5 become "03" and "05"; a new formatter is
     * built on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 根据生日算出年龄
     *
     * @param birthDay 出生日期
     * @return age
     */

    public static int getAgeFromBirthTime(Date birthDay) {
        if (birthDay != null) {
            Calendar cal = Calendar.getInstance();

            int yearNow = cal.get(Calendar.YEAR); //当前年份
            // Calendar.MONTH is zero-based, so 1 is added to both sides; the difference is
            // unchanged either way.
            int monthNow = cal.get(Calendar.MONTH) + 1; //当前月份
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期

            cal.setTime(birthDay);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

            int age = yearNow - yearBirth;

            int monthMinus = monthNow - monthBirth;
            int dom = dayOfMonthNow - dayOfMonthBirth;

            // This clamp applies before the month and day correction, so a birth date later in the
            // current year returns -1.
            if (age <= 0) {
                age = 0;
            }
            if (monthMinus < 0) {
                age--;
            } else if (monthMinus == 0) {
                if (dom < 0) {
                    age--;
                }
            }

            return age;
        }
        return 0;

    }


    /**
     * Labels "140cm" to "239cm", 100 entries; a label's index is its height minus 140.
     */
    private ArrayList<String> heightItems = new ArrayList<>();
    /**
     * Labels "30kg" to "119kg", 90 entries; a label's index is its weight minus 30.
     */
    private ArrayList<String> wightItems = new ArrayList<>();

    /**
     * Builds both pickers and preselects the current values parsed from the row text. The item
     * lists are appended to on each call.
     */
    private void initHWData() {
        for (int i = 140; i < 240; i++) {
            heightItems.add(i + "cm");
        }
        heightPick = new OptionsPickerView<String>(this);
        heightPick.setPicker(heightItems);
        if (profileHeight.getText().toString().equals("未填")) {
            // Index 30 preselects "170cm" when no height is set.
            heightPick.setSelectOptions(30);
        } else {
            // Strips the two-character unit and offsets by the first label. Example: "175cm" gives
            // "175", and 175 - 140 = 35. The row text must be a number followed by "cm".
            int index = Integer.parseInt(profileHeight.getText().toString().substring(0, profileHeight.getText().toString().length() - 2)) - 140;
            heightPick.setSelectOptions(index);
        }

        heightPick.setCancelable(true);
        heightPick.setCyclic(false);
        heightPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Sends the number without its unit: index 35 gives "175".
                postUserHeight(heightItems.get(options1).substring(0, heightItems.get(options1).length() - 2));
            }
        });
        //init num
        for (int i = 30; i < 120; i++) {
            wightItems.add(i + "kg");
        }
        weightPick = new OptionsPickerView<String>(this);
        weightPick.setPicker(wightItems);
        weightPick.setCancelable(true);
        weightPick.setCyclic(false);
        if (profileWeight.getText().toString().equals("未填")) {
            // Index 20 preselects "50kg" when no weight is set.
            weightPick.setSelectOptions(20);
        } else {
            // Example: "62kg" gives 62 - 30 = 32.
            int index = Integer.parseInt(profileWeight.getText().toString().substring(0, profileWeight.getText().toString().length() - 2)) - 30;
            weightPick.setSelectOptions(index);
        }

        weightPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Sends the weight number without "kg", for example "62".
                postUserWeight(wightItems.get(options1).substring(0, wightItems.get(options1).length() - 2));
            }
        });
    }

    /**
     * 更改用户年龄
     *
     * @param age
     */
    private void postUserAge(final String age) {
        // Sends the yyyy-MM-dd birthday. On success, both the text code in the envelope and the
        // code parsed into ComCallBack must be 200 before the row changes and an UpdateProfileAge
        // event is posted for other subscribers.
        avi_edit_profile.smoothToShow();
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMineAge(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        age)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        avi_edit_profile.smoothToHide();
                        try {
                            String strJson = new String(value.bytes());
                            JSONObject apiObject = new JSONObject(strJson);
                            if ("200".equals(apiObject.get("code").toString())) {
                                ComCallBack comCallBack = new Gson().fromJson(strJson, ComCallBack.class);
                                // The server message is shown for any accepted envelope, before
                                // the inner code is checked.
                                showToastMsg(comCallBack.getMessage());
                                if (comCallBack.getCode() == 200) {

                                    UpdateProfileAge upd = new UpdateProfileAge();
                                    upd.setAge(age);
                                    EventBus.getDefault().post(upd);
                                    profileAge.setText(age);
                                }
                            } else {
                                showToastMsg(apiObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        avi_edit_profile.smoothToHide();
                        CommonUtils.ToastMessage(EditProfitActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新身高
     *
     * @param height
     */
    private void postUserHeight(final String height) {
        // On success, adds 10 the first time the row leaves 未填, then writes the number with "cm".
        // The check must come before setText, because setText replaces the placeholder.
        avi_edit_profile.smoothToShow();
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMineHeight(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(EditProfitActivity.this, "user_id", "")),
                        height)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        avi_edit_profile.smoothToHide();
                        try {
                            String strJson = new String(value.bytes());
                            JSONObject apiObject = new JSONObject(strJson);
                            if ("200".equals(apiObject.get("code").toString())) {
                                ComCallBack comCallBack = new Gson().fromJson(strJson, ComCallBack.class);
                                showToastMsg(comCallBack.getMessage());
                                if (comCallBack.getCode() == 200) {
                                    // Compares against the placeholder that getUserProfile writes
                                    // for an empty height.
                                    if (profileHeight.getText().equals("未填")) {
                                        perfectProgress = perfectProgress + 10;
                                    }
                                    profileHeight.setText(height + "cm");
                                }
                            } else {
                                showToastMsg(apiObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        avi_edit_profile.smoothToHide();
                        CommonUtils.ToastMessage(EditProfitActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新体重
     *
     * @param height
     */
    private void postUserWeight(final String height) {
        // The parameter named height carries the weight number taken from the weight picker.
        avi_edit_profile.smoothToShow();
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMineWeight(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(EditProfitActivity.this, "user_id", "")),
                        height)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        avi_edit_profile.smoothToHide();
                        try {
                            String strJson = new String(value.bytes());
                            JSONObject apiObject = new JSONObject(strJson);
                            if ("200".equals(apiObject.get("code").toString())) {
                                ComCallBack comCallBack = new Gson().fromJson(strJson, ComCallBack.class);
                                showToastMsg(comCallBack.getMessage());
                                if (comCallBack.getCode() == 200) {
                                    // The placeholder test must come before setText, as in
                                    // postUserHeight.
                                    if (profileWeight.getText().equals("未填")) {
                                        perfectProgress = perfectProgress + 10;
                                    }
                                    profileWeight.setText(height + "kg");
                                }
                            } else {
                                showToastMsg(apiObject.get("message").toString());

                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        avi_edit_profile.smoothToHide();
                        CommonUtils.ToastMessage(EditProfitActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新生活照
     */
    private void postUserLifePhoto() {
        //request生活照
        String photos = "";
        // Joins the upload values with '&' in grid order, so drag reordering decides the stored
        // order.
        if (basePhotos.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                stringBuilder.append(basePhotos.get(i));
                stringBuilder.append("&");
            }
            // Drops the trailing separator: "a&b&c&" has length 6, and substring(0, 5) gives
            // "a&b&c".
            photos = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        }

        avi_edit_profile.smoothToShow();
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .postMineLifePhoto(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(EditProfitActivity.this, "user_id", "")),
                        photos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        avi_edit_profile.smoothToHide();
                        try {
                            String strJson = new String(value.bytes());
                            JSONObject apiObject = new JSONObject(strJson);
                            if ("200".equals(apiObject.get("code").toString())) {
                                ComCallBack comCallBack = new Gson().fromJson(strJson, ComCallBack.class);
                                showToastMsg(comCallBack.getMessage());
                                if (comCallBack.getCode() == 200) {
                                    // The screen closes only after the server accepts the photos;
                                    // on failure it stays open so the user can retry.
                                    finish();
                                }

                            } else {
                                showToastMsg(apiObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        avi_edit_profile.smoothToHide();
                        // Failure leaves signType at 1, so the next exit asks again.
                        CommonUtils.ToastMessage(EditProfitActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with the same save prompt as the toolbar back button.
        // super is not called, so each path that leaves ends in finish().
        if (signType==1){
            final AlertDialog.Builder builder = new AlertDialog.Builder(EditProfitActivity.this);
            builder.setTitle("提示").setMessage("保存此次编辑？")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().cancel();
                            if (basePhotos.size() == 0) {
                                showToastMsg("生活照不能为空哦");
                            } else if (basePhotos.size() > 9) {
                                showToastMsg("图片不能大于9张哦!");
                            } else {
                                postUserLifePhoto();
                            }
                        }
                    }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().cancel();
                    finish();
                }
            });
            builder.create().show();}else{
            finish();
        }

    }
}

/*
 * Lets a male user fill in and save the profile used for same-city matching: life photos, height,
 * weight, dating area, tags, a preferred-type text, a WeChat id and a WeChat QR image. initData
 * starts three independent requests that can finish in any order. The profile response builds the
 * photo grid, the height and weight pickers and most edit listeners. The user-info response fills
 * the dating area, and the city response builds the two-level area picker. Choices land in shared
 * fields that the save button checks before postMatchInfo sends them, while tag edits arrive over
 * EventBus, photos through the TakePhoto callbacks and the QR image through onActivityResult.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.StringUtils.StringUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.PhotoUpAdapter;
import com.calvoria.ThireteenFriend.bean.CityCallBack;
import com.calvoria.ThireteenFriend.bean.MineInfo;
import com.calvoria.ThireteenFriend.common.BaseAppTakeActivity;
import com.calvoria.ThireteenFriend.event.MatchInfoBack;
import com.calvoria.ThireteenFriend.event.UpdateProfileName;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.listener.CustomItemDragCallback;
import com.calvoria.ThireteenFriend.ui.SheetDialog.SelectAvatarSheetDialog;
import com.calvoria.ThireteenFriend.ui.SpaceItemDecoration;
import com.calvoria.ThireteenFriend.ui.TagLayout;
import com.calvoria.ThireteenFriend.ui.popupwindow.ShowEdtSWPopWindow;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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
 * 完善男生资料
 */

public class MalePerfectInfoActivity extends BaseAppTakeActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * The grid gets its layout manager, decoration, drag helper and adapter only inside the
     * profile response, so it stays empty and inert until that request returns code 200.
     */
    @BindView(R.id.male_editinfo_photo)
    RecyclerView maleEditinfoPhoto;
    @BindView(R.id.male_editinfo_height)
    TextView maleEditinfoHeight;
    @BindView(R.id.ll_edit_height)
    LinearLayout llEditHeight;
    @BindView(R.id.male_editinfo_weight)
    TextView maleEditinfoWeight;
    @BindView(R.id.ll_edit_weight)
    LinearLayout llEditWeight;
    @BindView(R.id.male_editinfo_datearea)
    TextView maleEditinfoDatearea;
    @BindView(R.id.ll_edit_datearea)
    LinearLayout llEditDatearea;
    @BindView(R.id.iv_userh_back)
    ImageView ivUserhBack;
    @BindView(R.id.more_img)
    ImageView moreImg;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.male_editinfo_tag)
    TagLayout maleEditinfoTag;
    @BindView(R.id.ll_edit_tag)
    LinearLayout llEditTag;
    @BindView(R.id.submit_comment)
    RelativeLayout submitComment;
    @BindView(R.id.avi_male_editinfo)
    AVLoadingIndicatorView aviMaleEditinfo;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    @BindView(R.id.perfectinfo_scroller)
    ScrollView perfectinfoScroller;
    /**
     * Its text is read at save time, sent as the preferred-type value and must be non-empty for
     * the save check to pass.
     */
    @BindView(R.id.male_editinfo_liketype)
    EditText maleEditinfoLiketype;
    @BindView(R.id.male_editinfo_nonetag)
    TextView maleEditinfoNonetag;
    /**
     * This label also serves as state: the text "未填" marks an unset id and blocks saving, and
     * whatever text it holds is sent as the WeChat id.
     */
    @BindView(R.id.male_editinfo_wechat)
    TextView maleEditinfoWechat;
    @BindView(R.id.ll_edit_wechat)
    LinearLayout llEditWechat;
    /**
     * Shows the server QR image or a newly picked one; tapping it starts the single-image selector
     * whose result comes back under REQUEST_IMAGE.
     */
    @BindView(R.id.male_editinfo_wecode)
    ImageView maleEditinfoWecode;
    /**
     * Display list for the adapter: one local path per newly added photo, plus a trailing "" entry
     * that renders as the add cell while fewer than 6 photos exist.
     */
    private List<String> lifePhotos;//生活照的列表
    /**
     * Holds one entry per real photo, in the string form returned by CommonUtils.bitmapToString,
     * and is joined with '&' for upload. Index i here must match index i of lifePhotos and
     * imageInfoList, which is why add, delete and drag all update the lists together.
     */
    private List<String> basePhotos;
    /**
     * Created only in the profile response; it stays null before that, and takeSuccess calls it
     * directly.
     */
    private PhotoUpAdapter lpea;

    /**
     * Request code that marks the QR image selector's result in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;

    /**
     * Built with the photo count at grid creation and then kept in step through addItem(1) in
     * takeSuccess and removeItem(1) on delete.
     */
    private CustomItemDragCallback itemDragAndSwipeCallback;
    /**
     * A new popup is created on every tap of the WeChat row.
     */
    private ShowEdtSWPopWindow popWindow;
    /**
     * Preview entries, one per real photo, aligned index for index with basePhotos so ImagePreview
     * opens on the tapped photo.
     */
    private List<ImageInfo> imageInfoList;
    @Override
    public void setRes() {
        res = R.layout.activity_male_perfectinfo;
    }

    @Override
    public void initView() {
        // Binding must come first because every line below touches bound views.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so the check avoids that when
        // initView runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mImmersionBar is inherited and may be null. When present it sets a white status bar with
        // dark icons, shifts the layout for the keyboard and pads the toolbar below the status
        // bar.
        if (mImmersionBar != null) {
            mImmersionBar.keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("编辑匹配资料");
        tvSubmitComment.setTextColor(Color.parseColor("#ff333333"));
        tvSubmitComment.setText("保存");
        // The photo lists are created here, so the photo callbacks rely on initView having run
        // before any photo result arrives.
        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        imageInfoList = new ArrayList<>();

        maleEditinfoLiketype.addTextChangedListener(new EdtListener());

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Save runs postMatchInfo only when every required value is present, and otherwise only
        // shows a toast.
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least one photo, height, weight, either a server province or a
                // picked area id, tags, non-empty preferred-type text, a WeChat id other than
                // "未填", and a QR value. For example, if the server had no dating address and
                // nothing was picked, currCity and addressId are both "", so the toast is shown.
                if (basePhotos.size()>0&&!height.equals("")&&!weight.equals("")&&(!currCity.equals("")||!addressId.equals(""))&&!tagStr.equals("")&&!maleEditinfoLiketype.getText().toString().equals("")&&!maleEditinfoWechat.getText().toString().equals("未填")&&!weCode.equals("")){
                    postMatchInfo();
                }else{
                    showToastMsg("信息还没有完善哦,请完善后再保存");
                }
            }
        });
        // Shows the save button, which carries the "保存" label set above.
        submitComment.setVisibility(View.VISIBLE);

    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Only events of type 2 are handled, and
     * each one replaces the current tags completely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateProfileName name) {
        if (name.getType() == 2){
            // tagStr keeps the '&'-joined form for upload, and selectTagList keeps the split form
            // handed to the tag editor.
            tagStr = name.getName();
            selectTagList.clear();
            maleEditinfoTag.removeAllViews();
            // For example, "旅行&电影" splits into two entries and yields two checkboxes with ids 0
            // and 1. An empty name splits into a single empty string, which gives one blank tag.
            String [] str = name.getName().split("&");
            for (int i = 0; i < str.length; i++) {
                selectTagList.add(str[i]);
            }

            for (int i = 0; i < str.length; i++) {
                // Inflated with no parent, so the item layout's root has to be a CheckBox for the
                // cast to hold.
                final CheckBox cb = (CheckBox) LayoutInflater.from(this)
                        .inflate(R.layout.item_user_tag, null);
                cb.setText(str[i]);
                // Ids restart at 0 on every rebuild, so they are unique only within this
                // TagLayout.
                cb.setId(i);
                maleEditinfoTag.addView(cb);
            }
            // Swaps the "no tags" placeholder for the tag layout once tags exist.
            maleEditinfoNonetag.setVisibility(View.GONE);
            maleEditinfoTag.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void initData() {
        // All three calls are asynchronous and independent. getUserInfo must succeed before the
        // area row will open the picker, and getCity must succeed before that row has a click
        // listener at all.
        getCityMatcnUserInfo();
        getUserInfo();//获取用户信息
        getCity();
    }

    /**
     * Height and weight hold bare digits without the unit, with "" meaning unset. They are set
     * from the server value or from the picker.
     */
    private String height = "";
    private String weight = "";
    /**
     * Province from the server when a dating address already exists. At save it takes precedence
     * over addressId.
     */
    private String currCity = "";
    /**
     * Index 0 of these lists is the domestic group and index 1 the foreign group. Each id list
     * runs parallel to its name list.
     */
    private ArrayList<String> location1Items = new ArrayList<>();//一级地址列表
    private ArrayList<String> location1Items_id = new ArrayList<>();//一级地址列表ID
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();//二级地址列表
    private ArrayList<ArrayList<String>> location2Items_id = new ArrayList<>();//二级地址列表于ID

    /**
     * Address and addressId are set only when the user confirms a choice in the area picker.
     */
    private String address = "";//选择的地区
    private String addressId = "";//地区ID

    /**
     * Becomes true once the user-info request returns code 200, even if the dating address is
     * empty. Until then, tapping the area row only shows a loading toast.
     */
    private boolean isShowDateArea = false;
    /**
     * Collects the server's tag values. selectTagList gets the same values separately through the
     * list s below.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Fetches the profile and, on code 200, builds the photo grid, both pickers, the tag and
     * WeChat views and their edit listeners. If the request fails, none of those rows react to
     * taps.
     */
    private void getCityMatcnUserInfo() {
        RetrofitServiceManager.getInstance().create(User_Interface.class).getMineInfo(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", ""))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loading indicator is hidden on every response, including non-200
                        // codes.
                        aviMaleEditinfo.smoothToHide();
                        try {
                            // The body is decoded with the platform default charset.
                            String result = new String(responseBody.bytes());
                            Log.e("33","获取男生同城匹配个人资料信息:"+result);
                            JSONObject object = new JSONObject(result);
                            // The code is compared as text, so a numeric 200 and the string "200"
                            // both match.
                            if ("200".equals(object.get("code").toString())) {
                                MineInfo mineInfo = new Gson().fromJson(result, MineInfo.class);
                                // Only the add slot is placed in the list and basePhotos is still
                                // empty, so the grid starts with just the add cell. Saving
                                // therefore needs at least one photo added on this screen.
                                lifePhotos.add("");
                                // Three columns.
                                maleEditinfoPhoto.setLayoutManager(new GridLayoutManager(MalePerfectInfoActivity.this, 3));
                                lpea = new PhotoUpAdapter(R.layout.item_fabupic, lifePhotos);
                                maleEditinfoPhoto.addItemDecoration(new SpaceItemDecoration(10));//// 添加自己定义的ItemDecoration
                                // basePhotos.size() is the photo count at the moment the grid is
                                // built.
                                itemDragAndSwipeCallback = new CustomItemDragCallback(lpea,basePhotos.size());
                                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                                itemTouchHelper.attachToRecyclerView(maleEditinfoPhoto);
                                // The photo view is the drag handle, and the third argument makes
                                // dragging start on a long press of that view.
                                lpea.enableDragItem(itemTouchHelper, R.id.riv_lifephoto, true);
                                lpea.setOnItemDragListener(onItemDragListener);
                                maleEditinfoPhoto.setAdapter(lpea);

                                lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//打开默认动画
                                lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Handles taps on a photo and on its delete button.
                                        switch (view.getId()) {
                                            case R.id.riv_lifephoto:
                                                // The last position is the add slot only while there
                                                // are fewer than 6 photos. For example, with 2
                                                // photos lifePhotos has 3 entries, so a tap on
                                                // position 2 opens the picker allowing 6 - 2 = 4
                                                // more.
                                                if(position == lifePhotos.size()-1){
                                                    if(basePhotos.size()<6){
                                                        selectLifePhoto(6-basePhotos.size());
                                                    }else{
                                                        // With 6 photos there is no add slot and the last
                                                        // cell is a real photo, so it is previewed instead.
                                                        ImagePreview
                                                                .getInstance()
                                                                .setContext(MalePerfectInfoActivity.this)
                                                                .setIndex(position)
                                                                .setImageInfoList(imageInfoList)
                                                                .setShowDownButton(true)
                                                                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                                .setFolderName("vcimgdowwnload")
                                                                .setScaleLevel(1, 3, 5)
                                                                .setZoomTransitionDuration(300)
                                                                .setEnableDragClose(true)
                                                                .start();
                                                    }

                                                }else{
                                                    // Previews start at the tapped index. This works
                                                    // because imageInfoList is aligned with the
                                                    // displayed photos.
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(MalePerfectInfoActivity.this)
                                                            .setIndex(position)
                                                            .setImageInfoList(imageInfoList)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            .setFolderName("vcimgdowwnload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }

                                                break;
                                            // Removes the photo at the same index from all three
                                            // lists, which keeps them aligned.
                                            case R.id.rl_photo_delete:
                                                itemDragAndSwipeCallback.removeItem(1);
                                                imageInfoList.remove(position);

                                                lifePhotos.remove(position);
                                                basePhotos.remove(position);
                                                // The add slot was removed when the count reached 6.
                                                // Going from 6 photos to 5 appends it back, so the
                                                // list again ends with "".
                                                if (basePhotos.size() == 5) {
                                                    lifePhotos.add("");
                                                }
                                                lpea.notifyDataSetChanged();
                                                break;
                                        }
                                    }
                                });

                                //显示身高
                                if(mineInfo.getData().getHeight().equals("")||mineInfo.getData().getHeight().equals("0")){
                                    // Both "" and "0" count as unfilled. In that case height stays
                                    // "" and the label shows "未填" in the theme color, which
                                    // initHWData then reads.
                                    maleEditinfoHeight.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoHeight.setText("未填");
                                }else{
                                    // The label gets a "cm" suffix, which initHWData strips off
                                    // again to find the picker position.
                                    height = mineInfo.getData().getHeight();
                                    maleEditinfoHeight.setText(mineInfo.getData().getHeight() + "cm");
                                }
                                //显示体重
                                if(mineInfo.getData().getWeight().equals("")||mineInfo.getData().getWeight().equals("0")){
                                    // Same rule as height: "" or "0" leaves weight unset and shows
                                    // "未填".
                                    maleEditinfoWeight.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoWeight.setText("未填");
                                }else{
                                    // The label gets a "kg" suffix, which initHWData strips off to
                                    // find the picker position.
                                    weight = mineInfo.getData().getWeight();
                                    maleEditinfoWeight.setText(mineInfo.getData().getWeight() + "kg");
                                }
                                // Has to run after both labels are set, because it reads them to
                                // choose the pickers' initial positions.
                                initHWData();

                                //显示标签
                                maleEditinfoTag.removeAllViews();
                                // The server mark is an '&'-joined tag string and is kept as-is
                                // for upload.
                                tagStr = mineInfo.getData().getMark();
                                // Starts empty so that, when there are no tags, the later copy
                                // into selectTagList adds nothing.
                                String [] str = new String[0];
                                if (!mineInfo.getData().getMark().equals("")){
                                    // For example, "运动&旅行" gives two tags, two checkboxes and two
                                    // entries in tags.
                                    str = mineInfo.getData().getMark().split("&");
                                    for (int i = 0; i < str.length; i++) {
                                        tags.add(str[i]);
                                    }
                                    for (int i = 0; i < str.length; i++) {
                                        final CheckBox cb = (CheckBox) LayoutInflater.from(MalePerfectInfoActivity.this)
                                                .inflate(R.layout.item_user_tag, null);
                                        cb.setText(str[i]);
                                        cb.setId(i);
                                        maleEditinfoTag.addView(cb);
                                    }
                                    // Shows the tags and hides the "no tags" placeholder.
                                    maleEditinfoNonetag.setVisibility(View.GONE);
                                    maleEditinfoTag.setVisibility(View.VISIBLE);
                                }else{
                                    // With no tags only the placeholder text is visible.
                                    maleEditinfoTag.setVisibility(View.GONE);
                                    maleEditinfoNonetag.setVisibility(View.VISIBLE);
                                }

                                //显示微信号
                                if(mineInfo.getData().getWechat().equals("")){
                                    // An empty WeChat id shows "未填", which the save check treats
                                    // as missing.
                                    maleEditinfoWechat.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoWechat.setText("未填");
                                }else{
                                    maleEditinfoWechat.setText(mineInfo.getData().getWechat());
                                }

                                // An empty QR value leaves weCode as "" and the view showing its
                                // layout default.
                                if(mineInfo.getData().getWeima().equals("")){

                                }else{
                                    // weCode keeps the server value unchanged unless the user
                                    // picks a new image.
                                    weCode = mineInfo.getData().getWeima();
                                    GlideApp.with(MalePerfectInfoActivity.this)
                                            .load(mineInfo.getData().getWeima())
                                            .placeholder(R.mipmap.img_default)
                                            .error(R.mipmap.img_default)
                                            .into(maleEditinfoWecode);
                                }
                                // This listener, like the row listeners below, is attached only
                                // after a successful profile response.
                                maleEditinfoWecode.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void onClick(View view) {
                                        // Asks for storage read permission before the gallery
                                        // selector opens.
                                        RxPermissions rxPermission = new RxPermissions(MalePerfectInfoActivity.this);
                                        rxPermission.request("android.permission.READ_EXTERNAL_STORAGE")
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) {
                                                        // When permission is granted, the selector opens
                                                        // without a camera option and returns its result to
                                                        // onActivityResult under REQUEST_IMAGE.
                                                        if (aBoolean) {
                                                            MultiImageSelector selector = MultiImageSelector.create(MalePerfectInfoActivity.this);
                                                            selector.showCamera(false);// 不显示相机
                                                            // The limit is one image even in multi mode. The
                                                            // result still arrives as a list, and only its first
                                                            // entry is used.
                                                            selector.count(1);// 最大选择图片数量
                                                            selector.multi();// 多选模式
                                                            selector.origin(null);// 默认已选择图片
                                                            selector.start(MalePerfectInfoActivity.this, REQUEST_IMAGE);
                                                        } else {
                                                            // On denial only a toast is shown, and weCode is
                                                            // left unchanged.
                                                            showToastMsg("读取相册权限被拒绝");
                                                        }
                                                    }
                                                });
                                    }
                                });


                                // Copies the server tags into selectTagList so the tag editor
                                // opens with them. They are appended to whatever the list already
                                // holds.
                                List<String> s = new ArrayList<>();
                                for (int i = 0; i < str.length; i++) {
                                    s.add(str[i]);
                                }
                                selectTagList.addAll(s);


                                //修改身高
                                llEditHeight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // heightPick was built by initHWData earlier in this same
                                        // callback.
                                        heightPick.show();
                                    }
                                });
                                //修改体重
                                llEditWeight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // weightPick was built by initHWData earlier in this same
                                        // callback.
                                        weightPick.show();
                                    }
                                });

                                // Both the row and the tag layout open the same editor with type
                                // "0" and the current tags. Event above handles UpdateProfileName
                                // events of type 2.
                                llEditTag.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The cast holds because selectTagList is created as an
                                        // ArrayList and is only cleared and appended to.
                                        startActivity(new Intent(MalePerfectInfoActivity.this, EditUserMatchTagActivity.class)
                                        .putExtra("type","0")
                                        .putStringArrayListExtra("mineTags", (ArrayList<String>) selectTagList));
                                    }
                                });
                                maleEditinfoTag.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(MalePerfectInfoActivity.this, EditUserMatchTagActivity.class)
                                        .putExtra("type","0")
                                        .putStringArrayListExtra("mineTags", (ArrayList<String>) selectTagList));
                                    }
                                });
                                llEditWechat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The popup receives the WeChat label, and that label's
                                        // text is what gets sent at save.
                                        popWindow = new ShowEdtSWPopWindow(MalePerfectInfoActivity.this,"wechat",maleEditinfoWechat);
                                        popWindow.showPopupWindow(maleEditinfoWechat);

                                    }
                                });
                            } else {
                                // On a non-200 code only the server message is shown. The grid,
                                // pickers and row listeners are not set up.
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException e) {
                            // Parse and read failures are only printed. The indicator was already
                            // hidden above.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors hide the indicator and show the error text.
                        aviMaleEditinfo.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void takeCancel() {
        // Cancelling the capture or pick adds nothing to the photo lists.
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // On failure the photo lists stay as they were.
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Called with the images captured or picked through selectLifePhoto. Each image is added
        // to all three parallel lists.
        super.takeSuccess(result);
        for (int i = 0; i < result.getImages().size(); i++) {
            String bitmapUrl = result.getImages().get(i).getOriginalPath();
            // basePhotos gets the encoded form for upload, while lifePhotos gets the plain path
            // for display.
            basePhotos.add(CommonUtils.bitmapToString(bitmapUrl));
            // Raises the drag callback's photo count by one for each added image.
            itemDragAndSwipeCallback.addItem(1);
            // Inserts just before the trailing add slot. For example, with 4 photos the list has 5
            // entries, so the first new image goes in at index 4 and the second at index 5.
            lpea.addData(lifePhotos.size() - 1, bitmapUrl);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(bitmapUrl);
            // The thumbnail URL is the original path with "-1200" appended.
            imageInfo.setThumbnailUrl(bitmapUrl+"-1200");
            imageInfoList.add(imageInfo);
        }
        // When the count reaches 6 the add slot is removed. Continuing the example, 4 + 2 photos
        // give 7 entries, and index 6, the "", is removed.
        if(basePhotos.size() >= 6){
            lpea.remove(lifePhotos.size()-1);
        }
    }
    /**
     * Uses TakePhoto's own gallery and enables its image correction, for both capture and pick.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Crops to a 1:1 square and does not use TakePhoto's built-in crop tool.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        builder.setAspectX(1);
        builder.setAspectY(1);
        return builder.create();
    }
    /**
     * Receives the number of free slots, 6 minus the current photo count, and lets the user choose
     * between taking a photo and picking from the album. Results return through takeSuccess.
     */
    private void selectLifePhoto(final int choosePhotoSize) {
        SelectAvatarSheetDialog dialog = new SelectAvatarSheetDialog(MalePerfectInfoActivity.this, "取消");
        dialog.builder()
                .addSheetItem("拍照", SelectAvatarSheetDialog.SheetItemColor.Black, //照相方式
                        new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Uses a file named with the current time in milliseconds under
                                // temp on external storage, and creates the directory if it is
                                // missing.
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                Uri imageUri = Uri.fromFile(file);
                                TakePhoto takePhoto = getTakePhoto();
                                configTakePhotoOption(takePhoto);
                                // Captures a photo and crops it to a square before it is returned.
                                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                            }
                        }).addSheetItem("相册", SelectAvatarSheetDialog.SheetItemColor.Black,
                new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Builds the same kind of path and ensures its directory. Only the count
                        // and the crop options are passed to the pick call.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        TakePhoto takePhoto = getTakePhoto();
                        configTakePhotoOption(takePhoto);
                        // The multiple pick is limited to the free slots. For example, with 3
                        // photos at most 3 can be chosen.
                        takePhoto.onPickMultipleWithCrop(choosePhotoSize, getCropOptions());
                    }
                }).show();
    }

    /**
     * Drag listener used by the photo adapter. Only the moving step does any work.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            // The adapter has already swapped lifePhotos. The parallel lists follow, so the encoded
            // photos sent on save and the preview keep the order the user dragged into.
            Collections.swap(basePhotos, from, to);
            Collections.swap(imageInfoList, from, to);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    /**
     * Both pickers are built in initHWData, which runs only after a successful profile response.
     */
    private OptionsPickerView heightPick;
    private ArrayList<String> heightItems = new ArrayList<>();
    private OptionsPickerView weightPick;
    /**
     * Weight options, from "30kg" to "119kg".
     */
    private ArrayList<String> wightItems = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // "select_result" is the extra under which MultiImageSelector returns the chosen
                // paths.
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath.size() > 0) {
                    // weCode is replaced by the encoded form of the picked image, while the view
                    // shows the image loaded from its path.
                    weCode  = CommonUtils.bitmapToString(mSelectPath.get(0));
                    GlideApp.with(MalePerfectInfoActivity.this)
                            .load(mSelectPath.get(0))
                            .placeholder(R.mipmap.img_default)
                            .error(R.mipmap.img_default)
                            .into(maleEditinfoWecode);
                }

            }
        }
    }

    /**
     * 初始化身高体重数据
     */
    private void initHWData() {
        // Produces 100 options, 140cm to 239cm, so an option's index is the height minus 140.
        for (int i = 140; i < 240; i++) {
            heightItems.add(i + "cm");
        }
        heightPick = new OptionsPickerView(this);
        heightPick.setPicker(heightItems);
        if (maleEditinfoHeight.getText().toString().equals("未填")) {
            // An unset height opens the picker at index 30, which is 170cm.
            heightPick.setSelectOptions(30);
        } else {
            // Strips the two-character unit and offsets the value. For example, "175cm" gives
            // "175", and 175 - 140 = 35.
            int position = Integer.parseInt(maleEditinfoHeight.getText().toString().substring(0, maleEditinfoHeight.getText().toString().length() - 2)) - 140;
            heightPick.setSelectOptions(position);
        }
        heightPick.setCancelable(true);
        heightPick.setCyclic(false);
        heightPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Turns the chosen index back into digits. For example, index 35 is "175cm", which
                // becomes height "175".
                height = heightItems.get(options1).substring(0, heightItems.get(options1).length() - 2);
                // Switches the label from the theme color used for "未填" to the filled-in color.
                maleEditinfoHeight.setTextColor(getResources().getColor(R.color.gray_has));
                maleEditinfoHeight.setText(height + "cm");
            }
        });

        // Produces 90 options, 30kg to 119kg, so an option's index is the weight minus 30.
        for (int i = 30; i < 120; i++) {
            wightItems.add(i + "kg");
        }
        weightPick = new OptionsPickerView(this);
        weightPick.setPicker(wightItems);
        weightPick.setCancelable(true);
        weightPick.setCyclic(false);
        if (maleEditinfoWeight.getText().toString().equals("未填")) {
            // An unset weight opens the picker at index 20, which is 50kg.
            weightPick.setSelectOptions(20);
        } else {
            // For example, "65kg" gives "65", and 65 - 30 = 35.
            int position = Integer.parseInt(maleEditinfoWeight.getText().toString().substring(0, maleEditinfoWeight.getText().toString().length() - 2)) - 30;
            weightPick.setSelectOptions(position);
        }
        weightPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // For example, index 35 is "65kg", which becomes weight "65".
                weight = wightItems.get(options1).substring(0, wightItems.get(options1).length() - 2);
                maleEditinfoWeight.setTextColor(getResources().getColor(R.color.gray_has));
                maleEditinfoWeight.setText(weight + "kg");
            }
        });
    }

    /**
     * Loads the dating area from the same profile endpoint and marks the area row ready to use.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(User_Interface.class).getMineInfo(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(result);
                            if ("200".equals(object.get("code").toString())) {
                                MineInfo mineInfo = new Gson().fromJson(result, MineInfo.class);
                                // An empty dating address shows "未填" and leaves currCity as "", so
                                // the area picker can open.
                                if(mineInfo.getData().getDating_address().equals("")){
                                    maleEditinfoDatearea.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoDatearea.setText("未填");
                                }else{
                                    // currCity takes the province, and the label shows the full
                                    // dating address. Because the label is then neither empty nor
                                    // "未填", the area picker will not open.
                                    currCity = mineInfo.getData().getProvince();
                                    maleEditinfoDatearea.setText(mineInfo.getData().getDating_address());
                                }

                                // Set even when the address is empty, because only a successful
                                // load matters to the area row.
                                isShowDateArea = true;
                            } else {
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read failures are both shown as a toast and printed.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error isShowDateArea stays false, so the area row keeps
                        // showing the loading toast.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the area tree, fills the second-level lists and attaches the area row's listener.
     */
    private void getCity() {
        RetrofitServiceManager.getInstance().create(User_Interface.class).getCity(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(result);
                            if ("200".equals(object.get("code").toString())) {
                                final CityCallBack city = new Gson().fromJson(result, CityCallBack.class);
                                // The code is checked again on the parsed object, after the raw
                                // JSON check.
                                if (city.getCode() == 200) {
                                    //处理国内的地址
                                    ArrayList<String> city_items = new ArrayList<>();
                                    ArrayList<String> city_items_id = new ArrayList<>();
                                    // The domestic list is the children of the first top-level
                                    // entry, with names and ids gathered in the same order.
                                    for (int i = 0; i < city.getData().get(0).getChild().size(); i++) {
                                        city_items_id.add(city.getData().get(0).getChild().get(i).getAreaID());
                                        city_items.add(city.getData().get(0).getChild().get(i).getArea());
                                    }
                                    //处理国外的地址
                                    ArrayList<String> country_items = new ArrayList<>();
                                    ArrayList<String> country_items_id = new ArrayList<>();
                                    // Entries 1 through 24 of the top-level data, 24 in all, form
                                    // the foreign list.
                                    for (int i = 1; i < 25; i++) {
                                        country_items_id.add(city.getData().get(i).getAreaID());
                                        country_items.add(city.getData().get(i).getArea());
                                    }

                                    //将处理好的地址加入到2级列表
                                    location2Items.add(city_items);
                                    // Added in the same order as location1Items, domestic then
                                    // foreign, so the picker's first column matches the second.
                                    location2Items.add(country_items);

                                    //将处理好的地址ID加入到2级列表ID
                                    location2Items_id.add(city_items_id);
                                    // The id lists follow the same order, so the picker's two
                                    // indexes give both the name and the id.
                                    location2Items_id.add(country_items_id);

                                    // Has to run after both second-level lists are filled, because
                                    // the picker links its columns to them.
                                    initLocationData();
                                    llEditDatearea.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the picker only after user info has loaded and
                                            // only while no area is set. An area, once chosen,
                                            // cannot be changed on this screen, which the
                                            // confirmation dialog warns about.
                                            if(isShowDateArea){
                                                if (maleEditinfoDatearea.getText().toString().equals("")||maleEditinfoDatearea.getText().toString().equals("未填")){
                                                    locationPicker.show();
                                                }
                                            }else{
                                                // Shown until getUserInfo succeeds.
                                                showToastMsg("正在加载中,请稍后");
                                            }

                                        }
                                    });
                                } else {
                                    showToastMsg(city.getMessage());
                                }

                            } else {
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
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
     * Built in initLocationData, which only runs after the city list loads.
     */
    OptionsPickerView locationPicker;

    /**
     * Sets up the first column, 国内 with id "0" and 国外 with id "1", and builds the linked
     * two-column picker with a confirmation step.
     */
    private void initLocationData() {
        location1Items.add("国内");
        location1Items.add("国外");

        location1Items_id.add("0");
        location1Items_id.add("1");

        locationPicker = new OptionsPickerView(MalePerfectInfoActivity.this);
        // Linked mode makes the second column follow the first, using location2Items at the
        // selected index.
        locationPicker.setPicker(location1Items, location2Items, true);
        locationPicker.setCancelable(true);
        locationPicker.setCyclic(false);
        // Opens at the first domestic entry.
        locationPicker.setSelectOptions(0, 0);
        locationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, final int option2, int options3) {
                // Asks for confirmation before storing the choice, because the area cannot be
                // changed afterwards.
                AlertDialog.Builder builder = new AlertDialog.Builder(MalePerfectInfoActivity.this);
                builder.setTitle("是否确认觅约地区")
                        .setMessage("选择觅约地区后不可修改")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                // An empty or "不限" second-level entry falls back to the first
                                // level. For example, 国内 plus "不限" gives address "国内" and
                                // addressId "0".
                                if (StringUtils.isEmpty(location2Items.get(options1).get(option2)) || location2Items.get(options1).get(option2).equals("不限")) {
                                    address = location1Items.get(options1);
                                    addressId = location1Items_id.get(options1);
                                } else {
                                    // Otherwise the second-level name and its id at the same
                                    // indexes are used.
                                    address = location2Items.get(options1).get(option2);//选择的地区
                                    addressId = location2Items_id.get(options1).get(option2);//选择地区的ID
                                }
                                // Shows the chosen area in the filled-in color. The label is no
                                // longer "未填", so the row will not reopen the picker.
                                maleEditinfoDatearea.setTextColor(getResources().getColor(R.color.gray_has));
                                maleEditinfoDatearea.setText(address);

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();

                            }
                        });
                // Confirming or cancelling the dialog closes the picker choice, and only
                // confirming changes address or addressId.
                builder.create().show();


            }
        });
    }

    /**
     * Split form of the current tags, handed to the tag editor.
     */
    private List<String> selectTagList = new ArrayList<>();
    /**
     * '&'-joined form of the current tags, sent at save. "" means no tags and blocks saving.
     */
    private String tagStr = "";

    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * The QR value sent at save: the server value, or the encoded form of a newly picked image. ""
     * blocks saving.
     */
    private String weCode = "";
    /**
     * 提交匹配信息
     */
    private void postMatchInfo(){
        // Sends the collected profile and, on success, notifies listeners and closes the screen.
        aviMaleEditinfo.smoothToShow();
        // Joins the photos with '&' and drops the trailing separator. For example, ["a","b"]
        // builds "a&b&" and then becomes "a&b".
        StringBuilder photoItems = new StringBuilder();
        String photo = "";
        if(basePhotos.size() > 0){
            for (int i = 0; i < basePhotos.size(); i++) {
                photoItems.append(basePhotos.get(i)).append("&");
            }
            photo = photoItems.toString().substring(0, photoItems.length() - 1);
        }
        // Uses the picked addressId when there is no server province, and currCity otherwise. The
        // two branches differ only in the area value and the log text.
        if (currCity.equals("")){
            Log.e("33", "身高:" + height);
            Log.e("33", "体重:" +  weight);
            Log.e("33", "地区:" +  addressId);
            Log.e("33", "标签:" + tagStr);
            Log.e("33", "喜欢类型:" + maleEditinfoLiketype.getText().toString());
            Log.e("33", "二维码:" +  weCode);
            Log.e("33", "微信号:" + maleEditinfoWechat.getText().toString());
            Log.e("33", "生活照:" +  photo);
            // Sends height, weight, area, tags, preferred type, QR value, WeChat id and photos, in
            // that order.
            RetrofitServiceManager.getInstance().create(CityMatch_Interface.class).
                    postCityMatch(HeaderConfig.system,"Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                            height, weight, addressId, tagStr, maleEditinfoLiketype.getText().toString(),weCode,maleEditinfoWechat.getText().toString(),photo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // The indicator is hidden on every response.
                            aviMaleEditinfo.smoothToHide();
                            try {
                                String result = new String(responseBody.bytes());
                                Log.e("33","完善返回1:"+result);
                                JSONObject object = new JSONObject(result);
                                if ("200".equals(object.get("code").toString())) {
                                    // On success MatchInfoBack with type 0 is posted before the
                                    // screen finishes, so subscribers learn the profile was saved.
                                    showToastMsg("匹配资料完善成功!");
                                    MatchInfoBack back = new MatchInfoBack();
                                    back.setType(0);
                                    EventBus.getDefault().post(back);
                                    finish();
                                } else {
                                    // On a non-200 code the screen stays open and shows the server
                                    // message.
                                    showToastMsg(object.get("message").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a network error the screen stays open and shows the error text.
                            aviMaleEditinfo.smoothToHide();
                            showToastMsg("error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else{
            // Same request as above, but the server province is sent as the area.
            Log.e("33", "身高:" + height);
            Log.e("33", "体重:" +  weight);
            Log.e("33", "地区:" +  currCity);
            Log.e("33", "标签:" + tagStr);
            Log.e("33", "喜欢类型:" + maleEditinfoLiketype.getText().toString());
            Log.e("33", "二维码:" +  weCode);
            Log.e("33", "微信号:" + maleEditinfoWechat.getText().toString());
            Log.e("33", "生活照:" +  photo);
            // Arguments match the first branch except for currCity in the area position.
            RetrofitServiceManager.getInstance().create(CityMatch_Interface.class).
                    postCityMatch(HeaderConfig.system,"Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                            height, weight, currCity, tagStr, maleEditinfoLiketype.getText().toString(),weCode,maleEditinfoWechat.getText().toString(),photo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Response handling is the same as in the first branch.
                            aviMaleEditinfo.smoothToHide();
                            try {
                                String result = new String(responseBody.bytes());
                                Log.e("33","完善返回2:"+result);
                                JSONObject object = new JSONObject(result);
                                if ("200".equals(object.get("code").toString())) {
                                    showToastMsg("匹配资料完善成功!");
                                    MatchInfoBack back = new MatchInfoBack();
                                    back.setType(0);
                                    EventBus.getDefault().post(back);
                                    finish();
                                } else {
                                    showToastMsg(object.get("message").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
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

    }

    @Override
    protected void onDestroy() {
        // Unregisters to match the guarded registration in initView, so EventBus no longer
        // delivers to this closed screen.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

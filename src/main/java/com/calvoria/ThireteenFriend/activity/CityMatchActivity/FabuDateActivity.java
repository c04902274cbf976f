/*
 * Collects and submits a city-match date post: a location, an expiry time, a participant count, a
 * set of tags, a free-text description and up to four photos. Values arrive from intent extras,
 * from the two picker dialogs, from the photo-taking callbacks and from two EventBus events, and
 * each source writes into the activity's fields and the matching display view. After several of
 * these updates the same completeness check recolours the save button, and pressing save runs that
 * check once more before faDate sends everything in a single Retrofit call. Photos live in three
 * lists kept index-aligned: display paths with a trailing empty add slot, encoded strings for
 * upload, and preview entries.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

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
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.CityPhotoUpAdapter;
import com.calvoria.ThireteenFriend.common.BaseAppTakeActivity;
import com.calvoria.ThireteenFriend.event.ChoiceMaleAskTagBack;
import com.calvoria.ThireteenFriend.event.UpdateMineLoc;
import com.calvoria.ThireteenFriend.event.refreshDate;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.listener.CustomItemDragCallback;
import com.calvoria.ThireteenFriend.ui.SheetDialog.SheetDialog;
import com.calvoria.ThireteenFriend.ui.SpaceItemDecoration;
import com.calvoria.ThireteenFriend.ui.TagLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.util.DateUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TimePicker.OnTimeSelectListener so the picker built in initView reports the chosen
 * expiry time to onTimeSelect; setRes, initView, initData and the TakePhoto callbacks are
 * overrides of BaseAppTakeActivity.
 */
public class FabuDateActivity extends BaseAppTakeActivity implements TimePicker.OnTimeSelectListener  {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.mine_fabu)
    RelativeLayout mineFabu;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.male_editinfo_savebtn)
    TextView maleEditinfoSavebtn;
    @BindView(R.id.male_editinfo_photo)
    RecyclerView maleEditinfoPhoto;
    @BindView(R.id.male_editinfo_liketype)
    EditText maleEditinfoLiketype;
    @BindView(R.id.ll_edit_height)
    LinearLayout llEditHeight;
    @BindView(R.id.ll_edit_weight)
    LinearLayout llEditWeight;
    @BindView(R.id.ll_edit_datearea)
    LinearLayout llEditDatearea;
    @BindView(R.id.ll_edit_maleask)
    LinearLayout llEditMaleask;
    /**
     * Shows the location text: the intent's province and city names, the UpdateMineLoc name, or a
     * red prompt when neither is set.
     */
    @BindView(R.id.male_editinfo_height)
    TextView maleEditinfoHeight;
    /**
     * Shows the expiry time label written by onTimeSelect.
     */
    @BindView(R.id.male_editinfo_weight)
    TextView maleEditinfoWeight;
    /**
     * Shows the participant count chosen in heightPick, such as 15人.
     */
    @BindView(R.id.male_editinfo_datearea)
    TextView maleEditinfoDatearea;
    /**
     * Prompt that is hidden once tags come back through the ChoiceMaleAskTagBack event.
     */
    @BindView(R.id.male_editinfo_maleask)
    TextView maleEditinfoMaleask;
    @BindView(R.id.male_editinfo_tag)
    TagLayout maleEditinfoTag;
    @BindView(R.id.avi_male_editinfo)
    AVLoadingIndicatorView aviMaleEditinfo;

    /**
     * Participant-count picker filled by initHWData with the entries 2人 through 20人; the
     * llEditDatearea row opens it.
     */
    private OptionsPickerView heightPick;

    /**
     * Province and city ids sent with the post; "0" means unset, and the save check treats the
     * location as missing only when both are "0".
     */
    private String            dateAreaId = "0";
    private String            shengId = "0";

    /**
     * Stays empty until onTimeSelect fills it in yyyy-MM-dd HH:mm form; while empty, saving is
     * refused.
     */
    private String            expireTime = "";//活动截止时间

    /**
     * Numeric text without the 人 suffix; the default 10 preselects index 8 in heightPick and is
     * sent unchanged if the picker is never used.
     */
    private String            joinNum = "10";//参与人数

    /**
     * Filled only by the ChoiceMaleAskTagBack handler and joined with & in faDate; the save check
     * requires at least one entry.
     */
    private List<String> selectTagList =new ArrayList<>();//标签

    /**
     * Grid adapter over lifePhotos; takeSuccess changes that list through the adapter's addData
     * and remove, while the delete handler edits the list directly and then notifies.
     */
    private CityPhotoUpAdapter lpea;
    /**
     * Paths shown in the grid, ending with an empty string as the add slot while fewer than four
     * photos exist; index i here matches index i of basePhotos and imageInfoList.
     */
    private List<String>       lifePhotos;//生活照
    /**
     * CommonUtils.bitmapToString output for each photo, in grid order; faDate uploads these, and
     * their count drives the four-photo limit.
     */
    private List<String>       basePhotos;
    /**
     * Preview entries for ImagePreview, one per photo, in the same order as basePhotos.
     */
    private List<ImageInfo>    imageInfoList;

    /**
     * Given the starting photo count and told of each add and delete through addItem and
     * removeItem.
     */
    private CustomItemDragCallback itemDragAndSwipeCallback;
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            // The adapter has already swapped lifePhotos; basePhotos and imageInfoList are swapped
            // at the same indices, so the uploaded order and the preview match the grid.
            Collections.swap(basePhotos, from, to);
            Collections.swap(imageInfoList, from, to);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    @Override
    public void setRes() {
        // Stores the layout id in the inherited res field.
        res= R.layout.activity_fabu_date;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null != mImmersionBar) {
            mImmersionBar.keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch).init();
        }

        toolbarTitle.setText("同城匹配");

        // The provinceTxt extra must be present, since equals is called on it directly. A
        // non-empty value copies the province and city ids and shows both names; an empty one
        // leaves both ids at "0" and shows a red prompt.
        if (!getIntent().getStringExtra("provinceTxt").equals("")){
            shengId = getIntent().getStringExtra("province");
            dateAreaId = getIntent().getStringExtra("city");
            maleEditinfoHeight.setText(getIntent().getStringExtra("provinceTxt")+" "+getIntent().getStringExtra("cityTxt"));
        }else{
            maleEditinfoHeight.setTextColor(Color.parseColor("#E40000"));
            maleEditinfoHeight.setText("未填写");
        }

        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        imageInfoList = new ArrayList<>();

        // Seed the empty add slot; with no photos the grid shows only this cell.
        lifePhotos.add("");

        maleEditinfoPhoto.setLayoutManager(new GridLayoutManager(FabuDateActivity.this, 4));
        lpea = new CityPhotoUpAdapter(R.layout.item_fabupic, lifePhotos);
        maleEditinfoPhoto.addItemDecoration(new SpaceItemDecoration(10));
        // basePhotos is still empty here, so the callback starts from a count of 0.
        itemDragAndSwipeCallback = new CustomItemDragCallback(lpea,basePhotos.size());
        ItemTouchHelper itemDragAndSwipeHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemDragAndSwipeHelper.attachToRecyclerView(maleEditinfoPhoto);
        // Dragging starts from the photo view riv_lifephoto.
        lpea.enableDragItem(itemDragAndSwipeHelper, R.id.riv_lifephoto, true);
        lpea.setOnItemDragListener(onItemDragListener);
        maleEditinfoPhoto.setAdapter(lpea);
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.riv_lifephoto:
                        // Tapping the last cell: while fewer than four photos exist it is the add
                        // slot, and the request is capped at the free room, so one photo gives
                        // selectLifePhoto(3). With four photos the slot has been removed, so the
                        // last cell is a real photo and opens the preview instead.
                        if (position == lifePhotos.size() - 1) {
                            if (basePhotos.size() < 4) {
                                selectLifePhoto(4 - basePhotos.size());
                            } else {
                                ImagePreview.getInstance().setContext(FabuDateActivity.this).setIndex(position).setImageInfoList(imageInfoList).setShowDownButton(true)
                                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                        .setFolderName("vcimgdowwnload")
                                        .setScaleLevel(1, 3, 5)
                                        .setZoomTransitionDuration(300)
                                        .setEnableDragClose(true)
                                        .start();
                            }
                        }else{
                            // Any other cell is a real photo; position indexes imageInfoList
                            // directly because both lists share order.
                            ImagePreview.getInstance().setContext(FabuDateActivity.this).setIndex(position).setImageInfoList(imageInfoList).setShowDownButton(true)
                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                    .setFolderName("vcimgdowwnload")
                                    .setScaleLevel(1, 3, 5)
                                    .setZoomTransitionDuration(300)
                                    .setEnableDragClose(true)
                                    .start();
                        }
                        break;
                    case R.id.rl_photo_delete:
                        // The deleted position is removed from all three lists so their indexes
                        // stay aligned.
                        itemDragAndSwipeCallback.removeItem(1);
                        imageInfoList.remove(position);
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        // Going from four photos to three brings back the add slot that
                        // takeSuccess removed when the fourth photo arrived.
                        if (basePhotos.size() == 3) {
                            lifePhotos.add("");
                        }
                        lpea.notifyDataSetChanged();

                        // Completeness check shared with the save button: the form is incomplete
                        // when both location ids are "0", or there is no expiry time, no tag, or
                        // no description; photos are not required. Because && binds tighter than
                        // ||, the first test reads as (shengId is "0" and dateAreaId is "0").
                        // Copies of this check sit in several handlers, so changing the rule means
                        // updating each one.
                        if (shengId.equals("0") && dateAreaId.equals("0")||expireTime.equals("")||selectTagList.size()<=0||
                                maleEditinfoLiketype.getText().toString().equals("")){
                            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                        }else{
                            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                        }
                        break;

                }
            }
        });

        // Selectable times run from one hour after now to fourteen days after now, end day
        // included; 86400000*14 is 1,209,600,000 ms, which still fits in an int. Both bounds are
        // fixed when initView runs, so they do not move while the screen stays open.
        mTimePicker = new TimePicker.Builder(this, 56, FabuDateActivity.this).setRangDate(System.currentTimeMillis()+3600000,System.currentTimeMillis() + 86400000*14).setContainsEndDate(true)
                .setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int unitIntValue, long time) {
                        // For the column whose type is 32, days 0, 1 and 2 from today get relative
                        // labels and later days use mDateFormat; every other column keeps the
                        // default text.
                        if (type == 32) {
                            int offset = DateUtil.getDayOffset(time, System.currentTimeMillis());
                            switch (offset) {
                                case 0:
                                    return "今天";
                                case 1:
                                    return "明天";
                                case 2:
                                    return "后天";
                                default:
                                    return mDateFormat.format(time);
                            }
                        }
                        return super.format(picker, type, unitIntValue, time);
                    }
                }).create();
        // Tapping outside dismisses the picker dialog.
        mTimePicker.getPickerDialog().setCanceledOnTouchOutside(true);
        mTimePicker.getTopBar().getTitleView().setText("请选择时间");

        // heightPick must exist before the llEditDatearea click handler calls show on it.
        initHWData();

        // Recolours the save button on every edit of the description.
        maleEditinfoLiketype.addTextChangedListener(new EdtListener());

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mineFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FabuDateActivity.this,MineDateActivity.class));
            }
        });
        mineFabu.setVisibility(View.VISIBLE);
        llEditHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the location chooser with isUpload set to "0"; this screen's location
                // fields change only through the intent extras read above and the UpdateMineLoc
                // handler.
                startActivity(new Intent(FabuDateActivity.this,CityMtachSelectActivity.class).putExtra("isUpload","0"));
            }
        });
        llEditWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Preselects the shown time when its text matches the yyyy年MM月dd日 HH:mm
                    // pattern; text in any other shape, such as the labels onTimeSelect writes,
                    // throws ParseException and the picker opens at the current time.
                    Date date = sSimpleDateFormat.parse(maleEditinfoWeight.getText().toString());
                    mTimePicker.setSelectedDate(date.getTime());
                } catch (ParseException e) {
                    mTimePicker.setSelectedDate(System.currentTimeMillis());
                    e.printStackTrace();
                }
                mTimePicker.show();
            }
        });

        llEditDatearea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heightPick.show();
            }
        });
        llEditMaleask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current tags so the chooser can start from them; the cast holds
                // because selectTagList is created as an ArrayList and never reassigned.
                startActivity(new Intent(FabuDateActivity.this,ChoiceMaleAskActivity.class).putStringArrayListExtra("mineTags", (ArrayList<String>) selectTagList));
            }
        });
        maleEditinfoTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FabuDateActivity.this,ChoiceMaleAskActivity.class).putStringArrayListExtra("mineTags",(ArrayList<String>)selectTagList));
            }
        });
        maleEditinfoSavebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing save repeats the completeness check; only a passing form reaches
                // faDate, which relies on selectTagList having at least one entry.
                if (shengId.equals("0") && dateAreaId.equals("0")||expireTime.equals("")||selectTagList.size()<=0||
                        maleEditinfoLiketype.getText().toString().equals("")){
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                    showToastMsg("信息还没有完善哦,请完善后再保存");
                }else{
                    maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                    faDate();
                }
            }
        });
        // The loading indicator stays hidden until faDate shows it.
        aviMaleEditinfo.smoothToHide();
    }

    /**
     * Runs on the main thread, as its subscription mode asks, because it touches views. Replaces
     * both ids and the shown name, resets the text colour from the red prompt, and recolours the
     * save button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateMineLoc city) {
        //更新当前位置省市区
        shengId = city.getShengId();
        dateAreaId = city.getAreaId();
        maleEditinfoHeight.setTextColor(getResources().getColor(R.color.gray_has));
        maleEditinfoHeight.setText(city.getName());

        if (shengId.equals("0") && dateAreaId.equals("0")||expireTime.equals("")||selectTagList.size()<=0||
                maleEditinfoLiketype.getText().toString().equals("")){
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
        }else{
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
        }
    }

    /**
     * Replaces the tag set with the &-separated name, so a&b becomes two tags and two CheckBoxes
     * with ids 0 and 1. An empty name still yields one empty tag, because String.split returns a
     * single empty element, and the save check then counts it as present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChoiceMaleAskTagBack choiceMaleAskTagBack){
        maleEditinfoMaleask.setVisibility(View.GONE);
        // Clearing the list and the layout first keeps repeated events from piling up tags.
        selectTagList.clear();
        maleEditinfoTag.removeAllViews();
        String[] tagTxt = choiceMaleAskTagBack.getName().split("&");

        for (int i = 0;i<tagTxt.length ;i++){
            selectTagList.add(tagTxt[i]);
        }

        for (int i = 0; i < tagTxt.length; i++) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(FabuDateActivity.this).inflate(R.layout.item_user_tag, null);
            checkBox.setText(tagTxt[i]);
            checkBox.setId(i);
            maleEditinfoTag.addView(checkBox);
        }

        if (shengId.equals("0") && dateAreaId.equals("0")||expireTime.equals("")||selectTagList.size()<=0||
                maleEditinfoLiketype.getText().toString().equals("")){
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
        }else{
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
        }

    }

    /**
     * 用户取消拍照或者拍摄
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * 拍照或者拍摄失败
     * @param result
     * @param msg
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * 拍照与拍摄结束
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Each returned image is appended to all three lists at the same index; addData inserts at
        // lifePhotos.size() - 1, just before the add slot. With one photo and three picked,
        // lifePhotos goes from [p1, slot] to [p1, p2, p3, p4, slot].
        for (int i1 = 0;i1<result.getImages().size();i1++) {
            String s = result.getImages().get(i1).getOriginalPath();
            basePhotos.add(CommonUtils.bitmapToString(s));
            itemDragAndSwipeCallback.addItem(1);
            lpea.addData(lifePhotos.size() - 1, s);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(s);
            imageInfo.setThumbnailUrl(s + "-1200");
            imageInfoList.add(imageInfo);
        }
        // Reaching four photos drops the add slot, leaving four photo cells in the example above;
        // the delete handler restores the slot at three.
        if (basePhotos.size() >= 4) {
            lpea.remove(lifePhotos.size() - 1);
        }

        if (shengId.equals("0") && dateAreaId.equals("0")||expireTime.equals("")||selectTagList.size()<=0||
                maleEditinfoLiketype.getText().toString().equals("")){
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
        }else{
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
        }
    }



    /**
     * Applied to the TakePhoto instance right before each capture or pick, switching on its own
     * gallery and setCorrectImage.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * Square crop (aspect 1:1) requested for both camera and gallery picks, with setWithOwnCrop
     * set to false.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        builder.setAspectX(1).setAspectY(1);
        return builder.create();
    }

    /**
     * Shows a two-item source sheet. photoCount is the free room computed by the caller, between 1
     * and 4, and bounds only the gallery pick.
     */
    private void selectLifePhoto(final int photoCount) {
        final  SheetDialog dialog = new SheetDialog(FabuDateActivity.this, "取消")
                .builder();
        dialog.setTitle("选择图片来源");
        dialog.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //缓存文件
                        File cacheDir = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!cacheDir.getParentFile().exists()) {
                            cacheDir.getParentFile().mkdirs();
                        }
                        Uri imageUri = Uri.fromFile(cacheDir);//缓存路径

                        TakePhoto takePhoto = getTakePhoto();
                        configTakePhotoOption(takePhoto);
                        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    }
                }).addSheetItem("相册选择", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //缓存文件
                        File cacheDir = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!cacheDir.getParentFile().exists()) {
                            cacheDir.getParentFile().mkdirs();
                        }

                        TakePhoto takePhoto = getTakePhoto();
                        configTakePhotoOption(takePhoto);
                        // Lets the user pick at most photoCount images, each run through the
                        // square crop options.
                        takePhoto.onPickMultipleWithCrop(photoCount, getCropOptions());
                    }
                }).show();

    }

    private ArrayList<String>   heightItems = new ArrayList<>();
    private TimePicker mTimePicker;
    /**
     * Shared static formats: sSimpleDateFormat only parses the time label for preselection,
     * ssSimpleDateFormat builds expireTime for the request, and mDateFormat gives the date and
     * weekday label, using Locale.CHINA.
     */
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public static final DateFormat ssSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日  E", Locale.CHINA);


    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the two Event handlers from being called after the activity is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stores the request value and the display label separately. For a pick tomorrow at 9:05,
     * expireTime gets the date in yyyy-MM-dd form followed by 09:05 and the label reads 明天 09:05;
     * days three or more ahead use mDateFormat followed directly by the hour and minute.
     */
    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        expireTime = ssSimpleDateFormat.format(date);
        // The day offset from today decides the label, the same rule the picker's day column uses.
        int offset = DateUtil.getDayOffset(date.getTime(), System.currentTimeMillis());
        String time;
        switch (offset) {
            case 0:
                time = "今天 ";
                break;
            case 1:
                time = "明天 ";
                break;
            case 2:
                time = "后天 ";
                break;
            default:
                time = mDateFormat.format(date.getTime());
        }
        // Hours and minutes below 10 get a leading zero, so 9 and 5 become 09 and 05.
        String hour = date.getHours()<10?"0"+date.getHours():date.getHours()+"";
        String minute = date.getMinutes()<10?"0"+date.getMinutes():date.getMinutes()+"";
        maleEditinfoWeight.setTextColor(Color.parseColor("#ff9f9f9f"));
        maleEditinfoWeight.setText(time+hour+":"+minute);

        if (shengId.equals("0") && dateAreaId.equals("0")||expireTime.equals("")||selectTagList.size()<=0||
                maleEditinfoLiketype.getText().toString().equals("")){
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
        }else{
            maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
        }
    }

    private void initHWData(){
        // Entries 2人 to 20人, 19 in all, so an entry's index is its number minus 2.
        for (int i = 2; i < 21; i++) {
            heightItems.add(i + "人");
        }
        heightPick = new OptionsPickerView<>(FabuDateActivity.this);
        heightPick.setPicker(heightItems);
        // The default joinNum of 10 selects index 8, the 10人 entry.
        int w = Integer.parseInt(joinNum) - 2;
        heightPick.setSelectOptions(w);
        heightPick.setCancelable(true);
        heightPick.setCyclic(false);
        heightPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Drops the trailing 人, so choosing 15人 leaves joinNum as 15.
                joinNum = heightItems.get(options1).substring(0,heightItems.get(options1).length()-1);
                maleEditinfoDatearea.setTextColor(getResources().getColor(R.color.gray_has));
                maleEditinfoDatearea.setText(joinNum+"人");
            }
        });
    }


    /**
     * Sends the post; it is reached only after the save check passes.
     */
    private void faDate(){
        aviMaleEditinfo.smoothToShow();

        // Photos are joined with & and the trailing & is cut off, so three photos a, b, c give
        // a&b&c; with no photos lifeTmp stays an empty string.
        String lifeTmp = "";
        if (basePhotos.size()>0) {
            StringBuilder newBaseTmp = new StringBuilder();
            for (int i = 0; i < basePhotos.size() ;i++){
                newBaseTmp.append(basePhotos.get(i)+"&");
            }
            lifeTmp = newBaseTmp.toString().substring(0,newBaseTmp.length()-1);
        }

        StringBuilder newTagTmp = new StringBuilder();
        for (int i = 0; i <selectTagList.size() ;i++){
            newTagTmp.append(selectTagList.get(i)+"&");
        }
        // Requires at least one tag, which the save check guarantees; with an empty builder the
        // end index would be -1 and substring would throw.
        String tagTmp = newTagTmp.toString().substring(0,newTagTmp.length()-1);
        CityMatch_Interface httpService = RetrofitServiceManager.getInstance().create(CityMatch_Interface.class);
        // The authorization header is Bearer followed by EnctyUtils.getSign of the stored user_id
        // preference, and the request path ends with the intent's fabuId extra, 0 when absent. The
        // call runs on an IO thread and its result arrives on the main thread, so the handlers
        // below may touch views.
        httpService.postFabuDate(HeaderConfig.system,"Bearer "+EnctyUtils.getSign(PreferencesUtils.getString(FabuDateActivity.this,"user_id","")),
                "https://api.example/v2/city-matchings/" + getIntent().getIntExtra("fabuId", 0),
                lifeTmp,expireTime,shengId,dateAreaId,joinNum,tagTmp,maleEditinfoLiketype.getText().toString()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The indicator is hidden before parsing, so it stays hidden even when the
                        // body cannot be read or parsed; those errors are only printed.
                        aviMaleEditinfo.smoothToHide();
                        try {
                            String msg = new String(responseBody.bytes());
                            Log.e("33","完善返回3:"+msg);
                            JSONObject jsonObject = new JSONObject(msg);

                            // code is compared as text, so a numeric 200 and a string "200" both
                            // match. Success notifies listeners through refreshDate, opens
                            // FabuSuccessActivity and closes this screen; any other code only
                            // shows the server's message.
                            if ("200".equals(jsonObject.get("code").toString())){
                                EventBus.getDefault().post(new refreshDate());
                                showToastMsg(jsonObject.get("message").toString());
                                startActivity(new Intent(FabuDateActivity.this,FabuSuccessActivity.class));
                                finish();
                            }else{
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures end here: the indicator hides and the
                        // exception text is shown, while the form stays filled so saving can be
                        // retried.
                        aviMaleEditinfo.smoothToHide();
                        showToastMsg("error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Watches the description field; only afterTextChanged acts, rerunning the completeness check
     * with the new text.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (shengId.equals("0") && dateAreaId.equals("0")||expireTime.equals("")||selectTagList.size()<=0||
                    maleEditinfoLiketype.getText().toString().equals("")){
                maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
            }else{
                maleEditinfoSavebtn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
            }
        }
    }
}

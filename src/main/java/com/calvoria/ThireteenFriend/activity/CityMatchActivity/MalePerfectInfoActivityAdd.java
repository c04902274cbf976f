/*
 * Loads the city-match profile of the user whose id is stored in preferences, lets the user edit
 * photos, height, weight, tags, liked-type text, WeChat ID and QR image, and sends the whole
 * profile back. initData starts the load, and only a successful response builds the photo grid,
 * the pickers and the click handlers, so nothing but back and save responds until it returns.
 * Three lists share state: lifePhotos feeds the grid and may end with an empty add tile,
 * basePhotos holds the values that are posted, and imageInfoList feeds the full-screen preview.
 * Drag, delete and photo results must keep these lists aligned by index. Tag changes arrive
 * through an EventBus subscription, and a successful save posts MatchInfoBack and closes the
 * screen.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.annotation.SuppressLint;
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
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.PhotoUpAdapter;
import com.calvoria.ThireteenFriend.bean.MaleCityMatchInfo;
import com.calvoria.ThireteenFriend.common.BaseAppTakeActivity;
import com.calvoria.ThireteenFriend.event.MatchInfoBack;
import com.calvoria.ThireteenFriend.event.UpdateProfileName;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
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
 * Gets camera and gallery results through the takeSuccess, takeFail and takeCancel overrides and
 * the getTakePhoto accessor it inherits from BaseAppTakeActivity.
 */
public class MalePerfectInfoActivityAdd extends BaseAppTakeActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.more_img)
    ImageView moreImg;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.avi_male_editinfo)
    AVLoadingIndicatorView aviMaleEditinfo;
    @BindView(R.id.iv_userh_back)
    ImageView ivUserhBack;
    @BindView(R.id.perfectinfo_scroller)
    ScrollView perfectinfoScroller;
    @BindView(R.id.male_editinfo_photo)
    RecyclerView maleEditinfoPhoto;
    @BindView(R.id.ll_edit_height)
    LinearLayout llEditHeight;

    @BindView(R.id.male_editinfo_height)
    TextView maleEditinfoHeight;


    @BindView(R.id.ll_edit_weight)
    LinearLayout llEditWeight;


    @BindView(R.id.male_editinfo_weight)
    TextView maleEditinfoWeight;

    @BindView(R.id.ll_edit_datearea)
    LinearLayout llEditDatearea;

    @BindView(R.id.male_editinfo_datearea)
    TextView maleEditinfoDatearea;
    @BindView(R.id.male_editinfo_tag)
    TagLayout maleEditinfoTag;
    @BindView(R.id.male_editinfo_nonetag)
    TextView maleEditinfoNonetag;
    @BindView(R.id.ll_edit_tag)
    LinearLayout llEditTag;

    @BindView(R.id.ll_edit_wechat)
    LinearLayout llEditWechat;
    @BindView(R.id.male_editinfo_wecode)
    ImageView maleEditinfoWecode;
    @BindView(R.id.male_editinfo_wechat)
    TextView maleEditinfoWechat;
    @BindView(R.id.male_editinfo_liketype)
    EditText maleEditinfoLiketype;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    @BindView(R.id.submit_comment)
    RelativeLayout submitComment;
    /**
     * Grid adapter built over lifePhotos, so its inserts and removals change that same list.
     */
    private PhotoUpAdapter photoAdapter;
    /**
     * Holds one posted value per real photo: server URLs for photos that were loaded, and
     * CommonUtils.bitmapToString output for photos added here; postMatchInfo joins these with "&".
     */
    private List<String> basePhotos;
    /**
     * Preview entries kept at the same index as their photo in basePhotos, so ImagePreview can
     * open at the tapped grid position.
     */
    private List<ImageInfo> imageInfoList;
    /**
     * Grid contents: the same photos as basePhotos, but local file paths for new ones, plus a
     * trailing "" add tile while fewer than six photos are held.
     */
    private List<String> lifePhotos;
    private OptionsPickerView heightPick;
    private OptionsPickerView weightPick;
    private ShowEdtSWPopWindow popWindow;
    /**
     * Height and weight are kept as bare numbers without the unit, e.g. "175", which is the form
     * the save request sends.
     */
    private String height = "";
    private String weight = "";
    /**
     * currCity takes the province value from the server or is left empty; the save check accepts
     * either this or addressId being non-empty.
     */
    private String currCity = "";
    private String addressId = "";
    /**
     * Posted QR value: the server's weima string after loading, or the bitmapToString result after
     * a new pick in onActivityResult.
     */
    private String weCode = "";
    /**
     * selectTagList is passed to the tag editor, while tagStr is the "&"-joined form that is
     * validated and posted.
     */
    private List<String> selectTagList = new ArrayList<>();
    private String tagStr = "";
    /**
     * Matches the request code 2 passed to the image selector for the QR picture, so
     * onActivityResult can tell that result apart.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Created once the profile loads; its photo count is raised by takeSuccess and lowered by the
     * delete button.
     */
    private CustomItemDragCallback itemDragAndSwipeCallback;
    /**
     * Only the moving callback does any work: it keeps the lists that the adapter does not own in
     * the same order as the grid.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            // The adapter has already swapped lifePhotos; basePhotos and imageInfoList follow the
            // drag on screen.
            Collections.swap(basePhotos, from, to);
            Collections.swap(imageInfoList, from, to);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    @Override
    public void setRes() {
        // Layout that every @BindView field below is looked up in.
        res = R.layout.activity_male_perfectinfo;
    }

    @Override
    public void initView() {
        // Views must be bound before any field below is touched; the isRegistered check keeps a
        // repeated initView from registering this activity with EventBus twice.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The toolbar is only styled when the base class has set up mImmersionBar; otherwise it
        // keeps its layout defaults.
        if (mImmersionBar != null)
            mImmersionBar
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        toolbarTitle.setText("修改匹配资料");
        tvSubmitComment.setTextColor(Color.parseColor("#ff333333"));
        tvSubmitComment.setText("保存");
        // The lists are created here, before initData starts the load, because the drag listener,
        // the save check and the load response all use them.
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
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least one photo, height, weight, a region, tags, non-empty
                // liked-type text, a WeChat ID other than the 未填 placeholder, and a QR value; if
                // any is missing the request is never sent.
                if (basePhotos.size() > 0 && !height.equals("") && !weight.equals("") && (!currCity.equals("") || !addressId.equals("")) && !tagStr.equals("") && !maleEditinfoLiketype.getText().toString().equals("") && !maleEditinfoWechat.getText().toString().equals("未填") && !weCode.equals(""))
                    postMatchInfo();
                else
                    showToastMsg("信息还没有完善哦,请完善后再保存");
            }
        });
        submitComment.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the displayed tags when an UpdateProfileName event of type 2 arrives on the main
     * thread; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateProfileName name) {
        switch (name.getType()) {
            case 2:
                tagStr = name.getName();
                selectTagList.clear();
                maleEditinfoTag.removeAllViews();
                // The event's name is the "&"-joined tag string, e.g. "a&b" gives two tags; an
                // empty name splits into one empty tag.
                String tags[] = name.getName().split("&");
                for (int i = 0; i < tags.length; i++)
                    selectTagList.add(tags[i]);
                for (int j = 0; j < tags.length; j++) {
                    // Each tag becomes a CheckBox inflated from item_user_tag, with its index in
                    // the split array as its view id.
                    CheckBox check = (CheckBox) LayoutInflater.from(MalePerfectInfoActivityAdd.this).inflate(R.layout.item_user_tag, null);
                    check.setText(tags[j]);
                    check.setId(j);
                    maleEditinfoTag.addView(check);
                }
                maleEditinfoNonetag.setVisibility(View.GONE);
                maleEditinfoTag.setVisibility(View.VISIBLE);
                break;
        }
    }

    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    public void initData() {
        // Starting the load is the only setup done here, since the grid, pickers and editing
        // handlers depend on its response.
        getCityMatcnUserInfo();
    }

    private void getCityMatcnUserInfo() {
        // The authorization header is "Bearer " followed by EnctyUtils.getSign of the stored
        // user_id; the call runs on the io scheduler and the response is handled on the main
        // thread.
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class).
                postCityMatchInfoPerfect(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", ""))).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loading indicator is hidden as soon as any response arrives, whether
                        // or not its code means success.
                        aviMaleEditinfo.smoothToHide();
                        try {
                            String d = new String(responseBody.bytes());
                            Log.e("33", "d:" + d);
                            JSONObject jsonObject = new JSONObject(d);
                            // Success is judged by the JSON "code" field being "200"; any other
                            // code shows the server's "message" instead of building the form.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                MaleCityMatchInfo maleInfo = new Gson().fromJson(d, MaleCityMatchInfo.class);
                                // The same attachment URLs go into the display list, the posted
                                // list and, as preview entries, imageInfoList, so all three start
                                // aligned.
                                lifePhotos.addAll(maleInfo.getData().getAttaches());
                                basePhotos.addAll(maleInfo.getData().getAttaches());
                                for (String attach : maleInfo.getData().getAttaches()) {
                                    ImageInfo info = new ImageInfo();
                                    info.setOriginUrl(attach);
                                    info.setThumbnailUrl(attach);
                                    imageInfoList.add(info);
                                }
                                // Adds the add tile after the photos, e.g. four photos give
                                // lifePhotos a size of five with "" at index 4; with six photos no
                                // tile is added.
                                if (basePhotos.size() < 6)
                                    lifePhotos.add("");
                                // Photos are shown three per row.
                                maleEditinfoPhoto.setLayoutManager(new GridLayoutManager(MalePerfectInfoActivityAdd.this, 3));
                                photoAdapter = new PhotoUpAdapter(R.layout.item_fabupic, lifePhotos);
                                maleEditinfoPhoto.addItemDecoration(new SpaceItemDecoration(10));
                                // The count given here is basePhotos.size(), which holds the
                                // photos loaded from the server; takeSuccess adds new ones.
                                // The addItem(1) and removeItem(1) calls keep the callback's count
                                // in step as photos are added and deleted.
                                itemDragAndSwipeCallback = new CustomItemDragCallback(photoAdapter, basePhotos.size());
                                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                                itemTouchHelper.attachToRecyclerView(maleEditinfoPhoto);
                                // Dragging starts from the photo view riv_lifephoto, the same view
                                // whose click opens the picker or the preview.
                                photoAdapter.enableDragItem(itemTouchHelper, R.id.riv_lifephoto, true);
                                photoAdapter.setOnItemDragListener(onItemDragListener);
                                maleEditinfoPhoto.setAdapter(photoAdapter);
                                photoAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        switch (view.getId()) {
                                            // The delete button lowers the drag callback's count,
                                            // then removes the entry at the same position from all
                                            // three lists so they stay aligned.
                                            case R.id.rl_photo_delete:
                                                itemDragAndSwipeCallback.removeItem(1);
                                                // Example: with six photos and no tile, deleting
                                                // index 2 leaves five entries in each list, and the
                                                // check below brings back the tile; with four photos
                                                // the tile is already last and stays.
                                                imageInfoList.remove(position);
                                                lifePhotos.remove(position);
                                                basePhotos.remove(position);
                                                if (basePhotos.size() == 5)//如果上传的图片已经有5张,则需要把添加的标识在加进去
                                                    lifePhotos.add("");
                                                photoAdapter.notifyDataSetChanged();
                                                break;
                                            case R.id.riv_lifephoto:
                                                // The last grid position is the add tile only while
                                                // fewer than six photos are held; at six it is a
                                                // real photo and falls through to the preview.
                                                if (position == lifePhotos.size() - 1) {
                                                    // The pick limit fills the remaining slots, e.g.
                                                    // four photos allow selecting two more.
                                                    if (basePhotos.size() < 6)
                                                        selectLifePhoto(6 - basePhotos.size());
                                                    else {
                                                        // At six photos the last position is a real photo,
                                                        // so it opens the same preview as any other photo.
                                                        ImagePreview.getInstance().
                                                                setContext(MalePerfectInfoActivityAdd.this).
                                                                setIndex(position).
                                                                setImageInfoList(
                                                                        imageInfoList).
                                                                setShowDownButton(true).
                                                                setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto).setFolderName("vcimgdowwnload").
                                                                setScaleLevel(1, 3, 5).
                                                                setZoomTransitionDuration(300).
                                                                setEnableDragClose(true).
                                                                start();
                                                    }

                                                } else {
                                                    // Opens the full-screen preview at the tapped index,
                                                    // which matches imageInfoList because that list is
                                                    // kept in grid order.
                                                    ImagePreview.getInstance().
                                                            setContext(MalePerfectInfoActivityAdd.this).
                                                            setIndex(position).
                                                            setImageInfoList(
                                                                    imageInfoList).
                                                            setShowDownButton(true).
                                                            setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto).setFolderName("vcimgdowwnload").
                                                            setScaleLevel(1, 3, 5).
                                                            setZoomTransitionDuration(300).
                                                            setEnableDragClose(true).
                                                            start();
                                                }
                                                break;
                                        }
                                    }
                                });
                                // Empty or "0" counts as unset and shows the 未填 placeholder in the
                                // theme colour; in that case height stays "" and saving is
                                // refused.
                                if (!maleInfo.getData().getHeight().equals("") && !maleInfo.getData().getHeight().equals("0")) {
                                    // Drops the last two characters as the unit, e.g. "175cm"
                                    // gives height "175" while the label shows "175cm".
                                    height = maleInfo.getData().getHeight().substring(0, maleInfo.getData().getHeight().length() - 2);
                                    maleEditinfoHeight.setText(maleInfo.getData().getHeight());
                                } else {
                                    maleEditinfoHeight.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoHeight.setText("未填");
                                }
                                if (!maleInfo.getData().getWeight().equals("") && !maleInfo.getData().getWeight().equals("0")) {
                                    weight = maleInfo.getData().getWeight().substring(0, maleInfo.getData().getWeight().length() - 2);
                                    maleEditinfoWeight.setText(maleInfo.getData().getWeight());
                                } else {
                                    maleEditinfoWeight.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoWeight.setText("未填");
                                }
                                // The pickers are built after the height and weight labels are
                                // set, because initHWData reads those labels to choose each
                                // picker's starting row.
                                initHWData();
                                maleEditinfoTag.removeAllViews();
                                // An empty mark leaves tagStr empty and shows the no-tag label,
                                // which also makes the save check fail until tags are chosen.
                                tagStr = maleInfo.getData().getMark();
                                // Starts as an empty array so the later copy into selectTagList
                                // adds nothing when no mark is stored.
                                String tags[] =new String[0];
                                if (!maleInfo.getData().getMark().equals("")) {
                                     tags = maleInfo.getData().getMark().split("&");
                                    for (int i = 0; i < tags.length; i++) {
                                        CheckBox check = (CheckBox) LayoutInflater.from(MalePerfectInfoActivityAdd.this).inflate(R.layout.item_user_tag, null);
                                        check.setText(tags[i]);
                                        check.setId(i);
                                        maleEditinfoTag.addView(check);
                                    }
                                    maleEditinfoNonetag.setVisibility(View.GONE);
                                    maleEditinfoTag.setVisibility(View.VISIBLE);
                                } else {
                                    maleEditinfoTag.setVisibility(View.GONE);
                                    maleEditinfoNonetag.setVisibility(View.VISIBLE);
                                }
                                // The liked-type text is only read from the EditText when saving;
                                // its attached EdtListener reacts to no edits.
                                maleEditinfoLiketype.setText(maleInfo.getData().getLike_type());
                                // An empty WeChat ID shows 未填, which the save check treats as not
                                // filled.
                                if (maleInfo.getData().getWechat().equals("")) {
                                    maleEditinfoWechat.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoWechat.setText("未填");
                                } else {
                                    maleEditinfoWechat.setText(maleInfo.getData().getWechat());
                                }
                                // A stored QR image is loaded into the view and kept as weCode, so
                                // saving without picking a new one resends the same value.
                                if (!maleInfo.getData().getWeima().equals("")) {
                                    GlideApp.with(MalePerfectInfoActivityAdd.this).load(maleInfo.getData().getWeima()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(maleEditinfoWecode);
                                    weCode = maleInfo.getData().getWeima();
                                }
                                maleEditinfoWecode.setOnClickListener(new View.OnClickListener() {
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the single-image selector only after storage read
                                        // permission is granted; its result comes back with
                                        // REQUEST_IMAGE in onActivityResult.
                                        new RxPermissions(MalePerfectInfoActivityAdd.this)
                                                .request("android.permission.READ_EXTERNAL_STORAGE")
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) {
                                                        if (aBoolean) {
                                                            MultiImageSelector selector = MultiImageSelector.create(MalePerfectInfoActivityAdd.this);
                                                            selector.showCamera(false);//不显示照相选择框
                                                            selector.count(1);//最多选择图片
                                                            selector.multi();//多选
                                                            selector.origin(null);//回显已选择
                                                            selector.start(MalePerfectInfoActivityAdd.this, 2);//开始绑定页面
                                                        } else {
                                                            showToastMsg("读取相册权限被拒绝");
                                                        }
                                                    }
                                                });
                                    }
                                });
                                // selectTagList is only appended to here, so it reflects the
                                // loaded mark until the tag event clears and refills it.
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < tags.length; i++)
                                    list.add(tags[i]);
                                selectTagList.addAll(list);
                                // The label shows the province text while currCity keeps the
                                // province value that is posted.
                                if (maleInfo.getData().getProvinceTxt().equals("")) {
                                    maleEditinfoDatearea.setTextColor(getResources().getColor(R.color.theme_color));
                                    maleEditinfoDatearea.setText("未填");
                                } else {
                                    currCity = maleInfo.getData().getProvince();
                                    maleEditinfoDatearea.setText(maleInfo.getData().getProvinceTxt());
                                }
                                // Both pickers exist by now because initHWData ran above, so
                                // show() has an object to act on.
                                llEditHeight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        heightPick.show();
                                    }
                                });
                                llEditWeight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        weightPick.show();
                                    }
                                });
                                llEditTag.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the tag editor with type "0" and the current tags;
                                        // the list here only changes through the type 2 tag event.
                                        startActivity(new Intent(MalePerfectInfoActivityAdd.this, EditUserMatchTagActivity.class)
                                                .putExtra("type", "0")
                                                .putStringArrayListExtra("mineTags", (ArrayList<String>) selectTagList));
                                    }
                                });
                                maleEditinfoTag.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(MalePerfectInfoActivityAdd.this, EditUserMatchTagActivity.class)
                                                .putExtra("type", "0")
                                                .putStringArrayListExtra("mineTags", (ArrayList<String>) selectTagList));
                                    }
                                });
                                llEditWechat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A new popup is created on each tap and is given the
                                        // WeChat TextView; saving reads the ID straight from that
                                        // TextView.
                                        popWindow = new ShowEdtSWPopWindow(MalePerfectInfoActivityAdd.this, "wechat", maleEditinfoWechat);
                                        popWindow.showPopupWindow(maleEditinfoWechat);
                                    }
                                });
                            } else showToastMsg(jsonObject.get("message").toString());
                        } catch (JSONException | IOException e) {
                            // Unparseable JSON or unreadable bytes are only printed, leaving the
                            // form unbuilt with the indicator already hidden.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviMaleEditinfo.smoothToHide();
                        // Network or HTTP failures hide the indicator and show the throwable's
                        // text.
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
        // Each returned image updates the posted list, the drag count, the grid and the preview
        // list in one pass, so the four stay in step per photo.
        for (int i = 0; i < result.getImages().size(); i++) {
            String url = result.getImages().get(i).getOriginalPath();
            // The posted value is the CommonUtils.bitmapToString form of the file, while the grid
            // and preview use the raw path.
            basePhotos.add(CommonUtils.bitmapToString(url));
            itemDragAndSwipeCallback.addItem(1);
            // Inserts at the add tile's index so the tile stays last, e.g. with four photos the
            // new path goes to index 4 and the tile moves to 5.
            photoAdapter.addData(lifePhotos.size() - 1, url);
            ImageInfo info = new ImageInfo();
            info.setOriginUrl(url);
            info.setThumbnailUrl(url + "-1200");
            imageInfoList.add(info);
        }
        // Once six or more photos are held, the trailing add tile is dropped, so the grid
        // stops offering more. The limit passed at 302 keeps a single pick from pushing the count
        // past six.
        if (basePhotos.size() >= 6) photoAdapter.remove(lifePhotos.size() - 1);
    }

    /**
     * Sets TakePhoto to use its own gallery and to correct image orientation; both options in
     * selectLifePhoto call this before picking.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Crops to a 1:1 aspect ratio, with setWithOwnCrop(false) so TakePhoto's own crop tool is not
     * used.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        builder.setAspectX(1).setAspectY(1);

        return builder.create();
    }

    /**
     * Shows a sheet with camera and album choices; limit caps how many album images can be picked,
     * and results arrive in takeSuccess.
     */
    private void selectLifePhoto(final int limit) {
        new SelectAvatarSheetDialog(this, "取消").builder()
                .addSheetItem("拍照", SelectAvatarSheetDialog.SheetItemColor.Black,
                        new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Each capture writes to a new file under external storage /temp
                                // named by the current time in milliseconds, creating the folder
                                // first if needed.
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                Uri imageUri = Uri.fromFile(file);
                                TakePhoto takePhoto = getTakePhoto();
                                configTakePhotoOption(takePhoto);
                                // Captures one photo into that file and crops it with the 1:1
                                // options.
                                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                            }
                        })
                .addSheetItem("相册", SelectAvatarSheetDialog.SheetItemColor.Black,
                        new SelectAvatarSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Only the folder of this file is created; the album pick below
                                // does not take the file.
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                TakePhoto takePhoto = getTakePhoto();
                                configTakePhotoOption(takePhoto);
                                // Lets the user choose up to limit images, each cropped 1:1.
                                takePhoto.onPickMultipleWithCrop(limit, getCropOptions());
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the QR selector's result; other request codes go to the base class only.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            if (path.size() > 0) {
                // Only the first selected path is used, which matches the selector's count of one;
                // it is converted for posting and shown from the local path.
                weCode = CommonUtils.bitmapToString(path.get(0));
                GlideApp.with(MalePerfectInfoActivityAdd.this).load(path.get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(maleEditinfoWecode);
            }
        }
    }

    /**
     * Picker rows as labels with units; initHWData appends to these lists, and it runs once per
     * successful load.
     */
    private ArrayList<String> heightItems = new ArrayList<>();
    private ArrayList<String> wightItems = new ArrayList<>();

    /**
     * Builds both pickers and places each on the row that matches the current label, or on a
     * default row when the label is 未填.
     */
    private void initHWData() {
        // Heights from 140cm to 239cm, 100 rows, so row index equals height minus 140.
        for (int i = 140; i < 240; i++)
            heightItems.add(i + "cm");
        heightPick = new OptionsPickerView(this);
        heightPick.setPicker(heightItems);
        if (maleEditinfoHeight.getText().toString().equals("未填")) {
            // Default row 30 is 170cm.
            heightPick.setSelectOptions(30);
        } else {
            // Strips the two-character unit from the label and subtracts the first value, e.g.
            // "175cm" gives 175 - 140 = 35.
            int position = Integer.parseInt(maleEditinfoHeight.getText().toString().substring(0, maleEditinfoHeight.getText().toString().length() - 2)) - 140;
            heightPick.setSelectOptions(position);
        }
        heightPick.setCancelable(true);
        heightPick.setCyclic(false);
        heightPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Stores the number without its unit, e.g. row 35 gives "175", and shows it again
                // with "cm" in the filled-in colour.
                height = heightItems.get(options1).substring(0, (heightItems.get(options1).length() - 2));
                maleEditinfoHeight.setTextColor(getResources().getColor(R.color.gray_has));
                maleEditinfoHeight.setText(height + "cm");
            }
        });
        // 体重
        for (int i = 30; i < 120; i++)
            wightItems.add(i + "kg");
        // Weights from 30kg to 119kg, 90 rows, so row index equals weight minus 30.
        weightPick = new OptionsPickerView(this);
        weightPick.setPicker(wightItems);
        weightPick.setCancelable(true);
        weightPick.setCyclic(false);
        if (maleEditinfoWeight.getText().toString().equals("未填")) {
            // Default row 20 is 50kg.
            weightPick.setSelectOptions(20);
        } else {
            // Same label parsing as for height, e.g. "65kg" gives 65 - 30 = 35.
            int position = Integer.parseInt(maleEditinfoWeight.getText().toString().substring(0, maleEditinfoWeight.getText().toString().length() - 2)) - 30;
            weightPick.setSelectOptions(position);
        }
        weightPick.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Stores the bare number, e.g. row 35 gives "65", and relabels it with "kg".
                weight = wightItems.get(options1).substring(0, (wightItems.get(options1).length() - 2));
                maleEditinfoWeight.setTextColor(getResources().getColor(R.color.gray_has));
                maleEditinfoWeight.setText(weight + "kg");
            }
        });
    }

    /**
     * Shows the indicator, joins the photos, then sends every field in one request; the caller has
     * already checked that all fields are filled.
     */
    private void postMatchInfo() {
        aviMaleEditinfo.smoothToShow();
        String p = "";
        // Joins with "&" and cuts the final separator, e.g. ["a","b"] gives "a&b"; with no photos
        // p stays "".
        if (basePhotos.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++)
                builder.append(basePhotos.get(i)).append("&");
            p = builder.toString().substring(0, builder.length() - 1);
        }
        Log.e("33", "身高:" + height);
        Log.e("33", "体重:" + weight);
        Log.e("33", "地区:" + currCity);
        Log.e("33", "标签:" + tagStr);
        Log.e("33", "喜欢类型:" + maleEditinfoLiketype.getText().toString());
        Log.e("33", "二维码:" + weCode);
        Log.e("33", "微信号:" + maleEditinfoWechat.getText().toString());
        Log.e("33", "生活照:" + p);
        // Uses the same signed Bearer header as the load and a target address that ends in the
        // stored user_id; the liked type and WeChat ID are read from their views at this moment.
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class).
                EditCityMatch(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        "https://api.example/v2/city-matching-signup-userinfos/" + PreferencesUtils.getString(this, "user_id", ""),
                        height, weight, currCity, tagStr, maleEditinfoLiketype.getText().toString(), weCode, maleEditinfoWechat.getText().toString(), p).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        aviMaleEditinfo.smoothToHide();
                        try {
                            String d = new String(responseBody.bytes());
                            Log.e("33", "完善返回2:" + d);
                            JSONObject jsonObject = new JSONObject(d);
                            // On a "200" code the screen posts MatchInfoBack with type 0 for other
                            // subscribers and then finishes; any other code only shows the server
                            // message.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("匹配资料修改成功!");
                                MatchInfoBack back = new MatchInfoBack();
                                back.setType(0);
                                EventBus.getDefault().post(back);
                                finish();
                            } else
                                showToastMsg(jsonObject.get("message").toString());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus only if still registered, matching the guarded registration in
        // initView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}

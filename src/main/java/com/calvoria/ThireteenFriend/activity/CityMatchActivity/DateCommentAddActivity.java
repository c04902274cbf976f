/*
 * Lets the user rate a date from one to five stars, write a comment and attach up to nine photos,
 * then posts all of it to the city-match service. The photo grid works from three index-aligned
 * lists: lifePhotos holds the file paths shown in the grid plus a trailing empty "add" tile,
 * basePhotos holds the strings that get uploaded, and imageInfoList feeds the full-screen preview.
 * Picking photos (takeSuccess), deleting them (the child-click handler) and dragging them
 * (onItemDragListener) each update all three lists together. On a "200" reply, postDateComment
 * posts updateCityMatchRecord on EventBus and closes the screen.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.PhotoUpAdapter;
import com.calvoria.ThireteenFriend.common.BaseAppTakeActivity;
import com.calvoria.ThireteenFriend.event.updateCityMatchRecord;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.listener.CustomItemDragCallback;
import com.calvoria.ThireteenFriend.ui.SheetDialog.SheetDialog;
import com.calvoria.ThireteenFriend.ui.SpaceItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DateCommentAddActivity extends BaseAppTakeActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.submit_comment)
    RelativeLayout submitComment;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.star_two)
    RelativeLayout starTwo;
    @BindView(R.id.star_three)
    RelativeLayout starThree;
    @BindView(R.id.star_four)
    RelativeLayout starFour;
    @BindView(R.id.star_five)
    RelativeLayout starFive;
    @BindView(R.id.iv_star_one)
    ImageView ivStarOne;
    @BindView(R.id.iv_star_two)
    ImageView ivStarTwo;
    @BindView(R.id.iv_star_three)
    ImageView ivStarThree;
    @BindView(R.id.iv_star_four)
    ImageView ivStarFour;
    @BindView(R.id.iv_star_five)
    ImageView ivStarFive;
    @BindView(R.id.comment_content)
    EditText commentContent;
    @BindView(R.id.comment_photo)
    RecyclerView profilePhoto;
    @BindView(R.id.avi_date_comment)
    AVLoadingIndicatorView aviDateComment;

    /**
     * Paths shown by the grid adapter; while fewer than nine photos are picked, the last entry is
     * the empty add tile.
     */
    private List<String> lifePhotos;
    /**
     * Upload strings from CommonUtils.bitmapToString, one per picked photo and in grid order; it
     * has no placeholder, so its size is the photo count.
     */
    private List<String> basePhotos;
    private PhotoUpAdapter lpea;
    /**
     * Star rating sent to the server, from 1 to 5; it stays 1 if no star is tapped.
     */
    private int rate = 1;

    /**
     * Drag callback given the starting photo count; addItem(1) and removeItem(1) are called once
     * for each photo added or removed.
     */
    private CustomItemDragCallback itemDragAndSwipeCallback;
    /**
     * Preview entries for the full-screen viewer, aligned by index with basePhotos.
     */
    private List<ImageInfo> imageInfoList;

    @Override
    public void setRes() {
        // Layout resource that the base activity reads from the res field.
        res = R.layout.activity_date_commentadd;
    }

    @Override
    public void initView() {
        // Binding must come first, because every statement below uses the injected views.
        ButterKnife.bind(this);
        if (mImmersionBar != null) {
            mImmersionBar
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("评价");
        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        imageInfoList = new ArrayList<>();
        // Seeds the add tile, so a fresh screen shows one empty cell that opens the picker.
        lifePhotos.add("");
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postDateComment();
            }
        });
        submitComment.setVisibility(View.VISIBLE);

        // Each star handler sets rate and fills stars two to N while clearing the rest. Tapping
        // the fourth star, for example, gives rate 4 with stars two to four filled and star five
        // empty. Only the first star's handler touches ivStarOne.
        ivStarOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate = 1;
                ivStarOne.setImageResource(R.mipmap.star_yes);
                ivStarTwo.setImageResource(R.mipmap.star_no);
                ivStarThree.setImageResource(R.mipmap.star_no);
                ivStarFour.setImageResource(R.mipmap.star_no);
                ivStarFive.setImageResource(R.mipmap.star_no);
            }
        });
        starTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate = 2;
                ivStarTwo.setImageResource(R.mipmap.star_yes);
                ivStarThree.setImageResource(R.mipmap.star_no);
                ivStarFour.setImageResource(R.mipmap.star_no);
                ivStarFive.setImageResource(R.mipmap.star_no);
            }
        });
        starThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate = 3;
                ivStarTwo.setImageResource(R.mipmap.star_yes);
                ivStarThree.setImageResource(R.mipmap.star_yes);
                ivStarFour.setImageResource(R.mipmap.star_no);
                ivStarFive.setImageResource(R.mipmap.star_no);
            }
        });
        starFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate = 4;
                ivStarTwo.setImageResource(R.mipmap.star_yes);
                ivStarThree.setImageResource(R.mipmap.star_yes);
                ivStarFour.setImageResource(R.mipmap.star_yes);
                ivStarFive.setImageResource(R.mipmap.star_no);
            }
        });
        starFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate = 5;
                ivStarTwo.setImageResource(R.mipmap.star_yes);
                ivStarThree.setImageResource(R.mipmap.star_yes);
                ivStarFour.setImageResource(R.mipmap.star_yes);
                ivStarFive.setImageResource(R.mipmap.star_yes);
            }
        });


        // A three-column grid, so nine photos fill three rows.
        profilePhoto.setLayoutManager(new GridLayoutManager(this, 3));

        lpea = new PhotoUpAdapter(R.layout.item_fabupic, lifePhotos);


        profilePhoto.addItemDecoration(new SpaceItemDecoration(10));
        // The callback gets basePhotos.size(), which is 0 here because no photo has been picked
        // yet.
        itemDragAndSwipeCallback = new CustomItemDragCallback(lpea, basePhotos.size());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(profilePhoto);

        // Dragging starts from the photo view riv_lifephoto; the drag listener then keeps the two
        // parallel lists in the same order.
        lpea.enableDragItem(itemTouchHelper, R.id.riv_lifephoto, true);
        lpea.setOnItemDragListener(onItemDragListener);

        profilePhoto.setAdapter(lpea);
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.riv_lifephoto:
                        // The last position is the add tile only while fewer than nine photos
                        // exist. With 3 photos, lifePhotos has 4 entries, so tapping index 3 opens
                        // the picker with room for 9 - 3 = 6. At nine photos the tile is gone, and
                        // the last cell is a real photo that opens the preview instead.
                        if (position == lifePhotos.size() - 1) {
                            if (basePhotos.size() < 9) {
                                selectLifePhoto(9 - basePhotos.size());
                            } else {
                                ImagePreview
                                        .getInstance()
                                        .setContext(DateCommentAddActivity.this)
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
                        } else {
                            ImagePreview
                                    .getInstance()
                                    .setContext(DateCommentAddActivity.this)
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
                    // Removes the photo at the same index from all three lists. If the count drops
                    // from 9 to 8, the add tile removed at nine photos is appended again.
                    case R.id.rl_photo_delete:
                        itemDragAndSwipeCallback.removeItem(1);
                        imageInfoList.remove(position);
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        if (basePhotos.size() == 8) {
                            lifePhotos.add("");
                        }
                        lpea.notifyDataSetChanged();
                        break;
                }
            }
        });
        aviDateComment.smoothToHide();
    }

    @Override
    public void initData() {

    }

    /**
     * Only drag moves need work; the start and end callbacks are empty.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            // The adapter has already swapped lifePhotos; the other lists follow so the upload
            // order matches the on-screen order.
            java.util.Collections.swap(imageInfoList, from, to);
            java.util.Collections.swap(basePhotos, from, to);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    //*********************************************************生活照*******************************************************************************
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
        // The base class runs first, then each returned image is added.
        super.takeSuccess(result);

        for (int i = 0; i < result.getImages().size(); i++) {
            // The original path is used both for display and for building the upload string.
            String compressPath = result.getImages().get(i).getOriginalPath();
            basePhotos.add(CommonUtils.bitmapToString(compressPath));
            itemDragAndSwipeCallback.addItem(1);
            // Inserts at lifePhotos.size() - 1, the slot of the add tile, so each new photo lands
            // just before it and the tile stays last.
            lpea.addData(lifePhotos.size() - 1, compressPath);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(compressPath);
            // The thumbnail URL is the same path with "-1200" appended.
            imageInfo.setThumbnailUrl(compressPath + "-1200");
            imageInfoList.add(imageInfo);
        }
        // Once nine photos exist, the trailing add tile is dropped so no more can be requested;
        // the delete handler re-adds it at eight.
        if (basePhotos.size() >= 9) {
            lpea.remove(lifePhotos.size() - 1);
        }
    }

    /**
     * Makes TakePhoto use its own gallery screen and its image-correction option for the pick that
     * follows.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * 裁剪参数
     *
     * @return
     */
    private CropOptions getCropOptions() {
        // Leaves TakePhoto's own crop tool off for the camera capture.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * 评价图片选择
     */
    private void selectLifePhoto(final int pic_count) {
        // The bottom sheet offers a camera capture with cropping or a multi-pick from the gallery.
        // pic_count is the number of free slots, 9 minus the photos already picked, and it caps
        // the gallery pick.
        final SheetDialog sheetDialog = new SheetDialog(DateCommentAddActivity.this, "取消").builder();
        sheetDialog.setTitle("选择图片来源");
        sheetDialog.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The camera writes to a timestamped file under the external storage "/temp"
                // folder; missing parent folders are created first so the capture has somewhere to
                // write.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                TakePhoto takePhoto = getTakePhoto();
                configTakePhotoOption(takePhoto);
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
            }
        }).addSheetItem("相册选择", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                TakePhoto takePhoto = getTakePhoto();
                configTakePhotoOption(takePhoto);
                // Results come back through takeSuccess, takeFail or takeCancel.
                takePhoto.onPickMultiple(pic_count);
            }
        }).show();
    }

    private void postDateComment() {
        aviDateComment.smoothToShow();
        // Stays empty when no photo is attached.
        String profilePhotos = "";
        if (basePhotos.size() > 0) {
            StringBuilder imgPhotos = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                // Joins the upload strings with "&" and then cuts the final separator: ["a","b"]
                // builds "a&b&" and sends "a&b".
                imgPhotos.append(basePhotos.get(i)).append("&");
            }
            profilePhotos = imgPhotos.toString().substring(0, imgPhotos.length() - 1);
        }


        // The token is "Bearer " plus EnctyUtils.getSign of the stored user_id, which defaults to
        // "". datingId and signupType come from the launching intent; rate, the constant 1 and the
        // comment text follow.
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .postDateComment(
                        HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        getIntent().getStringExtra("datingId"), getIntent().getStringExtra("signupType"), profilePhotos,
                        rate, 1, commentContent.getText().toString())
                .subscribeOn(Schedulers.io())//发送网络请求是在新的线程中
                .observeOn(AndroidSchedulers.mainThread())//接收服务器数据是在主线程中
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The spinner is hidden before parsing, so a body that cannot be read or
                        // parsed still clears it; such errors are only printed.
                        aviDateComment.smoothToHide();
                        try {
                            String json = new String(responseBody.bytes());
                            Log.e("33", "评价约会成功:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            // The code field is compared as a string. On "200", listeners get
                            // updateCityMatchRecord before the screen closes; otherwise the
                            // server's message is shown and the form stays open for another try.
                            if ("200".equals(code)) {
                                EventBus.getDefault().post(new updateCityMatchRecord());
                                showToastMsg("评价成功!");
                                finish();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures hide the spinner and show the exception text.
                        aviDateComment.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}

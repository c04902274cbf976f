/*
 * Collects a rating for a date and posts it to the server: a like or dislike choice, a one-to-five
 * star score, free text and up to nine photos. initView wires all listeners and builds a
 * three-column photo grid. The grid's list keeps an empty-string tile at the end for adding photos
 * while fewer than nine are chosen. takeSuccess keeps three parallel lists in step: displayed
 * paths, encoded strings for upload and preview entries; deletes and drags update all three by the
 * same index. postDateComment joins the encoded strings and, on a "200" reply, broadcasts
 * updateCityMatchRecord and closes the screen.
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
import android.widget.LinearLayout;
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
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each bound view below is assigned by ButterKnife.bind in initView, so these fields are null
 * before that call.
 */
public class DateCommentActivity extends BaseAppTakeActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.submit_comment)
    RelativeLayout submitComment;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.comment_feelgood_btn)
    ImageView commentFeelgoodBtn;
    @BindView(R.id.comment_feelgood)
    LinearLayout commentFeelgood;
    @BindView(R.id.comment_feelbad_btn)
    ImageView commentFeelbadBtn;
    @BindView(R.id.comment_feelbad)
    LinearLayout commentFeelbad;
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
     * Friend choice sent with the comment: 1 after tapping the feel-good row, 0 after the feel-bad
     * row; starts at 1, the same value the feel-good row sets.
     */
    private int isAddFri = 1;
    /**
     * Star score sent with the comment, set to 1 through 5 by the star taps; starts at 1.
     */
    private int rate = 1;

    /**
     * Paths shown in the grid. While fewer than nine photos are chosen the list ends with one ""
     * entry that acts as the add tile, so its size is the photo count plus one, or exactly nine
     * when full.
     */
    private List<String> lifePhotos;
    /**
     * Indexes match lifePhotos and imageInfoList for every real photo; its size is the photo count
     * used for the nine-photo limit.
     */
    private List<String> basePhotos; //编码后待上传的图片集合

    private CustomItemDragCallback itemDragAndSwipeCallback;
    private PhotoUpAdapter lpea;
    /**
     * Preview entries for ImagePreview, one per real photo, in the same order as basePhotos.
     */
    private List<ImageInfo> imageInfoList;

    @Override
    public void setRes() {
        res = R.layout.activity_date_comment;
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (mImmersionBar != null) {
            // Skipped when mImmersionBar is null, so the screen then keeps the default status bar.
            mImmersionBar.keyboardEnable(true).statusBarColor(R.color.white).statusBarDarkFont(true).titleBar(toolbarCitymatch).init();
        }
        toolbarTitle.setText("评价");

        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        imageInfoList = new ArrayList<>();
        // Seeds the add tile, so an empty grid still shows one item at index 0 that opens the
        // picker.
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

        commentFeelgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feel-good and feel-bad act as a two-way radio: each sets isAddFri and swaps both
                // icons.
                isAddFri = 1;
                commentFeelbadBtn.setImageResource(R.mipmap.radio_select_no);
                commentFeelgoodBtn.setImageResource(R.mipmap.radio_select_yes);
            }
        });
        commentFeelbad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddFri = 0;
                commentFeelgoodBtn.setImageResource(R.mipmap.radio_select_no);
                commentFeelbadBtn.setImageResource(R.mipmap.radio_select_yes);
            }
        });

        ivStarOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Star one is an ImageView with its own listener; it resets the score to 1 and
                // turns stars two to five off.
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
                // Stars two to five each set rate to their own number and light every star up to
                // it. For example, tapping the fourth gives rate 4, with stars two to four lit and
                // five off.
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

        //照片---------------------------------------------------------------------------
        profilePhoto.setLayoutManager(new GridLayoutManager(this, 3));

        lpea = new PhotoUpAdapter(R.layout.item_fabupic, lifePhotos);
        profilePhoto.addItemDecoration(new SpaceItemDecoration(10));

        // Built while basePhotos is still empty, so it starts from a count of 0; takeSuccess and
        // the delete handler then call addItem(1) and removeItem(1) once per photo.
        itemDragAndSwipeCallback = new CustomItemDragCallback(lpea, basePhotos.size());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(profilePhoto);

        // 开启拖拽
        lpea.enableDragItem(itemTouchHelper, R.id.riv_lifephoto, true);
        // The drag listener reorders basePhotos and imageInfoList to follow the grid during a
        // drag.
        lpea.setOnItemDragListener(onItemDragListener);

        profilePhoto.setAdapter(lpea);
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_photo_delete: {//删除照片
                        // Removes the tapped photo from all three lists at the same position so
                        // the lists stay aligned.
                        itemDragAndSwipeCallback.removeItem(1);
                        imageInfoList.remove(position);
                        lifePhotos.remove(position);
                        basePhotos.remove(position);

                        // A size of 8 after removal means there were nine photos and no add tile,
                        // so the tile is appended again; deleting one of nine leaves eight photos
                        // plus the "" tile. With fewer photos the tile is still present and
                        // nothing is added.
                        if (basePhotos.size() == 8) {
                            lifePhotos.add("");
                        }
                        lpea.notifyDataSetChanged();
                    }
                    break;
                    case R.id.riv_lifephoto: {
                        // The last position is the add tile only while fewer than nine photos
                        // exist. With three photos the tile sits at index 3, and
                        // selectLifePhoto(6) limits the picker to six more.
                        if (position == lifePhotos.size() - 1) {//添加图片
                            if (basePhotos.size() < 9) {
                                selectLifePhoto(9 - basePhotos.size());
                            } else {
                                // With nine photos there is no tile, so a tap on the last item
                                // previews that photo instead.
                                ImagePreview
                                        .getInstance()
                                        .setContext(DateCommentActivity.this)
                                        .setIndex(position)
                                        .setImageInfoList(imageInfoList)
                                        .setShowDownButton(true)               //是否显示保存到本地的按钮
                                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                        .setFolderName("vcimgdowwnload")
                                        .setScaleLevel(1, 3, 5)
                                        .setZoomTransitionDuration(300)
                                        .setEnableDragClose(true)
                                        .start();
                            }
                        } else {

                            // Any other position is a real photo and opens the full-screen preview
                            // at that index in imageInfoList.
                            ImagePreview
                                    .getInstance()
                                    .setContext(DateCommentActivity.this)
                                    .setIndex(position)
                                    .setImageInfoList(imageInfoList)
                                    .setShowDownButton(true)               //是否显示保存到本地的按钮
                                    .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                    .setFolderName("vcimgdowwnload")
                                    .setScaleLevel(1, 3, 5)
                                    .setZoomTransitionDuration(300)
                                    .setEnableDragClose(true)
                                    .start();
                        }
                    }
                    break;
                }
            }
        });
        aviDateComment.smoothToHide();
    }

    @Override
    public void initData() {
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
        // Each selected image is added to all three lists. Because the insert index is
        // lifePhotos.size() - 1, new paths land just before the trailing add tile.
        for (int i = 0; i < result.getImages().size(); i++) {
            String photo = result.getImages().get(i).getOriginalPath();
            // Encodes the file at once, so the upload later sends these strings rather than the
            // paths.
            basePhotos.add(CommonUtils.bitmapToString(photo));
            itemDragAndSwipeCallback.addItem(1);
            lpea.addData(lifePhotos.size() - 1, photo);

            ImageInfo imgInfo = new ImageInfo();
            imgInfo.setOriginUrl(photo);
            // The thumbnail URL is the local path with "-1200" appended; the origin URL is the
            // bare path.
            imgInfo.setThumbnailUrl(photo.concat("-1200"));
            imageInfoList.add(imgInfo);
        }
        // Once nine photos are held, the last grid item, which is the add tile, is removed so no
        // more can be added; the delete handler restores it.
        if (basePhotos.size() >= 9) {
            lpea.remove(lifePhotos.size() - 1);
        }
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Turns on TakePhoto's own gallery and image correction for both the camera and the
        // gallery branches.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Returns crop options with TakePhoto's own cropper turned off; only the camera branch
        // uses them.
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * 多张上传选择图片
     *
     * @param maxSize 相册最多可选的张数
     */
    private void selectLifePhoto(int maxSize) {
        // Offers camera or gallery. maxSize is the number of free slots, 9 minus the photos
        // already chosen, and it caps only the gallery pick.
        SheetDialog dialog = new SheetDialog(this, "取消")
                .builder();
        dialog.setTitle("选择图片来源");
        dialog.addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Each capture writes to a new file named by the current time in
                                // milliseconds under temp on external storage; the folder is
                                // created first if it is missing.
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" +
                                        System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                // The capture goes to this file Uri and is then cropped with
                                // getCropOptions.
                                Uri imageUri = Uri.fromFile(file);
                                TakePhoto takePhoto = getTakePhoto();
                                configTakePhotoOption(takePhoto);
                                /** 拍照后裁剪 */
                                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                            }
                        })
                .addSheetItem("相册选择", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" +
                                        System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                TakePhoto takePhoto = getTakePhoto();
                                configTakePhotoOption(takePhoto);
                                /** 选择多张照片 */
                                takePhoto.onPickMultiple(maxSize);
                            }
                        }).show();
    }

    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            // Swaps from and to in the parallel lists on every move step, so after a drag the
            // upload order and the preview order match the grid.
            Collections.swap(basePhotos, from, to);
            Collections.swap(imageInfoList, from, to);
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };


    /**
     * 发表评价:
     */
    private void postDateComment() {
        // The spinner is hidden again in onNext and onError.
        aviDateComment.smoothToShow();
        // Stays "" when no photo is chosen, so the request then sends an empty image field.
        String imgUrls = "";
        if (basePhotos.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                sb.append(basePhotos.get(i));
                sb.append("&");
            }
            // Drops the trailing separator: two photos "a" and "b" give "a&b&", which is cut to
            // "a&b".
            imgUrls = sb.toString().substring(0, sb.length() - 1);
        }
        // The header is "Bearer " plus a sign made from the stored user_id, or from "" if none is
        // stored. datingId and signupType are passed through from the starting Intent. The call
        // runs on an IO thread and results arrive on the main thread.
        RetrofitServiceManager
                .getInstance()
                .create(CityMatch_Interface.class)
                .postDateComment(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        getIntent().getStringExtra("datingId")
                        , getIntent().getStringExtra("signupType")
                        , imgUrls
                        , rate
                        , isAddFri
                        , commentContent.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        aviDateComment.smoothToHide();
                        try {
                            // The body is read once as a string, logged, then parsed as JSON.
                            String resString = new String(responseBody.bytes());
                            Log.e("33","评价约会成功:" + resString);
                            JSONObject json = new JSONObject(resString);
                            // The code field is compared as text, so both a numeric 200 and the
                            // string "200" count as success.
                            if ("200".equals(json.get("code").toString())) {
                                // Posts updateCityMatchRecord before finishing so subscribers
                                // elsewhere learn the comment was saved.
                                EventBus.getDefault().post(new updateCityMatchRecord());
                                showToastMsg("评价成功!");
                                finish();
                            } else {
                                // On any other code the server's message is shown and the screen
                                // stays open for another attempt.
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure is only printed; the spinner was already
                            // hidden at the start of onNext.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviDateComment.smoothToHide();
                        // Network or HTTP failures show the raw exception text.
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

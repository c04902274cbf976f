/*
 * Lets the user edit a text contact ID and pick a QR-code image, then uploads both to the server.
 * initView fills the text field and image from the "mineWeiChat" and "mineWeixin" intent extras
 * and wires the back, picker and save buttons. The picker opens a sheet that starts a camera or
 * gallery pick through TakePhoto, and takeSuccess stores the chosen path in selectPic and shows
 * it. Save checks that both values are non-empty, then postWeixin sends them off the main thread;
 * on code 200 it posts an UpdateProfileName event of type 5 carrying the new text and closes the
 * screen.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppTakeActivity;
import com.calvoria.ThireteenFriend.event.UpdateProfileName;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.ui.SheetDialog.SheetDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadMineWeiActivity extends BaseAppTakeActivity {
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
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.et_edit_userwei)
    EditText etEditUserwei;
    @BindView(R.id.rl_loc)
    LinearLayout rlLoc;
    @BindView(R.id.rl_upload)
    RelativeLayout rl_upload;
    @BindView(R.id.iv_add_weixin)
    ImageView ivAddWeixin;
    @BindView(R.id.avi_edit_tag)
    AVLoadingIndicatorView aviEditTag;

    /**
     * Path or URL of the QR image, shared by initView, takeSuccess, the save check and postWeixin;
     * the save check treats "" as no image chosen.
     */
    private String selectPic = "";


    /**
     * Chooses the screen layout by writing its id into the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_upload_weixin;
    }

    @Override
    public void initView() {
        // Must run before any view is used, because every @BindView field stays null until the
        // generated binding fills it.
        ButterKnife.bind(this);
        // The immersion bar is styled only when the base class supplies one.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("上传联系方式");
        selectPic=getIntent().getStringExtra("mineWeixin");
        // Glide shows the default image while the existing QR image loads, and keeps it if loading
        // fails.
        GlideApp.with(UploadMineWeiActivity.this)
                .load(selectPic)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(ivAddWeixin);
        etEditUserwei.setText(getIntent().getStringExtra("mineWeiChat"));
        // Puts the caret after the prefilled text; for "abc" the length is 3, so the caret lands
        // after "c".
        etEditUserwei.setSelection(getIntent().getStringExtra("mineWeiChat").length());
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectWeixin();
            }
        });


        tvSubmitComment.setText("保存");
        tvSubmitComment.setTextColor(Color.parseColor("#333333"));
        // Hides the keyboard, then checks the text before the image, so when both are empty only
        // the text message appears; the upload starts only when both are set.
        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideSoftInput(UploadMineWeiActivity.this, etEditUserwei);
                if (etEditUserwei.getText().toString().equals("")) {
                    showToastMsg("微信号不能为空");
                } else if (selectPic.equals("")) {
                    showToastMsg("微信二维码不能为空");
                } else {
                    postWeixin();
                }
            }
        });
        // The save button is shown and the spinner hidden at start; the spinner comes back only
        // while postWeixin runs.
        submitComment.setVisibility(View.VISIBLE);
        aviEditTag.smoothToHide();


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

    /**
     * Only the first returned image's original path is kept; later, at upload time, bitmapToString
     * encodes the file at this path.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        selectPic = result.getImages().get(0).getOriginalPath();
        GlideApp.with(UploadMineWeiActivity.this)
                .load(selectPic)
                .into(ivAddWeixin);
    }

    /**
     * Uses the library's own gallery and corrects the rotation of camera shots; it runs before
     * each pick so the options apply to that request.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);//使用自带相册
        builder.setCorrectImage(true);//纠正拍照的照片旋转角度
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Builds crop options that turn off the library's own crop tool.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);//不使用自带裁剪工具
        return builder.create();
    }

    /**
     * The pick result does not come back here; the library reports it through takeSuccess,
     * takeFail or takeCancel.
     */
    private void selectWeixin() {
        SheetDialog sheetDialog = new SheetDialog(this, "取消")
                .builder();
        sheetDialog.setTitle("选择图片来源");

        sheetDialog
                .addSheetItem("相机拍摄", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The photo goes to a jpg named by the current milliseconds under
                                // a temp folder in external storage, so successive shots get
                                // different names; the folder is created first so the capture has
                                // somewhere to write.
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                Uri imageUri = Uri.fromFile(file);
                                TakePhoto mTakePhoto = getTakePhoto();
                                configTakePhotoOption(mTakePhoto);
                                mTakePhoto.onPickFromCapture(imageUri);//拍照获取图片
                            }
                        })
                .addSheetItem("相册选择", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                Uri.fromFile(file);
                                TakePhoto mTakePhoto = getTakePhoto();
                                configTakePhotoOption(mTakePhoto);
                                // A gallery pick reaches takeSuccess the same way a camera shot
                                // does.
                                mTakePhoto.onPickFromGallery();//从相册中获取
                            }
                        })
                .show();
    }

    /**
     * Shows the spinner and builds the request from a header constant, a bearer value signed from
     * the stored user_id ("" if none is stored), the typed text and the encoded image. The image
     * is encoded while the request is built, so that work runs on the calling thread; only the
     * network call runs on the io scheduler.
     */
    private void postWeixin() {
        aviEditTag.smoothToShow();
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance();
        // 得到需要调用的接口
        User_Interface api = manager.create(User_Interface.class);
        Observable<ResponseBody> call = api.postMineWei(
                HeaderConfig.system,
                "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                etEditUserwei.getText().toString(),
                CommonUtils.bitmapToString(selectPic));
        call.subscribeOn(Schedulers.io())                // 在io线程执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程处理结果
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // The spinner is hidden before parsing, so it stops whichever branch
                        // follows.
                        aviEditTag.smoothToHide();
                        String res = null;
                        try {
                            res = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(res);
                            // The code is first compared as the string "200". The body is then
                            // parsed again with Gson, the server message is shown, and success is
                            // decided by the numeric code.
                            if ("200".equals(
                                    jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                ComCallBack responses = gson.fromJson(res, ComCallBack.class);
                                showToastMsg(responses.getMessage());
                                if(responses.getCode()==200){
                                    UpdateProfileName event=new UpdateProfileName();
                                    // Type 5 with the new text lets subscribers update the shown
                                    // value before this screen closes.
                                    event.setType(5);
                                    event.setName(etEditUserwei.getText().toString());
                                    EventBus.getDefault().post(event);
                                    UploadMineWeiActivity.this.finish();
                                }
                            }else{
                                // For any other code, the server's "message" field is shown as is.
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            // An unreadable body, invalid JSON or a missing "code" or "message"
                            // key ends here, and the exception text is shown.
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network and HTTP failures also hide the spinner, then show the error
                        // text.
                        aviEditTag.smoothToHide();
                        CommonUtils.ToastMessage(UploadMineWeiActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}

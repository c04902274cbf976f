/*
 * Builds a bottom sheet for one city-matching entry. It has a row of six share targets and a
 * second row of actions that depends on whether the current user owns the entry. Callers construct
 * it with a context, the host activity and the entry data, then must call builder() before
 * setCancelable, setCanceledOnTouchOutside or show, because the Dialog field is only created
 * there. Share taps build a web card from the entry and hand it to a Umeng ShareAction, whose
 * outcome is reported through shareListener. The owner gets a confirmed delete, others get report
 * or block, and both requests post refreshDate and finish the host activity on a 200 code.
 */
package com.calvoria.ThireteenFriend.ui.SheetDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.bean.CityMatchDetail;
import com.calvoria.ThireteenFriend.event.refreshDate;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareCityMatchDialog {
    /**
     * Used for inflating, Glide icon loads, share thumbnails and the stored user id in the report
     * link; mActivity handles item inflation, share actions, the clipboard, toasts and finish().
     */
    private Context context;
    /**
     * Stays null until builder() runs; every item listener dismisses it first, which works because
     * clicks can only happen after the sheet is shown.
     */
    private Dialog dialog;
    /**
     * Captured once in the constructor only so builder() can stretch the sheet to the screen
     * width.
     */
    private Display display;
    LinearLayout ll_share;
    LinearLayout ll_other;
    TextView cancle_btn;
    private Activity mActivity;
    /**
     * The entry whose id, avatar, stats, description and owner id feed every share card, link and
     * request; it is never modified here.
     */
    CityMatchDetail.DataBean fdcb;

    public ShareCityMatchDialog(Context context, Activity activity, CityMatchDetail.DataBean fdcb) {
        this.context = context;
        this.mActivity = activity;
        this.fdcb = fdcb;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ShareCityMatchDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.sheetdia_share, null);
        // Forces the root view to at least the full display width so the bottom sheet spans the
        // screen even when its content is narrower.
        view.setMinimumWidth(display.getWidth());


        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);

        cancle_btn = (TextView) view.findViewById(R.id.cancle_btn);

        // The image and title arrays are parallel: index i supplies both the icon and the label,
        // and i is also the code the click handler switches on. Reordering one array alone
        // mislabels buttons, and reordering both changes which platform each position reaches.
        int[] image = {R.mipmap.ic_share_weixin, R.mipmap.ic_share_circle, R.mipmap.ic_share_sina, R.mipmap.ic_share_qq, R.mipmap.ic_share_zone, R.mipmap.ic_share_copy};
        String[] title = {"微信", "朋友圈", "微博", "QQ好友", "QQ空间", "复制链接"};
        LayoutInflater mInflater = mActivity.getLayoutInflater();
        for (int i = 0; i < image.length; i++) {
            View view_item = mInflater.inflate(R.layout.item_sheet_share, ll_share, false);
            ImageView item_img = (ImageView) view_item.findViewById(R.id.share_img);
            TextView item_tit = (TextView) view_item.findViewById(R.id.share_tit);

            item_img.requestLayout();
            // When the activity is destroyed or finishing, the Glide load is skipped; the item
            // still gets its label and listener, only its icon stays empty.
            if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            } else {
                Glide.with(context).load(image[i]).into(item_img);
            }


            item_tit.setText(title[i]);
            ll_share.addView(view_item);
            // The loop index is stored as a string in the content description and read back on
            // click to pick the target, e.g. i = 4 becomes "4" and shares to QZONE.
            item_img.setContentDescription("" + i);
            item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the sheet before acting so it is already gone when the platform
                    // share screen or toast appears.
                    dialog.dismiss();
                    if ((v.getContentDescription()).equals("0")) {
                        UMImage image;
                        // Thumbnail choice: the avatar URL when it is non-null and non-empty,
                        // otherwise the bundled logo; null is tested first so equals("") is never
                        // called on null.
                        if (fdcb.getAvatar() != null) {
                            if (fdcb.getAvatar().equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                            } else {
                                image = new UMImage(context, fdcb.getAvatar());//网络图片
                            }
                        } else
                            image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                        // The share link carries only the entry id as a query parameter; the same
                        // link is what index 5 copies to the clipboard.
                        UMWeb web = new UMWeb("http://web.datingapp.example/service/share-city-matching-view?id=" + fdcb.getId());
                        // The title joins age, height and weight with their unit suffixes, then
                        // the city text, e.g. age 25, height 170, weight 55 yields a title
                        // containing 25岁 170cm 55kg.
                        web.setTitle("【同城匹配】" + fdcb.getAge() + "岁 " + fdcb.getHeight() + "cm " + fdcb.getWeight() + "kg 约会城市：" + fdcb.getCityTxt() + " 点击报名 ");//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(fdcb.getDescription());//描述
                        // Index 0 sends the card to a WeChat chat; the result comes back through
                        // shareListener.
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    } else if ((v.getContentDescription()).equals("1")) {
                        // Index 1 builds the same card as index 0; only the platform differs
                        // (WEIXIN_CIRCLE).
                        UMImage image;
                        if (fdcb.getAvatar() != null) {
                            if (fdcb.getAvatar().equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                            } else {
                                image = new UMImage(context, fdcb.getAvatar());//网络图片
                            }
                        } else
                            image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                        UMWeb web = new UMWeb("http://web.datingapp.example/service/share-city-matching-view?id=" + fdcb.getId());
                        web.setTitle("【同城匹配】" + fdcb.getAge() + "岁 " + fdcb.getHeight() + "cm " + fdcb.getWeight() + "kg 约会城市：" + fdcb.getCityTxt() + " 点击报名 ");//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(fdcb.getDescription());//描述
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)//分享内容
                                .setCallback(shareListener)//回调监听器
                                .share();
                    } else if ((v.getContentDescription()).equals("2")) {
                        // Index 2 builds the same card and sends it to SINA.
                        UMImage image;
                        if (fdcb.getAvatar() != null) {
                            if (fdcb.getAvatar().equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                            } else {
                                image = new UMImage(context, fdcb.getAvatar());//网络图片
                            }
                        } else
                            image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                        UMWeb web = new UMWeb("http://web.datingapp.example/service/share-city-matching-view?id=" + fdcb.getId());
                        web.setTitle("【同城匹配】" + fdcb.getAge() + "岁 " + fdcb.getHeight() + "cm " + fdcb.getWeight() + "kg 约会城市：" + fdcb.getCityTxt() + " 点击报名 ");//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(fdcb.getDescription());//描述
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    } else if ((v.getContentDescription()).equals("3")) {
                        // Index 3 builds the same card and sends it to QQ.
                        UMImage image;
                        if (fdcb.getAvatar() != null) {
                            if (fdcb.getAvatar().equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                            } else {
                                image = new UMImage(context, fdcb.getAvatar());//网络图片
                            }
                        } else
                            image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                        UMWeb web = new UMWeb("http://web.datingapp.example/service/share-city-matching-view?id=" + fdcb.getId());
                        web.setTitle("【同城匹配】" + fdcb.getAge() + "岁 " + fdcb.getHeight() + "cm " + fdcb.getWeight() + "kg 约会城市：" + fdcb.getCityTxt() + " 点击报名 ");//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(fdcb.getDescription());//描述
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    } else if ((v.getContentDescription()).equals("4")) {
                        // Index 4 builds the same card and sends it to QZONE.
                        UMImage image;
                        if (fdcb.getAvatar() != null) {
                            if (fdcb.getAvatar().equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                            } else {
                                image = new UMImage(context, fdcb.getAvatar());//网络图片
                            }
                        } else
                            image = new UMImage(context, R.mipmap.thirlogoadd);//资源文件
                        UMWeb web = new UMWeb("http://web.datingapp.example/service/share-city-matching-view?id=" + fdcb.getId());
                        web.setTitle("【同城匹配】" + fdcb.getAge() + "岁 " + fdcb.getHeight() + "cm " + fdcb.getWeight() + "kg 约会城市：" + fdcb.getCityTxt() + " 点击报名 ");//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(fdcb.getDescription());//描述
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    } else {
                        // Any other code, which in this loop is only "5", copies the share link as
                        // plain text through the legacy ClipboardManager.setText instead of
                        // sharing, then confirms with a long toast.
                        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText("http://web.datingapp.example/service/share-city-matching-view?id=" + fdcb.getId());
                        Toast.makeText(mActivity, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        // Ownership test: the entry's user_id is compared with the stored user_id, which defaults
        // to an empty string when none is saved. A match shows a single delete action, otherwise
        // report and block are shown.
        if (fdcb.getUser_id().equals(PreferencesUtils.getString(mActivity, "user_id", ""))) {
            View view_item = mActivity.getLayoutInflater().inflate(R.layout.item_sheet_share, ll_other, false);
            ImageView item_img = (ImageView) view_item.findViewById(R.id.share_img);
            TextView item_tit = (TextView) view_item.findViewById(R.id.share_tit);
            item_img.requestLayout();
            // The same destroyed-or-finishing guard as the share row; only the icon load is
            // skipped.
            if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            } else {
                Glide.with(mActivity).load(R.mipmap.ic_other_del).into(item_img);
            }

            item_tit.setText("删除");
            ll_other.addView(view_item);
            // Delete never runs directly from the sheet; it first goes through the confirmation
            // dialog in showDelThread.
            item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showDelThread();
                }
            });
        } else {
            // Parallel arrays again; the loop bound of 2 below matches their length, so adding an
            // action means changing both arrays and the bound.
            int[] imageother = {R.mipmap.ic_other_jubao, R.mipmap.buganxingqu};
            String[] tittleother = {"举报", "屏蔽"};
            LayoutInflater mInflaterother = mActivity.getLayoutInflater();
            for (int i = 0; i < 2; i++) {
                View view_item = mInflaterother.inflate(R.layout.item_sheet_share, ll_other, false);
                ImageView item_img = (ImageView) view_item.findViewById(R.id.share_img);
                TextView item_tit = (TextView) view_item.findViewById(R.id.share_tit);
                item_img.requestLayout();
                if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                } else {
                    Glide.with(mActivity).load(imageother[i]).into(item_img);
                }
                item_tit.setText(tittleother[i]);
                ll_other.addView(view_item);
                // As in the share row, the index becomes the click code: "0" is report, anything
                // else is block.
                item_img.setContentDescription("" + i);
                item_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if ((v.getContentDescription()).equals("0")) {
                            // Report opens CommonWebActivity with a url extra built from the
                            // stored user id (defaulting to "0" here, unlike the empty default in
                            // the ownership test) and the entry id.
                            mActivity.startActivity(new Intent(mActivity, CommonWebActivity.class).putExtra("url",
                                    "http://web.datingapp.example/app-web/city-matching-report?user_id=" + PreferencesUtils.getString(context, "user_id", "0") + "&matching_id=" + fdcb.getId()));
                        } else {
                            // Block sends its request immediately, without a confirmation step.
                            postAvoidCity();
                        }
                    }
                });
            }
        }

        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.S_SheetDialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with zero x and y offsets pins the sheet flush against the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * Valid only after builder(), since dialog is null until then.
     */
    public ShareCityMatchDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Same precondition as setCancelable: builder() must have run first.
     */
    public ShareCityMatchDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Same precondition: builder() must have run, or dialog is still null.
     */
    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    //分享回调接口
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            CommonUtils.ToastMessage(mActivity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the throwable's message so the platform's reason is visible to the user.
            CommonUtils.ToastMessage(mActivity, "分享失败 " + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.ToastMessage(mActivity, "分享已取消");
        }
    };

    /**
     * Asks for confirmation before deleting: the positive button starts postDelFind, the negative
     * button sends no request.
     */
    private void showDelThread() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示").setMessage("确定删除该约会吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().cancel();
                postDelFind();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().cancel();
            }
        });
        builder.create().show();
    }

    private void postDelFind() {
        // The entry id is the last path segment, so the request targets exactly the entry this
        // sheet was built for.
        String url = "https://api.datingapp.example/v2/city-matchings/" + fdcb.getId();
        // The request runs on the io scheduler and its callbacks on the main thread, so toasts and
        // finish() touch the UI safely. The Authorization header is "Bearer " plus
        // EnctyUtils.getSign applied to the stored user id.
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .deleteDate(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mActivity, "user_id", "")), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            // Reads the whole body and decodes it with the platform default
                            // charset before JSON parsing.
                            String responses = new String(response.bytes());
                            Log.e("33", "下架约会:" + responses);
                            JSONObject jsonObject = new JSONObject(responses);
                            // The code field is compared through toString, so a numeric 200 and a
                            // string "200" both count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // refreshDate is posted before the activity finishes so other
                                // EventBus subscribers can reload their lists without the removed
                                // entry.
                                EventBus.getDefault().post(new refreshDate());
                                CommonUtils.ToastMessage(mActivity, "下架成功");
                                mActivity.finish();
                            } else {
                                // Any non-200 code shows the server's message field; the sheet is
                                // already dismissed and the activity stays open.
                                CommonUtils.ToastMessage(mActivity, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or HTTP-level failures arrive here rather than in onNext and
                        // are shown prefixed with "error:".
                        CommonUtils.ToastMessage(mActivity, "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Blocks the entry for the current user, passing its id as a call argument with the same
     * signed Bearer header as the delete request.
     */
    private void postAvoidCity() {
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .postAvoidCity(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mActivity, "user_id", "")), fdcb.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String responses = new String(response.bytes());
                            Log.e("33", "屏蔽约会:" + responses);
                            JSONObject jsonObject = new JSONObject(responses);
                            // Success follows the same rule as delete: a code of 200, whether
                            // numeric or string.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Posts refreshDate and finishes the host activity so the blocked
                                // entry is no longer on screen.
                                EventBus.getDefault().post(new refreshDate());
                                CommonUtils.ToastMessage(mActivity, "屏蔽成功");
                                mActivity.finish();
                            } else {
                                CommonUtils.ToastMessage(mActivity, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // As with delete, read or parse failures are only logged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the raw throwable text, without the prefix used by the delete
                        // request.
                        CommonUtils.ToastMessage(mActivity, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Builds and shows a bottom sheet for one thread with six share targets and two moderation
 * actions, and runs whichever action is tapped. The constructor only stores the thread's data.
 * builder() inflates the sheet, creates every item and its tap handler, and only then creates the
 * Dialog, so builder() must run before setCancelable, setCanceledOnTouchOutside or show. Share
 * taps go through a Umeng ShareAction, with shareListener reporting the outcome as toasts. Delete
 * and block taps call the server through Retrofit and RxJava and announce results on EventBus, and
 * every item handler dismisses the sheet before acting.
 */
package com.calvoria.ThireteenFriend.ui.SheetDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.event.FabuSuccessCallBack;
import com.calvoria.ThireteenFriend.event.ThreadDelEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ShareAdvDialog {

    /**
     * Used to inflate the sheet, build the Dialog and load share thumbnails; mActivity is used for
     * the share actions, clipboard and stored preferences, and is finished after a block when type
     * is 1.
     */
    private Context context;
    private Activity mActivity;
    private Dialog dialog;
    /**
     * Default display, read once in the constructor so builder() can stretch the sheet to the
     * screen width.
     */
    private Display display;
    /**
     * Thumbnail source for shares; null and an empty string lead to different fallback icons in
     * the tap handler.
     */
    private String advImg;
    private String advTit;
    private String advCon;
    private String advUrl;
    private String thId;
    /**
     * Owner of the thread, compared with the stored user_id to choose between the delete row and
     * the report row.
     */
    private String thUserid;
    /**
     * Read only when advImg is empty, where "2" selects the voice icon as the share thumbnail.
     */
    private String threadType;
    /**
     * When 1, any block response also finishes mActivity; other values leave it open.
     */
    private int type = 0;
    /**
     * Filled by builder(): ll_share receives the six share items and ll_other the two moderation
     * items.
     */
    LinearLayout ll_share;
    LinearLayout ll_other;
    TextView cancle_btn;

    /**
     * Shared by all five platform shares; it does nothing on start and only reports success,
     * failure with the error message, or cancellation as a toast.
     */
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
            CommonUtils.ToastMessage(mActivity, "分享失败 " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.ToastMessage(mActivity, "分享已取消");
        }
    };

    /**
     * Only stores the arguments and resolves the display; no views or dialog exist until builder()
     * runs, so this object cannot be shown straight after construction.
     */
    public ShareAdvDialog(Context context, Activity activity, String img, String tit, String con, String url, String useId, String threadId, int type, String threadType) {
        this.context = context;
        this.mActivity = activity;
        this.advImg = img;
        this.advTit = tit;
        this.advCon = con;
        this.advUrl = url;
        this.thUserid = useId;
        this.thId = threadId;
        this.type = type;
        this.threadType = threadType;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the sheet, adds the share items and the two moderation items with their tap
     * handlers, then creates the bottom-anchored Dialog and returns this for chaining.
     */
    public ShareAdvDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.sheetdia_share, null);
        // A minimum width equal to the screen width makes the sheet span edge to edge.
        view.setMinimumWidth(display.getWidth());
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        cancle_btn = (TextView) view.findViewById(R.id.cancle_btn);
        // The icon and title arrays are parallel and must keep the same order, because the loop
        // index i picks both and also becomes the tap code tested below, from 0 for WeChat to 5
        // for copy link.
        int[] shareImgRes = new int[]{
                R.mipmap.ic_share_weixin, R.mipmap.ic_share_circle,
                R.mipmap.ic_share_sina, R.mipmap.ic_share_qq,
                R.mipmap.ic_share_zone, R.mipmap.ic_share_copy
        };
        String[] titles = new String[]{
                "微信", "朋友圈", "微博", "QQ好友", "QQ空间", "复制链接"
        };
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // The bound 6 must match the length of both arrays or the lookups go out of range.
        for (int i = 0; i < 6; i++) {
            View shareView = inflater.inflate(R.layout.item_sheet_share, ll_share, false);
            ImageView shareImg1 = (ImageView) shareView.findViewById(R.id.share_img);
            TextView shareTit = shareView.findViewById(R.id.share_tit);
            shareImg1.requestLayout();
            // Glide rejects loads bound to a destroyed activity, so the icon is loaded only while
            // the activity is alive; otherwise the item still appears with its title.
            if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
                Glide.with(context).load(shareImgRes[i]).into(shareImg1);
            }
            shareTit.setText(titles[i]);
            ll_share.addView(shareView);
            // the content description carries the item index read by the click handler
            shareImg1.setContentDescription("" + i);

            shareImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dialog is assigned at the end of builder(), and taps can only arrive after
                    // show(), so the field is set by the time this runs.
                    dialog.dismiss();
                    if (v.getContentDescription().equals("0")) {
                        // Thumbnail choice, repeated identically in every platform branch: null
                        // advImg gives the app logo, a non-empty string is loaded as an image URL,
                        // and an empty string gives the voice icon when threadType is "2" and the
                        // logo otherwise. For example, advImg "" with threadType "2" shares with
                        // ic__voice.
                        UMImage imagelocal;
                        if (advImg == null) {
                            imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            imagelocal = new UMImage(context, advImg);
                        } else {
                            if (threadType.equals("2")) {

                                imagelocal = new UMImage(context, R.mipmap.ic__voice);
                            } else {

                                imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                            }
                        }
                        // The shared card is a web link to advUrl carrying the thread title,
                        // thumbnail and text; only the platform differs between the branches.
                        UMWeb web = new UMWeb(advUrl);
                        web.setTitle(advTit);
                        web.setThumb(imagelocal);
                        web.setDescription(advCon);
                        // Index 0 shares to a WeChat chat.
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    } else if (v.getContentDescription().equals("1")) {
                        UMImage imagelocal;
                        if (advImg == null) {
                            imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            imagelocal = new UMImage(context, advImg);
                        } else {
                            if (threadType.equals("2")) {

                                imagelocal = new UMImage(context, R.mipmap.ic__voice);
                            } else {

                                imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                            }
                        }
                        UMWeb web = new UMWeb(advUrl);
                        web.setTitle(advTit);
                        web.setThumb(imagelocal);
                        web.setDescription(advCon);
                        // Index 1 shares to WeChat Moments.
                        new ShareAction(mActivity)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();

                    } else if (v.getContentDescription().equals("2")) {
                        UMImage imagelocal;
                        if (advImg == null) {
                            imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            imagelocal = new UMImage(context, advImg);
                        } else {
                            if (threadType.equals("2")) {

                                imagelocal = new UMImage(context, R.mipmap.ic__voice);
                            } else {

                                imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                            }
                        }
                        UMWeb web = new UMWeb(advUrl);
                        web.setTitle(advTit);
                        web.setThumb(imagelocal);
                        web.setDescription(advCon);
                        // Index 2 shares to Weibo.
                        new ShareAction(mActivity)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    } else if (v.getContentDescription().equals("3")) {
                        UMImage imagelocal;
                        if (advImg == null) {
                            imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            imagelocal = new UMImage(context, advImg);
                        } else {
                            if (threadType.equals("2")) {

                                imagelocal = new UMImage(context, R.mipmap.ic__voice);
                            } else {

                                imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                            }
                        }
                        UMWeb web = new UMWeb(advUrl);
                        web.setTitle(advTit);
                        web.setThumb(imagelocal);
                        web.setDescription(advCon);
                        // Index 3 shares to a QQ friend.
                        new ShareAction(mActivity)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    } else if (v.getContentDescription().equals("4")) {
                        UMImage imagelocal;
                        if (advImg == null) {
                            imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            imagelocal = new UMImage(context, advImg);
                        } else {
                            if (threadType.equals("2")) {

                                imagelocal = new UMImage(context, R.mipmap.ic__voice);
                            } else {

                                imagelocal = new UMImage(context, R.mipmap.thirlogoadd);
                            }
                        }
                        UMWeb web = new UMWeb(advUrl);
                        web.setTitle(advTit);
                        web.setThumb(imagelocal);
                        web.setDescription(advCon);
                        // Index 4 shares to QQ Zone.
                        new ShareAction(mActivity)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    } else {
                        // Any other code, which in practice is index 5, copies advUrl to the
                        // clipboard instead of sharing, so shareListener is never called and this
                        // toast is the only feedback.
                        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(advUrl);
                        Toast.makeText(mActivity, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        // A viewer whose stored user_id differs from the owner id gets report and block; the owner
        // gets delete and block.
        if (!thUserid.equals(PreferencesUtils.getString(mActivity, "user_id", ""))) {
            // Index 0 is report and index 1 is block, and the tap handler below depends on this
            // order.
            int[] others = new int[]{
                    R.mipmap.ic_other_jubao, R.mipmap.buganxingqu
            };
            String[] titles1 = new String[]{
                    "举报", "屏蔽"
            };
            LayoutInflater inflater1 = mActivity.getLayoutInflater();
            for (int i = 0; i < 2; i++) {
                View shareView = inflater1.inflate(R.layout.item_sheet_share, ll_other, false);
                ImageView shareImg = (ImageView) shareView.findViewById(R.id.share_img);
                TextView shareTit = shareView.findViewById(R.id.share_tit);
                shareImg.requestLayout();
                if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
                    Glide.with(mActivity).load(others[i]).into(shareImg);
                }
                shareTit.setText(titles1[i]);
                ll_other.addView(shareView);
                shareImg.setContentDescription("" + i);
                shareImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (v.getContentDescription().equals("0")) {
                            // Report opens an in-app web page whose query carries the viewer's id,
                            // "0" when none is stored, and the thread id.
                            mActivity.startActivity(new Intent(mActivity, CommonWebActivity.class).putExtra("url", "http://app.example/app-web/thread-report?user_id=" + PreferencesUtils.getString(context, "user_id", "0") + "&thread_id=" + thId));
                        } else {
                            // Block goes straight to the server with no confirmation step.
                            postCloseFind();
                        }
                    }
                });
            }
        } else {
            // The same two-item row as above, but here index 0 is delete.
            int[] others = new int[]{
                    R.mipmap.ic_other_del, R.mipmap.buganxingqu
            };
            String[] titles1 = new String[]{
                    "删除", "屏蔽"
            };
            LayoutInflater inflater1 = mActivity.getLayoutInflater();
            for (int i = 0; i < 2; i++) {
                View shareView = inflater1.inflate(R.layout.item_sheet_share, ll_other, false);
                ImageView shareImg = (ImageView) shareView.findViewById(R.id.share_img);
                TextView shareTit = shareView.findViewById(R.id.share_tit);
                shareImg.requestLayout();
                if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
                    Glide.with(mActivity).load(others[i]).into(shareImg);
                }
                shareTit.setText(titles1[i]);
                ll_other.addView(shareView);
                shareImg.setContentDescription("" + i);
                shareImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (v.getContentDescription().equals("0")) {
                            // Delete asks for confirmation first; the request is sent only from
                            // the alert's confirm button.
                            showDelThread();
                        } else {
                            postCloseFind();
                        }
                    }
                });
            }
        }
        // Cancel only closes the sheet and performs no action.
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is created last, after every handler exists, using the sheet style and pinned
        // to the bottom of the window with zero offsets.
        dialog = new Dialog(context, R.style.S_SheetDialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Both setters work on the dialog that builder() creates, so they must be chained after
     * builder().
     */
    public ShareAdvDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareAdvDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows the dialog created by builder(), so builder() must have run first.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Callback type that receives the position of a sheet item.
     */
    public interface OnSheetItemClickListener {
        void onClick(int position);
    }

    /**
     * Shows a confirm and cancel alert, and only the confirm button goes on to postDelFind.
     */
    private void showDelThread() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示").setMessage("删除该帖子吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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

    /**
     * Sends the delete request for thId, authorised with a bearer token signed from the stored
     * user_id. The network call runs on an IO thread and the callbacks on the main thread, so they
     * can show toasts.
     */
    private void postDelFind() {
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postDelFind(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mActivity, "user_id", "")), thId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ComCallBack friendFindModel) {
                        // The server message is always toasted, but ThreadDelEvent is posted only
                        // for code 200, so listeners react only to a confirmed deletion.
                        CommonUtils.ToastMessage(mActivity, friendFindModel.getMessage());
                        if (friendFindModel.getCode() == 200) {
                            EventBus.getDefault().post(new ThreadDelEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the exception text and post no event.
                        CommonUtils.ToastMessage(mActivity, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the block request for thId with the same header, signing and threading as postDelFind.
     */
    private void postCloseFind() {
        RetrofitServiceManager.getInstance().create(Find_Interface.class).postCloseFind(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mActivity, "user_id", "")), thId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ComCallBack friendFindModel) {
                        // Unlike delete, FabuSuccessCallBack is posted and, when type is 1, the
                        // activity is finished for any response the server returns, whatever its
                        // code.
                        CommonUtils.ToastMessage(mActivity, friendFindModel.getMessage());
                        EventBus.getDefault().post(new FabuSuccessCallBack());
                        if (type == 1) {
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the exception text, post no event and
                        // leave the activity open.
                        CommonUtils.ToastMessage(mActivity, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

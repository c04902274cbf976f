/*
 * Builds a bottom-anchored action sheet for one feed post, with a row of six share targets and a
 * row of post actions that depends on whether the signed-in user wrote the post. The constructor
 * captures the post, a type string and the screen display. builder() must run before
 * setCancelable, setCanceledOnTouchOutside or show, because it creates the Dialog those methods
 * use. A share tap builds a web card from the post and hands it to the share SDK, whose single
 * listener toasts the outcome. An action tap opens a report page, confirms and deletes the post,
 * or calls a close endpoint, and results are broadcast over EventBus.
 */
package com.calvoria.ThireteenFriend.ui.SheetDialog;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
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
import com.calvoria.ThireteenFriend.bean.FindDetailCallBack;
import com.calvoria.ThireteenFriend.event.FabuSuccessCallBack;
import com.calvoria.ThireteenFriend.event.ThreadDelEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state beyond one post, so a new instance is built for each post the sheet is shown for.
 */
public class ShareDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    /**
     * Compared with "2" only when the post has no attachments, to pick the voice icon instead of
     * the logo as the share thumbnail.
     */
    private String type;
    LinearLayout ll_share,ll_other;
    TextView cancle_btn;
    /**
     * Supplies the post id, content text, attachment list and author that every share and action
     * branch reads.
     */
    FindDetailCallBack.AttachDataBean fdcb;
    /**
     * Used for inflating items, running the share SDK, starting the report page and, after a close
     * request, being finished.
     */
    private Activity mActivity;
    /**
     * Only stores references and reads the default display; no views exist until builder() runs.
     */
    public ShareDialog(Context context,Activity mActivity,FindDetailCallBack.AttachDataBean fdcb,String type) {
        this.context = context;
        this.mActivity = mActivity;
        this.fdcb = fdcb;
        this.type = type;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept so builder() can stretch the sheet to the full screen width.
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Every click listener created here refers to the dialog field, which is only assigned near
     * the end of this method. That is safe in practice because taps can only happen after show().
     */
    @SuppressWarnings("deprecation")
    public ShareDialog builder() {
        // 获取Dialog布局
        final View view = LayoutInflater.from(context).inflate(
                R.layout.sheetdia_share, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        // These three views come from sheetdia_share. The two rows start empty and are filled in
        // the loops below.
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        cancle_btn = (TextView) view.findViewById(R.id.cancle_btn);

        // share_imgs and share_titles are parallel arrays indexed 0 to 5. The same index is
        // written as each icon's content description and selects the platform in onClick.
        // Reordering one array means reordering the other and the branch chain too.
        int[] share_imgs = {
                R.mipmap.ic_share_weixin,
                R.mipmap.ic_share_circle,
                R.mipmap.ic_share_sina,
                R.mipmap.ic_share_qq,
                R.mipmap.ic_share_zone,
                R.mipmap.ic_share_copy,
        };
        String[] share_titles = {
                "微信",
                "朋友圈",
                "微博",
                "QQ好友",
                "QQ空间",
                "复制链接",
        };

        // 添加选择条目
        LayoutInflater inflater1 = mActivity.getLayoutInflater();
        // The bound of 6 matches the length of both arrays. A larger bound would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 6; i++) {
            final int index = i;

            // Inflating against ll_share with attachToRoot false applies that row's layout params
            // without attaching, so the view is added explicitly below.
            @SuppressLint("ResourceType") View vg = inflater1.inflate(R.layout.item_sheet_share, ll_share, false);
            ImageView share_img = vg.findViewById(R.id.share_img);
            TextView share_tit = vg.findViewById(R.id.share_tit);
            share_img.requestLayout();
            // Glide refuses to load into a destroyed activity. When the host is finishing the icon
            // is simply left empty, while the title and click handling are still set up.
            if (!mActivity.isDestroyed() && !mActivity.isFinishing()){
                Glide.with(context).load(share_imgs[index]).into(share_img);
            }
            share_tit.setText(share_titles[index]);
            ll_share.addView(vg);
            // The content description carries the index as a string ("0" to "5"), and onClick
            // dispatches on it.
            share_img.setContentDescription(i + "");
            share_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes first, so it is gone whatever the chosen action does or
                    // however it fails.
                    dialog.dismiss();
                    if (v.getContentDescription().equals("0")) {
                        UMImage localImage;
                        // The thumbnail is chosen by case. With no attachments and type "2", it
                        // uses the voice icon. With no attachments and any other type, it uses the
                        // logo. Otherwise it uses the path of the first attachment as an image
                        // source.
                        if (fdcb.getThreadAttach().size() == 0) {
                            if (type.equals("2")) {
                                localImage = new UMImage(context, R.mipmap.ic__voice);
                            } else {
                                localImage = new UMImage(context, R.mipmap.thirlogoadd);
                            }

                        } else {
                            localImage = new UMImage(context, fdcb.getThreadAttach().get(0).getAttach_path());
                        }

                        // The shared link only varies by post id; for example, id 42 gives a link
                        // ending in ?id=42.
                        UMWeb web = new UMWeb("http://appweb.share-platform.example/app-web/thread-share-link?id=" + fdcb.getId());
                        // The title starts with the nickname stored in preferences, or with
                        // nothing when none is stored.
                        web.setTitle(PreferencesUtils.getString(context, "nick_name", "") + "在“十三社交”上分享了一条动态");//标题
                        web.setThumb(localImage);  //缩略图
                        // Both branches give the same description for empty content. Content must
                        // not be null, or equals throws.
                        if (fdcb.getContent().equals("")) {
                            web.setDescription("");//描述
                        } else {
                            web.setDescription(fdcb.getContent());//描述
                        }
                        // The share runs against the activity, and shareListener reports success,
                        // failure or cancellation.
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .setCallback(shareListener)//回调监听器
                                .share();
                    } else if (v.getContentDescription().equals("1")) {
                        // Same card as index 0, except the Moments-style platform and, for
                        // attachments, the activity used as the image context.
                        UMImage localImage;
                        if (fdcb.getThreadAttach().size() == 0) {
                            if (type.equals("2")) {

                                localImage = new UMImage(context, R.mipmap.ic__voice);
                            } else {
                                localImage = new UMImage(context, R.mipmap.thirlogoadd);
                            }

                        } else {
                            localImage = new UMImage(mActivity, fdcb.getThreadAttach().get(0).getAttach_path());
                        }

                        UMWeb web = new UMWeb("http://appweb.share-platform.example/app-web/thread-share-link?id=" + fdcb.getId());
                        web.setTitle(PreferencesUtils.getString(context, "nick_name", "") + "在“十三社交”上分享了一条动态");//标题
                        web.setThumb(localImage);  //缩略图
                        if (fdcb.getContent().equals("")) {
                            web.setDescription("");//描述
                        } else {
                            web.setDescription(fdcb.getContent());//描述
                        }
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)
                                .setCallback(shareListener)//回调监听器
                                .share();
                    } else if (v.getContentDescription().equals("2")) {
                        UMImage localImage;
                        if (fdcb.getThreadAttach().size() == 0) {
                            if (type.equals("2")) {

                                localImage = new UMImage(context, R.mipmap.ic__voice);
                            } else {
                                localImage = new UMImage(context, R.mipmap.thirlogoadd);
                            }

                        } else {
                            localImage = new UMImage(context, fdcb.getThreadAttach().get(0).getAttach_path());
                        }

                        UMWeb web = new UMWeb("http://appweb.share-platform.example/app-web/thread-share-link?id=" + fdcb.getId());
                        web.setTitle(PreferencesUtils.getString(context, "nick_name", "") + "在“十三社交”上分享了一条动态");//标题
                        web.setThumb(localImage);  //缩略图
                        // This branch passes the content straight through, without the
                        // empty-string check the other branches make.
                        web.setDescription(fdcb.getContent());//描述
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(web)
                                .setCallback(shareListener)//回调监听器
                                .share();
                    } else if (v.getContentDescription().equals("3")) {
                        // Same card as index 0, sent to the QQ friend target.
                        UMImage localImage;
                        if (fdcb.getThreadAttach().size() == 0) {
                            if (type.equals("2")) {

                                localImage = new UMImage(context, R.mipmap.ic__voice);
                            } else {
                                localImage = new UMImage(context, R.mipmap.thirlogoadd);
                            }

                        } else {
                            localImage = new UMImage(mActivity, fdcb.getThreadAttach().get(0).getAttach_path());
                        }

                        UMWeb web = new UMWeb("http://appweb.share-platform.example/app-web/thread-share-link?id=" + fdcb.getId());
                        web.setTitle(PreferencesUtils.getString(context, "nick_name", "") + "在“十三社交”上分享了一条动态");//标题
                        web.setThumb(localImage);  //缩略图
                        if (fdcb.getContent().equals("")) {
                            web.setDescription("");//描述
                        } else {
                            web.setDescription(fdcb.getContent());//描述
                        }
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web)
                                .setCallback(shareListener)//回调监听器
                                .share();

                    } else if (v.getContentDescription().equals("4")) {
                        // Same card as index 0, sent to the QQ space target.
                        UMImage localImage;
                        if (fdcb.getThreadAttach().size() == 0) {
                            if (type.equals("2")) {

                                localImage = new UMImage(context, R.mipmap.ic__voice);
                            } else {
                                localImage = new UMImage(context, R.mipmap.thirlogoadd);
                            }

                        } else {
                            localImage = new UMImage(mActivity, fdcb.getThreadAttach().get(0).getAttach_path());
                        }

                        UMWeb web = new UMWeb("http://appweb.share-platform.example/app-web/thread-share-link?id=" + fdcb.getId());
                        web.setTitle(PreferencesUtils.getString(context, "nick_name", "") + "在“十三社交”上分享了一条动态");//标题
                        web.setThumb(localImage);  //缩略图
                        if (fdcb.getContent().equals("")) {
                            web.setDescription("");//描述
                        } else {
                            web.setDescription(fdcb.getContent());//描述
                        }
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(web)
                                .setCallback(shareListener)//回调监听器
                                .share();
                    } else {
                        // Index "5", or any value not matched above, copies the post link to the
                        // clipboard and confirms with a long toast instead of opening a share
                        // target.
                        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText("http://appweb.share-platform.example/app-web/thread-share-link?id=" + fdcb.getId());
                        Toast.makeText(mActivity, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }


        // The owner check compares the post author's id with the user_id stored in preferences.
        // equals throws if the author id is null.
        if (fdcb.getUserInfo().getUser_id().equals(PreferencesUtils.getString(mActivity, "user_id", ""))) {
            // These parallel arrays have two entries, but the loop below reads only index 0.
            int[] other_imgs1 = {R.mipmap.ic_other_del, R.mipmap.buganxingqu};
            String[] other_titles1 = {"删除", "屏蔽"};
            LayoutInflater inflater2 = mActivity.getLayoutInflater();
            // The bound of 1 adds a single entry, the first one, so the owner row holds only the
            // delete action.
            for (int i = 0; i < 1; i++) {
                @SuppressLint("ResourceType") View vg = inflater2.inflate(R.layout.item_sheet_share, ll_other, false);
                ImageView share_img = vg.findViewById(R.id.share_img);
                TextView share_tit = vg.findViewById(R.id.share_tit);
                share_img.requestLayout();
                if (!mActivity.isDestroyed() && !mActivity.isFinishing()){
                    Glide.with(mActivity).load(other_imgs1[i]).into(share_img);
                }
                share_tit.setText(other_titles1[i]);

                ll_other.addView(vg);
                share_img.setContentDescription(i + "");
                share_img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Index "0" asks for confirmation before deleting; any other index would
                        // send the close request.
                        if (v.getContentDescription().equals("0")) {
                            showDelThread();
                        } else {
                            postCloseFind();
                        }
                    }
                });
            }
        } else {
            // Non-owners get two entries: index 0 opens the report page and index 1 sends the
            // close request.
            int[] other_imgs = {R.mipmap.ic_other_jubao, R.mipmap.buganxingqu};
            String[] other_titles = {"举报", "屏蔽"};


            // 添加选择条目
            LayoutInflater inflater = mActivity.getLayoutInflater();
            for (int i = 0; i < 2; i++) {
                final int index = i;
                @SuppressLint("ResourceType") View vg = inflater.inflate(R.layout.item_sheet_share, ll_other, false);
                ImageView share_img = vg.findViewById(R.id.share_img);
                TextView share_tit = vg.findViewById(R.id.share_tit);
                share_img.requestLayout();
                if (!mActivity.isDestroyed() && !mActivity.isFinishing()){
                    Glide.with(mActivity).load(other_imgs[index]).into(share_img);
                }
                share_tit.setText(other_titles[index]);
                ll_other.addView(vg);
                share_img.setContentDescription(i + "");
                share_img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (v.getContentDescription().equals("0")) {
                            // The report page loads in the in-app web activity. Its query carries
                            // the stored user_id (or "0" when none is stored) and the post id.
                            mActivity.startActivity(new Intent(mActivity, CommonWebActivity.class)
                                    .putExtra("url", "http://appweb.share-platform.example/app-web/thread-report?user_id=" + PreferencesUtils.getString(context, "user_id", "0") + "&thread_id=" + fdcb.getId()));
                        } else {
                            postCloseFind();
                        }
                    }
                });
            }
        }


        // The cancel text only dismisses the sheet, with no other effect.
        cancle_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.S_SheetDialog);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with zero x and y offsets keeps the sheet flush with the bottom edge.
        // With the minimum width set above, it spans the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);

        // Returning this lets callers chain setCancelable, setCanceledOnTouchOutside and show.
        return this;
    }

    /**
     * dialog is null until builder() has run, so calling this first throws NullPointerException.
     */
    public ShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Also requires builder() to have run first.
     */
    public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows the dialog assembled by builder(). Calling it without builder() throws
     * NullPointerException.
     */
    public void show() {
        dialog.show();
    }


    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * One listener instance is shared by all five platform branches. Only the result callbacks
     * show a toast; onStart does nothing.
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
            // The failure toast appends the throwable's message, which may print as "null" when
            // the SDK gives none.
            CommonUtils.ToastMessage(mActivity, "分享失败 " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.ToastMessage(mActivity, "分享已取消");
        }
    };

    /**
     * Shows a confirm or cancel dialog. Only the confirm button leads to the delete request.
     */
    private void showDelThread() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示")
                .setMessage("删除该帖子吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                        // The network call starts only after the user confirms, and it runs
                        // asynchronously after this click returns.
                        postDelFind();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                    }
                });
        builder.create().show();

    }

    /**
     * Sends the delete request for this post. The header carries the system value and a bearer
     * token signed from the stored user id. The request runs on the io scheduler and the result is
     * delivered on the main thread so toasts can be shown.
     */
    private void postDelFind() {

        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postDelFind(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mActivity, "user_id", "")),
                        fdcb.getId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack comCallBack) {
                        // The server message is toasted whatever the code, so failures are
                        // reported as well.
                        CommonUtils.ToastMessage(mActivity, comCallBack.getMessage());
                        // Only code 200 broadcasts ThreadDelEvent, so listeners refresh only after
                        // a confirmed delete.
                        if (comCallBack.getCode() == 200) {
                            EventBus.getDefault().post(new ThreadDelEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures toast the exception's text and post no
                        // event.
                        CommonUtils.ToastMessage(mActivity, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the close request for this post with the same headers and threading as the delete
     * request.
     */
    private void postCloseFind() {

        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postCloseFind(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mActivity, "user_id", "")),
                        fdcb.getId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack comCallBack) {
                        // Every delivered response, whatever its code, toasts the message,
                        // broadcasts FabuSuccessCallBack and finishes the host activity.
                        CommonUtils.ToastMessage(mActivity, comCallBack.getMessage());
                        EventBus.getDefault().post(new FabuSuccessCallBack());
                        // Finishing here closes the screen the sheet was opened from. Later code
                        // must not assume that activity is still alive.
                        mActivity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the activity stays open and no event is posted.
                        CommonUtils.ToastMessage(mActivity, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Builds a bottom sheet dialog that shares a tag through five social platforms via the Umeng share
 * SDK, or copies the tag's share link to the clipboard. The constructor stores the context,
 * activity and topic data and reads the default display. builder() inflates the sheet, adds six
 * icon items and creates the Dialog, so it must run before setCancelable,
 * setCanceledOnTouchOutside or show, which all use the dialog field. Each item's click dismisses
 * the sheet, builds a web share object from the topic data and passes it to ShareAction. The
 * shared shareListener turns the SDK's result into a toast.
 */
package com.calvoria.ThireteenFriend.ui.SheetDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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

import java.net.URLEncoder;

/**
 * Chained builder: construct, call builder(), optionally set the cancel flags, then call show().
 */
public class ShareTagDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    LinearLayout ll_share;
    LinearLayout ll_other;
    TextView cancle_btn;

    /**
     * The activity launches ShareAction, supplies the item inflater and clipboard service, and
     * hosts the result toasts; context inflates the sheet and builds images.
     */
    private Activity mActivity;
    private String topicImage;
    private String topicTitle;
    private String topicDes;

    /**
     * topicImage may be null or empty, which falls back to a bundled logo. topicTitle and topicDes
     * are dereferenced on click, so they must not be null.
     */
    public ShareTagDialog(Context context, Activity activity, String topicImage, String topicTitle, String topicDes) {
        this.context = context;
        this.mActivity = activity;
        this.topicImage = topicImage;
        this.topicTitle = topicTitle;
        this.topicDes = topicDes;
        // The display is kept so builder() can size the sheet to the screen width.
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the sheet, fills ll_share with the six targets, then wraps the view in a
     * bottom-anchored Dialog; returns this for chaining.
     */
    public ShareTagDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.sheetdia_sharetag,
                null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        cancle_btn = (TextView) view.findViewById(R.id.cancle_btn);

        // images and titles are parallel arrays indexed by position; the loop below assumes both
        // hold six entries.
        int[] images = {R.mipmap.ic_share_weixin, R.mipmap.ic_share_circle, R.mipmap.ic_share_sina, R.mipmap.ic_share_qq, R.mipmap.ic_share_zone, R.mipmap.ic_share_copy};
        String[] titles = {"微信", "朋友圈", "微博", "QQ好友", "QQ空间", "复制链接"};
        LayoutInflater mLayoutInflater = mActivity.getLayoutInflater();
        for (int i = 0; i < 6; i++) {
            // Inflated with ll_share as parent but attachToRoot false, so the item gets the
            // parent's layout params and is added explicitly by addView below.
            View item = mLayoutInflater.inflate(R.layout.item_sheet_share, ll_share, false);
            ImageView iv = (ImageView) item.findViewById(R.id.share_img);
            TextView tv = (TextView) item.findViewById(R.id.share_tit);

            iv.requestLayout();
            Glide.with(context).load(images[i]).into(iv);
            tv.setText(titles[i]);
            ll_share.addView(item);
            // The loop index is stored as the icon's content description so the shared click
            // handler can tell which target was tapped; for example the third item (i = 2) gets
            // "2" and shares to SINA.
            iv.setContentDescription(i + "");
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dialog is assigned further down in builder(), but a click can only arrive
                    // after show(), so the field is set by then.
                    dialog.dismiss();
                    if (view.getContentDescription().equals("0")) {
                        UMImage image;
                        // A null or empty image string uses the bundled logo resource; any other
                        // string is passed to UMImage as a network image address.
                        if (topicImage != null) {
                            if (topicImage.equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogo);
                            } else {
                                image = new UMImage(context, topicImage);  //网络图片
                            }
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogo);
                        }

                        // The tag is URL-encoded into the query string; for example the title "a
                        // b" gives "?tag=a+b", since URLEncoder encodes a space as a plus sign.
                        UMWeb web = new UMWeb("http://share.example/app-web/tag-thread-share" + "?tag=" + URLEncoder.encode(topicTitle));
                        web.setTitle(topicTitle);//标题
                        web.setThumb(image);  //缩略图
                        // An empty description is passed on as an empty string; otherwise the
                        // topic description is used as is.
                        if (topicDes.equals("")) {
                            web.setDescription("");//描述

                        } else {
                            web.setDescription(topicDes);//描述
                        }

                        // Launches the share for WEIXIN; the outcome arrives asynchronously in
                        // shareListener.
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                .setCallback(shareListener).share();
                    } else if (view.getContentDescription().equals("1")) {
                        UMImage image;
                        if (topicImage != null) {
                            if (topicImage.equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogo);
                            } else {
                                image = new UMImage(context, topicImage);  //网络图片
                            }
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogo);
                        }

                        UMWeb web = new UMWeb("http://share.example/app-web/tag-thread-share" + "?tag=" + URLEncoder.encode(topicTitle));
                        web.setTitle(topicTitle);//标题
                        web.setThumb(image);  //缩略图
                        if (topicDes.equals("")) {
                            web.setDescription("");//描述

                        } else {
                            web.setDescription(topicDes);//描述
                        }

                        // Same payload as the first item, but sent to the WEIXIN_CIRCLE platform.
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                .setCallback(shareListener).share();

                    } else if (view.getContentDescription().equals("2")) {
                        UMImage image;
                        if (topicImage != null) {
                            if (topicImage.equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogo);
                            } else {
                                image = new UMImage(context, topicImage);  //网络图片
                            }
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogo);
                        }

                        UMWeb web = new UMWeb("http://share.example/app-web/tag-thread-share" + "?tag=" + URLEncoder.encode(topicTitle));
                        web.setTitle(topicTitle);//标题
                        web.setThumb(image);  //缩略图
                        if (topicDes.equals("")) {
                            web.setDescription("");//描述

                        } else {
                            web.setDescription(topicDes);//描述
                        }

                        // Same payload, shared to SINA.
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                                .setCallback(shareListener).share();
                    } else if (view.getContentDescription().equals("3")) {
                        UMImage image;
                        if (topicImage != null) {
                            if (topicImage.equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogo);
                            } else {
                                image = new UMImage(context, topicImage);  //网络图片
                            }
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogo);
                        }

                        UMWeb web = new UMWeb("http://share.example/app-web/tag-thread-share" + "?tag=" + URLEncoder.encode(topicTitle));
                        web.setTitle(topicTitle);//标题
                        web.setThumb(image);  //缩略图
                        if (topicDes.equals("")) {
                            web.setDescription("");//描述

                        } else {
                            web.setDescription(topicDes);//描述
                        }

                        // Same payload, shared to QQ.
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                .setCallback(shareListener).share();
                    } else if (view.getContentDescription().equals("4")) {
                        UMImage image;
                        if (topicImage != null) {
                            if (topicImage.equals("")) {
                                image = new UMImage(context, R.mipmap.thirlogo);
                            } else {
                                image = new UMImage(context, topicImage);  //网络图片
                            }
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogo);
                        }

                        UMWeb web = new UMWeb("http://share.example/app-web/tag-thread-share" + "?tag=" + URLEncoder.encode(topicTitle));
                        web.setTitle(topicTitle);//标题
                        web.setThumb(image);  //缩略图
                        if (topicDes.equals("")) {
                            web.setDescription("");//描述

                        } else {
                            web.setDescription(topicDes);//描述
                        }

                        // Same payload, shared to QZONE.
                        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                .setCallback(shareListener).share();
                    } else {
                        // Any description other than "0" to "4", which in practice is "5", the
                        // last item, copies the same encoded share link instead of opening a
                        // platform.
                        ClipboardManager clip = (ClipboardManager) mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
                        clip.setText("http://share.example/app-web/tag-thread-share" + "?tag=" + URLEncoder.encode(topicTitle));
                        Toast.makeText(mActivity, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.S_SheetDialog);
        // The custom style supplies the sheet's look; the window settings below pin it to the
        // screen bottom.
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Gravity.BOTTOM with zero x and y offsets places the sheet flush against the bottom edge,
        // and the minimum width set on the view makes it span the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // The cancel button only dismisses the sheet and shares nothing.
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return this;
    }

    /**
     * A single listener is shared by the five platform branches. It is created as a field
     * initializer, before the constructor body runs, so it is ready before any share starts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Called by the SDK when the platform reports a completed share.
            CommonUtils.ToastMessage(mActivity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended to the failure toast, so a null message shows as
            // "null".
            CommonUtils.ToastMessage(mActivity, "分享失败 " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Fires when the user backs out of the platform's share screen.
            CommonUtils.ToastMessage(mActivity, "分享已取消");

        }
    };

    /**
     * Must be called after builder(), because dialog is null until builder() runs.
     */
    public ShareTagDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Also requires builder() first; when enabled, a tap outside the sheet dismisses it.
     */
    public ShareTagDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows the dialog created by builder(); calling it before builder() fails on the null dialog
     * field.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Callback type that takes the index of a chosen sheet item.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }


}

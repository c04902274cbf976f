/*
 * Builds a bottom sheet for sharing a single web link. The constructor receives a thumbnail
 * address, a title, a description and a URL, and keeps them in fields. builder() inflates the
 * sheet, adds six share cells and creates the Dialog; setCancelable, setCanceledOnTouchOutside and
 * show act on that Dialog, so builder() has to run first. The first five cells send the link
 * through the UMeng social SDK's ShareAction to WEIXIN, WEIXIN_CIRCLE, SINA, QQ and QZONE, and
 * shareListener reports the outcome as a toast. The sixth cell copies the URL to the clipboard.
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

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;

public class ShareAcDialog {
    private Context context;
    private Activity mActivity;
    private Dialog dialog;
    private Display display;
    LinearLayout ll_share;
    LinearLayout ll_other;
    TextView cancle_btn;
    /**
     * These four fields are the share payload that every cell reads when it is tapped, not when
     * the cell is built.
     */
    private String advImg;
    private String advTit;
    private String advCon;
    private String advUrl;
    public ShareAcDialog(Context context, Activity activity,String mAdvImg,String mAdvTit,String mAdvCon,String mAdvUrl) {
        this.context = context;
        this.mActivity=activity;
        advImg=mAdvImg;
        advTit=mAdvTit;
        advCon=mAdvCon;
        advUrl=mAdvUrl;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    public ShareAcDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.sheetdia_shareac, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());


        ll_share=(LinearLayout)view.findViewById(R.id.ll_share);
        ll_other=(LinearLayout)view.findViewById(R.id.ll_other);
        cancle_btn=(TextView)view.findViewById(R.id.cancle_btn);
        // mImageIds and mtextids run in parallel: index i supplies the icon and the label of the
        // i-th cell, and the loop below covers all six of them.
        int[] mImageIds = new int[]{
                R.mipmap.ic_share_weixin,
                R.mipmap.ic_share_circle,
                R.mipmap.ic_share_sina,
                R.mipmap.ic_share_qq,
                R.mipmap.ic_share_zone,
                R.mipmap.ic_share_copy,
        };
        String[] mtextids = new String[]{"微信", "朋友圈", "微博", "QQ好友", "QQ空间", "复制链接"};

        // Each cell is inflated with ll_share as its parent but is not attached, so it receives
        // that layout's params before addView.
        LayoutInflater mInflater = mActivity.getLayoutInflater();
        for (int i = 0; i < 6; i++) {
            View mRootView = mInflater.inflate(
                    R.layout.item_sheet_share, ll_share, false);
            ImageView mImageView = (ImageView) mRootView.findViewById(R.id.share_img);
            TextView mtextid = (TextView) mRootView.findViewById(R.id.share_tit);
            mImageView.requestLayout();
            mImageView.setImageResource(mImageIds[i]);
            mtextid.setText(mtextids[i]);
            ll_share.addView(mRootView);
            // The index is stored as a string in the content description, and the click handler
            // compares it to pick a branch: "0" to "4" select WEIXIN, WEIXIN_CIRCLE, SINA, QQ and
            // QZONE, and any other value, here "5", copies the link.
            mImageView.setContentDescription(i+"");
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is dismissed before any branch runs, so the share screen or the
                    // toast is not covered by the sheet.
                    dialog.dismiss();
                    if(view.getContentDescription().equals("0")){
                        UMImage image;
                        // The thumbnail rule is the same in all five share branches: a null or
                        // empty advImg falls back to the bundled thirlogoadd image, and any other
                        // value is passed as an image address.
                        if (advImg == null) {//微信分享图片
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            image = new UMImage(context, advImg);
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        }
                        //web分享 URL
                        UMWeb web = new UMWeb(advUrl);
                        // The web card carries the title, thumbnail and description, while the
                        // link itself was given to the UMWeb constructor.
                        web.setTitle(advTit);//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(advCon);//描述
                        // The share is started from mActivity, and shareListener turns the SDK's
                        // result, error or cancel callback into a toast.
                        new ShareAction(mActivity)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    }else if(view.getContentDescription().equals("1")){
                        UMImage image;
                        if (advImg == null) {//微信分享图片
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            image = new UMImage(context, advImg);
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        }
                        //web分享 URL
                        UMWeb web = new UMWeb(advUrl);
                        web.setTitle(advTit);//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(advCon);//描述
                        // This is the same payload as the first branch, sent to WEIXIN_CIRCLE.
                        new ShareAction(mActivity)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    }else if(view.getContentDescription().equals("2")){
                        UMImage image;
                        if (advImg == null) {//分享图片
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            image = new UMImage(context, advImg);
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        }
                        //web分享 URL
                        UMWeb web = new UMWeb(advUrl);
                        web.setTitle(advTit);//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(advCon);//描述
                        // This is the same payload again, sent to SINA.
                        new ShareAction(mActivity)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    }else if(view.getContentDescription().equals("3")){
                        UMImage image;
                        if (advImg == null) {//分享图片
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            image = new UMImage(context, advImg);
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        }
                        //web分享 URL
                        UMWeb web = new UMWeb(advUrl);
                        web.setTitle(advTit);//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(advCon);//描述
                        // This is the same payload again, sent to QQ.
                        new ShareAction(mActivity)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    }else if(view.getContentDescription().equals("4")){
                        UMImage image;
                        if (advImg == null) {//分享图片
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        } else if (!advImg.equals("")) {
                            image = new UMImage(context, advImg);
                        } else {
                            image = new UMImage(context, R.mipmap.thirlogoadd);
                        }
                        //web分享 URL
                        UMWeb web = new UMWeb(advUrl);
                        web.setTitle(advTit);//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription(advCon);//描述
                        // This is the same payload again, sent to QZONE.
                        new ShareAction(mActivity)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    }else {
                        // In the copy-link branch, the plain advUrl goes to the clipboard as text
                        // and a long toast confirms the copy.
                        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(advUrl);
                        Toast.makeText(mActivity, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button only closes the sheet and starts no share.
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.S_SheetDialog);
        // The click handlers above read the dialog field only when tapped, and by then it has been
        // assigned here.
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with zero offsets keeps the sheet pinned to the bottom edge of the
        // screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * A single listener instance, created with the object, serves every share started from this
     * dialog, and its onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {//开始分享
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.ToastMessage(mActivity,"分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error toast appends the throwable's message to the failure text.
            CommonUtils.ToastMessage(mActivity,"分享失败 "+t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.ToastMessage(mActivity,"分享已取消");
        }
    };
    public ShareAcDialog setCancelable(boolean cancel) {
        // This dereferences dialog, so it only works after builder() has run.
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareAcDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}

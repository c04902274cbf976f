/*
 * Builds a blurred popup sheet, pinned to the bottom, that offers six share targets for one thread
 * plus one report or delete action, and then runs the action the user picks. onCreatView inflates
 * the sheet and fills ll_share from two parallel icon and title arrays. Each icon is tagged with
 * its index as its content description, so a single listener can dispatch on that string. The
 * second row depends on whether the thread's poster matches the user_id stored in preferences:
 * other users get a report page, and the owner gets a confirm dialog that leads to postDelFind,
 * which announces a successful delete through EventBus.
 */
package com.calvoria.ThireteenFriend.ui.SheetDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.rebound.SpringChain;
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
import com.calvoria.ThireteenFriend.event.ThreadDelEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.ui.BlurPopupWindow;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 模糊弹框效果
 */
public class ShareBlurPopWin extends BlurPopupWindow {
    /**
     * Used for the outer inflation, the clipboard service and starting the report activity, while
     * mAc serves Glide, the row inflaters, ShareAction and the dialog.
     */
    Context mContext;
    LinearLayout ll_share;
    LinearLayout ll_other;
    TextView cancle_btn;
    SpringChain springChain;
    Activity mAc;
    /**
     * Thread data that every share, report and delete action reads; it is set once in the
     * constructor and never replaced.
     */
    FindDetailCallBack.AttachDataBean fdcb;
    /**
     * fdcbs must carry non-null user info and content, because onCreatView and the click handlers
     * read them without checks.
     */
    public ShareBlurPopWin(Context context, Activity ac, FindDetailCallBack.AttachDataBean fdcbs) {
        super(context);
        mContext = context;
        mAc = ac;
        fdcb = fdcbs;
    }


    @Override
    public void onCreatView(FrameLayout parent) {
        super.onCreatView(parent);
        // Inflating with parent but attachToRoot false gives the view FrameLayout params, which
        // makes the cast below valid and lets gravity pin the sheet to the bottom; the view is
        // attached to parent only at the end of this method.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.sheetdia_share, parent, false);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.BOTTOM;

        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        cancle_btn = (TextView) view.findViewById(R.id.cancle_btn);

        // imgs and titles are parallel arrays, so index i in each describes the same button, and
        // their order fixes the dispatch strings matched in onClick.
        int[] imgs = new int[]{

                R.mipmap.ic_share_weixin,
                R.mipmap.ic_share_circle,
                R.mipmap.ic_share_sina,
                R.mipmap.ic_share_qq,
                R.mipmap.ic_share_zone,
                R.mipmap.ic_share_copy,};


        String[] titles = new String[]{
                "微信",
                "朋友圈",
                "微博",
                "QQ好友",
                "QQ空间",
                "复制链接"
        };

        //分享按钮
        LayoutInflater layoutInflater = mAc.getLayoutInflater();
        // The bound of 6 must match the lengths of imgs and titles, or the loop indexes past an
        // array.
        for (int i = 0; i < 6; i++) {
            View s_view = layoutInflater.inflate(R.layout.item_sheet_share, ll_share, false);
            ImageView img = (ImageView) s_view.findViewById(R.id.share_img);
            TextView title = (TextView) s_view.findViewById(R.id.share_tit);
            img.requestLayout();
            Glide.with(mAc).load(imgs[i]).into(img);
            title.setText(titles[i]);
            ll_share.addView(s_view);
            // The index becomes the tag that the listener compares, so i=3 gives "3", which shares
            // to SHARE_MEDIA.QQ, and i=5 matches none of "0" to "4" and falls through to the
            // copy-link branch.
            img.setContentDescription(i + "");
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the base popup's back handling before starting any share or copy, on
                    // every branch.
                    onBackpressed();
                    if (v.getContentDescription().equals("0")) {
                        //微信
                        //没有附件图片时使用默认图标

                        UMImage umImage;
                        // The thumbnail is the first attachment's path when the thread has
                        // attachments, otherwise the bundled logo; checking the size first keeps
                        // get(0) from being called on an empty list.
                        if (fdcb.getThreadAttach().size() == 0) {
                            umImage = new UMImage(mAc, R.mipmap.thirlogo);
                        } else {
                            umImage = new UMImage(mAc, fdcb.getThreadAttach().get(0).getAttach_path());
                        }
                        // The share link is built from the thread id alone, and the same link text
                        // is used by every target and by the clipboard branch.
                        UMWeb web = new UMWeb("http://app.social.example/app-web/thread-share-link?id=" + fdcb.getId());
                        // The title is the poster's nickname followed by a fixed suffix.
                        web.setTitle(fdcb.getUserInfo().getNickname() + "在“米粒圈”上发布了一条动态");
                        web.setThumb(umImage);
                        if (fdcb.getContent().equals("")) {
                            web.setDescription("");
                        } else {
                            web.setDescription(fdcb.getContent());
                        }
                        // Results of the share come back through shareListener, which only shows
                        // toasts.
                        new ShareAction(mAc).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                    } else if (v.getContentDescription().equals("1")) {
                        //朋友圈

                        UMImage umImage;
                        if (fdcb.getThreadAttach().size() == 0) {
                            umImage = new UMImage(mAc, R.mipmap.thirlogo);
                        } else {
                            umImage = new UMImage(mAc, fdcb.getThreadAttach().get(0).getAttach_path());
                        }
                        UMWeb web = new UMWeb("http://app.social.example/app-web/thread-share-link?id=" + fdcb.getId());
                        web.setTitle(fdcb.getUserInfo().getNickname() + "在“米粒圈”上发布了一条动态");
                        web.setThumb(umImage);
                        if (fdcb.getContent().equals("")) {
                            web.setDescription("");
                        } else {
                            web.setDescription(fdcb.getContent());
                        }
                        new ShareAction(mAc).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();

                    } else if (v.getContentDescription().equals("2")) {
                        //微博

                        UMImage umImage = new UMImage(mAc, R.mipmap.thirlogo);
                        // Unlike the other targets, the SINA branch always uses the logo as its
                        // thumbnail and passes the content through without the empty check.
                        UMWeb web = new UMWeb("http://app.social.example/app-web/thread-share-link?id=" + fdcb.getId());
                        web.setTitle(fdcb.getUserInfo().getNickname() + "在“米粒圈”上发布了一条动态");
                        web.setThumb(umImage);
                        web.setDescription(fdcb.getContent());
                        new ShareAction(mAc).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();

                    } else if (v.getContentDescription().equals("3")) {
                        //QQ

                        UMImage umImage;
                        if (fdcb.getThreadAttach().size() == 0) {
                            umImage = new UMImage(mAc, R.mipmap.thirlogo);
                        } else {
                            umImage = new UMImage(mAc, fdcb.getThreadAttach().get(0).getAttach_path());
                        }
                        UMWeb web = new UMWeb("http://app.social.example/app-web/thread-share-link?id=" + fdcb.getId());
                        web.setTitle(fdcb.getUserInfo().getNickname() + "在“米粒圈”上发布了一条动态");
                        web.setThumb(umImage);
                        if (fdcb.getContent().equals("")) {
                            web.setDescription("");
                        } else {
                            web.setDescription(fdcb.getContent());
                        }
                        new ShareAction(mAc).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();

                    } else if (v.getContentDescription().equals("4")) {
                        //qq空间

                        UMImage umImage;
                        if (fdcb.getThreadAttach().size() == 0) {
                            umImage = new UMImage(mAc, R.mipmap.thirlogo);
                        } else {
                            umImage = new UMImage(mAc, fdcb.getThreadAttach().get(0).getAttach_path());
                        }
                        UMWeb web = new UMWeb("http://app.social.example/app-web/thread-share-link?id=" + fdcb.getId());
                        web.setTitle(fdcb.getUserInfo().getNickname() + "在“米粒圈”上发布了一条动态");
                        web.setThumb(umImage);
                        if (fdcb.getContent().equals("")) {
                            web.setDescription("");
                        } else {
                            web.setDescription(fdcb.getContent());
                        }
                        // The QZONE branch builds the same web media as WEIXIN and QQ and differs
                        // only in the platform constant.
                        new ShareAction(mAc).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();

                    } else {
                        //复制链接
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText("http://app.social.example/app-web/thread-share-link?id=" + fdcb.getId());
                        // Shown right after the link is placed on the clipboard; no share callback
                        // fires on this path.
                        Toast.makeText(mAc, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        /**
         * 判断是否是自己
         * 自己：只有删除一个选项
         * 别人：只有举报一个选项
         */
        if (!fdcb.getUserInfo().getUser_id().equals(PreferencesUtils.getString(mAc, "user_id", ""))) {
            //他人：只有一个举报按钮
            int[] other_imgs = new int[]{R.mipmap.ic_other_jubao};

            // Reached when the poster's user_id differs from the user_id stored in preferences, so
            // the only action offered is a report.
            String[] other_titles = new String[]{"举报"};
            LayoutInflater oLayoutInflater = mAc.getLayoutInflater();
            // A one-item loop that reuses the share-row layout; the "0" content description is
            // set, but this listener never reads it.
            for (int i = 0; i < 1; i++) {
                View other_view = oLayoutInflater.inflate(R.layout.item_sheet_share, ll_other, false);
                ImageView img = (ImageView) other_view.findViewById(R.id.share_img);
                TextView title = (TextView) other_view.findViewById(R.id.share_tit);
                img.requestLayout();
                Glide.with(mAc).load(other_imgs[i]).into(img);
                title.setText(other_titles[i]);
                ll_other.addView(other_view);
                img.setContentDescription(i + "");
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackpressed();
                        // Opens the report page in CommonWebActivity, passing a url extra built
                        // from the poster's user id and the thread id.
                        mContext.startActivity(new Intent(mAc, CommonWebActivity.class).putExtra(
                                "url", "http://app.social.example/app-web/thread-report?user_id="+fdcb.getUserInfo().getUser_id()+"&thread_id="+fdcb.getId()
                        ));
                    }
                });
            }
        } else {
            //自己：只有一个删除按钮
            int[] other_imgs = new int[]{R.mipmap.ic_other_del};

            String[] other_titles = new String[]{"删除"};
            LayoutInflater oLayoutInflater = mAc.getLayoutInflater();
            for (int i = 0; i < 1; i++) {
                View other_view = oLayoutInflater.inflate(R.layout.item_sheet_share, ll_other, false);
                ImageView img = (ImageView) other_view.findViewById(R.id.share_img);
                TextView title = (TextView) other_view.findViewById(R.id.share_tit);
                img.requestLayout();
                Glide.with(mAc).load(other_imgs[i]).into(img);
                title.setText(other_titles[i]);
                ll_other.addView(other_view);
                img.setContentDescription(i + "");
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackpressed();
                        // Deletion is not immediate: it only happens after the user confirms in
                        // showDelThread.
                        showDelThread();
                    }
                });
            }
        }


        //取消按钮
        setClickableItems(new View[]{cancle_btn});

        parent.addView(view);
    }


    /**
     * Shows a confirm dialog on mAc whose positive button starts the server-side delete and whose
     * negative button does nothing further.
     */
    private void showDelThread() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mAc);
        builder.setTitle("提示").setMessage("删除该帖子吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                builder.create().cancel();
                // This positive button is the only place postDelFind is called.
                postDelFind();
            }

        }).setNegativeButton("取消",

                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().cancel();
                    }

                });

        builder.create().show();
    }

    private void postDelFind() {
        // Sends the delete request on an io thread with a bearer value signed from the stored
        // user_id and the thread id, then handles the reply on the main thread so the toasts and
        // event run on the UI thread.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postDelFind(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(mAc, "user_id", "")), fdcb.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack comCallBack) {

                        // The server's message is shown whatever code comes back, so failures the
                        // server reports are also toasted here.
                        CommonUtils.ToastMessage(mAc, comCallBack.getMessage());

                        // Only code 200 counts as deleted; any other code leaves the thread in
                        // place and posts no event.
                        if (comCallBack.getCode() == 200) {
                            // Subscribers registered for ThreadDelEvent elsewhere react to the
                            // removal; this popup keeps no reference to them.
                            EventBus.getDefault().post(new ThreadDelEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the exception's toString, which
                        // includes its class name.
                        CommonUtils.ToastMessage(mAc, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * cancle_btn is passed to setClickableItems in onCreatView; the base popup's click handling
     * runs first, and then a click on that id closes the sheet.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cancle_btn) {
            //取消按钮

            onBackpressed();
        }
    }

    /**
     * Passes straight through to the base popup; the click handlers above call it to close the
     * sheet before they act.
     */
    @Override
    public boolean onBackpressed() {
        return super.onBackpressed();
    }

    /**
     * Initialized as a field, so it exists before onCreatView builds any icon and is shared by all
     * five platform branches.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Called on a successful share and only shows a toast; no state in this popup changes.
            CommonUtils.ToastMessage(mAc,"分享成功");
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the throwable's message to the failure toast.
            CommonUtils.ToastMessage(mAc,"分享失败 "+ t.getMessage());
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Shown when the user backs out of the share.
            CommonUtils.ToastMessage(mAc,"分享已取消");
        }
    };
}

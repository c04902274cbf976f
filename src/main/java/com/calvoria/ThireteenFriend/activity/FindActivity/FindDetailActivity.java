/*
 * Shows one thread in detail. The thread id comes from the launching intent, and getFindDetail
 * fetches it as raw JSON and fills the header: author avatar, VIP badge, age badge, nickname,
 * creation time, text with a clickable topic tag, pictures or a voice clip, address, and the
 * comment and like counts. Below the header, a ViewPager holds a comment page and a thumb page.
 * The toolbar tabs, the bottom comment button and pull-to-refresh all act on whichever page is
 * showing. The like, follow and share actions call the server again and update the header in
 * place. Playback goes through a bound voice service that is stored statically in
 * VoiceRecordUtilAdd, so the voice button checks for it before each use. EventBus delivers
 * thread-deleted and comment-added events to this screen, and the screen posts like and follow
 * events for other subscribers.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.adapter.ThreadGridImgsAdapter;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.FindDetailCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.CommentAddEvent;
import com.calvoria.ThireteenFriend.event.IsCare;
import com.calvoria.ThireteenFriend.event.ThreadDelEvent;
import com.calvoria.ThireteenFriend.event.UpdateThumbEvent;
import com.calvoria.ThireteenFriend.fragment.DetailCommentFragment;
import com.calvoria.ThireteenFriend.fragment.DetailThumbFragment;
import com.calvoria.ThireteenFriend.http.Fans_Interface;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;
import com.calvoria.ThireteenFriend.ui.FrameAnimation;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.SheetDialog.ShareAdvDialog;
import com.calvoria.ThireteenFriend.ui.SheetDialog.ShareDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field below is injected by ButterKnife in initView, so no code may touch one before
 * that bind has run.
 */
public class FindDetailActivity extends BaseAppActivity {
    /**
     * Passed to ImmersionBar as the title bar so that the toolbar is padded below the white status
     * bar.
     */
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Its vertical offset decides whether the pull-to-refresh gesture is allowed.
     */
    @BindView(R.id.abl_home)
    AppBarLayout ablHome;
    @BindView(R.id.find_avatar)
    CircleImageView findAvatar;
    @BindView(R.id.findet_isvip)
    ImageView findetIsvip;
    /**
     * Empty-state container. It is made visible either when the server answers with code 203 or
     * when a ThreadDelEvent arrives, and the detail content is hidden at the same time.
     */
    @BindView(R.id.kong_container)
    RelativeLayout kongContainer;
    /**
     * Bottom action bar with the like and comment buttons, hidden together with the content when
     * the thread is gone.
     */
    @BindView(R.id.detail_bottom_containeradd)
    RelativeLayout detail_bottom_containeradd;
    @BindView(R.id.find_nickname)
    TextView findNickname;
    @BindView(R.id.new_man_age)
    TextView new_man_age;
    @BindView(R.id.new_female_age)
    TextView new_female_age;
    @BindView(R.id.find_created)
    TextView findCreated;
    /**
     * Follow button. It is hidden when the response says the viewer already follows the author,
     * and its click calls postFollow.
     */
    @BindView(R.id.find_follow)
    RelativeLayout findFollow;
    @BindView(R.id.find_content)
    TextView findContent;
    /**
     * Used only when a picture thread has exactly one attachment. It is sized from the
     * attachment's thumbnail dimensions.
     */
    @BindView(R.id.iv_signle_pic)
    ImageView ivSignlePic;
    /**
     * Grid used when a picture thread has two or more attachments. Its column count depends on the
     * picture count.
     */
    @BindView(R.id.find_thread_photos)
    MyGridView findThreadPhotos;
    /**
     * Shown only for threads whose type is not "1". Tapping it starts or stops playback of the
     * first attachment.
     */
    @BindView(R.id.user_voice_container)
    RelativeLayout userVoiceContainer;
    @BindView(R.id.find_loc)
    TextView findLoc;
    /**
     * Tab label of the form "评论 N". The CommentAddEvent handler parses the number back out of this
     * text, so the prefix must stay three characters long.
     */
    @BindView(R.id.thread_detail_comment)
    TextView thread_detail_comment;
    /**
     * Tab label of the form "赞 N", rewritten with the count plus one after a successful like.
     */
    @BindView(R.id.thread_detail_thumb)
    TextView thread_detail_thumb;
    @BindView(R.id.vp_thread_detail)
    ViewPager vp_thread_detail;
    @BindView(R.id.iv_zan_bottom)
    ImageView ivZanBottom;
    @BindView(R.id.rl_zan)
    RelativeLayout rlZan;
    /**
     * Plain follow icon, hidden on the viewer's own thread and after a successful follow.
     */
    @BindView(R.id.iv_follow_one)
    ImageView iv_follow_one;
    /**
     * Shown after a successful follow and driven frame by frame by FrameAnimation.
     */
    @BindView(R.id.iv_follow_two)
    ImageView iv_follow_two;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    /**
     * Pull-to-refresh for the whole screen. It reloads the thread and the fragment page that is
     * currently showing.
     */
    @BindView(R.id.srl_find_detail)
    SwipeRefreshLayout srl_find_detail;
    /**
     * White cover over the content until the first response with code 200 arrives.
     */
    @BindView(R.id.placeholder_white)
    View placeholderWhite;
    /**
     * Animated view handed to the play service, which also uses it as the key in isPlayingAdd to
     * tell whether this screen's clip is playing.
     */
    @BindView(R.id.iv_voice)
    ImageView userVoiceAvi;
    /**
     * Remaining playback seconds, written by voiceTimer and reset to the full length when the
     * timer finishes.
     */
    @BindView(R.id.user_vocie_time)
    TextView userVocieTime;
    @BindView(R.id.ll_jjj)
    LinearLayout ll_jjj;
    @BindView(R.id.avi_find_detail)
    AVLoadingIndicatorView aviFindDetail;
    /**
     * Created on each successful load of a voice thread and handed to the play service on play.
     * onDestroy cancels it.
     */
    private CountDownTimer voiceTimer;
    /**
     * Rebuilt from the response data on every successful load. The more button only becomes
     * visible after that, so ssd is set before it can be shown.
     */
    private ShareDialog ssd;
    /**
     * Built and shown only when the intent extra isShowEdit is 2. It uses the share extras from
     * the intent.
     */
    private ShareAdvDialog sad;
    /**
     * Kept so that onDestroy can unbind the same connection object that initView bound.
     */
    private PlayServiceConnection mPlayServiceConnection;
    @Override
    public void setRes() {
        res = R.layout.activity_find_detail;
    }

    /**
     * Nothing inside the event is read, so any ThreadDelEvent switches this screen to the same
     * empty state that a 203 response produces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ThreadDelEvent event) {
        ll_jjj.setVisibility(View.GONE);
        vp_thread_detail.setVisibility(View.GONE);
        detail_bottom_containeradd.setVisibility(View.GONE);
        kongContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one to the visible comment count without asking the server again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CommentAddEvent event) {
        // Skips the three characters "评论 " and parses the rest. For example, "评论 5" becomes 5, and
        // the label is then rewritten as "评论 6".
        int count = Integer.parseInt(thread_detail_comment.getText().toString().substring(3, thread_detail_comment.getText().toString().length()));
        thread_detail_comment.setText("评论 " + (count + 1));
    }

    /**
     * Page 0 and page 1 of the ViewPager. Both are null until initData creates them, which is why
     * every caller checks them first.
     */
    private DetailCommentFragment dcf;
    private DetailThumbFragment dtf;
    /**
     * The order of this list sets the page index: index 0 is comments and index 1 is thumbs. The
     * tab listeners and the refresh logic rely on that order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void initView() {
        // Binding comes first because each step below and every network callback uses the injected
        // views.
        ButterKnife.bind(this);
        // Register only once, so that a second call cannot add a duplicate subscription.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // ImmersionBar is provided by the base activity and may be absent, so the status bar
        // styling is optional.
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }

        toolbarTitle.setText("动态");

        // Binding is asynchronous. The service reaches VoiceRecordUtilAdd only in
        // onServiceConnected, so until then getPlayService() can still be null.
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(this, VoicePlayServiceAdd.class);
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(serviceIntent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);

        // verticalOffset is 0 when the app bar is fully expanded and negative while it collapses.
        // Refresh is allowed only at the top, and it is not disabled in the middle of a running
        // refresh, so that a running refresh is not stopped partway.
        ablHome.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    srl_find_detail.setEnabled(true);
                } else if (!srl_find_detail.isRefreshing()) {
                    srl_find_detail.setEnabled(false);
                }
            }
        });
        srl_find_detail.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        // Keeps the soft keyboard hidden on entry and resizes the window when it opens, so the
        // bottom bar stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Passing true makes the thread reload end the spinner and skip reopening the comment
        // editor. Only the fragment on the visible page is refreshed.
        srl_find_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFindDetail(true);
                if (vp_thread_detail.getCurrentItem() == 0) {
                    if (dcf != null) {
                        dcf.refreshComment(true);
                    }
                } else {
                    if (dtf != null) {
                        dtf.refreshComment(true);

                    }
                }
            }
        });

        // The loading indicator is hidden at once. Until the data arrives, the white placeholder
        // is what the user sees.
        aviFindDetail.smoothToHide();
    }

    /**
     * Receives the voice play service once it is bound and publishes it through VoiceRecordUtilAdd
     * for the click handlers and for onDestroy.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder can only be a PlayBinder because the intent explicitly targets
            // VoicePlayServiceAdd.
            VoicePlayServiceAdd playService = ((VoicePlayServiceAdd.PlayBinder) service).getService();
            Log.e("33", "onServiceConnected");
            VoiceRecordUtilAdd.setPlayService(playService);
        }

        /**
         * The static reference in VoiceRecordUtilAdd is left unchanged when the connection drops.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Override
    public void initData() {
        getFindDetail(false);
        dcf = new DetailCommentFragment();
        Bundle d1 = new Bundle();
        // The comment page gets both the thread id and isShowEdit. The thumb page below gets only
        // the thread id.
        d1.putString("threadId", getIntent().getStringExtra("threadId"));
        d1.putInt("isShowEdit", getIntent().getIntExtra("isShowEdit", 0));
        dcf.setArguments(d1);
        mFragments.add(dcf);

        dtf = new DetailThumbFragment();
        Bundle d2 = new Bundle();
        d2.putString("threadId", getIntent().getStringExtra("threadId"));
        dtf.setArguments(d2);
        mFragments.add(dtf);

        // Keeps the tab colours in step with swipes. The tab click listeners set the same colours
        // directly before they switch pages.
        vp_thread_detail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    thread_detail_thumb.setTextColor(getResources().getColor(R.color.none_loc));
                    thread_detail_comment.setTextColor(getResources().getColor(R.color.theme_color));
                } else {
                    thread_detail_comment.setTextColor(getResources().getColor(R.color.none_loc));
                    thread_detail_thumb.setTextColor(getResources().getColor(R.color.theme_color));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is attached last, once both fragments are in mFragments.
        vp_thread_detail.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Fetches the thread and lays it out. isRefresh is true for pull-to-refresh: it stops the
     * spinner at the end and keeps the comment editor from opening again.
     */
    private void getFindDetail(boolean isRefresh) {
        // The Authorization header is "Bearer " plus the value EnctyUtils.getSign returns for the
        // stored user_id, which defaults to an empty string. The request URL ends with the thread
        // id taken from the intent.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindDetail(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "https://api.service.example/v2/form-threads/" + getIntent().getStringExtra("threadId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The response can arrive after the user has left, so in that case the
                        // views are not touched.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        try {
                            // The body can be read only once, so it is kept as a string and used
                            // both for the code check and for the Gson parse.
                            String str = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(str);
                            // Converting the code to a string lets a numeric 200 and a string
                            // "200" match alike.
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                placeholderWhite.setVisibility(View.GONE);
                                Gson gson = new Gson();
                                FindDetailCallBack bean = gson.fromJson(str, FindDetailCallBack.class);
                                // The share dialog takes the thread data and its type, so each
                                // reload rebuilds it with fresh values.
                                ssd = new ShareDialog(FindDetailActivity.this, FindDetailActivity.this, bean.getAttachData(), bean.getAttachData().getThread_type()).builder();

                                // Glide refuses to start a load for a destroyed activity, so the
                                // avatar load is guarded.
                                if (!FindDetailActivity.this.isDestroyed() && !FindDetailActivity.this.isFinishing()) {
                                    GlideApp.with(FindDetailActivity.this)
                                            .load(bean.getAttachData().getUserInfo().getAvatar())
                                            .placeholder(R.mipmap.img_default)
                                            .error(R.mipmap.img_default)
                                            .into(findAvatar);
                                }
                                // Only the exact string "1" shows the VIP badge.
                                if (bean.getAttachData().getUserInfo().getApp_vip().equals("1")) {
                                    findetIsvip.setVisibility(View.VISIBLE);
                                } else {
                                    findetIsvip.setVisibility(View.GONE);
                                }
                                findAvatar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the author's home screen and passes the author's
                                        // user id as "userid".
                                        startActivity(new Intent(FindDetailActivity.this, UserHomeActivity.class).putExtra("userid", bean.getAttachData().getUserInfo().getUser_id()));
                                    }
                                });
                                findNickname.setText(bean.getAttachData().getUserInfo().getNickname());

                                // Sex "1" fills the man's age badge. Any other value fills the
                                // female badge and hides the man's.
                                if (bean.getAttachData().getUserInfo().getSex().equals("1")) {
                                    new_female_age.setVisibility(View.GONE);
                                    new_man_age.setText(bean.getAttachData().getUserInfo().getAge());
                                    new_man_age.setVisibility(View.VISIBLE);

                                } else {
                                    new_man_age.setVisibility(View.GONE);
                                    new_female_age.setText(bean.getAttachData().getUserInfo().getAge());
                                    new_female_age.setVisibility(View.VISIBLE);
                                }
                                findCreated.setText(bean.getAttachData().getCreated_at());

                                // On the viewer's own thread the follow icon is hidden. The
                                // default "0" is used when no user id is stored.
                                if (PreferencesUtils.getString(FindDetailActivity.this, "user_id", "0").equals(bean.getAttachData().getUserInfo().getUser_id())) {
                                    iv_follow_one.setVisibility(View.GONE);
                                }

                                // An empty content string hides the text view entirely, so the
                                // topic tag is not shown either.
                                if (bean.getAttachData().getContent().equals("")) {
                                    findContent.setVisibility(View.GONE);
                                } else {
                                    findContent.setText(bean.getAttachData().getContent());

                                    // The tag is placed in front of the content, and the clickable
                                    // span covers only the tag's characters. With the tag "#abc#"
                                    // and the content "hi", characters 0 to 5 open the topic
                                    // screen and "hi" stays plain.
                                    SpannableString spanableInfo = new SpannableString(bean.getAttachData().getTag() + bean.getAttachData().getContent());
                                    spanableInfo.setSpan(new ClickableSpan() {
                                                             @Override
                                                             public void onClick(View view) {
                                                                 startActivity(new Intent(FindDetailActivity.this, ThreadTopicDetailActivity.class).putExtra("topicName", bean.getAttachData().getTag()));
                                                             }

                                                             @Override
                                                             public void updateDrawState(TextPaint ds) {// 改变颜色
                                                                 super.updateDrawState(ds);
                                                                 ds.setColor(getResources().getColor(R.color.new_bule));
                                                                 ds.setUnderlineText(false);
                                                             }
                                                         },
                                            0, bean.getAttachData().getTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    findContent.setText(spanableInfo);
                                    // Without LinkMovementMethod the TextView would not pass taps
                                    // to the ClickableSpan.
                                    findContent.setMovementMethod(LinkMovementMethod.getInstance());
                                    findContent.setVisibility(View.VISIBLE);
                                }


                                // Type "1" goes through the picture layout. Every other type is
                                // laid out as a voice post.
                                if (bean.getAttachData().getThread_type().equals("1")) {
                                    // Attachment count. Zero hides both picture views, one uses
                                    // the single image, and two or more use the grid.
                                    int tag = bean.getAttachData().getThreadAttach().size();

                                    if (tag == 0) {
                                        findThreadPhotos.setVisibility(View.GONE);
                                        ivSignlePic.setVisibility(View.GONE);
                                    } else {
                                        // strList holds the thumbnail URLs shown in the grid.
                                        // picList holds the full attach_path values used by the
                                        // previewer.
                                        List<String> strList = new ArrayList<>();
                                        List<String> picList = new ArrayList<>();
                                        for (int i = 0; i < tag; i++) {
                                            strList.add(bean.getAttachData().getThreadAttach().get(i).getThumb_attach().getUrl());
                                            picList.add(bean.getAttachData().getThreadAttach().get(i).getAttach_path());
                                        }

                                        // Two or four pictures give two columns, that is 2×1 or
                                        // 2×2. Any other count gives three columns, so five
                                        // pictures make 3 + 2 and nine make 3×3.
                                        if (tag == 2 || tag == 4) {
                                            findThreadPhotos.setNumColumns(2);
                                        } else {
                                            findThreadPhotos.setNumColumns(3);
                                        }

                                        if (tag >= 2) {
                                            findThreadPhotos.setVisibility(View.VISIBLE);
                                            ivSignlePic.setVisibility(View.GONE);
                                            ThreadGridImgsAdapter ka = new ThreadGridImgsAdapter(FindDetailActivity.this, strList);
                                            findThreadPhotos.setAdapter(ka);

                                            // The preview shows the full-size path as both the
                                            // original and the thumbnail, in the same order as the
                                            // grid.
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            for (int i = 0; i < picList.size(); i++) {
                                                ImageInfo imageInfo = new ImageInfo();
                                                imageInfo.setOriginUrl(picList.get(i));
                                                imageInfo.setThumbnailUrl(picList.get(i));
                                                imageInfoList.add(imageInfo);
                                            }
                                            findThreadPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // Opens the previewer at the tapped grid position,
                                                    // so the preview index matches the picture that was
                                                    // tapped.
                                                    ImagePreview.getInstance()
                                                            // 上下文
                                                            .setContext(FindDetailActivity.this)
                                                            // 设置从第几张开始看（索引从0开始）
                                                            .setIndex(position)
                                                            .setImageInfoList(imageInfoList)
                                                            // 显示下载按钮
                                                            .setShowDownButton(true)
                                                            // 加载策略
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            // 文件夹名
                                                            .setFolderName("BigImageViewDownload")
                                                            // 放大等级
                                                            .setScaleLevel(1, 3, 5)
                                                            // 缩放动画时长（单位ms）
                                                            .setZoomTransitionDuration(300)
                                                            // 启用拖拽关闭
                                                            .setEnableDragClose(true)
                                                            // 开启预览
                                                            .start();
                                                }
                                            });
                                        } else {
                                            findThreadPhotos.setVisibility(View.GONE);
                                            // The thumbnail width and height come as strings and
                                            // are read as dp values.
                                            int width = Integer.parseInt(bean.getAttachData().getThreadAttach().get(0).getThumb_attach().getWidth());
                                            int height = Integer.parseInt(bean.getAttachData().getThreadAttach().get(0).getThumb_attach().getHeight());
                                            // The values passed to the constructor are replaced at
                                            // once by the converted pixel sizes. For example, a
                                            // width of 150 on a screen with density 2.0 becomes
                                            // 300 px.
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
                                            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
                                            ivSignlePic.setLayoutParams(params);

                                            GlideApp.with(FindDetailActivity.this)
                                                    .load(bean.getAttachData().getThreadAttach().get(0).getThumb_attach().getUrl())
                                                    .placeholder(R.mipmap.img_default)
                                                    .error(R.mipmap.img_default)
                                                    .into(ivSignlePic);
                                            ivSignlePic.setVisibility(View.VISIBLE);
                                            // A one-item list, so the preview below always opens
                                            // at index 0.
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            ImageInfo imageInfo = new ImageInfo();
                                            imageInfo.setOriginUrl(bean.getAttachData().getThreadAttach().get(0).getAttach_path());
                                            imageInfo.setThumbnailUrl(bean.getAttachData().getThreadAttach().get(0).getAttach_path());
                                            imageInfoList.add(imageInfo);
                                            ivSignlePic.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ImagePreview.getInstance()
                                                            // 上下文
                                                            .setContext(FindDetailActivity.this)
                                                            // 设置从第几张开始看（索引从0开始）
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoList)
                                                            // 显示下载按钮
                                                            .setShowDownButton(true)
                                                            // 加载策略
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                                                            // 文件夹名
                                                            .setFolderName("BigImageViewDownload")
                                                            // 放大等级
                                                            .setScaleLevel(1, 3, 5)
                                                            // 缩放动画时长（单位ms）
                                                            .setZoomTransitionDuration(300)
                                                            // 启用拖拽关闭
                                                            .setEnableDragClose(true)
                                                            // 开启预览
                                                            .start();
                                                }
                                            });

                                        }
                                    }
                                } else {
                                    // Voice layout: both picture views are hidden, and the
                                    // duration label shows the first attachment's voice_second
                                    // value followed by "s".
                                    findThreadPhotos.setVisibility(View.GONE);
                                    ivSignlePic.setVisibility(View.GONE);
                                    if (bean.getAttachData().getThreadAttach().size() > 0) {
                                        userVocieTime.setText(bean.getAttachData().getThreadAttach().get(0).getThumb_attach().getVoice_second() + "s");
                                    }
                                    // The timer length is voice_second × 1000 + 500 ms. For 8
                                    // seconds that is 8500 ms, and the ticks show 8s, 7s, … down
                                    // to 1s. With no attachment the timer runs for only 500 ms.
                                    int time = (bean.getAttachData().getThreadAttach().size() > 0 ? Integer.parseInt((bean.getAttachData().getThreadAttach().get(0).getThumb_attach().getVoice_second())) * 1000 : 0) + 500;
                                    voiceTimer = new CountDownTimer(time, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Integer division drops the fraction, so 7500 ms
                                            // remaining shows as "7s".
                                            userVocieTime.setText((millisUntilFinished / 1000) + "s");
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Restores the full duration once the countdown ends.
                                            if (bean.getAttachData().getThreadAttach().size() > 0) {
                                                userVocieTime.setText(bean.getAttachData().getThreadAttach().get(0).getThumb_attach().getVoice_second() + "s");
                                            }
                                        }
                                    };
                                    // The tap toggles playback. If this screen's clip is playing
                                    // it is stopped. Otherwise the view and the timer are handed
                                    // to the service, and the first attachment's path is played.
                                    userVoiceContainer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The service binding may not have completed yet, in
                                            // which case the tap only logs.
                                            if (VoiceRecordUtilAdd.getPlayService() != null) {
                                                if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAvi)) {
                                                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                                } else {
                                                    VoiceRecordUtilAdd.getPlayService().setAvsLoadingView(userVoiceAvi);
                                                    VoiceRecordUtilAdd.getPlayService().setCountTimer(voiceTimer);
                                                    if (bean.getAttachData().getThreadAttach().size() > 0) {
                                                        VoiceRecordUtilAdd.getPlayService().playAdd(FindDetailActivity.this, bean.getAttachData().getThreadAttach().get(0).getAttach_path());
                                                    }
                                                }
                                            } else {
                                                Log.e("33", "appCache为空");
                                            }
                                        }
                                    });
                                    userVoiceContainer.setVisibility(View.VISIBLE);
                                }

                                // An empty address hides the location line.
                                if (bean.getAttachData().getAddress().equals("")) {
                                    findLoc.setVisibility(View.GONE);
                                } else {
                                    findLoc.setText(bean.getAttachData().getAddress());
                                    findLoc.setVisibility(View.VISIBLE);
                                }
                                // These labels use the "评论 N" and "赞 N" formats that the
                                // comment-event handler and postThumbAdd depend on.
                                thread_detail_comment.setText("评论 " + bean.getAttachData().getComment_count());
                                thread_detail_thumb.setText("赞 " + bean.getAttachData().getThumbs_count());

                                // Tapping a tab recolours both labels and scrolls to its page. The
                                // page listener then applies the same colours again.
                                thread_detail_comment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        thread_detail_thumb.setTextColor(getResources().getColor(R.color.none_loc));
                                        thread_detail_comment.setTextColor(getResources().getColor(R.color.theme_color));
                                        vp_thread_detail.setCurrentItem(0, true);
                                    }
                                });
                                thread_detail_thumb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        thread_detail_comment.setTextColor(getResources().getColor(R.color.none_loc));
                                        thread_detail_thumb.setTextColor(getResources().getColor(R.color.theme_color));
                                        vp_thread_detail.setCurrentItem(1, true);
                                    }
                                });
                                // "1" means the viewer has already liked the thread, so the filled
                                // icon is shown.
                                if (bean.getAttachData().getIs_thumbs().equals("1")) {
                                    GlideApp.with(FindDetailActivity.this).load(R.mipmap.ic_zan_has).into(ivZanBottom);
                                } else {
                                    GlideApp.with(FindDetailActivity.this).load(R.mipmap.ic_zan).into(ivZanBottom);
                                }
                                // "1" means the viewer already follows the author.
                                if (bean.getAttachData().getIs_follow().equals("1")) {
                                    findFollow.setVisibility(View.GONE);
                                } else {
                                    findFollow.setVisibility(View.VISIBLE);
                                }

                                // Opens the comment input on whichever fragment page is showing,
                                // provided that fragment exists.
                                rlComment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (vp_thread_detail.getCurrentItem() == 0) {
                                            if (dcf != null) {
                                                dcf.DetailShowComment();
                                            }
                                        } else {
                                            if (dtf != null) {
                                                dtf.DetailShowComment();
                                            }
                                        }
                                    }
                                });

                                rlZan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Sends type 1 with the thread id and the like count from
                                        // the latest load. Both strings are parsed as ints here.
                                        postThumbAdd(1, Integer.parseInt(bean.getAttachData().getId()), Integer.parseInt(bean.getAttachData().getThumbs_count()));
                                    }
                                });
                                findFollow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Follows the author whose id came in this response.
                                        postFollow(bean.getAttachData().getUserInfo().getUser_id());
                                    }
                                });
                                toolbarMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // ssd was assigned earlier in this same callback, before
                                        // this listener could be attached.
                                        ssd.show();
                                    }
                                });
                                // The more button only appears once the share dialog exists.
                                toolbarMore.setVisibility(View.VISIBLE);
                                // An isShowEdit of 1 opens the comment input on the first load
                                // only. An isShowEdit of 2 is not limited that way, so each
                                // successful load, including a pull-to-refresh, builds and shows
                                // the share dialog again.
                                if (getIntent().getIntExtra("isShowEdit", 0) == 1 && !isRefresh) {
                                    if (vp_thread_detail.getCurrentItem() == 0) {
                                        if (dcf != null) {
                                            dcf.DetailShowComment();
                                        }
                                    } else {
                                        if (dtf != null) {
                                            dtf.DetailShowComment();
                                        }
                                    }
                                } else if (getIntent().getIntExtra("isShowEdit", 0) == 2) {
                                    // The share dialog takes its image, title, content and URL
                                    // from intent extras, plus the author id, thread id and type
                                    // from the response. The argument 1 is passed through
                                    // unchanged.
                                    sad = new ShareAdvDialog(FindDetailActivity.this, FindDetailActivity.this, getIntent().getStringExtra("shareImg"), getIntent().getStringExtra("shareTit")
                                            , getIntent().getStringExtra("shareCon"), getIntent().getStringExtra("shareUrl"), bean.getAttachData().getUserInfo().getUser_id(), bean.getAttachData().getId(), 1, bean.getAttachData().getThread_type()).builder();
                                    sad.show();
                                }
                            } else if ("203".equals(code)) {
                                ll_jjj.setVisibility(View.GONE);
                                vp_thread_detail.setVisibility(View.GONE);
                                detail_bottom_containeradd.setVisibility(View.GONE);
                                kongContainer.setVisibility(View.VISIBLE);
                            } else {
                                // Any other code shows the server's message.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg("Exception" + e.toString());
                            e.printStackTrace();
                        }
                        // Only a refresh started the spinner, so only a refresh stops it here.
                        if (isRefresh) {
                            if (srl_find_detail.isRefreshing()) {
                                srl_find_detail.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the spinner is stopped whatever kind of load it was.
                        showToastMsg("error:" + e.toString());
                        if (srl_find_detail.isRefreshing()) {
                            srl_find_detail.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends a follow request for userId. The response message tells the two outcomes apart:
     * "follow" means now following, and anything else under code 200 is treated as an unfollow.
     */
    private void postFollow(final String userId) {
        RetrofitServiceManager.getInstance().create(Fans_Interface.class)
                .follow(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        if (value.getCode() == 200) {
                            if (value.getMessage().equals("follow")) {
                                iv_follow_one.setVisibility(View.GONE);
                                iv_follow_two.setVisibility(View.VISIBLE);

                                // Plays the frames from getRes on the second icon. When the
                                // animation ends, an IsCare event carrying userId is posted so
                                // that other subscribers learn about the new follow.
                                new FrameAnimation(iv_follow_two, getRes(), 30, false).setAnimationListener(new FrameAnimation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart() {
                                        Log.e("33", "start");
                                    }

                                    @Override
                                    public void onAnimationEnd() {
                                        Log.e("33", "end");
                                        IsCare event = new IsCare();
                                        event.setUserId(userId);
                                        EventBus.getDefault().post(event);
                                    }

                                    @Override
                                    public void onAnimationRepeat() {
                                        Log.e("33", "repeat");
                                    }
                                });
                                // The toast appears right away, without waiting for the animation
                                // to finish.
                                CommonUtils.ToastMessage(FindDetailActivity.this, "关注成功!");
                            } else {
                                CommonUtils.ToastMessage(FindDetailActivity.this, "取消关注成功!");
                                // After an unfollow, the plain follow icon is shown again.
                                iv_follow_one.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A code other than 200 shows the server's message.
                            CommonUtils.ToastMessage(FindDetailActivity.this, value.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(FindDetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads each entry of the typed array resource as a drawable resource id, in order, for use as
     * animation frames.
     */
    private int[] getRes() {
        TypedArray ta = getResources().obtainTypedArray(R.array.c);
        int n = ta.length();
        int[] resId = new int[n];
        for (int i = 0; i < n; i++) {
            // An entry that is not a resource reference yields -1.
            resId[i] = ta.getResourceId(i, -1);
        }
        // The TypedArray has to be recycled once its values have been copied out.
        ta.recycle();
        return resId;
    }

    /**
     * Serves the pages straight from mFragments. FragmentPagerAdapter keeps the created fragments
     * in the fragment manager, so getItem runs only for pages that do not exist yet there.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles stay empty because the tabs are separate TextViews.
            return "";

        }
    }

    /**
     * Likes the thread. type and id are sent to the server, and num is the count from the last
     * load, used to show the new total. For example, with num 12 the label becomes "赞 13".
     */
    private void postThumbAdd(final int type, final int id, final int num) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postThumb(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        // The server's message is shown whether or not the like succeeded.
                        CommonUtils.ToastMessage(FindDetailActivity.this, value.getMessage());
                        if (value.getCode() == 200) {
                            // Posts the thread id so that other subscribers can update their own
                            // like state.
                            UpdateThumbEvent event = new UpdateThumbEvent();
                            event.setThreadId(id);
                            EventBus.getDefault().post(event);
                            // On success the icon is switched to the liked version without a
                            // reload.
                            GlideApp.with(FindDetailActivity.this).load(R.mipmap.ic_zan_has).into(ivZanBottom);
                            thread_detail_thumb.setText("赞 " + (num + 1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(FindDetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Unbinds the same connection object that initView bound.
        unbindService(mPlayServiceConnection);
        // The timer exists only if a voice thread has loaded.
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        // the play service may not be connected yet
        if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAvi)) {
            VoiceRecordUtilAdd.getPlayService().stopPlaying();
        }
        // The base class teardown runs last, after the service and playback have been released.
        super.onDestroy();
    }
}

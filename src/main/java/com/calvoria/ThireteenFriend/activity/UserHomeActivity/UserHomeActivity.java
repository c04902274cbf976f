/*
 * Displays one user's profile, chosen by the "userid" string extra of the launching intent, and
 * lets the viewer follow, chat, block, report, like and share from it. initView binds the views
 * and the voice playback service, shows a skeleton placeholder, and starts two independent
 * requests. getUserhome fills the page and wires most click handlers from the profile JSON;
 * getFriShip builds the bottom action sheet, whose block label depends on the relationship. Each
 * request sends a Bearer header built from the viewer's stored user_id and handles its result on
 * the main thread. Click listeners capture the parsed bean, and the follow and like handlers
 * change it so later taps see the new state.
 */
package com.calvoria.ThireteenFriend.activity.UserHomeActivity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.util.Util;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.TagFindActivityTarget;
import com.calvoria.ThireteenFriend.activity.FindActivity.ThreadTopicDetailActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.AddFriendActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.NewDetailActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.adapter.CommentAddAdapter;
import com.calvoria.ThireteenFriend.adapter.ThreadGridImgsAdapter;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.FriRelCallBack;
import com.calvoria.ThireteenFriend.bean.UserInfoCallBack;
import com.calvoria.ThireteenFriend.bean.UserInfoCallBackAdd;
import com.calvoria.ThireteenFriend.common.BaseAppActivityAd;
import com.calvoria.ThireteenFriend.event.UpdateAskEvent;
import com.calvoria.ThireteenFriend.event.UpdateFriEvent;
import com.calvoria.ThireteenFriend.event.refreshConversation;
import com.calvoria.ThireteenFriend.http.Fans_Interface;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.listener.AppBarStateChangeListener;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundImageView;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.SheetDialog.ShareAdvDialog;
import com.calvoria.ThireteenFriend.ui.TagLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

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
 * description ：用户资料界面
 */
public class UserHomeActivity extends BaseAppActivityAd {
    @BindView(R.id.iv_userh_back)
    ImageView iv_userh_back;
    @BindView(R.id.more_img)
    ImageView more_img;
    /**
     * Toolbar whose background the app bar listener in initView switches between transparent
     * (expanded header) and white (collapsed header).
     */
    @BindView(R.id.toolbar_userhome)
    Toolbar toolbarUserhome;
    @BindView(R.id.fan_num)
    TextView fanNum;
    @BindView(R.id.care_num)
    TextView careNum;
    @BindView(R.id.userhome_sex)
    TextView userhomeSex;
    @BindView(R.id.userhome_name)
    TextView userhomeName;
    @BindView(R.id.userhome_avatar)
    CircleImageView userhomeAvatar;
    @BindView(R.id.userhome_bg)
    ImageView userhomeBg;
    /**
     * Loading indicator. postBlack shows it while its request runs; the profile and block requests
     * hide it in both onNext and onError.
     */
    @BindView(R.id.avi_userhome)
    AVLoadingIndicatorView aviUserhome;
    /**
     * Label next to the profile voice button. It is made visible only when the profile has a
     * non-empty voice_path.
     */
    @BindView(R.id.user_voice)
    TextView userVoice;
    @BindView(R.id.ll_user_container)
    LinearLayout ll_user_container;
    /**
     * Button for the profile voice. It is shown and given a click listener only when voice_path is
     * non-empty; each tap toggles playback through the shared play service.
     */
    @BindView(R.id.user_voice_container)
    LinearLayout userVoiceContainer;
    /**
     * Button for the voice attachment of the latest thread. Its listener is set, and it is made
     * visible, only when that thread's type is not "1".
     */
    @BindView(R.id.user_voice_containeradd)
    RelativeLayout userVoiceContaineradd;
    @BindView(R.id.to_tag)
    TextView toTag;
    @BindView(R.id.rl_thread_thumb)
    RelativeLayout rlThreadThumb;
    @BindView(R.id.rl_thread_share)
    RelativeLayout rlThreadShare;
    @BindView(R.id.rl_thread_reply)
    RelativeLayout rlThreadReply;
    /**
     * Text that shows the profile voice duration in seconds. While playback runs, the voiceTimer
     * countdown rewrites it on every tick.
     */
    @BindView(R.id.user_vocie_time)
    TextView userVocieTime;
    @BindView(R.id.appbar_userhome)
    AppBarLayout appbarUserhome;
    @BindView(R.id.tl_user_tag)
    TagLayout tlUserTag;
    @BindView(R.id.tl_user_hobby)
    TagLayout tlUserHobby;
    @BindView(R.id.user_love_code)
    TextView userLoveCode;
    @BindView(R.id.user_reg_date)
    TextView userRegDate;
    @BindView(R.id.user_height)
    TextView userHeight;
    @BindView(R.id.user_weight)
    TextView userWeight;
    @BindView(R.id.user_hometown)
    TextView userHometown;
    @BindView(R.id.user_sign)
    TextView userSign;
    @BindView(R.id.collapsing_userhome)
    CollapsingToolbarLayout collapsingUserhome;
    /**
     * Profile voice duration, kept as the raw voice_duration string so that the countdown's
     * onFinish can put back the full label, for example "7s", once the ticks have counted down.
     */
    private String voiceTime;
    /**
     * Countdown for the profile voice. It is built only when voice_path is non-empty, handed to
     * the play service on each play, and cancelled in onDestroy when it exists.
     */
    private CountDownTimer voiceTimer;
    /**
     * Lottie view that postThumb shows in place of ivZan and findZannum while the like animation
     * plays. It is hidden again when the animation ends.
     */
    @BindView(R.id.avi_zan_load)
    LottieAnimationView aviZanLoad;
    @BindView(R.id.ll_thread_container)
    LinearLayout llThreadContainer;
    @BindView(R.id.ll_photo_container)
    LinearLayout llPhotoContainer;
    @BindView(R.id.tv_histag)
    TextView tvHistag;
    @BindView(R.id.tv_hishobby)
    TextView tvHishobby;
    /**
     * Vertical list of the latest thread's comments. It is shown, together with tvCommentMore,
     * only when the thread carries at least one comment item.
     */
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_comment_more)
    TextView tvCommentMore;
    /**
     * Grid used when the latest image thread has two or more attachments. A touch on empty grid
     * space opens the thread detail.
     */
    @BindView(R.id.find_thread_photos)
    MyGridView findThreadPhotos;
    @BindView(R.id.find_loc)
    TextView findLoc;
    @BindView(R.id.rl_find_container)
    RelativeLayout rl_find_container;
    @BindView(R.id.find_replynum)
    TextView findReplynum;
    @BindView(R.id.find_zannum)
    TextView findZannum;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.find_isvip)
    ImageView findIsvip;
    @BindView(R.id.find_nickname)
    TextView findNickname;
    @BindView(R.id.find_sex_man)
    TextView findSexMan;
    @BindView(R.id.find_sex_woman)
    TextView findSexWoman;
    @BindView(R.id.find_created)
    TextView findCreated;
    @BindView(R.id.find_avatar)
    CircleImageView findAvatar;
    @BindView(R.id.find_content)
    TextView findContent;
    /**
     * Image view used when the latest image thread has exactly one attachment. Its size comes from
     * the attachment's thumbnail width and height, read as dp.
     */
    @BindView(R.id.iv_signle_pic)
    ImageView ivSignlePic;
    @BindView(R.id.tv_find_num)
    TextView tv_find_num;
    /**
     * Link to the viewed user's thread list. It is hidden together with the thread card when the
     * profile carries no latest thread.
     */
    @BindView(R.id.rl_user_thread)
    RelativeLayout rl_user_thread;
    /**
     * Follow button. It has no listener until a profile response arrives; after that, its listener
     * reads is_follow from the captured bean at each tap.
     */
    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;
    /**
     * Chat button. Its icon and listener come from the profile's interaction value and are
     * replaced whenever a matching UpdateAskEvent or refreshConversation event arrives.
     */
    @BindView(R.id.rl_chat)
    RelativeLayout rlChat;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.care_container)
    RelativeLayout careContainer;
    @BindView(R.id.fan_container)
    RelativeLayout fanContainer;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_username)
    TextView toolbarUsername;
    /**
     * Opens the action sheet built by initBottomDialog. It is hidden when the viewer opens their
     * own profile.
     */
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    /**
     * Bar that holds the follow and chat buttons. It is hidden for the viewer's own profile.
     */
    @BindView(R.id.ll_bottom_container)
    LinearLayout ll_bottom_container;
    /**
     * Root view that the skeleton placeholder is bound to in initView.
     */
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.scrolling_container)
    NestedScrollView scrollingContainer;
    /**
     * Bottom action sheet built by initBottomDialog after the relationship request succeeds. It
     * stays null until then, which is why the toolbarMore listener checks it before calling show.
     * Every successful getFriShip response replaces it.
     */
    private Dialog dialog;
    /**
     * Header rows measured 100 ms after a profile load. When ll_two_wrap no longer fits beside
     * ll_no_wrap, it is hidden and ll_two_wrap_add is shown instead; that row repeats the weight
     * in user_weightadd.
     */
    @BindView(R.id.ll_two_wrap)
    LinearLayout ll_two_wrap;
    @BindView(R.id.ll_no_wrap)
    LinearLayout ll_no_wrap;
    @BindView(R.id.ll_two_wrap_add)
    LinearLayout ll_two_wrap_add;
    @BindView(R.id.ll_in_con)
    LinearLayout ll_in_con;
    /**
     * Title of the photo wall. It is hidden together with llPhotoContainer when the profile has no
     * photos.
     */
    @BindView(R.id.tv_photo_tit)
    TextView tv_photo_tit;
    /**
     * The iv_voice view is bound to the field userVoiceAviadd, and iv_voiceadd is bound to
     * userVoiceAvi. The profile voice plays with userVoiceAvi as its indicator, and the thread
     * voice plays with userVoiceAviadd.
     */
    @BindView(R.id.iv_voice)
    ImageView userVoiceAviadd;
    @BindView(R.id.user_vocie_timeadd)
    TextView userVocieTimeadd;
    @BindView(R.id.iv_voiceadd)
    ImageView userVoiceAvi;
    @BindView(R.id.tv_totag)
    TextView tv_totag;
    @BindView(R.id.user_weightadd)
    TextView user_weightadd;
    /**
     * Line showing distance and online state, for example the distance followed by "km·" and the
     * last online time.
     */
    @BindView(R.id.last_online_time)
    TextView lastOnlineTime;
    /**
     * Shown only when app_vip is "1"; every other value hides it.
     */
    @BindView(R.id.user_isvip)
    ImageView userIsvip;
    @BindView(R.id.user_level_logo)
    ImageView userLevelLogo;
    /**
     * Level badge row. It is visible only for vip values "2" to "5", each with its own logo; any
     * other value hides it.
     */
    @BindView(R.id.user_level_container)
    LinearLayout userLevelContainer;
    /**
     * Overlay shown when the profile request answers with code 202. Its fenghaoYes button only
     * closes the page.
     */
    @BindView(R.id.fenghao_state)
    RelativeLayout fenghaoState;
    @BindView(R.id.fenghao_yes)
    TextView fenghaoYes;
    @BindView(R.id.userhome_sex_man)
    TextView userhomeSexMan;
    /**
     * Four photo slots for the first four life photos, in order. Slots past the photo count are
     * set INVISIBLE so the row keeps its spacing.
     */
    @BindView(R.id.photo_one)
    RoundImageView photoOne;
    @BindView(R.id.photo_two)
    RoundImageView photoTwo;
    @BindView(R.id.photo_three)
    RoundImageView photoThree;
    @BindView(R.id.photo_four)
    RoundImageView photoFour;
    /**
     * Placeholder shown over mainContent from initView until a profile response with code 200 or
     * 202 hides it.
     */
    private SkeletonScreen skeletonScreen;

    @Override
    public void setRes() {
        res = R.layout.activity_userhomenew;
    }

    @Override
    public void initView() {
        // Binding comes first because every later statement in this method touches bound views.
        ButterKnife.bind(this);
        // The isRegistered check avoids a second register call; EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // mImmersionBar comes from the base activity and may be null. When it is present, the
        // status bar is hidden for this page.
        if (mImmersionBar != null)
            mImmersionBar
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    .init();
        // Binds VoicePlayServiceAdd with BIND_AUTO_CREATE. The connection hands the service to
        // VoiceRecordUtilAdd asynchronously, so a voice tap that comes before onServiceConnected
        // finds no service and only logs.
        Intent inten = new Intent();
        inten.setClass(UserHomeActivity.this, VoicePlayServiceAdd.class);    //绑定service
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(inten, mPlayServiceConnection, BIND_AUTO_CREATE);
        // The skeleton covers mainContent while the requests run. Only the 200 and 202 response
        // codes of getUserhome hide it.
        skeletonScreen = Skeleton.bind(mainContent)
                .load(R.layout.activity_view_skeleton)
                .shimmer(false)
                .show();
        // Keeps the soft keyboard hidden when the page opens, and resizes the window if the
        // keyboard appears later.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // When the stored user_id equals the requested id, the viewer is looking at their own
        // profile, so the more menu and the follow and chat bar are hidden. The intent must carry
        // a non-null "userid" extra, because equals is called on it directly.
        if (getIntent().getStringExtra("userid").equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id", ""))) {
            toolbarMore.setVisibility(View.GONE);
            ll_bottom_container.setVisibility(View.GONE);
        }
        // The two requests run in parallel with no order between them, so the action sheet may be
        // ready before or after the profile is drawn.
        getUserhome();
        getFriShip();
        // Swaps the toolbar look on header state changes. EXPANDED gives a transparent background,
        // hides the title and uses the expanded back and more icons. COLLAPSED gives a white
        // background, shows the nickname and uses the other pair of icons. Any other state leaves
        // the toolbar as it was.
        appbarUserhome.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    iv_userh_back.setImageResource(R.mipmap.arrow);
                    toolbarUsername.setVisibility(View.GONE);
                    more_img.setImageResource(R.mipmap.more_white);
                    toolbarUserhome.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    iv_userh_back.setImageResource(R.mipmap.arrow_left);
                    toolbarUsername.setVisibility(View.VISIBLE);
                    more_img.setImageResource(R.mipmap.more_black);
                    toolbarUserhome.setBackgroundColor(getResources().getColor(android.R.color.white));
                }
            }
        });
        Log.e("33", "ttt");
        //返回按钮
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area only closes this activity; playback cleanup happens in onDestroy.
                finish();
            }
        });
        // Button on the overlay shown for code 202. It closes the page, since none of the profile
        // is drawn in that case.
        fenghaoYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //注册Event接收广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAskEvent updateEvent) {
        // Handles UpdateAskEvent on the main thread, and only for events whose user id equals this
        // page's "userid" extra. Type 0 shows the waiting icon and a toast on tap. Type 1 opens a
        // private Rong conversation. Type 2 opens AddFriendActivity. Any other type leaves the
        // chat button unchanged.
        if (updateEvent.getType() == 0 && updateEvent.getUserId().equals(getIntent().getStringExtra("userid"))) {
            ivChat.setImageResource(R.mipmap.ic_waiting);
            rlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToastMsg("正在等待对方接受");
                }
            });
        } else if (updateEvent.getType() == 1 && updateEvent.getUserId().equals(getIntent().getStringExtra("userid"))) {
            ivChat.setImageResource(R.mipmap.ic_frichat);
            rlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The conversation title is the username field, which the last profile load
                    // set. If the event arrives before any load finished, the field still holds
                    // its initial empty string.
                    RongIM.getInstance().startConversation(UserHomeActivity.this, Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("userid"), username);
                }
            });
        } else if (updateEvent.getType() == 2 && updateEvent.getUserId().equals(getIntent().getStringExtra("userid"))) {
            ivChat.setImageResource(R.mipmap.ic_chat);
            rlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path opens AddFriendActivity directly, without the isPerfect check that
                    // the interaction "2" button of a profile response goes through.
                    startActivity(new Intent(UserHomeActivity.this, AddFriendActivity.class).putExtra("userId", getIntent().getStringExtra("userid")));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshConversation event) {
        // A refreshConversation event for this user puts the chat button back to ic_chat. Its tap
        // then goes through isPerfect, the same wiring as interaction "2" in a profile response.
        if (getIntent().getStringExtra("userid").equals(event.getTargetId())) {
            ivChat.setImageResource(R.mipmap.ic_chat);
            rlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPerfect();
                }
            });
        }
    }

    /**
     * Nickname from the latest profile response. The UpdateAskEvent type 1 handler uses it as the
     * conversation title.
     */
    private String username = "";

    /**
     * Fetches the viewed user's profile and renders the whole page from it. The body is read
     * twice: first with org.json, to check code and whether data.form_thread is null, then with
     * Gson into UserInfoCallBackAdd (no latest thread) or UserInfoCallBack (with one). Both
     * branches fill the same header, photo wall, details, tags, follow and chat views; only the
     * second fills the thread card.
     */
    private void getUserhome() {
        RetrofitServiceManager
                .getInstance()
                .create(User_Interface.class)
                .getUserInfo(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(UserHomeActivity.this, "user_id", "")),
                        "https://api.example/v1/user-infos/" + getIntent().getStringExtra("userid"))
                .subscribeOn(Schedulers.io())//在io中执行数据操作
                .observeOn(AndroidSchedulers.mainThread())//在主线程中完成UI操作
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The response can arrive after the user has left the page. The guard then
                        // skips all view work, which matters because Glide refuses to start a load
                        // for a destroyed activity.
                        if (!isFinishing() && !isDestroyed()) {
                            // The indicator is hidden before parsing, so it also disappears when
                            // the code is not 200 or the body fails to parse.
                            aviUserhome.smoothToHide();
                            try {
                                // bytes() reads the whole body at once. IOException and
                                // JSONException are caught at the end of this method, and either
                                // one skips the rest of rendering, including hiding the skeleton.
                                String response = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(response);
                                // The code is compared as a string, so both a numeric 200 and a
                                // string "200" in the JSON select the success path.
                                String code = jsonObject.get("code").toString();
                                if ("200".equals(code)) {
                                    String dataStr = jsonObject.get("data").toString();
                                    JSONObject jsonObjAd = new JSONObject(dataStr);
                                    // get throws JSONException when form_thread is absent. A JSON
                                    // null value prints as "null", and that selects the branch
                                    // without a thread card.
                                    String isHav = jsonObjAd.get("form_thread").toString();
                                    if (isHav.equals("null")) {
                                        // Gson maps the whole response; getData mirrors the data
                                        // object inspected just above.
                                        UserInfoCallBackAdd bean = new Gson().fromJson(response, UserInfoCallBackAdd.class);
                                        //头像
                                        final List<ImageInfo> avatarList = new ArrayList<>();
                                        avatarList.clear();
                                        // Builds the one-item avatar preview list. The origin URL
                                        // is the avatar URL, and the thumbnail URL is the same URL
                                        // with "-1200" appended.
                                        ImageInfo imageInfo = new ImageInfo();
                                        imageInfo.setOriginUrl(bean.getData().getAvatar());
                                        imageInfo.setThumbnailUrl(bean.getData().getAvatar().concat(("-1200")));
                                        avatarList.add(imageInfo);
                                        // Only the Glide load needs the lifecycle guard. The
                                        // listener opens the preview from the prepared list at tap
                                        // time.
                                        if (!isFinishing() && !isDestroyed()) {
                                            GlideApp.with(UserHomeActivity.this).load(bean.getData().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(userhomeAvatar);
                                            userhomeAvatar.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Opens the preview at index 0 with zoom levels 1, 3
                                                    // and 5, a 300 ms zoom transition, drag-to-close and
                                                    // a download button that saves into the
                                                    // BigImageViewDownload folder. Loading uses
                                                    // LoadStrategy.AlwaysOrigin.
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(avatarList)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        }
                                        // Saved for the UpdateAskEvent type 1 handler, which needs
                                        // a conversation title after this response has been
                                        // handled.
                                        username = bean.getData().getNickname();
                                        userhomeName.setText(bean.getData().getNickname());
                                        toolbarUsername.setText(bean.getData().getNickname());
                                        // Sex "1" uses the userhomeSexMan badge, and every other
                                        // value uses userhomeSex. The unused badge is set GONE so
                                        // only one shows, and both display the birthday text
                                        // exactly as returned.
                                        if (bean.getData().getSex().equals("1")) {
                                            userhomeSex.setVisibility(View.GONE);
                                            userhomeSexMan.setText(bean.getData().getBirthday());
                                            userhomeSexMan.setVisibility(View.VISIBLE);
                                        } else {
                                            userhomeSexMan.setVisibility(View.GONE);
                                            userhomeSex.setText(bean.getData().getBirthday());
                                            userhomeSex.setVisibility(View.VISIBLE);
                                        }
                                        // app_vip "1" shows the VIP icon; every other value hides
                                        // it.
                                        if (bean.getData().getApp_vip().equals("1")) {
                                            userIsvip.setVisibility(View.VISIBLE);
                                        } else {
                                            userIsvip.setVisibility(View.GONE);
                                        }
                                        // With online "0" the line reads distance, "km·" and the
                                        // last online time; for example, distance "2.5" gives
                                        // "2.5km·" followed by that time. Any other online value
                                        // appends the fixed online label instead.
                                        if (bean.getData().getOnline_status().getOnline().equals("0")) {
                                            lastOnlineTime.setText(bean.getData().getOnline_status().getDistance() + "km·" + bean.getData().getOnline_status().getLast_online_time());
                                        } else {
                                            lastOnlineTime.setText(bean.getData().getOnline_status().getDistance() + "km·在线");
                                        }
                                        careNum.setText(bean.getData().getFollow_count());
                                        fanNum.setText(bean.getData().getFans_count());
                                        //生活照墙
                                        final List<ImageInfo> imageInfoListAdd = new ArrayList<>();
                                        imageInfoListAdd.clear();
                                        for (int i = 0; i < bean.getData().getPhotos().size(); i++) {
                                            ImageInfo imageInfo2 = new ImageInfo();
                                            imageInfo2.setOriginUrl(bean.getData().getPhotos().get(i));
                                            imageInfo2.setThumbnailUrl(bean.getData().getPhotos().get(i).concat(("-1200")));
                                            imageInfoListAdd.add(imageInfo2);
                                        }
                                        // Branches on the photo count. Four or more fill all
                                        // slots, three, two or one fill the leading slots, and
                                        // zero hides the wall. For example, with 2 photos photoOne
                                        // and photoTwo load, photoThree and photoFour become
                                        // INVISIBLE, and tapping photoTwo opens the preview at
                                        // index 1 of the full list.
                                        if (bean.getData().getPhotos().size() >= 4) {
                                            // Only the Glide loads are guarded. The slot listeners
                                            // are set either way, because they only start the
                                            // preview when tapped.
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(1)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoTwo);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(2)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoThree);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(3)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoFour);
                                            }
                                            // Each slot opens the same full preview list at its
                                            // own index, 0 to 3, so the preview always starts on
                                            // the tapped photo.
                                            photoOne.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoTwo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(1)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoThree.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(2)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoFour.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(3)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        } else if (bean.getData().getPhotos().size() == 3) {
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(1)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoTwo);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(2)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoThree);
                                            }
                                            // INVISIBLE, rather than GONE, keeps the empty slot's
                                            // space, so the loaded photos keep their positions in
                                            // the row.
                                            photoFour.setVisibility(View.INVISIBLE);
                                            photoOne.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoTwo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(1)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoThree.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(2)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        } else if (bean.getData().getPhotos().size() == 2) {
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(1)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoTwo);
                                            }
                                            // With two photos the last two slots are hidden. Only
                                            // the first two slots get listeners.
                                            photoThree.setVisibility(View.INVISIBLE);
                                            photoFour.setVisibility(View.INVISIBLE);
                                            photoOne.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoTwo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(1)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        } else if (bean.getData().getPhotos().size() == 1) {
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                            }
                                            // With one photo only photoOne is loaded and
                                            // clickable; the other three slots keep their space
                                            // but are hidden.
                                            photoTwo.setVisibility(View.INVISIBLE);
                                            photoThree.setVisibility(View.INVISIBLE);
                                            photoFour.setVisibility(View.INVISIBLE);
                                            photoOne.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        } else {
                                            // No photos: GONE removes the title and the whole wall
                                            // from the layout, so no blank row is left behind.
                                            tv_photo_tit.setVisibility(View.GONE);
                                            llPhotoContainer.setVisibility(View.GONE);
                                        }
                                        // A tap on the wall opens UserPhotoActivity with every
                                        // photo URL. The cast needs the list to be an ArrayList,
                                        // and Gson builds an ArrayList for a List field.
                                        llPhotoContainer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(UserHomeActivity.this, UserPhotoActivity.class).putStringArrayListExtra("lifePhoto", (ArrayList<String>) bean.getData().getPhotos()));
                                            }
                                        });
                                        // userLoveCode shows the username field from the response
                                        // as returned, and userRegDate shows register_at
                                        // unformatted.
                                        userLoveCode.setText(bean.getData().getUsername());
                                        userRegDate.setText(bean.getData().getRegister_at());
                                        // vip "2", "3", "4" and "5" each pick their own level logo
                                        // and show the row. Any other value, including an empty
                                        // string, hides the row.
                                        if (bean.getData().getVip().equals("2")) {
                                            userLevelLogo.setImageResource(R.mipmap.user_chuji);
                                            userLevelContainer.setVisibility(View.VISIBLE);
                                        } else if (bean.getData().getVip().equals("3")) {
                                            userLevelLogo.setImageResource(R.mipmap.user_gaoduan);
                                            userLevelContainer.setVisibility(View.VISIBLE);
                                        } else if (bean.getData().getVip().equals("4")) {
                                            userLevelLogo.setImageResource(R.mipmap.user_zhizun);
                                            userLevelContainer.setVisibility(View.VISIBLE);
                                        } else if (bean.getData().getVip().equals("5")) {
                                            userLevelLogo.setImageResource(R.mipmap.user_siren);
                                            userLevelContainer.setVisibility(View.VISIBLE);
                                        } else {
                                            userLevelContainer.setVisibility(View.GONE);
                                        }
                                        // An empty address shows the placeholder text in this
                                        // branch. The thread branch below shows the address as
                                        // returned.
                                        if (!bean.getData().getAddress().equals("")) {
                                            userHometown.setText(bean.getData().getAddress());
                                        } else {
                                            userHometown.setText("未填写");
                                        }
                                        // A weight of "0" counts as not filled in; any other value
                                        // gets the "kg" suffix, and height gets "cm" the same way.
                                        if (bean.getData().getWeight().equals("0")) {
                                            userWeight.setText("未填写");
                                        } else {
                                            userWeight.setText(bean.getData().getWeight() + "kg");
                                        }
                                        if (bean.getData().getHeight().equals("0")) {
                                            userHeight.setText("未填写");
                                        } else {
                                            userHeight.setText(bean.getData().getHeight() + "cm");
                                        }
                                        // Runs 100 ms later so the header rows have been laid out,
                                        // since getWidth returns 0 before layout. Example: a 1080
                                        // px screen with ll_no_wrap at 700 px gives 1080 − 700 −
                                        // 50 = 330, so an ll_two_wrap of 330 px or more is hidden
                                        // and the weight moves into ll_two_wrap_add.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The screen width comes from the default display's
                                                // metrics in pixels, the same unit that getWidth
                                                // reports for the rows.
                                                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                                                DisplayMetrics dm = new DisplayMetrics();
                                                wm.getDefaultDisplay().getMetrics(dm);
                                                int width = dm.widthPixels;
                                                if (width - ll_no_wrap.getWidth() - 50 <= ll_two_wrap.getWidth()) {
                                                    ll_two_wrap.setVisibility(View.GONE);
                                                    // The replacement row repeats the weight with the
                                                    // same "0" placeholder rule as userWeight, so both
                                                    // rows always show the same text.
                                                    if (bean.getData().getWeight().equals("0")) {
                                                        user_weightadd.setText("未填写");
                                                    } else {
                                                        user_weightadd.setText(bean.getData().getWeight() + "kg");
                                                    }
                                                    ll_two_wrap_add.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }, 100);
                                        // An empty signature is replaced by a fixed default line.
                                        if (bean.getData().getSignature().equals("")) {
                                            userSign.setText("十三，么么哒");
                                        } else {
                                            userSign.setText(bean.getData().getSignature());
                                        }
                                        //语音
                                        if (!bean.getData().getVoice_path().equals("")) {
                                            // Only a non-empty voice_path sets up the voice
                                            // button. voice_duration must then be a whole number
                                            // of seconds, because parseInt throws on anything
                                            // else.
                                            voiceTime = bean.getData().getVoice_duration();
                                            // Duration in milliseconds plus 500, with one-second
                                            // ticks. For "5" the timer runs 5500 ms, the first
                                            // tick shows "5s", and later ticks count down one
                                            // second at a time. onFinish restores the full "5s"
                                            // label.
                                            int time = Integer.parseInt(bean.getData().getVoice_duration()) * 1000 + 500;
                                            voiceTimer = new CountDownTimer(time, 1000) {
                                                @Override
                                                public void onTick(long leftTime) {
                                                    userVocieTime.setText(leftTime / 1000 + "s");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    userVocieTime.setText(voiceTime + "s");
                                                }
                                            };
                                            // The duration label starts at the full duration and
                                            // changes only while the countdown runs.
                                            userVoice.setVisibility(View.VISIBLE);
                                            userVocieTime.setText(bean.getData().getVoice_duration() + "s");
                                            userVoiceContainer.setVisibility(View.VISIBLE);
                                            // Toggles playback. If the play service reports
                                            // userVoiceAvi as its playing indicator, the tap stops
                                            // it. Otherwise the tap hands over this indicator and
                                            // countdown, then plays voice_path, so the same timer
                                            // object is reused for every play.
                                            userVoiceContainer.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (VoiceRecordUtilAdd.getPlayService() != null) {
                                                        if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAvi)) {
                                                            VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                                        } else {
                                                            VoiceRecordUtilAdd.getPlayService().setAvsLoadingView(userVoiceAvi);
                                                            VoiceRecordUtilAdd.getPlayService().setCountTimer(voiceTimer);
                                                            VoiceRecordUtilAdd.getPlayService().playAdd(UserHomeActivity.this, bean.getData().getVoice_path());
                                                        }
                                                    } else {
                                                        // No service has been published yet because binding
                                                        // has not completed. The tap only logs.
                                                        Log.e("33", "appCache为空");
                                                    }
                                                }
                                            });
                                        }
                                        // An empty like_type hides both the value and its label.
                                        // Otherwise only the value text is set, and the label
                                        // keeps its layout visibility.
                                        if (bean.getData().getLike_type().equals("")) {
                                            toTag.setVisibility(View.GONE);
                                            tv_totag.setVisibility(View.GONE);
                                        } else {
                                            toTag.setText(bean.getData().getLike_type());
                                        }
                                        if (!bean.getData().getMark().equals("")) {
                                            // Tags arrive as one string joined by "&". For
                                            // example, "a&b&c" gives three CheckBoxes with ids 0,
                                            // 1 and 2. The earlier views are removed first, so a
                                            // repeated load does not add the tags twice.
                                            final String[] mark = bean.getData().getMark().split("&");
                                            /**避免重复的正确姿势，移除其所有的子View*/
                                            tlUserTag.removeAllViews();
                                            // Each tag is inflated from item_user_tag with no
                                            // parent. TagLayout then supplies the layout params
                                            // when addView is called.
                                            for (int i = 0; i < mark.length; i++) {
                                                CheckBox checkBox = (CheckBox) LayoutInflater.from(UserHomeActivity.this).inflate(R.layout.item_user_tag, null);
                                                checkBox.setText(mark[i]);
                                                checkBox.setId(i);
                                                tlUserTag.addView(checkBox);
                                            }
                                        } else {
                                            // An empty mark hides both the tag layout and its
                                            // title.
                                            tlUserTag.setVisibility(View.GONE);
                                            tvHistag.setVisibility(View.GONE);
                                        }
                                        if (!bean.getData().getHobby().equals("")) {
                                            // Hobbies follow the same "&"-split rule as tags and
                                            // use the item_user_hobby layout; an empty value hides
                                            // the layout and its title.
                                            final String[] hobby = bean.getData().getHobby().split("&");
                                            tlUserHobby.removeAllViews();
                                            for (int i = 0; i < hobby.length; i++) {
                                                CheckBox checkBox = (CheckBox) LayoutInflater.from(UserHomeActivity.this).inflate(R.layout.item_user_hobby, null);
                                                checkBox.setText(hobby[i]);
                                                checkBox.setId(i);
                                                tlUserHobby.addView(checkBox);
                                            }
                                        } else {
                                            tlUserHobby.setVisibility(View.GONE);
                                            tvHishobby.setVisibility(View.GONE);
                                        }
                                        // Builds the thread count title from thread_count; for
                                        // example, "3" gives "Ta的动态(3)".
                                        tv_find_num.setText("Ta的动态(" + bean.getData().getThread_count() + ")");
                                        // Without a latest thread, both the thread card and the
                                        // link to the thread list are hidden.
                                        rl_find_container.setVisibility(View.GONE);
                                        rl_user_thread.setVisibility(View.GONE);
                                        // is_follow "1" shows ic_uncare and any other value shows
                                        // ic_care. postFollowAdd swaps the same two icons after
                                        // each change.
                                        if (bean.getData().getIs_follow().equals("1")) {
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_uncare).into(ivFollow);
                                            }
                                        } else {
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_care).into(ivFollow);
                                            }
                                        }
                                        // The listener reads is_follow from the captured bean at
                                        // tap time, and postFollowAdd updates that bean, so each
                                        // tap follows the current state. A user already followed
                                        // goes through the sureFollorAdd confirmation first;
                                        // anyone else is followed right away.
                                        rlFollow.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (bean.getData().getIs_follow().equals("1")) {
                                                    sureFollorAdd(bean.getData());
                                                } else {
                                                    postFollowAdd(bean.getData());
                                                }
                                            }
                                        });
                                        // The interaction value selects the chat button. "2" goes
                                        // through isPerfect to adding a friend, "1" opens a
                                        // private conversation, and "3" opens the pending request.
                                        // Any other value shows the waiting icon and a toast on
                                        // tap.
                                        if (bean.getData().getInteraction().equals("2")) {
                                            ivChat.setImageResource(R.mipmap.ic_chat);
                                            rlChat.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    isPerfect();
                                                }
                                            });
                                        } else if (bean.getData().getInteraction().equals("1")) {
                                            ivChat.setImageResource(R.mipmap.ic_frichat);
                                            rlChat.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Opens a private Rong conversation with the viewed
                                                    // user id, titled with the nickname from this
                                                    // response.
                                                    RongIM.getInstance()
                                                            .startConversation(UserHomeActivity.this,
                                                                    Conversation.ConversationType.PRIVATE,
                                                                    getIntent().getStringExtra("userid"),
                                                                    bean.getData().getNickname());
                                                }
                                            });
                                        } else if (bean.getData().getInteraction().equals("3")) {
                                            ivChat.setImageResource(R.mipmap.ic_request);
                                            rlChat.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Opens the request detail with the requester's id,
                                                    // request id, avatar, vip, nickname, sex, birthday
                                                    // text and address, and with newFriState "1".
                                                    startActivity(new Intent(UserHomeActivity.this, NewDetailActivity.class)
                                                            .putExtra("newFriUserId", bean.getData().getUser_id())
                                                            .putExtra("newFriId", bean.getData().getRequest_id())
                                                            .putExtra("newFriAvatar", bean.getData().getAvatar())
                                                            .putExtra("newFriVip", bean.getData().getVip())
                                                            .putExtra("newFriName", bean.getData().getNickname())
                                                            .putExtra("newFriSex", bean.getData().getSex())
                                                            .putExtra("newFriAge", bean.getData().getBirthday())
                                                            .putExtra("newFriLoc", bean.getData().getAddress())
                                                            .putExtra("newFriState", "1"));
                                                }
                                            });
                                        } else {
                                            ivChat.setImageResource(R.mipmap.ic_waiting);
                                            rlChat.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showToastMsg("正在等待对方接受");
                                                }
                                            });
                                        }
                                    } else {
                                        //个人动态
                                        UserInfoCallBack bean = new Gson().fromJson(response, UserInfoCallBack.class);
                                        //头像
                                        final List<ImageInfo> avatarList = new ArrayList<>();
                                        // With a latest thread, the response maps to
                                        // UserInfoCallBack, whose data also carries form_thread.
                                        // The header, avatar preview, photo wall and details are
                                        // drawn by the same rules as in the branch above.
                                        avatarList.clear();
                                        ImageInfo imageInfo = new ImageInfo();
                                        imageInfo.setOriginUrl(bean.getData().getAvatar());
                                        imageInfo.setThumbnailUrl(bean.getData().getAvatar().concat(("-1200")));
                                        avatarList.add(imageInfo);
                                        if (!isFinishing() && !isDestroyed()) {
                                            GlideApp.with(UserHomeActivity.this).load(bean.getData().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(userhomeAvatar);
                                            userhomeAvatar.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(avatarList)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        }
                                        // Saved for the UpdateAskEvent type 1 handler, as in the
                                        // other branch.
                                        username = bean.getData().getNickname();
                                        userhomeName.setText(bean.getData().getNickname());
                                        toolbarUsername.setText(bean.getData().getNickname());
                                        if (bean.getData().getSex().equals("1")) {
                                            userhomeSex.setVisibility(View.GONE);
                                            userhomeSexMan.setText(bean.getData().getBirthday());
                                            userhomeSexMan.setVisibility(View.VISIBLE);
                                        } else {
                                            userhomeSexMan.setVisibility(View.GONE);
                                            userhomeSex.setText(bean.getData().getBirthday());
                                            userhomeSex.setVisibility(View.VISIBLE);
                                        }
                                        if (bean.getData().getApp_vip().equals("1")) {
                                            userIsvip.setVisibility(View.VISIBLE);
                                        } else {
                                            userIsvip.setVisibility(View.GONE);
                                        }
                                        // The online line follows the same rule as above: last
                                        // online time for online "0", the fixed label otherwise.
                                        if (bean.getData().getOnline_status().getOnline().equals("0")) {
                                            lastOnlineTime.setText(bean.getData().getOnline_status().getDistance() + "km·" + bean.getData().getOnline_status().getLast_online_time());
                                        } else {
                                            lastOnlineTime.setText(bean.getData().getOnline_status().getDistance() + "km·在线");
                                        }
                                        careNum.setText(bean.getData().getFollow_count());
                                        fanNum.setText(bean.getData().getFans_count());
                                        //生活照墙
                                        final List<ImageInfo> imageInfoListAdd = new ArrayList<>();
                                        imageInfoListAdd.clear();
                                        for (int i = 0; i < bean.getData().getPhotos().size(); i++) {
                                            ImageInfo imageInfo2 = new ImageInfo();
                                            imageInfo2.setOriginUrl(bean.getData().getPhotos().get(i));
                                            imageInfo2.setThumbnailUrl(bean.getData().getPhotos().get(i).concat(("-1200")));
                                            imageInfoListAdd.add(imageInfo2);
                                        }
                                        // Same photo slot rules as the branch without a thread:
                                        // four or more photos fill all slots, fewer make the
                                        // trailing slots INVISIBLE, and none hides the wall.
                                        if (bean.getData().getPhotos().size() >= 4) {
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(1)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoTwo);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(2)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoThree);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(3)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoFour);
                                            }
                                            photoOne.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoTwo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(1)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoThree.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(2)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoFour.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(3)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        } else if (bean.getData().getPhotos().size() == 3) {
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(1)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoTwo);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(2)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoThree);
                                            }
                                            // Three photos: the fourth slot keeps its space but is
                                            // hidden, and only three listeners are set.
                                            photoFour.setVisibility(View.INVISIBLE);
                                            photoOne.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoTwo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(1)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoThree.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(2)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        } else if (bean.getData().getPhotos().size() == 2) {
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(1)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoTwo);
                                            }
                                            // Two photos: slots three and four are hidden, and
                                            // only the first two get listeners.
                                            photoThree.setVisibility(View.INVISIBLE);
                                            photoFour.setVisibility(View.INVISIBLE);
                                            photoOne.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                            photoTwo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(1)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        } else if (bean.getData().getPhotos().size() == 1) {
                                            if (!isDestroyed() && !isFinishing()) {
                                                GlideApp.with(UserHomeActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                            }
                                            // One photo: only photoOne loads and opens the preview
                                            // at index 0.
                                            photoTwo.setVisibility(View.INVISIBLE);
                                            photoThree.setVisibility(View.INVISIBLE);
                                            photoFour.setVisibility(View.INVISIBLE);
                                            photoOne.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ImagePreview
                                                            .getInstance()
                                                            .setContext(UserHomeActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoListAdd)
                                                            .setShowDownButton(true)
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("BigImageViewDownload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .start();
                                                }
                                            });
                                        } else {
                                            // No photos removes the title and wall from the
                                            // layout.
                                            tv_photo_tit.setVisibility(View.GONE);
                                            llPhotoContainer.setVisibility(View.GONE);
                                        }
                                        // Opens UserPhotoActivity with all photo URLs; the
                                        // ArrayList cast relies on Gson's List type.
                                        llPhotoContainer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(UserHomeActivity.this, UserPhotoActivity.class).putStringArrayListExtra("lifePhoto", (ArrayList<String>) bean.getData().getPhotos()));
                                            }
                                        });
                                        userLoveCode.setText(bean.getData().getUsername());
                                        userRegDate.setText(bean.getData().getRegister_at());
                                        // The same vip "2" to "5" badge mapping as above; any
                                        // other value hides the badge row.
                                        if (bean.getData().getVip().equals("2")) {
                                            userLevelLogo.setImageResource(R.mipmap.user_chuji);
                                            userLevelContainer.setVisibility(View.VISIBLE);
                                        } else if (bean.getData().getVip().equals("3")) {
                                            userLevelLogo.setImageResource(R.mipmap.user_gaoduan);
                                            userLevelContainer.setVisibility(View.VISIBLE);
                                        } else if (bean.getData().getVip().equals("4")) {
                                            userLevelLogo.setImageResource(R.mipmap.user_zhizun);
                                            userLevelContainer.setVisibility(View.VISIBLE);
                                        } else if (bean.getData().getVip().equals("5")) {
                                            userLevelLogo.setImageResource(R.mipmap.user_siren);
                                            userLevelContainer.setVisibility(View.VISIBLE);
                                        } else {
                                            userLevelContainer.setVisibility(View.GONE);
                                        }
                                        // In this branch the address is shown exactly as returned,
                                        // with no placeholder for an empty value.
                                        userHometown.setText(bean.getData().getAddress());
                                        // Weight and height use the "0" placeholder rule and the
                                        // "kg" and "cm" suffixes, as above.
                                        if (bean.getData().getWeight().equals("0")) {
                                            userWeight.setText("未填写");
                                        } else {
                                            userWeight.setText(bean.getData().getWeight() + "kg");
                                        }
                                        if (bean.getData().getHeight().equals("0")) {
                                            userHeight.setText("未填写");
                                        } else {
                                            userHeight.setText(bean.getData().getHeight() + "cm");
                                        }
                                        // Delayed width check that moves the weight into
                                        // ll_two_wrap_add when ll_two_wrap does not fit. It uses
                                        // the same 50 px margin as the other branch.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                                                DisplayMetrics dm = new DisplayMetrics();
                                                wm.getDefaultDisplay().getMetrics(dm);
                                                int width = dm.widthPixels;
                                                if (width - ll_no_wrap.getWidth() - 50 <= ll_two_wrap.getWidth()) {
                                                    ll_two_wrap.setVisibility(View.GONE);
                                                    if (bean.getData().getWeight().equals("0")) {
                                                        user_weightadd.setText("未填写");
                                                    } else {
                                                        user_weightadd.setText(bean.getData().getWeight() + "kg");
                                                    }
                                                    ll_two_wrap_add.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }, 100);
                                        // An empty signature falls back to the same default line
                                        // as above.
                                        if (bean.getData().getSignature().equals("")) {
                                            userSign.setText("十三，么么哒");
                                        } else {
                                            userSign.setText(bean.getData().getSignature());
                                        }
                                        //语音
                                        if (!bean.getData().getVoice_path().equals("")) {
                                            // Voice setup as in the other branch. The duration
                                            // must parse as an integer, and the countdown runs
                                            // duration × 1000 + 500 ms.
                                            voiceTime = bean.getData().getVoice_duration();
                                            int time = Integer.parseInt(bean.getData().getVoice_duration()) * 1000 + 500;
                                            voiceTimer = new CountDownTimer(time, 1000) {
                                                @Override
                                                public void onTick(long leftTime) {
                                                    userVocieTime.setText(leftTime / 1000 + "s");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    userVocieTime.setText(voiceTime + "s");
                                                }
                                            };
                                            userVoice.setVisibility(View.VISIBLE);
                                            userVocieTime.setText(bean.getData().getVoice_duration() + "s");
                                            userVoiceContainer.setVisibility(View.VISIBLE);
                                            // Toggles profile voice playback with userVoiceAvi as
                                            // the indicator, sharing the play service with the
                                            // thread voice button.
                                            userVoiceContainer.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (VoiceRecordUtilAdd.getPlayService() != null) {
                                                        if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAvi)) {
                                                            VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                                        } else {
                                                            VoiceRecordUtilAdd.getPlayService().setAvsLoadingView(userVoiceAvi);
                                                            VoiceRecordUtilAdd.getPlayService().setCountTimer(voiceTimer);
                                                            VoiceRecordUtilAdd.getPlayService().playAdd(UserHomeActivity.this, bean.getData().getVoice_path());
                                                        }
                                                    } else {
                                                        Log.e("33", "appCache为空");
                                                    }
                                                }
                                            });
                                        }
                                        // An empty like_type hides the value and its label.
                                        if (bean.getData().getLike_type().equals("")) {
                                            toTag.setVisibility(View.GONE);
                                            tv_totag.setVisibility(View.GONE);
                                        } else {
                                            toTag.setText(bean.getData().getLike_type());
                                        }
                                        // Splits tags on "&" into CheckBoxes after clearing
                                        // earlier ones; an empty value hides the tag section.
                                        if (!bean.getData().getMark().equals("")) {
                                            final String[] mark = bean.getData().getMark().split("&");
                                            /**避免重复的正确姿势，移除其所有的子View*/
                                            tlUserTag.removeAllViews();
                                            for (int i = 0; i < mark.length; i++) {
                                                CheckBox checkBox = (CheckBox) LayoutInflater.from(UserHomeActivity.this).inflate(R.layout.item_user_tag, null);
                                                checkBox.setText(mark[i]);
                                                checkBox.setId(i);
                                                tlUserTag.addView(checkBox);
                                            }
                                        } else {
                                            tlUserTag.setVisibility(View.GONE);
                                            tvHistag.setVisibility(View.GONE);
                                        }
                                        // Hobbies use the same split-and-rebuild rule, inflating
                                        // item_user_hobby.
                                        if (!bean.getData().getHobby().equals("")) {
                                            final String[] hobby = bean.getData().getHobby().split("&");
                                            tlUserHobby.removeAllViews();
                                            for (int i = 0; i < hobby.length; i++) {
                                                CheckBox checkBox = (CheckBox) LayoutInflater.from(UserHomeActivity.this).inflate(R.layout.item_user_hobby, null);
                                                checkBox.setText(hobby[i]);
                                                checkBox.setId(i);
                                                tlUserHobby.addView(checkBox);
                                            }
                                        } else {
                                            tlUserHobby.setVisibility(View.GONE);
                                            tvHishobby.setVisibility(View.GONE);
                                        }
                                        // Here the thread card and the link to the thread list
                                        // keep their layout visibility, because a latest thread
                                        // exists.
                                        tv_find_num.setText("Ta的动态(" + bean.getData().getThread_count() + ")");
                                        // The thread card header reuses the profile's avatar, VIP
                                        // flag, nickname and sex badge, since the thread belongs
                                        // to this user.
                                        if (!isDestroyed() && !isFinishing()) {
                                            GlideApp.with(UserHomeActivity.this).load(bean.getData().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(findAvatar);
                                        }
                                        if (bean.getData().getApp_vip().equals("1")) {
                                            findIsvip.setVisibility(View.VISIBLE);
                                        } else {
                                            findIsvip.setVisibility(View.GONE);
                                        }
                                        // Tapping the card's avatar starts a new UserHomeActivity
                                        // for the same user id on top of this one.
                                        findAvatar.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(UserHomeActivity.this, UserHomeActivity.class).putExtra("userid", bean.getData().getUser_id()));
                                            }
                                        });
                                        findNickname.setText(bean.getData().getNickname());
                                        if (bean.getData().getSex().equals("1")) {
                                            findSexWoman.setVisibility(View.GONE);
                                            findSexMan.setText(bean.getData().getBirthday());
                                            findSexMan.setVisibility(View.VISIBLE);
                                        } else {
                                            findSexMan.setVisibility(View.GONE);
                                            findSexWoman.setText(bean.getData().getBirthday());
                                            findSexWoman.setVisibility(View.VISIBLE);
                                        }
                                        // The creation time is shown as returned by created_at.
                                        findCreated.setText(bean.getData().getForm_thread().getCreated_at());
                                        if (bean.getData().getForm_thread().getContent().equals("")) {
                                            findContent.setVisibility(View.GONE);
                                        } else {
                                            findContent.setText(bean.getData().getForm_thread().getContent());
                                            findContent.setVisibility(View.VISIBLE);
                                        }
                                        // The tag and the content are joined into one string so
                                        // the tag can be a clickable prefix. For example, tag "ab"
                                        // and content "hello" give "abhello", with the span
                                        // covering characters 0 to 2.
                                        String totalStr = bean.getData().getForm_thread().getTag() + bean.getData().getForm_thread().getContent();
                                        // An empty content hides the text even when a tag exists,
                                        // so the tag link is then unreachable.
                                        if (bean.getData().getForm_thread().getContent().equals("")) {
                                            findContent.setVisibility(View.GONE);
                                        } else {
                                            final SpannableString spannableString = new SpannableString(totalStr);
                                            // The span opens ThreadTopicDetailActivity for the
                                            // tag. It draws in the new_bule color without an
                                            // underline.
                                            ClickableSpan clickableSpan = new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, ThreadTopicDetailActivity.class).putExtra("topicName", bean.getData().getForm_thread().getTag()));
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    super.updateDrawState(ds);
                                                    ds.setColor(UserHomeActivity.this.getResources().getColor(R.color.new_bule));

                                                    //去除连接下划线
                                                    ds.setUnderlineText(false);
                                                }
                                            };
                                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing
                                            // over text inserted at its edges. The range is
                                            // exactly the tag's length.
                                            spannableString.setSpan(clickableSpan, 0, bean.getData().getForm_thread().getTag().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            findContent.setText(spannableString);
                                            // LinkMovementMethod is what dispatches taps to the
                                            // ClickableSpan; without it the tag would not react.
                                            findContent.setMovementMethod(LinkMovementMethod.getInstance());
                                            findContent.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Opens the detail only while the text has no
                                                    // selection. LinkMovementMethod places a selection
                                                    // over a tapped span, so a tap on the tag does not
                                                    // also open the thread.
                                                    if (findContent.getSelectionStart() == -1 && findContent.getSelectionEnd() == -1)
                                                        startActivity(new Intent(UserHomeActivity.this, FindDetailActivity.class).putExtra("threadId", bean.getData().getForm_thread().getId()).putExtra("isShowEdit", 0));
                                                }
                                            });
                                            findContent.setVisibility(View.VISIBLE);
                                        }
                                        // thread_type "1" is the image case. Any other type is
                                        // handled below as a voice thread.
                                        if (bean.getData().getForm_thread().getThread_type().equals("1")) {
                                            // imgsList holds thumbnail URLs for display, while
                                            // imgsListNoThumb holds the attach_path originals used
                                            // by the preview.
                                            int attachSize = bean.getData().getForm_thread().getThreadAttach().size();
                                            if (attachSize != 0) {
                                                List<String> imgsList = new ArrayList<>();
                                                List<String> imgsListNoThumb = new ArrayList<>();
                                                for (int i = 0; i < attachSize; i++) {
                                                    imgsList.add(bean.getData().getForm_thread().getThreadAttach().get(i).getThumb_attach().getUrl());
                                                    imgsListNoThumb.add(bean.getData().getForm_thread().getThreadAttach().get(i).getAttach_path());
                                                }
                                                // Two images use two columns, and three or more use
                                                // three. A single image skips the grid.
                                                if (attachSize == 2) {
                                                    findThreadPhotos.setNumColumns(2);
                                                } else if (attachSize > 2) {
                                                    findThreadPhotos.setNumColumns(3);
                                                }
                                                // Two or more attachments show the grid and hide the
                                                // single image view.
                                                if (attachSize >= 2) {
                                                    findThreadPhotos.setVisibility(View.VISIBLE);
                                                    ivSignlePic.setVisibility(View.GONE);
                                                    ThreadGridImgsAdapter gridImgsAdapter = new ThreadGridImgsAdapter(UserHomeActivity.this, imgsList);
                                                    findThreadPhotos.setAdapter(gridImgsAdapter);
                                                    // 跳转到预览界面
                                                    final List<ImageInfo> imageInfoList = new ArrayList<>();
                                                    for (int i = 0; i < imgsListNoThumb.size(); i++) {
                                                        ImageInfo imageInfo2 = new ImageInfo();
                                                        imageInfo2.setOriginUrl(imgsListNoThumb.get(i));
                                                        imageInfo2.setThumbnailUrl(imgsListNoThumb.get(i));
                                                        imageInfoList.add(imageInfo2);
                                                    }
                                                    // The tapped grid position becomes the preview's
                                                    // start index.
                                                    findThreadPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                            ImagePreview
                                                                    .getInstance()
                                                                    .setContext(UserHomeActivity.this)
                                                                    .setIndex(position)
                                                                    .setImageInfoList(imageInfoList)
                                                                    .setShowDownButton(true)
                                                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                                    .setFolderName("BigImageViewDownload")
                                                                    .setScaleLevel(1, 3, 5)
                                                                    .setZoomTransitionDuration(300)
                                                                    .setEnableDragClose(true)
                                                                    .start();
                                                        }
                                                    });
                                                    // A touch outside any grid cell opens the thread
                                                    // detail, so the grid does not swallow taps meant
                                                    // for the card.
                                                    findThreadPhotos.setOnTouchBlankPositionListener(new MyGridView.OnTouchBlankPositionListener() {
                                                        @Override
                                                        public void onTouchBlank(MotionEvent event) {
                                                            startActivity(new Intent(UserHomeActivity.this, FindDetailActivity.class).putExtra("threadId", bean.getData().getForm_thread().getId()));

                                                        }
                                                    });
                                                } else {
                                                    // Exactly one attachment. Its thumbnail width and
                                                    // height must be integer strings and are treated as
                                                    // dp; for example, 150 × 100 at density 2.0 becomes
                                                    // 300 × 200 px. The values given to the constructor
                                                    // are overwritten straight away.
                                                    findThreadPhotos.setVisibility(View.GONE);
                                                    int imgW = Integer.parseInt(bean.getData().getForm_thread().getThreadAttach().get(0).getThumb_attach().getWidth());
                                                    int imgH = Integer.parseInt(bean.getData().getForm_thread().getThreadAttach().get(0).getThumb_attach().getHeight());
                                                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(imgW, imgH);
                                                    linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imgW, getResources().getDisplayMetrics());
                                                    linearParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imgH, getResources().getDisplayMetrics());
                                                    ivSignlePic.setLayoutParams(linearParams);
                                                    // Only the Glide load into the single image view is
                                                    // guarded against a finished activity.
                                                    if (!isFinishing() && !isDestroyed()) {
                                                        GlideApp.with(UserHomeActivity.this).load(imgsList.get(0)).into(ivSignlePic);
                                                    }
                                                    ivSignlePic.setVisibility(View.VISIBLE);
                                                    // 跳转到预览界面
                                                    final List<ImageInfo> imageInfoList = new ArrayList<>();
                                                    ImageInfo imageInfo2 = new ImageInfo();
                                                    imageInfo2.setOriginUrl(imgsListNoThumb.get(0));
                                                    imageInfo2.setThumbnailUrl(imgsListNoThumb.get(0));
                                                    imageInfoList.add(imageInfo2);
                                                    ivSignlePic.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // This preview sets no scale levels, so the
                                                            // library's defaults apply, unlike the other
                                                            // previews on this page.
                                                            ImagePreview
                                                                    .getInstance()
                                                                    .setContext(UserHomeActivity.this)
                                                                    .setIndex(0)
                                                                    .setImageInfoList(imageInfoList)
                                                                    .setShowDownButton(true)
                                                                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                                    .setFolderName("BigImageViewDownload")
                                                                    .setZoomTransitionDuration(300)
                                                                    .setEnableDragClose(true)
                                                                    .start();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // An image thread with no attachments hides both the
                                                // grid and the single image view.
                                                findThreadPhotos.setVisibility(View.GONE);
                                                ivSignlePic.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // Any other thread type is treated as voice. The first
                                            // attachment must exist, and its voice_second must be
                                            // an integer string.
                                            findThreadPhotos.setVisibility(View.GONE);
                                            ivSignlePic.setVisibility(View.GONE);
                                            userVocieTimeadd.setText(bean.getData().getForm_thread().getThreadAttach().get(0).getThumb_attach().getVoice_second() + "s");
                                            // The countdown uses the same formula as the profile
                                            // voice. For example, voice_second "3" gives 3500 ms
                                            // with ticks showing 3s, 2s and 1s.
                                            int time = Integer.parseInt(bean.getData().getForm_thread().getThreadAttach().get(0).getThumb_attach().getVoice_second()) * 1000 + 500;
                                            CountDownTimer timer = new CountDownTimer(time, 1000) {
                                                @Override
                                                public void onTick(long leftTime) {
                                                    userVocieTimeadd.setText(leftTime / 1000 + "s");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // When the countdown finishes, the label goes back
                                                    // to the voice_second value.
                                                    userVocieTimeadd.setText(bean.getData().getForm_thread().getThreadAttach().get(0).getThumb_attach().getVoice_second());
                                                }
                                            };
                                            // Toggles playback of the thread voice with
                                            // userVoiceAviadd as its indicator and this thread's
                                            // own countdown.
                                            userVoiceContaineradd.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (VoiceRecordUtilAdd.getPlayService() != null) {
                                                        if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAviadd)) {
                                                            VoiceRecordUtilAdd.getPlayService().stopPlaying();
                                                        } else {
                                                            VoiceRecordUtilAdd.getPlayService().setAvsLoadingView(userVoiceAviadd);
                                                            VoiceRecordUtilAdd.getPlayService().setCountTimer(timer);
                                                            VoiceRecordUtilAdd.getPlayService().playAdd(UserHomeActivity.this, bean.getData().getForm_thread().getThreadAttach().get(0).getAttach_path());
                                                        }
                                                    } else {
                                                        Log.e("33", "appCache为空");
                                                    }
                                                }
                                            });
                                            userVoiceContaineradd.setVisibility(View.VISIBLE);
                                        }
                                        // An empty thread address hides the location label.
                                        if (bean.getData().getForm_thread().getAddress().equals("")) {
                                            findLoc.setVisibility(View.GONE);
                                        } else {
                                            findLoc.setText(bean.getData().getForm_thread().getAddress());
                                            findLoc.setVisibility(View.VISIBLE);
                                        }
                                        //评论数
                                        if (bean.getData().getForm_thread().getComment_count().equals("0")) {
                                            findReplynum.setText("评论");
                                        } else {
                                            findReplynum.setText(bean.getData().getForm_thread().getComment_count() + "");
                                        }
                                        //点赞
                                        aviZanLoad.setImageAssetsFolder("images/");
                                        aviZanLoad.setAnimation("dianzan.json");
                                        // A thread id of "0" is refused with a toast. Otherwise
                                        // the id and the current thumbs_count are parsed as
                                        // integers and sent with type 1.
                                        rlThreadThumb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!bean.getData().getForm_thread().getId().equals("0")) {
                                                    postThumb(1, Integer.parseInt(bean.getData().getForm_thread().getId()), Integer.parseInt(bean.getData().getForm_thread().getThumbs_count()), bean.getData().getForm_thread());
                                                } else {
                                                    showToastMsg("暂时还不能给自己点赞哦，需要刷新一下");
                                                }
                                            }
                                        });
                                        // Opens the thread detail with isShowEdit 1, whereas a tap
                                        // on the content opens it with 0.
                                        rlThreadReply.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(UserHomeActivity.this, FindDetailActivity.class).putExtra("threadId", bean.getData().getForm_thread().getId()).putExtra("isShowEdit", 1));
                                            }
                                        });
                                        // Shares the thread. The image is the first attachment's
                                        // thumbnail, or an empty string when there are none. The
                                        // title includes the viewer's stored nick_name, and the
                                        // other arguments are the content, a share link built from
                                        // the thread id, the author's user id, the thread id, 0
                                        // and the thread type.
                                        rlThreadShare.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new ShareAdvDialog(UserHomeActivity.this, UserHomeActivity.this,
                                                        bean.getData().getForm_thread().getThreadAttach().size() > 0 ? bean.getData().getForm_thread().getThreadAttach().get(0).getThumb_attach().getUrl() : "",
                                                        PreferencesUtils.getString(UserHomeActivity.this, "nick_name", "") + "在“十三社交”上分享了一条动态", bean.getData().getForm_thread().getContent(),
                                                        "http://web.example/app-web/thread-share-link?id=" + bean.getData().getForm_thread().getId(),
                                                        bean.getData().getForm_thread().getUserInfo().getUser_id(),
                                                        bean.getData().getForm_thread().getId(), 0,
                                                        bean.getData().getForm_thread().getThread_type()).builder().show();
                                            }
                                        });
                                        //点赞数title
                                        if (bean.getData().getForm_thread().getThumbs_count().equals("0")) {
                                            findZannum.setText("点赞");
                                        } else {
                                            findZannum.setText(bean.getData().getForm_thread().getThumbs_count() + "");
                                        }
                                        //是否点赞
                                        if (bean.getData().getForm_thread().getIs_thumbs().equals("1")) {
                                            GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_zan_has).into(ivZan);
                                        } else {
                                            GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_zan).into(ivZan);
                                        }
                                        // Comments are listed only when the thread carries comment
                                        // items, with an alpha-in load animation. tvCommentMore is
                                        // shown alongside them.
                                        if (bean.getData().getForm_thread().getCommentItem().size() != 0) {
                                            rvComment.setVisibility(View.VISIBLE);
                                            rvComment.setLayoutManager(new LinearLayoutManager(UserHomeActivity.this, LinearLayoutManager.VERTICAL, false));
                                            CommentAddAdapter adapter = new CommentAddAdapter(UserHomeActivity.this, R.layout.item_comment_text, bean.getData().getForm_thread().getCommentItem());
                                            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                            rvComment.setAdapter(adapter);
                                            tvCommentMore.setVisibility(View.VISIBLE);
                                        } else {
                                            rvComment.setVisibility(View.GONE);
                                            tvCommentMore.setVisibility(View.GONE);
                                        }
                                        // A tap anywhere on the thread container opens the thread
                                        // detail without the isShowEdit extra.
                                        llThreadContainer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(UserHomeActivity.this, FindDetailActivity.class).putExtra("threadId", bean.getData().getForm_thread().getId()));
                                            }
                                        });
                                        // Opens the viewed user's thread list via
                                        // TagFindActivityTarget.
                                        rl_user_thread.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(UserHomeActivity.this, TagFindActivityTarget.class).putExtra("userId", bean.getData().getUser_id()));
                                            }
                                        });
                                        // Follow icon and listener as in the other branch. Here
                                        // sureFollor and postFollow take the UserInfoCallBack bean
                                        // type.
                                        if (bean.getData().getIs_follow().equals("1")) {
                                            GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_uncare).into(ivFollow);
                                        } else {
                                            GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_care).into(ivFollow);
                                        }
                                        rlFollow.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (bean.getData().getIs_follow().equals("1")) {
                                                    sureFollor(bean.getData());
                                                } else {
                                                    postFollow(bean.getData());
                                                }
                                            }
                                        });
                                        // The same interaction-to-chat mapping as in the other
                                        // branch.
                                        if (bean.getData().getInteraction().equals("2")) {
                                            ivChat.setImageResource(R.mipmap.ic_chat);
                                            rlChat.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    isPerfect();
                                                }
                                            });
                                        } else if (bean.getData().getInteraction().equals("1")) {
                                            ivChat.setImageResource(R.mipmap.ic_frichat);
                                            rlChat.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    RongIM.getInstance()
                                                            .startConversation(UserHomeActivity.this,
                                                                    Conversation.ConversationType.PRIVATE,
                                                                    getIntent().getStringExtra("userid"),
                                                                    bean.getData().getNickname());
                                                }
                                            });
                                        } else if (bean.getData().getInteraction().equals("3")) {
                                            ivChat.setImageResource(R.mipmap.ic_request);
                                            rlChat.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(new Intent(UserHomeActivity.this, NewDetailActivity.class)
                                                            .putExtra("newFriUserId", bean.getData().getUser_id())
                                                            .putExtra("newFriId", bean.getData().getRequest_id())
                                                            .putExtra("newFriAvatar", bean.getData().getAvatar())
                                                            .putExtra("newFriVip", bean.getData().getVip())
                                                            .putExtra("newFriName", bean.getData().getNickname())
                                                            .putExtra("newFriSex", bean.getData().getSex())
                                                            .putExtra("newFriAge", bean.getData().getBirthday())
                                                            .putExtra("newFriLoc", bean.getData().getAddress())
                                                            .putExtra("newFriState", "1"));
                                                }
                                            });
                                        } else {
                                            ivChat.setImageResource(R.mipmap.ic_waiting);
                                            rlChat.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showToastMsg("正在等待对方接受");
                                                }
                                            });
                                        }
                                    }
                                    // The skeleton is hidden only after a whole branch has
                                    // finished rendering without an exception.
                                    skeletonScreen.hide();
                                } else if ("202".equals(code)) {
                                    // Code 202 hides the skeleton and shows only the overlay,
                                    // whose button closes the page.
                                    skeletonScreen.hide();
                                    fenghaoState.setVisibility(View.VISIBLE);
                                } else {
                                    // Any other code shows the server's message field as a toast.
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            } catch (JSONException |IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On network failure the indicator is hidden and the error is shown as a
                        // toast. No view is filled.
                        aviUserhome.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the viewer's relationship with the viewed user and builds the action sheet from it.
     * The toolbarMore listener is set right away, independent of the request, and shows the sheet
     * only once onNext has built it.
     */
    private void getFriShip() {
        RetrofitServiceManager
                .getInstance()
                .create(Msg_Interface.class)
                .getIsFriend(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(UserHomeActivity.this, "user_id", "")),
                        "https://api.example/v1/user-relationships/" + getIntent().getStringExtra("userid"))
                .subscribeOn(Schedulers.io())//在io中执行数据操作
                .observeOn(AndroidSchedulers.mainThread())//在主线程中完成UI操作
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String response = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                FriRelCallBack bean = new Gson().fromJson(response, FriRelCallBack.class);
                                String strState;
                                // ship_status "0" and "1" both give the add-to-blacklist label,
                                // and any other value gives the remove label. The sheet's tap
                                // handler turns that label back into a request type.
                                if (bean.getData().getShip_status().equals("0")) {
                                    strState = "加入黑名单";
                                } else if (bean.getData().getShip_status().equals("1")) {
                                    strState = "加入黑名单";
                                } else {
                                    strState = "移出黑名单";
                                }
                                // The sheet is rebuilt on every successful response, replacing the
                                // dialog field.
                                initBottomDialog(strState);
                            } else {
                                // A non-200 code shows the server's message, and no sheet is
                                // built; taps on toolbarMore then do nothing.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException |IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // The null check covers taps that arrive before the relationship response has built the
        // sheet.
        toolbarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }

    //自定义ActionSheet，底部弹出
    public void initBottomDialog(String strState) {
        // Builds the action sheet with block, report and cancel rows. The content view gets a
        // minimum width of the display width, and the window sits at the bottom with a width of
        // 340 dp. This method only builds the sheet; the toolbarMore listener shows it.
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = m.getDefaultDisplay(); //为获取屏幕宽、高
        View view = LayoutInflater.from(this).inflate(R.layout.userhome_sheetdialog, null);
        TextView add_blacklist = (TextView) view.findViewById(R.id.add_blacklist);
        TextView user_jubao = (TextView) view.findViewById(R.id.user_jubao);
        TextView tv_pop_camera = (TextView) view.findViewById(R.id.tv_cancle);
        // The label is the only record of the block state. The tap handler and postBlack read it
        // and rewrite it.
        add_blacklist.setText(strState);
        view.setMinimumWidth(display.getWidth());    //设置宽度
        // Dismisses the sheet, then sends type "1" while the label is the add label and "2"
        // otherwise. postBlack swaps the label on success, so the next tap sends the opposite
        // type.
        add_blacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (add_blacklist.getText().toString().equals("加入黑名单")) {
                    postBlack(add_blacklist, "1");
                } else {
                    postBlack(add_blacklist, "2");
                }
            }
        });
        // Opens the report page in CommonWebActivity, with a URL carrying the viewed user id and
        // the stored user_id as query parameters.
        user_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(UserHomeActivity.this, CommonWebActivity.class).putExtra("url", "http://web.example/app-web/user-report?user_id=" + getIntent().getStringExtra("userid") + "&reported_user_id=" + PreferencesUtils.getString(UserHomeActivity.this, "user_id", "")));
            }
        });
        // The cancel row only dismisses the sheet.
        tv_pop_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //定义Dialog布局和参数
        dialog = new Dialog(this, R.style.S_SheetDialog);
        // The row listeners above dismiss through the dialog field. They can only run after the
        // sheet is shown, and by then the field is set.
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Back and taps outside both close the sheet.
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The width is 340 dp converted by dip2px, for example 1020 px at density 3.0, with the
        // height wrapping the content.
        dialogWindow.setLayout(dip2px(this, 340), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts dp to pixels with rounding to the nearest integer. For example, 25 dp at density
     * 1.5 gives 37.5 + 0.5 = 38.0, which becomes 38 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sends the block change for the viewed user; type "1" comes from the add label and "2" from
     * the remove label. On success it posts UpdateFriEvent and swaps tvBlack's label, which keeps
     * the sheet in step with the new state.
     */
    private void postBlack(final TextView tvBlack, final String type) {
        // The indicator is shown before the call and hidden in both onNext and onError.
        aviUserhome.smoothToShow();
        RetrofitServiceManager
                .getInstance()
                .create(Msg_Interface.class)
                .postBack(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(UserHomeActivity.this, "user_id", "")),
                        getIntent().getStringExtra("userid"),
                        type)
                .subscribeOn(Schedulers.io())//在io中执行数据操作
                .observeOn(AndroidSchedulers.mainThread())//在主线程中完成UI操作
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        aviUserhome.smoothToHide();
                        try {
                            String response = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                // Posted before the label changes, for any subscriber to
                                // UpdateFriEvent.
                                EventBus.getDefault().post(new UpdateFriEvent());
                                if (type.equals("1")) {
                                    tvBlack.setText("移出黑名单");
                                    showToastMsg("加入黑名单成功!");
                                } else {
                                    tvBlack.setText("加入黑名单");
                                    showToastMsg("移出黑名单成功!");
                                }
                            } else {
                                // A non-200 code keeps the label as it was and shows the server's
                                // message.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException |IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviUserhome.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Toggles following for the thread branch's bean through a single follow call. The server's
     * message decides the result: "follow" means now following, and any other message with code
     * 200 means unfollowed. is_follow is updated so the rlFollow listener's next tap sees it, and
     * the icon swaps between ic_uncare and ic_care.
     */
    private void postFollow(final UserInfoCallBack.DataBean bean) {
        RetrofitServiceManager
                .getInstance()
                .create(Fans_Interface.class)
                .follow(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(UserHomeActivity.this, "user_id", "")),
                        getIntent().getStringExtra("userid"))
                .subscribeOn(Schedulers.io())//在io中执行数据操作
                .observeOn(AndroidSchedulers.mainThread())//在主线程中完成UI操作
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        if (value.getCode() == 200) {
                            if (value.getMessage().equals("follow")) {
                                // Updating the captured bean is what makes the next tap on
                                // rlFollow go through the unfollow confirmation.
                                bean.setIs_follow("1");
                                showToastMsg("关注成功!");
                                // Only this load is guarded against a finished activity; the
                                // unfollow path below loads without the check.
                                if (!isFinishing() && !isDestroyed()) {
                                    GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_uncare).into(ivFollow);
                                }
                            } else {
                                bean.setIs_follow("0");
                                showToastMsg("取消关注成功!");
                                GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_care).into(ivFollow);
                            }
                        } else {
                            showToastMsg(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same toggle as postFollow, for the bean type used when the profile has no latest thread. It
     * sends the same request and swaps the same icons.
     */
    private void postFollowAdd(final UserInfoCallBackAdd.DataBean bean) {
        RetrofitServiceManager
                .getInstance()
                .create(Fans_Interface.class)
                .follow(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(UserHomeActivity.this, "user_id", "")),
                        getIntent().getStringExtra("userid"))
                .subscribeOn(Schedulers.io())//在io中执行数据操作
                .observeOn(AndroidSchedulers.mainThread())//在主线程中完成UI操作
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        if (value.getCode() == 200) {
                            if (value.getMessage().equals("follow")) {
                                bean.setIs_follow("1");
                                showToastMsg("关注成功!");
                                GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_uncare).into(ivFollow);
                            } else {
                                bean.setIs_follow("0");
                                showToastMsg("取消关注成功!");
                                GlideApp.with(UserHomeActivity.this).load(R.mipmap.ic_care).into(ivFollow);
                            }
                        } else {
                            showToastMsg(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks whether the viewer's own profile is complete before adding a friend, and stores the
     * result in "is_perfect". Code 200 leads to AddFriendActivity, and 201 prompts the viewer to
     * finish their profile. Any other code shows the message.
     */
    private void isPerfect() {
        RetrofitServiceManager
                .getInstance()
                .create(User_Interface.class)
                .getIsPerfect(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(UserHomeActivity.this, "user_id", "")))
                .subscribeOn(Schedulers.io())//在io中执行数据操作
                .observeOn(AndroidSchedulers.mainThread())//在主线程中完成UI操作
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        if (value.getCode() == 200) {
                            PreferencesUtils.putString(UserHomeActivity.this, "is_perfect", "1");
                            // The rules dialog appears only while "first_addfrirule" is empty.
                            // Accepting stores "1", so later taps go straight to
                            // AddFriendActivity.
                            if (PreferencesUtils.getString(UserHomeActivity.this, "first_addfrirule", "").equals("")) {
                                final AlertDialog mDialog = new AlertDialog.Builder(UserHomeActivity.this, R.style.AlertDialog).create();
                                // Touches outside do not close the rules dialog, but back does,
                                // and then no friend request page opens.
                                mDialog.setCanceledOnTouchOutside(false);
                                mDialog.setCancelable(true);
                                mDialog.show();
                                Window window = mDialog.getWindow();
                                // The content view is set after show, on the dialog's window, so
                                // the custom dialog_addfrirule layout replaces the default
                                // AlertDialog body.
                                window.setContentView(R.layout.dialog_addfrirule);
                                // The dialog window is 300 dp wide, converted with
                                // DensityUtil.dp2px.
                                window.setLayout(DensityUtil.dp2px(UserHomeActivity.this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
                                window.findViewById(R.id.rule_accept).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        PreferencesUtils.putString(UserHomeActivity.this, "first_addfrirule", "1");
                                        startActivity(new Intent(UserHomeActivity.this, AddFriendActivity.class).putExtra("userId", getIntent().getStringExtra("userid")));
                                    }
                                });
                            } else {
                                startActivity(new Intent(UserHomeActivity.this, AddFriendActivity.class).putExtra("userId", getIntent().getStringExtra("userid")));
                            }
                        } else if (value.getCode() == 201) {
                            // Code 201 stores "0" and offers to open EditProfitActivity; the
                            // dialog text is the server's message.
                            PreferencesUtils.putString(UserHomeActivity.this, "is_perfect", "0");
                            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(UserHomeActivity.this);
                            builder.setTitle("您的资料尚未完善").setMessage(value.getMessage())
                                    .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            builder.create().cancel();
                                            startActivity(new Intent(UserHomeActivity.this, EditProfitActivity.class));
                                        }
                                    }).setNegativeButton("不了谢谢", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    builder.create().cancel();
                                }
                            });
                            builder.create().show();
                        } else {
                            // Any other code only shows the server's message.
                            CommonUtils.ToastMessage(UserHomeActivity.this, value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(UserHomeActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks for confirmation before unfollowing. Only the positive button calls postFollow, which
     * then sends the toggle request.
     */
    private void sureFollor(final UserInfoCallBack.DataBean bean) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(UserHomeActivity.this);
        builder.setTitle("提示").setMessage("确认取消关注吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        builder.create().cancel();
                        postFollow(bean);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Same confirmation for the no-thread bean type, leading to postFollowAdd.
     */
    private void sureFollorAdd(final UserInfoCallBackAdd.DataBean bean) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(UserHomeActivity.this);
        builder.setTitle("提示").setMessage("确认取消关注吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        builder.create().cancel();
                        postFollowAdd(bean);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().cancel();
            }
        });
        builder.create().show();
    }

    // type - 类型 动态 1 文章 2
    // id - 文章id
    private void postThumb(int type, int id, final int num, final UserInfoCallBack.DataBean.FormThreadBean item) {
        // type is 1 here, and num is the like count before this like. On success the item and
        // label show num + 1; for example, thumbs_count "4" becomes "5". The server message is
        // shown for every response code.
        RetrofitServiceManager
                .getInstance()
                .create(Find_Interface.class)
                .postThumb(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(UserHomeActivity.this, "user_id", "")), type, id)
                .subscribeOn(Schedulers.io())//在io中执行数据操作
                .observeOn(AndroidSchedulers.mainThread())//在主线程中完成UI操作
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ComCallBack value) {
                        showToastMsg(value.getMessage());
                        if (value.getCode() == 200) {
                            // Updating the captured thread bean keeps its is_thumbs and
                            // thumbs_count in step with the new label.
                            item.setIs_thumbs("1");
                            item.setThumbs_count("" + (num + 1));
                            // The icon and count are hidden while the Lottie animation plays in
                            // their place.
                            ivZan.setVisibility(View.GONE);
                            findZannum.setVisibility(View.GONE);
                            aviZanLoad.setVisibility(View.VISIBLE);
                            // A listener is added on every successful like. When the animation
                            // ends it hides the Lottie view and restores the icon and count.
                            aviZanLoad.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    aviZanLoad.cancelAnimation();
                                    aviZanLoad.setVisibility(View.GONE);
                                    // The filled icon is loaded with the application context only
                                    // on the main thread and while the activity is alive; the icon
                                    // and count become visible either way.
                                    if (Util.isOnMainThread() && !isFinishing() && !isDestroyed())
                                        GlideApp.with(getApplicationContext()).load(R.mipmap.ic_zan_has).into(ivZan);
                                    ivZan.setVisibility(View.VISIBLE);
                                    findZannum.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            aviZanLoad.playAnimation();
                            // The new count is written while the label is hidden, so it appears
                            // already updated when the animation ends.
                            findZannum.setText("" + (num + 1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Kept so onDestroy can unbind the same connection that initView bound.
     */
    private PlayServiceConnection mPlayServiceConnection;

    /**
     * Receives the bound VoicePlayServiceAdd and hands it to VoiceRecordUtilAdd, where every voice
     * button and onDestroy look it up.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be VoicePlayServiceAdd.PlayBinder, otherwise the cast throws. Its
            // service is then published through VoiceRecordUtilAdd.setPlayService.
            VoicePlayServiceAdd playService = ((VoicePlayServiceAdd.PlayBinder) service).getService();
            Log.e("33", "onServiceConnected");
            VoiceRecordUtilAdd.setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Unbinds the connection from initView before the page goes away.
        unbindService(mPlayServiceConnection);
        // Cancels the profile voice countdown so it does not keep writing to the duration label
        // after the page is gone.
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        // Stops playback when either of this page's indicators is the one playing, leaving
        // playback owned by other screens alone.
        if (VoiceRecordUtilAdd.getPlayService() != null) {
            if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAvi)) {
                VoiceRecordUtilAdd.getPlayService().stopPlaying();
            }
            if (VoiceRecordUtilAdd.getPlayService().isPlayingAdd(userVoiceAviadd)) {
                VoiceRecordUtilAdd.getPlayService().stopPlaying();
            }
        }
        // super.onDestroy runs last, after the service and playback cleanup above.
        super.onDestroy();
    }
}

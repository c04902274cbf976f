/*
 * Shows another user's profile page and lets the viewer follow, chat with, blacklist or report
 * that user. The target id comes from the "userid" intent extra, and every request and click
 * handler reuses it. initView starts two independent requests: getUserhome fills the page and
 * wires the follow and chat buttons, and getFriShip builds the bottom sheet behind the toolbar's
 * more button. Follow, blacklist and chat actions update views in place from their responses
 * instead of reloading the page. While the activity is registered with EventBus, UpdateAskEvent
 * posts can rewire the chat button later.
 */
package com.calvoria.ThireteenFriend.activity.UserHomeActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.AddFriendActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.FansActivity;
import com.calvoria.ThireteenFriend.activity.MsgActivity.NewDetailActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.FriRelCallBack;
import com.calvoria.ThireteenFriend.bean.UserInfoCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.UpdateAskEvent;
import com.calvoria.ThireteenFriend.event.UpdateFriEvent;
import com.calvoria.ThireteenFriend.http.Fans_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;
import com.calvoria.ThireteenFriend.http.User_Interface;
import com.calvoria.ThireteenFriend.listener.AppBarStateChangeListener;
import com.calvoria.ThireteenFriend.ui.ImageView.CircleImageView;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundImageView;
import com.calvoria.ThireteenFriend.ui.MyGridView;
import com.calvoria.ThireteenFriend.ui.TagLayout;
import com.calvoria.ThireteenFriend.ui.layout.PileLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeNewActivity extends BaseAppActivity {
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.find_avatar)
    CircleImageView findAvatar;
    @BindView(R.id.find_isvip)
    ImageView findIsvip;
    @BindView(R.id.find_sex)
    ImageView findSex;
    @BindView(R.id.find_tag)
    TextView findTag;
    @BindView(R.id.find_created)
    TextView findCreated;
    @BindView(R.id.find_vip)
    ImageView findVip;
    @BindView(R.id.find_nickname)
    TextView findNickname;
    @BindView(R.id.find_loc)
    TextView findLoc;
    @BindView(R.id.flow_layout_zan)
    PileLayout flowLayoutZan;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.find_zannum)
    TextView findZannum;
    @BindView(R.id.fl_zan)
    RelativeLayout flZan;
    @BindView(R.id.tv_comment_more)
    TextView tvCommentMore;
    @BindView(R.id.ll_thread_container)
    LinearLayout llThreadContainer;
    @BindView(R.id.iv_reply)
    ImageView ivReply;
    @BindView(R.id.find_comnum)
    TextView findComnum;
    @BindView(R.id.fl_reply)
    RelativeLayout flReply;
    @BindView(R.id.iv_signle_pic)
    ImageView ivSignlePic;
    @BindView(R.id.find_content)
    TextView findContent;
    @BindView(R.id.find_thread_photos)
    MyGridView findThreadPhotos;
    @BindView(R.id.ll_photo_container)
    LinearLayout llPhotoContainer;
    @BindView(R.id.last_online_time)
    TextView lastOnlineTime;
    @BindView(R.id.care_container)
    RelativeLayout careContainer;
    @BindView(R.id.care_num)
    TextView careNum;
    @BindView(R.id.fan_num)
    TextView fanNum;
    @BindView(R.id.photo_one)
    RoundImageView photoOne;
    @BindView(R.id.photo_two)
    RoundImageView photoTwo;
    @BindView(R.id.photo_three)
    RoundImageView photoThree;
    @BindView(R.id.photo_four)
    RoundImageView photoFour;
    @BindView(R.id.fan_container)
    RelativeLayout fanContainer;
    @BindView(R.id.user_love_code)
    TextView userLoveCode;
    @BindView(R.id.user_reg_date)
    TextView userRegDate;
    @BindView(R.id.user_height)
    TextView userHeight;
    @BindView(R.id.to_tag)
    TextView toTag;
    @BindView(R.id.user_sign)
    TextView userSign;
    @BindView(R.id.tv_histag)
    TextView tvHistag;
    @BindView(R.id.tl_user_tag)
    TagLayout tlUserTag;
    @BindView(R.id.tv_hishobby)
    TextView tvHishobby;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.tv_totag)
    TextView tv_totag;
    @BindView(R.id.tv_photo_tit)
    TextView tv_photo_tit;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.ll_bottom_container)
    LinearLayout ll_bottom_container;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_username)
    TextView toolbarUsername;
    @BindView(R.id.userhome_avatar)
    CircleImageView userhomeAvatar;
    @BindView(R.id.userhome_bg)
    ImageView userhomeBg;
    @BindView(R.id.userhome_name)
    TextView userhomeName;
    @BindView(R.id.userhome_sex)
    TextView userhomeSex;
    @BindView(R.id.userhome_sex_man)
    TextView userhomeSexMan;
    @BindView(R.id.user_isvip)
    ImageView userIsvip;
    @BindView(R.id.toolbar_userhome)
    Toolbar toolbarUserhome;
    @BindView(R.id.tl_user_hobby)
    TagLayout tlUserHobby;
    @BindView(R.id.appbar_userhome)
    AppBarLayout appbarUserhome;
    @BindView(R.id.collapsing_userhome)
    CollapsingToolbarLayout collapsingUserhome;
    @BindView(R.id.rl_chat)
    RelativeLayout rlChat;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.scrolling_container)
    NestedScrollView scrollingContainer;
    @BindView(R.id.user_hometown)
    TextView userHometown;
    /**
     * Overlay made visible only when the profile request answers with code 202. Its fenghaoYes
     * button just closes the activity.
     */
    @BindView(R.id.fenghao_state)
    RelativeLayout fenghaoState;
    @BindView(R.id.fenghao_yes)
    TextView fenghaoYes;
    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;
    @BindView(R.id.user_weight)
    TextView userWeight;
    @BindView(R.id.avi_zan_load)
    LottieAnimationView aviZanLoad;
    /**
     * Loading indicator. It is hidden once the profile request answers or fails, and shown again
     * for the length of each blacklist request.
     */
    @BindView(R.id.avi_userhome)
    AVLoadingIndicatorView aviUserhome;
    /**
     * Bottom sheet holding the blacklist, report and cancel actions. It stays null until
     * getFriShip gets a 200 answer, which is why the more button checks it before showing. Each
     * successful getFriShip call replaces it with a new dialog.
     */
    private Dialog dialog;
    /**
     * Nickname of the viewed user, copied from the profile response. It stays empty until that
     * response arrives, and it is the conversation title used by the chat listener that Event
     * installs for type 1.
     */
    private String username="";

    @Override
    public void setRes() {
        // Assigns the inherited res field the layout that holds every @BindView id declared above.
        res = R.layout.activity_userhomenew;
    }

    @Override
    public void initView() {
        // Binding must come first, because every later step here and in the request callbacks
        // touches the bound view fields.
        ButterKnife.bind(this);
        // The guard stops a repeated registration, which EventBus rejects with an exception.
        // Registration is what lets Event receive UpdateAskEvent posts.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Lets the window resize for the keyboard and keeps the keyboard hidden when the page
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // On one's own profile the more menu and the bottom action bar are hidden, so follow,
        // chat, blacklist and report cannot be reached for oneself. The "userid" extra must be
        // present, because a null extra throws here.
        if (getIntent().getStringExtra("userid").equals(PreferencesUtils.getString(this, "user_id", ""))) {
            toolbarMore.setVisibility(View.GONE);
            ll_bottom_container.setVisibility(View.GONE);
        }
        //获取个人主页信息
        getUserhome();
        //获取好友状态
        getFriShip();
        // Swaps the toolbar name against the collapsing header. It is hidden while the header is
        // fully expanded and its large name is visible, and shown once the header collapses.
        // Intermediate states leave it as it was.
        appbarUserhome.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbarUsername.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbarUsername.setVisibility(View.VISIBLE);
                }
            }
        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the profile page; no state needs saving because everything shown is
                // reloaded from the server on the next open.
                finish();
            }
        });
        fenghaoYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Rewires the chat button when a post reports a new request state for this page's user; posts
     * carrying any other user id are ignored. Type 0 shows the waiting icon with a toast, type 1
     * opens a private conversation, and type 2 opens the add-friend screen. Other types change
     * nothing. Unlike interaction "2" in the profile response, type 2 goes straight to
     * AddFriendActivity without the isPerfect check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAskEvent event){
        if(event.getType()==0&&event.getUserId().equals(getIntent().getStringExtra("userid"))){
            ivChat.setImageResource(R.mipmap.ic_waiting);
            rlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToastMsg("正在等待对方接受");
                }
            });
        }else if(event.getType()==1&&event.getUserId().equals(getIntent().getStringExtra("userid"))) {
            ivChat.setImageResource(R.mipmap.ic_frichat);
            rlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // username may still be empty here if the profile response has not arrived
                    // yet.
                    RongIM.getInstance().startConversation(UserHomeNewActivity.this, Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("userid"), username);
                }
            });
        }else if(event.getType()==2&&event.getUserId().equals(getIntent().getStringExtra("userid"))){
            ivChat.setImageResource(R.mipmap.ic_chat);
            rlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(UserHomeNewActivity.this, AddFriendActivity.class).putExtra("userId", getIntent().getStringExtra("userid")));
                }
            });
        }
    }
    /**
     * Loads the viewed user's profile, fills the header, counts, photos, details and tags, then
     * wires the follow and chat buttons from the same response. The bean is captured final by the
     * click listeners, so later clicks read its current follow flag and ids. Code 200 fills the
     * page, 202 shows the fenghaoState overlay, and any other code toasts the server message.
     */
    private void getUserhome() {
        // The Authorization value is "Bearer " followed by EnctyUtils.getSign over the stored own
        // user id. Every request in this class builds the header the same way, while the viewed
        // user's id goes into the path or body.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getUserInfo(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "https://interface.social-app.example/v1/user-infos/" + getIntent().getStringExtra("userid"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The indicator is hidden before parsing, so it disappears even when the
                        // body is unreadable or the code is not 200.
                        aviUserhome.smoothToHide();
                        try {
                            //收到数据后解析
                            final String string = new String(responseBody.bytes());
                            Log.e("33","个人主页:"+string);
                            JSONObject jsonObject = new JSONObject(string);
                            // code is compared as text, so a numeric 200 and a string "200" in the
                            // JSON both match.
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                final UserInfoCallBack bean = new Gson().fromJson(string, UserInfoCallBack.class);
                                // Avatar and photo loads show img_default both while loading and
                                // when the load fails.
                                GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(userhomeAvatar);
                                username=bean.getData().getNickname();
                                userhomeName.setText(bean.getData().getNickname());
                                toolbarUsername.setText(bean.getData().getNickname());
                                // Sex "1" uses the userhomeSexMan badge and any other value uses
                                // the userhomeSex badge. Both badges show the birthday field's
                                // text, and the unused one is hidden.
                                if (bean.getData().getSex().equals("1")) {
                                    userhomeSex.setVisibility(View.GONE);
                                    userhomeSexMan.setText(bean.getData().getBirthday());
                                    userhomeSexMan.setVisibility(View.VISIBLE);
                                } else {
                                    userhomeSexMan.setVisibility(View.GONE);
                                    userhomeSex.setText(bean.getData().getBirthday());
                                    userhomeSex.setVisibility(View.VISIBLE);
                                }
                                // app_vip "1" shows the VIP badge. The vip field later passed to
                                // NewDetailActivity is a separate field.
                                if (bean.getData().getApp_vip().equals("1")) {
                                    userIsvip.setVisibility(View.VISIBLE);
                                } else {
                                    userIsvip.setVisibility(View.GONE);
                                }
                                //当日距离及个人在线状态
                                if (bean.getData().getOnline_status().getOnline().equals("0")) {
                                    // Online "0" means offline, so the line reads the distance
                                    // plus the last online time; for example, distance 3.5 gives
                                    // "3.5km·" followed by that time. Any other value appends the
                                    // online label after the distance instead.
                                    lastOnlineTime.setText(bean.getData().getOnline_status().getDistance() + "km·" + bean.getData().getOnline_status().getLast_online_time());
                                } else {
                                    lastOnlineTime.setText(bean.getData().getOnline_status().getDistance() + "km·在线");
                                }
                                careNum.setText(bean.getData().getFollow_count());
                                fanNum.setText(bean.getData().getFans_count());
                                // There are up to four photo slots. With 4 or more photos only the
                                // first four are shown. With 3, 2 or 1 the first slots are filled
                                // and the rest are made INVISIBLE, so the row keeps its spacing.
                                // With none, the title and the whole container are GONE. For
                                // example, 2 photos load slots one and two and hide slots three
                                // and four.
                                if (bean.getData().getPhotos().size() >= 4) {
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(1)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoTwo);
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(2)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoThree);
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(3)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoFour);
                                } else if (bean.getData().getPhotos().size() == 3) {
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(1)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoTwo);
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(2)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoThree);
                                    photoFour.setVisibility(View.INVISIBLE);
                                } else if (bean.getData().getPhotos().size() == 2) {
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(1)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoTwo);
                                    photoThree.setVisibility(View.INVISIBLE);
                                    photoFour.setVisibility(View.INVISIBLE);
                                } else if (bean.getData().getPhotos().size() == 1) {
                                    GlideApp.with(UserHomeNewActivity.this).load(bean.getData().getPhotos().get(0)).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(photoOne);
                                    photoTwo.setVisibility(View.INVISIBLE);
                                    photoThree.setVisibility(View.INVISIBLE);
                                    photoFour.setVisibility(View.INVISIBLE);
                                } else {
                                    tv_photo_tit.setVisibility(View.GONE);
                                    llPhotoContainer.setVisibility(View.GONE);
                                }
                                llPhotoContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                // Both count containers open FansActivity: type "0" for the follow
                                // list and "1" for the fan list.
                                careContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(UserHomeNewActivity.this, FansActivity.class).putExtra("type", "0"));
                                    }
                                });
                                fanContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(UserHomeNewActivity.this, FansActivity.class).putExtra("type", "1"));
                                    }
                                });
                                userLoveCode.setText(bean.getData().getUsername());
                                userRegDate.setText(bean.getData().getRegister_at());
                                // A weight of "0" means unset and shows the "未填写" placeholder.
                                // Otherwise the unit is appended, so "55" becomes "55kg". Height
                                // below follows the same rule with "cm".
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
                                // An empty signature falls back to a fixed default text.
                                if (bean.getData().getSignature().equals("")) {
                                    userSign.setText("十三，么么哒");
                                } else {
                                    userSign.setText(bean.getData().getSignature());
                                }
                                // An empty like_type hides both the value and its title; otherwise
                                // only the value text is set.
                                if (bean.getData().getLike_type().equals("")) {
                                    toTag.setVisibility(View.GONE);
                                    tv_totag.setVisibility(View.GONE);
                                } else {
                                    toTag.setText(bean.getData().getLike_type());
                                }
                                // mark holds tags joined by "&", so "a&b" gives two CheckBox chips
                                // with ids 0 and 1. Old chips are removed first, so the layout
                                // holds only this response's tags. An empty mark hides the tag
                                // layout and its title. String.split drops trailing empty pieces,
                                // so "a&" yields one chip, while "a&&b" yields an empty chip in
                                // the middle.
                                if (!bean.getData().getMark().equals("")) {
                                    String[] tagss = bean.getData().getMark().split("&");
                                    tlUserTag.removeAllViews();
                                    for (int i = 0; i < tagss.length; i++) {
                                        // The chip is inflated with a null parent, so the item
                                        // root's layout_ attributes are not applied as layout
                                        // params when TagLayout adds it.
                                        CheckBox checkBox = (CheckBox) LayoutInflater.from(UserHomeNewActivity.this).inflate(R.layout.item_user_tag, null);
                                        checkBox.setText(tagss[i]);
                                        checkBox.setId(i);
                                        tlUserTag.addView(checkBox);
                                    }
                                } else {
                                    tlUserTag.setVisibility(View.GONE);
                                    tvHistag.setVisibility(View.GONE);
                                }
                                // Hobbies follow the same "&" split rule as marks and go into
                                // tlUserHobby. Their chip ids 0, 1 and so on repeat those of the
                                // tag chips.
                                if (!bean.getData().getHobby().equals("")) {
                                    String[] hobbys = bean.getData().getHobby().split("&");
                                    tlUserHobby.removeAllViews();
                                    for (int i = 0; i < hobbys.length; i++) {
                                        CheckBox checkBox = (CheckBox) LayoutInflater.from(UserHomeNewActivity.this).inflate(R.layout.item_user_hobby, null);
                                        checkBox.setText(hobbys[i]);
                                        checkBox.setId(i);
                                        tlUserHobby.addView(checkBox);
                                    }
                                } else {
                                    tlUserHobby.setVisibility(View.GONE);
                                    tvHishobby.setVisibility(View.GONE);
                                }
                                //判断是否关注
                                if (bean.getData().getIs_follow().equals("1")) {
                                    GlideApp.with(UserHomeNewActivity.this).load(R.mipmap.ic_uncare).into(ivFollow);
                                } else {
                                    GlideApp.with(UserHomeNewActivity.this).load(R.mipmap.ic_care).into(ivFollow);
                                }
                                // is_follow is read at click time, not at wiring time. postFollow
                                // updates this same bean, so after a successful follow the next
                                // tap goes through the sureFollor confirmation instead.
                                rlFollow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (bean.getData().getIs_follow().equals("1")) {
                                            sureFollor(bean.getData());
                                        } else {
                                            postFollow(bean.getData());
                                        }
                                    }
                                });
                                //是否对话
                                if (bean.getData().getInteraction().equals("2")) {
                                    ivChat.setImageResource(R.mipmap.ic_chat);
                                    rlChat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            isPerfect();
                                        }
                                    });
                                } else if (bean.getData().getInteraction().equals("1")) {
                                    ivChat.setImageResource(R.mipmap.ic_frichat);
                                    rlChat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            RongIM.getInstance().startConversation(UserHomeNewActivity.this, Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("userid"), bean.getData().getNickname());
                                        }
                                    });
                                } else if (bean.getData().getInteraction().equals("3")) {
                                    ivChat.setImageResource(R.mipmap.ic_request);
                                    rlChat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Hands over the request id and the profile fields
                                            // that NewDetailActivity displays, with newFriState
                                            // fixed to "1".
                                            startActivity(new Intent(UserHomeNewActivity.this, NewDetailActivity.class)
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
                                        public void onClick(View view) {
                                            showToastMsg("正在等待对方接受");
                                        }
                                    });
                                }
                            }else  if("202".equals(code)){
                                // Code 202 only reveals the overlay; no other field of the
                                // response is read.
                                fenghaoState.setVisibility(View.VISIBLE);
                            } else {
                                //失败
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read and JSON errors are only printed. The indicator is already
                            // hidden and the page keeps whatever the layout shows by default.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures hide the indicator and toast the exception text,
                        // leaving the page unfilled.
                        aviUserhome.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取好友关系
    private void getFriShip() {
        // Fetches the relationship with the viewed user only to label the blacklist entry of the
        // bottom sheet, then builds that sheet without showing it.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .getIsFriend(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), "https://interface.social-app.example/v1/user-relationships/" + getIntent().getStringExtra("userid"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            //收到数据后解析
                            final String string = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                final FriRelCallBack bean = new Gson().fromJson(string, FriRelCallBack.class);
                                String tag1 = "";
                                // ship_status "0" and "1" both give the add-to-blacklist label.
                                // Every other value gives the remove label, which the sheet's
                                // click handler maps to type "2".
                                if (bean.getData().getShip_status().equals("0")) {
                                    tag1 = "加入黑名单";
                                }else if (bean.getData().getShip_status().equals("1")) {
                                    tag1 = "加入黑名单";
                                }else{
                                    //移除黑名单
                                    tag1 = "移出黑名单";
                                }
                                // The dialog exists only after a 200 answer. On other codes or on
                                // errors it stays null and the more button does nothing.
                                initBottomDialog(tag1);
                            } else {
                                //失败
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed relationship request only toasts, so the sheet is never built
                        // on this visit.
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        //右上角dialog弹窗
        toolbarMore.setOnClickListener(new View.OnClickListener() {
            // Attached right away, so it exists before the relationship request answers. The null
            // check below covers that gap.
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Builds the bottom sheet with the blacklist label and the report and cancel actions, and
     * stores it in dialog without showing it; the more button shows it later. The click listeners
     * read the dialog field when tapped, and that field is set at the end of this method, before
     * the sheet can ever be shown.
     */
    public void initBottomDialog(String tag) {
        //获取屏幕宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        //填充布局
        View view = LayoutInflater.from(this).inflate(R.layout.userhome_sheetdialog, null);
        TextView add_blacklist = view.findViewById(R.id.add_blacklist);
        TextView tvReport = view.findViewById(R.id.user_jubao);
        TextView tvCancel = view.findViewById(R.id.tv_cancle);
        add_blacklist.setText(tag);
        // Asks for the full screen width in pixels as the content's minimum. The window itself is
        // sized to 340dp further down with setLayout.
        view.setMinimumWidth(display.getWidth());//设置Dialog的宽度为当前手机屏幕的宽度
        //黑名单
        add_blacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The current label, not the tag argument, chooses the action: the add label sends
                // type "1" and anything else sends type "2". postBlack flips the label on success,
                // so repeated taps alternate between adding and removing.
                if(add_blacklist.getText().toString().equals("加入黑名单")){
                    postBlack(add_blacklist,"1");
                }else{
                    postBlack(add_blacklist,"2");
                }
            }
        });
        //举报
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Opens the report web page in CommonWebActivity, passing the viewed user's id and
                // the stored own id as query parameters.
                startActivity(new Intent(UserHomeNewActivity.this, CommonWebActivity.class).putExtra("url","http://appweb.social-app.example/app-web/user-report?user_id="+
                        getIntent().getStringExtra("userid")+"&reported_user_id="+
                        PreferencesUtils.getString(UserHomeNewActivity.this, "user_id", "")));
            }
        });
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //定义Dialog布局和参数
        dialog = new Dialog(this, R.style.S_SheetDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);//设置可以通过返回键取消
        dialog.setCanceledOnTouchOutside(true);//设置可以通过点击Dialog区域外来取消Dialog
        // The window width is fixed at 340dp converted to pixels, so density 3.0 gives 1020px; the
        // height wraps the content.
        Window window = dialog.getWindow();
        //设置对齐方式
        window.setGravity(Gravity.BOTTOM);
        //设置Dialog样式
        window.setLayout(dip2px(UserHomeNewActivity.this, 340), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Converts dp to whole pixels by adding 0.5 before truncation, which rounds to the nearest
     * value for positive input. For example, 341dp at density 2.75 is 937.75, plus 0.5 gives
     * 938.25, which truncates to 938. For negative input the 0.5 shift rounds toward zero instead.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    //加入或移出黑名单
    private void postBlack(TextView tvBlack,String type) {
        // Adds (type "1") or removes (type "2") the viewed user from the blacklist, showing the
        // indicator until the answer arrives. On 200 it posts UpdateFriEvent so subscribers can
        // refresh their friend data, then flips tvBlack's label and toasts. Other codes toast the
        // server message.
        aviUserhome.smoothToShow();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postBack(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), getIntent().getStringExtra("userid"),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        aviUserhome.smoothToHide();
                        try {
                            //收到数据后解析
                            final String string = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)){
                                // The event is posted before the label change, for both adding and
                                // removing.
                                EventBus.getDefault().post(new UpdateFriEvent());
                                //成功, 1,拉黑
                                if(type.equals("1")){
                                    tvBlack.setText("移出黑名单");
                                    showToastMsg("加入黑名单成功!");
                                }else{
                                    tvBlack.setText("加入黑名单");
                                    showToastMsg("移出黑名单成功!");
                                }
                            } else {
                                //失败
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failure hides the indicator and leaves the label unchanged, so the
                        // next tap retries the same action.
                        aviUserhome.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    //关注
    private void postFollow(UserInfoCallBack.DataBean data) {
        // One call serves both follow and unfollow. On code 200 the message "follow" means the
        // user is now followed, and any other message is treated as unfollowed. The result is
        // written back into data, the bean the rlFollow listener reads, and the icon is swapped to
        // match; for example, a follow sets is_follow "1" and shows ic_uncare.
        RetrofitServiceManager.getInstance().create(Fans_Interface.class)
                .follow(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), getIntent().getStringExtra("userid"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ComCallBack callBack) {
                // getCode is compared as a number here, unlike the text comparison of code in the
                // raw-body handlers.
                if (callBack.getCode() == 200) {
                    if (callBack.getMessage().equals("follow")) {
                        data.setIs_follow("1");
                        showToastMsg("关注成功!");
                        GlideApp.with(UserHomeNewActivity.this).load(R.mipmap.ic_uncare).into(ivFollow);
                    } else {
                        data.setIs_follow("0");
                        showToastMsg("取消关注成功!");
                        GlideApp.with(UserHomeNewActivity.this).load(R.mipmap.ic_care).into(ivFollow);
                    }
                } else {
                    //失败
                    showToastMsg(callBack.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors leave is_follow and the icon untouched.
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }



    private void isPerfect() {
        // Checks whether the viewer's own profile is complete before a friend request is allowed.
        // 200 stores is_perfect "1" and opens AddFriendActivity for the viewed user. 201 stores
        // "0" and offers EditProfitActivity through an alert whose text is the server message. Any
        // other code only toasts. This method never reads the stored flag; it always asks the
        // server.
        RetrofitServiceManager.getInstance()
                .create(User_Interface.class)
                .getIsPerfect(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComCallBack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(ComCallBack comCallBack) {
                        if (comCallBack.getCode() == 200) {
                            PreferencesUtils.putString(UserHomeNewActivity.this, "is_perfect", "1");
                            startActivity(new Intent(UserHomeNewActivity.this, AddFriendActivity.class).putExtra("userId", getIntent().getStringExtra("userid")));
                        } else if (comCallBack.getCode() == 201) {
                            PreferencesUtils.putString(UserHomeNewActivity.this, "is_perfect", "0");
                            // The alert has two choices: the positive one opens the profile
                            // editor, the negative one just closes; neither sends the friend
                            // request.
                            AlertDialog.Builder builder = new AlertDialog.Builder(UserHomeNewActivity.this);
                            builder.setTitle("您的资料尚未完善")
                                    .setMessage(comCallBack.getMessage())
                                    .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            builder.create().cancel();
                                            startActivity(new Intent(UserHomeNewActivity.this, EditProfitActivity.class));
                                        }
                                    }).setNegativeButton("不了谢谢", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    builder.create().cancel();
                                }
                            });
                            builder.create().show();
                        } else {
                            // Codes other than 200 and 201 only toast; the stored is_perfect flag
                            // is left as it was.
                            CommonUtils.ToastMessage(UserHomeNewActivity.this, comCallBack.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.ToastMessage(UserHomeNewActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Asks for confirmation before unfollowing, and is reached only when is_follow is "1".
     * Confirming calls postFollow with the same bean, and the server's "follow" or other message
     * then decides the new state shown.
     */
    private void sureFollor(UserInfoCallBack.DataBean data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UserHomeNewActivity.this);
        builder.setTitle("提示")
                .setMessage("确认取消关注吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        builder.create().cancel();
                        postFollow(data);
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
     * Nothing is loaded here, because both profile requests start from initView.
     */
    @Override
    public void initData() {
    }
}

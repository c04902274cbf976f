/*
 * Shows one topic, whose name arrives as the "topicName" intent extra, with a collapsing header
 * above two fragment pages for hot and newest posts; a tab strip and a ViewPager keep each other's
 * selection in step. The header's image, description, counts and follow state are not requested
 * here: they arrive as an UpdateIsFollowEvent on EventBus, which also builds the share dialog and
 * records the thread type that is passed on when opening the posting screen. Other events hide or
 * show the loading indicator and stop the pull-to-refresh spinner. Follow and unfollow send a
 * signed request and, when the reply code is "200", rebind the follow button to the opposite call,
 * so the button alternates between the two.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.TabEntity;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.ShowHideHomeLoading;
import com.calvoria.ThireteenFriend.event.TopicRefreshFinishEvent;
import com.calvoria.ThireteenFriend.event.UpdateIsFollowEvent;
import com.calvoria.ThireteenFriend.fragment.TopicHotFragment;
import com.calvoria.ThireteenFriend.fragment.TopicNewFragment;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.listener.AppBarStateChangeListener;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundShadowImageView;
import com.calvoria.ThireteenFriend.ui.SheetDialog.ShareTagDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题详情页面
 */
public class ThreadTopicDetailActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_filmtopic)
    Toolbar toolbarFilmtopic;
    @BindView(R.id.filmtopic_thumb_bg)
    ImageView filmtopicThumbBg;
    @BindView(R.id.filmtopic_thumb)
    RoundShadowImageView filmtopicThumb;
    @BindView(R.id.filmtopic_name)
    TextView filmtopicName;
    @BindView(R.id.filmtopic_desription)
    TextView filmtopicDesription;
    @BindView(R.id.vp_filmtopic_container)
    ViewPager vpFilmtopicContainer;
    @BindView(R.id.scrolling_container)
    NestedScrollView scrollingContainer;
    @BindView(R.id.toolbar_filmtopic_tit)
    TextSwitcher toolbarFilmtopicTit;
    @BindView(R.id.threadtopic_detail_container)
    CoordinatorLayout threadtopic_detail_container;
    @BindView(R.id.collapsing_filmtopic)
    CollapsingToolbarLayout collapsingFilmtopic;
    @BindView(R.id.appbar_filmtopic)
    AppBarLayout appbarFilmtopic;
    @BindView(R.id.ll_bar_container)
    LinearLayout ll_bar_container;
    @BindView(R.id.ctl_filmtopic_tab)
    CommonTabLayout ctlFilmtopicTab;
    @BindView(R.id.avi_filmtopic)
    AVLoadingIndicatorView aviFilmtopic;
    @BindView(R.id.fl_con)
    FrameLayout fl_con;
    @BindView(R.id.toolbar_follow)
    LinearLayout toolbarFollow;
    @BindView(R.id.follow_title)
    TextView followTitle;
    @BindView(R.id.follow_image)
    ImageView followImage;
    @BindView(R.id.srl_threadtopic)
    SwipeRefreshLayout srlThreadtopic;
    @BindView(R.id.hot_num)
    TextView hotNum;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.canyu_num)
    TextView canyuNum;
    @BindView(R.id.toolbar_share)
    RelativeLayout toolbarShare;
    @BindView(R.id.iv_fabuhuati)
    ImageView ivFabuhuati;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    /**
     * Share dialog, null until the first UpdateIsFollowEvent arrives; the share button checks it
     * and shows a wait message while it is still null.
     */
    private ShareTagDialog ssd;

    @Override
    public void setRes() {
        // Supplies this screen's layout resource through the inherited res field.
        res = R.layout.activity_threadtopic_detail;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowHideHomeLoading showHideHomeLoading) {
        // Type 0 hides the indicator; any other type shows it.
        if (showHideHomeLoading.getType() == 0) {
            aviFilmtopic.smoothToHide();
        } else {
            aviFilmtopic.smoothToShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TopicRefreshFinishEvent topicRefreshFinishEvent) {
        // The event carries nothing that is read here, so a finish from either page stops the
        // spinner.
        if (srlThreadtopic.isRefreshing()) {
            srlThreadtopic.setRefreshing(false);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateIsFollowEvent event) {
        // Replaces the default "1"; the publish button reads this value at click time, so posts
        // started after the event use the topic's own type.
        thread_type = event.getThread_type();
        // A new dialog is built on every event, replacing any earlier one, with the event's image
        // and the topic name as the shared content.
        ssd = new ShareTagDialog(ThreadTopicDetailActivity.this,
                ThreadTopicDetailActivity.this, event.getImage(), getIntent().getStringExtra("topicName"),
                "超多话想说又不敢发在朋友圈？来十三社交，做轻松真实的自己").builder();
        // Blurred copy of the topic image for the header background (Glide blur with radius 40,
        // sampling 2); exceptions are swallowed so the sharp thumbnail below still loads.
        try {
            GlideApp.with(ThreadTopicDetailActivity.this)
                    .load(event.getImage())
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(40, 2)))
                    .into(filmtopicThumbBg);
        } catch (Exception e) {
        }
        GlideApp.with(ThreadTopicDetailActivity.this)
                .load(event.getImage())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(filmtopicThumb);
        filmtopicDesription.setText(event.getDes());
        hotNum.setText(event.getHotNum());
        canyuNum.setText(event.getCanyuNum());
        // "0" means not followed; any other value is treated as followed. Each branch installs the
        // click listener that performs the opposite action.
        if (event.getIsFollow().equals("0")) {
            //未关注
            followTitle.setText("关注");
            followImage.setImageResource(R.mipmap.topic_follow);
            toolbarFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followTopic();
                }
            });
        } else {
            //已经关注
            followTitle.setText("已关注");
            followImage.setImageResource(R.mipmap.gouhao);
            toolbarFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unfollowTopic();
                }
            });
        }
        // Header height is picked from the description's line count: 1→210dp, 2→230dp, 3→250dp,
        // 4→260dp, 5→270dp, and any other count, including 0, →300dp. The height given to the
        // constructor (bar height + 250px) is overwritten on the next line, so only the dp value
        // takes effect; for example, 3 lines on a 3.0-density screen give 750px.
        if (filmtopicDesription.getLineCount() == 1) {
            CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, ll_bar_container.getHeight() + 250);
            clp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, getResources().getDisplayMetrics());
            appbarFilmtopic.setLayoutParams(clp);
        } else if (filmtopicDesription.getLineCount() == 2) {
            CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, ll_bar_container.getHeight() + 250);
            clp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());
            appbarFilmtopic.setLayoutParams(clp);
        } else if (filmtopicDesription.getLineCount() == 3) {
            CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, ll_bar_container.getHeight() + 250);
            clp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
            appbarFilmtopic.setLayoutParams(clp);
        } else if (filmtopicDesription.getLineCount() == 4) {
            CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, ll_bar_container.getHeight() + 250);
            clp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, getResources().getDisplayMetrics());
            appbarFilmtopic.setLayoutParams(clp);
        } else if (filmtopicDesription.getLineCount() == 5) {
            CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, ll_bar_container.getHeight() + 250);
            clp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270, getResources().getDisplayMetrics());
            appbarFilmtopic.setLayoutParams(clp);
        } else {
            CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, ll_bar_container.getHeight() + 250);
            clp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
            appbarFilmtopic.setLayoutParams(clp);
        }
    }

    /**
     * Filled in initView with the hot page at index 0 and the new page at index 1; the adapter and
     * the refresh listener depend on this order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels and pager titles; index i labels mFragments.get(i).
     */
    private String[] mTitles = {"热门", "最新"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String thread_type = "1";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar = ImmersionBar.with(this)
                    .titleBar(toolbarFilmtopic);//解决状态栏和布局重叠问题
        }
        if (getSupportActionBar() != null) {
            //隐藏toolbar
            getSupportActionBar().hide();
        }
        setToolbar();
        filmtopicName.setText(getIntent().getStringExtra("topicName"));
        // Pull-to-refresh is only enabled while the header is fully expanded (offset 0); once it
        // scrolls up, the swipe is disabled unless a refresh is already running, in which case the
        // enabled state is left as it is.
        appbarFilmtopic.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.e("33", "verticalOffset:" + verticalOffset);

                if (verticalOffset >= 0) {
                    srlThreadtopic.setEnabled(true);
                } else {
                    if (!srlThreadtopic.isRefreshing()) {
                        srlThreadtopic.setEnabled(false);
                    }
                }
            }
        });

        // Both pages receive the topic name in their arguments; they are final locals so the
        // refresh listener below can call them directly.
        final TopicHotFragment thf = new TopicHotFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topicName", getIntent().getStringExtra("topicName"));
        thf.setArguments(bundle);
        final TopicNewFragment tnf = new TopicNewFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("topicName", getIntent().getStringExtra("topicName"));
        tnf.setArguments(bundle1);
        mFragments.add(thf);
        mFragments.add(tnf);

        //添加tablayout
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        vpFilmtopicContainer.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With two pages, a limit of 1 keeps both pages alive while the other is shown.
        vpFilmtopicContainer.setOffscreenPageLimit(1);
        ctlFilmtopicTab.setTabData(mTabEntities);
        // Tab taps move the pager; the page listener below moves the tab back, so either control
        // can drive the selection.
        ctlFilmtopicTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFilmtopicContainer.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        /*设置监听*/
        vpFilmtopicContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Null check guards against a page change arriving when the tab view is not bound.
                if (ctlFilmtopicTab != null) {
                    ctlFilmtopicTab.setCurrentTab(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        vpFilmtopicContainer.setCurrentItem(0);


        // Animates child changes inside fl_con over 500 ms.
        final LayoutTransition transition = new LayoutTransition();
        transition.setDuration(500);
        fl_con.setLayoutTransition(transition);

        // Second offset listener that reacts only to the fully expanded and fully collapsed
        // states; in-between states change nothing.
        appbarFilmtopic.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    filmtopicDesription.setVisibility(View.VISIBLE);
                    // Expanded: the description and publish button show and the toolbar title is
                    // hidden, since the topic name is already visible in the header.
                    viewBottom.setBackground(getResources().getDrawable(R.drawable.bg_topic_bottom));
                    //隐藏标题
                    toolbarFilmtopicTit.setVisibility(View.GONE);
                    ivFabuhuati.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    filmtopicDesription.setVisibility(View.INVISIBLE);
                    //折叠状态
                    viewBottom.setBackground(getResources().getDrawable(R.drawable.bg_topic_bottom_hide));
                    // Each TextSwitcher setText call fills the hidden child and switches to it, so
                    // the empty text goes to one child and the topic name to the one left showing.
                    toolbarFilmtopicTit.setText("");
                    toolbarFilmtopicTit.setVisibility(View.VISIBLE);
                    toolbarFilmtopicTit.setText(filmtopicName.getText().toString());
                    ivFabuhuati.setVisibility(View.GONE);
                }
            }
        });

        srlThreadtopic.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        srlThreadtopic.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes whichever page is visible: index 0 is the hot fragment, anything else
                // the new one; the spinner stops when TopicRefreshFinishEvent arrives.
                if (vpFilmtopicContainer.getCurrentItem() == 0) {
                    thf.getTopicHot(true);
                } else {
                    tnf.getTopicHot(true);
                }
            }
        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog exists only after the header event; before that a wait message is
                // shown instead.
                if (ssd != null) {
                    ssd.show();
                } else {
                    showToastMsg("还未加载完成，稍等下哈");
                }
            }
        });
        ivFabuhuati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the posting screen with the topic as "tag" and the thread type current at
                // click time, then slides it in from the bottom.
                startActivity(new Intent(ThreadTopicDetailActivity.this, FindFabuPicActivity.class)
                        .putExtra("tag", getIntent().getStringExtra("topicName"))
                        .putExtra("threadType", thread_type)
                );
                //过度动画
                overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
            }
        });
    }

    private void setToolbar() {
        // The factory must be set before any setText, since the switcher builds its two children
        // from it; both get the same white, centred, single-line style.
        toolbarFilmtopicTit.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView textView = new TextView(ThreadTopicDetailActivity.this);
                textView.setTextSize(16);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                return textView;
            }
        });
        // Initial toolbar title, replaced by the topic name when the header collapses.
        toolbarFilmtopicTit.setText("话题");
    }

    /**
     * Sends the follow request on the io scheduler and handles the reply on the main thread. The
     * authorization header is "Bearer " plus a signature of the stored user id (an empty string
     * when none is stored), and the topic name is URL-encoded with the platform default encoding.
     */
    private void followTopic() {
        RetrofitServiceManager
                .getInstance()
                .create(Find_Interface.class)
                .postFollowTopic(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        URLEncoder.encode(getIntent().getStringExtra("topicName"))

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once; it is decoded with the platform
                            // default charset before being parsed as JSON.
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // The code is compared as text, so a numeric 200 and the string "200"
                            // both count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("关注成功");
                                followTitle.setText("已关注");
                                followImage.setImageResource(R.mipmap.gouhao);
                                // After a successful follow the same button becomes the unfollow
                                // action, matching the "followed" branch of the header event.
                                toolbarFollow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        unfollowTopic();
                                    }
                                });
                            } else {
                                // Any other code shows the server's message and leaves the button
                                // unchanged.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable or non-JSON replies are only printed; the user sees
                            // nothing and the button keeps its action.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures show the throwable's text in a toast.
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Mirror of followTopic using the unfollow endpoint with the same header and encoded topic
     * name; on success the button switches back to the follow action.
     */
    private void unfollowTopic() {
        RetrofitServiceManager
                .getInstance()
                .create(Find_Interface.class)
                .postUnFollowTopic(
                        HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        URLEncoder.encode(getIntent().getStringExtra("topicName"))

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            // Same string comparison of the code as in followTopic.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                showToastMsg("取消关注成功");
                                followTitle.setText("关注");
                                followImage.setImageResource(R.mipmap.topic_follow);
                                // Rebinds the button so the next tap follows again.
                                toolbarFollow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        followTopic();
                                    }
                                });
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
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
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the prebuilt fragments from mFragments, so the page count is the list's size, 2 here.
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
        public CharSequence getPageTitle(int position) {
            // Title by position from mTitles, whose indices match mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance already created in initView rather than building a new one.
            return mFragments.get(position);
        }
    }
}

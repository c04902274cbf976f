/*
 * Builds a discovery feed: a scrolling list of threads loaded page by page from the server, topped
 * by a header that holds an auto-advancing banner, a row of topic entries and a three-way segment
 * filter. initView runs once, when the root view is first inflated. It wires the header, adapter
 * and listeners and starts the banner, topic and first-page requests. Refresh, tab switches,
 * post-success events and load-more requests all reload through getFindThread, which shares the
 * pageCount, totalCount and sex fields. EventBus events update follow and thumb state in rows
 * already loaded. A bound voice-playback service is stopped on refresh, pause or hide, and
 * onDestroy ends the banner loop and unbinds the service.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.ScaleInPageTransformer;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.FindActivity.AllTopicActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindFabuPicActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.TagFindActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.ThreadTopicDetailActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonJsWebActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.adapter.FindThreadAdapter;
import com.calvoria.ThireteenFriend.adapter.HomeBannerAdapter;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.bean.RecBanner;
import com.calvoria.ThireteenFriend.bean.ThreadTopic;
import com.calvoria.ThireteenFriend.common.BaseFragment;
import com.calvoria.ThireteenFriend.event.FabuSuccessCallBack;
import com.calvoria.ThireteenFriend.event.IsCare;
import com.calvoria.ThireteenFriend.event.UpdateThumbEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.listener.FabScrollListenner;
import com.calvoria.ThireteenFriend.listener.HideScrollListenner;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;
import com.calvoria.ThireteenFriend.ui.ImageView.RoundImageView;
import com.calvoria.ThireteenFriend.ui.ViewPager.BGAViewPager;
import com.calvoria.ThireteenFriend.ui.scrollerview.FixedSpeedScroller;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HideScrollListenner and is passed to the FabScrollListenner on the list; its onHide
 * and onShow animate the activity's fabu_thread button out and back in.
 */
public class FindRecFragement extends BaseFragment implements HideScrollListenner {
    @BindView(R.id.rv_find_thread)
    RecyclerView rvFindThread;
    @BindView(R.id.srl_find_thread)
    SwipeRefreshLayout srlFindThread;
    /**
     * Replaced on every onCreateView and released in onDestroyView, so bindings always point at
     * the live binding of the cached root view.
     */
    Unbinder unbinder;
    @BindView(R.id.find_none)
    ImageView findNone;
    /**
     * Cached lazily in getTheadTopic from the activity's inflater on the first topic that finds
     * the activity alive; later topics reuse it.
     */
    private LayoutInflater inflater;
    /**
     * Gates the banner auto-advance: set true once the banner is set up and on finger up, false
     * while a finger is down.
     */
    private boolean isLooper;
    /**
     * Volatile because onDestroy writes it on the main thread while the background banner loop
     * reads it on its own thread.
     */
    private volatile boolean bannerStopped;
    private BGAViewPager vpHomeBanner;
    private ViewPagerIndicator viHomeBanner;
    private HomeBannerAdapter hba;
    /**
     * Page number sent with the next thread request. It is reset to 1 on refresh, tab change and
     * post success, and advanced only by the load-more listener that getFindThread installs.
     */
    private int pageCount = 1;
    /**
     * Total page count reported by the last non-empty response, compared with pageCount to decide
     * whether more pages can be loaded.
     */
    private int totalCount = 1;
    /**
     * Tab labels. Indexes 0, 1 and 2 map to sex values "", "1" and "2" and are stored under
     * last_threadselect.
     */
    private String[] mTitles = {"全部", "男生", "女生"};
    private SegmentTabLayout tlFindSelect;
    private FindThreadAdapter fta;
    /**
     * Root view kept across view destruction so onCreateView can reattach it instead of rebuilding
     * the header and list.
     */
    private View v;
    /**
     * Filter sent with every thread request; the empty string is used for tab 0.
     */
    private String sex = "";
    /**
     * Created and bound in initView and unbound in onDestroy, so the binding spans the fragment's
     * whole life, not just its view's.
     */
    public PlayServiceConnection mPlayServiceConnection;
    private LinearLayout filmtopicContainer;
    private RelativeLayout filmtopicMore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuse path: a view can have only one parent, so the cached root is detached from its old
        // container first. It is then rebound because onDestroyView unbound it. initView is not
        // run again, so listeners, adapter data and requests carry over.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
        } else {
            // First-creation path. The registration check matters because EventBus throws if the
            // same subscriber is registered twice.
            v = inflater.inflate(R.layout.fragment_find_rec, container, false);
            unbinder = ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initView();
        }

        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * After a successful post, reloads from page 1. setRefreshing(true) does not fire the refresh
     * listener, so getFindThread is called directly; the spinner being on lets the response turn
     * it off and re-enable load more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FabuSuccessCallBack e) {
        pageCount = 1;
        fta.setNewData(null);
        srlFindThread.setEnabled(true);
        srlFindThread.setRefreshing(true);
        getFindThread();

    }


    /**
     * Marks every loaded thread whose author matches the event's user id as followed ("1"); rows
     * with no user info are skipped. The whole list is then redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IsCare ic) {
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUserInfo() != null && data.get(i).getUserInfo().getUser_id().equals(ic.getUserId())) {
                data.get(i).setIs_follow("1");

            }
        }
        fta.notifyDataSetChanged();
    }

    /**
     * Finds the loaded thread whose id, parsed as an int, equals the event's thread id. It marks
     * it as thumbed, puts the current user's stored avatar (empty if none) first in its thumbs
     * list, and raises the count string, for example "4" to "5".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateThumbEvent e) {
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() != null && Integer.parseInt(data.get(i).getId()) == e.getThreadId()) {
                data.get(i).setIs_thumbs("1");
                List<String> thumbsItem = data.get(i).getThumbsItem();
                thumbsItem.add(0, PreferencesUtils.getString(getActivity(), "user_avatar", ""));
                data.get(i).setThumbs_count(Integer.parseInt(data.get(i).getThumbs_count()) + 1 + "");
                data.get(i).setThumbsItem(thumbsItem);
            }
        }
        fta.notifyDataSetChanged();
    }


    /**
     * Order matters here: the service is bound first so playback can be stopped later, the header
     * views are looked up before the adapter takes the header, and the adapter exists before the
     * first getFindThread call reaches its response.
     */
    private void initView() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), VoicePlayServiceAdd.class);
        mPlayServiceConnection = new PlayServiceConnection();
        getActivity().bindService(intent, mPlayServiceConnection, Activity.BIND_AUTO_CREATE);
        // Inflated with no parent and later added as the adapter's header, so the banner, topics
        // and tab bar scroll together with the threads.
        View inflate = View.inflate(getActivity(), R.layout.item_find_header, null);
        vpHomeBanner = inflate.findViewById(R.id.vp_home_banner);
        viHomeBanner = inflate.findViewById(R.id.vi_home_banner);
        filmtopicMore = inflate.findViewById(R.id.filmtopic_more);
        filmtopicContainer = inflate.findViewById(R.id.filmtopic_container);


        tlFindSelect = (SegmentTabLayout) inflate.findViewById(R.id.tl_find_select);
        tlFindSelect.setTabData(mTitles);
        // Each branch stores the chosen index, sets the filter, resets to page 1, clears the list,
        // shows the spinner and reloads. The branches differ only in index and sex, and any
        // position other than 0 or 1 is treated as 2.
        tlFindSelect.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    PreferencesUtils.putString(getActivity(), "last_threadselect", "0");
                    sex = "";
                    pageCount = 1;
                    fta.setNewData(null);
                    srlFindThread.setEnabled(true);
                    srlFindThread.setRefreshing(true);
                    getFindThread();
                } else if (position == 1) {
                    PreferencesUtils.putString(getActivity(), "last_threadselect", "1");
                    sex = "1";
                    pageCount = 1;
                    fta.setNewData(null);
                    srlFindThread.setEnabled(true);
                    srlFindThread.setRefreshing(true);
                    getFindThread();
                } else {
                    PreferencesUtils.putString(getActivity(), "last_threadselect", "2");
                    sex = "2";
                    pageCount = 1;
                    fta.setNewData(null);
                    srlFindThread.setEnabled(true);
                    srlFindThread.setRefreshing(true);
                    getFindThread();
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Banner and topic requests are independent of the thread list and of each other, and they
        // fill the header whenever they return.
        getBanner();
        getTheadTopic();
        srlFindThread.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFindThread.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with null data, which BaseQuickAdapter treats as an empty list; pages are
        // appended later with addData.
        fta = new FindThreadAdapter(getActivity(), null);
        fta.addHeaderView(inflate);
        // Keeps the header visible when the empty view is shown for a page with no threads.
        fta.setHeaderAndEmpty(true);
        rvFindThread.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load more is suppressed while the items do not fill the screen. With a preload number of
        // 5, the next page is requested when the user is five items from the end.
        fta.disableLoadMoreIfNotFullPage(rvFindThread);
        fta.setPreLoadNumber(5);
        // Rows are told apart by their root view id. Normal threads open the detail screen with
        // the thread id and isShowEdit 0. The inserted activity row opens a web page whose
        // redirect URL gets "&user_id=…&sign=…" appended, so it is expected to already carry a
        // query string.
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_thread_container) {
                    FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                    startActivity(new Intent(getActivity(), FindDetailActivity.class).putExtra("threadId", item.getId()).putExtra("isShowEdit", 0));
                } else if (view.getId() == R.id.activity_container) {
                    FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                    startActivity(new Intent(getActivity(), CommonJsWebActivity.class).putExtra("url", item.getRedirect_url() + "&user_id=" + PreferencesUtils.getString(getActivity(), "user_id", "") + "&sign=" + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", ""))));
                }

            }
        });
        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Closing the activity row stores today's "yyyy-MM-dd" date, which getFindThread
                // checks to keep the row out until the date changes. The row is also removed at
                // once from the adapter.
                if (view.getId() == R.id.activity_close) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    PreferencesUtils.putString(getActivity(), "activity_closetime", formatter.format(curDate));
                    adapter.remove(position);
                }

            }
        });
        // Shows the spinner before the first load so that response takes the isRefreshing branch,
        // hides the spinner and enables load more.
        srlFindThread.setEnabled(true);
        srlFindThread.setRefreshing(true);
        srlFindThread.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh stops any playing voice, turns load more off so no next-page
                // request overlaps the page-1 reload, and clears the list. Load more is turned
                // back on when the response ends the refresh.
                if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                }
                fta.setEnableLoadMore(false);
                pageCount = 1;
                fta.setNewData(null);
                getFindThread();
            }
        });
        // Restores the last chosen tab, defaulting to "0" when nothing is stored. Values other
        // than 0 and 1 select the third filter, matching the tab listener.
        int last_threadselect = Integer.parseInt(PreferencesUtils.getString(getActivity(), "last_threadselect", "0"));
        tlFindSelect.setCurrentTab(last_threadselect);
        if (last_threadselect == 0) {
            sex = "";
            getFindThread();
        } else if (last_threadselect == 1) {
            sex = "1";
            getFindThread();
        } else {
            sex = "2";
            getFindThread();
        }

        filmtopicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AllTopicActivity.class));
            }
        });
        // Passes this fragment as the hide/show callback for list scrolling.
        rvFindThread.addOnScrollListener(new FabScrollListenner(this));


    }

    /**
     * Fetches the banner list with a Bearer value built from the signed stored user id. The
     * request runs on the IO scheduler and is handled on the main thread. A "200" response builds
     * the pager, routes clicks and starts a 3-second auto-advance loop; any other code shows the
     * server message.
     */
    private void getBanner() {

        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getRecBanner(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void onNext(ResponseBody body) {
                        try {
                            // The body is decoded with the platform default charset. The code is
                            // compared as a string, so a numeric 200 and a string "200" both
                            // match.
                            String a = new String(body.bytes());
                            Log.e("33", "banner:" + a);
                            JSONObject jsonObject = new JSONObject(a);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                final RecBanner bean = new Gson().fromJson(a, RecBanner.class);
                                hba = new HomeBannerAdapter(getActivity(), vpHomeBanner, bean.getData());

                                try {
                                    // Swaps ViewPager's private mScroller field for a
                                    // FixedSpeedScroller through reflection. If the field cannot
                                    // be found or set, the failure is ignored and the pager keeps
                                    // its default scroller.
                                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                                    mField.setAccessible(true);
                                    //替换ViewPager的滚动器
                                    FixedSpeedScroller scroller = new FixedSpeedScroller(vpHomeBanner.getContext());
                                    mField.set(vpHomeBanner, scroller);
                                } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                                }
                                vpHomeBanner.setAdapter(hba);
                                // Keeps two pages on each side alive, puts 30 px between pages and
                                // lets children draw beyond their bounds, so neighbouring pages
                                // can show while ScaleInPageTransformer animates them.
                                vpHomeBanner.setOffscreenPageLimit(2);
                                vpHomeBanner.setPageMargin(30);
                                vpHomeBanner.setClipChildren(false);
                                vpHomeBanner.setPageTransformer(true, new ScaleInPageTransformer());
                                // The indicator is given the real banner count, while click
                                // positions from the adapter can exceed it.
                                viHomeBanner.setViewPager(vpHomeBanner, bean.getData().size());
                                hba.setItemClickListener(new HomeBannerAdapter.ItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Maps an adapter position back to a banner index, for
                                        // example position 7 with 3 banners gives 7 % 3 = 1.
                                        int realpos = position % bean.getData().size();

                                        // inner_outer "2" opens a web page; need_validate "0" uses
                                        // the URL as given, and any other value appends the user
                                        // id and sign. Other banners route by outer_to: 1 user
                                        // home, 2 thread detail, 3 picture post with a tag, 4 tag
                                        // feed; any other value does nothing.
                                        if (bean.getData().get(realpos).getInner_outer().equals("2")) {

                                            if (bean.getData().get(realpos).getNeed_validate().equals("0")) {
                                                startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("url", bean.getData().get(realpos).getUrl()));
                                            } else {
                                                startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("url", bean.getData().get(realpos).getUrl() + "&user_id=" + PreferencesUtils.getString(getActivity(), "user_id", "") + "&sign=" + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", ""))));

                                            }

                                        } else {
                                            if (bean.getData().get(realpos).getOuter_to().equals("1")) {
                                                startActivity(new Intent(getActivity(), UserHomeActivity.class).putExtra("userid", bean.getData().get(realpos).getOuter_to_id()));
                                            } else if (bean.getData().get(realpos).getOuter_to().equals("2")) {
                                                startActivity(new Intent(getActivity(), FindDetailActivity.class).putExtra("threadId", bean.getData().get(realpos).getOuter_to_id()));
                                            } else if (bean.getData().get(realpos).getOuter_to().equals("3")) {
                                                startActivity(new Intent(getActivity(), FindFabuPicActivity.class).putExtra("tag", bean.getData().get(realpos).getOuter_to_id()));
                                            } else if (bean.getData().get(realpos).getOuter_to().equals("4")) {
                                                startActivity(new Intent(getActivity(), TagFindActivity.class).putExtra("tag", bean.getData().get(realpos).getOuter_to_id()));
                                            }
                                        }
                                    }
                                });
                                // The loop moves forward one page per tick starting from this
                                // item.
                                vpHomeBanner.setCurrentItem(1);
                                isLooper = true;
                                // A down event pauses the auto-advance and an up event resumes it.
                                // A tap is recognised when the press lasts under 500 ms and moves
                                // under 30 px sideways, for example down at x=100 and up at x=120
                                // after 200 ms, and is passed to the banner adapter. Returning
                                // false leaves swipes to the ViewPager.
                                vpHomeBanner.setOnTouchListener(new View.OnTouchListener() {
                                    private int downX;
                                    private long downTime;

                                    @Override
                                    public boolean onTouch(View view, MotionEvent event) {
                                        switch (event.getAction()) {

                                            case MotionEvent.ACTION_DOWN:
                                                //记录Down事件的坐标
                                                isLooper = false;
                                                downX = (int) event.getX();
                                                downTime = System.currentTimeMillis();
                                                break;
                                            case MotionEvent.ACTION_MOVE:
                                                break;
                                            case MotionEvent.ACTION_UP:
                                                isLooper = true;
                                                if ((System.currentTimeMillis() - downTime) < 500 && (Math.abs(downX - event.getX()) < 30)) {
                                                    //这里就可以认定为是一个点击事件
                                                    hba.onClick(view);
                                                }
                                                break;

                                            default:
                                                break;
                                        }
                                        return false;
                                    }
                                });
                                // The background loop sleeps 3 seconds and then posts a one-page
                                // advance to the UI thread, because views may only be changed
                                // there. Nothing is posted while the fragment is detached, and the
                                // advance is skipped while isLooper is false. The loop ends after
                                // the sleep that follows onDestroy setting bannerStopped.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        while (!bannerStopped) {
                                            try {
                                                Thread.sleep(3000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isLooper) {
                                                            vpHomeBanner.setCurrentItem(vpHomeBanner.getCurrentItem() + 1);

                                                        }
                                                    }
                                                });
                                            }


                                        }

                                    }
                                }).start();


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

    /**
     * Adds one item_threadtopic view per topic to the header's topic row. The first pass takes the
     * activity's inflater only if the activity is alive; a topic reached while the inflater is
     * still null and the activity is gone is skipped. Later passes reuse the cached inflater. Each
     * thumbnail carries its topic name as a tag so one kind of click handler can open the right
     * topic.
     */
    private void getTheadTopic() {

        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getThreadTopic(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void onNext(ResponseBody body) {
                        try {
                            String a = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(a);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                final ThreadTopic bean = new Gson().fromJson(a, ThreadTopic.class);
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    if (inflater == null) {
                                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                            inflater = getActivity().getLayoutInflater();
                                            View topicView = inflater.inflate(R.layout.item_threadtopic, filmtopicContainer, false);
                                            RoundImageView topicImage = topicView.findViewById(R.id.topic_thumb);
                                            topicImage.requestLayout();
                                            TextView topicHot = topicView.findViewById(R.id.topic_hotnum);
                                            topicHot.requestLayout();
                                            TextView topicTitle = topicView.findViewById(R.id.topic_title);
                                            topicTitle.requestLayout();
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                // Glide shows the default image while loading and if
                                                // loading fails. It is only started while the
                                                // activity is not finishing.
                                                GlideApp.with(getActivity()).load(bean.getData().get(i).getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(topicImage);
                                                topicTitle.setText(bean.getData().get(i).getTag());
                                                topicHot.setText(bean.getData().get(i).getHot_score());
                                            }
                                            filmtopicContainer.addView(topicView);
                                            // The tag is stored under the topic_thumb id key,
                                            // which the click handler reads back from the clicked
                                            // view.
                                            topicImage.setTag(R.id.topic_thumb, bean.getData().get(i).getTag());
                                            topicImage.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    openTopicDetail(v.getTag(R.id.topic_thumb).toString());
                                                }
                                            });
                                        }
                                    } else {
                                        View topicView = inflater.inflate(R.layout.item_threadtopic, filmtopicContainer, false);
                                        RoundImageView topicImage = topicView.findViewById(R.id.topic_thumb);
                                        topicImage.requestLayout();
                                        TextView topicHot = topicView.findViewById(R.id.topic_hotnum);
                                        topicHot.requestLayout();
                                        TextView topicTitle = topicView.findViewById(R.id.topic_title);
                                        topicTitle.requestLayout();
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            GlideApp.with(getActivity()).load(bean.getData().get(i).getAvatar()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(topicImage);
                                            topicTitle.setText(bean.getData().get(i).getTag());
                                            topicHot.setText(bean.getData().get(i).getHot_score());
                                        }
                                        filmtopicContainer.addView(topicView);
                                        topicImage.setTag(R.id.topic_thumb, bean.getData().get(i).getTag());
                                        topicImage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openTopicDetail(v.getTag(R.id.topic_thumb).toString());
                                            }
                                        });

                                    }


                                }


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

    /**
     * Opens the topic detail screen with the topic name as the "topicName" extra.
     */
    private void openTopicDetail(String topicName) {
        getActivity().startActivity(new Intent(getActivity(), ThreadTopicDetailActivity.class).putExtra("topicName", topicName));
    }

    /**
     * Requests page pageCount with the current sex filter. Responses that arrive after the
     * activity is destroyed or finishing are dropped. Each non-empty page appends its rows and
     * installs a new load-more listener, so a load-more request always asks for the page after the
     * last one that arrived.
     */
    private void getFindThread() {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getAdvFindThread(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), 1, this.sex, pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            try {
                                String a = new String(body.bytes());
                                JSONObject jsonObject = new JSONObject(a);
                                if ("200".equals(jsonObject.get("code").toString())) {
                                    FindThread bean = new Gson().fromJson(a, FindThread.class);
                                    List<FindThread.DataBean> data = bean.getData();
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                                    // The activity entry is added only on page 1, only when the
                                    // response carries attach data, and only if the user has not
                                    // closed it today. The stored close date is compared with
                                    // today's "yyyy-MM-dd" string, so a close lasts until the
                                    // calendar date changes. It is also skipped when the location
                                    // lies past the end of the page.
                                    if (!PreferencesUtils.getString(getActivity(), "activity_closetime", "").equals(formatter.format(curDate)) && pageCount == 1 && bean.getAttachData() != null && Integer.parseInt(bean.getAttachData().getLocation()) <= data.size()) {
                                        // A location of L inserts the entry at list index L, right
                                        // after the L-th thread, and marks that thread with
                                        // setIndex(1). For example, location 3 with 10 threads
                                        // marks index 2 and inserts at 3, giving 11 rows. Location
                                        // 0 inserts at the top with no mark.
                                        if (Integer.parseInt(bean.getAttachData().getLocation()) >= 1) {
                                            data.get(Integer.parseInt(bean.getAttachData().getLocation()) - 1).setIndex(1);
                                        }
                                        // The entry copies only the closable flag, image and
                                        // redirect URL from the attach data; the item click and
                                        // close handlers use these.
                                        FindThread.DataBean newDataBean = new FindThread.DataBean(1);
                                        newDataBean.setCan_close(bean.getAttachData().getCan_close());
                                        newDataBean.setImgurl(bean.getAttachData().getImgurl());
                                        newDataBean.setRedirect_url(bean.getAttachData().getRedirect_url());
                                        data.add(Integer.parseInt(bean.getAttachData().getLocation()), newDataBean);
                                    }
                                    // With an empty page the empty layout is shown under the
                                    // header, because setHeaderAndEmpty is on, and load more is
                                    // ended.
                                    if (bean.getData().size() == 0) {
                                        View view = View.inflate(getActivity(), R.layout.item_find_empty, null);
                                        fta.setEmptyView(view);
                                        fta.loadMoreEnd();
                                    } else {
                                        // Decides whether the footer may ask for another page, for
                                        // example pageCount 2 of 3 completes normally while 3 of 3
                                        // ends load more.
                                        totalCount = bean.get_meta().getPageCount();
                                        fta.addData(data);
                                        if (pageCount < totalCount) {
                                            fta.loadMoreComplete();
                                        } else {
                                            fta.loadMoreEnd();
                                        }
                                        // Captured as a final local so the listener asks for the
                                        // page after this response's page. For example, after page
                                        // 2 arrives, the next load-more request sets pageCount to
                                        // 3.
                                        final int nextPage = pageCount + 1;
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getFindThread();
                                            }
                                        }, rvFindThread);

                                    }

                                } else {
                                    // A non-200 code marks the load-more footer as failed and
                                    // shows the server message.
                                    fta.loadMoreFail();
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                                // Only page-1 loads begin with the spinner on. Ending it here also
                                // turns load more back on, which pull-to-refresh had turned off.
                                if (srlFindThread.isRefreshing()) {
                                    srlFindThread.setRefreshing(false);
                                    fta.setEnableLoadMore(true);
                                }
                            } catch (JSONException | IOException e) {
                                // Read or parse failures mark the load-more footer as failed.
                                fta.loadMoreFail();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The footer fail state and the toast are applied even if the activity is
                        // gone; the spinner is only touched while the activity is alive.
                        fta.loadMoreFail();
                        showToastMsg("error:" + e.toString());
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            if (srlFindThread.isRefreshing()) {
                                srlFindThread.setRefreshing(false);
                                fta.setEnableLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Leaving the screen stops voice playback and cancels every countdown timer the adapter keeps
     * in cftList; null entries are skipped.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("33", "rec返回");
        if (getActivity() != null) {
            if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                VoiceRecordUtilAdd.getPlayService().stopPlaying();
            }
            List<CountDownTimer> cftList = fta.cftList;
            for (CountDownTimer cf : cftList) {
                if (cf != null) {
                    cf.cancel();
                }

            }
        }
    }

    /**
     * Called when a pager shows or hides this page. Hiding stops voice playback, and showing
     * brings the publish button back the same way onShow does. The activity check is needed
     * because this can be called while the fragment is not attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                VoiceRecordUtilAdd.getPlayService().stopPlaying();
            }
        } else {
            //显示
            if (getActivity() != null) {
                ImageView img1 = getActivity().findViewById(R.id.fabu_thread);
                if (img1 != null) {
                    img1.animate()
                            .translationY(0)
                            .setInterpolator(new DecelerateInterpolator(3.f))
                            .scaleXBy(0)
                            .scaleYBy(0)
                            .scaleX(1)
                            .scaleY(1);
                    img1.setClickable(true);
                }
            }

        }

    }

    /**
     * Shrinks the publish button to scale 0 and slides it down by its height plus its bottom
     * margin, for example 150 + 40 = 190 px, so it leaves past the screen edge. The layout params
     * are read as RelativeLayout params, and the button stops taking clicks while hidden.
     */
    @Override
    public void onHide() {
        //隐藏
        ImageView img1 = getActivity().findViewById(R.id.fabu_thread);
        if (img1 != null) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) img1.getLayoutParams();
            img1.animate()
                    .scaleXBy(1)
                    .scaleYBy(1)
                    .scaleX(0)
                    .scaleY(0)
                    .translationY(img1.getHeight() + layoutParams1.bottomMargin)
                    .setInterpolator(new AccelerateInterpolator(3.f));
            img1.setClickable(false);
        }
    }

    /**
     * Reverses onHide: the button returns to translation 0 and full scale with a decelerating
     * curve and takes clicks again.
     */
    @Override
    public void onShow() {
        ImageView img1 = getActivity().findViewById(R.id.fabu_thread);
        //显示
        if (img1 != null) {
            img1.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .scaleXBy(0)
                    .scaleYBy(0)
                    .scaleX(1)
                    .scaleY(1);
            img1.setClickable(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released here. The cached root view stays, and
        // onCreateView binds it again. The service bound once in initView is unbound in onDestroy.
        unbinder.unbind();
    }

    /**
     * Setting bannerStopped lets the banner thread finish after its current sleep. The service is
     * unbound only when an activity is still attached to unbind from.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerStopped = true;
        if (getActivity() != null && mPlayServiceConnection != null) {
            getActivity().unbindService(mPlayServiceConnection);
        }
    }

    /**
     * Restores the publish button on resume, since scrolling may have left it hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImageView img1 = getActivity().findViewById(R.id.fabu_thread);
        //显示
        if (img1 != null) {
            img1.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .scaleXBy(0)
                    .scaleYBy(0)
                    .scaleX(1)
                    .scaleY(1);
            img1.setClickable(true);
        }
    }

    /**
     * On connect, takes the play service from the binder and publishes it through
     * VoiceRecordUtilAdd. Refresh, pause and visibility code read it from there and check for null
     * until the connection is made.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VoicePlayServiceAdd playService = ((VoicePlayServiceAdd.PlayBinder) service).getService();
            Log.e("33", "onServiceConnected");
            VoiceRecordUtilAdd.setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


}

/*
 * Shows a paged feed of posts, filtered to all, male or female authors, with pull-to-refresh,
 * load-more paging and an optional promotion card spliced into the first page. initView builds the
 * header tab bar, adapter and listeners, and lazyLoad fires the first request once the view exists
 * and the fragment is visible. getFindThread is the one request path: its response appends a page
 * and arms the next load-more. The sex and pageCount fields are the shared request state; tab
 * changes, refresh and the publish event reset pageCount to 1 and clear the adapter before
 * requesting, while load-more advances it. A bound voice-playback service is kept in
 * VoiceRecordUtilAdd and stopped on pause, on refresh and when the fragment becomes invisible.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonJsWebActivity;
import com.calvoria.ThireteenFriend.adapter.FindThreadAdapter;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.event.FabuSuccessCallBack;
import com.calvoria.ThireteenFriend.event.IsCare;
import com.calvoria.ThireteenFriend.event.UpdateThumbEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.listener.FabScrollListenner;
import com.calvoria.ThireteenFriend.listener.HideScrollListenner;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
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
 * 新的发现
 */
public class FindNewFragment extends BaseLazyFragment implements HideScrollListenner {
    /**
     * The inflated root is kept across view destruction so onCreateView can hand the same view
     * back instead of inflating it again.
     */
    private View v;
    Unbinder unbinder;
    /**
     * One connection object is reused for the bind in initView, each rebind in onCreateView and
     * the unbind in onDestroyView.
     */
    public PlayServiceConnection mPlayServiceConnection;
    @BindView(R.id.rv_find_thread)
    RecyclerView rvFindThread;
    @BindView(R.id.srl_find_thread)
    SwipeRefreshLayout srlFindThread;
    @BindView(R.id.find_none)
    ImageView findNone;
    /**
     * Set once the view is inflated and initView has run; lazyLoad does nothing before that,
     * because it touches tlFindSelect and srlFindThread.
     */
    private boolean isPrepared = false;
    /**
     * Makes lazyLoad request the first page at most once per fragment instance; later calls return
     * without sending a request.
     */
    private boolean isReqest = false;//是否已请求过
    private SegmentTabLayout tlFindSelect;
    /**
     * The tab labels are All, Boys and Girls; tab index 0, 1 or 2 maps to sex "", "1" or "2" and
     * is the value stored under last_threadselect.
     */
    private String[] mTitles = new String[]{"全部", "男生", "女生"};
    /**
     * The 1-based page sent with the next request; a value of 1 means the list is being rebuilt
     * from scratch.
     */
    private int pageCount = 1;// 页码值
    /**
     * The page total from the last successful response's _meta; load-more ends once pageCount
     * reaches it.
     */
    private int totalCount = 1;
    /**
     * The author-sex filter sent with every request: empty for all, "1" or "2" otherwise.
     */
    private String sex = "";
    private FindThreadAdapter fta;

    /*
     * Fragment第一次初始化的时候会调用到这个函数中来
     * */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a returning view, detach it from its old container first, because a view can have
        // only one parent and the new container will add it again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // onDestroyView released both the view fields and the play service, so both are bound
            // again here. initView is not rerun, so the adapter, tabs and listeners from the first
            // inflation stay in place.
            unbinder = ButterKnife.bind(this, v);
            getActivity().bindService(new Intent(getActivity(), VoicePlayServiceAdd.class), mPlayServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            v = inflater.inflate(R.layout.fragment_find_new, container, false);
            unbinder = ButterKnife.bind(this, v);
            // Registration happens only on the first inflation; the guard avoids the exception
            // EventBus throws when the same subscriber is registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            isPrepared = true;
            // initView must run before lazyLoad, which reads tlFindSelect and calls getFindThread,
            // and getFindThread uses fta.
            initView();
            lazyLoad();
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //发布成功的回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FabuSuccessCallBack callBack) {
        // A new post was published, so restart from page 1 with an empty list and reload the
        // current filter. Only the request is guarded by the null check; fta must already exist.
        pageCount = 1;
        fta.setNewData(null);
        if (srlFindThread != null) {
            srlFindThread.setEnabled(true);
            srlFindThread.setRefreshing(true);
            getFindThread();
        }
    }

    //关注成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IsCare isCare) {
        // Marks every loaded post whose author id matches the followed user as followed, so all of
        // that author's posts update at once. Posts without user info are skipped.
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUserInfo() != null && data.get(i).getUserInfo().getUser_id().equals(isCare.getUserId())) {
                data.get(i).setIs_follow("1");
            }
        }
        fta.notifyDataSetChanged();
    }

    //点赞成功回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateThumbEvent thumbEvent) {
        // Finds the liked post by parsing its string id as an int and comparing it with the
        // event's thread id. On a match it flags the post as liked, puts the current user's avatar
        // first among the likers and raises the count string, for example from "4" to "5".
        List<FindThread.DataBean> data = fta.getData();
        for (int i = 0; i < data.size(); i++) {//找到这个数据，增加头像，修改点赞数量
            if (data.get(i).getId() != null && Integer.parseInt(data.get(i).getId()) == thumbEvent.getThreadId()) {
                data.get(i).setIs_thumbs("1");
                List<String> thumbsItem = data.get(i).getThumbsItem();
                thumbsItem.add(0, PreferencesUtils.getString(getActivity(), "user_avatar", ""));    //添加头像
                data.get(i).setThumbs_count("" + (Integer.parseInt(data.get(i).getThumbs_count()) + 1));   //修改点赞数量
                data.get(i).setThumbsItem(thumbsItem);
            }
        }
        fta.notifyDataSetChanged();
    }

    private void initView() {
        // The play service is bound here with a fresh connection. It stays bound until
        // onDestroyView and is bound again by onCreateView when the cached view is reused.
        Intent intent = new Intent();
        intent.setClass(getActivity(), VoicePlayServiceAdd.class);
        mPlayServiceConnection = new PlayServiceConnection();
        getActivity().bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
        // The tab bar lives in a header view of the adapter, so it scrolls with the list.
        View headerView = View.inflate(getActivity(), R.layout.item_find_headeradd, null);
        tlFindSelect = (SegmentTabLayout) headerView.findViewById(R.id.tl_find_select);
        tlFindSelect.setTabData(mTitles);
        tlFindSelect.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab takes the same steps: remember the choice, set the sex filter, reset
                // to page 1, clear the list, show the spinner and send the request. For example,
                // choosing tab 2 stores "2" and requests with sex "2".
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
        srlFindThread.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFindThread.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; getFindThread appends each page through addData.
        fta = new FindThreadAdapter(getActivity(), null);
        fta.addHeaderView(headerView);
        rvFindThread.setAdapter(fta);
        //添加加载动画
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //不满一屏时不触发加载更多
        fta.disableLoadMoreIfNotFullPage(rvFindThread);
        // The next page is requested when five items remain below the visible ones, before the
        // user reaches the bottom.
        fta.setPreLoadNumber(5);
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row opens the post detail with its id. A tap on the promotion card
                // opens its redirect URL in a web page, with the user id and its sign appended as
                // query parameters.
                if (view.getId() == R.id.rl_thread_container) {
                    FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                    startActivity(new Intent(getActivity(), FindDetailActivity.class).putExtra("threadId", item.getId()).putExtra("isShowEdit", 0));
                } else if (view.getId() == R.id.activity_container) {//跳转活动页
                    FindThread.DataBean item = (FindThread.DataBean) adapter.getItem(position);
                    startActivity(new Intent(getActivity(), CommonJsWebActivity.class).putExtra("url", item.getRedirect_url() + "&user_id=" + PreferencesUtils.getString(getActivity(), "user_id", "") + "&sign=" + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", ""))));
                }
            }
        });
        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Closing the promotion stores today's date as yyyy-MM-dd and removes the card.
                // getFindThread compares that date with today and skips inserting the card for the
                // rest of the day.
                if (view.getId() == R.id.activity_close) {//点击关闭活动
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date(System.currentTimeMillis());
                    PreferencesUtils.putString(getActivity(), "activity_closetime", sdf.format(date));
                    adapter.remove(position);
                }

            }
        });

        srlFindThread.setEnabled(true);
        srlFindThread.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Any voice clip that is playing is stopped, since its row is about to be cleared.
                if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                }
                // Load-more is switched off during the refresh so a page-2 request cannot
                // interleave with it. onNext and onError switch it back on once the spinner stops.
                fta.setEnableLoadMore(false);
                pageCount = 1;
                fta.setNewData(null);
                srlFindThread.setEnabled(true);
                srlFindThread.setRefreshing(true);
                getFindThread();
            }
        });

        // The listener gets this fragment as its HideScrollListenner, and that is how onHide and
        // onShow below are driven.
        rvFindThread.addOnScrollListener(new FabScrollListenner(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("33", "onPause大大的");
        // Stops voice playback and cancels every countdown timer the adapter keeps in cftList, so
        // no timer keeps running while the fragment is paused.
        if (getActivity() != null) {
            if (VoiceRecordUtilAdd.getPlayService() != null) {
                if (VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                }
            }
            for (CountDownTimer countDownTimer : fta.cftList) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden stops playback; becoming visible again does not restart it.
        if (!isVisibleToUser) {
            if (VoiceRecordUtilAdd.getPlayService() != null) {
                if (VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                    VoiceRecordUtilAdd.getPlayService().stopPlaying();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields and releases the service binding made by initView or
        // onCreateView; the cached view v survives for reuse.
        unbinder.unbind();
        if (getActivity() != null) {
            getActivity().unbindService(mPlayServiceConnection);
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be set: isPrepared by onCreateView and the inherited isVisible.
        // Otherwise the call returns and the first load waits for a later call.
        synchronized (this) {
            if (!isPrepared || !isVisible) {
                return;
            }
            if (!isReqest) {//这次没有加载过
                isReqest = true;
                // Restores the last chosen filter, with "0" as the default. A stored "1" selects
                // the Boys tab and requests with sex "1", and any value other than 0 or 1 falls to
                // the Girls case.
                String themeType = PreferencesUtils.getString(getActivity(), "last_threadselect", "0");
                int type = Integer.parseInt(themeType);
                tlFindSelect.setCurrentTab(type);
                // The request is sent only while the host activity is alive.
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    //展示加载
                    if (srlFindThread != null) {
                        srlFindThread.setRefreshing(true);
                    }
                    switch (type) {
                        case 0://全部
                            sex = "";
                            getFindThread();
                            break;
                        case 1://男生
                            sex = "1";
                            getFindThread();
                            break;
                        default://女生
                            sex = "2";
                            getFindThread();
                            break;
                    }
                }
            }
        }
    }

    //获取帖子数据
    private void getFindThread() {
        // The authorization header is "Bearer " followed by the sign of the stored user id. sex
        // and pageCount are read when the call is made, so callers must set them first.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).getFindThreadNew(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), sex, pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String returnData = null;
                        try {
                            // The body is read into a string once and then parsed twice: as a
                            // JSONObject to check the code field, and with Gson into FindThread.
                            returnData = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(returnData);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                FindThread findThread = new Gson().fromJson(returnData, FindThread.class);
                                List<FindThread.DataBean> dataList = findThread.getData();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = new Date(System.currentTimeMillis());
                                // The promotion is spliced in only on page 1 and only if it was
                                // not closed today. location is the index where the card goes, and
                                // the post just before it gets index 1. For example, location 3
                                // marks dataList[2] and puts the card at position 3, while
                                // location 0 puts the card first and marks nothing.
                                if (!PreferencesUtils.getString(getActivity(), "activity_closetime", "").equals(sdf.format(date))) {//今天没有关闭过活动时，在第一页插入活动
                                    if (pageCount == 1) {
                                        if (findThread.getAttachData() != null) {
                                            if (Integer.parseInt(findThread.getAttachData().getLocation()) >= 1) {
                                                dataList.get(Integer.parseInt(findThread.getAttachData().getLocation()) - 1).setIndex(1);
                                            }
                                            FindThread.DataBean dataBean = new FindThread.DataBean(1);
                                            dataBean.setCan_close(findThread.getAttachData().getCan_close());
                                            dataBean.setImgurl(findThread.getAttachData().getImgurl());
                                            dataBean.setRedirect_url(findThread.getAttachData().getRedirect_url());
                                            dataList.add(Integer.parseInt(findThread.getAttachData().getLocation()), dataBean);
                                        }
                                    }
                                }
                                // Results are applied only while the activity is alive, because
                                // the callback can arrive after it has been closed.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    // An empty page hides the list, shows the empty-state image
                                    // and stops load-more.
                                    if (findThread.getData().size() == 0) {
                                        rvFindThread.setVisibility(View.GONE);
                                        findNone.setVisibility(View.VISIBLE);
                                        fta.loadMoreEnd();
                                    } else {
                                        findNone.setVisibility(View.GONE);
                                        rvFindThread.setVisibility(View.VISIBLE);
                                        // If pageCount is below totalCount, load-more stays open;
                                        // if it is equal or greater, load-more ends, so page 3 of
                                        // 3 calls loadMoreEnd.
                                        totalCount = findThread.get_meta().getPageCount();//总页数
                                        //加载帖子数据
                                        fta.addData(findThread.getData());
                                        if (pageCount < totalCount) {
                                            fta.loadMoreComplete();
                                        } else {
                                            fta.loadMoreEnd();
                                        }
                                        //加载上拉监听
                                        final int nextPage = pageCount + 1;
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getFindThread();
                                            }
                                        }, rvFindThread);
                                    }
                                }
                            } else {

                                // A non-200 code marks load-more as failed and shows the server's
                                // message.
                                fta.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            fta.loadMoreFail();
                            e.printStackTrace();
                        } catch (IOException e) {
                            fta.loadMoreFail();
                            e.printStackTrace();
                        }
                        // The spinner is stopped only if it was showing, and load-more is
                        // re-enabled at that point to undo the refresh handler's switch-off. This
                        // runs after both success and parse failures.
                        if (srlFindThread != null) {
                            if (srlFindThread.isRefreshing()) {
                                srlFindThread.setRefreshing(false);
                                fta.setEnableLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors come here: load-more is marked failed, the error
                        // text is shown and the spinner stops as in onNext.
                        Log.e("33", "加载数据错误:" + e.toString());
                        fta.loadMoreFail();
                        showToastMsg("error:" + e.toString());
                        if (srlFindThread != null) {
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

    @Override
    public void onHide() {
        // The floating publish button belongs to the host activity's layout. Hiding shrinks it to
        // zero and slides it down by its height plus its bottom margin so it leaves the screen,
        // and it stops taking clicks.
        ImageView find_fab = (ImageView) getActivity().findViewById(R.id.fabu_thread);
        if (find_fab != null) {

            RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) find_fab.getLayoutParams();
            find_fab.animate().scaleXBy(1f).scaleYBy(1f).scaleX(0f).scaleY(0f).translationY(find_fab.getHeight() + layout_params.bottomMargin).setInterpolator(new AccelerateInterpolator(3.0f));
            find_fab.setClickable(false);
        }
    }

    @Override
    public void onShow() {
        // Reverses onHide: the button returns to full size at its resting position and takes
        // clicks again.
        ImageView find_fab = (ImageView) getActivity().findViewById(R.id.fabu_thread);
        if (find_fab != null) {
            find_fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.0f)).scaleXBy(0f).scaleYBy(0f).scaleX(1f).scaleY(1f);
            find_fab.setClickable(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is also restored on resume and in onVisible, so it is not left hidden after
        // onHide.
        ImageView find_fab = (ImageView)getActivity().findViewById(R.id.fabu_thread);
        if (find_fab != null) {
            find_fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.0f)).scaleXBy(0f).scaleYBy(0f).scaleX(1f).scaleY(1f);
            find_fab.setClickable(true);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        ImageView find_fab = (ImageView) getActivity().findViewById(R.id.fabu_thread);
        if (find_fab != null) {
            find_fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.0f)).scaleXBy(0f).scaleYBy(0f).scaleX(1f).scaleY(1f);
            find_fab.setClickable(true);
        }
    }

    /**
     * Connection for the voice-playback service. On connect, the service is stored in
     * VoiceRecordUtilAdd, where the pause, refresh and visibility code look it up.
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

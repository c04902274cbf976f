/*
 * Shows a paged list of threads for the topic name passed in the arguments, and starts the first
 * request only once the view exists and the fragment is visible. getTopicHot asks the server for
 * page pageCount, parses the JSON reply, and then either appends to the adapter or replaces its
 * data on refresh. After each page it registers a load-more listener that raises pageCount and
 * calls getTopicHot again. It posts EventBus events around each request: a loading event before
 * and after a normal load, and a finish event after a refresh. It also binds a voice play service
 * whose instance is published through VoiceRecordUtilAdd, and onPause stops that playback and
 * cancels the adapter's countdown timers.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.TopicHotAdapter;
import com.calvoria.ThireteenFriend.bean.ThreadTopicDetail;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.event.ShowHideHomeLoading;
import com.calvoria.ThireteenFriend.event.TopicRefreshFinishEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicNewFragment extends BaseLazyFragment {
    private View rootView;
    @BindView(R.id.rv_find_thread)
    RecyclerView rvFindThread;
    private TopicHotAdapter fta;

    /**
     * Set only after the view has been inflated, so a visibility callback that arrives earlier
     * cannot start a request against views that do not exist yet.
     */
    private boolean isPrepared = false;
    /**
     * Guards the first automatic load so it runs at most once per fragment instance; later pages
     * come only from load-more or an explicit refresh.
     */
    private boolean isReqest = false;

    /**
     * 1-based page that was last requested; refresh resets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int pageCount = 1;
    /**
     * Page count reported by the server's meta block; it decides whether another load-more is
     * offered.
     */
    private int totalCount = 1;
    public PlayServiceConnection mPlayServiceConnection;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreations, and a View can have only one
        // parent, so it is detached from its old container before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_topichot, container, false);
            ButterKnife.bind(this, rootView);
            // Must be set before lazyLoad, otherwise the readiness check at the top of lazyLoad
            // returns early.
            isPrepared = true;
            // The request runs before initView creates the adapter. This works because results are
            // delivered later on the main thread, after this method has finished and fta exists.
            lazyLoad();
            initView();
        }

        // Keeps the latest binding so onDestroyView can clear it; rvFindThread is null after that,
        // which is why the response handler checks it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initView() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), VoicePlayServiceAdd.class);
        mPlayServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE starts the service if it is not running; the connection is kept so
        // onDestroy can unbind it.
        getActivity().bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
        rvFindThread.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; every page, including the first, is added through addData or
        // setNewData in the response handler.
        fta = new TopicHotAdapter(getActivity(), R.layout.item_find_thread, null);
        rvFindThread.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more is not triggered while the first page does not fill the screen.
        fta.disableLoadMoreIfNotFullPage(rvFindThread);
        // Asks for the next page when the user scrolls within three items of the end of the list.
        fta.setPreLoadNumber(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection exists only if initView ran, that is, only if a view was ever inflated.
        if (mPlayServiceConnection != null) {
            getActivity().unbindService(mPlayServiceConnection);
        }
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold; otherwise nothing happens until a later call finds the
        // fragment ready and visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            getTopicHot(false);
        }
    }


    /**
     * With isRefresh false the result is appended and the loading events are posted; with
     * isRefresh true the request restarts at page 1, replaces the list, and ends with
     * TopicRefreshFinishEvent.
     */
    public void getTopicHot(final boolean isRefresh) {

        if (!isRefresh) {
            ShowHideHomeLoading showHideHomeLoading = new ShowHideHomeLoading();
            showHideHomeLoading.setType(1);
            EventBus.getDefault().post(showHideHomeLoading);
        } else {
            pageCount = 1;

        }
        // The topic name is URL-encoded, so a name such as "a b" is sent as tag=a+b; the page
        // number comes from pageCount.
        String thread_url = "https://interface.social.example/v2/form-thread-tags?tag=" + URLEncoder.encode(getArguments().getString("topicName"))+ "&page=" + pageCount;


        // The authorization header is built from the stored user id, which falls back to an empty
        // string when it is not stored.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .getThreadTopicDetail(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), thread_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public void onNext(ResponseBody s) {
                        try {
                            String json = new String(s.bytes());
                            JSONObject lobj = new JSONObject(json);
                            // The code field is compared as text, so a numeric 200 and a string
                            // "200" both count as success.
                            if ("200".equals(lobj.get("code").toString())) {
                                ThreadTopicDetail ftb = new Gson().fromJson(json, ThreadTopicDetail.class);
                                // An empty page leaves the list, pageCount and the load-more state
                                // as they were.
                                if (ftb.getData().size() == 0) {
                                    //根本没数据
                                } else {
                                    if (rvFindThread != null) {
                                        rvFindThread.setVisibility(View.VISIBLE);
                                    }
                                    totalCount = ftb.get_meta().getPageCount();
                                    if (!isRefresh) {
                                        fta.addData(ftb.getData());
                                    } else {
                                        fta.setNewData(ftb.getData());
                                    }

                                    // Example: with pageCount 2 and totalCount 3, the listener is
                                    // armed for page 3; once page 3 arrives, 3 < 3 is false and
                                    // load-more ends.
                                    if (pageCount < totalCount) {
                                        fta.loadMoreComplete();
                                        // The listener is registered again after each page; it
                                        // raises pageCount before requesting, so the failure paths
                                        // below undo the raise.
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount++;
                                                getTopicHot(false);
                                            }
                                        });
                                    } else {
                                        fta.loadMoreEnd();
                                    }
                                }
                            } else {
                                fta.loadMoreFail();
                                // This rollback keeps a failed load-more retryable: if page 3
                                // fails, pageCount drops back to 2, and the next load-more asks
                                // for page 3 again. It never goes below 1.
                                if (!isRefresh && pageCount > 1) pageCount--;
                                showToastMsg(lobj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            fta.loadMoreFail();
                            if (!isRefresh && pageCount > 1) pageCount--;
                            e.printStackTrace();
                        }

                        // The type-0 event closes the type-1 event posted before the request; a
                        // refresh instead signals its own finish event.
                        if (!isRefresh) {
                            ShowHideHomeLoading showHideHomeLoading = new ShowHideHomeLoading();
                            showHideHomeLoading.setType(0);
                            EventBus.getDefault().post(showHideHomeLoading);
                        } else {
                            EventBus.getDefault().post(new TopicRefreshFinishEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors take the same rollback and the same closing events as a
                        // failed parse, so the loading indicator is always released.
                        fta.loadMoreFail();
                        if (!isRefresh && pageCount > 1) pageCount--;
                        showToastMsg("error:" + e.toString());
                        if (!isRefresh) {
                            ShowHideHomeLoading showHideHomeLoading = new ShowHideHomeLoading();
                            showHideHomeLoading.setType(0);
                            EventBus.getDefault().post(showHideHomeLoading);
                        } else {
                            EventBus.getDefault().post(new TopicRefreshFinishEvent());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                VoiceRecordUtilAdd.getPlayService().stopPlaying();
            }
            // The adapter keeps a list of countdown timers; each one is cancelled so it does not
            // keep ticking while the fragment is paused.
            for (CountDownTimer cft : fta.cftList) {
                if (cft != null) {
                    cft.cancel();
                }
            }
        }
    }

    /**
     * Receives the bound service instance and stores it in VoiceRecordUtilAdd, which is where
     * onPause later reads it from.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VoicePlayServiceAdd playService = ((VoicePlayServiceAdd.PlayBinder) service)
                    .getService();
            Log.e("33", "onServiceConnected");
            VoiceRecordUtilAdd.setPlayService(playService);
        }

    }
}

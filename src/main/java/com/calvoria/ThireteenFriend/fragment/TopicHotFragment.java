/*
 * Shows the paged list of threads for the topic named by the "topicName" argument, and binds a
 * voice playback service that the rows use. On first creation the fragment binds
 * VoicePlayServiceAdd and hands the connected service to VoiceRecordUtilAdd, and lazyLoad issues
 * the first getTopicHot call. getTopicHot either appends a page (load-more) or replaces the list
 * (refresh). It posts topic header data through EventBus when page 1 arrives, and reports the end
 * of loading with ShowHideHomeLoading or TopicRefreshFinishEvent. The load-more listener advances
 * pageCount before each request, and pageCount is rolled back when a non-refresh request fails.
 * onPause stops playback and cancels the adapter's countdown timers.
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
import com.calvoria.ThireteenFriend.event.UpdateIsFollowEvent;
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

public class TopicHotFragment extends BaseLazyFragment {
    @BindView(R.id.rv_find_thread)
    RecyclerView rvFindThread;
    Unbinder unbinder;
    private View v;
    /**
     * Becomes true once the view exists, so lazyLoad ignores visibility changes that come earlier.
     */
    private boolean isPrepared = false;
    /**
     * Ensures lazyLoad triggers the initial getTopicHot only once.
     */
    private boolean isReqest = false;
    /**
     * Starts at 1. A refresh resets it to 1, and the load-more listener increments it just before
     * requesting.
     */
    private int pageCount = 1;//第几页
    private int totalCount = 1;//总页码
    private TopicHotAdapter fta;

    /**
     * Kept so onDestroy can unbind the same connection. It is nulled afterwards so the unbind
     * happens once.
     */
    public PlayServiceConnection mPlayServiceConnection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only once per fragment instance. Later calls detach
        // the cached view from any old parent and return it again.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_topichot, container, false);
            ButterKnife.bind(this, v);
            isPrepared = true;
            lazyLoad();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            ButterKnife.bind(this, v);
        }
        // The Unbinder from this last bind is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    private void initView() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), VoicePlayServiceAdd.class);
        mPlayServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE starts the service if needed. The binding is undone in onDestroy rather
        // than onDestroyView, matching initView running only once.
        getActivity().bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);

        rvFindThread.setFocusableInTouchMode(false);
        rvFindThread.requestFocus();
        rvFindThread.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        fta = new TopicHotAdapter(getActivity(), R.layout.item_find_thread, null);
        rvFindThread.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fta.disableLoadMoreIfNotFullPage(rvFindThread);
        // Load-more is requested when 3 items from the end remain.
        fta.setPreLoadNumber(3);
    }

    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to VoicePlayServiceAdd.PlayBinder. The service is stored
            // statically in VoiceRecordUtilAdd, where onPause later reads it.
            VoicePlayServiceAdd mService = ((VoicePlayServiceAdd.PlayBinder) service).getService();
            Log.e("33", "onServiceConnected");
            VoiceRecordUtilAdd.setPlayService(mService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindService needs the activity, so a detached fragment skips it.
        if (mPlayServiceConnection != null && getActivity() != null) {
            getActivity().unbindService(mPlayServiceConnection);
            mPlayServiceConnection = null;
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {
            if (!isReqest) {
                isReqest = true;
                getTopicHot(false);
            }
        }
    }

    public void getTopicHot(final boolean isRefresh) {
        // A normal load posts ShowHideHomeLoading type 1 before the request and type 0 after it. A
        // refresh instead resets pageCount to 1 and ends with TopicRefreshFinishEvent.
        if(!isRefresh){
            ShowHideHomeLoading mEvent=new ShowHideHomeLoading();
            mEvent.setType(1);
            EventBus.getDefault().post(mEvent);
        }else{
            pageCount=1;
        }
        // The arguments must hold a "topicName" string, which is URL-encoded with the platform
        // default charset. The query asks for type=1 and the current pageCount. Callbacks run on
        // the main thread.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).getThreadTopicDetail(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.example/v2/form-thread-tags?tag="+URLEncoder.encode(getArguments().getString("topicName"))+"&type=1&page=" + pageCount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    JSONObject resultObj = new JSONObject(result);
                    if ("200".equals(resultObj.get("code").toString())) {
                        ThreadTopicDetail mData = new Gson().fromJson(result, ThreadTopicDetail.class);
                        // The header update also runs on every refresh, since a refresh requests
                        // page 1. It sends the avatar, description, hot score, count, follow state
                        // and thread type to subscribers through UpdateIsFollowEvent.
                        if(pageCount==1){
                            UpdateIsFollowEvent mEvent=new UpdateIsFollowEvent();
                            mEvent.setImage(mData.getAttachData().getAvatar());
                            mEvent.setDes(mData.getAttachData().getDescription());
                            mEvent.setHotNum(mData.getAttachData().getHot_score());
                            mEvent.setCanyuNum(mData.getAttachData().getCount());
                            mEvent.setIsFollow(mData.getAttachData().getIs_follow());
                            mEvent.setThread_type(mData.getAttachData().getThread_type());
                            EventBus.getDefault().post(mEvent);
                        }
                        // An empty data list leaves the adapter rows, totalCount and load-more
                        // state untouched.
                        if (mData.getData().size() != 0) {
                            totalCount = mData.get_meta().getPageCount();
                            // A refresh replaces all rows with setNewData, while a load-more
                            // appends.
                            if(!isRefresh){
                                fta.addData(mData.getData());
                            }else{
                                fta.setNewData(mData.getData());
                            }
                            // Example with totalCount 2: after page 1 the listener is set, and
                            // scrolling makes pageCount 2 and requests again. When page 2 returns,
                            // 2 < 2 is false, so loadMoreEnd is called.
                            if (pageCount < totalCount) {
                                fta.loadMoreComplete();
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
                        // The listener had already incremented pageCount, so a failed load-more
                        // steps it back. The next attempt then asks for the same page, and page 1
                        // is never decremented.
                        if (!isRefresh && pageCount > 1) pageCount--;
                        showToastMsg(resultObj.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    fta.loadMoreFail();
                    if (!isRefresh && pageCount > 1) pageCount--;
                    e.printStackTrace();
                }
                // The loading state opened at the start is always closed, including after a parse
                // failure or a non-200 code.
                if(!isRefresh){
                    ShowHideHomeLoading mEvent=new ShowHideHomeLoading();
                    mEvent.setType(0);
                    EventBus.getDefault().post(mEvent);
                }else{
                    EventBus.getDefault().post(new TopicRefreshFinishEvent());
                }
            }

            @Override
            public void onError(Throwable e) {
                fta.loadMoreFail();
                // This is the same rollback as in onNext. For example, a failure fetching page 3
                // returns pageCount to 2, and the next load-more requests 3 again.
                if (!isRefresh && pageCount > 1) pageCount--;
                showToastMsg("error:"+e.toString());
                if(!isRefresh){
                    ShowHideHomeLoading mEvent=new ShowHideHomeLoading();
                    mEvent.setType(0);
                    EventBus.getDefault().post(mEvent);
                }else{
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
            // Playback is stopped only if the shared service exists and is currently playing.
            if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying()) {
                VoiceRecordUtilAdd.getPlayService().stopPlaying();
            }
            // Each non-null timer in the adapter's cftList is cancelled, so no countdown keeps
            // running while the fragment is paused.
            for(CountDownTimer cft:fta.cftList){
                if(cft!=null)cft.cancel();
            }
        }
    }

}

/*
 * Shows the paged list of threads posted by the user whose id arrives in the "userId" intent
 * extra. initView binds the views, registers with EventBus, binds the voice play service and wires
 * pull-to-refresh, and initData asks for the first page through getFindThread. Each response
 * either appends a page and installs a load-more listener for the next one, or ends or fails
 * loading. Pull-to-refresh and a ThreadDelEvent both reset pageCount to 1 and swap in a fresh
 * empty adapter before fetching again. The service connection hands the player to
 * VoiceRecordUtilAdd, which onPause uses to stop playback.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.MyThreadAdapter;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.ThreadDelEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TagFindActivityTarget extends BaseAppActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.tag_container)
    RecyclerView tagContainer;
    @BindView(R.id.tag_refresh)
    SwipeRefreshLayout tagRefresh;
    @BindView(R.id.avi_tagfind)
    AVLoadingIndicatorView avi_tagfind;
    @BindView(R.id.date_none)
    ImageView date_none;

    /**
     * Replaced, not cleared, on refresh and on delete, so the response callbacks and onPause
     * always act on whichever adapter the field holds at that moment.
     */
    private MyThreadAdapter fta;

    /**
     * 1-based page number sent with each request; advanced only by the load-more listener set in
     * onNext.
     */
    private int pageCount = 1;
    /**
     * Last page number reported by the server in _meta; compared with pageCount to decide whether
     * more pages exist.
     */
    private int totalCount = 1;
    /**
     * Kept so onDestroy can unbind the same connection object that initView bound.
     */
    public PlayServiceConnection mPlayServiceConnection;

    @Override
    public void setRes() {
        res = R.layout.activity_tagfind;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The guard keeps a second initView call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        Intent playIntent = new Intent();
        playIntent.setClass(this, VoicePlayServiceAdd.class);
        mPlayServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE starts the service if needed; once it connects, PlayServiceConnection
        // passes its instance to VoiceRecordUtilAdd.
        this.bindService(playIntent, mPlayServiceConnection, BIND_AUTO_CREATE);
        toolbarTitle.setText("Ta的帖子");
        tagRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        tagContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Starts with no data; rows arrive only through addData in getFindThread.
        fta = new MyThreadAdapter(this, R.layout.item_target_thread, null);
        tagContainer.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing while the first page does not fill the screen.
        fta.disableLoadMoreIfNotFullPage(tagContainer);

        tagRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page and installing an empty adapter makes page 1 replace the old
                // rows instead of being appended to them.
                pageCount = 1;
                fta = new MyThreadAdapter(TagFindActivityTarget.this, R.layout.item_target_thread, null);
                tagContainer.setAdapter(fta);
                getFindThread();
            }
        });


        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * After a deletion the list reloads from page 1 the same way a pull-to-refresh does, but here
     * the spinner has to be switched on by code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//删除
    public void Event(ThreadDelEvent event) {
        pageCount = 1;
        fta = new MyThreadAdapter(this, R.layout.item_target_thread, null);
        tagContainer.setAdapter(fta);
        // Posted so the spinner is set once the layout has run; calling setRefreshing directly at
        // this point may not show it.
        tagRefresh.post(new Runnable() {
            @Override
            public void run() {
                tagRefresh.setRefreshing(true);
            }
        });
        getFindThread();
    }

    @Override
    public void initData() {
        // getFindThread uses fta and the bound views, so initView must have run before this.
        getFindThread();
    }

    private void getFindThread() {
        Find_Interface find_service = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        // Sends the system header, a Bearer token signed from the stored user_id (empty if none is
        // stored), the profile owner's id and the page number; work runs on an IO thread and
        // results come back on the main thread so the callbacks may touch views.
        find_service.getSomeThread(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), getIntent().getStringExtra("userId"), pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        avi_tagfind.smoothToHide();
                        try {
                            // The body is read once and parsed twice: JSONObject for the status
                            // check, Gson for the typed thread list.
                            String result = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // The code is compared as text, so a numeric 200 and a string "200"
                            // both pass.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                FindThread thread = new Gson().fromJson(result, FindThread.class);
                                // An empty data list on any page, not only the first, hides the
                                // RecyclerView and shows the date_none image.
                                if (thread.getData().size() == 0) {
                                    fta.loadMoreEnd();
                                    tagContainer.setVisibility(View.GONE);
                                    date_none.setVisibility(View.VISIBLE);
                                } else {
                                    date_none.setVisibility(View.GONE);
                                    tagContainer.setVisibility(View.VISIBLE);
                                    totalCount = thread.get_meta().getPageCount();
                                    fta.addData(thread.getData());
                                    // With totalCount 3: page 1 and page 2 leave more to load and
                                    // set a listener for the next page, and at page 3 the check 3
                                    // < 3 fails, so loading ends.
                                    if (pageCount < totalCount) {
                                        fta.loadMoreComplete();
                                        // Captured as a final value so the listener moves exactly
                                        // one page past the page just shown; the listener is
                                        // replaced on every non-final page.
                                        final int nextPage = pageCount + 1;
                                        fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getFindThread();
                                            }
                                        });
                                    } else {
                                        fta.loadMoreEnd();
                                    }
                                }
                            } else {
                                // A non-200 code shows the server's "message" text and marks the
                                // load-more as failed.
                                fta.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure marks the load-more as failed without
                            // showing a toast.
                            fta.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Reached on every onNext path, so the pull-to-refresh spinner always
                        // stops once a response is handled.
                        if (tagRefresh.isRefreshing()) {
                            tagRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors hide the loader, fail the load-more, show the error
                        // text and stop the spinner, the same cleanup as onNext.
                        avi_tagfind.smoothToHide();
                        fta.loadMoreFail();
                        showToastMsg("error:" + e.toString());
                        if (tagRefresh.isRefreshing()) {
                            tagRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Casts the binder to VoicePlayServiceAdd.PlayBinder and stores its service in
     * VoiceRecordUtilAdd; a disconnect leaves that stored reference unchanged.
     */
    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VoicePlayServiceAdd.PlayBinder binder = (VoicePlayServiceAdd.PlayBinder) service;
            VoiceRecordUtilAdd.setPlayService(binder.getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mPlayServiceConnection);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only when the screen is paused but not closing; it stops any playing voice and
        // cancels each non-null countdown timer held in the adapter's cftList.
        if (!this.isFinishing() && !this.isDestroyed()) {
            //如果正在播放就停止
            if (VoiceRecordUtilAdd.getPlayService() != null && VoiceRecordUtilAdd.getPlayService().isPlaying())
                VoiceRecordUtilAdd.getPlayService().stopPlaying();
            for (CountDownTimer cft : fta.cftList) {
                if (cft != null)
                    cft.cancel();
            }
        }
    }
}

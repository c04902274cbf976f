/*
 * Lists the threads posted by the signed-in user, whose "user_id" is read from preferences.
 * Pull-to-refresh and page-by-page loading work as in the tag listing, and an empty-state image
 * replaces the list when a response has no items. While open, the activity binds VoicePlayService
 * and hands the service to VoiceRecordUtil; onPause stops playback and the adapter's countdown
 * timers. A ThreadDelEvent posted on EventBus reloads from page 1, just as a pull-to-refresh does.
 * getFindThread is the fetch path for the first load, refreshes, events and later pages, and
 * pageCount, totalCount and fta are shared by all of them.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.app.Service;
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
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtil;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.MyThreadAdapter;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.ThreadDelEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.service.VoicePlayService;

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

//我的帖子列表
public class TagFindActivityAdd extends BaseAppActivity {


    @BindView(R.id.tag_container)
    RecyclerView tagContainer;
    @BindView(R.id.tag_refresh)
    SwipeRefreshLayout tagRefresh;
    @BindView(R.id.avi_tagfind)
    AVLoadingIndicatorView avi_tagfind;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    /**
     * Empty-state image, shown instead of the list when a response carries no items.
     */
    @BindView(R.id.date_none)
    ImageView date_none;
    /**
     * Page number the next getFindThread call asks for; set back to 1 by a refresh or a
     * ThreadDelEvent.
     */
    private int pageCount = 1;
    /**
     * Page count from the meta block of the last response that had items.
     */
    private int totalCount = 1;
    /**
     * Current adapter. It is replaced on each refresh and each ThreadDelEvent, and the response
     * callbacks and onPause read it through this field.
     */
    private MyThreadAdapter fta;
    /**
     * Kept so onDestroy can pass unbindService the same connection object that initView passed to
     * bindService.
     */
    public TagFindActivityAdd.PlayServiceConnection mPlayServiceConnection;

    @Override
    public void setRes() {
        res = R.layout.activity_tagfind;
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        //绑定语音播放
        Intent playser = new Intent();
        playser.setClass(this, VoicePlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later,
        // asynchronously, in PlayServiceConnection.onServiceConnected.
        bindService(playser, mPlayServiceConnection, Service.BIND_AUTO_CREATE);
        toolbarTitle.setText("我的帖子");
        tagRefresh.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color);
        tagContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fta = new MyThreadAdapter(this, R.layout.item_my_thread, null);
        tagContainer.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the load-more footer from firing on its own when the first page does not fill the
        // screen.
        fta.disableLoadMoreIfNotFullPage(tagContainer);
        // Posted so the spinner is turned on once the layout is attached; onNext or onError turns
        // it off.
        tagRefresh.post(new Runnable() {
            @Override
            public void run() {
                tagRefresh.setRefreshing(true);
            }
        });
        tagRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over at page 1 with an empty adapter, so the reloaded first page is not
                // appended to the old items.
                pageCount = 1;
                fta = new MyThreadAdapter(TagFindActivityAdd.this, R.layout.item_my_thread, null);
                tagContainer.setAdapter(fta);
                tagRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        tagRefresh.setRefreshing(true);
                    }
                });
                getFindThread();
            }

        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs on the main thread whenever a ThreadDelEvent is posted, and reads nothing from the
     * event. It resets paging and the adapter exactly as a pull-to-refresh does, then fetches page
     * 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ThreadDelEvent event) {
        pageCount = 1;
        fta = new MyThreadAdapter(TagFindActivityAdd.this, R.layout.item_my_thread, null);
        tagContainer.setAdapter(fta);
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
        getFindThread();
    }


    /**
     * Same flow as the tag fetch, but it calls getSomeThread with the stored user id as the query.
     * "user_id" is read twice with different defaults: an empty string for the signature and "0"
     * for the query.
     */
    private void getFindThread() {
        avi_tagfind.smoothToShow();
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getSomeThread(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        PreferencesUtils.getString(this, "user_id", "0"), pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody ThreadInfo) {
                        avi_tagfind.smoothToHide();
                        try {
                            String result = new String(ThreadInfo.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // get().toString() makes a numeric 200 and a string "200" compare
                            // equal. A missing "code" key throws JSONException and ends in
                            // loadMoreFail.
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                Gson gson = new Gson();
                                FindThread findThread = gson.fromJson(result, FindThread.class);
                                // An empty page ends loading and swaps the list for the
                                // empty-state image.
                                if (findThread.getData().size() == 0) {
                                    //如果本页数据数量为0 加载结束
                                    fta.loadMoreEnd();
                                    tagContainer.setVisibility(View.GONE);
                                    date_none.setVisibility(View.VISIBLE);
                                } else {
                                    // Undoes the empty state, since an earlier empty response may
                                    // have hidden the list.
                                    date_none.setVisibility(View.GONE);
                                    tagContainer.setVisibility(View.VISIBLE);
                                    totalCount = findThread.get_meta().getPageCount();
                                    fta.addData(findThread.getData());
                                    //在根据当前页和 最大页数对比
                                    if (pageCount < totalCount) {
                                        // Example: meta reports 2 pages. Page 1 gives 1 < 2, so
                                        // the footer is reset and a listener for page 2 is set.
                                        // Page 2 gives 2 < 2 false and goes to loadMoreEnd.
                                        fta.loadMoreComplete();
                                        // Set again on every page. The page it asks for is fixed
                                        // when it is set, so a retry asks for the same page.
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
                                // A non-200 code marks the page failed so the footer offers a
                                // retry. If "message" is absent, get throws and the catch below
                                // handles it.
                                fta.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Reached when the body cannot be read or is not JSON with the
                            // expected keys.
                            fta.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Runs after every branch, so the first load, a refresh and an
                        // event-driven reload all end with the spinner off.
                        if (tagRefresh.isRefreshing()) {
                            tagRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        avi_tagfind.smoothToHide();
                        // Failures reported by the stream land here. The items already shown stay,
                        // and the footer shows a failed state that can be retried.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the connection object saved in initView, the one bindService was given.
        unbindService(mPlayServiceConnection);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while the activity is finishing or destroyed. Otherwise, leaving the screen
        // stops any voice playing through the shared service and cancels the adapter's countdown
        // timers.
        if (!this.isFinishing() && !this.isDestroyed()) {
            // The null check lets this run when no service has been set on VoiceRecordUtil.
            if (VoiceRecordUtil.getPlayService() != null && VoiceRecordUtil.getPlayService().isPlaying()) {
                VoiceRecordUtil.getPlayService().stopPlaying();
            }
            for(CountDownTimer cd:fta.cftList)
            {
                // Entries in cftList are null-checked, so empty slots are skipped.
                if(cd!=null){
                    cd.cancel();
                }
            }
        }
    }

    /**
     * Receives VoicePlayService's binder and stores its service in VoiceRecordUtil, where onPause
     * reads it back through getPlayService.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast fits the binder of VoicePlayService, the service this connection is bound
            // to in initView.
            VoicePlayService.PlayBinder playBinder = (VoicePlayService.PlayBinder) iBinder;
            VoiceRecordUtil.setPlayService(playBinder.getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}

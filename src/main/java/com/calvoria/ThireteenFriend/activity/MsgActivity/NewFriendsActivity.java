/*
 * Shows the signed-in user's friend requests as a paged list with pull-to-refresh and load-more.
 * Every page comes from getNewFriends, which sends pageCount to Msg_Interface off the main thread
 * and handles the JSON reply on the main thread. The reply either fills the adapter or sets an
 * empty view. pageCount, totalCount and the adapter nfa are shared by the refresh listener, the
 * ManFriEvent handler and the load-more listener. Each reset sets pageCount back to 1 and installs
 * a fresh empty adapter before fetching, so rows from the old list are not kept.
 */
package com.calvoria.ThireteenFriend.activity.MsgActivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.NewFriendsAdapter;
import com.calvoria.ThireteenFriend.bean.FriendReqCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.ManFriEvent;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;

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

public class NewFriendsActivity extends BaseAppActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.rv_new_friends)
    RecyclerView rvNewFriends;
    @BindView(R.id.srl_friends)
    SwipeRefreshLayout srlFriends;
    @BindView(R.id.avi_new_friends)
    AVLoadingIndicatorView aviNewFriends;


    /**
     * 1-based page number sent with the next request. Load-more raises it by one, and a failed
     * page lowers it by one again. Because it is only reset to 1, incremented, or decremented
     * while above 1, it never drops below 1.
     */
    private int pageCount = 1;
    /**
     * Page count taken from _meta in the last successful reply. It is compared with pageCount to
     * decide whether more pages remain.
     */
    private int totalCount = 1;
    /**
     * Replaced rather than cleared on each reset. The success path calls addData, which appends,
     * so reusing the old adapter would mix stale rows with the new first page.
     */
    private NewFriendsAdapter nfa;

    @Override
    public void setRes() {
        res = R.layout.activity_new_friends;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so a repeated initView must not
        // register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null != mImmersionBar) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("好友请求");
        // Keeps the soft keyboard hidden on entry and resizes the window instead of panning when
        // it does open.
        NewFriendsActivity.this.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        srlFriends.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvNewFriends.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        nfa = new NewFriendsAdapter(R.layout.item_new_friends, null, aviNewFriends);
        rvNewFriends.setAdapter(nfa);
        nfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing when the first page does not fill the screen.
        nfa.disableLoadMoreIfNotFullPage(rvNewFriends);
        // Posted so that the spinner is set after the layout is attached; setting it earlier can
        // leave it invisible during the first fetch.
        srlFriends.post(new Runnable() {
            @Override
            public void run() {
                srlFriends.setRefreshing(true);
            }
        });
        srlFriends.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 with an empty adapter matches the empty-view check in
                // onNext, which applies only when pageCount is 1.
                pageCount = 1;
                nfa = new NewFriendsAdapter(R.layout.item_new_friends, null, aviNewFriends);
                rvNewFriends.setAdapter(nfa);
                srlFriends.post(new Runnable() {
                    @Override
                    public void run() {
                        srlFriends.setRefreshing(true);
                    }
                });
                getNewFriends();
            }
        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The same indicator is handed to every adapter instance, so it starts hidden here.
        aviNewFriends.smoothToHide();
    }


    /**
     * Runs on the main thread because it swaps the RecyclerView adapter. It performs the same full
     * reset as a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ManFriEvent event) {
        pageCount = 1;
        nfa = new NewFriendsAdapter(R.layout.item_new_friends, null, aviNewFriends);
        rvNewFriends.setAdapter(nfa);
        srlFriends.post(new Runnable() {
            @Override
            public void run() {
                srlFriends.setRefreshing(true);
            }
        });
        getNewFriends();
    }

    @Override
    public void initData() {
        // First request, for page 1 from the field initialiser.
        getNewFriends();
    }


    //获得好友请求
    private void getNewFriends() {
        // Auth header value is "Bearer " plus the signature of the stored user_id, or of "" when
        // none is stored. The page goes as a string, the request runs on the io scheduler, and
        // callbacks arrive on the main thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getNewFriends(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), pageCount + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // bytes() reads the whole body at once. An IOException here lands in
                            // the catch below.
                            String string = new String(value.bytes());
                            Log.e("33", "好友请求:" + string);
                            JSONObject object = new JSONObject(string);
                            // code is compared through toString(), so both a numeric 200 and the
                            // string "200" count as success.
                            if ("200".equals(object.get("code").toString())) {
                                FriendReqCallBack callBack = new Gson().fromJson(string, FriendReqCallBack.class);
                                totalCount = callBack.get_meta().getPageCount();
                                // The empty view is shown only for an empty first page. An empty
                                // later page goes to addData with an empty list and then to the
                                // page check.
                                if (callBack.getData().size() == 0 && pageCount == 1) {
                                    View view = View.inflate(NewFriendsActivity.this, R.layout.item_empty_newfri, null);
                                    nfa.setEmptyView(view);
                                } else {
                                    nfa.addData(callBack.getData());
                                    // With totalCount 3, pages 1 and 2 call loadMoreComplete and
                                    // set the listener again, and page 3 calls loadMoreEnd to stop
                                    // further requests.
                                    if (pageCount < totalCount) {
                                        nfa.loadMoreComplete();
                                        nfa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                // Incremented before the request, so the failure
                                                // paths below undo it.
                                                pageCount++;
                                                getNewFriends();
                                            }
                                        });
                                    } else {
                                        nfa.loadMoreEnd();
                                    }
                                }
                            } else {
                                // Undoes the increment. If page 3 fails, pageCount goes back to 2,
                                // and the next load-more asks for page 3 again.
                                if (pageCount > 1) pageCount--;
                                nfa.loadMoreFail();
                                CommonUtils.ToastMessage(NewFriendsActivity.this, object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            if (pageCount > 1) pageCount--;
                            nfa.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Stops the pull-to-refresh spinner whatever the outcome of this page.
                        if (srlFriends.isRefreshing())
                            srlFriends.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP errors get the same rollback and spinner reset as a
                        // failed reply.
                        if (pageCount > 1) pageCount--;
                        nfa.loadMoreFail();
                        CommonUtils.ToastMessage(NewFriendsActivity.this, "error:" + e.toString());
                        if (srlFriends.isRefreshing())
                            srlFriends.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

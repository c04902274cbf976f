/*
 * Shows the user's blacklist as a paged list, with pull-to-refresh and load-more. initView sets up
 * the RecyclerView, the adapter and the refresh listener, and initData makes the first request
 * through getBlackList. getBlackList sends the current pageCount. Its response handler appends the
 * rows, stores the server's page count in totalCount, and installs a load-more listener that
 * raises pageCount and calls getBlackList again. Every failure path lowers pageCount by one, but
 * not below 1, so a retry asks for the same page again. A pull-to-refresh resets pageCount to 1
 * and swaps in a new empty adapter before fetching again.
 */
package com.calvoria.ThireteenFriend.activity.SettingActivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.BlacklistAdapter;
import com.calvoria.ThireteenFriend.bean.BlackList;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistActivity extends BaseAppActivity {

    @BindView(R.id.all_follow_num)
    TextView allFollowNum;
    @BindView(R.id.rv_fans)
    RecyclerView rvFans;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.srl_fans)
    SwipeRefreshLayout srlFans;
    @BindView(R.id.follow_kongbai)
    ImageView followKongbai;
    @BindView(R.id.avi_fans)
    AVLoadingIndicatorView aviFans;

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;

    /**
     * Replaced on every pull-to-refresh, which also drops the old load-more listener; the next
     * successful response installs it again on the new adapter.
     */
    private BlacklistAdapter adapter;
    /**
     * Page number (starting at 1) sent with the next request. The load-more listener raises it,
     * and failed responses roll it back.
     */
    private int pageCount=1;
    /**
     * Page count from the last non-empty response. It is compared with pageCount to decide between
     * loadMoreComplete and loadMoreEnd.
     */
    private int totalCount=1;

    @Override
    public void setRes() {
        // Stores this screen's layout in the inherited res field instead of calling setContentView
        // directly.
        res= R.layout.activity_blacklist;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is used below, because the fields stay null until
        // the generated BlacklistActivity_ViewBinding assigns them.
        ButterKnife.bind(this);
        if (mImmersionBar != null) {
            mImmersionBar
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("黑名单");
        srlFans.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data. Rows only arrive through addData in the response handler, so each
        // page is appended rather than replacing the list.
        adapter = new BlacklistAdapter(R.layout.item_blacklist,null);
        rvFans.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.disableLoadMoreIfNotFullPage(rvFans);
        // Posting defers the spinner until the layout has been attached. The first fetch from
        // initData runs while this spinner is showing.
        srlFans.post(new Runnable() {
            @Override
            public void run() {
                srlFans.setRefreshing(true);
            }
        });
        srlFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page, and a new adapter, so the old rows are thrown away
                // instead of having page 1 appended to them again by addData.
                pageCount=1;
                adapter = new BlacklistAdapter(R.layout.item_blacklist,null);
                rvFans.setAdapter(adapter);
                srlFans.post(new Runnable() {
                    @Override
                    public void run() {
                        srlFans.setRefreshing(true);
                    }
                });
                getBlackList();
            }
        });
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getBlackList();
    }

    /**
     * Builds a bearer token from the stored user_id and requests page pageCount. The request runs
     * on the IO scheduler and the result is handled on the main thread, so the view changes below
     * are made on the UI thread.
     */
    private void getBlackList() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getBlackList(HeaderConfig.system,"Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(BlacklistActivity.this,"user_id","")),pageCount + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        aviFans.smoothToHide();
                        try {
                            // Reads the whole body at once, using the platform default charset.
                            // The same string is parsed twice: as a JSONObject for the code check,
                            // and by Gson into BlackList.
                            String string=new String(value.bytes());
                            JSONObject object=new JSONObject(string);
                            // The code is compared as text, so both a numeric 200 and the string
                            // "200" are accepted.
                            if ("200".equals(object.get("code").toString())) {
                                BlackList blackList=new Gson().fromJson(string,BlackList.class);
                                allFollowNum.setText("全部黑名单:("+blackList.get_meta().getTotalCount()+")");
                                if (blackList.getData().size()==0){
                                    llContainer.setVisibility(View.GONE);
                                    followKongbai.setVisibility(View.VISIBLE);
                                    adapter.loadMoreEnd();
                                }else {
                                    followKongbai.setVisibility(View.GONE);
                                    llContainer.setVisibility(View.VISIBLE);
                                    // Example: page 1 of 3 gives 1<3, so loading stays open and
                                    // the listener is set. After two load-mores pageCount is 3,
                                    // 3<3 is false, and loadMoreEnd stops further requests.
                                    totalCount=blackList.get_meta().getPageCount();
                                    adapter.addData(blackList.getData());
                                    if (pageCount<totalCount){
                                        adapter.loadMoreComplete();
                                        // The listener is set again on every page that has more
                                        // pages after it. Each call replaces the previous one with
                                        // identical behavior.
                                        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount++;
                                                getBlackList();
                                            }
                                        });
                                    }else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            }else {
                                // A non-200 code counts as a failed load. If a load-more had
                                // raised pageCount from 2 to 3, it goes back to 2 so the next
                                // trigger asks for page 3 again. On page 1 it stays at 1.
                                adapter.loadMoreFail();
                                if (pageCount>1) pageCount--;
                                showToastMsg(object.get("message").toString());
                            }
                        }catch (JSONException | IOException e){
                            adapter.loadMoreFail();
                            if (pageCount>1) pageCount--;
                            e.printStackTrace();
                        }
                        // Runs after success and after failure alike, so the refresh spinner never
                        // stays on after a response arrives.
                        if (srlFans.isRefreshing()) {
                            srlFans.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport-level failure: does the same rollback and UI reset as the
                        // parse-failure path, and also shows the exception text to the user.
                        adapter.loadMoreFail();
                        if (pageCount>1) pageCount--;
                        if (srlFans.isRefreshing()) {
                            srlFans.setRefreshing(false);
                        }
                        aviFans.smoothToHide();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

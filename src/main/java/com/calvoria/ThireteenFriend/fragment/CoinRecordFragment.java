/*
 * Shows a paged coin record list in a pull-to-refresh RecyclerView and loads each page from the
 * server as the user scrolls. onCreateView inflates the layout once and keeps it in v. It then
 * triggers the first load through lazyLoad and sets up the list and refresh gesture in initView.
 * getCoinRecord is the single fetch path: the first load, a swipe refresh and each load-more all
 * set pageCount and then call it. Each response is appended to the current adapter cra, and a new
 * load-more listener for the following page is installed until pageCount reaches the server's page
 * total.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.CoinRecordAdapter;
import com.calvoria.ThireteenFriend.bean.CoinRecord;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.VipHeart_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRecordFragment extends BaseLazyFragment{

    /**
     * Root view kept across view recreations, so the layout is inflated only once and the list
     * keeps its rows.
     */
    private View v;
    /**
     * Set once the view has been inflated; lazyLoad does nothing until then.
     */
    private boolean isPrepared = false;
    /**
     * Makes lazyLoad request the first page only once, however often the fragment becomes visible
     * again.
     */
    private boolean isReqest = false;
    /**
     * Bound fields are not private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.rv_find_thread)
    RecyclerView rvFindThread;
    @BindView(R.id.srl_find_thread)
    SwipeRefreshLayout srlFindThread;
    @BindView(R.id.avi_find)
    AVLoadingIndicatorView aviFind;
    /**
     * Holds the binder from the last bind call in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    /**
     * Page to request next, counted from 1 and reset to 1 by a refresh.
     */
    private int pageCount = 1;
    /**
     * Page total taken from the _meta of the last non-empty response; load-more stops once
     * pageCount reaches it.
     */
    private int totalCount = 1;
    private CoinRecordAdapter cra;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a recreated view, the cached root is detached from its old parent first, because a
        // view that still has a parent cannot be added to a new container.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_coin_record, container, false);
            ButterKnife.bind(this, v);
            isPrepared = true;
            // isPrepared must already be true here, or lazyLoad would return without loading.
            lazyLoad();
            //view初始化完成
            initView();
        }
        // The binder from this final bind is the one that onDestroyView releases.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    private void initView() {
        srlFindThread.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFindThread.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive later through addData in getCoinRecord.
        cra = new CoinRecordAdapter(R.layout.item_coin_record, null);
        rvFindThread.setAdapter(cra);
        cra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing while the first page does not fill the screen.
        cra.disableLoadMoreIfNotFullPage(rvFindThread);
        // Posted to the UI thread's queue instead of called directly, so the spinner is switched
        // on after the current setup has finished.
        srlFindThread.post(new Runnable() {
            @Override
            public void run() {
                srlFindThread.setRefreshing(true);
            }
        });
        srlFindThread.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with a new empty adapter, so the old rows are dropped
                // before the first page is appended again.
                pageCount = 1;
                cra = new CoinRecordAdapter(R.layout.item_coin_record, null);
                rvFindThread.setAdapter(cra);
                srlFindThread.post(new Runnable() {
                    @Override
                    public void run() {
                        srlFindThread.setRefreshing(true);
                    }
                });
                getCoinRecord();

            }
        });

    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseLazyFragment; loading starts only when both the view is
        // prepared and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            getCoinRecord();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Requires arguments holding an "id" string, which is sent along with the signed user_id and
     * the page pageCount.
     */
    private void getCoinRecord() {
        aviFind.smoothToShow();
        // Authorization is a Bearer value signed from the stored user_id, or from an empty string
        // if none is stored. The call runs on the io scheduler and results are handled on the main
        // thread.
        RetrofitServiceManager.getInstance().create(VipHeart_Interface.class)
                .getCoinRecord(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),getArguments().getString("id"), pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {

                        aviFind.smoothToHide();
                        try {
                            // Reads the whole body and decodes it with the platform default
                            // charset.
                            String response = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            // code is compared as text, so both a numeric 200 and the string "200"
                            // count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                CoinRecord obj = new Gson().fromJson(response, CoinRecord.class);
                                // An empty page means there is no more data, so load-more ends and
                                // totalCount is left as it was.
                                if (obj.getData().size()==0){
                                    cra.loadMoreEnd();
                                }else {
                                    totalCount=obj.get_meta().getPageCount();
                                    cra.addData(obj.getData());
                                    // Example: with pageCount 1 and a page total of 3, the
                                    // listener below asks for page 2. When page 3 of 3 arrives,
                                    // the else branch ends load-more.
                                    if (pageCount < totalCount) {
                                        cra.loadMoreComplete();
                                        // nextPage is fixed when the listener is built, so the
                                        // listener always sets the page that follows this response
                                        // instead of adding to pageCount again.
                                        final int nextPage = pageCount + 1;
                                        cra.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getCoinRecord();
                                            }
                                        });
                                    }else{
                                        cra.loadMoreEnd();
                                    }
                                }
                            }else{
                                // Any code other than 200 marks load-more as failed and shows the
                                // server's message.
                                cra.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            cra.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Runs after success, server error and parse failure alike, and stops the
                        // refresh spinner started by initView or onRefresh.
                        if (srlFindThread.isRefreshing()) {
                            srlFindThread.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or transport failures take this path instead of onNext.
                        aviFind.smoothToHide();
                        cra.loadMoreFail();
                        srlFindThread.setRefreshing(false);
                        showToastMsg("error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Shows the paged fan list in a pull-to-refresh RecyclerView, with a total-count header and a
 * blank-state image when a page has no fans. The first page loads lazily once the view is prepared
 * and visible, and later pages come through the adapter's load-more listener. Pull-to-refresh
 * swaps in a fresh adapter and restarts at page 1. The current request's Disposable is kept in
 * fansDisposable, so onDestroyView can cancel it and a recreated view can start it again.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.calvoria.ThireteenFriend.adapter.FansAdapter;
import com.calvoria.ThireteenFriend.bean.FansCallBack;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.http.Fans_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FansFragment extends BaseLazyFragment {
    @BindView(R.id.all_follow_num)
    TextView allFollowNum;
    @BindView(R.id.rv_fans)
    RecyclerView rvFans;
    @BindView(R.id.srl_fans)
    SwipeRefreshLayout srlFans;
    @BindView(R.id.avi_fans)
    AVLoadingIndicatorView aviFans;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.follow_kongbai)
    ImageView followKongbai;
    @BindView(R.id.fans_kongbai)
    ImageView fansKongbai;
    Unbinder unbinder;
    private View v;
    private boolean isPrepared = false;
    private boolean isReqest = false;
    private FansAdapter fa;
    private int pageCount = 1;
    private int totalCount = 1;
    /**
     * Non-null while a request has subscribed but has not yet completed or errored; onDestroyView
     * disposes it without clearing it.
     */
    private Disposable fansDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached root after detaching it from its old parent, because a view can have
        // only one parent.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (null != parent) {
                parent.removeView(v);
            }
            unbinder = ButterKnife.bind(this, v);
            // A disposable still held here means onDestroyView cut the request off before it
            // finished, so its results never arrived; the same page is requested again.
            if (fansDisposable != null) {
                fansDisposable = null;
                getFans();
            }

        } else {
            v = inflater.inflate(R.layout.fragment_fans, container, false);
            unbinder = ButterKnife.bind(this, v);
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;
    }

    private void initView() {
        srlFans.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFans.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        fa = new FansAdapter(R.layout.item_fans, null);
        rvFans.setAdapter(fa);
        fa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fa.disableLoadMoreIfNotFullPage(rvFans);
        /**
         * 下拉刷新
         */
        srlFans.post(new Runnable() {
            @Override
            public void run() {
                srlFans.setRefreshing(true);
            }
        });
        srlFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A fresh adapter empties the list, because getFans only ever appends with addData.
            @Override
            public void onRefresh() {
                //重新初始化页码
                pageCount = 1;
                //重新配置 adapter
                fa = new FansAdapter(R.layout.item_fans, null);
                rvFans.setAdapter(fa);
                srlFans.post(new Runnable() {
                    @Override
                    public void run() {
                        srlFans.setRefreshing(true);
                    }
                });
                getFans();
            }
        });
        // Hides the loading indicator once the list and refresh wiring are in place.
        aviFans.smoothToHide();
    }

    /**
     * Requests page pageCount on the IO scheduler and handles the result on the main thread. The
     * bearer signature comes from the stored user_id, or from an empty string if none is stored.
     */
    private void getFans() {
        RetrofitServiceManager.getInstance().create(Fans_Interface.class)
                .getFans(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", ""))
                        , "https://api.app.example/v1/user-fans/1?page=" + pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        fansDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            JSONObject js = new JSONObject(json);
                            // The code is compared as a string, so a numeric or a textual 200 both
                            // count as success before Gson maps the body to FansCallBack.
                            if ("200".equals(js.get("code").toString())) {
                                Gson gson = new Gson();
                                FansCallBack fcb = gson.fromJson(json, FansCallBack.class);

                                // The header is refreshed from _meta on every page, so it tracks
                                // the server's current total.
                                allFollowNum.setText("全部粉丝:(" + fcb.get_meta().getTotalCount() + ")");


                                // Any page with no rows hides the list, shows the fans blank image
                                // and ends load-more.
                                if (fcb.getData().size() == 0) {
                                    llContainer.setVisibility(View.GONE);
                                    followKongbai.setVisibility(View.GONE);
                                    fansKongbai.setVisibility(View.VISIBLE);
                                    fa.loadMoreEnd();
                                } else {
                                    //有粉丝数据
                                    followKongbai.setVisibility(View.GONE);
                                    fansKongbai.setVisibility(View.GONE);
                                    llContainer.setVisibility(View.VISIBLE);
                                    totalCount = fcb.get_meta().getPageCount();
                                    fa.addData(fcb.getData());
                                    // With three pages, pages 1 and 2 each arm the listener for
                                    // the following page, and page 3 ends load-more. The final
                                    // nextPage keeps each listener tied to the page after the one
                                    // just loaded.
                                    if (pageCount < totalCount) {
                                        fa.loadMoreComplete();
                                        final int nextPage = pageCount + 1;
                                        fa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getFans();
                                            }
                                        });
                                    } else {
                                        //没有更多数据了
                                        fa.loadMoreEnd();
                                    }
                                }

                            } else {
                                fa.loadMoreFail();
                                showToastMsg(js.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            fa.loadMoreFail();
                            e.printStackTrace();
                        }
                        // The spinner is stopped after every onNext outcome, including errors in
                        // the body.
                        if (srlFans.isRefreshing()) {
                            srlFans.setRefreshing(false);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Clearing the disposable stops a recreated view from reissuing a failed
                        // request. srlFans is checked for null because unbind clears it when the
                        // view is destroyed.
                        fansDisposable = null;
                        fa.loadMoreFail();
                        if (srlFans != null && srlFans.isRefreshing()) {
                            srlFans.setRefreshing(false);
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // A finished request is forgotten, so a recreated view does not load the
                        // same page again.
                        fansDisposable = null;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbind stops late callbacks from touching views that unbind is about to
        // null.
        if (fansDisposable != null) {
            fansDisposable.dispose();
        }
        unbinder.unbind();
    }


    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            getFans();
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of topics; tapping one opens its detail screen with the
 * topic's tag. The view is inflated once and reused. On first creation the fragment is marked
 * prepared and lazyLoad sends the first request if isVisible is also set. getAllTopic fetches the
 * page held in pageCount, appends it, advances pageCount while pages remain and re-arms load-more.
 * A refresh restarts at page one with a new adapter. Request subscriptions are collected so
 * onDestroy can dispose them.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calvoria.ThireteenFriend.activity.FindActivity.ThreadTopicDetailActivity;
import com.calvoria.ThireteenFriend.adapter.AllTopicAdapter;
import com.calvoria.ThireteenFriend.bean.ThreadTopic;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicAllFragment extends BaseLazyFragment {

    @BindView(R.id.rv_fans)
    RecyclerView rvFans;
    private View v;
    @BindView(R.id.srl_fans)
    SwipeRefreshLayout srlFans;
    @BindView(R.id.avi_fans)
    AVLoadingIndicatorView aviFans;
    private AllTopicAdapter fa;
    /**
     * Next page to request: getAllTopic advances it after appending a page when more remain, and
     * refresh resets it to 1.
     */
    private int pageCount = 1;
    /**
     * Page count from the last non-empty response's _meta.
     */
    private int totalCount = 1;
    private boolean isPrepared = false;//标志位，布局是否初始化 与 isVisible组合，防止重复请求数据
    /**
     * Limits the lazyLoad path to one request; refresh and load-more call getAllTopic directly.
     */
    private boolean isReqest = false;//是否已经请求过数据
    Unbinder unbinder;
    /**
     * Holds each request's Disposable; clearing it in onDestroy disposes requests still in flight
     * so their callbacks do not run.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The kept view is detached from any old parent, since a view can be added to only one
        // container.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_alltopic, container, false);
            ButterKnife.bind(this, v);
            // lazyLoad may start getAllTopic before initView creates fa. This only works because the
            // response is delivered later on the main thread, after initView has run.
            isPrepared = true;
            lazyLoad();
            initView();
        }
        // Keeps the binding so onDestroyView can null the bound fields while the inflated view
        // itself is kept.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    /**
     * Creates the first adapter and the refresh and click listeners; the spinner started here is
     * stopped only in getAllTopic's callbacks.
     */
    private void initView() {
        srlFans.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color);
        rvFans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fa = new AllTopicAdapter(R.layout.item_alltopic, null);
        rvFans.setAdapter(fa);
        fa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fa.disableLoadMoreIfNotFullPage(rvFans);
        srlFans.post(new Runnable() {
            @Override
            public void run() {
                srlFans.setRefreshing(true);
            }
        });
        srlFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageCount = 1;
                // The new adapter drops earlier rows and load-more state so page one is not
                // appended to old pages.
                fa = new AllTopicAdapter(R.layout.item_alltopic, null);
                rvFans.setAdapter(fa);
                srlFans.post(new Runnable() {
                    @Override
                    public void run() {
                        srlFans.setRefreshing(true);
                    }
                });

                // Listeners belong to an adapter instance, so the click listener is set again on
                // the new adapter; without it, taps after a refresh would do nothing.
                fa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ThreadTopic.DataBean item = (ThreadTopic.DataBean) adapter.getItem(position);
                        // The detail screen receives the topic's tag under the topicName extra.
                        getActivity().startActivity(new Intent(getActivity(), ThreadTopicDetailActivity.class).putExtra("topicName", item.getTag()));
                    }
                });

                getAllTopic();
            }
        });
        fa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThreadTopic.DataBean item = (ThreadTopic.DataBean) adapter.getItem(position);
                getActivity().startActivity(new Intent(getActivity(), ThreadTopicDetailActivity.class).putExtra("topicName", item.getTag()));
            }
        });
        aviFans.smoothToHide();
    }

    /**
     * Requests the page held in pageCount by adding it to the request URL, with the system header
     * and a Bearer token from the stored user_id.
     */
    private void getAllTopic() {
        Observable<ResponseBody> fansCallBackObservable = RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .getAllTopic(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        "https://api.example/v2/form-thread-tags/1?page="+pageCount);
        fansCallBackObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so onDestroy can dispose this request if it has not finished.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                ThreadTopic jb = gson.fromJson(string, ThreadTopic.class);

                                // An empty page ends load-more and leaves pageCount unchanged.
                                if (jb.getData().size() == 0) {
                                    fa.loadMoreEnd();
                                } else {
                                    totalCount = jb.get_meta().getPageCount();
                                    fa.addData(jb.getData());
                                    // With totalCount 3, page 1 is appended, pageCount becomes 2
                                    // and load-more is re-armed. Page 3 is appended and ends
                                    // load-more, because 3 < 3 is false.
                                    if (pageCount < totalCount) {
                                        pageCount++;
                                        fa.loadMoreComplete();
                                        // Re-set on each non-empty page; pageCount already points
                                        // at the next page, so a retry requests the same page.
                                        fa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                getAllTopic();
                                            }
                                        });
                                    } else {
                                        fa.loadMoreEnd();
                                    }
                                }
                            } else {
                                fa.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            fa.loadMoreFail();
                            e.printStackTrace();
                        }
                        // The spinner is stopped after every outcome of onNext, and in onError.
                        if (srlFans.isRefreshing()) {
                            srlFans.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        fa.loadMoreFail();
                        if (srlFans.isRefreshing()) {
                            srlFans.setRefreshing(false);
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Unbinding nulls the bound fields; onCreateView binds them again on the kept view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /**
     * Shows a short toast in the host activity's context.
     */
    @Override
    public void showToastMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the first request only when the layout is ready and isVisible is set, and only once,
     * since isReqest is set before the call.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            if (!isReqest) {//首次加载
                isReqest = true;
                //真正的请求数据的函数
                getAllTopic();
            }
        } else {
            return;
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of topics loaded from the server, and opens a topic's detail
 * screen when a row is tapped. onCreateView inflates the layout once and caches it in v. On that
 * first creation, lazyLoad issues the first request through getCareTopic and initView sets up the
 * adapter, the refresh handler and the click handler. Each successful response appends its page to
 * the adapter and advances pageCount. It then registers a load-more listener that calls
 * getCareTopic again, until pageCount reaches the server's page total. The refresh handler and the
 * response callback share pageCount, totalCount and the adapter reference fa.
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCareFragment extends BaseLazyFragment {
    @BindView(R.id.rv_fans)
    RecyclerView rvFans;
    @BindView(R.id.srl_fans)
    SwipeRefreshLayout srlFans;
    @BindView(R.id.avi_fans)
    AVLoadingIndicatorView aviFans;
    Unbinder unbinder;
    private View v;
    private AllTopicAdapter fa;
    /**
     * Set once the view exists, so lazyLoad does nothing when visibility changes before
     * onCreateView.
     */
    private boolean isPrepared = false;
    /**
     * Guards the initial load so that repeated lazyLoad calls send only one first request.
     */
    private boolean isReqest = false;
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and each non-final successful
     * page increments it.
     */
    private int pageCount = 1;
    /**
     * Page total from the last non-empty response, compared with pageCount to choose between
     * loadMoreComplete and loadMoreEnd.
     */
    private int totalCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first creation inflates, binds, loads and initialises. A recreated view reuses
        // the cached tree without a new request.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_alltopic, container, false);
            ButterKnife.bind(this, v);
            isPrepared = true;
            lazyLoad();
            initView();
        } else {
            // A cached view may still be attached to its old container. It is detached because a
            // view can have only one parent.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            ButterKnife.bind(this, v);
        }
        // This last bind's Unbinder is the one onDestroyView releases.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    private void initView() {
        srlFans.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty, and rows arrive through addData in getCareTopic.
        fa = new AllTopicAdapter(R.layout.item_alltopic, null);
        rvFans.setAdapter(fa);
        fa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fa.disableLoadMoreIfNotFullPage(rvFans);

        // Shows the swipe spinner for the initial load. It is cleared when getCareTopic receives a
        // response or an error.
        srlFans.post(new Runnable() {
            @Override
            public void run() {
                srlFans.setRefreshing(true);
            }
        });
        srlFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 with a new empty adapter, so old rows are
                // dropped rather than merged. The click listener is attached again because it
                // belonged to the replaced adapter.
                pageCount = 1;
                fa = new AllTopicAdapter(R.layout.item_alltopic, null);
                rvFans.setAdapter(fa);
                srlFans.post(new Runnable() {
                    @Override
                    public void run() {
                        srlFans.setRefreshing(true);
                    }
                });

                fa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped row's tag is sent as the topicName extra to
                        // ThreadTopicDetailActivity.
                        ThreadTopic.DataBean mData = (ThreadTopic.DataBean) adapter.getItem(position);
                        getActivity().startActivity(new Intent(getActivity(), ThreadTopicDetailActivity.class).putExtra("topicName", mData.getTag()));
                    }
                });
                getCareTopic();
            }
        });
        fa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                ThreadTopic.DataBean mData = (ThreadTopic.DataBean) adapter.getItem(position);
                getActivity().startActivity(new Intent(getActivity(), ThreadTopicDetailActivity.class).putExtra("topicName", mData.getTag()));
            }
        });
        // The indicator is hidden once setup finishes, leaving the swipe spinner as the visible
        // loading state.
        aviFans.smoothToHide();
    }

    private void getCareTopic() {
        // The Authorization value is "Bearer " plus EnctyUtils.getSign of the stored user_id, with
        // an empty string when none is stored. The page number goes at the end of the URL. Work
        // runs on the io scheduler and callbacks on the main thread, so they may touch views.
        RetrofitServiceManager.getInstance().create(Find_Interface.class).getCareTopic(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.example/v2/form-thread-tags/2?page=" + pageCount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read as a string and parsed once as a JSONObject to check the
                    // code. The same string is then parsed again by Gson into ThreadTopic.
                    String result = new String(responseBody.bytes());
                    JSONObject resultObj = new JSONObject(result);
                    // Any code other than "200" marks load-more as failed and toasts the server's
                    // message.
                    if ("200".equals(resultObj.get("code").toString())) {
                        ThreadTopic mData = new Gson().fromJson(result, ThreadTopic.class);

                        // An empty page ends paging and leaves pageCount and totalCount unchanged.
                        if (mData.getData().size() == 0) {
                            fa.loadMoreEnd();
                        } else {
                            totalCount = mData.get_meta().getPageCount();
                            fa.addData(mData.getData());
                            // Example with totalCount 3: page 1 makes pageCount 2, and page 2
                            // makes it 3. When page 3 arrives, 3 < 3 is false and loadMoreEnd
                            // stops further requests.
                            if (pageCount < totalCount) {
                                pageCount++;
                                fa.loadMoreComplete();
                                // The listener is set again after each page. It just calls
                                // getCareTopic, which reads the already incremented pageCount.
                                fa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        getCareTopic();
                                    }
                                });
                            } else {
                                fa.loadMoreEnd();
                            }
                        }
                    } else {
                        fa.loadMoreFail();
                        showToastMsg(resultObj.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    fa.loadMoreFail();
                    e.printStackTrace();
                }
                // The spinner is stopped whatever the outcome. srlFans is null-checked because
                // unbind clears it when the view is destroyed.
                if (srlFans != null && srlFans.isRefreshing()) {
                    srlFans.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error leaves pageCount unchanged, so the next load-more asks for the
                // same page again.
                fa.loadMoreFail();
                if (srlFans != null && srlFans.isRefreshing()) {
                    srlFans.setRefreshing(false);
                }
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showToastMsg(String errorMsg) {
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is prepared and the inherited isVisible flag is true.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            if (!isReqest) {
                isReqest = true;
                getCareTopic();
            }
        }
    }

}

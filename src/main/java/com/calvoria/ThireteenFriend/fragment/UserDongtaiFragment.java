/*
 * Shows one user's threads (the "userid" argument) in a list with pull-to-refresh and paged
 * load-more. initView sets up the adapter, shows the refresh spinner and requests the first page.
 * getFindThread fetches page pageCount, appends it to the current adapter, and then either arms a
 * load-more listener for the next page or ends paging. A refresh resets the page to 1 and installs
 * a fresh adapter, so the new first page replaces the old items instead of being added after them.
 * Every request's subscription goes into a CompositeDisposable that is cleared when the fragment
 * is destroyed.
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
import com.calvoria.ThireteenFriend.adapter.FindThreadAdapter;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.common.BaseFragment;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDongtaiFragment extends BaseFragment {
    private View rootView;
    @BindView(R.id.rv_userdongtai)
    RecyclerView rvUserdongtai;
    @BindView(R.id.srl_userdongtai)
    SwipeRefreshLayout srlUserdongtai;
    @BindView(R.id.avi_userdongtai)
    AVLoadingIndicatorView aviUserdongtai;
    @BindView(R.id.user_none)
    ImageView userNone;
    private FindThreadAdapter fta;

    Unbinder unbinder;
    /**
     * Filled in onSubscribe and cleared in onDestroy, so responses that arrive after destruction
     * are not delivered to the handlers.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 1-based page currently being requested; set back to 1 on refresh and moved forward only by
     * the load-more listener.
     */
    private int pageCount = 1;
    private int totalCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root view is reused across view recreations and detached from its previous
        // parent first, because a View can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_userdongtai, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }

        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initView() {
        srlUserdongtai.setColorSchemeResources(R.color.theme_color, R.color.theme_color);

        rvUserdongtai.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fta = new FindThreadAdapter(getActivity(), null);
        rvUserdongtai.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fta.disableLoadMoreIfNotFullPage(rvUserdongtai);

        // Posted so the spinner is switched on after this method returns and the layout is
        // attached.
        srlUserdongtai.post(new Runnable() {
            @Override
            public void run() {
                srlUserdongtai.setRefreshing(true);
            }
        });
        srlUserdongtai.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page and replacing the adapter drops the old items and the old
                // load-more listener; without this, addData would append page 1 after what was
                // already shown.
                pageCount = 1;
                fta = new FindThreadAdapter(getActivity(), null);
                rvUserdongtai.setAdapter(fta);
                srlUserdongtai.post(new Runnable() {
                    @Override
                    public void run() {
                        srlUserdongtai.setRefreshing(true);
                    }
                });
                getFindThread();
            }
        });
        // The first page is loaded through the swipe spinner, so the separate loading indicator is
        // hidden right away.
        getFindThread();
        aviUserdongtai.smoothToHide();
    }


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

    private void getFindThread() {

        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .getSomeThread(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        getArguments().getString("userid"), pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                        try {
                            String json = new String(s.bytes());
                            JSONObject lobj = new JSONObject(json);
                            if ("200".equals(lobj.get("code").toString())) {
                                FindThread ftb = new Gson().fromJson(json, FindThread.class);
                                // When a page has no data, the empty_dongtai layout becomes the
                                // adapter's empty view.
                                if (ftb.getData().size() == 0) {
                                    //根本没数据
                                    View view = View.inflate(getActivity(), R.layout.empty_dongtai, null);
                                    fta.setEmptyView(view);
                                } else {
                                    // Hides the no-content image as soon as any data arrives.
                                    userNone.setVisibility(View.GONE);
                                    rvUserdongtai.setVisibility(View.VISIBLE);
                                    totalCount = ftb.get_meta().getPageCount();

                                    fta.addData(ftb.getData());

                                    if (pageCount < totalCount) {
                                        fta.loadMoreComplete();
                                        // The target page is captured now, so a failed load leaves
                                        // pageCount where it is. Example: page 1 of 3 loaded gives
                                        // nextPage 2; if page 2 fails, the same listener sets 2
                                        // again and retries page 2.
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
                                fta.loadMoreFail();
                                showToastMsg(lobj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            fta.loadMoreFail();
                            e.printStackTrace();
                        }
                        // The spinner is stopped after every response, successful or not, so a
                        // refresh never stays stuck in the refreshing state.
                        if (srlUserdongtai.isRefreshing()) {
                            srlUserdongtai.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors end the load-more attempt and stop the spinner; pageCount
                        // stays at the failed page, and the armed listener retries it.
                        fta.loadMoreFail();
                        showToastMsg("error:" + e.toString());
                        if (srlUserdongtai.isRefreshing()) {
                            srlUserdongtai.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

/*
 * Shows a paged, pull-to-refresh list of feed threads fetched from a Retrofit service and filtered
 * by the "type" and "sex" fragment arguments. onCreateView inflates the layout once and reuses it,
 * starting the first fetch through lazyLoad. getFindThread requests page pageCount, parses the
 * JSON, appends the items to the adapter and installs a load-more listener for the next page.
 * Refresh and the publish event both restart at page 1 with a new, empty adapter, while the other
 * EventBus events patch follow and like state in the loaded items in place. The request handle and
 * the EventBus registration follow the view's lifetime and are released in onDestroyView.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.event.FabuSuccessCallBack;
import com.calvoria.ThireteenFriend.event.IsCare;
import com.calvoria.ThireteenFriend.event.UpdateThumbEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FindAllFragment extends BaseLazyFragment {
    @BindView(R.id.rv_find_thread)
    RecyclerView rvFindThread;
    @BindView(R.id.srl_find_thread)
    SwipeRefreshLayout srlFindThread;
    @BindView(R.id.find_none)
    ImageView findNone;
    @BindView(R.id.avi_find)
    AVLoadingIndicatorView aviFind;
    private FindThreadAdapter fta;
    /**
     * Set once the view is inflated; until then lazyLoad does nothing.
     */
    private boolean isPrepared = false;
    /**
     * Makes lazyLoad issue the first-page request only once per fragment instance, even if
     * visibility changes again.
     */
    private boolean isReqest = false;
    /**
     * 1-based page sent with each request; reset to 1 on refresh or publish and advanced only by
     * the load-more listener.
     */
    private int pageCount = 1;
    /**
     * Page count from the last non-empty response's meta, compared with pageCount to decide
     * whether more pages remain.
     */
    private int totalCount = 1;
    /**
     * Root view kept across view recreation, so inflation and initView happen only the first time.
     */
    private View v;
    /**
     * Handle of the current request: set in onSubscribe, cleared on completion or error, disposed
     * in onDestroyView.
     */
    private Disposable findDisposable;
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root is detached from its old parent before it is returned, because a view can
        // have only one parent.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);//移出旧视图
            }
            ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Reissues a request that was cancelled together with the previous view.
            if (findDisposable != null && findDisposable.isDisposed()) {
                getFindThread();
            }
        } else {
            // 解析填充布局
            v = inflater.inflate(R.layout.fragment_find_thread,
                    container, false);
            ButterKnife.bind(this, v);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // isPrepared must be set before lazyLoad runs; the response it triggers arrives later
            // on the main thread, after initView has created the adapter it fills.
            isPrepared = true;
            lazyLoad();
            initView();
        }
        // Binding again keeps the Unbinder in step with the latest bind, which onDestroyView
        // releases.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FabuSuccessCallBack fabu) {
        // After a publish the list restarts from page 1 in a new empty adapter; the new adapter
        // gets its load-more listener only when the response arrives.
        pageCount=1;
        fta = new FindThreadAdapter(getActivity(), null);
        rvFindThread.setAdapter(fta);
        // Posted to the view's queue so the refresh indicator is set after layout.
        srlFindThread.post(new Runnable() {
            @Override
            public void run() {
                srlFindThread.setRefreshing(true);
            }
        });
        getFindThread();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IsCare care) {
        List<FindThread.DataBean> list=fta.getData();
        for (int i=0;i<list.size();i++){
            if (list.get(i).getUserInfo().getUser_id().equals(care.getUserId())){
                list.get(i).setIs_follow("1");
            }
        }
        fta.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateThumbEvent thumb) {
        List<FindThread.DataBean> list=fta.getData();
        for (int i=0;i<list.size();i++){
            if (Integer.parseInt( list.get(i).getId())==thumb.getThreadId()){
                list.get(i).setIs_thumbs("1");
                List<String> listThumb= list.get(i).getThumbsItem();
                listThumb.add(0,PreferencesUtils.getString(getActivity(),"user_avatar",""));
                list.get(i).setThumbs_count((Integer.parseInt(list.get(i).getThumbs_count()) + 1) + "");
                list.get(i).setThumbsItem(listThumb);
            }
        }
        fta.notifyDataSetChanged();
    }
    /**
     * The refresh listener set here behaves like the publish handler, replacing the adapter so old
     * pages and the old load-more listener are discarded.
     */
    private void initView() {
        srlFindThread.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color);
        rvFindThread.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fta = new FindThreadAdapter(getActivity(), null);
        rvFindThread.setAdapter(fta);
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing while the items do not fill the screen.
        fta.disableLoadMoreIfNotFullPage(rvFindThread);
        srlFindThread.post(new Runnable() {
            @Override
            public void run() {
                srlFindThread.setRefreshing(true);
            }
        });
        srlFindThread.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageCount=1;
                fta = new FindThreadAdapter(getActivity(), null);
                rvFindThread.setAdapter(fta);
                srlFindThread.post(new Runnable() {
                    @Override
                    public void run() {
                        srlFindThread.setRefreshing(true);
                    }
                });
                getFindThread();
            }
        });
        aviFind.smoothToHide();
    }
    @Override
    protected void lazyLoad() {

        // isVisible comes from BaseLazyFragment; both the view and visibility are needed before
        // the first request.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest){
            isReqest=true;
            getFindThread();
        }
    }

    //获取发现动态列表
    private void getFindThread() {
        // The bearer token is derived from the stored user id, and the filters come from the
        // fragment arguments, which must have been set when the fragment was created.
        Find_Interface find_interface = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        Log.e("33","uid:"+PreferencesUtils.getString(getActivity(),"user_id"));
        find_interface.getFindThread(HeaderConfig.system,"Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(),"user_id","")),getArguments().getInt("type"),getArguments().getString("sex"),pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        findDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once as a string, then parsed twice: org.json for
                            // the status and Gson for the typed page.
                            String chatText = new String(responseBody.bytes());
                            Log.e("33","kkjk:"+chatText);
                            JSONObject obj = new JSONObject(chatText);
                            // Comparing the string form accepts a code sent either as the number
                            // 200 or as the string "200".
                            if ("200".equals(obj.get("code").toString())) {
                                FindThread ft=new Gson().fromJson(chatText,FindThread.class);
                                // An empty page shows find_none and ends load-more.
                                if (ft.getData().size()==0){
                                    rvFindThread.setVisibility(View.GONE);
                                    findNone.setVisibility(View.VISIBLE);
                                    fta.loadMoreEnd();
                                }else {
                                    findNone.setVisibility(View.GONE);
                                    rvFindThread.setVisibility(View.VISIBLE);
                                    // With 3 pages, pages 1 and 2 call loadMoreComplete and page 3
                                    // calls loadMoreEnd.
                                    totalCount = ft.get_meta().getPageCount();
                                    fta.addData(ft.getData());
                                    if (pageCount<totalCount){
                                        fta.loadMoreComplete();
                                    }else {
                                        fta.loadMoreEnd();
                                    }
                                    // Captured from this response, so each load-more asks for the
                                    // page after the one just shown; the listener is replaced on
                                    // every non-empty page.
                                    final int nextPage = pageCount + 1;
                                    fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            pageCount = nextPage;
                                            getFindThread();
                                        }
                                    });
                                }

                            } else {
                                // A non-200 code marks load-more as failed and shows the server's
                                // message.
                                fta.loadMoreFail();
                                showToastMsg(obj.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            fta.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Runs after success, an empty page, a non-200 code and a parse failure
                        // alike, so the spinner always stops once onNext has run.
                        if (srlFindThread.isRefreshing()) {
                            srlFindThread.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the handle keeps onCreateView from reissuing a request that
                        // failed.
                        findDisposable = null;
                        fta.loadMoreFail();
                        showToastMsg("error:" + e.toString());
                        if (srlFindThread.isRefreshing()) {
                            srlFindThread.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Only a request disposed mid-flight is left as a disposed handle, which
                        // is what onCreateView checks before restarting it.
                        findDisposable = null;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (findDisposable != null) {
            findDisposable.dispose();
        }
    }
}

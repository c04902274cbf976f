/*
 * Shows the signed-in user's follow list from a remote paged service in a RecyclerView, with
 * pull-to-refresh and load-more. onCreateView inflates the root once and caches it in v, and
 * lazyLoad sends the first request once the fragment is prepared and visible. initView builds the
 * adapter and the refresh listener. getFans fetches the page in pageCount off the main thread and
 * handles the reply on the main thread. On success it fills the header count, switches between the
 * list and the empty images, appends rows and arms load-more for the next page. fansDisposable
 * holds the request in flight: completion or error clears it, and onDestroyView disposes it.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.calvoria.ThireteenFriend.adapter.FollowAdapter;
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

public class FollowFragment extends BaseLazyFragment {

    @BindView(R.id.all_follow_num)
    TextView allFollowNum;
    @BindView(R.id.rv_fans)
    RecyclerView rvFans;
    @BindView(R.id.srl_fans)
    SwipeRefreshLayout srlFans;
    @BindView(R.id.avi_fans)
    AVLoadingIndicatorView aviFans;
    Unbinder unbinder;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.follow_kongbai)
    ImageView followKongbai;
    @BindView(R.id.fans_kongbai)
    ImageView fansKongbai;
    private View v;
    private boolean isPrepared = false;
    private boolean isReqest = false;
    private FollowAdapter fa;
    private int pageCount = 1;
    private int totalCount = 1;
    private Disposable fansDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root is detached from its old parent so it can be returned again. The adapter
        // and listeners from the first initView are kept.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            ButterKnife.bind(this, v);
            // A request cancelled when the previous view was destroyed is sent again.
            if (fansDisposable != null) {
                getFans();
            }
        } else {
            v = inflater.inflate(R.layout.fragment_fans, container, false);
            // lazyLoad runs before initView, but the reply reaches onNext through the main-thread
            // scheduler, so fa exists by the time it is used.
            isPrepared = true;
            lazyLoad();
            ButterKnife.bind(this, v);
            initView();
        }
        // unbinder keeps the binding for the current view, and onDestroyView releases it.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    private void initView() {
        srlFans.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFans.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no rows, and each successful page is appended with addData.
        fa = new FollowAdapter(R.layout.item_fans, null);
        rvFans.setAdapter(fa);
        fa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        fa.disableLoadMoreIfNotFullPage(rvFans);
        // Posted so the spinner is turned on after the layout is attached. The first request's
        // onNext or onError turns it off.
        srlFans.post(new Runnable() {
            @Override
            public void run() {
                srlFans.setRefreshing(true);
            }
        });
        srlFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and installs a fresh, empty adapter, so old rows
                // are dropped rather than appended to. The new adapter has no load-more listener
                // until the next page with data arrives.
                pageCount = 1;
                fa = new FollowAdapter(R.layout.item_fans, null);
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
        aviFans.smoothToHide();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold. isPrepared is set only when the root is first inflated.
        if (!isPrepared || !isVisible) {
            return;
        }
        // isReqest is never reset here, so lazyLoad starts at most one request per fragment
        // instance. Later pages come from load-more and refresh.
        if (!isReqest) {
            isReqest = true;
            getFans();
        }

    }

    private void getFans() {

        Fans_Interface followInteface = RetrofitServiceManager.getInstance().create(Fans_Interface.class);
        // The Authorization header is "Bearer " plus the signature of the stored user_id, or of
        // the default when none is stored. The page query comes from pageCount as it is when the
        // call is made.
        followInteface.getFans(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "https://api.app.example/v1/user-fans/" + 2 + "?page=" + pageCount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        fansDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String data = new String(responseBody.bytes());
                            Log.e("33", "关注的人:" + data);
                            JSONObject json = new JSONObject(data);
                            // The code is compared as a string, so a numeric 200 and the text
                            // "200" both pass. A missing key throws a JSONException, which the
                            // catch below handles as a failed load.
                            if ("200".equals(json.get("code").toString())) {
                                FansCallBack fcb = new Gson().fromJson(data, FansCallBack.class);
                                //加载数据
                                allFollowNum.setText("全部关注(" + fcb.get_meta().getTotalCount() + ")");
                                // An empty page hides the list, shows the follow empty image and
                                // ends load-more.
                                if (fcb.getData().size() == 0) {
                                    llContainer.setVisibility(View.GONE);
                                    fansKongbai.setVisibility(View.GONE);
                                    followKongbai.setVisibility(View.VISIBLE);
                                    fa.loadMoreEnd();
                                } else {
                                    followKongbai.setVisibility(View.GONE);
                                    fansKongbai.setVisibility(View.GONE);
                                    llContainer.setVisibility(View.VISIBLE);
                                    // totalCount takes the number of pages from _meta. For
                                    // example, with pageCount 1 and 3 pages, 1 < 3 arms a load for
                                    // page 2. On page 3, 3 < 3 fails and load-more ends.
                                    totalCount = fcb.get_meta().getPageCount();
                                    fa.addData(fcb.getData());
                                    if (pageCount < totalCount) {
                                        fa.loadMoreComplete();
                                        // The next page number is captured when the listener is
                                        // registered, so a load-more request always follows the
                                        // page just received.
                                        final int nextPage = pageCount + 1;
                                        fa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getFans();
                                            }
                                        });
                                    } else {
                                        fa.loadMoreEnd();
                                    }
                                }
                            } else {
                                fa.loadMoreFail();
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            fa.loadMoreFail();
                            e.printStackTrace();
                        }
                        // The spinner is stopped whatever the outcome of parsing.
                        if (srlFans.isRefreshing()) {
                            srlFans.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the handle stops a recreated view from sending this failed
                        // request again.
                        fansDisposable = null;
                        fa.loadMoreFail();
                        if (srlFans.isRefreshing()) {
                            srlFans.setRefreshing(false);
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        fansDisposable = null;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handle is disposed but left non-null, so onCreateView can tell that a request was
        // cut off and send it again.
        if (fansDisposable != null) {
            fansDisposable.dispose();
        }
        unbinder.unbind();
    }

    @Override
    public void showToastMsg(String string) {
        // The toast uses getActivity() as its context, so it needs the fragment to be attached.
        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
    }
}

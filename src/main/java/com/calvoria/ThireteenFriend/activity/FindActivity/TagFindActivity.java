/*
 * Shows the threads filed under one tag. The tag comes in the launching Intent's "tag" extra and
 * serves as both the toolbar title and the query. initView wires the list, pull-to-refresh and the
 * back button, and initData starts the first fetch. getFindThread requests the page held in
 * pageCount and appends the returned items to the adapter. The adapter's load-more listener
 * advances pageCount and calls getFindThread again, while a pull-to-refresh resets pageCount to 1
 * and swaps in an empty adapter. Response callbacks are observed on the main thread, so the paging
 * fields and views are updated there.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.calvoria.ThireteenFriend.adapter.FindThreadAdapter;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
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

//话题详情页面
public class TagFindActivity extends BaseAppActivity {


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
    @BindView(R.id.top_title)
    RelativeLayout topTitle;
    /**
     * Page number the next getFindThread call asks for; starts at 1 and is set back to 1 by a
     * refresh.
     */
    private int pageCount = 1;
    /**
     * Page count reported by the meta block of the last response that had items; compared with
     * pageCount to decide whether another page exists.
     */
    private int totalCount = 1;
    /**
     * Current list adapter. A refresh replaces it, and the response callbacks read this field, so
     * they act on whichever adapter is current when the response arrives.
     */
    private FindThreadAdapter fta;

    @Override
    public void setRes() {
        res = R.layout.activity_tagfind;
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        // The same "tag" extra is sent again as the query in getFindThread.
        toolbarTitle.setText(getIntent().getStringExtra("tag"));
        //刷新页面
        tagRefresh.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color);
        //列表框架
        tagContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //适配器
        fta = new FindThreadAdapter(this, null);
        tagContainer.setAdapter(fta);
        //打开加载动画
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the load-more footer from firing on its own when the first page does not fill the
        // screen.
        fta.disableLoadMoreIfNotFullPage(tagContainer);
        // Posting defers setRefreshing to the view's message queue, so the spinner is turned on
        // once the layout is attached rather than during view setup.
        tagRefresh.post(new Runnable() {
            @Override
            public void run() {
                tagRefresh.setRefreshing(true);
            }
        });
        //请求数据
        tagRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over at page 1 with a fresh empty adapter, so addData in the response
                // does not append page 1 to the items already shown.
                pageCount = 1;
                fta = new FindThreadAdapter(TagFindActivity.this, null);
                tagContainer.setAdapter(fta);
                tagRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        tagRefresh.setRefreshing(true);
                    }
                });
                // The spinner turned on just above is turned off at the end of onNext or onError.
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

    @Override
    public void initData() {
        getFindThread();
    }


    /**
     * Requests one page and feeds it to the adapter. The Authorization value is "Bearer " plus a
     * signature of the stored user id, which defaults to an empty string. The tag is the query, an
     * empty string is passed as the fourth argument, and pageCount selects the page. The request
     * runs on the IO scheduler, and its results are observed on the main thread because they touch
     * views.
     */
    private void getFindThread() {
        // Shown for every request, load-more pages included; hidden first thing in onNext and
        // onError.
        avi_tagfind.smoothToShow();
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindTag(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        getIntent().getStringExtra("tag"), "", pageCount)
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
                                if (findThread.getData().size() == 0) {
                                    //如果本页数据数量为0 加载结束
                                    fta.loadMoreEnd();
                                } else {
                                    //如果有数据就显示
                                    totalCount = findThread.get_meta().getPageCount();
                                    // Appends to whatever the adapter already holds; only a
                                    // refresh, by replacing the adapter, starts the list empty.
                                    fta.addData(findThread.getData());
                                    //在根据当前页和 最大页数对比
                                    if (pageCount < totalCount) {
                                        // Example: meta reports 3 pages. Page 1 gives 1 < 3, so
                                        // the footer is reset and a listener for page 2 is set.
                                        // Page 2 sets one for page 3. Page 3 gives 3 < 3 false and
                                        // goes to loadMoreEnd.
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
                                // A non-200 code marks the page failed, so the footer offers a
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
                        // Runs after every branch above, so both the first load and a refresh end
                        // with the spinner off, whatever the response held.
                        if (tagRefresh.isRefreshing()) {
                            tagRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reported by the stream land here. The items already shown stay,
                        // and the footer shows a failed state that can be retried.
                        avi_tagfind.smoothToHide();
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


}

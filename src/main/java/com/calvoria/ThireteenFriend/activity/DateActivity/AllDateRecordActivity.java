/*
 * Shows the signed-in user's date records as a paged list with pull-to-refresh and load-more.
 * initView wires up the list, adapter and listeners, and initData fetches page one. getDateRecord
 * requests the page held in pageCount on an IO thread and handles the reply on the main thread.
 * Each successful page is appended to the adapter, and while pages remain, a load-more listener is
 * attached that moves pageCount forward and calls getDateRecord again. A refresh swaps in a fresh
 * empty adapter and restarts from page one, and an empty first page hides the list behind a
 * placeholder image.
 */
package com.calvoria.ThireteenFriend.activity.DateActivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.AllDateRecordAdapter;
import com.calvoria.ThireteenFriend.bean.DateRecordCallBack;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.http.GetDate_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AllDateRecordActivity extends BaseAppActivity {
    /**
     * 1-based page to request next; reset to 1 on refresh and moved forward only by the load-more
     * listener.
     */
    private int pageCount = 1;
    /**
     * Page total reported by the last successful reply; compared with pageCount to decide whether
     * more pages exist.
     */
    private int totalCount = 1;

    @BindView(R.id.rl_back)
    RelativeLayout llBarBack;
    @BindView(R.id.rv_date_record)
    RecyclerView rvDateRecord;
    @BindView(R.id.srl_date_record)
    SwipeRefreshLayout srlDateRecord;
    @BindView(R.id.avi_date_record)
    AVLoadingIndicatorView aviDateRecord;
    @BindView(R.id.date_none)
    ImageView date_none;

    /**
     * Current list adapter; it is replaced rather than cleared on each refresh, so the request
     * callbacks act on whichever adapter is current when they run.
     */
    private AllDateRecordAdapter dra;

    @Override
    public void setRes() {
        res = R.layout.activity_all_date_record;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        srlDateRecord.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvDateRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dra = new AllDateRecordAdapter(R.layout.item_date_record, null);
        rvDateRecord.setAdapter(dra);
        dra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the load-more footer from firing when the first items do not fill the screen.
        dra.disableLoadMoreIfNotFullPage(rvDateRecord);
        // Posted so the spinner is switched on after the view has been laid out; the request
        // callbacks switch it off again.
        srlDateRecord.post(new Runnable() {
            @Override
            public void run() {
                srlDateRecord.setRefreshing(true);
            }
        });
        srlDateRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting over from page one with a new adapter drops every appended item and the
                // old load-more listener; a new listener is attached only once page one reports
                // further pages.
                pageCount = 1;
                dra = new AllDateRecordAdapter(R.layout.item_date_record, null);
                rvDateRecord.setAdapter(dra);
                srlDateRecord.post(new Runnable() {
                    @Override
                    public void run() {
                        srlDateRecord.setRefreshing(true);
                    }
                });
                getDateRecord();
            }
        });

        llBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        aviDateRecord.smoothToHide();  //结束加载动画
    }

    @Override
    public void initData() {
        getDateRecord();
    }


    /**
     * Fetches the page in pageCount and updates the list, the empty placeholder and the refresh
     * spinner from the reply. The authorization value is "Bearer " followed by a sign derived from
     * the stored user_id preference, and the page number is sent as a string.
     */
    private void getDateRecord() {
        //retrifbit自动创建Dao
        GetDate_Interface getDate_interface = RetrofitServiceManager.getInstance().create(GetDate_Interface.class);
        //接收者在主线程
        getDate_interface.getDateRecord(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")), pageCount + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a string so it can be parsed twice: first
                            // as a JSONObject to check the code, then by Gson into the bean.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            // Comparing through toString lets both a numeric 200 and the string
                            // "200" pass.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                DateRecordCallBack DRCB = new Gson().fromJson(result, DateRecordCallBack.class);
                                // Only an empty first page shows the placeholder; an empty later
                                // page falls to the else branch and simply appends nothing.
                                if (DRCB.getData().size() == 0 && pageCount == 1) {
                                    dra.loadMoreEnd();
                                    rvDateRecord.setVisibility(View.GONE);
                                    date_none.setVisibility(View.VISIBLE);
                                } else {
                                    date_none.setVisibility(View.GONE);
                                    rvDateRecord.setVisibility(View.VISIBLE);
                                    // Example: with a page count of 3 from _meta, page 1 gives 1 <
                                    // 3, which keeps load-more open with nextPage 2; when page 3
                                    // arrives, 3 < 3 fails and the footer is marked as ended.
                                    totalCount = DRCB.get_meta().getPageCount();
                                    dra.addData(DRCB.getData());
                                    if (pageCount < totalCount) {
                                        dra.loadMoreComplete();
                                        // Captured as a final value so the listener sets an exact
                                        // page instead of incrementing; the listener is replaced
                                        // with each page that arrives.
                                        final int nextPage = pageCount + 1;
                                        dra.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getDateRecord();
                                            }
                                        });
                                    } else {
                                        dra.loadMoreEnd();
                                    }
                                }
                            } else {
                                // A non-200 code puts the footer into its failure state and toasts
                                // the server's message field.
                                dra.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            dra.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Reached after every branch of onNext, so the pull-to-refresh spinner is
                        // stopped once any reply has been handled.
                        if (srlDateRecord.isRefreshing()) {
                            srlDateRecord.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and stream errors land here: the footer shows failure, the
                        // exception text is toasted and the spinner is stopped.
                        dra.loadMoreFail();
                        showToastMsg("error:" + e.toString());
                        if (srlDateRecord.isRefreshing()) {
                            srlDateRecord.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Shows the signed-in user's interaction notices as a paged list, with pull-to-refresh and
 * long-press deletion behind a confirm dialog. initView binds the views, builds the adapter and
 * wires the listeners, and initData requests page 1. getHudong appends each page to the current
 * adapter ha and stores the server's page total in totalCount. It also registers a load-more
 * listener that moves pageCount forward. Refresh resets pageCount and swaps in a new adapter, and
 * postDelHudong deletes one notice by id. Both requests run on an IO thread and deliver results on
 * the main thread, where they touch the views and fields.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.calvoria.ThireteenFriend.adapter.HudongAdapter;
import com.calvoria.ThireteenFriend.bean.ThreadNotice;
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

/**
 * 互动通知
 */
public class HudongActivity extends BaseAppActivity {


    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.rv_hudong)
    RecyclerView rvHudong;
    @BindView(R.id.srl_hudong)
    SwipeRefreshLayout srlHudong;
    @BindView(R.id.avi_hudong)
    AVLoadingIndicatorView aviHudong;
    /**
     * The 1-based page that getHudong asks for. Refresh resets it to 1, and only the load-more
     * listener moves it forward.
     */
    private int pageCount = 1;
    /**
     * Total page count from the last successful response's _meta. It is compared with pageCount to
     * decide whether another page exists.
     */
    private int totalCount = 1;
    /**
     * The adapter attached to rvHudong. It is replaced on every refresh, and the response
     * callbacks read this field when they run, so rows go into whichever adapter is current at
     * that moment.
     */
    private HudongAdapter ha;

    /**
     * Supplies the layout through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_hudong;
    }

    @Override
    public void initView() {
        // Must run before any bound view field is read, because every view access below depends on
        // it.
        ButterKnife.bind(this);
        // mImmersionBar is inherited and may be null, and status bar styling is skipped in that
        // case.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("互动");
        srlHudong.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvHudong.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows. Rows arrive only through addData in getHudong.
        ha = new HudongAdapter(R.layout.item_hudong, null);
        rvHudong.setAdapter(ha);
        ha.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the load-more footer from firing while the rows do not fill the screen.
        ha.disableLoadMoreIfNotFullPage(rvHudong);
        // Posted so the spinner turns on after layout. getHudong turns it off after any response
        // or error.
        srlHudong.post(new Runnable() {
            @Override
            public void run() {
                srlHudong.setRefreshing(true);
            }
        });
        srlHudong.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over on a fresh empty adapter so the old rows are dropped. The
                // long-press handler lives on the old adapter, so it is copied across. The
                // load-more listener is not copied; getHudong sets it again once a page shows that
                // more pages exist.
                pageCount = 1;
                BaseQuickAdapter.OnItemLongClickListener longClickListener = ha.getOnItemLongClickListener();
                ha = new HudongAdapter(R.layout.item_hudong, null);
                ha.setOnItemLongClickListener(longClickListener);
                rvHudong.setAdapter(ha);
                srlHudong.post(new Runnable() {
                    @Override
                    public void run() {
                        srlHudong.setRefreshing(true);
                    }
                });
                // Runs against the new adapter, because the callback reads ha when the response
                // arrives.
                getHudong();
            }
        });

        ha.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Captured as final so the dialog's button handler can read the notice id later.
                // position is the row index at the moment of the long press.
                final ThreadNotice.DataBean info = (ThreadNotice.DataBean) adapter.getItem(position);
                final AlertDialog.Builder builder = new AlertDialog.Builder(HudongActivity.this);
                builder.setTitle("提示")
                        .setMessage("是否确认删除此互动消息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int arg1) {
                                builder.create().cancel();
                                // Passes the adapter and position on, so a successful delete
                                // removes that same row.
                                postDelHudong(info.getId(), adapter, position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int arg1) {
                        builder.create().cancel();
                    }
                });
                builder.create().show();

                return false;
            }
        });


        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Hidden at start. It is shown only while a delete request is in flight.
        aviHudong.smoothToHide();
    }

    @Override
    public void initData() {
        getHudong();

    }

    /**
     * Fetches page pageCount, sending an auth header signed from the stored user_id. A code of 200
     * appends the rows, shows the empty view or updates the load-more state. Any other code, or a
     * parse failure, marks load-more as failed. The refresh spinner is cleared afterwards.
     */
    private void getHudong() {
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .getFindNotice(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(HudongActivity.this, "user_id", "")), pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            // Decodes the body with the platform default charset.
                            String result = new String(responseBody.bytes());

                            JSONObject jb = new JSONObject(result);
                            Gson gson = new Gson();

                            // The code is compared as a string, so both a numeric 200 and "200"
                            // match.
                            if ("200".equals(jb.get("code").toString())) {
                                ThreadNotice threadNotice = gson.fromJson(result, ThreadNotice.class);
                                totalCount = threadNotice.get_meta().getPageCount();
                                // The empty layout is used only when the first page is empty. An
                                // empty later page goes to the else branch, which appends nothing
                                // and then runs the page check.
                                if (threadNotice.getData().size() == 0 && pageCount == 1) {
                                    View view = View.inflate(HudongActivity.this, R.layout.item_empty_hudong, null);
                                    ha.setEmptyView(view);
                                } else {
                                    ha.addData(threadNotice.getData());
                                    // Example with 3 pages: after page 1, 1 < 3 so the listener
                                    // targets page 2; after page 2 it targets page 3; after page
                                    // 3, 3 >= 3 calls loadMoreEnd and no listener is set.
                                    if (pageCount >= totalCount) {
                                        ha.loadMoreEnd();
                                    } else {
                                        ha.loadMoreComplete();
                                        // The listener is set again after every page that is not
                                        // the last. It moves pageCount to the next page before
                                        // fetching, and a retry after a failure asks for that page again.
                                        final int nextPage = pageCount + 1;
                                        ha.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getHudong();
                                            }
                                        });
                                    }
                                }
                            } else {
                                // The server rejected the request. The footer is marked failed and
                                // the server's message is shown.
                                ha.loadMoreFail();
                                String msg = jb.get("message").toString();
                                showToastMsg(msg);
                            }

                        } catch (JSONException | IOException e) {
                            ha.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so the spinner stops on success, on a rejected
                        // request and on a parse failure alike.
                        if (srlHudong.isRefreshing()) {
                            srlHudong.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and transport failures arrive here instead of onNext. The same
                        // cleanup runs here, and the error text is shown.
                        ha.loadMoreFail();
                        if (srlHudong.isRefreshing()) {
                            srlHudong.setRefreshing(false);
                        }
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Deletes the notice whose id is info. The loading indicator is shown while the request runs
     * and hidden on any reply or error. The row at posi is removed from adapter only when the
     * reply code is 200; otherwise the server message is shown.
     */
    private void postDelHudong(String info,final BaseQuickAdapter adapter,final int posi) {
        aviHudong.smoothToShow();
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postHudongDel(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        "https://api.friendapp.example/v1/form-thread-notice-msgs/" + info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Hidden before parsing, so the indicator also clears when parsing fails.
                        aviHudong.smoothToHide();

                        try {

                            String result = new String(responseBody.bytes());
                            JSONObject jb = new JSONObject(result);

                            //判断code
                            if ("200".equals(jb.get("code").toString())) {
                                // posi is the index captured at long-press time, so the list has
                                // to be unchanged between the long press and the reply.
                                adapter.remove(posi);
                                showToastMsg("删除互动消息成功!");
                            } else {
                                String msg = jb.get("message").toString();
                                showToastMsg(msg);
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        aviHudong.smoothToHide();
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

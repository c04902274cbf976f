/*
 * Shows the signed-in user's own city-match posts in a paged, pull-to-refresh list, opens a post's
 * detail screen on tap and withdraws a post after a long-press confirmation. initData loads the
 * first page by appending, while a swipe refresh or a refreshDate event resets pageCount to 1 and
 * replaces the list. Each successful page response compares pageCount with the server's page count
 * and, if more remain, installs a load-more listener that advances the page and fetches again.
 * deleteDate sends a delete request and removes the row only when the server answers with code
 * 200.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.CityMatchAdapterAdd;
import com.calvoria.ThireteenFriend.bean.CityMatchData;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.refreshDate;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineDateActivity extends BaseAppActivity {


    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.rv_minedate)
    RecyclerView rvMinedate;
    @BindView(R.id.srl_minedate)
    SwipeRefreshLayout srlMinedate;
    /**
     * 1-based page requested by getCityMatch; reset to 1 before every refresh and advanced only
     * inside the load-more listener.
     */
    private int pageCount = 1;
    /**
     * Starts with no data; rows arrive through setNewData or addData in getCityMatch.
     */
    private CityMatchAdapterAdd cma;
    /**
     * Page count taken from the response's _meta, overwritten by each non-empty page and compared
     * with pageCount to decide whether more pages exist.
     */
    private int totalCount = 1;

    @Override
    public void setRes() {
        res = R.layout.activity_mine_date;
    }

    @Override
    public void initView() {
        // Must run before any bound view field below is touched, or they are still null.
        ButterKnife.bind(this);
        // The check avoids registering twice if initView runs again, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)    //状态栏颜色，不写默认透明色
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("我的发布");

        srlMinedate.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvMinedate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cma = new CityMatchAdapterAdd(R.layout.item_city_match,null);
        rvMinedate.setAdapter(cma);

        cma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing when the first page does not fill the screen.
        cma.disableLoadMoreIfNotFullPage(rvMinedate);
        // Load-more is requested once the list scrolls to within 5 items of its end.
        cma.setPreLoadNumber(5);
        srlMinedate.setEnabled(true);
        srlMinedate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the response replaces the list instead of appending to it.
                pageCount = 1;
                getCityMatch(true);
            }
        });

        cma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's post id and owner id are what the detail screen receives.
                CityMatchData.DataBean recData = (CityMatchData.DataBean) adapter.getItem(position);
                startActivity(new Intent(MineDateActivity.this, CityMatchDetailActivity.class)
                        .putExtra("dateId", recData.getId())
                        .putExtra("targetUserId", recData.getUser_id()));
            }
        });
        cma.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The row is read now so the confirm button uses this post's id even after the
                // dialog opens.
                final CityMatchData.DataBean item = (CityMatchData.DataBean) adapter.getItem(position);

                final AlertDialog.Builder builder = new AlertDialog.Builder(MineDateActivity.this);
                builder.setTitle("提示").setMessage("是否确定下架，下架后不可撤销")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                builder.create().cancel();
                                // Passes adapter and position so a successful withdrawal removes
                                // the row without reloading the list.
                                deleteDate(adapter, position, item.getId());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                builder.create().cancel();
                            }
                        });
                builder.create().show();
                // Reports the long press as handled.
                return true;
            }
        });

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Delivered on the main thread; reloads from page 1 and replaces the current rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshDate cm) {
        pageCount = 1;
        getCityMatch(true);
    }

    @Override
    public void initData() {
        // First load appends page 1 to the empty adapter rather than replacing.
        getCityMatch(false);
    }

    /**
     * Fetches page pageCount and either replaces the rows (isRefresh true) or appends them; on
     * return it also settles the load-more state and stops the refresh spinner.
     */
    private void getCityMatch(final boolean isRefresh) {
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .getMineDate(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        1,
                        pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String jsonStr = new String(value.bytes());
                            Log.e("33", "d:" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // The code is compared as text, so a numeric 200 and the string "200"
                            // both count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                CityMatchData rd = new Gson().fromJson(jsonStr, CityMatchData.class);
                                if (rd.getData() != null) {
                                    // An empty or missing data list shows the empty layout and
                                    // ends load-more without touching totalCount.
                                    if (rd.getData().size() == 0) {
                                            View empty = View.inflate(MineDateActivity.this, R.layout.empty_date, null);
                                            cma.setEmptyView(empty);
                                        cma.loadMoreEnd();
                                    } else {
                                        totalCount = rd.get_meta().getPageCount();
                                        if (isRefresh) {
                                            cma.setNewData(rd.getData());
                                        } else {
                                            cma.addData(rd.getData());
                                        }
                                        // Example: with totalCount 3, page 1 installs a listener
                                        // for page 2, page 2 one for page 3, and on page 3 the
                                        // test 3 < 3 fails, so load-more ends.
                                        if (pageCount < totalCount) {
                                            cma.loadMoreComplete();
                                            // Captured as a final copy because the anonymous
                                            // listener needs it; the listener is replaced on each
                                            // page.
                                            final int nextPage = pageCount + 1;
                                            cma.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                @Override
                                                public void onLoadMoreRequested() {
                                                    pageCount = nextPage;
                                                    getCityMatch(false);
                                                }
                                            }, rvMinedate);
                                        } else {
                                            cma.loadMoreEnd();
                                        }
                                    }
                                } else {
                                        View empty = View.inflate(MineDateActivity.this, R.layout.empty_date, null);
                                        cma.setEmptyView(empty);
                                    cma.loadMoreEnd();
                                }
                            } else {
                                // A non-200 answer marks load-more as failed so the user can
                                // retry, and shows the server's message.
                                cma.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable body or malformed JSON is treated as a failed load; rows
                            // already shown stay.
                            cma.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Stops the spinner whatever the outcome; the null check covers a view
                        // that is no longer bound.
                        if (srlMinedate != null && srlMinedate.isRefreshing()) {
                            srlMinedate.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failure: same retry state and spinner reset as a bad
                        // response, plus the error text.
                        cma.loadMoreFail();
                        if (srlMinedate != null && srlMinedate.isRefreshing()) {
                            srlMinedate.setRefreshing(false);
                        }
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks the server to withdraw post dateId and, on code 200, removes row posi from the adapter.
     */
    private void deleteDate(final BaseQuickAdapter adapter, final int posi, String dateId) {
        RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .deleteDate(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        "https://api.sample-host.example/v2/city-matchings/" + dateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String jsonStr = new String(value.bytes());
                            Log.e("33", "下架约会:" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // Removes the row at the position captured when the long press
                                // happened.
                                adapter.remove(posi);
                                showToastMsg("下架成功");
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            // A parse failure is only printed; the row stays and no message is
                            // shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

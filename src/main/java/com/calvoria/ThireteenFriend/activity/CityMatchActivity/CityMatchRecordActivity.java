/*
 * Shows the signed-in user's city-match sign-up records as a paged RecyclerView list with
 * pull-to-refresh and load-more. initView binds the views, registers with EventBus and wires the
 * listeners, then initData loads page 1 and appends it to the empty adapter. A pull-to-refresh or
 * an updateCityMatchRecord event resets pageCount to 1 and reloads, replacing the list. After each
 * non-empty page the response callback reads the server's page total and either installs a
 * load-more listener that advances pageCount or ends load-more, so pageCount and totalCount are
 * shared between the callback and the listeners. Tapping a record opens a web page whose URL
 * depends on the record's sign-up type and on who owns it.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivityAdd;
import com.calvoria.ThireteenFriend.adapter.CityMatchRecordAdapter;
import com.calvoria.ThireteenFriend.bean.CityMatchRecordData;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.updateCityMatchRecord;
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

public class CityMatchRecordActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.rv_citymatch_record)
    RecyclerView rvCitymatchRecord;
    @BindView(R.id.srl_citymatch_record)
    SwipeRefreshLayout srlCitymatchRecord;
    @BindView(R.id.avi_citymatch_record)
    AVLoadingIndicatorView aviCitymatchRecord;
    /**
     * One-based number of the page to request next; set back to 1 before each refresh and advanced
     * only by the load-more listener, just before it fetches.
     */
    private int pageCount = 1;
    /**
     * Page total from the last non-empty response's _meta, compared with pageCount to decide
     * whether another page exists.
     */
    private int totalCount = 1;
    /**
     * Created in initView with no data; records reach it only through setNewData or addData in the
     * response callback.
     */
    private CityMatchRecordAdapter cmra;

    @Override
    public void setRes() {
        res = R.layout.activity_citymatch_record;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is read, since every later step uses those fields.
        ButterKnife.bind(this);
        // Checked first because EventBus rejects registering a subscriber twice; onDestroy undoes
        // this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mImmersionBar comes from the base activity and may be null; when present it gives a
        // white status bar with dark icons and offsets the toolbar for it.
        if (mImmersionBar != null) {
            mImmersionBar.
                    statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("约会");
        srlCitymatchRecord.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color);
        rvCitymatchRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A null list gives an empty adapter.
        cmra = new CityMatchRecordAdapter(R.layout.item_citymatch_record, null);
        rvCitymatchRecord.setAdapter(cmra);

        //加载动画 渐显
        cmra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        //不满一页时不触发加载更多
        cmra.disableLoadMoreIfNotFullPage(rvCitymatchRecord);

        //提前多少加载
        cmra.setPreLoadNumber(5);
        srlCitymatchRecord.setEnabled(true);
        srlCitymatchRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page number is reset before the request, so the reload fetches page 1 and
                // replaces the whole list.
                pageCount = 1;
                getCityMatchRecord(true);
            }
        });

        //item点击事件
        cmra.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityMatchRecordData.DataBean item = (CityMatchRecordData.DataBean) adapter.getItem(position);
                // Only the visible row's unread marker is hidden here.
                ImageView ivUnread = (ImageView) adapter.getViewByPosition(rvCitymatchRecord, position, R.id.date_unread);
                ivUnread.setVisibility(View.GONE);
                // Types "1" and "2" always open the sign-up view, with the stored user id and its
                // sign added to the URL.
                if (item.getSignup_type().equals("1") || item.getSignup_type().equals("2")) {
                    startActivity(new Intent(CityMatchRecordActivity.this, CommonWebActivityAdd.class)
                            .putExtra("url", "https://appweb.cityapp.example/service/sign-up-view?sign_up_id=" +
                                    item.getId() + "&user_id=" + PreferencesUtils.getString(CityMatchRecordActivity.this, "user_id", "")
                                    + "&sign=" + EnctyUtils.getSign(PreferencesUtils.getString(CityMatchRecordActivity.this, "user_id", ""))));
                } else {
                    // For other types only the record's owner gets the sign-up view; anyone else
                    // gets the user-info page with just the record id. With no stored id, the
                    // default "0" is compared, so for example a record owned by "57" opens
                    // user-info.
                    if (PreferencesUtils.getString(CityMatchRecordActivity.this, "user_id", "0").equals(item.getUser_id())) {
                        startActivity(new Intent(CityMatchRecordActivity.this, CommonWebActivityAdd.class)
                                .putExtra("url", "https://appweb.cityapp.example/service/sign-up-view?sign_up_id=" +
                                        item.getId() + "&user_id=" + PreferencesUtils.getString(CityMatchRecordActivity.this, "user_id", "")
                                        + "&sign=" + EnctyUtils.getSign(PreferencesUtils.getString(CityMatchRecordActivity.this, "user_id", ""))));
                    } else {
                        startActivity(new Intent(CityMatchRecordActivity.this, CommonWebActivityAdd.class)
                                .putExtra("url", "https://appweb.cityapp.example/service/city-matching-sign-up-user-info?id=" + item.getId()));
                    }
                }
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
     * Delivered on the main thread, so it can reset paging and touch the adapter directly, as a
     * pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateCityMatchRecord update) {
        pageCount = 1;
        getCityMatchRecord(true);
    }

    @Override
    public void initData() {
        // First load: pageCount is still 1 and the adapter is empty, so appending fills it.
        getCityMatchRecord(false);
    }

    /**
     * Fetches page pageCount; isRefresh chooses between replacing the list and appending to it.
     * The request runs on the IO scheduler and the result comes back on the main thread.
     */
    private void getCityMatchRecord(boolean isRefresh) {
        RetrofitServiceManager
                .getInstance().create(CityMatch_Interface.class)
                .getCityMatchRecord(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),
                        pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Runs on every response, whatever its code, so the loading indicator
                        // never stays up.
                        aviCitymatchRecord.smoothToHide();
                        try {
                            // bytes() reads the whole body once; the same string is then parsed
                            // both as a JSONObject and by Gson.
                            String s = new String(responseBody.bytes());
                            Log.e("33", "d:" + s);
                            JSONObject j_object = new JSONObject(s);
                            // The code is compared as a string, so a numeric 200 and a string
                            // "200" both count as success.
                            if ("200".equals(j_object.get("code").toString())) {
                                CityMatchRecordData cityMatchRecordData = new Gson().fromJson(s, CityMatchRecordData.class);
                                // A page with no records leaves the list, totalCount and the
                                // load-more state as they were.
                                if (cityMatchRecordData.getData() != null &&
                                        cityMatchRecordData.getData().size() != 0) {
                                    totalCount = cityMatchRecordData.get_meta().getPageCount();
                                    if (isRefresh) {
                                        cmra.setNewData(cityMatchRecordData.getData());
                                    } else {
                                        cmra.addData(cityMatchRecordData.getData());
                                    }

                                    // Example: after page 1 with a total of 3, pageCount is 1 and
                                    // the listener is set to load page 2. After page 3, 3 < 3 is
                                    // false, so loadMoreEnd stops further requests.
                                    if (pageCount < totalCount) {
                                        cmra.loadMoreComplete();
                                        // Captured as a final value so the listener sets pageCount
                                        // to the page after the one just shown; each new listener
                                        // replaces the previous one.
                                        final int nextPage = pageCount + 1;
                                        cmra.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getCityMatchRecord(false);
                                            }
                                        }, rvCitymatchRecord);
                                    } else {
                                        cmra.loadMoreEnd();
                                    }
                                }
                            } else {
                                // A non-200 code marks load-more as failed and shows the server's
                                // message field.
                                cmra.loadMoreFail();
                                showToastMsg(j_object.get("message").toString());
                            }
                        } catch (JSONException e) {
                            // A body that can't be read or parsed also marks load-more as failed,
                            // so the footer doesn't stay loading.
                            cmra.loadMoreFail();
                            e.printStackTrace();
                        } catch (IOException e) {
                            cmra.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Stops the refresh spinner on every onNext path; the null check covers
                        // the field being cleared by unbinding.
                        if (srlCitymatchRecord != null && srlCitymatchRecord.isRefreshing()) {
                            srlCitymatchRecord.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors get the same cleanup as a failed response, plus a toast
                        // with the exception text.
                        aviCitymatchRecord.smoothToHide();
                        cmra.loadMoreFail();
                        if (srlCitymatchRecord != null && srlCitymatchRecord.isRefreshing()) {
                            srlCitymatchRecord.setRefreshing(false);
                        }
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initView, so events stop reaching a
        // destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}

/*
 * Lists topic tags in pages. When the screen is opened with a "showType" extra, the user can pick
 * a tag whose thread type matches it. The picked tag is posted as a PostFindTagEvent on EventBus
 * and the screen closes. initData loads the first page through getAllTopic, which builds the
 * tag-group URL from showType and pageCount and appends rows to the current adapter fa.
 * Pull-to-refresh resets pageCount to 1 and replaces fa. Without the extra, taps on rows do
 * nothing.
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
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.AllTopicAdapter;
import com.calvoria.ThireteenFriend.bean.ThreadTopic;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.PostFindTagEvent;
import com.calvoria.ThireteenFriend.http.Find_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择话题标签
 */
public class SelectMoreActivity extends BaseAppActivity {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.rv_fans)
    RecyclerView rvFans;
    @BindView(R.id.srl_fans)
    SwipeRefreshLayout srlFans;

    /**
     * pageCount is the 1-based page appended to the tag URL in getAllTopic.
     */
    private int pageCount = 1;
    /**
     * The adapter shown in rvFans. It is replaced on refresh, and getAllTopic's callback writes to
     * whichever adapter is current when the reply arrives.
     */
    private AllTopicAdapter fa;
    private int totalCount = 1;

    @Override
    public void setRes() {
        // Supplies the layout through the inherited res field.
        res = R.layout.activity_selectmore;
    }

    @Override
    public void initView() {
        // Must run before any bound view field is used.
        ButterKnife.bind(this);
        // mImmersionBar is inherited and may be null, and styling is skipped in that case.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("全部");
        srlFans.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvFans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows. getAllTopic fills it through addData.
        fa = new AllTopicAdapter(R.layout.item_alltopic, null);
        rvFans.setAdapter(fa);
        fa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the load-more footer from firing while the rows do not fill the screen.
        fa.disableLoadMoreIfNotFullPage(rvFans);
        // Posted so the spinner shows once the layout is attached. getAllTopic clears it after any
        // response or error.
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
                // A refresh restarts from page 1 on a new empty adapter, so earlier rows are
                // dropped. The new adapter takes over the tap handler set up below.
                BaseQuickAdapter.OnItemClickListener clickListener = fa.getOnItemClickListener();
                fa = new AllTopicAdapter(R.layout.item_alltopic, null);
                rvFans.setAdapter(fa);
                srlFans.post(new Runnable() {
                    @Override
                    public void run() {
                        srlFans.setRefreshing(true);
                    }
                });
                fa.setOnItemClickListener(clickListener);

                getAllTopic();
            }
        });

        fa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's tag must belong to the thread type the caller asked for.
                ThreadTopic.DataBean info  = (ThreadTopic.DataBean) adapter.getItem(position);
                // Without a showType extra, a tap is ignored.
                if (getIntent().getStringExtra("showType")!=null){
                    // Example: with showType "1", a row whose thread type is "1" posts its tag and
                    // closes the screen; a row with type "2" only shows the mismatch toast.
                    if (info.getThread_type().equals(getIntent().getStringExtra("showType"))){
                        PostFindTagEvent pe = new PostFindTagEvent();
                        pe.setTag(info.getTag());
                        // Every subscriber registered on the default EventBus receives the event.
                        // The screen then finishes.
                        EventBus.getDefault().post(pe);
                        finish();
                    }else {
                        showToastMsg("选择的话题标签不符合，请重新选择");
                    }
                }
            }
        });

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getAllTopic();
    }

    /**
     * Requests the current page with an auth header signed from the stored user_id. On code 200,
     * an empty page ends load-more and a non-empty page is appended. A rejected request or a parse
     * failure marks load-more as failed. The refresh spinner is cleared in every case.
     */
    private void getAllTopic() {
        Find_Interface hi = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        // showType "1" (or none) loads tag group 3, any other value loads group 4
        String url;
        if (getIntent().getStringExtra("showType")!=null){
            if (getIntent().getStringExtra("showType").equals("1")){
                url = "https://api.friendapp.example/v1/form-thread-tags/3?page="+pageCount;
            }else {
                url = "https://api.friendapp.example/v1/form-thread-tags/4?page="+pageCount;
            }
        }else {
            url = "https://api.friendapp.example/v1/form-thread-tags/3?page="+pageCount;
        }

        hi
                .getAllTopic(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", "")),url)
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
                                ThreadTopic threadTopic = gson.fromJson(result, ThreadTopic.class);
                                if (threadTopic.getData().size() == 0) {
                                    fa.loadMoreEnd();
                                } else {
                                    fa.addData(threadTopic.getData());
                                }
                            } else {
                                // The server rejected the request, and its message is shown.
                                fa.loadMoreFail();
                                String msg = jb.get("message").toString();
                                showToastMsg(msg);
                            }

                        } catch (JSONException | IOException e) {
                            fa.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so the spinner also stops when parsing fails.
                        if (srlFans.isRefreshing()) {
                            srlFans.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and transport failures arrive here and show the raw error text.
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
}

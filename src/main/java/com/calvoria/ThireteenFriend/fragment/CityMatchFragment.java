/*
 * Shows a paged, pull-to-refresh list of city dates from a REST service, lets the user sign up for
 * one, and offers a floating button that leads to publishing a date. Each request builds a
 * Retrofit observable whose bearer value is a signature of the stored user_id. It runs on the IO
 * scheduler and handles the raw body on the main thread, reading the code field before any Gson
 * mapping. Signing up is a chain: local row checks, a server eligibility call, a dialog for a
 * declaration, then the sign-up post. The publish button runs its own chain: an auth check, then a
 * profile fetch that picks the next screen. pageCount, the adapter and the dialog view fields are
 * shared by these callbacks, all on the main thread.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.KeyBoardUtil;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.CityMatchDetailActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.FabuDateActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.FemaleJustifyActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.FemalePerfectInfoActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.MatchJustifyActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.adapter.CityMatchAdapter;
import com.calvoria.ThireteenFriend.bean.CallBackNew;
import com.calvoria.ThireteenFriend.bean.CityMatchData;
import com.calvoria.ThireteenFriend.bean.CityMatchDetail;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.event.DateRefreshEvent;
import com.calvoria.ThireteenFriend.event.UpdateUserInfo;
import com.calvoria.ThireteenFriend.event.refreshDate;
import com.calvoria.ThireteenFriend.http.CityMatch_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.listener.FabScrollListenner;
import com.calvoria.ThireteenFriend.listener.HideScrollListenner;

import io.reactivex.Observable;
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

/**
 * Keeps its inflated view across view recreation. It passes itself to FabScrollListenner as the
 * HideScrollListenner whose onHide and onShow move the publish button.
 */
public class CityMatchFragment extends BaseLazyFragment implements HideScrollListenner {
    /**
     * Set once the view is inflated and bound. lazyLoad does nothing before then, because it
     * touches srlCitymatch.
     */
    private boolean isPrepared = false;
    /**
     * Guards the first page load so lazyLoad requests it at most once for this fragment instance.
     * Later loads come from refresh, events or load-more.
     */
    private boolean isReqest = false;
    Unbinder unbinder;

    @BindView(R.id.rv_citymatch)
    RecyclerView rvCitymatch;
    @BindView(R.id.srl_citymatch)
    SwipeRefreshLayout srlCitymatch;

    //登录的时候没有返回rootview,但是fragment已经创建，所以每次只要刷新数据就ok,view不用销毁
    private View rootView;
    /**
     * Replaced wholesale on DateRefreshEvent, so listeners set on an old instance do not carry
     * over to the new one.
     */
    private CityMatchAdapter cma;
    /**
     * Page number sent with the next list request. It starts at 1 and is set back to 1 for every
     * full reload; it only moves forward inside the load-more listener.
     */
    private int pageCount = 1;
    /**
     * Total page count taken from the response's _meta and compared with pageCount to decide
     * whether more pages exist.
     */
    private int totalCount = 1;
    @BindView(R.id.fabu_date)
    ImageView fabu_date;
    /**
     * Views of the join dialog most recently shown. Each showJoinDialog call reassigns them, and
     * EdtListener reads them.
     */
    private TextView join_citymatch_btn, has_txtnum;
    private EditText join_citymatch_des;
    @BindView(R.id.avi_fabu_date)
    AVLoadingIndicatorView avi_fabu_date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * On first creation this inflates, binds, wires and loads. On later calls it reuses rootView,
     * so list data and scroll position survive; it only detaches the view from its old parent and
     * rebinds it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A View can have only one parent, so the cached root must be removed from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            // EventBus throws if the same subscriber is registered twice, hence the check on both
            // paths.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_citymatch, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Must be set before lazyLoad runs, or its guard returns early and the first page is
            // not loaded from here.
            isPrepared = true;
            initView();
            lazyLoad();

        }

        return rootView;
    }

    /**
     * Restores the publish button when the fragment becomes visible, since onHide may have left it
     * scaled out and unclickable. The null check covers calls made before binding.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (fabu_date != null) {
            //还原fab
            fabu_date.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.f)).scaleXBy(0).scaleYBy(0).scaleX(1.f).scaleY(1.0f);
            fabu_date.setClickable(true);
        }
    }

    /**
     * Same restore as onVisible, covering returns from other activities such as the detail or
     * publish screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fabu_date != null) {
            //还原fab
            fabu_date.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.f)).scaleXBy(0).scaleYBy(0).scaleX(1.f).scaleY(1.0f);
            fabu_date.setClickable(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateUserInfo info) {

    }

    /**
     * Reloads page 1 into the existing adapter. isRefresh true makes the result replace the list
     * rather than append to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshDate date) {
        pageCount = 1;
        getCityMatch(true);
    }

    /**
     * Rebuilds the adapter from scratch and reloads page 1. The click handlers below mirror those
     * in initView, so a change to one set must also be made to the other. The load-more listener
     * is attached later by getCityMatch once a page arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DateRefreshEvent event) {
        pageCount = 1;
        cma = new CityMatchAdapter(R.layout.item_city_match, null);
        rvCitymatch.setAdapter(cma);
        cma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityMatchData.DataBean bean = (CityMatchData.DataBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(), CityMatchDetailActivity.class).putExtra("dateId", bean.getId()).putExtra("targetUserId", bean.getUser_id()));
            }
        });
        cma.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CityMatchData.DataBean bean = (CityMatchData.DataBean) adapter.getItem(position);
                TextView textView = (TextView) adapter.getViewByPosition(rvCitymatch, position, R.id.citymatch_jointit);
                if (bean.getIs_expire().equals("1")) {
                    //没过期
                    if (bean.getIs_signup().equals("0")) {
                        //没报名
                        if (Integer.parseInt(bean.getSignup_count()) < Integer.parseInt(bean.getLimit_signup_count())) {
                            //没报名，报名人数没有满
                            postJustiftyCityMatch(textView, bean.getId());
                        } else {
                            showToastMsg("该约会报名人数已满,请尝试其他约会");
                        }
                    } else {
                        showToastMsg("您已经报名过该约会了,请尝试其他约会");
                    }
                } else {
                    showToastMsg("该约会已过期");
                }

            }
        });
        // Posted to the view's message queue, so the spinner is switched on after pending layout
        // work has run.
        srlCitymatch.post(new Runnable() {
            @Override
            public void run() {
                srlCitymatch.setRefreshing(true);
            }
        });
        getCityMatch(true);
    }

    /**
     * Wires the list, its two click handlers, pull-to-refresh and the publish button once per
     * inflated view. ButterKnife must have bound the views first.
     */
    private void initView() {
        srlCitymatch.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvCitymatch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        cma = new CityMatchAdapter(R.layout.item_city_match, null);
        rvCitymatch.setAdapter(cma);
        cma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more is kept from firing when the first page does not fill the screen, and it
        // triggers five items before the end of the list.
        cma.disableLoadMoreIfNotFullPage(rvCitymatch);
        cma.setPreLoadNumber(5);
        cma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the date id and the owner's user id as extras.
                CityMatchData.DataBean bean = (CityMatchData.DataBean) adapter.getItem(position);
                startActivity(new Intent(getActivity(), CityMatchDetailActivity.class).putExtra("dateId", bean.getId()).putExtra("targetUserId", bean.getUser_id()));
            }
        });
        cma.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Handles taps on child views registered in the adapter. The join label is looked
                // up so that a successful sign-up can restyle it in place.
                CityMatchData.DataBean bean = (CityMatchData.DataBean) adapter.getItem(position);
                TextView textView = (TextView) adapter.getViewByPosition(rvCitymatch, position, R.id.citymatch_jointit);
                // Three local checks run before any network call: is_expire must be "1", is_signup
                // must be "0", and signup_count must be below limit_signup_count. For example, 4
                // of 5 passes, while 5 of 5 shows the full message. Both counts must be numeric
                // strings, or parseInt throws.
                if (bean.getIs_expire().equals("1")) {
                    //没过期
                    if (bean.getIs_signup().equals("0")) {
                        //没报名
                        if (Integer.parseInt(bean.getSignup_count()) < Integer.parseInt(bean.getLimit_signup_count())) {
                            //没报名，报名人数没有满
                            postJustiftyCityMatch(textView, bean.getId());
                        } else {
                            showToastMsg("该约会报名人数已满,请尝试其他约会");
                        }
                    } else {
                        showToastMsg("您已经报名过该约会了,请尝试其他约会");
                    }
                } else {
                    showToastMsg("该约会已过期");
                }

            }
        });
        // Pull-to-refresh restarts at page 1 and replaces the list.
        srlCitymatch.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageCount = 1;
                getCityMatch(true);
            }
        });

        // The publish button shows only when the stored user_sex is "2". With no stored value, the
        // default "1" hides it.
        if (PreferencesUtils.getString(getActivity(), "user_sex", "1").equals("2")) {
            fabu_date.setVisibility(View.VISIBLE);
        } else {
            fabu_date.setVisibility(View.GONE);
        }

        fabu_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays up across the auth check and the profile fetch. Whichever of
                // those steps ends the chain hides it.
                avi_fabu_date.smoothToShow();
                justifyFemaleAuth();
            }
        });
        rvCitymatch.addOnScrollListener(new FabScrollListenner(this));

        avi_fabu_date.smoothToHide();
    }

    /**
     * Loads the first page only when the view is ready and the base class's isVisible flag is set,
     * and only once per instance.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            srlCitymatch.setRefreshing(true);
            // isRefresh false appends the rows, which works here because the adapter starts empty
            // and pageCount is still 1.
            getCityMatch(false);
        }
    }

    /**
     * Fetches page pageCount and either replaces the rows (isRefresh) or appends them. It then
     * re-arms or ends load-more and stops the refresh spinner.
     */
    private void getCityMatch(final boolean isRefresh) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .getCityMatch(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), pageCount);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = new String(value.bytes());
                    Log.e("33", "d:" + string);
                    JSONObject object = new JSONObject(string);
                    // code is compared as text, so a numeric 200 and a string "200" both match.
                    if ("200".equals(object.get("code").toString())) {
                        CityMatchData cityData = new Gson().fromJson(string, CityMatchData.class);
                        if (cityData.getData() != null) {
                            // An empty page shows the empty layout and ends load-more without
                            // calling setNewData, so rows already in the adapter stay.
                            if (cityData.getData().size() == 0) {
                                View vs = View.inflate(getActivity(), R.layout.empty_date, null);
                                cma.setEmptyView(vs);
                                cma.loadMoreEnd();
                            } else {
                                totalCount = cityData.get_meta().getPageCount();
                                if (isRefresh == true) {
                                    cma.setNewData(cityData.getData());
                                } else {
                                    cma.addData(cityData.getData());
                                }

                                // Example: with totalCount 3, pages 1 and 2 re-arm load-more and
                                // page 3 ends it. nextPage is captured now, so pageCount only
                                // advances when load-more is actually requested.
                                if (pageCount < totalCount) {
                                    cma.loadMoreComplete();
                                    final int nextPage = pageCount + 1;
                                    cma.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            pageCount = nextPage;
                                            getCityMatch(false);
                                        }
                                    }, rvCitymatch);
                                } else {
                                    cma.loadMoreEnd();
                                }
                            }

                        } else {
                            View vs = View.inflate(getActivity(), R.layout.empty_date, null);
                            cma.setEmptyView(vs);
                            cma.loadMoreEnd();
                        }
                    } else {
                        // A non-200 code marks load-more as failed and toasts the server's
                        // message.
                        cma.loadMoreFail();
                        showToastMsg(object.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    cma.loadMoreFail();
                    e.printStackTrace();
                }
                // Runs after every parsed or failed body so the spinner never stays on. The null
                // check guards against the binding being gone.
                if (srlCitymatch != null && srlCitymatch.isRefreshing()) {
                    srlCitymatch.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                cma.loadMoreFail();
                if (srlCitymatch != null && srlCitymatch.isRefreshing()) {
                    srlCitymatch.setRefreshing(false);
                }
                showToastMsg("error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 判断自己会员等级
     */
    private void postJustiftyCityMatch(final TextView citymatch_jointit, final String dataId) {
        // Asks the server whether the user may join dateId, carrying the id in the request path.
        // The reply code picks the next step. 200 opens the join dialog with the server's tip, and
        // 202 and 203 open MatchJustifyActivity. 204 and 205 ask before opening the recharge or
        // level screens, and any other code toasts the message.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .postCityMatchJustify(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        "https://api.citymatch.example/v2/city-matching-signups/" + dataId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = new String(value.bytes());
                    Log.e("33", "d:" + string);
                    JSONObject object = new JSONObject(string);
                    String code = object.get("code").toString();
                    // Parsed for every code, but only the 200 branch reads its data tip.
                    CallBackNew callBackNew = new Gson().fromJson(string, CallBackNew.class);
                    if ("200".equals(code)) {
                        showJoinDialog(citymatch_jointit, dataId, callBackNew.getData().getTip());
                    } else if ("202".equals(code)) {
                        startActivity(new Intent(getActivity(), MatchJustifyActivity.class));
                    } else if ("203".equals(code)) {
                        startActivity(new Intent(getActivity(), MatchJustifyActivity.class));
                    } else if ("204".equals(code)) {
                        //心动币不足
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("提示").setMessage("心动币不够，是否充值").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                startActivity(new Intent(getActivity(), ChongzhiActivity.class));
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                            }
                        });
                        builder.create().show();
                    } else if ("205".equals(code)) {
                        // For 205 the title is fixed and the body is the server's message.
                        // Confirming opens LevelActivity with isGoSuper set to "1".
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("会员等级不足").setMessage(object.get("message").toString()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                                startActivity(new Intent(getActivity(), LevelActivity.class).putExtra("isGoSuper", "1"));
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.create().cancel();
                            }
                        });
                        builder.create().show();
                    } else {
                        showToastMsg(object.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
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

    /**
     * 约会报名
     */
    private void postCityMatchSignUp(final TextView citymatch_jointit, final String dataId, final String des) {
        // Posts the declaration text des for dateId. On 200 the join label passed in from the
        // tapped row switches to the signed-up background and text, without reloading the list.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .postCityMatchSignUp(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        dataId, des);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = new String(value.bytes());
                    JSONObject object = new JSONObject(string);
                    if ("200".equals(object.get("code").toString())) {
                        citymatch_jointit.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                        citymatch_jointit.setText("已报名");
                        showToastMsg("报名成功,请等待对方同意");
                    } else {
                        showToastMsg(object.get("message").toString());
                    }
                } catch (JSONException | IOException e) {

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

    /**
     * First step of the publish chain. On code 200 it moves on to getCityFemaleInfo, which hides
     * the spinner itself. Any other code hides the spinner and opens FemaleJustifyActivity.
     */
    private void justifyFemaleAuth() {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .justifyFemaleAuth(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = new String(value.bytes());
                    Log.e("33", "认证状态:" + string);
                    JSONObject object = new JSONObject(string);
                    if ("200".equals(object.get("code").toString())) {
                        //已经认证
                        getCityFemaleInfo();
                    } else {
                        avi_fabu_date.smoothToHide();
                        startActivity(new Intent(getActivity(), FemaleJustifyActivity.class));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                avi_fabu_date.smoothToHide();
                showToastMsg("error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the user's own city-match record through a fixed detail path and routes on it. The
     * spinner is hidden first, because this is the last step of the chain.
     */
    private void getCityFemaleInfo() {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(CityMatch_Interface.class)
                .getCityMatchDetail(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        "https://api.citymatch.example/v2/city-matchings/0");
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                avi_fabu_date.smoothToHide();
                try {
                    String string = new String(value.bytes());
                    Log.e("33", "获取同城匹配详情:" + string);
                    JSONObject object = new JSONObject(string);
                    if ("200".equals(object.get("code").toString())) {
                        CityMatchDetail detail = new Gson().fromJson(string, CityMatchDetail.class);
                        // Status "1" opens the publish screen with the stored location. Any other
                        // status, or no profile yet (null data), opens FemalePerfectInfoActivity.
                        if (detail.getData() != null && detail.getData().getStatus().equals("1")) {
                            // fabuId is parsed to an int, so the record id must be numeric.
                            // Province and city are passed in both their text and plain forms.
                            startActivity(new Intent(getActivity(), FabuDateActivity.class)
                                    .putExtra("fabuId", Integer.parseInt(detail.getData().getId()))
                                    .putExtra("provinceTxt", detail.getData().getProvinceTxt())
                                    .putExtra("province", detail.getData().getProvince())
                                    .putExtra("cityTxt", detail.getData().getCityTxt())
                                    .putExtra("city", detail.getData().getCity()));
                        } else {
                            startActivity(new Intent(getActivity(), FemalePerfectInfoActivity.class));
                        }
                    } else {
                        showToastMsg(object.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                avi_fabu_date.smoothToHide();
                showToastMsg("error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a custom join dialog that collects a declaration. Sending requires non-empty text; it
     * then closes the dialog, hides the keyboard and calls postCityMatchSignUp with the same label
     * and dateId.
     */
    private void showJoinDialog(final TextView citymatch_jointit, final String dateId, String tip) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Back dismisses the dialog, but taps outside it do not.
        alertDialog.setCancelable(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        //一定要先setContentView，然后定义控件引用
        window.setContentView(R.layout.dialog_citymatchjoin);
        // Width is 300dp converted to pixels, for example 900px at density 3; height wraps the
        // content.
        window.setLayout(DensityUtil.dp2px(getActivity(), 300), WindowManager.LayoutParams.WRAP_CONTENT);
        // AlertDialog windows carry FLAG_ALT_FOCUSABLE_IM by default, which stops the soft
        // keyboard from showing for an EditText. Clearing the flag lets the user type.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Stored in fields so EdtListener can reach this dialog's views.
        join_citymatch_des = (EditText) window.findViewById(R.id.join_citymatch_des);
        TextView join_citymatch_tip = (TextView) window.findViewById(R.id.join_citymatch_tip);
        join_citymatch_btn = (TextView) window.findViewById(R.id.join_citymatch_btn);
        ImageView join_citymatch_close = (ImageView) window.findViewById(R.id.join_citymatch_close);
        has_txtnum = (TextView) window.findViewById(R.id.has_txtnum);

        join_citymatch_tip.setText(tip);
        join_citymatch_des.addTextChangedListener(new EdtListener());
        join_citymatch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused; text made only of spaces is sent.
                if (join_citymatch_des.getText().toString().equals("")) {
                    showToastMsg("匹配宣言不能为空哦");
                } else {
                    alertDialog.dismiss();
                    KeyBoardUtil.hideKeyBoard(getActivity());
                    postCityMatchSignUp(citymatch_jointit, dateId, join_citymatch_des.getText().toString());
                }

            }
        });
        join_citymatch_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Updates the join dialog's counter and send button as the declaration changes, using the
     * fragment fields set by showJoinDialog.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length over 100; for example, 12 characters gives "12/100". This
            // only displays the count and does not cut the text.
            has_txtnum.setText(s.toString().length() + "/100");
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (join_citymatch_des != null) {
                // bg_join_one marks the button when text is present and bg_join_two when the box
                // is empty, matching the check the send button makes.
                if (join_citymatch_des.getText().toString().length() > 0) {
                    if (join_citymatch_btn != null) {
                        join_citymatch_btn.setBackground(getResources().getDrawable(R.drawable.bg_join_one));
                    }
                } else {
                    if (join_citymatch_btn != null) {
                        join_citymatch_btn.setBackground(getResources().getDrawable(R.drawable.bg_join_two));
                    }
                }
            }

        }
    }

    /**
     * Moves the button down by its height plus its bottom margin so it fully clears its spot,
     * shrinks it to zero and disables clicks while it is hidden.
     */
    @Override
    public void onHide() {
        if (fabu_date != null) {
            //随着recyclview的滑动而隐藏到右下角
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) fabu_date.getLayoutParams();
            fabu_date.animate().scaleXBy(1).scaleYBy(1).scaleX(0).scaleY(0).translationY(fabu_date.getHeight() + lps.bottomMargin).setInterpolator(new AccelerateInterpolator(3.f));
            fabu_date.setClickable(false);
        }
    }

    /**
     * Returns the button to its laid-out place at full size and re-enables clicks. The
     * decelerating interpolator eases it back in.
     */
    @Override
    public void onShow() {
        if (fabu_date != null) {
            //还原fab
            fabu_date.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3.f)).scaleXBy(0).scaleYBy(0).scaleX(1.f).scaleY(1.0f);
            fabu_date.setClickable(true);
        }
    }
}

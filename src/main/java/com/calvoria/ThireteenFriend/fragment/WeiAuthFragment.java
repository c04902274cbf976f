/*
 * Shows a pull-to-refresh, paged list of date entries from the server, filtered by an area chosen
 * in a two-level picker, with an optional dismissible banner above it. On the first view creation,
 * initView wires up the list, the adapter and the refresh listener and may fetch the banner;
 * lazyLoad then starts the first list request and the city request, and the city response builds
 * the picker. Picker selection, swipe refresh and DateRefreshEvent all reset pageCount to 1, swap
 * in a fresh empty DateWomanAdapter and call getDateWoman, or getAllDateWoman when addressId is
 * "all". Each page response appends to the adapter and installs a load-more listener for the next
 * page until the server's page count is reached, and a 211 code logs the user out.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.GlideApp;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.StringUtils.StringUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LogAndRegActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonJsWebActivity;
import com.calvoria.ThireteenFriend.adapter.DateWomanAdapter;
import com.calvoria.ThireteenFriend.bean.CityCallBack;
import com.calvoria.ThireteenFriend.bean.DateListCallBack;
import com.calvoria.ThireteenFriend.bean.NearbyAdv;
import com.calvoria.ThireteenFriend.common.AppManager;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.event.DateRefreshEvent;
import com.calvoria.ThireteenFriend.event.selectArea;
import com.calvoria.ThireteenFriend.http.Adv_Interface;
import com.calvoria.ThireteenFriend.http.GetDate_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its inflated root view across view destruction and reuses it, so list contents, picker
 * data and the page position live in fields rather than in the view hierarchy.
 */
public class WeiAuthFragment extends BaseLazyFragment {
    @BindView(R.id.rv_weiauth)
    RecyclerView rvWeiauth;
    @BindView(R.id.srl_weiauth)
    SwipeRefreshLayout srlWeiauth;
    @BindView(R.id.avi_weiAuth)
    AVLoadingIndicatorView aviWeiAuth;
    @BindView(R.id.date_kongbai)
    ImageView date_kongbai;
    @BindView(R.id.rl_adv_container)
    RelativeLayout rlAdvContainer;
    @BindView(R.id.activity_close)
    RelativeLayout activityClose;
    @BindView(R.id.activity_thumb)
    ImageView activityThumb;

    /**
     * Root view kept after onDestroyView; onCreateView detaches and rebinds it instead of
     * inflating again, so initView and lazyLoad run only for the first inflation.
     */
    private View v;
    Unbinder unbinder;
    /**
     * Set once the view is inflated and initView has run; lazyLoad returns early until then.
     */
    private boolean isPrepared = false;
    /**
     * Guards the initial list and city requests so that lazyLoad starts them at most once per
     * fragment instance.
     */
    private boolean isReqest = false;
    /**
     * One-based page number of the list request in flight or last sent; it is reset to 1 whenever
     * the list is rebuilt and is advanced only by the load-more listener.
     */
    private int pageCount = 1;
    /**
     * Page count reported in the response meta; a page number below it means another page can be
     * loaded.
     */
    private int totalCount = 1;
    /**
     * The adapter is replaced, not cleared, on each reset, so the response callbacks always reach
     * the current instance through this field.
     */
    private DateWomanAdapter dwa;
    private String address;
    OptionsPickerView locationPicker;
    /**
     * First-level picker labels, parallel by index with location1Items_id.
     */
    private ArrayList<String> location1Items = new ArrayList<>();
    private ArrayList<String> location1Items_id = new ArrayList<>();
    /**
     * Second-level options: entry i holds the choices under first-level entry i, with their ids at
     * the same positions in location2Items_id.
     */
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> location2Items_id = new ArrayList<>();
    /**
     * Area id sent with getDateWoman; it starts empty, so the first load sends "", and the value
     * "all" routes requests to getAllDateWoman instead.
     */
    private String addressId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained view may still be attached to the container from the previous creation; a
        // View can have only one parent, so it is removed before being returned again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // onDestroyView unbinds, which clears the bound fields, so a reused view must be bound
            // again.
            unbinder = ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_weiauth, container, false);
            unbinder = ButterKnife.bind(this, v);
            // The registration check avoids a second register call, which EventBus rejects for a
            // subscriber that is already registered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Must be set before lazyLoad so that its prepared check passes on this first pass.
            isPrepared = true;
            initView();
            lazyLoad();
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(selectArea selectArea) {
        if (locationPicker != null) {
            locationPicker.show();
        } else {
            showToastMsg("城市列表初始化中，请稍后");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DateRefreshEvent refreshEvent) {
        if (rvWeiauth!=null) {
            pageCount = 1;
            dwa = new DateWomanAdapter(R.layout.item_datewoman, null, aviWeiAuth);
            rvWeiauth.setAdapter(dwa);
            srlWeiauth.setEnabled(true);
            srlWeiauth.setRefreshing(true);
            getDateWoman();
        }
    }

    private void initView() {
        // The mainactivity_closetime preference holds the day the banner was last closed,
        // formatted as yyyy-MM-dd; if it equals today's string the banner stays hidden and no
        // request is made, so a close lasts for the rest of that calendar day, and the next day's
        // string differs and the banner is fetched again.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        if (!PreferencesUtils.getString(getActivity(), "mainactivity_closetime", "").equals(sdf.format(date))) {
            getNearByAdv();
        } else {
            rlAdvContainer.setVisibility(View.GONE);
        }
        srlWeiauth.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvWeiauth.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with null data; rows arrive only through addData in the response handlers.
        dwa = new DateWomanAdapter(R.layout.item_datewoman, null, aviWeiAuth);
        rvWeiauth.setAdapter(dwa);
        dwa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the load-more footer from triggering when the first page does not fill the screen.
        dwa.disableLoadMoreIfNotFullPage(rvWeiauth);
        // Load more is requested once the list is scrolled to within five items of its end.
        dwa.setPreLoadNumber(5);
        srlWeiauth.setEnabled(true);
        srlWeiauth.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load more is switched off while the refresh runs, so a scroll cannot request a
                // later page into the new adapter; the response handlers turn it back on when they
                // stop the refresh indicator.
                dwa.setEnableLoadMore(false);
                pageCount = 1;
                dwa = new DateWomanAdapter(R.layout.item_datewoman, null, aviWeiAuth);
                rvWeiauth.setAdapter(dwa);
                // Refresh keeps the current area filter by choosing the same endpoint that the
                // last picker selection used.
                if (addressId.equals("all")) {
                    getAllDateWoman();
                } else {
                    getDateWoman();
                }
            }
        });
        aviWeiAuth.smoothToHide();
    }

    @Override
    protected void lazyLoad() {
        // The first request needs both a built view and the inherited isVisible flag; if either is
        // false, nothing is requested on this call.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            // The first list load goes out with the initial empty addressId.
            srlWeiauth.setRefreshing(true);
            getDateWoman();
            getCity();
        }
    }

    private void getCity() {
        // Fetches the area tree and turns it into the two-level picker data; the Authorization
        // header carries "Bearer " plus EnctyUtils.getSign of the stored user_id, as every request
        // here does.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getCity(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody regMsg) {
                        try {
                            String s = new String(regMsg.bytes());
                            JSONObject jsonObject = new JSONObject(s);
                            // The code is read as a string from the raw JSON first, so an error
                            // response is handled before Gson maps the body to CityCallBack.
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                CityCallBack cityCallBack = new Gson().fromJson(s, CityCallBack.class);
                                if (cityCallBack.getCode() == 200) {
                                    List<String> jp_citys = new ArrayList<>();
                                    List<String> jp_citys_id = new ArrayList<>();
                                    // The children of data[0] become the second-level list for
                                    // first-level index 1.
                                    for (int m = 0; m < cityCallBack.getData().get(0).getChild().size(); m++) {
                                        jp_citys_id.add(cityCallBack.getData().get(0).getChild().get(m).getAreaID());
                                        jp_citys.add(cityCallBack.getData().get(0).getChild().get(m).getArea());

                                    }
                                    List<String> gn_citys = new ArrayList<>();
                                    List<String> gn_citys_id = new ArrayList<>();
                                    // Entries 1 through 24 of data, 24 in all, become the
                                    // second-level list for first-level index 2, so the response
                                    // must hold at least 25 top-level entries.
                                    for (int j = 1; j < 25; j++) {
                                        gn_citys_id.add(cityCallBack.getData().get(j).getAreaID());

                                        gn_citys.add(cityCallBack.getData().get(j).getArea());
                                    }
                                    List<String> all = new ArrayList<>();
                                    List<String> all_id = new ArrayList<>();
                                    // Index 0 gets a single option whose id is "all", which the
                                    // picker listener maps to getAllDateWoman.
                                    all.add("全部");
                                    all_id.add("all");
                                    // The casts hold because these lists were created as ArrayList
                                    // just above.
                                    location2Items.add((ArrayList<String>) all);//全部
                                    location2Items.add((ArrayList<String>) jp_citys);
                                    location2Items.add((ArrayList<String>) gn_citys);
                                    location2Items_id.add((ArrayList<String>) all_id);
                                    location2Items_id.add((ArrayList<String>) jp_citys_id);
                                    location2Items_id.add((ArrayList<String>) gn_citys_id);
                                    // The picker is built only after the three second-level lists
                                    // are in place, so their indexes line up with the first-level
                                    // labels added there.
                                    initLocationData();
                                } else {
                                    showToastMsg(cityCallBack.getMessage());
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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

    private void initLocationData() {
        // First-level labels with ids "0", "1" and "2"; these ids are sent only when the chosen
        // second-level item is empty or "不限".
        location1Items.add("全部");
        location1Items.add("国内");
        location1Items.add("国外");
        location1Items_id.add("0");
        location1Items_id.add("1");
        location1Items_id.add("2");
        // The picker needs an Activity context; if the fragment is detached when the city response
        // arrives, no picker is built.
        if (getActivity() != null) {
            locationPicker = new OptionsPickerView<>(getActivity());
            // Linked mode: each first-level index shows the location2Items entry at the same index
            // as its second column.
            locationPicker.setPicker(location1Items, location2Items, true);
            locationPicker.setCancelable(true);
            locationPicker.setCyclic(false);
            // Preselects first-level 0 and its only option, whose id is "all".
            locationPicker.setSelectOptions(0, 0);
            locationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The selection resolves to the second-level item unless that item is empty or
                    // "不限", in which case the first-level label and id are used; for example,
                    // options1=0 and option2=0 give "全部" with addressId "all", and options1=2 and
                    // option2=3 give the fourth entry of gn_citys with its matching id from
                    // gn_citys_id.
                    if (StringUtils.isEmpty(location2Items.get(options1).get(option2)) || location2Items.get(options1).get(option2).equals("不限")) {
                        address = location1Items.get(options1);
                        addressId = location1Items_id.get(options1);
                    } else {
                        address = location2Items.get(options1).get(option2);
                        addressId = location2Items_id.get(options1).get(option2);
                    }
                    // A new area invalidates the loaded pages, so paging restarts at 1 with an
                    // empty adapter.
                    pageCount = 1;
                    dwa = new DateWomanAdapter(R.layout.item_datewoman, null, aviWeiAuth);
                    rvWeiauth.setAdapter(dwa);
                    // Posting runs setRefreshing on a later pass of the main thread's message
                    // queue rather than inside the picker callback.
                    srlWeiauth.post(new Runnable() {
                        @Override
                        public void run() {
                            srlWeiauth.setRefreshing(true);
                        }
                    });
                    if (addressId.equals("all")) {
                        getAllDateWoman();
                    } else {
                        getDateWoman();
                    }

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views while v is kept for reuse; response handlers that arrive
        // later check srlWeiauth and date_kongbai for null for this reason.
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getDateWoman() {
        // Requests one page filtered by addressId; the literal arguments "2" and "1" are sent
        // unchanged, and the page number goes out as a string.
        RetrofitServiceManager.getInstance().create(GetDate_Interface.class)
                .getDateList(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "2"
                        , "1", addressId, pageCount + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("33", "miyue Disposable" + d.isDisposed());
                    }

                    @Override
                    public void onNext(ResponseBody regMsg) {
                        Log.e("33", "miyue onNext");
                        try {
                            String s = new String(regMsg.bytes());
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                DateListCallBack dateListCallBack = new Gson().fromJson(s, DateListCallBack.class);
                                // An empty page ends loading; the date_kongbai image is shown only
                                // for page 1, so an empty later page leaves the earlier rows on
                                // screen.
                                if (dateListCallBack.getData().size() == 0) {
                                    if (date_kongbai != null && pageCount == 1) {
                                        date_kongbai.setVisibility(View.VISIBLE);
                                    }
                                    dwa.loadMoreEnd();
                                } else if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    if (date_kongbai != null) {
                                        date_kongbai.setVisibility(View.GONE);
                                    }
                                    // Example: with a meta page count of 3, page 1 installs a
                                    // listener for page 2, page 2 installs one for page 3, and
                                    // page 3 ends loading because 3 < 3 is false.
                                    totalCount = dateListCallBack.get_meta().getPageCount();
                                    dwa.addData(dateListCallBack.getData());
                                    if (pageCount < totalCount) {
                                        dwa.loadMoreComplete();
                                        // nextPage is a final copy, so the listener moves to the
                                        // page after the one just loaded no matter how pageCount
                                        // changes before it fires.
                                        final int nextPage = pageCount + 1;
                                        // Setting the listener again on each page replaces the
                                        // previous one with the new target page.
                                        dwa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getDateWoman();
                                            }
                                        }, rvWeiauth);
                                    } else {
                                        dwa.loadMoreEnd();
                                    }
                                }
                            } else if ("211".equals(code)) {
                                // Code 211 ends the session: it logs out of RongIM, clears the
                                // THIR_TEEN preferences, closes all activities and opens
                                // LogAndRegActivity.
                                RongIM.getInstance().logout();
                                // client_id is read before the clear and written back after it, so
                                // it survives the logout.
                                String clientId = PreferencesUtils.getString(getActivity(), "client_id", "");
                                SharedPreferences settings = getActivity().getSharedPreferences("THIR_TEEN", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.clear();
                                editor.apply();
                                PreferencesUtils.putString(getActivity(), "client_id", clientId);
                                AppManager.getAppManager().finishAllActivity();
                                startActivity(new Intent(getActivity(), LogAndRegActivity.class));
                            } else {
                                // Any other code marks the load-more footer as failed and shows
                                // the server's message.
                                dwa.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            dwa.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Only a swipe or reset refresh leaves the indicator running; stopping it
                        // also turns load more back on after the refresh path disabled it, and
                        // plain load-more responses skip this step.
                        if (srlWeiauth != null && srlWeiauth.isRefreshing()) {
                            srlWeiauth.setRefreshing(false);
                            dwa.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("33", "miyue onError");
                        // Network or HTTP failures mark load more as failed and stop the refresh
                        // in the same way as onNext.
                        dwa.loadMoreFail();
                        if (srlWeiauth != null && srlWeiauth.isRefreshing()) {
                            srlWeiauth.setRefreshing(false);
                            dwa.setEnableLoadMore(true);
                        }
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("33", "miyue onComplete");
                    }
                });
    }

    private void getAllDateWoman() {
        // Same paging as getDateWoman but without an area argument; it is used when addressId is
        // "all", and its load-more listener keeps calling getAllDateWoman, so later pages stay
        // unfiltered.
        RetrofitServiceManager.getInstance().create(GetDate_Interface.class)
                .getAllDateList(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")), "2"
                        , "1", pageCount + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody regMsg) {
                        try {
                            String s = new String(regMsg.bytes());
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                DateListCallBack dateListCallBack = new Gson().fromJson(s, DateListCallBack.class);
                                if (dateListCallBack.getData().size() == 0) {
                                    if (date_kongbai != null && pageCount == 1) {
                                        date_kongbai.setVisibility(View.VISIBLE);
                                    }
                                    dwa.loadMoreEnd();
                                } else {
                                    if (date_kongbai != null) {
                                        date_kongbai.setVisibility(View.GONE);
                                    }
                                    totalCount = dateListCallBack.get_meta().getPageCount();
                                    dwa.addData(dateListCallBack.getData());
                                    if (pageCount < totalCount) {
                                        dwa.loadMoreComplete();
                                        final int nextPage = pageCount + 1;
                                        dwa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getAllDateWoman();
                                            }
                                        }, rvWeiauth);
                                    } else {
                                        dwa.loadMoreEnd();
                                    }
                                }
                            } else if ("211".equals(code)) {
                                // Same 211 logout as in getDateWoman, keeping client_id across the
                                // preferences clear.
                                RongIM.getInstance().logout();
                                String clientId = PreferencesUtils.getString(getActivity(), "client_id", "");
                                SharedPreferences settings = getActivity().getSharedPreferences("THIR_TEEN", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.clear();
                                editor.apply();
                                PreferencesUtils.putString(getActivity(), "client_id", clientId);
                                AppManager.getAppManager().finishAllActivity();
                                startActivity(new Intent(getActivity(), LogAndRegActivity.class));
                            } else {
                                dwa.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            dwa.loadMoreFail();
                            e.printStackTrace();
                        }
                        if (srlWeiauth != null && srlWeiauth.isRefreshing()) {
                            srlWeiauth.setRefreshing(false);
                            dwa.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dwa.loadMoreFail();
                        if (srlWeiauth != null && srlWeiauth.isRefreshing()) {
                            srlWeiauth.setRefreshing(false);
                            dwa.setEnableLoadMore(true);
                        }
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    private void getNearByAdv() {
        // Loads the banner; only code 200 with non-null data changes it, while other codes and
        // errors leave the container as laid out.
        RetrofitServiceManager.getInstance().create(Adv_Interface.class)
                .getNearByAdv(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody regMsg) {
                        try {
                            String s = new String(regMsg.bytes());
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.get("code").toString();
                            if ("200".equals(code)) {
                                NearbyAdv nearbyAdv = new Gson().fromJson(s, NearbyAdv.class);
                                if (nearbyAdv.getData() != null) {
                                    // The image loads with img_default as both the placeholder and
                                    // the error image.
                                    GlideApp.with(getActivity()).load(nearbyAdv.getData().getImgurl()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(activityThumb);
                                    // can_close "1" lets the close button record today's date
                                    // under mainactivity_closetime, which initView compares
                                    // against to skip the banner for the rest of that day.
                                    if (nearbyAdv.getData().getCan_close().equals("1")) {
                                        activityClose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                Date date = new Date(System.currentTimeMillis());
                                                PreferencesUtils.putString(getActivity(), "mainactivity_closetime", sdf.format(date));
                                                rlAdvContainer.setVisibility(View.GONE);
                                            }
                                        });
                                    } else {
                                        rlAdvContainer.setVisibility(View.GONE);
                                    }
                                    rlAdvContainer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The user id and its sign are appended with "&", so
                                            // redirect_url is expected to carry a query string
                                            // already.
                                            startActivity(new Intent(getActivity(), CommonJsWebActivity.class).putExtra("url", nearbyAdv.getData().getRedirect_url() + "&user_id=" + PreferencesUtils.getString(getActivity(), "user_id", "") + "&sign=" + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", ""))));
                                        }
                                    });
                                    rlAdvContainer.setVisibility(View.VISIBLE);
                                }else {
                                    // The null check covers a response that arrives after
                                    // onDestroyView has cleared the bindings.
                                    if (rlAdvContainer!=null){
                                        rlAdvContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}

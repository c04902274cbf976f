/*
 * Shows a paged date list, filtered by area, in a pull-to-refresh RecyclerView, with a two-column
 * area picker behind the search bar. onCreateView inflates the layout once, registers with
 * EventBus, sets up the list and starts both the first list request and the area request. Swipe
 * refresh, a DateRefreshEvent and a picker selection each reset pageCount to 1, put a new empty
 * adapter in dwa and call getDateWoman. getDateWoman appends each page and chains the next
 * load-more. getCity fills the second picker column from the server, and only after that builds
 * the picker and makes the search bar open it.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.StringUtils.StringUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.DateWomanAdapter;
import com.calvoria.ThireteenFriend.bean.CityCallBack;
import com.calvoria.ThireteenFriend.bean.DateListCallBack;
import com.calvoria.ThireteenFriend.common.BaseFragment;
import com.calvoria.ThireteenFriend.event.DateRefreshEvent;
import com.calvoria.ThireteenFriend.http.GetDate_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DateManFragment extends BaseFragment {

    /**
     * Cached root view, inflated once and reused when the view is recreated.
     */
    private View v;
    @BindView(R.id.rv_weiauth)
    RecyclerView rvWeiauth;
    @BindView(R.id.srl_weiauth)
    SwipeRefreshLayout srlWeiauth;
    /**
     * Next page to request, counted from 1.
     */
    private int pageCount = 1;
    private int totalCount = 1;
    /**
     * Current list adapter; getDateWoman compares against it so that responses meant for a
     * replaced adapter are ignored.
     */
    private DateWomanAdapter dwa;
    @BindView(R.id.avi_weiAuth)
    AVLoadingIndicatorView aviWeiAuth;
    private String address;
    OptionsPickerView locationPicker;
    /**
     * Top-level picker labels, index-aligned with their ids in location1Items_id; both are filled
     * in initLocationData.
     */
    private ArrayList<String> location1Items = new ArrayList<>();
    private ArrayList<String> location1Items_id = new ArrayList<>();
    /**
     * Second-level labels for each top-level entry, with ids at the same positions in
     * location2Items_id. Index 0 holds the children of the first data entry, and index 1 holds the
     * data entries from 1 onward.
     */
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> location2Items_id = new ArrayList<>();

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * Area filter sent with each list request; empty until the user picks an area.
     */
    private String addressId="";
    @BindView(R.id.date_kongbai)
    ImageView date_kongbai;
    @BindView(R.id.date_man)
    RelativeLayout dateMan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_weiauth, container, false);
            ButterKnife.bind(this, v);
            // EventBus rejects a second registration of the same subscriber, so registration is
            // checked first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            //View初始化完成
            initView();
            // The list request and the area request run in parallel, and neither waits for the
            // other.
            initData();
        }
        return v;
    }
    /**
     * Delivered on the main thread because it replaces the adapter and touches views; it does the
     * same reset as a swipe refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DateRefreshEvent event) {
        pageCount = 1;
        dwa = new DateWomanAdapter(R.layout.item_datewoman, null,aviWeiAuth);
        rvWeiauth.setAdapter(dwa);
        srlWeiauth.post(new Runnable() {
            @Override
            public void run() {
                srlWeiauth.setRefreshing(true);
            }
        });
        getDateWoman();
    }

    private void initView() {
        dateMan.setVisibility(View.VISIBLE);
        srlWeiauth.setColorSchemeResources(R.color.theme_color, R.color.theme_color);
        rvWeiauth.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dwa = new DateWomanAdapter(R.layout.item_datewoman, null,aviWeiAuth);
        rvWeiauth.setAdapter(dwa);
        dwa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing while the first page does not fill the screen.
        dwa.disableLoadMoreIfNotFullPage(rvWeiauth);
        // Posted to the UI thread's queue, so the spinner is switched on after the current setup
        // has finished.
        srlWeiauth.post(new Runnable() {
            @Override
            public void run() {
                srlWeiauth.setRefreshing(true);
            }
        });
        srlWeiauth.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with a new empty adapter, so old rows are dropped
                // before page 1 is loaded again.
                pageCount = 1;
                dwa = new DateWomanAdapter(R.layout.item_datewoman, null,aviWeiAuth);
                rvWeiauth.setAdapter(dwa);
                srlWeiauth.post(new Runnable() {
                    @Override
                    public void run() {
                        srlWeiauth.setRefreshing(true);
                    }
                });
                getDateWoman();

            }
        });
        // The same indicator is passed to each DateWomanAdapter; here it is hidden once the list
        // is set up.
        aviWeiAuth.smoothToHide();
    }

    private void getCity() {
        // Authorization is a Bearer value signed from the stored user_id; the call runs on the io
        // scheduler and results are handled on the main thread.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getCity(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String response = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            // Success needs both the raw code field and the parsed CityCallBack
                            // code to be 200.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                CityCallBack back = new Gson().fromJson(response, CityCallBack.class);
                                if (back.getCode() == 200) {
                                    List<String> id1 = new ArrayList<>();
                                    List<String> address1 = new ArrayList<>();
                                    // The first second-level list is built from the children of
                                    // data entry 0, keeping each area id and name at the same
                                    // position.
                                    for (int i = 0; i < back.getData().get(0).getChild().size(); i++) {
                                        id1.add(back.getData().get(0).getChild().get(i).getAreaID());
                                        address1.add(back.getData().get(0).getChild().get(i).getArea());
                                    }
                                    List<String> id2 = new ArrayList<>();
                                    List<String> address2 = new ArrayList<>();
                                    // Entries 1 to 24 of data become the second-level list for the
                                    // second top-level entry, or as many of them as the response
                                    // holds.
                                    for (int i = 1; i < Math.min(25, back.getData().size()); i++) {
                                        id2.add(back.getData().get(i).getAreaID());
                                        address2.add(back.getData().get(i).getArea());
                                    }
                                    //先用两组
                                    location2Items.add((ArrayList<String>) address1);
                                    location2Items.add((ArrayList<String>) address2);
                                    location2Items_id.add((ArrayList<String>) id1);
                                    location2Items_id.add((ArrayList<String>) id2);
                                    //选择城市
                                    initLocationData();
                                    rlSearch.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            locationPicker.show();
                                        }
                                    });
                                } else {
                                    showToastMsg(back.getMessage());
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
                        showToastMsg("error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initLocationData() {
        // Ids "0" and "1" take the same positions as these labels, matching index 0 and 1 of
        // location2Items.
        location1Items.add("国内");
        location1Items.add("国外");
        location1Items_id.add("0");
        location1Items_id.add("1");
        //选项选择器
        locationPicker = new OptionsPickerView(getActivity());
        // Passing true links the second column to the first column's selection.
        locationPicker.setPicker(location1Items, location2Items, true);
        //是否可取消
        boolean cancelable = true;
        locationPicker.setCancelable(cancelable);
        // 滚动是否循环
        locationPicker.setCyclic(false);
        // 初始化时显示的数据
        locationPicker.setSelectOptions(0, 0);
        locationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A second-level pick that is empty or "不限" filters by the top-level entry
                // instead. Example: options1 1 and option2 3 on a named area set addressId to
                // location2Items_id.get(1).get(3). If that label were "不限", addressId would become
                // "1".
                if (StringUtils.isEmpty(location2Items.get(options1).get(option2)) || location2Items.get(options1).get(option2).equals("不限")) {
                    address = location1Items.get(options1);
                    addressId=location1Items_id.get(options1);
                } else {
                    address = location2Items.get(options1).get(option2);
                    addressId=location2Items_id.get(options1).get(option2);
                }
                // Requests the list again with the new addressId, from page 1 in a fresh adapter.
                pageCount = 1;
                dwa = new DateWomanAdapter(R.layout.item_datewoman, null,aviWeiAuth);
                rvWeiauth.setAdapter(dwa);
                getDateWoman();
            }
        });
    }

    private void initData() {
        getDateWoman();
        getCity();
    }
    private void getDateWoman() {
        // Remembers which adapter this request is for. Refresh, DateRefreshEvent and picker
        // selection each replace dwa, and onNext drops any response that arrives after that, so
        // old pages never mix into the new list.
        final DateWomanAdapter requestAdapter = dwa;
        // Sends two fixed "1" values, then the area filter and the page number as text.
        RetrofitServiceManager.getInstance().create(GetDate_Interface.class)
                .getDateList(HeaderConfig.system,
                        "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),"1","1",addressId,""+pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // A dropped response leaves the refresh spinner to the request that
                        // replaced it.
                        if (requestAdapter != dwa) {
                            return;
                        }
                        try {
                            String response = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(response);
                            // code is compared as text, so both a numeric 200 and the string "200"
                            // count as success.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                DateListCallBack obj = new Gson().fromJson(response, DateListCallBack.class);
                                // An empty first page shows the date_kongbai placeholder instead
                                // of the list; any empty page ends load-more.
                                if (obj.getData().size()==0){
                                    if (pageCount == 1) {
                                        date_kongbai.setVisibility(View.VISIBLE);
                                    }
                                    dwa.loadMoreEnd();
                                }else {
                                    date_kongbai.setVisibility(View.GONE);
                                    // Example: with pageCount 2 and a page total of 2, the else
                                    // branch below ends load-more.
                                    totalCount = obj.get_meta().getPageCount();
                                    dwa.addData(obj.getData());
                                    if (pageCount < totalCount) {
                                        dwa.loadMoreComplete();
                                        // nextPage is fixed when the listener is built, so the
                                        // listener always moves to the page after this response.
                                        final int nextPage = pageCount + 1;
                                        dwa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                            @Override
                                            public void onLoadMoreRequested() {
                                                pageCount = nextPage;
                                                getDateWoman();

                                            }
                                        });
                                    } else {
                                        dwa.loadMoreEnd();
                                    }
                                }
                            } else {
                                // Any code other than 200 marks load-more as failed and shows the
                                // server's message.
                                dwa.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            dwa.loadMoreFail();
                            e.printStackTrace();
                        }
                        // Runs after success, server error and parse failure alike, and stops the
                        // spinner started by a refresh or an event.
                        if (srlWeiauth.isRefreshing()) {
                            srlWeiauth.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The failure is shown on whichever adapter is current when the error
                        // arrives.
                        dwa.loadMoreFail();
                        if (srlWeiauth.isRefreshing()) {
                            srlWeiauth.setRefreshing(false);
                        }
                        showToastMsg("error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Shows a paged, pull-to-refresh list from the date-list endpoint, filtered by stored sex and type
 * preferences and by an area chosen in a two-level picker. onCreateView inflates the layout once
 * and reuses it afterwards. On first creation it registers with EventBus, sets up the list and
 * spinner, then starts both the first page request and the city request. The city response fills
 * the domestic and foreign area lists that initLocationData turns into the picker, which a
 * selectAreaAdd event opens. A pull-to-refresh, a DateRefreshEvent and a picker choice all reset
 * to page one with a fresh adapter before calling getDateWoman, which appends rows and arms
 * load-more for the following page.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.calvoria.ThireteenFriend.event.selectAreaAdd;
import com.calvoria.ThireteenFriend.http.GetDate_Interface;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observable;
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

/**
 * 超级认证Fragment
 */
public class SuperAuthFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.rv_weiauth)
    RecyclerView rvWeiauth;
    @BindView(R.id.srl_weiauth)
    SwipeRefreshLayout srlWeiauth;
    @BindView(R.id.date_kongbai)
    ImageView date_kongbai;
    @BindView(R.id.avi_weiAuth)
    AVLoadingIndicatorView aviWeiAuth;


    private View v;
    private DateWomanAdapter dwa;
    /**
     * Page number sent with the next getDateWoman request; reset to 1 wherever the adapter is
     * rebuilt and advanced only by the load-more listener.
     */
    private int pageCount = 1;
    /**
     * Page count from the last non-empty response's _meta, compared with pageCount to decide
     * whether a page is appended or load-more ends.
     */
    private int totalCount = 1;
    /**
     * Null until getCity succeeds and initLocationData builds it, which is why the selectAreaAdd
     * handler checks it.
     */
    OptionsPickerView locationPicker;
    private ArrayList<String> location1Items = new ArrayList<>();//存放国内/国外分类
    private ArrayList<String> location1Items_id = new ArrayList<>();//存放国内/国外分类id
    /**
     * Index 0 holds the domestic areas and index 1 the foreign ones, matching the order of
     * location1Items.
     */
    private ArrayList<ArrayList<String>> location2Items = new ArrayList<>();//存放各分类下的地区列表
    /**
     * Parallel to location2Items: the same outer and inner indices give the area ID that is sent
     * to the server.
     */
    private ArrayList<ArrayList<String>> location2Items_id = new ArrayList<>();
    private String address;
    /**
     * Sent as the address parameter of every list request until a picker choice replaces it.
     */
    private String addressId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The kept view may still be attached to the container of an earlier view; Android allows
        // a view only one parent, so it is detached before being returned again.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // Rebinding points the @BindView fields at the kept view; no data is requested on this
            // path.
            ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_weiauth, container, false);
            ButterKnife.bind(this, v);
            // EventBus throws if the same subscriber registers twice, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // initView runs before initData so dwa exists when the first response is delivered on
            // the main thread.
            initView();
            initData();
        }
        setUserVisibleHint(true);
        return v;
    }

    /**
     * Runs on the main thread when a selectAreaAdd event is posted; until the city list has loaded
     * it only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(selectAreaAdd event) {
        if (locationPicker != null) {
            locationPicker.show();
        } else {
            showToastMsg("城市列表初始化中，请稍后");
        }
    }

    /**
     * Restarts the list from page one. getDateWoman reads sex and type from preferences on each
     * call, so values stored since the last request take effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DateRefreshEvent event) {
        pageCount=1;
        // A new adapter drops the old rows and the old load-more listener, so pages from the
        // previous query are not mixed in.
        dwa=new DateWomanAdapter(R.layout.item_datewoman,null,aviWeiAuth);
        rvWeiauth.setAdapter(dwa);
        // Posting defers setRefreshing until the view's queued layout work has run.
        srlWeiauth.post(new Runnable() {
            @Override
            public void run() {
                srlWeiauth.setRefreshing(true);
            }
        });
        getDateWoman();
    }

    /**
     * Sets up the list, its first adapter and the refresh listener; the spinner started here is
     * turned off only in getDateWoman's callbacks.
     */
    private void initView() {
        srlWeiauth.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color);
        rvWeiauth.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dwa = new DateWomanAdapter(R.layout.item_datewoman, null, aviWeiAuth);
        rvWeiauth.setAdapter(dwa);
        dwa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more from firing when the first page does not fill the screen.
        dwa.disableLoadMoreIfNotFullPage(rvWeiauth);
        srlWeiauth.post(new Runnable() {
            @Override
            public void run() {
                srlWeiauth.setRefreshing(true);
            }
        });
        srlWeiauth.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageCount = 1;
                dwa = new DateWomanAdapter(R.layout.item_datewoman, null, aviWeiAuth);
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
        // The same indicator is handed to every adapter created in this class.
        aviWeiAuth.smoothToHide();
    }

    /**
     * The two requests run independently, so the first page is fetched before any area is picked.
     */
    private void initData() {
        getDateWoman();
        getCity();
    }

    //获取城市列表
    private void getCity() {
        // Both requests here send the system header and a Bearer token that EnctyUtils.getSign
        // computes from the stored user_id.
        Observable<ResponseBody> fansCallBackObservable = RetrofitServiceManager.getInstance()
                .create(User_Interface.class)
                .getCity(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")));
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // picker is built and toasts are shown.
        fansCallBackObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            // The code is checked on the raw JSON first, so an error response
                            // still yields its message even if it does not fit the Gson bean.
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                CityCallBack jb = gson.fromJson(string, CityCallBack.class);
                                if (jb.getCode() == 200) {
                                    List<String> lt_guonei = new ArrayList<>();
                                    List<String> lt_guonei_id = new ArrayList<>();
                                    // Data entry 0 holds the domestic areas as its children, while
                                    // the foreign areas are the data entries after it.
                                    for (int i = 0; i < jb.getData().get(0).getChild().size(); i++) {
                                        lt_guonei_id.add(jb.getData().get(0).getChild().get(i).getAreaID());
                                        lt_guonei.add(jb.getData().get(0).getChild().get(i).getArea());
                                    }
                                    List<String> lt_guowai = new ArrayList<>();
                                    List<String> lt_guowai_id = new ArrayList<>();
                                    // Entries 1 through 24 form the foreign list, or as many of
                                    // them as the response holds.
                                    for (int j = 1; j < Math.min(25, jb.getData().size()); j++) {
                                        lt_guowai_id.add(jb.getData().get(j).getAreaID());
                                        lt_guowai.add(jb.getData().get(j).getArea());
                                    }
                                    // The order of these adds matters: index 0 must be domestic
                                    // and index 1 foreign to line up with the first-level options.
                                    location2Items.add((ArrayList<String>) lt_guonei);
                                    location2Items.add((ArrayList<String>) lt_guowai);
                                    location2Items_id.add((ArrayList<String>) lt_guonei_id);
                                    location2Items_id.add((ArrayList<String>) lt_guowai_id);
                                    // The picker is built only after both second-level lists and
                                    // their IDs are filled.
                                    initLocationData();
                                } else {
                                    showToastMsg(jb.getMessage());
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

    /**
     * Builds the first level with the domestic and foreign options, whose IDs are 0 and 1, and
     * links it to the second-level lists from getCity.
     */
    private void initLocationData() {
        location1Items.add("国内");
        location1Items.add("国外");
        location1Items_id.add("0");
        location1Items_id.add("1");
        locationPicker = new OptionsPickerView(getActivity());
        locationPicker.setPicker(location1Items, location2Items, true);
        locationPicker.setCancelable(true);
        //是否循环滚动
        locationPicker.setCyclic(false);
        // Opens on the first area of the domestic list.
        locationPicker.setSelectOptions(0, 0);
        //滚动选择监听
        locationPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // An empty entry or 不限 falls back to the first-level choice. For example, picking
                // 不限 under 国外 sets address to 国外 and addressId to 1, so the whole category is
                // queried.
                if (StringUtils.isEmpty(location2Items.get(options1).get(option2)) ||
                        location2Items.get(options1).get(option2).equals("不限")) {
                    address=location1Items.get(options1);
                    addressId=location1Items_id.get(options1);
                } else {
                    address=location2Items.get(options1).get(option2);
                    addressId=location2Items_id.get(options1).get(option2);
                }
                // A new selection restarts from page one with a fresh adapter, as a refresh does.
                pageCount = 1;
                dwa = new DateWomanAdapter(R.layout.item_datewoman, null, aviWeiAuth);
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 获取女生列表
     */
    private void getDateWoman() {
        // Sex and type default to 2 when nothing is stored; addressId and pageCount are read at
        // call time, so the request reflects the latest selection and page.
        Observable<ResponseBody> fansCallBackObservable = RetrofitServiceManager.getInstance()
                .create(GetDate_Interface.class)
                .getDateList(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")),
                        PreferencesUtils.getString(getActivity(), "slect_date_sex", "2"),//性别
                        PreferencesUtils.getString(getActivity(), "slect_date_type", "2"),//类型
                        addressId,//地址
                        pageCount + "");

        fansCallBackObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "ddd:" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            if ("200".equals(jsonObject.get("code").toString())) {
                                Gson gson = new Gson();
                                DateListCallBack jb = gson.fromJson(string, DateListCallBack.class);
                                // An empty first page shows the blank image; any empty page,
                                // including one requested past the last, ends load-more.
                                if (jb.getData().size() == 0) {
                                    if (pageCount == 1) {
                                        date_kongbai.setVisibility(View.VISIBLE);
                                    }
                                    dwa.loadMoreEnd();
                                } else {
                                    date_kongbai.setVisibility(View.GONE);
                                    // totalCount is refreshed from each non-empty response.
                                    totalCount = jb.get_meta().getPageCount();
                                    // A non-empty page within the reported count is appended;
                                    // otherwise load-more ends without adding rows. With 3 pages,
                                    // pages 1 to 3 are appended and a later page ends load-more.
                                    if (pageCount <= totalCount) {
                                        dwa.addData(jb.getData());
                                        dwa.loadMoreComplete();
                                    } else {
                                        dwa.loadMoreEnd();
                                    }
                                    // nextPage is fixed when the listener is made, so after a
                                    // failed load each retry asks for the same page. For example,
                                    // once page 2 shows, every trigger requests page 3 until a
                                    // page-3 response replaces the listener.
                                    final int nextPage = pageCount + 1;
                                    dwa.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            pageCount = nextPage;
                                            getDateWoman();
                                        }
                                    });
                                }
                            } else {
                                // A non-200 code marks the load-more state failed and shows the
                                // server's message.
                                dwa.loadMoreFail();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            dwa.loadMoreFail();
                            e.printStackTrace();
                        }
                        // The spinner is stopped here after every outcome of onNext, and in
                        // onError.
                        if (srlWeiauth.isRefreshing()) {
                            srlWeiauth.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dwa.loadMoreFail();
                        if (srlWeiauth.isRefreshing()) {
                            srlWeiauth.setRefreshing(false);
                        }
                        showToastMsg("error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

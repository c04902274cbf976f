/*
 * Shows a pinyin-sorted city list fetched from the server, with a letter side bar for jumping
 * through it, and fills a header with the device's current city from a one-shot AMap location fix.
 * The root view is inflated once and cached in v. The first inflation sets isPrepared, calls
 * lazyLoad, which fires getCity at most once and only when the base class reports the fragment
 * visible, and then starts location through initView. getCity's response is parsed into contacts,
 * sorted, and handed to the adapter and side bar. The location client lives until onDestroy.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.RongIm.PinyinComparatorAdd;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.ContactsAdapter;
import com.calvoria.ThireteenFriend.bean.CityCallBack;
import com.calvoria.ThireteenFriend.bean.Contact;
import com.calvoria.ThireteenFriend.common.BaseLazyFragment;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.User_Interface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InCityFragment extends BaseLazyFragment {


    @BindView(R.id.curr_city)
    TextView curr_city;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.city_slide_bar)
    WaveSideBar citySlideBar;
    /**
     * Holds the binding from the last bind in onCreateView; onDestroyView releases it while the
     * cached v stays alive.
     */
    Unbinder unbinder;
    @BindView(R.id.avi_city)
    AVLoadingIndicatorView avi_city;
    /**
     * The cached root view is reused when the view is recreated, so the list and header keep their
     * content without a second request.
     */
    private View v;
    /**
     * Set only after the first inflation; lazyLoad returns early until then, so no request starts
     * before the widgets exist.
     */
    private boolean isPrepared = false;
    /**
     * One-shot guard, set before getCity runs, so later lazyLoad calls from visibility changes do
     * not append a second copy of the cities to contacts.
     */
    private boolean isReqest = false;
    private PinyinComparatorAdd mPinyinComparator;
    /**
     * Filled once by getCity and shared by the adapter and the side bar listener, which scans it
     * by position.
     */
    private ArrayList<Contact> contacts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse path: the cached view may still be attached to the old container, so it is
        // detached before being returned again.
        if (v != null) {
            //缓存的view需要判断是否已经被加载过parent,如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_incity, container, false);
            ButterKnife.bind(this, v);
            // isPrepared must be true before lazyLoad, or lazyLoad would return without
            // requesting.
            isPrepared = true;
            lazyLoad();
            // Runs only on first inflation, so the location client is created and started once per
            // fragment instance, matching destroyLocation in onDestroy.
            initView();//监听控件用
        }
        // The binding returned here is the one stored and later unbound; it binds the same fields
        // again on both paths.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The comparator is assigned here, after lazyLoad has started the request, but onNext is
     * delivered through the main-thread scheduler, so it runs after this method has finished and
     * the sort sees a non-null comparator.
     */
    private void initView() {
        mPinyinComparator = PinyinComparatorAdd.getInstance();
        // initLocation must run first because startLocation uses locationClient.
        initLocation();
        //启动定位
        startLocation();
        //点击定位的事件
        curr_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text means no successful location callback has set the city yet; in both
                // cases the tap only shows a message and selects nothing.
                if (curr_city.getText().toString().equals("")) {
                    showToastMsg("当前正在定位中，请稍后");
                } else {
                    showToastMsg("不支持定位上传位置，请手动选择城市");
                }

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Both conditions are needed: views inflated (isPrepared) and the base class's isVisible
        // flag set.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!isReqest) {
            isReqest = true;
            getCity();
        }
    }

    private void getCity() {
        // The Authorization header is "Bearer " plus EnctyUtils.getSign of the stored user_id,
        // which falls back to "" when none is saved.
        RetrofitServiceManager.getInstance().create(User_Interface.class)
                .getCity(HeaderConfig.system, "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(getActivity(), "user_id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loader is hidden as soon as any response arrives; the null check
                        // covers a response arriving while the view fields are unbound.
                        if (avi_city != null) avi_city.smoothToHide();
                        try {
                            String requestjson = new String(responseBody.bytes());
                            JSONObject jsonobj = null;
                            try {
                                jsonobj = new JSONObject(requestjson);
                                // The raw "code" is read as a string, so a numeric 200 and a
                                // string "200" both pass; a missing key throws JSONException,
                                // which is caught below.
                                if ("200".equals(jsonobj.get("code").toString())) {

                                    // A second, typed parse of the same JSON supplies the city
                                    // tree.
                                    CityCallBack cityCallBack = new Gson().fromJson(requestjson, CityCallBack.class);
                                    if (cityCallBack.getCode() == 200) {
                                        // Only the first entry of data is used; each of its
                                        // children becomes one row, e.g. three children give three
                                        // contacts.
                                        for (int i=0;i<cityCallBack.getData().get(0).getChild().size();i++){
                                            Contact contact = new Contact();
                                            // The index letter from getLetterDa is what the side
                                            // bar's selected letter is compared against.
                                            contact.setIndex(CommonUtils.getLetterDa(cityCallBack.getData().get(0).getChild().get(i).getArea()));
                                            contact.setName(cityCallBack.getData().get(0).getChild().get(i).getArea());
                                            contact.setAreaId(cityCallBack.getData().get(0).getChild().get(i).getAreaID());
                                            // The nested child areas ride along on each contact
                                            // for the adapter.
                                            contact.setChild(cityCallBack.getData().get(0).getChild().get(i).getChild());
                                            contacts.add(contact);
                                        }
                                        // Sorting before the adapter is built fixes the row
                                        // positions that the side bar listener scans.
                                        Collections.sort(contacts, mPinyinComparator);
                                        // The cached view v keeps these widgets while the fields are unbound.
                                        RecyclerView rv = rvCity != null ? rvCity : (RecyclerView) v.findViewById(R.id.rv_city);
                                        WaveSideBar sideBar = citySlideBar != null ? citySlideBar : (WaveSideBar) v.findViewById(R.id.city_slide_bar);
                                        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        // getArguments() must be non-null here; its "isUpload"
                                        // value is passed straight to the adapter.
                                        rv.setAdapter(new ContactsAdapter(contacts, R.layout.item_city_bar,getActivity(),getArguments().getString("isUpload")));
                                        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
                                            @Override
                                            public void onSelectIndexItem(String index) {
                                                // Linear scan for the first row whose index equals
                                                // the tapped letter, which is then scrolled to the
                                                // top with no offset; e.g. indexes [A, A, B] and "B"
                                                // give position 2, and a letter with no rows does
                                                // nothing.
                                                for (int i=0;i<contacts.size();i++){
                                                    if (contacts.get(i).getIndex().equals(index)){
                                                        ((LinearLayoutManager)rvCity.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                                        break;
                                                    }
                                                }
                                            }
                                        });

                                    } else {
                                        // Raw code was "200" but the typed code was not 200; the
                                        // server's message is shown instead.
                                        showToastMsg(cityCallBack.getMessage());
                                    }
                                } else {
                                    // Any other code shows the server's "message"; a missing
                                    // "message" key lands in the JSONException handler.
                                    CommonUtils.ToastMessage(getActivity(), jsonobj.get("message").toString());
                                }
                            } catch (JSONException e) {
                                // Parse failures are only logged; the loader is already hidden and
                                // the list stays empty.
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors also hide the loader and show the throwable's
                        // text.
                        if (avi_city != null) avi_city.smoothToHide();
                        CommonUtils.ToastMessage(getActivity(), "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onDestroy() {
        // Location is released here rather than in onDestroyView because the client is created
        // once per instance, not once per view.
        super.onDestroy();
        //关闭定位
        destroyLocation();
    }



    //定位

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Callback for each fix; with once-location set it fires for the single fix requested.
        @Override
        public void onLocationChanged(AMapLocation location) {
            //处理定位回调
            if (location != null) {
                //定位成功
                if (location.getErrorCode() == 0) {
                    // Falls back to the cached v when the bound field has been cleared by unbind.
                    TextView city = curr_city != null ? curr_city : (TextView) v.findViewById(R.id.curr_city);
                    // A non-empty city here changes the header's click message from "locating" to
                    // "choose manually".
                    city.setText(location.getCity());

                } else {
                    // A non-zero error code is shown along with the SDK's error text.
                    showToastMsg("定位失败 错误码:" + location.getErrorCode() + " " + location.getErrorInfo());
                }
            } else {
                showToastMsg("定位失败，loc is null");
            }
        }
    };

    //初始化定位相关
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     *
     * @return
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a high-accuracy, single-fix request with address info enabled, which is what lets
        // the callback read getCity().
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔。默认为2秒
        mOption.setInterval(2000);

      /**
       * 可选，设置网络请求时，是否要求服务器返回地址描述。默认为true
       */
        mOption.setNeedAddress(true);
        /**
        * 可选，设置是否单次定位。默认是false
        */
        mOption.setOnceLocation(true);

        /**
        * 可选，设置是否等待wifi刷新，默认为false.
        * 如果设置为true,会自动变为单次定位，持续定位时不要使用
        */
        mOption.setOnceLocationLatest(true);

        /**
        * 可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        /**
        * 可选，设置是否使用传感器。默认是false
        */
        mOption.setSensorEnable(true);
        /**
        * 可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        */
        mOption.setWifiScan(true);

        /**
         * 可选，设置是否使用缓存定位。默认为true
         */
        mOption.setLocationCacheEnable(true);

        // The geo language is left at the SDK default.
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    //启动定位
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    //关闭定位
    private void destroyLocation() {
        // The null check makes repeated calls harmless; the fields are cleared so the released
        // client is not reused.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}

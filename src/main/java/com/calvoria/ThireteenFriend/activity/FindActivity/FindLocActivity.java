/*
 * Lets the user pick a place to attach to a post: a single location fix supplies the city and
 * coordinates, which seed a search for nearby points of interest, and the results fill a list that
 * a tap turns into an UpdateFindLocEvent. initView builds the adapter, the location client and the
 * fence client, then starts the fix; the location callback stores city and calls addNearbyFence;
 * onGeoFenceCreateFinished builds fenceList and sends a Message to handler, which hands the list
 * to the adapter and hides the spinner. city and fenceList are shared across these callbacks, and
 * onDestroy releases the location client and removes the fences.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.fence.PoiItem;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.adapter.NearByLocAdapter;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.UpdateFindLocEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindLocActivity extends BaseAppActivity implements GeoFenceListener {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.rv_nearby)
    RecyclerView rvNearby;
    @BindView(R.id.avi_find_tag)
    AVLoadingIndicatorView aviFindTag;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private NearByLocAdapter nbla;
    /**
     * Starts empty and is set only by a successful fix, so onGeoFenceCreateFinished can test for
     * "" to decide whether to add a city row.
     */
    private String city = "";

    @Override
    public void setRes() {
        res = R.layout.activity_find_loc;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("我的位置");
        rvNearby.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no rows; the "currLoc" intent extra is passed in as its third
        // argument, and rows arrive later from handler.
        nbla = new NearByLocAdapter(R.layout.item_nearby_loc, null, getIntent().getStringExtra("currLoc"));
        rvNearby.setAdapter(nbla);
        nbla.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        nbla.disableLoadMoreIfNotFullPage(rvNearby);
        /**
         * 初始化可用地点
         */
        initLocation();
        // Must follow initLocation, because startLocation dereferences locationClient and
        // re-applies locationOption.
        startLocation();
        /**
         * 初始化附近地点
         */
        fenceClient = new GeoFenceClient(getApplicationContext());
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        fenceClient.setGeoFenceListener(this);
        fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);
        /**
         * item点击事件
         */
        nbla.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UpdateFindLocEvent event = new UpdateFindLocEvent();
                // Adapter positions index straight into fenceList because the adapter was given
                // that list in the same order. Example with city "Hangzhou": a point named "Cafe"
                // at address "1 Road" gives "HangzhouCafe"; the synthetic rows have an empty
                // address, so the city row gives "Hangzhou" rather than "HangzhouHangzhou"; an
                // entry with an empty name falls back to its address.
                if (!fenceList.get(position).getPoiItem().getPoiName().equals("")) {
                    if (!fenceList.get(position).getPoiItem().getAddress().equals("")) {
                        event.setLocName(city + fenceList.get(position).getPoiItem().getPoiName());
                    } else {
                        event.setLocName(fenceList.get(position).getPoiItem().getPoiName());
                    }
                } else {
                    event.setLocName(fenceList.get(position).getPoiItem().getAddress());
                }
                // The event is posted before finish so that the screen that opened this one
                // receives the chosen label.
                EventBus.getDefault().post(event);
                finish();
            }
        });
        /**
         * 点击toolbar返回的对应事件
         */
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
        // fenceClient starts as null, so the guard keeps teardown working if initView never
        // assigned it.
        if (null != fenceClient) {
            fenceClient.removeGeoFence();
        }
    }

    /**
     * ************地理位置高德api*************
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());

        // Kept in a field because startLocation applies the same option again before starting.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result and a nonzero error code are handled the same way: a toast is shown
            // and no nearby search runs, so the list is never filled.
            if (aMapLocation != null) {
                //可在其中解析amapLocation获取相应内容。
                StringBuffer sb = new StringBuffer();
                if (aMapLocation.getErrorCode() == 0) {
                    // city is set before the search starts so that it is already known when the
                    // fence callback builds the list rows.
                    city = aMapLocation.getCity();
                    // Passed as longitude then latitude, in the order addNearbyFence expects.
                    addNearbyFence(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                } else {
                    showToastMsg("定位失败");
                }
            } else {
                showToastMsg("定位失败");
            }
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        // One-shot mode means one callback per startLocation, so the nearby search is requested
        // once.
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }


    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check plus nulling the fields make a repeated call do nothing.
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

    /**
     * ************高德地图围栏信息api*************
     */
    static final String GEOFENCE_BROADCAST_ACTION = "com.vc.app.nearby";
    private GeoFenceClient fenceClient = null;
    private int activatesAction = 1;
    /**
     * Holds the rows in display order: the "不显示位置" row, then the city row if known, then the
     * search results.
     */
    private List<GeoFence> fenceList = new ArrayList<GeoFence>();

    /**
     * 根据周边兴趣点获取当前客户端的地理围栏列表
     */
    private void addNearbyFence(double lon, double lat) {
        String keyword = "银行|住宅区|楼宇|学校|商场|服务区|娱乐场所|运动场馆|汽车维修|餐饮服务";
        String type = "银行|住宅区|楼宇|学校|商场|服务区|娱乐场所|运动场馆|汽车维修|餐饮服务";
        // DPoint takes latitude first, the reverse of this method's parameter order.
        DPoint centerPoint = new DPoint(lat, lon);
        float aroundRadius = 5000;
        int minNearbyInterval = 1000;
        String customId = "发帖选择地理位置";
        // The result comes back through onGeoFenceCreateFinished, because initView registered this
        // activity as the listener.
        fenceClient.addGeoFence(keyword, type, centerPoint, aroundRadius, minNearbyInterval, customId);
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
        Message msg = Message.obtain();
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
            // Example: city "Hangzhou" and 3 results give 5 rows: the hide-location row,
            // "Hangzhou", then the 3 results. With city "", only the hide-location row is added
            // before the results.
            GeoFence geofence = new GeoFence();
            PoiItem poiItem = new PoiItem();
            poiItem.setPoiName("不显示位置");
            poiItem.setAddress("");
            geofence.setPoiItem(poiItem);
            fenceList.add(geofence);
            if (!city.equals("")) {
                GeoFence geofence1 = new GeoFence();
                PoiItem poiItem1 = new PoiItem();
                poiItem1.setPoiName(city);
                poiItem1.setAddress("");
                geofence1.setPoiItem(poiItem1);
                fenceList.add(geofence1);
            }
            fenceList.addAll(geoFenceList);
            msg.obj = customId;
            msg.what = 0;
        } else {
            // Failure carries the API error code in arg1 so the toast can show it.
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 means the fences were created and fenceList is ready; what 1 means failure
            // with the code in arg1.
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("添加围栏成功");
                    String customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append("customId: " + customId);
                    }
                    // Appends the whole fenceList to the adapter in one call, keeping adapter
                    // positions aligned with fenceList indexes.
                    nbla.addData(fenceList);
                    aviFindTag.smoothToHide();
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    Toast.makeText(getApplicationContext(), "添加围栏失败 " + errorCode, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}

package com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity;

import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.UserLocation;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.adapter.MyFragmentPagerAdapter;
import com.calvoria.ThireteenFriend.bean.DaoSession;
import com.calvoria.ThireteenFriend.bean.FriendsCache;
import com.calvoria.ThireteenFriend.bean.MsgNum;
import com.calvoria.ThireteenFriend.bean.TabEntity;
import com.calvoria.ThireteenFriend.common.AppContext;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.AddCareNum;
import com.calvoria.ThireteenFriend.event.AddNewFan;
import com.calvoria.ThireteenFriend.event.AddNewFri;
import com.calvoria.ThireteenFriend.event.UpdateAskEvent;
import com.calvoria.ThireteenFriend.event.UpdateFriEvent;
import com.calvoria.ThireteenFriend.event.bottomSc;
import com.calvoria.ThireteenFriend.fragment.CustomConversationListFragment;
import com.calvoria.ThireteenFriend.fragment.HomeFragment;
import com.calvoria.ThireteenFriend.fragment.DateFragment;
import com.calvoria.ThireteenFriend.fragment.MineFragment;
import com.calvoria.ThireteenFriend.http.HeaderConfig;
import com.calvoria.ThireteenFriend.http.Msg_Interface;
import com.calvoria.ThireteenFriend.ui.ViewPager.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen: a pager of the app's tabs above the bottom tab bar. The extra indexType "0"
 * opens the home tab and "1" the mine tab. Each time it starts it shows the unread counts (new
 * friend requests on chat_msg_one, new fans on chat_msg_two, followed users' new posts on
 * find_unread_num) and fills the friends cache that the mention lists and friend search read.
 */
public class HomeFooterActivity extends BaseAppActivity {
    @BindView(R.id.tab_home_viewpager)
    CustomViewPager tabHomeViewpager;
    @BindView(R.id.tab_bottom)
    CommonTabLayout tabBottom;
    @BindView(R.id.chat_msg_one)
    TextView chatMsgOne;
    @BindView(R.id.chat_msg_two)
    TextView chatMsgTwo;
    @BindView(R.id.find_unread_num)
    TextView findUnreadNum;

    private final List<Pair<String, Fragment>> pages = new ArrayList<>();
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    @Override
    public void setRes() {
        res = R.layout.activity_home_footer;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        addTab("首页", R.mipmap.tab_home_yes, R.mipmap.tab_home_no, new HomeFragment());
        addTab("发现", R.mipmap.tab_find_yes, R.mipmap.tab_find_no, new com.calvoria.ThireteenFriend.fragment.FindFragment());
        addTab("约会", R.mipmap.tab_date_yes, R.mipmap.tab_date_no, new DateFragment());
        addTab("消息", R.mipmap.tab_msg_yes, R.mipmap.tab_msg_no, new CustomConversationListFragment());
        addTab("我的", R.mipmap.tab_mine_yes, R.mipmap.tab_mine_no, new MineFragment());

        tabHomeViewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages));
        tabHomeViewpager.setOffscreenPageLimit(pages.size());
        tabBottom.setTabData(tabs);
        tabBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabHomeViewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The position goes into the "system" header of the requests that follow.
        UserLocation.start(this);
        selectTab("1".equals(getIntent().getStringExtra("indexType")) ? pages.size() - 1 : 0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMsgNum();
        getCareNum();
        getFriends();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddNewFri event) {
        getMsgNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddNewFan event) {
        getMsgNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddCareNum event) {
        getCareNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFriEvent event) {
        getFriends();
    }

    /** Type 1: a friendship has begun. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAskEvent event) {
        if (event.getType() == 1) {
            getFriends();
        }
    }

    /** A post was published: the Find tab shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(bottomSc event) {
        selectTab(1);
    }

    private void addTab(String title, int selectedIcon, int unselectedIcon, Fragment fragment) {
        tabs.add(new TabEntity(title, selectedIcon, unselectedIcon));
        pages.add(new Pair<>(title, fragment));
    }

    private void selectTab(int position) {
        tabBottom.setCurrentTab(position);
        tabHomeViewpager.setCurrentItem(position, false);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private Msg_Interface msgApi() {
        return RetrofitServiceManager.getInstance().create(Msg_Interface.class);
    }

    private String authorization() {
        return "Bearer " + EnctyUtils.getSign(PreferencesUtils.getString(this, "user_id", ""));
    }

    private void getMsgNum() {
        load(msgApi().getMsgNum(HeaderConfig.system, authorization()), new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                MsgNum.DataBean counts = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), MsgNum.DataBean.class);
                showCount(chatMsgOne, counts.getNew_friend_count());
                showCount(chatMsgTwo, counts.getNew_fans_count());
            }
        });
    }

    private void getCareNum() {
        load(msgApi().getCareNum(HeaderConfig.system, authorization()), new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                showCount(findUnreadNum, jsonObject.getInt("data"));
            }
        });
    }

    /** The friends cache becomes the server's friend list; a failed load keeps it as it was. */
    private void getFriends() {
        load(msgApi().getFriends(HeaderConfig.system, authorization()), new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                JSONArray data = jsonObject.getJSONArray("data");
                DaoSession ds = ((AppContext) getApplication()).getDaoSession();
                ds.getFriendsCacheDao().deleteAll();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject friend = data.getJSONObject(i);
                    ds.getFriendsCacheDao().insertOrReplace(new FriendsCache(Long.parseLong(friend.getString("user_id")),
                            friend.getString("nickname"), friend.getString("avatar"), friend.getString("app_vip")));
                }
            }
        });
    }

    private static void showCount(TextView label, int count) {
        label.setText(String.valueOf(count));
        label.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Runs the request and hands its answer to onOk when the code is "200". */
    private void load(Observable<ResponseBody> request, final Consumer<JSONObject> onOk) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                            if ("200".equals(jsonObject.get("code").toString())) {
                                onOk.accept(jsonObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("33", "首页:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

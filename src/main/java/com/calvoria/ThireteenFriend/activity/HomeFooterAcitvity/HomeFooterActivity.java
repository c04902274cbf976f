package com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity;

import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.UserLocation;
import com.calvoria.ThireteenFriend.adapter.MyFragmentPagerAdapter;
import com.calvoria.ThireteenFriend.bean.TabEntity;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.fragment.CustomConversationListFragment;
import com.calvoria.ThireteenFriend.fragment.HomeFragment;
import com.calvoria.ThireteenFriend.fragment.DateFragment;
import com.calvoria.ThireteenFriend.fragment.MineFragment;
import com.calvoria.ThireteenFriend.ui.ViewPager.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a pager of the app's tabs above the bottom tab bar. The extra indexType "0"
 * opens the home tab and "1" the mine tab.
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
}

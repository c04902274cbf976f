/*
 * City selection screen hosting one InCityFragment in a ViewPager, with a CommonTabLayout kept in
 * step with the pager but hidden. initView binds views, registers with EventBus and sets the
 * toolbar. initData then builds the fragment with an "isUpload" argument, makes tab entries from
 * mTitles, sets the pager adapter and links tabs and pager through tl_2. The screen closes itself
 * when an UpdateMineLoc event arrives.
 */
package com.calvoria.ThireteenFriend.activity.CityMatchActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.bean.TabEntity;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.UpdateMineLoc;
import com.calvoria.ThireteenFriend.fragment.InCityFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityMtachSelectActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.tab_city)
    CommonTabLayout tabCity;
    @BindView(R.id.view_pager_city)
    ViewPager viewPagerCity;
    /**
     * mFragments and mTitles are matched by index: the adapter takes its count from mFragments but
     * titles from mTitles, so the two must stay the same length.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"国内"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void setRes() {
        res = R.layout.activity_city_select;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.
                    statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }
        toolbarTitle.setText("城市选择");
        // The tab strip is hidden, though tl_2 still gives it data and links it to the pager.
        tabCity.setVisibility(View.GONE);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on the main thread; any UpdateMineLoc post while this screen exists closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateMineLoc update) {
        finish();
    }

    @Override
    public void initData() {
        InCityFragment f = new InCityFragment();
        // Passes the caller's "isUpload" extra through unchanged, or "1" when absent. For example,
        // an intent carrying "0" gives the fragment "0", and no extra gives "1".
        if (getIntent().getStringExtra("isUpload") != null) {
            Bundle bundle = new Bundle();
            bundle.putString("isUpload", getIntent().getStringExtra("isUpload"));
            f.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("isUpload", "1");
            f.setArguments(bundle);
        }
        mFragments.add(f);
        // One tab entry per title, in order, so tab position i matches pager page i.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        // The adapter is set before tl_2 so that setCurrentItem(0) there has a page to select.
        viewPagerCity.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tl_2();
        // Adjusts the message badge margins of tab 0.
        tabCity.setMsgMargin(0, -5, 5);
    }

    /**
     * Links tabs and pager both ways: selecting a tab moves the pager, and a page change selects
     * the tab.
     */
    private void tl_2() {
        tabCity.setTabData(mTabEntities);
        tabCity.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPagerCity.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPagerCity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against the tab view being cleared while a page change is still being
                // delivered.
                if (tabCity != null) {
                    tabCity.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPagerCity.setCurrentItem(0);
    }

    /**
     * Serves the prebuilt fragments from mFragments instead of creating them in getItem.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}

/*
 * Presents InCityFragment and OutCityFragment as two pages of a ViewPager under a CommonTabLayout.
 * Each fragment receives an "isUpload" argument copied from the launching Intent, or "1" when the
 * Intent lacks it. initView binds the views, registers with EventBus and wires the back button.
 * initData builds the fragments, tab entries and pager adapter, then tl_2 links the tab bar and
 * the pager in both directions. mFragments, mTitles and mTabEntities are matched by position, so
 * page 0 is InCityFragment under the first title.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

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
import com.calvoria.ThireteenFriend.fragment.OutCityFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CitySelectActivity extends BaseAppActivity {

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


    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * getPageTitle looks titles up by page index, so this array must be at least as long as
     * mFragments.
     */
    private String[] mTitles = {"国内", "国外"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void setRes() {
        res = R.layout.activity_city_select;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Registration is guarded because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch).init();
        }
        toolbarTitle.setText("城市选择");

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Finishes this screen on UpdateMineLoc, the same event that also closes CityDetailActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateMineLoc loc) {
        finish();
    }

    @Override
    public void initData() {
        InCityFragment inCityFragment = new InCityFragment();
        // Both fragments get the same argument: the Intent's "isUpload" value when present,
        // otherwise "1". The extra is read again in each branch rather than stored.
        if (getIntent().getStringExtra("isUpload")!=null) {
            Bundle bundle = new Bundle();
            bundle.putString("isUpload", getIntent().getStringExtra("isUpload"));
            inCityFragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("isUpload", "1");
            inCityFragment.setArguments(bundle);
        }
        mFragments.add(inCityFragment);
        OutCityFragment outCityFragment = new OutCityFragment();
        if (getIntent().getStringExtra("isUpload")!=null) {
            Bundle bundle = new Bundle();
            bundle.putString("isUpload", getIntent().getStringExtra("isUpload"));
            outCityFragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("isUpload", "1");
            outCityFragment.setArguments(bundle);
        }
        mFragments.add(outCityFragment);

        //添加tab名
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        // FragmentPagerAdapter only calls getItem for pages it has not yet attached, and it gets
        // back the instances built above.
        viewPagerCity.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        tl_2();

        // Runs after tl_2, which loads the tab entries that positions 0 and 1 refer to.
        tabCity.setMsgMargin(0, -5, 5);
        tabCity.setMsgMargin(1, -5, 5);

    }

    private void tl_2() {
        tabCity.setTabData(mTabEntities);
        // Selecting a tab moves the pager; the pager listener then sets the same tab again, which
        // only repeats the current selection.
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
                // The tab view becomes null once the bindings are cleared, so a late page callback
                // skips it.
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

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragments, which holds two entries after initData.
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

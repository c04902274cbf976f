/*
 * Hosts the home screen: a CommonTabLayout above a ViewPager whose only page is a NeatByFragment
 * titled from mTitles. Choosing a tab moves the pager, and a pager page change moves the tab back,
 * so the two stay in step. Tapping the search area posts a selectNear event on the default
 * EventBus. The root view is inflated once and cached in v. initData runs only on that first
 * inflation, so the fragment and tab lists are not filled twice.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.bean.TabEntity;
import com.calvoria.ThireteenFriend.common.BaseFragment;
import com.calvoria.ThireteenFriend.event.selectNear;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页Fragment
 */

public class HomeFragment extends BaseFragment {

    /**
     * mFragments and mTitles are indexed in parallel. getCount uses the fragment list and
     * getPageTitle uses the title array, so any page added needs a title too.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"附近的人"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @BindView(R.id.tab_date)
    CommonTabLayout tabDate;
    private View v;
    @BindView(R.id.view_pager_home)
    ViewPager viewPagerHome;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    private int currIndex = 0;
    private int preOffset = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // Rebinding points the fields at the cached view, and its adapter and listeners stay
            // as they were set up.
            ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_date, container, false);
            ButterKnife.bind(this, v);

            initData();
        }
        return v;
    }

    private void initData() {
        mFragments.add(new NeatByFragment());
        // One tab entity is made for each title, so the tab count follows mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        // The pager's pages go through this fragment's child FragmentManager.
        viewPagerHome.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        tl_2();

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any subscriber registered on the default bus for selectNear receives this event.
                EventBus.getDefault().post(new selectNear());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void tl_2() {
        tabDate.setTabData(mTabEntities);
        tabDate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPagerHome.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the current tab again only records its index and does not move the
                // pager.
                currIndex = position;
            }
        });

        viewPagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                // Only page 0 sets the search icon.
                if (position == 0) {
                    ivSearch.setImageResource(R.mipmap.ic_select);
                }
                // The tab bar is null-checked before it is synced, because this callback can reach
                // a field that unbinding may have cleared.
                if (tabDate != null) {
                    tabDate.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selects tab 0 to match the pager's first page. The title size of 22 uses the
        // scaled-pixel unit that TextView applies by default.
        tabDate.setCurrentTab(0);

        TextView tableTile = tabDate.getTitleView(0);
        tableTile.setTextSize(22);
    }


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
            // Returns the instance held in the list. FragmentPagerAdapter asks for it only when no
            // fragment for that position is already attached.
            Fragment fragment = mFragments.get(position);
            return fragment;
        }
    }
}

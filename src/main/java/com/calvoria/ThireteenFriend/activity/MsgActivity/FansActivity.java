package com.calvoria.ThireteenFriend.activity.MsgActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.fragment.FansFragment;
import com.calvoria.ThireteenFriend.fragment.FollowFragment;

import java.util.ArrayList;

/**
 * The user's follows and fans, one page each under a segmented tab bar. The "type" extra picks
 * the page shown first: "0" follows, "1" fans.
 */
public class FansActivity extends BaseAppActivity {
    private SegmentTabLayout tlFansSelect;
    private ViewPager vpFansContainer;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"关注", "粉丝"};

    @Override
    public void setRes() {
        res = R.layout.activity_fans;
    }

    @Override
    public void initView() {
        tlFansSelect = (SegmentTabLayout) findViewById(R.id.tl_fans_select);
        vpFansContainer = (ViewPager) findViewById(R.id.vp_fans_container);
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(findViewById(R.id.toolbar_citymatch))
                    .init();
        }
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mFragments.add(new FollowFragment());
        mFragments.add(new FansFragment());
        vpFansContainer.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tlFansSelect.setTabData(mTitles);
        tlFansSelect.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFansContainer.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpFansContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlFansSelect.setCurrentTab(position);
            }
        });
        int index = "1".equals(getIntent().getStringExtra("type")) ? 1 : 0;
        vpFansContainer.setCurrentItem(index);
        tlFansSelect.setCurrentTab(index);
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
            return mFragments.get(position);
        }
    }
}

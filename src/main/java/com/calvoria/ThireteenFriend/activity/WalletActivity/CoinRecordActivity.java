/*
 * Shows a coin record screen with three segment tabs over a ViewPager, where each page is a
 * CoinRecordFragment that differs only by the "id" string in its arguments. initView binds the
 * views, styles the status bar and builds the fragments in tab order. It then links the tab strip
 * and the pager so each follows the other. mFragments and mTitles are shared by index between
 * initView and the inner pager adapter, so pager position n, its title and its tab all point to
 * the same entry.
 */
package com.calvoria.ThireteenFriend.activity.WalletActivity;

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

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.fragment.CoinRecordFragment;

import java.util.ArrayList;

public class CoinRecordActivity extends BaseAppActivity {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.tl_find_select)
    SegmentTabLayout tlFindSelect;
    @BindView(R.id.vp_find_container)
    ViewPager vpFindContainer;

    /**
     * Filled in initView and read by MyPagerAdapter. The adapter is set only after all three
     * fragments are added, so getCount sees 3 from the start.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles are matched to mFragments only by index: 全部 (all) at 0, 充值 (recharge) at 1 and 消费
     * (consume) at 2. Adding a tab means adding to both lists in the same order.
     */
    private String[] mTitles = {"全部", "充值", "消费"};

    @Override
    public void setRes() {
        // Supplies the layout through the inherited res field instead of calling setContentView
        // here.
        res = R.layout.activity_coin_record;
    }

    @Override
    public void initView() {
        // Binding must come before any use of the annotated fields below; until then they are
        // null.
        ButterKnife.bind(this);
        // The immersion bar is inherited and may be absent, hence the null check. titleBar offsets
        // the toolbar so it does not sit under the status bar.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)     //状态栏颜色
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)         //解决状态栏和布局重叠问题
                    .init();
        }
        toolbarTitle.setText("明细");

        // The order of the adds fixes tab order: tab 0 gets id "3", tab 1 gets "1" and tab 2 gets
        // "0", each passed as the fragment's arguments.
        CoinRecordFragment rankFragment0 = new CoinRecordFragment();
        Bundle b0 = new Bundle();
        b0.putString("id", "3");
        rankFragment0.setArguments(b0);
        mFragments.add(rankFragment0);


        CoinRecordFragment rankFragment1 = new CoinRecordFragment();
        Bundle b1 = new Bundle();
        b1.putString("id", "1");
        rankFragment1.setArguments(b1);
        mFragments.add(rankFragment1);

        CoinRecordFragment rankFragment2 = new CoinRecordFragment();
        Bundle b2 = new Bundle();
        b2.putString("id", "0");
        rankFragment2.setArguments(b2);
        mFragments.add(rankFragment2);

        tlFindSelect.setTabData(mTitles);
        vpFindContainer.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tlFindSelect.setTabData(mTitles);
        // Tab clicks move the pager; reselecting the current tab does nothing.
        tlFindSelect.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFindContainer.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Swipes move the tab strip back, so both widgets stay on the same index whichever one the
        // user touches.
        vpFindContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlFindSelect.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the first page, the fragment built with id "3".
        vpFindContainer.setCurrentItem(0);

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

    /**
     * Hands out the fragments built in initView instead of creating new ones in getItem, so each
     * page keeps the arguments set there.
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
            // Reads mTitles directly by position, so mTitles must be at least as long as
            // mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }
}

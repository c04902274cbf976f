/*
 * Shows a two-page screen of topic lists, one ViewPager page per fragment, with a CommonTabLayout
 * above it that stays in step with the pager. initView binds the views, fills mFragments, mTitles
 * and mTabEntities in the same index order, then wires up the pager adapter, both listeners and
 * the back button. A tab click moves the pager and a swipe moves the tab, and both paths set the
 * selected title to size 18 and the other to 14. The inner adapter reads mFragments and mTitles
 * directly, so these lists must stay the same length.
 */
package com.calvoria.ThireteenFriend.activity.FindActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.bean.TabEntity;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.fragment.TopicAllFragment;
import com.calvoria.ThireteenFriend.fragment.TopicCareFragment;

import java.util.ArrayList;

public class AllTopicActivity extends BaseAppActivity{
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ctl_fans)
    CommonTabLayout ctlFans;
    @BindView(R.id.vp_fans)
    ViewPager vpFans;
    /**
     * Page fragments in pager order, where index 0 is the first tab; filled once in initView, and
     * the adapter returns these same instances rather than new ones.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, index-matched to mFragments; both the tab entities and the adapter's
     * getPageTitle read from this array.
     */
    private String[] mTitles = {"全部", "关注"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void setRes() {
        // The layout named here must contain rl_back, ctl_fans and vp_fans, because the binding
        // requires all three and throws if one is missing.
        res = R.layout.activity_alltopic;
    }

    @Override
    public void initView() {
        // Fills the three @BindView fields from the window's views; they are null until this runs,
        // so it must come before any use of them.
        ButterKnife.bind(this);
        //一次性初始化全部
        mFragments.add(new TopicAllFragment());
        mFragments.add(new TopicCareFragment());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        MyPagerAdapter mWorksPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpFans.setAdapter(mWorksPagerAdapter);
        // With only two pages, a limit of 1 keeps both pages in place whichever one is showing.
        vpFans.setOffscreenPageLimit(1);
        //设置数据源
        ctlFans.setTabData(mTabEntities);
        //选中放大字体
        ctlFans.getTitleView(0).setTextSize(18);
        ctlFans.getTitleView(1).setTextSize(14);
        //设置点击
        ctlFans.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {//点击事件
                // Any position other than 0 counts as the second tab, which holds while there are
                // exactly two.
                if(position==0){
                    ctlFans.getTitleView(0).setTextSize(18);
                    ctlFans.getTitleView(1).setTextSize(14);
                }else{
                    ctlFans.getTitleView(0).setTextSize(14);
                    ctlFans.getTitleView(1).setTextSize(18);
                }
                // When this changes the page, onPageSelected below also runs and applies the same
                // sizes, so the two listeners end in the same state.
                vpFans.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //设置滚动
        vpFans.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {//滚动事件
                // Same size rule as the tab click, so a swipe and a tap give the same result.
                if(position==0){
                    ctlFans.getTitleView(0).setTextSize(18);
                    ctlFans.getTitleView(1).setTextSize(14);
                }else{
                    ctlFans.getTitleView(0).setTextSize(14);
                    ctlFans.getTitleView(1).setTextSize(18);
                }
                if (ctlFans != null) {
                    // A swipe does not move the tab indicator by itself; this call moves it to the
                    // new page.
                    ctlFans.setCurrentTab(position);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Non-static inner class so it can read the activity's lists; getItem hands back the stored
     * fragments instead of building new ones.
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
            // Indexes mTitles by pager position, so a pager with more fragments than titles would
            // throw here.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}

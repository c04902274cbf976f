/*
 * Hosts a segmented tab bar over a pager of three FindCareAllFragment lists, all with type 2, and
 * with sex "", "1" and "2" in that order. Tapping a tab moves the pager, and swiping a page moves
 * the tab, so the two stay in step. The tab pages are built only once, on the first inflation, and
 * the cached root is reused when the view is created again.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.adapter.HomeBannerAdapter;
import com.calvoria.ThireteenFriend.common.BaseFragment;
import com.calvoria.ThireteenFriend.ui.ViewPager.MyViewPager;

import java.util.ArrayList;

public class FindCareFragment extends BaseFragment {

    @BindView(R.id.tl_find_select)
    SegmentTabLayout tlFindSelect;
    @BindView(R.id.vp_find_container)
    MyViewPager vpFindContainer;
    Unbinder unbinder;


    /**
     * Pages in title order: index i here matches mTitles[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private HomeBannerAdapter hba;

    private String[] mTitles = {"全部", "男生", "女生"};

    /**
     * Cached root; initView runs only on the first inflation, so the three fragments are never
     * added twice.
     */
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A reused root is detached from its old parent before it is returned, since a View can
        // have only one parent.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_find_new, container, false);
            ButterKnife.bind(this, v);
            initView();
        }
        // Binds again and keeps this binder for onDestroyView; the earlier bind calls only fill
        // the fields that initView needs.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    private void initView() {
        FindCareAllFragment fg1 = new FindCareAllFragment();
        Bundle b1 = new Bundle();
        b1.putInt("type", 2);
        b1.putString("sex", "");
        fg1.setArguments(b1);
        mFragments.add(fg1);

        FindCareAllFragment fg2 = new FindCareAllFragment();
        Bundle b2 = new Bundle();
        b2.putInt("type", 2);
        b2.putString("sex", "1");
        fg2.setArguments(b2);
        mFragments.add(fg2);

        FindCareAllFragment fg3 = new FindCareAllFragment();
        Bundle b3 = new Bundle();
        b3.putInt("type", 2);
        b3.putString("sex", "2");
        fg3.setArguments(b3);
        mFragments.add(fg3);


        tlFindSelect.setTabData(mTitles);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        vpFindContainer.setAdapter(new MyPagerAdapter(getChildFragmentManager()));


        tlFindSelect.setTabData(mTitles);
        tlFindSelect.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFindContainer.setCurrentItem(position); // 跳转相应的界面
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vpFindContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetpixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tlFindSelect.setCurrentTab(position); // 定位图标安排相应的页码
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpFindContainer.setCurrentItem(0);// vp开始进入第一页

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Serves the prebuilt fragments; getItem is asked only for pages the manager does not hold
     * yet, so the same three instances are the ones shown.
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
            // Position must be below 3, the length of mTitles, which matches mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


    }


}

/*
 * Serves pager pages from a list of title/fragment pairs, where list order is page order: getItem
 * returns a pair's fragment and getPageTitle its title for the same index.
 */
package com.calvoria.ThireteenFriend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Stored as given, and getCount reads its size on each call.
     */
    private List<Pair<String, Fragment>> mFragmentPair;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Pair<String, Fragment>> mFragmentPair) {
        super(fm);
        this.mFragmentPair = mFragmentPair;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentPair.get(position).second;
    }

    @Override
    public int getCount() {
        return mFragmentPair.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentPair.get(position).first;
    }
}

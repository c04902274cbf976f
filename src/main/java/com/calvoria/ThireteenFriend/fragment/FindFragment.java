/*
 * Builds the find tab's feed pager on demand and keeps the activity's publish button and unread
 * badge in step with whether the tab is visible. onCreateView inflates the layout once, wires the
 * publish button, registers on the EventBus and calls showOnTab. setUserVisibleHint also calls
 * showOnTab for every later tab switch. showOnTab builds the pages the first time the tab is
 * shown. AddNewFind events count up the badge while the tab is hidden, and showing the tab resets
 * it. The registration lasts until onDestroy.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.adapter.MyFragmentPagerAdapter;
import com.calvoria.ThireteenFriend.common.BaseFragment;
import com.calvoria.ThireteenFriend.event.AddNewFind;
import com.calvoria.ThireteenFriend.event.ScroolOne;
import com.calvoria.ThireteenFriend.ui.SheetDialog.FabuBlurPopWin;
import com.calvoria.ThireteenFriend.ui.ViewPager.MyViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The "发现" tab: the recommended, newest, followed and all feeds as pages under a tab bar. While
 * the tab is shown the activity's publish button (fabu_thread) shows and opens the publish sheet;
 * a new-post push shows the tab's unread badge (find_unread_num) until the tab is opened.
 */
public class FindFragment extends BaseFragment {
    /**
     * The order must match the pages list; index 1, the newest feed, is the page that ScroolOne
     * jumps to.
     */
    private final String[] mTitles = {"推荐", "最新", "关注", "全部"};
    /**
     * Stays empty until the tab is first shown; its emptiness is what tells showOnTab the pager
     * has not been built yet.
     */
    private final List<Pair<String, Fragment>> pages = new ArrayList<>();
    private SegmentTabLayout tlFindTabs;
    private MyViewPager vpFindPages;
    /**
     * Number of new posts announced while the tab was hidden; it goes back to 0 whenever the tab
     * is shown.
     */
    private int unread;
    /**
     * Cached root view, kept for the fragment's whole life so that a re-created view reuses it.
     */
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse, the cached view is detached from its old parent because a view can have only
        // one parent. The early return also keeps listener wiring and bus registration to once per
        // instance.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            return v;
        }
        v = inflater.inflate(R.layout.fragment_find, container, false);
        tlFindTabs = v.findViewById(R.id.tl_find_tabs);
        vpFindPages = v.findViewById(R.id.vp_find_pages);
        // The publish button is part of the activity's layout, not this fragment's, and may be
        // absent.
        View fabu = getActivity().findViewById(R.id.fabu_thread);
        if (fabu != null) {
            fabu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new FabuBlurPopWin(getActivity(), getActivity()).show();
                }
            });
        }
        // Registration happens only on the first inflate. EventBus throws if the same subscriber
        // registers twice, and the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // setUserVisibleHint may already have run before the view existed, when showOnTab returned
        // early; this call catches up.
        showOnTab(getUserVisibleHint());
        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddNewFind e) {
        // Posts are counted only while the tab is hidden. For example, two events while another
        // tab is open make the badge read "2".
        if (!getUserVisibleHint()) {
            unread++;
            TextView badge = getActivity().findViewById(R.id.find_unread_num);
            badge.setText(String.valueOf(unread));
            badge.setVisibility(View.VISIBLE);
        }
    }

    /** A post was published: the newest feed shows it first. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ScroolOne e) {
        // Index 1 is the "最新" page.
        vpFindPages.setCurrentItem(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called on every tab switch, both showing and hiding the tab.
        showOnTab(isVisibleToUser);
    }

    /**
     * The feeds are made when the tab is first shown, so a start on another tab loads none of them.
     */
    private void addPages() {
        // The pages are added in title order, so the tab index and the pager index match.
        pages.add(new Pair<String, Fragment>(mTitles[0], new FindRecFragement()));
        pages.add(new Pair<String, Fragment>(mTitles[1], new FindNewFragment()));
        pages.add(new Pair<String, Fragment>(mTitles[2], new FindCareFragment()));
        FindAllFragment all = new FindAllFragment();
        Bundle args = new Bundle();
        // The all feed receives type 0 and an empty "sex" string as its arguments.
        args.putInt("type", 0);
        args.putString("sex", "");
        all.setArguments(args);
        pages.add(new Pair<String, Fragment>(mTitles[3], all));
        vpFindPages.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), pages));
        // A limit equal to the page count (4) keeps every page alive once created, so switching
        // tabs never rebuilds a feed.
        vpFindPages.setOffscreenPageLimit(pages.size());
        tlFindTabs.setTabData(mTitles);
        // The tabs and the pager drive each other: a tab tap moves the pager, and a swipe moves
        // the tab. Reselecting a tab does nothing.
        tlFindTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFindPages.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpFindPages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlFindTabs.setCurrentTab(position);
            }
        });
    }

    /** The publish button belongs to this tab; opening the tab clears its badge. */
    private void showOnTab(boolean shown) {
        // Does nothing before the view exists; onCreateView calls this again once it does.
        if (getActivity() == null || v == null) {
            return;
        }
        // The pages are built only on the first show, because later calls find the list non-empty.
        if (shown && pages.isEmpty()) {
            addPages();
        }
        View fabu = getActivity().findViewById(R.id.fabu_thread);
        if (fabu != null) {
            fabu.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (shown) {
            // Opening the tab counts as reading the new posts, so the counter restarts from 0.
            unread = 0;
            View badge = getActivity().findViewById(R.id.find_unread_num);
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, not onDestroyView, matches the once-per-instance
        // registration.
        EventBus.getDefault().unregister(this);
    }
}

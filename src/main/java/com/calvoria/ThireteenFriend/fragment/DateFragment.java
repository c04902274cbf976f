/*
 * onCreateView inflates the layout once and keeps it in v. Later calls detach that same view from
 * its old parent and rebind it, so pages, tabs and listeners are built only on the first call.
 * initData stores the date preferences, builds the pages and tabs in one shared order, and links
 * the tab bar and the pager both ways. The header buttons and the bus events then act on whichever
 * page is shown.
 */
package com.calvoria.ThireteenFriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.DateActivity.AllDateRecordActivity;
import com.calvoria.ThireteenFriend.activity.DateActivity.DateRecordActivity;
import com.calvoria.ThireteenFriend.adapter.MyFragmentPagerAdapter;
import com.calvoria.ThireteenFriend.bean.TabEntity;
import com.calvoria.ThireteenFriend.common.BaseFragment;
import com.calvoria.ThireteenFriend.event.AddNewDate;
import com.calvoria.ThireteenFriend.event.DateRefreshEvent;
import com.calvoria.ThireteenFriend.event.selectArea;
import com.calvoria.ThireteenFriend.event.selectAreaAdd;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 约会Fragment: the dating tab. A man sees the women's lists (微认证, 超级认证), a woman the men's
 * list (with its own area header) and 超级认证. SuperAuthFragment's list follows slect_date_sex and
 * slect_date_type, written here: the sex the user dates and the 超级认证 type. The search button
 * opens the area picker of the page shown; the header opens the sign-up records and the notices.
 */
public class DateFragment extends BaseFragment {

    @BindView(R.id.tab_date)
    CommonTabLayout tabDate;
    @BindView(R.id.view_pager_home)
    ViewPager viewPagerHome;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_date_record)
    RelativeLayout rlDateRecord;
    @BindView(R.id.rl_date_notice)
    RelativeLayout rlDateNotice;
    @BindView(R.id.iv_date_notice_dot)
    ImageView ivDateNoticeDot;

    /**
     * Kept across view re-creation, so the inflated layout, its pager and its child fragments
     * survive being switched away from.
     */
    private View v;
    /**
     * pages and tabs grow in step through addPage, so index i in both lists is the same page; the
     * tab listener, the search button and showSearch all rely on that.
     */
    private final List<Pair<String, Fragment>> pages = new ArrayList<>();
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v != null) {
            // A view can have only one parent; the old container still holds v, so it must let go
            // before v is returned again.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // Rebinding refreshes the field references on every pass, while registration and
            // initData stay in the first-time branch so they happen only once.
            ButterKnife.bind(this, v);
        } else {
            v = inflater.inflate(R.layout.fragment_dating, container, false);
            ButterKnife.bind(this, v);
            // Guarded because EventBus throws when a subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initData();
        }
        return v;
    }

    private void initData() {
        // With no stored sex, the default "1" counts as a man. Example: user_sex "2" gives man
        // false, so slect_date_sex becomes "1" and the first page is DateManFragment.
        boolean man = PreferencesUtils.getString(getActivity(), "user_sex", "1").equals("1");
        PreferencesUtils.putString(getActivity(), "slect_date_sex", man ? "2" : "1");
        // Reset to "2" every time the pages are built, so SuperAuthFragment starts from that type.
        PreferencesUtils.putString(getActivity(), "slect_date_type", "2");
        if (man) {
            addPage("微认证", new WeiAuthFragment());
        } else {
            addPage("约会", new DateManFragment());
        }
        // Both sexes get these two pages after the first one, three pages in all; for a man that
        // is WeiAuthFragment, SuperAuthFragment, then CityMatchFragment.
        addPage("超级认证", new SuperAuthFragment());
        addPage("同城", new CityMatchFragment());

        viewPagerHome.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), pages));
        // With the limit equal to the page count (3), the pager keeps every page alive instead of
        // destroying and reloading it as the user swipes across.
        viewPagerHome.setOffscreenPageLimit(pages.size());
        tabDate.setTabData(tabs);
        tabDate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPagerHome.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the tab already shown posts DateRefreshEvent to ask the pages to reload,
                // rather than switching.
                EventBus.getDefault().post(new DateRefreshEvent());
            }
        });
        viewPagerHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes keep the tab bar and the search button in step with the page.
                tabDate.setCurrentTab(position);
                showSearch(position);
            }
        });
        // The start state is set by hand, since ViewPager does not call onPageSelected for the
        // initial page.
        tabDate.setCurrentTab(0);
        showSearch(0);

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is looked up in pages by the pager's index, which works because the
                // adapter was given this same list. Only WeiAuthFragment and SuperAuthFragment
                // react; on any other page the click posts nothing.
                Fragment page = pages.get(viewPagerHome.getCurrentItem()).second;
                if (page instanceof WeiAuthFragment) {
                    EventBus.getDefault().post(new selectArea());
                } else if (page instanceof SuperAuthFragment) {
                    EventBus.getDefault().post(new selectAreaAdd());
                }
            }
        });
        rlDateRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AllDateRecordActivity.class));
            }
        });
        rlDateNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dot is cleared on open; only a later AddNewDate shows it again.
                ivDateNoticeDot.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), DateRecordActivity.class));
            }
        });
    }

    /**
     * The title goes into both lists, the tab entry and the page pair, so a page's tab and its
     * pager entry always match.
     */
    private void addPage(String title, Fragment fragment) {
        tabs.add(new TabEntity(title));
        pages.add(new Pair<>(title, fragment));
    }

    /** DateManFragment has its own area header, so the search button serves the other pages. */
    private void showSearch(int position) {
        // For a woman, position 0 hides the button; for a man it stays visible on every page.
        rlSearch.setVisibility(pages.get(position).second instanceof DateManFragment ? View.GONE : View.VISIBLE);
    }

    /** A pushed date notice (type 112) marks the notices entry. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddNewDate event) {
        // The field may be null if the event arrives before binding, and the check then drops the
        // event.
        if (ivDateNoticeDot != null) {
            ivDateNoticeDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

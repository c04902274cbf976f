/*
 * Shows a list of child areas passed in through the launching Intent, sorted by the pinyin
 * comparator, with a letter side bar for quick scrolling. initView turns each Parcelable entry
 * under "areaDetail" into a Contact, sorts the list, and hands it to ChildCityAdapter together
 * with the "isUpload" and "shengId" extras, which this class never reads itself. The adapter and
 * the side-bar listener share the contacts list, so both see the same sorted order. EventBus
 * events show or hide the loading spinner and close the screen.
 */
package com.calvoria.ThireteenFriend.activity.MineActivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.RongIm.PinyinComparatorAdd;
import com.calvoria.ThireteenFriend.adapter.ChildCityAdapter;
import com.calvoria.ThireteenFriend.bean.CityCallBack;
import com.calvoria.ThireteenFriend.bean.Contact;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.ShowLocEvent;
import com.calvoria.ThireteenFriend.event.UpdateMineLoc;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityDetailActivity extends BaseAppActivity {

    @BindView(R.id.rv_city_detail)
    RecyclerView rv_city_detail;
    @BindView(R.id.city_slide_bar)
    WaveSideBar city_slide_bar;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.avi_city)
    AVLoadingIndicatorView avi_city;

    /**
     * Shared comparator instance; its ordering also decides which row the side bar jumps to,
     * because the jump picks the first match in sorted order.
     */
    private PinyinComparatorAdd mPinyinComparator;

    private ArrayList<CityCallBack.DataBean.ChildBeanX.ChildBean> ccb;
    /**
     * Rows shown by the adapter; filled once in initView and then read by index from the side-bar
     * listener.
     */
    private ArrayList<Contact> contacts = new ArrayList<>();

    @Override
    public void setRes() {
        res = R.layout.activity_city_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus rejects a second register call for the same subscriber, so the check keeps a
        // repeated initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch).init();
        }
        toolbarTitle.setText("选择城市");
        mPinyinComparator = PinyinComparatorAdd.getInstance();

        ccb = getIntent().getParcelableArrayListExtra("areaDetail");
        for (int i = 0; i < ccb.size(); i++) {
            Contact contact = new Contact();
            // Each row keeps the area name, its id, its nested children and an index key computed
            // from the name; the side bar later compares that key with the letter it reports.
            contact.setIndex(CommonUtils.getLetterDa(ccb.get(i).getArea()));
            contact.setName(ccb.get(i).getArea());
            contact.setAreaId(ccb.get(i).getAreaID());
            contact.setChild(ccb.get(i).getChild());
            contacts.add(contact);
        }
        // Sorting happens before the adapter is built, so the list on screen and the side-bar
        // search agree on positions.
        Collections.sort(contacts, mPinyinComparator);
        rv_city_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_city_detail.setAdapter(new ChildCityAdapter(contacts, R.layout.item_city_bar, this, getIntent().getStringExtra("isUpload"),getIntent().getStringExtra("shengId")));
        // Jump to the first city whose index letter matches the selected side-bar letter
        city_slide_bar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // If no row carries the selected letter, the loop ends without scrolling; an
                // offset of 0 puts the first match at the top of the list.
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) rv_city_detail.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The spinner starts hidden here; a ShowLocEvent can show it again later.
        avi_city.smoothToHide();

    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowLocEvent event) {
        // Type 0 hides the spinner; every other type value shows it.
        if (event.getType() == 0) {
            avi_city.smoothToHide();
        } else {
            avi_city.smoothToShow();
        }
    }

    /**
     * Closes this screen whenever an UpdateMineLoc event is posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateMineLoc loc) {
        finish();
    }

}

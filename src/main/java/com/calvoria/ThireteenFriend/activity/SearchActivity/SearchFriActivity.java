/*
 * Searches the locally cached friends by user name, without any network call. initView binds the
 * views, styles the status bar, takes the database session from the application object and
 * installs an empty result adapter. Both the keyboard's search key and the cancel text run the
 * same query: a substring match on the cached user names, loaded into a brand-new adapter. setRes
 * supplies the layout resource, and initData does nothing.
 */
package com.calvoria.ThireteenFriend.activity.SearchActivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.adapter.SearFriAdapter;
import com.calvoria.ThireteenFriend.bean.DaoSession;
import com.calvoria.ThireteenFriend.bean.FriendsCache;
import com.calvoria.ThireteenFriend.bean.FriendsCacheDao;
import com.calvoria.ThireteenFriend.common.AppContext;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * description: 搜索好友
 */
public class SearchFriActivity extends BaseAppActivity {


    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_citymatch)
    Toolbar toolbarCitymatch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;
    @BindView(R.id.avi_search_fri)
    AVLoadingIndicatorView aviSearchFri;

    /**
     * Database session taken from the application; both search handlers read the friend cache
     * through it.
     */
    private DaoSession ds;
    /**
     * Replaced with a fresh instance on every search, so older results never mix with new ones.
     */
    private SearFriAdapter sfa;

    @Override
    public void setRes() {
        res = R.layout.activity_search_friend;
    }

    @Override
    public void initView() {
        // Must run before any bound view field is used below.
        ButterKnife.bind(this);

        // The status-bar helper may be absent, in which case styling is skipped.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(toolbarCitymatch)
                    .init();
        }

        toolbarTitle.setText("搜索好友");


        ds = ((AppContext) getApplication()).getDaoSession();

        rvSearchUser.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A null data list starts the adapter empty until the first search.
        sfa = new SearFriAdapter(R.layout.item_search_friend, null);
        rvSearchUser.setAdapter(sfa);
        sfa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps load-more off while the list does not fill the screen; results arrive all at once
        // here.
        sfa.disableLoadMoreIfNotFullPage(rvSearchUser);


        // Only the search action is handled and consumed by returning true; every other editor
        // action returns false and keeps its default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘上的搜索键
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:

                        // Only an exactly empty string is rejected; a single space passes and
                        // matches any name that contains a space.
                        if (!etSearch.getText().toString().equals("")) {

                            sfa = new SearFriAdapter(R.layout.item_search_friend, null);
                            rvSearchUser.setAdapter(sfa);

                            // The typed text is wrapped as %text%, so "li" matches "alice" and
                            // "lily"; a % or _ typed by the user also acts as a wildcard. The
                            // query runs synchronously on the UI thread.
                            List<FriendsCache> list = ds.getFriendsCacheDao().queryBuilder().where(FriendsCacheDao.Properties.UserName.like("%" + etSearch.getText().toString() + "%")).list();

                            sfa.addData(list);
                            // Marks the list as complete, since the whole result set was loaded in
                            // one step.
                            sfa.loadMoreEnd();

                        } else {
                            showToastMsg("搜索关键词不能为空哦");
                        }
                        return true;
                }
                return false;
            }
        });

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Despite its label, this runs the same search as the keyboard action rather than clearing
        // the field.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etSearch.getText().toString().equals("")) {

                    sfa = new SearFriAdapter(R.layout.item_search_friend, null);
                    rvSearchUser.setAdapter(sfa);

                    List<FriendsCache> list = ds.getFriendsCacheDao().queryBuilder().where(FriendsCacheDao.Properties.UserName.like("%" + etSearch.getText().toString() + "%")).list();

                    sfa.addData(list);
                    sfa.loadMoreEnd();

                } else {
                    showToastMsg("搜索关键词不能为空哦");
                }
            }
        });

        // Hidden straight away because no search is ever in progress when the screen opens.
        aviSearchFri.smoothToHide();
    }

    @Override
    public void initData() {

    }
}

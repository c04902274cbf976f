/*
 * Screen with a back button, a list, a pull-to-refresh container and a loading indicator; setRes
 * supplies its layout and initView binds those four views through ButterKnife.
 */
package com.calvoria.ThireteenFriend.activity.CircleActivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;

/**
 * 圈子-互动
 */
public class HudongActivity extends BaseAppActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv_hudong)
    RecyclerView rvHudong;
    @BindView(R.id.srl_hudong)
    SwipeRefreshLayout srlHudong;
    @BindView(R.id.avi_hudong)
    AVLoadingIndicatorView aviHudong;


    @Override
    public void setRes() {
        res = R.layout.activity_hudong;
    }

    @Override
    public void initView() {
        // Binding must happen before any annotated field is read; until then those fields stay
        // null.
        ButterKnife.bind(this);
    }
    @Override
    public void initData() {


    }

}

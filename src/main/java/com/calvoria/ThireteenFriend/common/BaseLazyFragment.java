/*
 * Two paths lead to onVisible: onActivityCreated, when the fragment is already marked visible, and
 * setUserVisibleHint, whenever a pager shows the fragment. onVisible calls lazyLoad only while
 * viewCreated is true, so a hint that arrives before the view exists, or after it is destroyed,
 * loads nothing.
 */
package com.calvoria.ThireteenFriend.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calvoria.ThireteenFriend.Utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment that loads its data the first times it becomes visible to the user: lazyLoad() runs
 * once the view exists and the page is shown, and subclasses check isVisible in it.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected boolean isVisible;
    /**
     * True from onActivityCreated until onDestroyView; it keeps lazyLoad from running without
     * views.
     */
    private boolean viewCreated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Updated before onVisible runs, so lazyLoad already sees the new value.
        isVisible = isVisibleToUser;
        // A pager marks its first page visible before adding it; onActivityCreated shows it then.
        if (isVisibleToUser && getActivity() != null) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen still registered on the bus is dropped from it once destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void onVisible() {
        if (viewCreated) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    public void showToastMsg(String msg) {
        CommonUtils.ToastMessage(getActivity(), msg);
    }
}

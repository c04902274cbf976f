/*
 * Gives fragments a toast helper and drops them from the event bus on destroy, so a subclass that
 * registered need not unregister itself.
 */
package com.calvoria.ThireteenFriend.common;

import android.support.v4.app.Fragment;

import com.calvoria.ThireteenFriend.Utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments; each builds its own view in onCreateView.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen still registered on the bus is dropped from it once destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showToastMsg(String msg) {
        // Uses the host activity as the context, and that is null while the fragment is not
        // attached.
        CommonUtils.ToastMessage(getActivity(), msg);
    }
}

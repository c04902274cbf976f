package com.calvoria.ThireteenFriend.common;

import android.support.v4.app.Fragment;

import com.calvoria.ThireteenFriend.Utils.CommonUtils;

/**
 * Base of the app's fragments; each builds its own view in onCreateView.
 */
public class BaseFragment extends Fragment {

    public void showToastMsg(String msg) {
        CommonUtils.ToastMessage(getActivity(), msg);
    }
}

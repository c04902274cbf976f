/*
 * A Rong IM conversation list that clears all Rong push notifications each time it resumes.
 */
package com.calvoria.ThireteenFriend.fragment;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.push.RongPushClient;

public class CustomConversationListFragment extends ConversationListFragment {

    @Override
    public void onResume() {
        // 清空所有通知
        super.onResume();
        RongPushClient.clearAllNotifications(getActivity());
    }

}

package com.calvoria.ThireteenFriend.activity.RongChat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.R;
import com.calvoria.ThireteenFriend.common.BaseAppActivity;
import com.calvoria.ThireteenFriend.event.DeleteBackEvent;
import com.calvoria.ThireteenFriend.event.refreshTopState;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The conversation screen RongIM.startConversation opens (rong://<package>/conversation/<type>
 * ?targetId=..&title=..): the IM kit's ConversationFragment under a title bar whose settings
 * button opens ChatDetaiActivity for the other user. It pins or unpins the conversation when that
 * page's switch changes, and closes when that page has deleted the friend.
 */
public class ChatActivity extends BaseAppActivity {
    private String targetId;

    @Override
    public void setRes() {
        res = R.layout.activity_chat;
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .titleBar(findViewById(R.id.toolbar_citymatch))
                    .init();
        }
        View toolbarMore = findViewById(R.id.toolbar_more);
        // A notification click opens this screen without a conversation: there is then no one to
        // show settings for.
        Uri uri = getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            ((TextView) findViewById(R.id.toolbar_title)).setText(uri.getQueryParameter("title"));
        }
        if (targetId == null) {
            toolbarMore.setVisibility(View.GONE);
        } else {
            toolbarMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ChatActivity.this, ChatDetaiActivity.class).putExtra("userId", targetId));
                }
            });
        }
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * The top switch of ChatDetaiActivity: type 1 pins the conversation, type 0 unpins it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshTopState event) {
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, event.getUserId(), event.getType() == 1, null);
    }

    /**
     * The friend was deleted from ChatDetaiActivity, with the conversation: this screen goes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DeleteBackEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

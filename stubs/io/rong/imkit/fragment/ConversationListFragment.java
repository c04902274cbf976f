// Stand-in for the RongCloud IMKit conversation list: no IM server can be had here; lists the conversations kept on this device.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** One line for a message body: its provider's summary, or its text. */
    @SuppressWarnings("unchecked")
    static CharSequence summary(MessageContent content) {
        if (content == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(content.getClass());
        if (provider != null) {
            return provider.getContentSummary(content);
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        if (content instanceof RichContentMessage) {
            return ((RichContentMessage) content).getTitle() + "\n" + ((RichContentMessage) content).getContent();
        }
        return "[" + content.getClass().getSimpleName() + "]";
    }

    private static String title(Conversation conversation) {
        return conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), title(conversation));
            }
        });
        return listView;
    }

    /**
     * IMKit's list updates live and shows portraits, unread counts and times. This one reloads
     * only in onResume and shows the title and the last message's summary.
     */
    @Override
    public void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getConversationList());
        adapter.clear();
        for (Conversation conversation : conversations) {
            CharSequence last = conversation.getLatestMessage() == null ? "" : summary(conversation.getLatestMessage().getContent());
            adapter.add((conversation.isTop() ? "[top] " : "") + title(conversation) + "\n" + last);
        }
    }
}

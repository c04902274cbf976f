/*
 * Exercises the topic list screen, a single topic's screen and the tag feed against posts and
 * follows seeded into the stub server's store. list() casts a RecyclerView's adapter to a
 * BaseQuickAdapter of whatever element type the caller names. tags(), contents() and topicPosts()
 * turn that adapter's data into strings in adapter order, so each assertion checks order as well
 * as content. post() adds a picture post with the given tag and no attachments.
 */
package com.calvoria.ThireteenFriend;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.activity.FindActivity.AllTopicActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.TagFindActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.ThreadTopicDetailActivity;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.bean.ThreadTopic;
import com.calvoria.ThireteenFriend.bean.ThreadTopicDetail;
import com.calvoria.ThireteenFriend.fragment.TopicAllFragment;
import com.calvoria.ThireteenFriend.fragment.TopicCareFragment;
import com.calvoria.ThireteenFriend.fragment.TopicHotFragment;
import com.calvoria.ThireteenFriend.fragment.TopicNewFragment;
import com.calvoria.ThireteenFriend.service.VoicePlayService;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.ThreadComments;
import stubserver.Threads;
import stubserver.TopicApi;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.fragment;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topics: all and followed, a topic's hot and new posts, following and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Rule(order = 1)
    public Screens screens = new Screens(VoicePlayServiceAdd.class, VoicePlayService.class);

    /**
     * The cast is unchecked: a wrong T fails only when an element is read, for example in the
     * typed loop of tags(), as a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> list(View root, int id) {
        return (BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    private static List<String> tags(BaseQuickAdapter<ThreadTopic.DataBean, ?> topics) {
        List<String> shown = new ArrayList<>();
        for (ThreadTopic.DataBean topic : topics.getData()) {
            shown.add(topic.getTag());
        }
        return shown;
    }

    private static List<String> contents(BaseQuickAdapter<FindThread.DataBean, ?> posts) {
        List<String> shown = new ArrayList<>();
        for (FindThread.DataBean post : posts.getData()) {
            shown.add(post.getContent());
        }
        return shown;
    }

    private static List<String> topicPosts(BaseQuickAdapter<ThreadTopicDetail.DataBean, ?> posts) {
        List<String> shown = new ArrayList<>();
        for (ThreadTopicDetail.DataBean post : posts.getData()) {
            shown.add(post.getContent());
        }
        return shown;
    }

    private Threads threads() {
        return rule.server.store().area(Threads.class);
    }

    private Threads.Post post(User author, String content, String tag) {
        return threads().add(author, Threads.PICTURE, content, tag, "", Collections.<Threads.Attach>emptyList());
    }

    @Test
    public void allTopicsAndTheFollowedOnesAreListed() {
        User me = rule.signIn("13900000001");
        // The signed-in user follows one topic directly in the store, and one post is tagged with
        // another topic.
        rule.server.store().area(TopicApi.Follows.class).of(me.id).add("旅行日记");
        post(me, "dinner", "晒美食");

        AllTopicActivity topics = screens.open(AllTopicActivity.class, new Intent());
        TopicAllFragment all = fragment(topics.getSupportFragmentManager(), TopicAllFragment.class);
        // The list must reach three topics; the third tag is not seeded by this test, so it comes
        // from data the store already holds.
        ServerRule.waitFor(() -> list(all.getView(), R.id.rv_fans).getData().size() == 3);
        assertEquals(Arrays.asList("晒美食", "旅行日记", "唱首歌"), tags(list(all.getView(), R.id.rv_fans)));
        // The first topic's count is "1", matching the single post seeded with that tag.
        assertEquals("1", ((ThreadTopic.DataBean) list(all.getView(), R.id.rv_fans).getData().get(0)).getCount());
        ((ViewPager) topics.findViewById(R.id.vp_fans)).setCurrentItem(1);
        // The followed-topics fragment sits on pager page 1 and is looked up only after the pager
        // moves there.
        TopicCareFragment care = fragment(topics.getSupportFragmentManager(), TopicCareFragment.class);
        ServerRule.waitFor(() -> list(care.getView(), R.id.rv_fans).getData().size() == 1);
        assertEquals(Collections.singletonList("旅行日记"), tags(list(care.getView(), R.id.rv_fans)));
    }

    @Test
    public void aTopicShowsItsHotAndNewPostsAndIsFollowedUnfollowedAndShared() {
        User me = rule.signIn("13900000001");
        User ann = rule.server.store().addUser("13900000002");
        // Two posts share a tag and a third uses another tag, so both tabs of the topic expect two
        // posts; the like and the comment on the first post put it first on the hot tab, while the
        // new tab puts the later post first.
        Threads.Post liked = post(ann, "liked soup", "晒美食");
        post(ann, "newest cake", "晒美食");
        post(ann, "elsewhere", "旅行日记");
        threads().like(me, Threads.THREAD, liked.id);
        rule.server.store().area(ThreadComments.class).add(me, liked, null, null, "yum");

        ThreadTopicDetailActivity topic = screens.open(ThreadTopicDetailActivity.class, new Intent().putExtra("topicName", "晒美食"));
        TopicHotFragment hot = fragment(topic.getSupportFragmentManager(), TopicHotFragment.class);
        ServerRule.waitFor(() -> list(hot.getView(), R.id.rv_find_thread).getData().size() == 2);
        assertEquals(Arrays.asList("liked soup", "newest cake"), topicPosts(list(hot.getView(), R.id.rv_find_thread)));
        RecyclerView hotList = hot.getView().findViewById(R.id.rv_find_thread);
        // The post rows and each row's nested comment list bind separately, so the test waits
        // until the first row's nested list also has its one comment.
        ServerRule.waitFor(() -> hotList.getChildCount() > 0
                && ((RecyclerView) hotList.getChildAt(0).findViewById(R.id.rv_comment)).getChildCount() == 1);
        View firstComment = ((RecyclerView) hotList.getChildAt(0).findViewById(R.id.rv_comment)).getChildAt(0);
        assertEquals(me.nickname + ":yum", ((TextView) firstComment.findViewById(R.id.tv_comment)).getText().toString());
        // An author followed from a post stays followed when the rows are bound again.
        click(hotList.getChildAt(0).findViewById(R.id.find_follow));
        toastIs("关注成功!");
        hotList.getAdapter().notifyDataSetChanged();
        ServerRule.waitFor(() -> !hotList.isLayoutRequested());
        assertEquals(View.GONE, hotList.getChildAt(1).findViewById(R.id.find_follow).getVisibility());
        assertEquals("分享你吃到的好味道", ((TextView) topic.findViewById(R.id.filmtopic_desription)).getText().toString());
        ((ViewPager) topic.findViewById(R.id.vp_filmtopic_container)).setCurrentItem(1);
        TopicNewFragment fresh = fragment(topic.getSupportFragmentManager(), TopicNewFragment.class);
        ServerRule.waitFor(() -> list(fresh.getView(), R.id.rv_find_thread).getData().size() == 2);
        assertEquals(Arrays.asList("newest cake", "liked soup"), topicPosts(list(fresh.getView(), R.id.rv_find_thread)));

        // The list is read again after each click, so the assertions expect the store to change
        // this same list object.
        List<String> mine = rule.server.store().area(TopicApi.Follows.class).of(me.id);
        // The follow button toggles: the first tap follows and sets the title to "已关注", the second
        // unfollows and leaves the list empty.
        click(topic.findViewById(R.id.toolbar_follow));
        toastIs("关注成功");
        assertEquals(Collections.singletonList("晒美食"), mine);
        assertEquals("已关注", ((TextView) topic.findViewById(R.id.follow_title)).getText().toString());
        click(topic.findViewById(R.id.toolbar_follow));
        toastIs("取消关注成功");
        assertTrue(mine.isEmpty());

        // Sharing opens a dialog that holds the ll_share layout.
        click(topic.findViewById(R.id.toolbar_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share) != null);
    }

    @Test
    public void aBannersTopicListsThatTopicsPosts() {
        rule.signIn("13900000001");
        User ann = rule.server.store().addUser("13900000002");
        post(ann, "soup", "晒美食");
        post(ann, "road", "旅行日记");

        // The "tag" extra chooses the topic; the list is found from the window's decor view, and
        // only the one post with that tag is expected.
        TagFindActivity tagged = screens.open(TagFindActivity.class, new Intent().putExtra("tag", "晒美食"));
        ServerRule.waitFor(() -> list(tagged.getWindow().getDecorView(), R.id.tag_container).getData().size() == 1);
        assertEquals(Collections.singletonList("soup"), contents(list(tagged.getWindow().getDecorView(), R.id.tag_container)));
    }
}

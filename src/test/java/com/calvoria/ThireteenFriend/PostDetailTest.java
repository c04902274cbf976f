/*
 * Drives the post detail screen and its reply screen under Robolectric against the stub server's
 * store. Each test seeds users, a post and comments straight into store areas, opens the screen
 * through the Screens rule, acts on its views, then checks both what is shown and what the store
 * now holds. threads() and comments() fetch store areas from the rule's server, and user() adds a
 * profiled user who is not signed in. send() fills and submits whichever dialog was shown last, so
 * it must come right after the click that opens the comment sheet.
 */
package com.calvoria.ThireteenFriend;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.calvoria.ThireteenFriend.activity.FindActivity.CommentDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.ThreadComments;
import stubserver.Threads;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.row;
import static com.calvoria.ThireteenFriend.Ui.text;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail screen: the post, its likers and comments, commenting and replying. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    /**
     * ServerRule keeps JUnit's default order and Screens has order 1, so JUnit applies the server
     * rule outside the screens rule: the server is up before any screen opens and is torn down
     * after them.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Rule(order = 1)
    public Screens screens = new Screens(VoicePlayServiceAdd.class);

    private Threads threads() {
        return rule.server.store().area(Threads.class);
    }

    private ThreadComments comments() {
        return rule.server.store().area(ThreadComments.class);
    }

    /**
     * Only the signed-in user comes from rule.signIn; users made here get a nickname, sex and
     * birthday so the screens have a profile to show for them.
     */
    private User user(String phone, String nickname) {
        User user = rule.server.store().addUser(phone);
        user.nickname = nickname;
        user.sex = "2";
        user.birthday = "1995-01-01";
        return user;
    }

    /** Types into the open comment sheet and sends. */
    private static void send(String text) {
        // getLatestDialog returns the most recently shown dialog, so calling send without first
        // opening the sheet would type into an older dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(text);
        click(sheet.findViewById(R.id.dialog_comment_bt));
    }

    private FindDetailActivity detail(Threads.Post post) {
        // The screen finds its post by the "threadId" extra, passed as the post's id in text form.
        return screens.open(FindDetailActivity.class, new Intent().putExtra("threadId", post.idText()));
    }

    @Test
    public void aPostShowsItsTextPicturesLikersAndCommentsAndAGonePostSaysSo() {
        User me = rule.signIn("13900000001");
        User ann = user("13900000002", "ann");
        User bob = user("13900000003", "bob");
        String pic = "http://127.0.0.1/files/a.png";
        // Both attachments share one URL, yet the photo grid is later expected to hold two cells,
        // so each attachment gets its own cell.
        Threads.Post post = threads().add(ann, Threads.PICTURE, "sunny day", "", "", Arrays.asList(
                Threads.Attach.image(pic, 100, 100), Threads.Attach.image(pic, 100, 100)));
        threads().like(bob, Threads.THREAD, post.id);
        comments().add(bob, post, null, null, "nice");

        FindDetailActivity detail = detail(post);
        // The post reaches the screen only after a request to the stub server, so the test waits
        // for its text before reading any other field.
        ServerRule.waitFor(() -> "sunny day".equals(text(detail, R.id.find_content)));
        assertEquals("ann", text(detail, R.id.find_nickname));
        assertEquals(2, ((GridView) detail.findViewById(R.id.find_thread_photos)).getAdapter().getCount());
        // One like by the third user and one comment by them give the counts "评论 1" and "赞 1".
        assertEquals("评论 1", text(detail, R.id.thread_detail_comment));
        assertEquals("赞 1", text(detail, R.id.thread_detail_thumb));
        RecyclerView comments = detail.findViewById(R.id.rv_detail_comment);
        assertEquals("nice", text(row(comments, 0), R.id.com_content));
        // Tapping the like count and moving the pager to page 1 shows the likers list, which fills
        // separately and is waited on until it has its one row.
        click(detail.findViewById(R.id.thread_detail_thumb));
        ((ViewPager) detail.findViewById(R.id.vp_thread_detail)).setCurrentItem(1);
        RecyclerView likers = detail.findViewById(R.id.rv_detail_thumb);
        ServerRule.waitFor(() -> likers.getChildCount() == 1);
        // A liker followed from the list stays followed when the row is bound again.
        click(row(likers, 0).findViewById(R.id.new_state));
        toastIs("关注成功!");
        // Rebinding every row and waiting until no layout is pending shows that the followed state
        // lives in the adapter data, not only on the tapped view.
        likers.getAdapter().notifyDataSetChanged();
        ServerRule.waitFor(() -> !likers.isLayoutRequested());
        assertEquals(View.GONE, row(likers, 0).findViewById(R.id.new_state).getVisibility());

        // The post's share sheet: one who is not the author hides it, and the screen closes.
        click(detail.findViewById(R.id.toolbar_more));
        // ll_other holds the sheet's further actions; its child at index 1 is the one that hides
        // the post, tapped through its image.
        android.view.ViewGroup others = ShadowDialog.getLatestDialog().findViewById(R.id.ll_other);
        click(others.getChildAt(1).findViewById(R.id.share_img));
        toastIs("屏蔽成功");
        assertTrue(detail.isFinishing());
        assertTrue(threads().isHidden(post, me));

        // After the post is deleted from the store, a fresh screen on the same id shows its
        // empty-state container.
        threads().delete(post);
        FindDetailActivity gone = detail(post);
        ServerRule.waitFor(() -> gone.findViewById(R.id.kong_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void commentReplyDeleteAndLikeOnAPost() {
        User me = rule.signIn("13900000001");
        User ann = user("13900000002", "ann");
        Threads.Post post = threads().add(ann, Threads.PICTURE, "hello", "", "", Collections.<Threads.Attach>emptyList());
        ThreadComments.Comment anns = comments().add(ann, post, null, null, "first");

        FindDetailActivity detail = detail(post);
        RecyclerView list = detail.findViewById(R.id.rv_detail_comment);
        row(list, 0);
        // An empty comment is refused before anything is sent.
        click(detail.findViewById(R.id.rl_comment));
        // Blank text made of spaces only; the toast is matched by prefix.
        send("   ");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("评论内容不能为空"));
        click(detail.findViewById(R.id.rl_comment));
        send("mine");
        toastIs("评论成功");
        // The new comment is appended after the existing one, so it is read at index 1.
        ServerRule.waitFor(() -> comments().topLevel(post.id).size() == 2);
        assertEquals("mine", comments().topLevel(post.id).get(1).content);

        // Tapping a comment replies to it.
        click(row(list, 0));
        send("to ann");
        ServerRule.waitFor(() -> comments().replies(anns.id).size() == 1);
        assertEquals(me.id, comments().noticesOf(ann.id).get(0).fromId);

        // A like of a comment counts once.
        click(row(list, 0).findViewById(R.id.com_zan_container));
        toastIs("点赞成功");
        // One tap on a comment's like area gives exactly one like of kind COMMENT for that
        // comment's id.
        assertEquals(1, threads().likeCount(Threads.COMMENT, anns.id));

        // One's own comment, reloaded, is deleted by a long press.
        FindDetailActivity again = detail(post);
        RecyclerView reloaded = again.findViewById(R.id.rv_detail_comment);
        ServerRule.waitFor(() -> reloaded.getChildCount() == 2);
        row(reloaded, 1).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add_blacklist));
        toastIs("删除成功");
        assertEquals(1, comments().topLevel(post.id).size());
    }

    @Test
    public void aReplyToAReplyIsMadeInTheCommentsReplyList() {
        User me = rule.signIn("13900000001");
        User ann = user("13900000002", "ann");
        User bob = user("13900000003", "bob");
        Threads.Post post = threads().add(ann, Threads.PICTURE, "hello", "", "", Collections.<Threads.Attach>emptyList());
        ThreadComments.Comment top = comments().add(ann, post, null, null, "first");
        // This comment has the first one as its parent, so it appears inline in the first row as
        // "nickname:content".
        ThreadComments.Comment bobs = comments().add(bob, post, top, null, "bob replies");

        FindDetailActivity detail = detail(post);
        View first = row((RecyclerView) detail.findViewById(R.id.rv_detail_comment), 0);
        assertEquals("bob:bob replies", text(first, R.id.first_com));
        click(first.findViewById(R.id.ll_com_container));
        // Tapping the reply area starts CommentDetailActivity; the started intent is read from the
        // shadow and opened through Screens.
        CommentDetailActivity replies = screens.open(CommentDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        // The reply list's one row is the third user's reply, so the new reply is the second under
        // the top comment, its replyToId is that reply, and the notice goes to the third user.
        click(row((RecyclerView) replies.findViewById(R.id.child_comment), 0));
        ((EditText) replies.findViewById(R.id.et_child_com)).setText("to bob");
        click(replies.findViewById(R.id.ll_send));
        toastIs("评论成功");
        List<ThreadComments.Comment> thread = comments().replies(top.id);
        assertEquals(2, thread.size());
        assertEquals(bobs.id, thread.get(1).replyToId);
        assertEquals(me.id, comments().noticesOf(bob.id).get(0).fromId);
    }
}

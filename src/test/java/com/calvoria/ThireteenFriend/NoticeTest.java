/*
 * Checks the interaction notices list: likes and replies by another user create notices in the
 * stub store, which appear as rows, open the matching screen and can be deleted with a long press.
 * The test seeds the store first, then opens the screen through Screens and waits for the
 * asynchronous list load.
 */
package com.calvoria.ThireteenFriend;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvoria.ThireteenFriend.activity.FindActivity.CommentDetailAddActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.HudongActivity;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.ThreadComments;
import stubserver.Threads;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.nextNow;
import static com.calvoria.ThireteenFriend.Ui.text;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The interaction notices screen (the one the push for type 113 opens). */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * A higher order places this rule inside ServerRule, so the server is up while Screens
     * prepares and closes the screens that depend on VoicePlayServiceAdd.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(VoicePlayServiceAdd.class);

    @Test
    public void othersLikesAndCommentsAreListedOpenTheirPostAndOneIsDeleted() {
        User me = rule.signIn("13900000001");
        User bob = rule.server.store().addUser("13900000002");
        bob.nickname = "bob";
        Threads threads = rule.server.store().area(Threads.class);
        ThreadComments comments = rule.server.store().area(ThreadComments.class);
        // My own post and comment create no notice for me; only bob's like and bob's reply do,
        // which is why exactly two rows are expected.
        Threads.Post mine = threads.add(me, Threads.PICTURE, "my post", "", "", Collections.<Threads.Attach>emptyList());
        ThreadComments.Comment myComment = comments.add(me, mine, null, null, "mine");
        threads.like(bob, Threads.THREAD, mine.id);
        comments.add(bob, mine, myComment, null, "answer");

        HudongActivity notices = screens.open(HudongActivity.class, new Intent());
        RecyclerView list = notices.findViewById(R.id.rv_hudong);
        ServerRule.waitFor(() -> list.getChildCount() == 2);
        // The reply, created last, is row 0 and the like is row 1, so the list is newest first.
        assertEquals("回复了你的评论", text(list.getChildAt(0), R.id.hu_type));
        assertEquals("answer", text(list.getChildAt(0), R.id.hu_content));
        assertEquals("赞了你的帖子", text(list.getChildAt(1), R.id.hu_type));
        assertEquals("bob", text(list.getChildAt(1), R.id.hu_name));

        list.getChildAt(1).findViewById(R.id.hu_container).performClick();
        // nextNow reads the started intent at once; the like row opens the post by its id text.
        Intent post = nextNow(notices, FindDetailActivity.class);
        assertEquals(mine.idText(), post.getStringExtra("threadId"));
        list.getChildAt(0).findViewById(R.id.hu_container).performClick();
        // The reply row opens the comment screen, which must show my comment and bob's one reply.
        CommentDetailAddActivity reply = screens.open(CommentDetailAddActivity.class, shadowOf(notices).getNextStartedActivity());
        ServerRule.waitFor(() -> "mine".equals(text(reply.getWindow().getDecorView(), R.id.find_content)));
        RecyclerView replies = reply.findViewById(R.id.child_comment);
        ServerRule.waitFor(() -> replies.getChildCount() == 1);

        // Pending main-looper work is drained first so that the long press reaches the row's
        // listener.
        idle();
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toastIs("删除互动消息成功!");
        // Deleting the like row leaves only the reply notice in the store.
        assertEquals(1, comments.noticesOf(me.id).size());
        assertEquals(ThreadComments.COMMENT_REPLIED, comments.noticesOf(me.id).get(0).status);
    }
}

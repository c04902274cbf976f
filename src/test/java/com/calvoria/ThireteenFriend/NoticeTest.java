package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.activity.FindActivity.CommentDetailAddActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.HudongActivity;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.ThreadComments;
import stubserver.Threads;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The interaction notices screen (the one the push for type 113 opens). */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void bindThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VoicePlayServiceAdd.class),
                new ComponentName(app, VoicePlayServiceAdd.class), Robolectric.setupService(VoicePlayServiceAdd.class).onBind(null));
    }

    @After
    public void closeTheScreens() throws Exception {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void othersLikesAndCommentsAreListedOpenTheirPostAndOneIsDeleted() {
        User me = rule.signIn("13900000001");
        User bob = rule.server.store().addUser("13900000002");
        bob.nickname = "bob";
        Threads threads = rule.server.store().area(Threads.class);
        ThreadComments comments = rule.server.store().area(ThreadComments.class);
        Threads.Post mine = threads.add(me, Threads.PICTURE, "my post", "", "", Collections.<Threads.Attach>emptyList());
        ThreadComments.Comment myComment = comments.add(me, mine, null, null, "mine");
        threads.like(bob, Threads.THREAD, mine.id);
        comments.add(bob, mine, myComment, null, "answer");

        HudongActivity notices = open(HudongActivity.class, new Intent());
        RecyclerView list = notices.findViewById(R.id.rv_hudong);
        ServerRule.waitFor(() -> list.getChildCount() == 2);
        assertEquals("回复了你的评论", text(list.getChildAt(0), R.id.hu_type));
        assertEquals("answer", text(list.getChildAt(0), R.id.hu_content));
        assertEquals("赞了你的帖子", text(list.getChildAt(1), R.id.hu_type));
        assertEquals("bob", text(list.getChildAt(1), R.id.hu_name));

        list.getChildAt(1).findViewById(R.id.hu_container).performClick();
        Intent post = shadowOf(notices).getNextStartedActivity();
        assertEquals(FindDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(mine.idText(), post.getStringExtra("threadId"));
        list.getChildAt(0).findViewById(R.id.hu_container).performClick();
        CommentDetailAddActivity reply = open(CommentDetailAddActivity.class, shadowOf(notices).getNextStartedActivity());
        ServerRule.waitFor(() -> "mine".equals(text(reply.getWindow().getDecorView(), R.id.find_content)));
        RecyclerView replies = reply.findViewById(R.id.child_comment);
        ServerRule.waitFor(() -> replies.getChildCount() == 1);

        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> "删除互动消息成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, comments.noticesOf(me.id).size());
        assertEquals(ThreadComments.COMMENT_REPLIED, comments.noticesOf(me.id).get(0).status);
    }
}

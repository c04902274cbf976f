/*
 * Drives the app's post-publishing screens end to end on Robolectric, with a stub server holding
 * users, friends, threads and uploaded media. Each test signs a user in through the server rule,
 * seeds server data, opens screens through the Screens rule and fakes what the device would
 * supply: gallery results, camera files, microphone clips and granted permissions. It then checks
 * the toasts, the stored post and the Find tab's newest feed. Shared helpers chain in a fixed
 * order: the photo source sheet is picked before a started activity result is delivered, and
 * recording is started before it is stopped. After each test, state kept in static places is
 * reset.
 */
package com.calvoria.ThireteenFriend;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.activity.FindActivity.FindFabuActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindFabuPicActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindTagActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.SelectMoreActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.ThreadTopicDetailActivity;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;
import com.calvoria.ThireteenFriend.activity.RongChat.ChatDetaiActivity;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.fragment.FindFragment;
import com.calvoria.ThireteenFriend.fragment.FindNewFragment;
import com.calvoria.ThireteenFriend.service.VoicePlayService;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;
import com.calvoria.ThireteenFriend.common.AppContext;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Friends;
import stubserver.Threads;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.findTab;
import static com.calvoria.ThireteenFriend.Ui.fragment;
import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.nextNow;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static com.calvoria.ThireteenFriend.Ui.type;
import static com.calvoria.ThireteenFriend.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a photo, voice or text post, from the Find tab's publish sheet, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {
    /**
     * Left at the default rule order, this rule runs outside Screens: it is set up before Screens
     * and torn down after it.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Rule(order = 1)
    public Screens screens = new Screens(VoicePlayServiceAdd.class, VoicePlayService.class);

    /** FileProvider keeps the roots of the first test's folders: they are forgotten. */
    @After
    public void forgetTheRoots() throws Exception {
        // The listener set by the two-photo test lives on the RongIM singleton, so clearing it
        // keeps later tests from adding to a list nobody reads.
        RongIM.getInstance().setSendMessageListener(null);
        // The cache is a private static field, so it is reached by reflection and read with a null
        // target; clearing the map makes FileProvider rebuild its roots for the next test's
        // folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** A signed-in user whose profile is complete enough to post: avatar, home city, a life photo. */
    private User completeUser(String phone) {
        // These fields are set on the server's own record after signing in; the incomplete-profile
        // test signs in without them and expects the profile prompt instead of a post.
        User me = rule.signIn(phone);
        me.avatar = "http://img.example/a.jpg";
        me.address = "北京";
        me.photos.add("http://img.example/p.jpg");
        return me;
    }

    private Threads threads() {
        return rule.server.store().area(Threads.class);
    }

    /** A user on the server who is the given user's friend. */
    private User friendOf(User me, String phone, String nickname) {
        User friend = rule.server.store().addUser(phone);
        friend.nickname = nickname;
        rule.server.store().area(Friends.class).befriend(me, friend);
        return friend;
    }

    /** Waits until the home screen has filled the friends cache with this many friends. */
    private static void cached(int friends) {
        // Polls the local friends table rather than the screen, so the home screen must already be
        // open to fill it; with 0 it would pass before any sync.
        ServerRule.waitFor(() -> ((AppContext) RuntimeEnvironment.getApplication()).getDaoSession().getFriendsCacheDao().count() == friends);
    }

    /** The friends the publish screen offers once "@" is typed. */
    private static List<String> offered(FindFabuPicActivity screen) {
        // Each call types into the given screen, so the third test opens a fresh publish screen
        // for each check to see the current cache.
        type(screen, R.id.edt_fabu, "@");
        ViewGroup friends = screen.findViewById(R.id.motioned_user);
        assertEquals(View.VISIBLE, friends.getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < friends.getChildCount(); i++) {
            // Names are read in the list's child order, which the third test expects to match the
            // server's order, ann then bob.
            names.add(((TextView) friends.getChildAt(i).findViewById(R.id.userName)).getText().toString());
        }
        return names;
    }

    /** The newest feed of the home's Find tab. */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<FindThread.DataBean, ?> newestFeed(HomeFooterActivity home) {
        FindFragment find = fragment(home.getSupportFragmentManager(), FindFragment.class);
        Fragment newest = fragment(find.getChildFragmentManager(), FindNewFragment.class);
        // The Find tab's fragment holds the newest page as a child fragment, so two fragment
        // managers are walked; the adapter cast is unchecked.
        return (BaseQuickAdapter<FindThread.DataBean, ?>) ((RecyclerView) newest.getView().findViewById(R.id.rv_find_thread)).getAdapter();
    }

    /** The item of the source sheet ("相机拍摄" / "相册选择") that the photo button opens. */
    private static void pickSource(FindFabuPicActivity screen, String item) {
        click(screen, R.id.select_thumb);
        // The sheet is found as the most recently shown dialog, so nothing may open another dialog
        // between the click and this lookup.
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(withText(sheet.getWindow().getDecorView(), item));
        // Runs the work the item's click posts, so the started activity is recorded before the
        // caller reads it.
        idle();
    }

    private static void grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
    }

    private static void writeJpeg(OutputStream out, int width, int height) throws IOException {
        // The bitmap's size is what the server later reports: a 40 by 30 file gives an attachment
        // width of "40".
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Closes the stream it is given, so callers pass a fresh stream and do not close it
        // themselves.
        out.close();
    }

    private static String jpegFile(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writeJpeg(new FileOutputStream(file), width, height);
        // The absolute path is what the gallery result carries in its "select_result" list.
        return file.getAbsolutePath();
    }

    /** A photo from the camera, which writes it where it is asked to. */
    private static void takePhoto(FindFabuPicActivity screen, int width, int height) throws IOException {
        pickSource(screen, "相机拍摄");
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written through the content resolver at the URI the screen put in the
        // camera intent, and the result intent is empty, so the screen can only find the photo at
        // that URI.
        writeJpeg(screen.getContentResolver().openOutputStream(output), width, height);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Records for the given seconds and stops; the microphone's clip is written where the recorder wrote it. */
    private static void record(FindFabuPicActivity screen, int seconds) throws Exception {
        click(screen, R.id.rc_record_start);
        // Advances the main looper by the clip length plus half a second, 6 seconds giving 6500
        // ms, so timed callbacks for the full length have run before the stop click.
        shadowOf(Looper.getMainLooper()).idleFor(seconds * 1000 + 500, TimeUnit.MILLISECONDS);
        click(screen, R.id.rc_record_start);
        // The clip's path is held in a private field, read by reflection after stopping.
        Field name = FindFabuPicActivity.class.getDeclaredField("recordFileName");
        name.setAccessible(true);
        String clip = (String) name.get(screen);
        // If the field is empty no file is written.
        if (!clip.isEmpty()) {
            // Robolectric's MediaRecorder writes nothing: these bytes stand for the clip.
            try (OutputStream out = new FileOutputStream(clip)) {
                // Twelve bytes long; the voice test checks that the uploaded file on the server
                // has exactly this length.
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
            }
        }
    }

    /** The screen toasts the server's answer and closes a second after a post. */
    private static void closesAfterPosting(Activity screen) {
        toastIs("发布成功");
        // Advances the looper one second so the delayed close has run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    /** Home, its Find tab shown and its publish sheet opened on the given row; the screen it starts. */
    private Intent publishFromTheFindTab(HomeFooterActivity home, int row) {
        findTab(home);
        click(home, R.id.fabu_thread);
        click(home, row);
        // The started screen is only recorded, not created; callers check its class and open it
        // through Screens.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void twoPhotosWithTextAndATopicHeadTheNewFeed() throws Exception {
        User me = completeUser("13900000801");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        User ann = friendOf(me, "13900000802", "ann");
        final List<Message> sent = new ArrayList<>();
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                // Collects each outgoing message and returns it unchanged, so the send goes ahead
                // and the test can check the friend who was told of the post.
                sent.add(message);
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {
                return false;
            }
        });
        HomeFooterActivity home = screens.open(HomeFooterActivity.class, new Intent());
        // Waits for ann in the friends cache, since the "@" list is filled from it and would
        // otherwise be empty.
        cached(1);
        Intent publish = publishFromTheFindTab(home, R.id.ll_fabu_pic);
        assertEquals(FindFabuPicActivity.class.getName(), publish.getComponent().getClassName());
        FindFabuPicActivity screen = screens.open(FindFabuPicActivity.class, publish);

        // "@" offers the cached friends; the one picked is named in the text and told of the post.
        type(screen, R.id.edt_fabu, "two views @");
        ViewGroup friends = screen.findViewById(R.id.motioned_user);
        assertEquals(View.VISIBLE, friends.getVisibility());
        // Picking the first offered friend, ann, turns the typed "@" into "@ann," in the text,
        // which the feed and the message both show.
        click(friends.getChildAt(0));
        ViewGroup topics = screen.findViewById(R.id.hot_topic_container);
        // Topics load from the server, so the test waits for both before clicking one by its text.
        ServerRule.waitFor(() -> topics.getChildCount() == 2);
        click(withText(topics, "旅行日记"));
        pickSource(screen, "相册选择");
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The gallery's 40 by 30 photo is added first and the camera's 20 by 50 photo second, so
        // attachment 0 has width "40" and attachment 1 has height "50".
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(jpegFile("a.jpg", 40, 30)))));
        takePhoto(screen, 20, 50);
        click(screen, R.id.rl_fabu);
        closesAfterPosting(screen);

        Threads.Post post = threads().posts().get(0);
        assertEquals("旅行日记", post.tag);
        assertEquals("40", post.attachments.get(0).width);
        assertEquals("50", post.attachments.get(1).height);
        BaseQuickAdapter<FindThread.DataBean, ?> feed = newestFeed(home);
        // The feed reloads on its own, so the test waits until the new post's id is at its head
        // before reading content.
        ServerRule.waitFor(() -> !feed.getData().isEmpty() && post.idText().equals(feed.getData().get(0).getId()));
        assertEquals("two views @ann,", feed.getData().get(0).getContent());
        assertEquals(2, feed.getData().get(0).getThreadAttach().size());
        // The mention sends a message to ann whose content is the post text.
        assertEquals(ann.idText(), sent.get(0).getTargetId());
        assertEquals("two views @ann,", ((RichContentMessage) sent.get(0).getContent()).getContent());
    }

    @Test
    public void aPhotoPostedFromATopicPageHeadsTheNewestFeedOfTheFindTab() throws Exception {
        completeUser("13900000851");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // An older post is seeded so the feed has more than one item and the new post must be
        // shown above it.
        threads().add(rule.server.store().addUser("13900000852"), Threads.PICTURE, "older", "", "", new ArrayList<Threads.Attach>());
        HomeFooterActivity home = screens.open(HomeFooterActivity.class, new Intent());
        ThreadTopicDetailActivity topic = screens.open(ThreadTopicDetailActivity.class, new Intent().putExtra("topicName", "晒美食"));
        // Waits until the topic page has loaded its description from the server before its publish
        // button is used.
        ServerRule.waitFor(() -> !((TextView) topic.findViewById(R.id.filmtopic_desription)).getText().toString().isEmpty());
        click(topic, R.id.iv_fabuhuati);
        // The publish screen is started from the topic page with no tag picked, so the stored tag
        // can only come from the topic name.
        FindFabuPicActivity screen = screens.open(FindFabuPicActivity.class, nextNow(topic, FindFabuPicActivity.class));
        pickSource(screen, "相册选择");
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(jpegFile("b.jpg", 30, 30)))));
        click(screen, R.id.rl_fabu);
        closesAfterPosting(screen);

        Threads.Post post = threads().posts().get(0);
        assertEquals("晒美食", post.tag);
        // After posting, home is on its second bottom tab and the Find pager on its second page,
        // the newest feed.
        assertEquals(1, ((CommonTabLayout) home.findViewById(R.id.tab_bottom)).getCurrentTab());
        FindFragment find = fragment(home.getSupportFragmentManager(), FindFragment.class);
        assertEquals(1, ((ViewPager) find.getView().findViewById(R.id.vp_find_pages)).getCurrentItem());
        BaseQuickAdapter<FindThread.DataBean, ?> feed = newestFeed(home);
        ServerRule.waitFor(() -> feed.getData().size() > 1 && post.idText().equals(feed.getData().get(0).getId()));
    }

    @Test
    public void atOffersTheServersFriendsAndNoLongerOneDeletedInTheChatSettings() {
        User me = completeUser("13900000861");
        User ann = friendOf(me, "13900000862", "ann");
        friendOf(me, "13900000863", "bob");
        screens.open(HomeFooterActivity.class, new Intent());
        // Both friends must be cached before the first publish screen is opened.
        cached(2);
        assertEquals(Arrays.asList("ann", "bob"), offered(screens.open(FindFabuPicActivity.class, new Intent())));

        ChatDetaiActivity settings = screens.open(ChatDetaiActivity.class, new Intent().putExtra("userId", ann.idText()));
        click(settings, R.id.del_fri);
        // Confirming the delete removes ann on the server; the cache then drops to one friend and
        // the next screen offers only bob.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        cached(1);
        assertEquals(Arrays.asList("bob"), offered(screens.open(FindFabuPicActivity.class, new Intent())));
    }

    @Test
    public void aSixSecondVoiceClipIsPostedAsAVoicePostWithItsLength() throws Exception {
        completeUser("13900000811");
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FindFabuPicActivity screen = screens.open(FindFabuPicActivity.class, new Intent());

        click(screen, R.id.select_voice);
        // A six-second recording passes the length check that the three-second clip in the
        // rejection test fails.
        record(screen, 6);
        click(screen, R.id.submit_voice);
        // The voice topics of the picker; one is chosen.
        click(screen, R.id.select_moretopic);
        Intent more = shadowOf(screen).getNextStartedActivity();
        // The more-topics picker is started with showType "2", and with that value it lists one
        // topic, which is clicked.
        assertEquals("2", more.getStringExtra("showType"));
        SelectMoreActivity picker = screens.open(SelectMoreActivity.class, more);
        RecyclerView topics = picker.findViewById(R.id.rv_fans);
        ServerRule.waitFor(() -> topics.getAdapter().getItemCount() == 1);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(picker.isFinishing());
        assertEquals("唱首歌", ((TextView) screen.findViewById(R.id.selected_tag)).getText().toString());
        assertEquals("6s", ((TextView) screen.findViewById(R.id.user_vocie_time)).getText().toString());
        click(screen, R.id.rl_fabu);
        closesAfterPosting(screen);

        Threads.Post post = threads().posts().get(0);
        assertEquals(Threads.VOICE, post.type);
        assertEquals("6", post.attachments.get(0).voiceSecond);
        assertEquals("唱首歌", post.tag);
        String file = post.attachments.get(0).path;
        // The media key is the file name after the last slash of the stored path; its 12 bytes are
        // the ones written by record.
        assertEquals(12, rule.server.media().get(file.substring(file.lastIndexOf('/') + 1)).length);
    }

    @Test
    public void textOnlyIsPostedFromThePublishSheetsTextRow() {
        completeUser("13900000821");
        HomeFooterActivity home = screens.open(HomeFooterActivity.class, new Intent());
        Intent publish = publishFromTheFindTab(home, R.id.ll_fabu_txt);
        assertEquals(FindFabuActivity.class.getName(), publish.getComponent().getClassName());
        FindFabuActivity screen = screens.open(FindFabuActivity.class, publish);

        click(screen, R.id.rl_fabu);
        // An empty text post is refused before anything reaches the server.
        assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.ll_select_tag);
        FindTagActivity tags = screens.open(FindTagActivity.class, shadowOf(screen).getNextStartedActivity());
        ViewGroup offered = tags.findViewById(R.id.tl_find_tag);
        // The tag picker loads two tags from the server; clicking one closes the picker and sets
        // the post's tag.
        ServerRule.waitFor(() -> offered.getChildCount() == 2);
        click(withText(offered, "晒美食"));
        idle();
        assertTrue(tags.isFinishing());
        type(screen, R.id.edt_fabu, "just words");
        click(screen, R.id.rl_fabu);
        closesAfterPosting(screen);
        Threads.Post post = threads().posts().get(0);
        assertEquals("just words", post.content);
        assertEquals("晒美食", post.tag);
        // A text-only post is stored with the picture type and no attachments.
        assertEquals(Threads.PICTURE, post.type);
        assertTrue(post.attachments.isEmpty());
    }

    @Test
    public void nothingAShortClipOrAPhotoWithAClipIsNotPosted() throws Exception {
        completeUser("13900000831");
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FindFabuPicActivity screen = screens.open(FindFabuPicActivity.class, new Intent());

        click(screen, R.id.rl_fabu);
        // With no photo, text or voice, the screen refuses to post.
        assertEquals("图片文字和语音不能都为空哦!", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.select_voice);
        record(screen, 3);
        assertEquals("时长过短，请重新录制", ShadowToast.getTextOfLatestToast());
        // A clip under the minimum is rejected and its submit button stays hidden, so no voice is
        // attached.
        assertEquals(View.GONE, screen.findViewById(R.id.submit_voice).getVisibility());

        // A photo from the camera, then a clip of the right length.
        takePhoto(screen, 30, 30);
        click(screen, R.id.select_voice);
        record(screen, 6);
        click(screen, R.id.submit_voice);
        click(screen, R.id.rl_fabu);
        // A photo and a voice clip together are refused as well, so across all three attempts the
        // server stores no post.
        assertEquals("图片和语音不能同时存在哦!", ShadowToast.getTextOfLatestToast());
        assertTrue(threads().posts().isEmpty());
    }

    @Test
    public void anIncompleteProfileIsSentToTheProfileScreen() {
        rule.signIn("13900000841");
        FindFabuPicActivity screen = screens.open(FindFabuPicActivity.class, new Intent());
        type(screen, R.id.edt_fabu, "hello");
        click(screen, R.id.rl_fabu);
        // The profile check finishes after the click, so the test waits for the support-library
        // dialog before pressing its positive button.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        // Confirming sends the user to the profile editor, and no post reaches the server.
        nextNow(screen, EditProfitActivity.class);
        assertTrue(threads().posts().isEmpty());
    }
}

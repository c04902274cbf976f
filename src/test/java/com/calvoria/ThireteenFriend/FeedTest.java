/*
 * Robolectric tests of the Find tab and related post lists against the stub server. Each test
 * seeds users and posts into the server's Threads area, opens a screen through the Screens rule,
 * then polls adapters with ServerRule.waitFor until the loaded rows match. Helpers find a feed's
 * BaseQuickAdapter, scroll a row into view before clicking one of its views, and drive the
 * per-post share sheet. Outcomes are checked through toasts, adapter data and the server's store.
 * The tests cover ranking and paging, the followed feed, liking, following, hiding and deleting, a
 * failed share, a picture preview whose QR code is read on long press, voice playback, the
 * own-post list and a profile's latest post.
 */
package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtilAdd;
import com.calvoria.ThireteenFriend.activity.FindActivity.FindDetailActivity;
import com.calvoria.ThireteenFriend.activity.FindActivity.TagFindActivityAdd;
import com.calvoria.ThireteenFriend.activity.FindActivity.TagFindActivityTarget;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.UserHomeActivity.UserHomeActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.bean.FindThread;
import com.calvoria.ThireteenFriend.event.AddNewFind;
import com.calvoria.ThireteenFriend.fragment.FindCareAllFragment;
import com.calvoria.ThireteenFriend.fragment.FindFragment;
import com.calvoria.ThireteenFriend.fragment.FindNewFragment;
import com.calvoria.ThireteenFriend.fragment.FindRecFragement;
import com.calvoria.ThireteenFriend.fragment.MineFragment;
import com.calvoria.ThireteenFriend.service.VoicePlayService;
import com.calvoria.ThireteenFriend.service.VoicePlayServiceAdd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Threads;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.find;
import static com.calvoria.ThireteenFriend.Ui.findTab;
import static com.calvoria.ThireteenFriend.Ui.fragment;
import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.next;
import static com.calvoria.ThireteenFriend.Ui.nextNow;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Find tab's feeds and acting on a post, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Starts the stub server and gives signIn; it keeps the default rule order, which is lower
     * than 1, so it wraps the Screens rule.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Screens opens the activities under test; it is given the two voice play service classes.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(VoicePlayServiceAdd.class, VoicePlayService.class);

    private HomeFooterActivity home() {
        return home(new Intent());
    }

    /**
     * The intent's extras reach the home screen, e.g. indexType "1" in ownPostListDeletes.
     */
    private HomeFooterActivity home(Intent intent) {
        return screens.open(HomeFooterActivity.class, intent);
    }

    private Threads threads() {
        return rule.server.store().area(Threads.class);
    }

    /**
     * Every seeded user gets the same fixed birthday along with the given nickname and sex code.
     */
    private User user(String phone, String nickname, String sex) {
        User user = rule.server.store().addUser(phone);
        user.nickname = nickname;
        user.sex = sex;
        user.birthday = "1995-01-01";
        return user;
    }

    private Threads.Post post(User author, String content) {
        // Every post from this helper is picture-type, with no attachments and empty strings for
        // the two fields after the content.
        return threads().add(author, Threads.PICTURE, content, "", "", Collections.<Threads.Attach>emptyList());
    }

    /** The Find tab of the home screen, opened. */
    private FindFragment openFindTab() {
        return findTab(home());
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<FindThread.DataBean, ?> feed(Fragment page) {
        // The feed adapter of any page that keeps its list under rv_find_thread.
        return (BaseQuickAdapter<FindThread.DataBean, ?>) ((RecyclerView) page.getView().findViewById(R.id.rv_find_thread)).getAdapter();
    }

    /** The contents shown, the activity card as "card". */
    private static List<String> contents(BaseQuickAdapter<FindThread.DataBean, ?> feed) {
        List<String> shown = new ArrayList<>();
        for (FindThread.DataBean item : feed.getData()) {
            // Item type 1 is the activity card; it is recorded as "card" so expected lists can say
            // where it sits.
            shown.add(item.getItemType() == 1 ? "card" : item.getContent());
        }
        return shown;
    }

    /**
     * Switches the Find pager to a page and flushes, so that page's fragment exists before it is
     * looked up; the tests use 0 for recommended, 1 for newest and 2 for followed.
     */
    private static void showPage(FindFragment find, int position) {
        ((ViewPager) find.getView().findViewById(R.id.vp_find_pages)).setCurrentItem(position);
        idle();
    }

    @Test
    public void eachFeedListsTheServersPostsAsAskedAndLoadsMorePages() {
        User me = rule.signIn("13900000001");
        User ann = user("13900000002", "ann", "2");
        User bob = user("13900000003", "bob", "1");
        // Eleven posts by ann, then bob's post and ann's "liked": 13 posts in all, plus the
        // activity card, make the 14 rows expected once the second page is loaded.
        for (int i = 1; i <= 11; i++) {
            post(ann, "ann " + i);
        }
        Threads.Post bobs = post(bob, "bob 1");
        // ann likes her own "liked" post so it ranks first; me following bob leaves bob's post as
        // the only item in the followed feed.
        threads().like(ann, Threads.THREAD, post(ann, "liked").id);
        threads().toggleFollow(me, bob);

        HomeFooterActivity home = home();
        // A new-post event shows the unread badge while the publish button is hidden; opening the
        // tab swaps both.
        EventBus.getDefault().post(new AddNewFind());
        assertEquals(View.VISIBLE, home.findViewById(R.id.find_unread_num).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fabu_thread).getVisibility());
        FindFragment find = findTab(home);
        assertEquals(View.GONE, home.findViewById(R.id.find_unread_num).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fabu_thread).getVisibility());
        Fragment recPage = fragment(find.getChildFragmentManager(), FindRecFragement.class);
        BaseQuickAdapter<FindThread.DataBean, ?> rec = feed(recPage);
        // Eleven rows on the first page of the recommended feed.
        ServerRule.waitFor(() -> rec.getData().size() == 11);
        // The header: banners and the hot topics strip from the server.
        ServerRule.waitFor(() -> ((ViewGroup) recPage.getView().findViewById(R.id.filmtopic_container)).getChildCount() == 3
                && ((ViewPager) recPage.getView().findViewById(R.id.vp_home_banner)).getAdapter() != null);
        // Most liked first, then newest; the activity card goes in at the seeded place.
        assertEquals("liked", contents(rec).get(0));
        assertEquals("bob 1", contents(rec).get(1));
        assertEquals("card", contents(rec).get(3));

        RecyclerView list = (RecyclerView) fragment(find.getChildFragmentManager(), FindRecFragement.class).getView().findViewById(R.id.rv_find_thread);
        // Scrolling to the last row makes the feed ask for the next page; "ann 1", the oldest
        // post, ends up last at index 13.
        list.scrollToPosition(rec.getItemCount() - 1);
        ServerRule.waitFor(() -> rec.getData().size() == 14);
        assertEquals("ann 1", contents(rec).get(13));

        showPage(find, 1);
        BaseQuickAdapter<FindThread.DataBean, ?> newest = feed(fragment(find.getChildFragmentManager(), FindNewFragment.class));
        ServerRule.waitFor(() -> newest.getData().size() == 11);
        assertEquals("liked", contents(newest).get(0));
        assertEquals("bob 1", contents(newest).get(1));

        // The followed page nests its own fragments, so its list is looked up through the care
        // fragment's child manager.
        showPage(find, 2);
        Fragment care = fragment(find.getChildFragmentManager(), com.calvoria.ThireteenFriend.fragment.FindCareFragment.class);
        BaseQuickAdapter<FindThread.DataBean, ?> followed = feed(fragment(care.getChildFragmentManager(), FindCareAllFragment.class));
        ServerRule.waitFor(() -> followed.getData().size() == 1);
        // The followed feed's only row is bob's post, matched by the server's id text.
        assertEquals(bobs.idText(), followed.getData().get(0).getId());
    }

    /** The recommended feed of the Find tab, its activity card closed today, once it shows this many rows. */
    private RecyclerView recommended(int rows) {
        // Stores today's date as activity_closetime; the feed then holds only posts, so the row
        // count equals the number of seeded posts.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "activity_closetime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        FindFragment find = openFindTab();
        RecyclerView list = (RecyclerView) fragment(find.getChildFragmentManager(), FindRecFragement.class).getView().findViewById(R.id.rv_find_thread);
        ServerRule.waitFor(() -> feed(list).getData().size() == rows);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<FindThread.DataBean, ?> feed(RecyclerView list) {
        return (BaseQuickAdapter<FindThread.DataBean, ?>) list.getAdapter();
    }

    /** Clicks a view of the row at data position. */
    private static void clickRow(RecyclerView list, int position, int id) {
        // The scroll position adds the header count so that the row at this data index is laid out
        // before its view is looked up and clicked.
        list.scrollToPosition(position + feed(list).getHeaderLayoutCount());
        idle();
        feed(list).getViewByPosition(list, position, id).performClick();
    }

    /** Opens the row's share sheet and clicks the item of the given row of it (ll_share or ll_other). */
    private static void shareSheet(RecyclerView list, int position, int sheetRow, int item) {
        // Opens the sheet from the row's share control. sheetRow picks one of its rows and item
        // picks a child of that row. The tests use ll_other 1 to hide, ll_other 0 to delete and
        // ll_share 0 to share.
        clickRow(list, position, R.id.rl_thread_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((ViewGroup) sheet.findViewById(sheetRow)).getChildAt(item).findViewById(R.id.share_img).performClick();
    }

    @Test
    public void likeFollowHideAndDeleteAPost() {
        User me = rule.signIn("13900000011");
        User ann = user("13900000012", "ann", "2");
        Threads.Post hers = post(ann, "hers");
        Threads.Post mine = post(me, "mine");
        // Two rows: row 0 is my newer post "mine" and row 1 is ann's "hers", as the check after
        // hiding confirms.
        RecyclerView list = recommended(2);

        clickRow(list, 1, R.id.rl_thread_thumb);
        toastIs("点赞成功");
        assertEquals("1", ((TextView) feed(list).getViewByPosition(list, 1, R.id.find_zannum)).getText().toString());
        // A second like is refused with a toast, and the server keeps a count of 1.
        clickRow(list, 1, R.id.rl_thread_thumb);
        toastIs("已经赞过了");
        assertEquals(1, threads().likeCount(Threads.THREAD, hers.id));

        clickRow(list, 1, R.id.find_follow);
        toastIs("关注成功!");
        assertTrue(threads().follows(me, ann.id));

        // Hiding her post removes it from my feed and marks it hidden for me on the server.
        shareSheet(list, 1, R.id.ll_other, 1);
        toastIs("屏蔽成功");
        ServerRule.waitFor(() -> feed(list).getData().size() == 1);
        assertEquals("mine", feed(list).getData().get(0).getContent());
        assertTrue(threads().isHidden(hers, me));

        // Deleting my own post asks for confirmation first; after confirming, the server no longer
        // has it.
        shareSheet(list, 0, R.id.ll_other, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toastIs("删除成功");
        assertNull(threads().post(mine.idText()));
    }

    @Test
    public void sharingSaysNoShareAppIsInstalled() {
        rule.signIn("13900000021");
        post(user("13900000022", "ann", "2"), "hers");
        RecyclerView list = recommended(1);

        // The expected toast ends with "not installed", the text reported by the failed share
        // attempt.
        shareSheet(list, 0, R.id.ll_share, 0);
        toastIs("分享失败 not installed");
    }

    /** A PNG of a QR code holding the text, stored on the server; its URL. */
    private String qrPicture(String text) throws Exception {
        // Encodes the text as a 200×200 QR matrix and copies each module into an ARGB bitmap as a
        // black or white pixel. The bitmap is then compressed to PNG and stored in the server's
        // media. The URL is the thirteen.server property plus "/files/" plus the key returned by
        // the store.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return System.getProperty("thirteen.server") + "/files/" + rule.server.media().put(png.toByteArray());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOpensInThePreviewAndItsQrCodeIsReadOnLongPress() throws Exception {
        rule.signIn("13900000031");
        String picture = qrPicture("http://qr.example/page?id=7");
        threads().add(user("13900000032", "ann", "2"), Threads.PICTURE, "look", "", "",
                Collections.singletonList(Threads.Attach.image(picture, 120, 120)));
        RecyclerView list = recommended(1);

        // Tapping the single picture opens a preview dialog with a ViewPager; its first page holds
        // the image.
        clickRow(list, 0, R.id.iv_signle_pic);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        idle();
        ViewPager pages = find(preview.getWindow().getDecorView(), ViewPager.class);
        View shown = find((ViewGroup) pages.getChildAt(0), ImageView.class);
        // A lone ACTION_DOWN with no matching UP, followed by moving the main looper on 2 seconds,
        // passes the long-press timeout, so the app reads the picture's QR code and opens its
        // link.
        shown.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Activity home = (Activity) list.getContext();
        Intent opened = next(home, CommonWebActivity.class);
        // The decoded QR text arrives unchanged as the web screen's "url" extra.
        assertEquals("http://qr.example/page?id=7", opened.getStringExtra("url"));
    }

    @Test
    public void aVoicePostPlays() {
        rule.signIn("13900000041");
        // Stores four bytes as the clip and registers it with ShadowMediaPlayer as 5000 ms long
        // with no preparation delay, so playback can start at once.
        String clip = System.getProperty("thirteen.server") + "/files/" + rule.server.media().put(new byte[]{0, 0, 0, 24});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(clip)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        threads().add(user("13900000042", "ann", "2"), Threads.VOICE, "hear me", "", "",
                Collections.singletonList(Threads.Attach.voice(clip, 5)));
        RecyclerView list = recommended(1);

        // Tapping the voice container starts the play service; the row shows the attachment's
        // length of 5 as "5s".
        clickRow(list, 0, R.id.user_voice_container);
        ServerRule.waitFor(() -> VoiceRecordUtilAdd.getPlayService().isPlaying());
        assertEquals("5s", ((TextView) feed(list).getViewByPosition(list, 0, R.id.user_vocie_time)).getText().toString());
    }

    @Test
    public void ownPostListDeletes() {
        User me = rule.signIn("13900000051");
        post(me, "mine 1");
        post(user("13900000052", "ann", "2"), "hers");
        post(me, "mine 2");

        // indexType "1" opens the home screen on the Mine tab, whose post counter must read 2 for
        // my two posts.
        HomeFooterActivity home = home(new Intent().putExtra("indexType", "1"));
        View mine = fragment(home.getSupportFragmentManager(), MineFragment.class).getView();
        ServerRule.waitFor(() -> "2".equals(((TextView) mine.findViewById(R.id.mine_findnum)).getText().toString()));
        mine.findViewById(R.id.find_container).performClick();
        Intent ownList = nextNow(home, TagFindActivityAdd.class);
        TagFindActivityAdd own = Robolectric.buildActivity(TagFindActivityAdd.class, ownList).setup().get();
        RecyclerView list = own.findViewById(R.id.tag_container);
        // My posts only, newest first; ann's post is absent.
        ServerRule.waitFor(() -> contents(feed(list)).equals(Arrays.asList("mine 2", "mine 1")));
        // Row 0 is "mine 2"; its manage button shows a support-library AlertDialog, and the
        // positive button deletes the post, leaving "mine 1" in the list and one post by me on the
        // server.
        clickRow(list, 0, R.id.find_manage);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> contents(feed((RecyclerView) own.findViewById(R.id.tag_container))).equals(Arrays.asList("mine 1")));
        assertEquals(1, threads().postsBy(me.id).size());
    }

    @Test
    public void aProfileShowsTheLatestPostWhichOpensItsDetailAndItsRowListsAllHerPosts() {
        rule.signIn("13900000061");
        User ann = user("13900000062", "ann", "2");
        post(ann, "first");
        Threads.Post latest = post(ann, "second");

        // The profile is opened for ann through the "userid" extra; its header counts both her
        // posts, and its latest-post block shows "second".
        UserHomeActivity profile = screens.open(UserHomeActivity.class, new Intent().putExtra("userid", ann.idText()));
        ServerRule.waitFor(() -> "Ta的动态(2)".equals(((TextView) profile.findViewById(R.id.tv_find_num)).getText().toString()));
        assertEquals("second", ((TextView) profile.findViewById(R.id.find_content)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_find_container).getVisibility());
        // The latest-post block opens the detail screen with that post's id as "threadId".
        profile.findViewById(R.id.ll_thread_container).performClick();
        assertEquals(latest.idText(), nextNow(profile, FindDetailActivity.class).getStringExtra("threadId"));

        // Flushes the main looper before the next click on the profile.
        idle();
        // The posts row opens TagFindActivityTarget, which lists all her posts newest first.
        profile.findViewById(R.id.rl_user_thread).performClick();
        TagFindActivityTarget hers = screens.open(TagFindActivityTarget.class, nextNow(profile, TagFindActivityTarget.class));
        ServerRule.waitFor(() -> contents(feed((RecyclerView) hers.findViewById(R.id.tag_container))).equals(Arrays.asList("second", "first")));
    }
}

/*
 * Edits the signed-in user's profile from the Mine tab against the stub server: body measures and
 * birthday on wheel dialogs, text fields, tag chips, photos, account name with its QR image, the
 * city and the voice intro. Helpers stand in for touch and device input: turning wheels so
 * listeners fire, clicking views by label, answering the gallery with seeded image bytes, laying
 * out lists by hand and writing the file that the recorder would produce. Each test reads the
 * server's User back to check what was saved, and the screen to check what it shows.
 */
package com.calvoria.ThireteenFriend;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.Utils.VoiceRecordUtil;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.CityDetailActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.CitySelectActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditProfitActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditUserTagActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.EditeMineInfoActivity;
import com.calvoria.ThireteenFriend.activity.MineActivity.UploadMineWeiActivity;
import com.calvoria.ThireteenFriend.activity.RecordVocieActivity.RecordVoiceActivity;
import com.calvoria.ThireteenFriend.service.VoicePlayService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;

import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.follow;
import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.next;
import static com.calvoria.ThireteenFriend.Ui.start;
import static com.calvoria.ThireteenFriend.Ui.text;
import static com.calvoria.ThireteenFriend.Ui.toastShown;
import static com.calvoria.ThireteenFriend.Ui.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the own profile, the city and the voice intro from the Mine tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Gives each test its own stub server and store.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** Turns a wheel of the latest dialog as a finger would (its listener hears it). */
    private static void turn(int wheel, int value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = views(dialog.getWindow().getDecorView(), NumberPicker.class).get(wheel);
        // setValueInternal with notify true calls the picker's value-change listener; the wheel
        // index counts NumberPickers in view order inside the dialog.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * Buttons are TextViews too, so the first view whose text equals the label is clicked; a
     * missing label fails the test.
     */
    private static void confirm(String label) {
        for (TextView view : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            if (label.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the dialog");
    }

    /**
     * Clicks the first CheckBox labelled with the name inside the chips group, or fails the test.
     */
    private static void chip(ViewGroup chips, String name) {
        for (CheckBox box : views(chips, CheckBox.class)) {
            if (name.contentEquals(box.getText())) {
                click(box);
                return;
            }
        }
        throw new AssertionError("no chip " + name);
    }

    /** Answers the gallery the screen opened with one picked image. */
    private void pickImage(Activity activity) {
        // Pending work is drained first so the screen's gallery request has been recorded.
        idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Reading the next plain started activity clears it, so later reads of started activities
        // see only newer ones.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Uri picked = Uri.parse("content://gallery/images/" + (++picks));
        byte[] png = Base64.getDecoder().decode(rule.server.seed().getAsJsonObject("files").get("splash.png").getAsString());
        // The content resolver serves the seed's splash.png bytes for that URI, and the result is
        // then sent as RESULT_OK.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * Counts picks within one test instance; it starts at 0 for each test.
     */
    private int picks;

    private static View cell(Activity activity, int position, int id) {
        idle();
        RecyclerView grid = activity.findViewById(R.id.profile_photo);
        // The grid is measured 1080 wide and at most 1920 high and then laid out, so a view holder
        // exists for the asked position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Clicks the list row (laid out in full) that shows this name. */
    private static void row(View list, final String name) {
        final RecyclerView rows = (RecyclerView) list;
        ServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // An unspecified height lets every row be laid out, so any name in the list is found among
        // the children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                // Drains pending work before the click so the row's listener is set.
                idle();
                item.findViewById(R.id.ll_city_container).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Records a take of this many seconds (the test writes the clip the microphone would). */
    private static void record(RecordVoiceActivity voice, int seconds) throws Exception {
        click(voice, R.id.rc_record_start);
        // Advances the main looper by seconds * 1000 + 500 ms, e.g. 3 seconds gives 3500 ms, so
        // timers see the full length before the second click stops the take.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 500));
        click(voice, R.id.rc_record_start);
        // The private recordFileName gives the path the screen will upload; the fixed 16 bytes are
        // written there.
        String file = ReflectionHelpers.getField(voice, "recordFileName");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 0, 0, 0, 0});
        }
    }

    /** The screen that a row of the Mine tab (home screen, tab "我的") starts, once the tab has the profile. */
    private static <T extends Activity> T fromMineTab(int row, Class<T> screen) {
        // indexType "1" opens the home screen on the Mine tab; a non-empty username means the
        // profile has arrived and the row can be followed.
        final HomeFooterActivity home = Robolectric.buildActivity(HomeFooterActivity.class, new Intent().putExtra("indexType", "1")).setup().get();
        ServerRule.waitFor(() -> !text(home, R.id.mine_username).isEmpty());
        return follow(home, row, screen);
    }

    private static RecordVoiceActivity recordVoice() {
        final RecordVoiceActivity voice = fromMineTab(R.id.rl_voice_contaienr, RecordVoiceActivity.class);
        // Waits until the loading indicator is hidden, i.e. the screen's state from the server has
        // been applied.
        ServerRule.waitFor(() -> voice.findViewById(R.id.avi_record_voice).getVisibility() != View.VISIBLE);
        // Robolectric does not tell the views that their window is shown; the chronometer waits for it.
        voice.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        return voice;
    }

    private EditProfitActivity editProfile() {
        final EditProfitActivity edit = fromMineTab(R.id.rl_edit_profile, EditProfitActivity.class);
        // Waits until the completion label is filled, showing the profile was loaded.
        ServerRule.waitFor(() -> text(edit, R.id.perfect_num).startsWith("资料完成率"));
        return edit;
    }

    @Test
    public void editBirthdayHeightAndWeightAndRefuseAnUnder18Birthday() {
        final User user = rule.signIn("13900000001");
        EditProfitActivity edit = editProfile();

        click(edit, R.id.ll_edit_height);
        // Index 35 on the height wheel is expected to save "175" and to show "175cm".
        turn(0, 35);
        confirm("确定");
        toastShown("修改成功");
        assertEquals("175", user.height);
        assertEquals("175cm", ((TextView) edit.findViewById(R.id.profile_height)).getText().toString());

        // Clears the recorded toasts so the next check only sees toasts from the next edit.
        ShadowToast.reset();
        click(edit, R.id.ll_edit_weight);
        // Index 35 on the weight wheel is expected to save "65".
        turn(0, 35);
        confirm("确定");
        toastShown("修改成功");
        assertEquals("65", user.weight);

        ShadowToast.reset();
        click(edit, R.id.ll_edit_userage);
        // The year wheel's index is the year minus 1900, so 1995 is index 95; the other wheels are
        // left as they open.
        turn(0, 1995 - 1900);
        confirm("确定");
        toastShown("修改成功");
        assertEquals("1995-01-01", user.birthday);

        ShadowToast.reset();
        click(edit, R.id.ll_edit_userage);
        // Picking the current year makes the user younger than 18, so it is refused and the saved
        // birthday stays.
        turn(0, Calendar.getInstance().get(Calendar.YEAR) - 1900);
        confirm("确定");
        assertEquals("年龄必须大于等于18岁哦", ShadowToast.getTextOfLatestToast());
        assertEquals("1995-01-01", user.birthday);
    }

    /**
     * Opens the text editor for the given row, types, submits and waits for the given toast.
     */
    private void editText(EditProfitActivity edit, int row, String typed, String toast) {
        ShadowToast.reset();
        EditeMineInfoActivity editor = follow(edit, row, EditeMineInfoActivity.class);
        ((EditText) editor.findViewById(R.id.mineinfo_edit)).setText(typed);
        click(editor, R.id.submit_comment);
        toastShown(toast);
    }

    @Test
    public void editNicknameSignatureAndLikedTypeButNotAnEmptyNickname() {
        User user = rule.signIn("13900000002");
        EditProfitActivity edit = editProfile();
        // An empty nickname is refused, and the later edits must still succeed.
        editText(edit, R.id.ll_edit_username, "", "不能为空");
        editText(edit, R.id.ll_edit_username, "小明同学", "修改成功");
        editText(edit, R.id.ll_edit_sign, "天天开心", "修改成功");
        editText(edit, R.id.ll_edit_aim, "爱笑的人", "修改成功");
        assertEquals("小明同学", user.nickname);
        assertEquals("天天开心", user.signature);
        assertEquals("爱笑的人", user.likeType);
        assertEquals("小明同学", text(edit, R.id.profile_name));
        assertEquals("天天开心", text(edit, R.id.profile_sign));
        assertEquals("爱笑的人", text(edit, R.id.profile_aim));
    }

    @Test
    public void pickTagsAndHobbiesFromTheCatalogsButNotAnEleventhOrARepeat() {
        User user = rule.signIn("13900000003");
        EditProfitActivity edit = editProfile();
        final EditUserTagActivity tags = follow(edit, R.id.rl_edit_des, EditUserTagActivity.class);
        final ViewGroup catalog = tags.findViewById(R.id.all_des_tag);
        ServerRule.waitFor(() -> catalog.getChildCount() > 0);
        // Ten picks reach the limit; a repeat is refused first, then an eleventh pick.
        String[] picks = {"阳光", "幽默", "稳重", "上进", "健身达人", "暖男", "工作狂", "居家", "开朗", "靠谱"};
        for (String pick : picks) {
            chip(catalog, pick);
        }
        chip(catalog, "阳光");
        assertEquals("已经选择过该标签,不能重复选择", ShadowToast.getTextOfLatestToast());
        chip(catalog, "细心");
        assertEquals("最多只能选择10个标签哦", ShadowToast.getTextOfLatestToast());
        click(tags, R.id.submit_comment);
        toastShown("修改成功");
        // The chosen tags are saved in pick order, joined with "&".
        assertEquals(String.join("&", picks), user.mark);

        ShadowToast.reset();
        EditUserTagActivity hobbies = follow(edit, R.id.rl_edit_hobby, EditUserTagActivity.class);
        final ViewGroup hobbyCatalog = hobbies.findViewById(R.id.all_des_tag);
        ServerRule.waitFor(() -> hobbyCatalog.getChildCount() > 0);
        chip(hobbyCatalog, "旅行");
        chip(hobbyCatalog, "电影");
        click(hobbies, R.id.submit_comment);
        toastShown("修改成功");
        assertEquals("旅行&电影", user.hobby);
        // The edit screen shows one view per saved hobby.
        assertEquals(2, ((ViewGroup) edit.findViewById(R.id.profile_hobby)).getChildCount());
    }

    @Test
    public void addAndRemovePhotosThenSetWeChatWithItsQr() {
        User user = rule.signIn("13900000004");
        // The thirteen.server property holds the stub server's base URL; the two photos differ
        // only by query so they are distinct entries.
        String old = System.getProperty("thirteen.server") + "/files/splash.png";
        user.photos = new ArrayList<>(Arrays.asList(old + "?1", old + "?2"));
        EditProfitActivity edit = editProfile();

        // With two photos, position 2 is the cell that adds one, which opens the camera-or-gallery
        // sheet.
        cell(edit, 2, R.id.riv_lifephoto).performClick();
        confirm("相册选择");
        pickImage(edit);
        // Deleting position 0 removes the first photo, leaving the second and the upload stored
        // under /files/f.
        cell(edit, 0, R.id.rl_photo_delete).performClick();
        click(edit, R.id.submit_comment);
        toastShown("修改成功");
        assertEquals(2, user.photos.size());
        assertEquals(old + "?2", user.photos.get(0));
        assertTrue(user.photos.get(1).contains("/files/f"));

        ShadowToast.reset();
        edit = editProfile();
        UploadMineWeiActivity wei = follow(edit, R.id.rl_edit_weixin, UploadMineWeiActivity.class);
        ((EditText) wei.findViewById(R.id.et_edit_userwei)).setText("wx_ming");
        click(wei, R.id.submit_comment);
        // The QR image is checked before the account name, so the name is filled but the QR is
        // missing here.
        assertEquals("微信二维码不能为空", ShadowToast.getTextOfLatestToast());
        click(wei, R.id.rl_upload);
        confirm("相册选择");
        pickImage(wei);
        ((EditText) wei.findViewById(R.id.et_edit_userwei)).setText("");
        click(wei, R.id.submit_comment);
        // With the QR picked, an emptied name field is the next refusal.
        assertEquals("微信号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) wei.findViewById(R.id.et_edit_userwei)).setText("wx_ming");
        click(wei, R.id.submit_comment);
        toastShown("修改成功");
        assertEquals("wx_ming", user.wechat);
        assertTrue(user.weima.contains("/files/f"));
        // After saving, the edit screen shows the account name in wei_none.
        assertEquals("wx_ming", text(edit, R.id.wei_none));
    }

    @Test
    public void chooseACityAtHomeThenAbroad() {
        final User user = rule.signIn("13900000005");
        EditProfitActivity edit = editProfile();
        // start returns the controller, so the screen can be taken through pause, stop and destroy
        // before it is opened again.
        ActivityController<CitySelectActivity> select = start(edit, R.id.ll_edit_usercity, CitySelectActivity.class);
        ViewPager pages = select.get().findViewById(R.id.view_pager_city);
        // instantiateItem on page 0 gives the fragment of the home list; picking a province opens
        // the detail screen with its cities.
        row(((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView().findViewById(R.id.rv_city), "广东");
        CityDetailActivity detail = Robolectric.buildActivity(CityDetailActivity.class, next(select.get(), CityDetailActivity.class)).setup().get();
        row(detail.findViewById(R.id.rv_city_detail), "深圳");
        ServerRule.waitFor(() -> "深圳".equals(text(edit, R.id.profile_city)));
        assertEquals("深圳", user.address);
        // The city's id is saved with its name, and both selection screens finish.
        assertEquals("440300", user.addressId);
        assertTrue(detail.isFinishing());
        assertTrue(select.get().isFinishing());
        select.pause().stop().destroy();

        select = start(edit, R.id.ll_edit_usercity, CitySelectActivity.class);
        pages = select.get().findViewById(R.id.view_pager_city);
        // Page 1 lists places abroad; picking one saves it at once and finishes the selection
        // screen without a detail screen.
        pages.setCurrentItem(1);
        idle();
        row(((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView().findViewById(R.id.rv_city), "日本");
        ServerRule.waitFor(() -> "日本".equals(text(edit, R.id.profile_city)));
        assertEquals("日本", user.address);
        assertTrue(select.get().isFinishing());
        select.pause().stop().destroy();
    }

    @Test
    public void recordUploadPlayAndDeleteAVoiceIntroButNotATooShortOne() throws Exception {
        User user = rule.signIn("13900000006");
        Application app = RuntimeEnvironment.getApplication();
        // Recording needs these permissions; binding VoicePlayService returns a real service
        // instance so playback can run.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoicePlayService.class),
                Robolectric.setupService(VoicePlayService.class).onBind(null));
        // Every media source reports 17000 ms, so the saved take plays back as 17 seconds long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(17000, 0));

        RecordVoiceActivity voice = recordVoice();
        click(voice, R.id.rc_record_submit);
        // Submitting before any take is refused.
        assertEquals("还未录制语音，无法提交哦", ShadowToast.getTextOfLatestToast());
        record(voice, 3);
        click(voice, R.id.rc_record_submit);
        // A 3-second take is outside the 5 to 30 second range and is refused.
        assertEquals("声音长度必须在5~30秒哦", ShadowToast.getTextOfLatestToast());
        // Repeat throws the short take away so a new one can be recorded.
        click(voice, R.id.rc_record_repeat);
        record(voice, 17);
        click(voice, R.id.rc_record_submit);
        toastShown("上传成功");
        assertEquals("17", user.voiceDuration);
        assertTrue(voice.isFinishing());

        voice = recordVoice();
        // Reopened, the screen shows the saved length and the start button plays the saved intro.
        assertEquals("00:17", text(voice, R.id.rc_countdown_tip));
        click(voice, R.id.rc_record_start);
        idle();
        assertTrue(VoiceRecordUtil.getPlayService().isPlaying());
        // Repeat on a saved intro asks for confirmation, then deletes it on the server and resets
        // the tip.
        click(voice, R.id.rc_record_repeat);
        confirm("确认");
        toastShown("删除成功");
        assertEquals("", user.voicePath);
        assertEquals("点击录制", text(voice, R.id.rc_record_tip));
    }
}

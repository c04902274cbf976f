/*
 * Robolectric tests for the city-match screens, run against the stub server's CityMatchState area.
 * Helpers build the fixtures: posting creates a woman's profile and a posting with a limit and an
 * expiry, and man signs in a man who meets the join rules. cityMatch hosts CityMatchFragment and
 * waits for its first page, and row scrolls a RecyclerView so that a row is bound before it is
 * read. Each test then clicks through real activities, checks toasts through toast, and asserts
 * the server state the screens should leave behind.
 */
package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvoria.ThireteenFriend.activity.CityMatchActivity.ChoiceMaleAskActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.CityMatchDetailActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.CityMatchRecordActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.DateCommentActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.FabuDateActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.FabuSuccessActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.FemaleJustifyActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.FemalePerfectInfoActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.MineDateActivity;
import com.calvoria.ThireteenFriend.activity.LevelUpActivity.LevelActivity;
import com.calvoria.ThireteenFriend.activity.WalletActivity.ChongzhiActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.MalePerfectInfoActivity;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.MalePerfectInfoActivityAdd;
import com.calvoria.ThireteenFriend.activity.CityMatchActivity.MatchJustifyActivity;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.fragment.CityMatchFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;

import stubserver.CityMatchState;
import stubserver.Payments;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.idle;
import static com.calvoria.ThireteenFriend.Ui.nextNow;
import static com.calvoria.ThireteenFriend.Ui.text;
import static com.calvoria.ThireteenFriend.Ui.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City matching: browsing and signing up, men's sign-up info, women's verification and dates, rating. */
@RunWith(RobolectricTestRunner.class)
public class CityMatchTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Checks the toast, then clears the recorded toasts so that a later check cannot pass on this
     * one.
     */
    private static void toast(String text) {
        toastShown(text);
        ShadowToast.reset();
    }

    /** A picked photo as TakePhoto hands it over: a small PNG file. */
    private static TResult photo() {
        try {
            // Writes fixed PNG bytes to a temp file that is removed when the JVM exits, and wraps
            // its path the way TakePhoto reports a picked image.
            File file = File.createTempFile("pick", ".png");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAATElEQVR42u3PMQ0AAAwDoPr3WC+VsHsJOCB9LgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIClwHG2HJobrTcqgAAAABJRU5ErkJggg=="));
            }
            ArrayList<TImage> images = new ArrayList<>();
            images.add(new TImage(file.getAbsolutePath()));
            return new TResult(images);
        } catch (IOException e) {
            // An I/O failure fails the test instead of being declared as a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The stub server's city-match data, shared by all the helpers and assertions.
     */
    private CityMatchState state() {
        return rule.server.store().area(CityMatchState.class);
    }

    /** A woman's posting made on the server; hoursLeft below 0 makes it expired. */
    private CityMatchState.Posting posting(String phone, int limit, int hoursLeft) {
        User woman = rule.server.store().addUser(phone);
        woman.sex = "2";
        woman.nickname = "w" + phone;
        CityMatchState.Profile profile = state().profileOf(woman, true);
        profile.birthday = "1996-05-01";
        profile.height = "165";
        profile.weight = "50";
        CityMatchState.Posting posting = state().publish(profile);
        // The expiry is now plus hoursLeft hours, formatted as "yyyy-MM-dd HH:mm"; for example, -1
        // gives an hour ago and 24 gives a day ahead. The long factor keeps hoursLeft * 3600000
        // from overflowing int, which it would do above 596 hours.
        posting.expireAt = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hoursLeft * 3600000L));
        // limit is how many sign-ups the posting accepts; the first test fills a posting by
        // signing up two men against a limit of 2.
        posting.limit = limit;
        posting.description = "周末喝咖啡 " + phone;
        posting.province = "310000";
        posting.provinceTxt = "上海";
        posting.cityTxt = "浦东";
        return posting;
    }

    /** A man who may sign up: his sign-up info, a dating VIP level and coins. */
    private User man(String phone) {
        User me = rule.signIn(phone);
        // vip "3" with a far-off expiry, and province 310000 matching every posting's province,
        // pass the join checks. The 25 coins cover one 10-coin join and leave 15.
        me.vip = "3";
        me.vipExpire = "2999-01-01 00:00:00";
        me.province = "310000";
        me.coin = 25;
        // An entry in maleInfos marks his sign-up information as already filled in.
        state().maleInfos.put(me.id, new CityMatchState.MaleInfo());
        return me;
    }

    /** CityMatchFragment in a plain host, once its first page has loaded. */
    private static FragmentActivity cityMatch() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CityMatchFragment()).commitNow();
        SwipeRefreshLayout refresh = host.findViewById(R.id.srl_citymatch);
        ServerRule.waitFor(() -> !refresh.isRefreshing() && ((RecyclerView) host.findViewById(R.id.rv_citymatch)).getAdapter().getItemCount() > 0);
        return host;
    }

    private static View row(Activity host, int position) {
        return row((RecyclerView) host.findViewById(R.id.rv_citymatch), position);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets the layout manager bind the row; findViewByPosition
        // returns null for a position that has not been laid out.
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void browseOpenOneSignUpWithADeclarationThenHideItWhileFullAndExpiredOnesRefuse() {
        // Created in the order expired, full, open; the list is expected to show them as open,
        // full and expired in rows 0, 1 and 2.
        CityMatchState.Posting expired = posting("13800000003", 5, -1);
        CityMatchState.Posting full = posting("13800000002", 2, 24);
        CityMatchState.Posting open = posting("13800000001", 3, 24);
        // Two sign-ups against a limit of 2 make this posting full.
        state().signUp(full, rule.server.store().addUser("13800000008"), "hi", 0);
        state().signUp(full, rule.server.store().addUser("13800000009"), "hi", 0);
        User me = man("13900000000");

        FragmentActivity host = cityMatch();
        assertEquals("周末喝咖啡 13800000001", text(row(host, 0), R.id.citymatch_intro));
        // Joining a full or an expired posting is refused from the list with a toast, before any
        // dialog appears.
        click(row(host, 1).findViewById(R.id.citymatch_join));
        toast("该约会报名人数已满,请尝试其他约会");
        click(row(host, 2).findViewById(R.id.citymatch_join));
        toast("该约会已过期");

        click(row(host, 0));
        // Opening a row passes its posting id as the dateId string extra.
        Intent detail = nextNow(host, CityMatchDetailActivity.class);
        assertEquals(String.valueOf(open.id), detail.getStringExtra("dateId"));

        click(row(host, 0).findViewById(R.id.citymatch_join));
        // The join dialog does not appear at once, so the test waits for it.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("报名将花费10心动币", text(join.getWindow().getDecorView(), R.id.join_citymatch_tip));
        click(join.findViewById(R.id.join_citymatch_btn));
        // An empty declaration is refused with a toast, and the dialog stays open for a second
        // try.
        toast("匹配宣言不能为空哦");
        ((EditText) join.findViewById(R.id.join_citymatch_des)).setText("你好，想认识你");
        click(join.findViewById(R.id.join_citymatch_btn));
        toast("报名成功,请等待对方同意");
        // One join records one sign-up carrying the declaration, takes 10 of the 25 coins, and
        // logs a payment with the subject below.
        assertEquals(1, open.signups.size());
        assertEquals("你好，想认识你", open.signups.get(0).declaration);
        assertEquals(15, me.coin);
        assertEquals("同城约会报名", rule.server.store().area(Payments.class).entries(me, "0").get(0).subject);
        // The list row now labels the posting 已报名.
        assertEquals("已报名", text(row(host, 0), R.id.citymatch_jointit));

        CityMatchDetailActivity shown = Robolectric.buildActivity(CityMatchDetailActivity.class, detail).setup().get();
        // The detail screen loads its state from the server, so the test waits for the joined
        // label; joining again from there is refused.
        ServerRule.waitFor(() -> "已报名".equals(text(shown.getWindow().getDecorView(), R.id.citymatch_detail_join)));
        assertEquals("约会ID:" + open.id, text(shown.getWindow().getDecorView(), R.id.citymatch_detail_dateid));
        click(shown.findViewById(R.id.citymatch_detail_join));
        toast("您已经报名过该约会了");

        click(shown.findViewById(R.id.toolbar_more));
        // The more dialog's ll_other row holds the extra actions, and child 1 is expected to be
        // 屏蔽.
        android.view.ViewGroup others = ShadowDialog.getLatestDialog().findViewById(R.id.ll_other);
        assertEquals("屏蔽", text(others.getChildAt(1), R.id.share_tit));
        click(others.getChildAt(1).findViewById(R.id.share_img));
        toast("屏蔽成功");
        // Blocking closes the detail screen, and the fragment's list reloads without the open
        // posting, so the full one moves to row 0.
        assertTrue(shown.isFinishing());
        RecyclerView list = host.findViewById(R.id.rv_citymatch);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("周末喝咖啡 13800000002", text(row(host, 0), R.id.citymatch_intro));
    }

    @Test
    public void aManWithoutMatchInformationIsLedToFillItInThenEditsIt() {
        posting("13800000001", 3, 24);
        // Signs in a man with no maleInfos entry, so joining sends him to MatchJustifyActivity
        // instead of the join dialog.
        User me = rule.signIn("13900000000");
        // These are profile fields the sign-up form copies in; mark and province are later checked
        // on the saved info.
        me.height = "178";
        me.weight = "70";
        me.mark = "阳光&幽默";
        me.wechat = "wx_man";
        me.weima = "http://127.0.0.1/files/splash.png";
        me.province = "310000";
        me.datingAddress = "上海";

        FragmentActivity host = cityMatch();
        click(row(host, 0).findViewById(R.id.citymatch_join));
        // The redirect is not immediate, so the test waits for the started activity before
        // checking it.
        ServerRule.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        nextNow(host, MatchJustifyActivity.class);

        // The justify screen is built fresh and shows 未完善 until the info exists.
        MatchJustifyActivity justify = Robolectric.buildActivity(MatchJustifyActivity.class).setup().get();
        ServerRule.waitFor(() -> justify.findViewById(R.id.perfect_info_container).hasOnClickListeners());
        assertEquals("未完善", text(justify.getWindow().getDecorView(), R.id.is_perfect_one));
        click(justify.findViewById(R.id.perfect_info_container));
        nextNow(justify, MalePerfectInfoActivity.class);

        MalePerfectInfoActivity fill = Robolectric.buildActivity(MalePerfectInfoActivity.class).setup().get();
        // Two requests fill the form, in either order: the profile, and the dating area that saving sends.
        ServerRule.waitFor(() -> "wx_man".equals(text(fill.getWindow().getDecorView(), R.id.male_editinfo_wechat))
                && "上海".equals(text(fill.getWindow().getDecorView(), R.id.male_editinfo_datearea)));
        ((EditText) fill.findViewById(R.id.male_editinfo_liketype)).setText("温柔的");
        // Saving without a photo is refused; takeSuccess then feeds the screen a picked photo the
        // way TakePhoto would.
        click(fill.findViewById(R.id.submit_comment));
        toast("信息还没有完善哦,请完善后再保存");
        fill.takeSuccess(photo());
        click(fill.findViewById(R.id.submit_comment));
        toast("匹配资料完善成功!");
        // The saved info takes province and mark from the user profile and holds one attached
        // photo.
        CityMatchState.MaleInfo info = state().maleInfos.get(me.id);
        assertEquals("310000", info.province);
        assertEquals("阳光&幽默", info.mark);
        assertEquals(1, info.attaches.size());

        MatchJustifyActivity again = Robolectric.buildActivity(MatchJustifyActivity.class).setup().get();
        ServerRule.waitFor(() -> again.findViewById(R.id.perfect_info_container).hasOnClickListeners());
        // Once the info exists, the same entry opens MalePerfectInfoActivityAdd, the edit screen,
        // instead.
        assertEquals("已完善", text(again.getWindow().getDecorView(), R.id.is_perfect_one));
        click(again.findViewById(R.id.perfect_info_container));
        nextNow(again, MalePerfectInfoActivityAdd.class);
        // Saved without a new photo, the photo loaded from the server is kept.
        MalePerfectInfoActivityAdd keep = Robolectric.buildActivity(MalePerfectInfoActivityAdd.class).setup().get();
        ServerRule.waitFor(() -> "温柔的".equals(text(keep.getWindow().getDecorView(), R.id.male_editinfo_liketype)));
        click(keep.findViewById(R.id.submit_comment));
        toast("匹配资料修改成功!");
        assertEquals(1, info.attaches.size());
        // A second edit screen changes the like type and adds a photo, which appends a second
        // attachment.
        MalePerfectInfoActivityAdd edit = Robolectric.buildActivity(MalePerfectInfoActivityAdd.class).setup().get();
        EditText likeType = edit.findViewById(R.id.male_editinfo_liketype);
        ServerRule.waitFor(() -> "温柔的".equals(likeType.getText().toString()));
        likeType.setText("爱笑的");
        edit.takeSuccess(photo());
        click(edit.findViewById(R.id.submit_comment));
        toast("匹配资料修改成功!");
        assertEquals("爱笑的", info.likeType);
        assertEquals(2, info.attaches.size());
    }

    @Test
    public void aWomanVerifiesFillsHerProfilePublishesADateSeesItAndTakesItDown() {
        User me = rule.signIn("13900000000");
        me.sex = "2";
        // Both the server user and the stored user_sex preference are set to "2", and with both
        // set, fabu_date is expected to be visible.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_sex", "2");
        me.birthday = "1996-05-01";
        me.height = "165";
        me.weight = "50";
        me.wechat = "wx_she";
        me.weima = "http://127.0.0.1/files/splash.png";
        me.province = "310000";
        me.datingAddress = "上海";
        // addressId and address are expected to become the posting's city.
        me.addressId = "310100";
        me.address = "浦东";

        FragmentActivity host = cityMatch();
        View publish = host.findViewById(R.id.fabu_date);
        assertEquals(View.VISIBLE, publish.getVisibility());
        click(publish);
        ServerRule.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        nextNow(host, FemaleJustifyActivity.class);

        FemaleJustifyActivity justify = Robolectric.buildActivity(FemaleJustifyActivity.class).setup().get();
        // An empty invite code is refused.
        click(justify.findViewById(R.id.goto_auth_btn));
        toast("邀请码不能为空哦");
        TextView getCode = justify.findViewById(R.id.goto_wechat_getinvite);
        ((Spanned) getCode.getText()).getSpans(0, getCode.length(), ClickableSpan.class)[0].onClick(getCode);
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.consult_wechat) != null);
        assertEquals("citymatch_service", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.consult_wechat));
        ShadowDialog.getLatestDialog().dismiss();
        EditText code = justify.findViewById(R.id.female_auth_invitaion);
        code.setText("NOPE");
        click(justify.findViewById(R.id.goto_auth_btn));
        toast("邀请码无效");
        // The stub server accepts this invite code and rejects others, such as NOPE.
        code.setText("CM8K2Q");
        click(justify.findViewById(R.id.goto_auth_btn));
        toast("认证成功,可以发布了!");

        click(publish);
        ServerRule.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // After verification, the same button leads to the profile form instead.
        nextNow(host, FemalePerfectInfoActivity.class);
        FemalePerfectInfoActivity profile = Robolectric.buildActivity(FemalePerfectInfoActivity.class).setup().get();
        RecyclerView avatars = profile.findViewById(R.id.male_editinfo_photo);
        // The form is ready once all 8 preset avatars and the user's WeChat id have loaded.
        ServerRule.waitFor(() -> avatars.getAdapter().getItemCount() == 8
                && "wx_she".equals(text(profile.getWindow().getDecorView(), R.id.male_editinfo_wechat)));
        click(profile.findViewById(R.id.male_editinfo_savebtn));
        toast("信息还没有完善哦,请完善后再点击下一步");
        // Row 2 is the third preset avatar, saved as city_avatar_3; with it and an intro filled
        // in, the form passes.
        click(row(avatars, 2));
        ((EditText) profile.findViewById(R.id.male_editinfo_intro)).setText("喜欢旅行");
        click(profile.findViewById(R.id.male_editinfo_savebtn));
        toast("匹配资料完善成功!");
        nextNow(profile, FabuDateActivity.class);
        CityMatchState.Profile saved = state().profileOf(me, false);
        assertTrue(saved.avatar.endsWith("/files/city_avatar_3.png"));
        // A completed profile has status "1", and the third tap on publish then goes straight to
        // FabuDateActivity with that profile's id as fabuId.
        assertEquals("1", saved.status());

        click(publish);
        ServerRule.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toPublish = nextNow(host, FabuDateActivity.class);
        assertEquals(saved.id, toPublish.getIntExtra("fabuId", 0));
        FabuDateActivity date = Robolectric.buildActivity(FabuDateActivity.class, toPublish).setup().get();
        click(date.findViewById(R.id.ll_edit_maleask));
        ChoiceMaleAskActivity tags = Robolectric.buildActivity(ChoiceMaleAskActivity.class, nextNow(date, ChoiceMaleAskActivity.class)).setup().get();
        // Child 1 of the tag list is the 有车 tag, which is asserted as the requirement below.
        click(((android.view.ViewGroup) tags.findViewById(R.id.all_des_tag)).getChildAt(1));
        click(tags.findViewById(R.id.submit_comment));
        // Calls the time-select callback directly with a time two days ahead.
        date.onTimeSelect(null, new Date(System.currentTimeMillis() + 2 * 24 * 3600000L));
        ((EditText) date.findViewById(R.id.male_editinfo_liketype)).setText("一起看展");
        click(date.findViewById(R.id.male_editinfo_savebtn));
        toast("发布成功");
        nextNow(date, FabuSuccessActivity.class);
        CityMatchState.Posting posting = state().postings.get(0);
        assertEquals("有车", posting.requirement);
        assertEquals("上海", posting.provinceTxt);
        assertEquals("浦东", posting.cityTxt);
        // No limit is entered, and the posting is expected to get 10; the province and city text
        // come from datingAddress and address.
        assertEquals(10, posting.limit);

        MineDateActivity mine = Robolectric.buildActivity(MineDateActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_minedate);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("一起看展", text(row(list, 0), R.id.citymatch_intro));
        // A long press asks to take the posting down, and confirming marks it as removed on the
        // server.
        row(list, 0).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        toast("下架成功");
        assertTrue(posting.removed);
    }

    @Test
    public void rateAMatchFromTheRecords() {
        CityMatchState.Posting posting = posting("13800000001", 3, 24);
        User me = man("13900000000");
        // The sign-up is made on the server directly, so the records screen has one match to rate.
        CityMatchState.Signup signup = state().signUp(posting, me, "你好", 10);

        CityMatchRecordActivity records = Robolectric.buildActivity(CityMatchRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_citymatch_record);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("我的报名", text(row(list, 0), R.id.date_state));
        assertEquals("w13800000001", text(row(list, 0), R.id.date_username));
        click(row(list, 0).findViewById(R.id.date_comment));
        Intent rate = nextNow(records, DateCommentActivity.class);
        // The comment screen receives the sign-up id, not the posting id, as datingId.
        assertEquals(String.valueOf(signup.id), rate.getStringExtra("datingId"));

        DateCommentActivity comment = Robolectric.buildActivity(DateCommentActivity.class, rate).setup().get();
        // star_four sets rate 4 and comment_feelbad sets addFriend false; both are checked on the
        // stored evaluation.
        click(comment.findViewById(R.id.star_four));
        click(comment.findViewById(R.id.comment_feelbad));
        ((EditText) comment.findViewById(R.id.comment_content)).setText("聊得很开心");
        click(comment.findViewById(R.id.submit_comment));
        toast("评价成功!");
        CityMatchState.Evaluation evaluation = state().evaluationOf(signup, me);
        assertEquals(4, evaluation.rate);
        assertFalse(evaluation.addFriend);
        assertEquals("聊得很开心", evaluation.report);
        // After rating, the record's comment button is hidden once the list refreshes.
        ServerRule.waitFor(() -> row(list, 0).findViewById(R.id.date_comment).getVisibility() == View.GONE);
    }

    /** Clicks the detail screen's join button and confirms the dialog it answers with. */
    private static void confirmRefusal(CityMatchDetailActivity detail) {
        // Keeps the dialog that was shown before the click, so the wait ends only when a different
        // dialog appears rather than on a leftover one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(detail.findViewById(R.id.citymatch_detail_join));
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Runs pending work so that the positive button's navigation has started before the caller
        // checks it.
        idle();
    }

    @Test
    public void theDetailScreenSendsEachRefusalToItsRemedy() {
        CityMatchState.Posting posting = posting("13800000001", 3, 24);
        User me = man("13900000000");
        // vip "0" fails the first check even though sign-up info is present, so the join goes to
        // MatchJustifyActivity with no dialog.
        me.vip = "0";
        Intent open = new Intent().putExtra("dateId", String.valueOf(posting.id)).putExtra("targetUserId", String.valueOf(posting.profile.userId));
        CityMatchDetailActivity detail = Robolectric.buildActivity(CityMatchDetailActivity.class, open).setup().get();
        ServerRule.waitFor(() -> detail.findViewById(R.id.toolbar_more).getVisibility() == View.VISIBLE);

        click(detail.findViewById(R.id.citymatch_detail_join));
        ServerRule.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        nextNow(detail, MatchJustifyActivity.class);

        // vip "2" with a province other than the posting's 310000 is refused with a dialog that
        // leads to LevelActivity with isGoSuper "1".
        me.vip = "2";
        me.province = "110000";
        confirmRefusal(detail);
        assertEquals("1", nextNow(detail, LevelActivity.class).getStringExtra("isGoSuper"));

        // A high enough level with 0 coins leads to the top-up screen instead, and none of the
        // refusals records a sign-up.
        me.vip = "4";
        me.coin = 0;
        confirmRefusal(detail);
        nextNow(detail, ChongzhiActivity.class);
        assertEquals(0, posting.signups.size());
    }
}

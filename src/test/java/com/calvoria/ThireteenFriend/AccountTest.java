package com.calvoria.ThireteenFriend;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.activity.HomeFooterAcitvity.HomeFooterActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.CountryActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.LoginActivity;
import com.calvoria.ThireteenFriend.activity.LogAndReg.RegActivity;
import com.calvoria.ThireteenFriend.activity.SplashActivity;
import com.calvoria.ThireteenFriend.activity.WebActivity.CommonWebActivity;
import com.calvoria.ThireteenFriend.ui.smssdk.CountryListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.SmsCodes;
import stubserver.User;

import static com.calvoria.ThireteenFriend.Ui.click;
import static com.calvoria.ThireteenFriend.Ui.next;
import static com.calvoria.ThireteenFriend.Ui.toastIs;
import static com.calvoria.ThireteenFriend.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, recover a password, pick the zone and the splash ad, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private String codeSentTo(final String phone, Activity reg) {
        type(reg, R.id.edt_phone, phone);
        click(reg, R.id.tv_send_code);
        toastIs("验证码已发送");
        return rule.server.store().area(SmsCodes.class).last(phone);
    }

    private Intent logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, password);
        click(login, R.id.iv_login);
        return next(login, HomeFooterActivity.class);
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, new Intent().putExtra("regType", "0")).setup().get();
        click(reg, R.id.tv_send_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        String code = codeSentTo("13800000001", reg);
        type(reg, R.id.edt_nickname, "阿明");
        type(reg, R.id.edt_birthday, "1995-05-05");
        type(reg, R.id.edt_pwd, "secret1");
        type(reg, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.iv_reg);
        toastIs("验证码错误");

        type(reg, R.id.edt_code, code);
        click(reg, R.id.iv_reg);
        next(reg, LoginActivity.class);
        User user = rule.server.store().userByPhone("13800000001");
        assertEquals("阿明", user.nickname);

        logIn("13800000001", "secret1");
        assertEquals(user.idText(), PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "user_id", ""));
        assertEquals("阿明", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "nick_name", ""));
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersMessage() {
        rule.server.store().addUser("13800000002").password = "right";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, "13800000002");
        type(login, R.id.edt_pwd, "wrong");
        click(login, R.id.iv_login);
        toastIs("密码错误");
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        rule.server.store().addUser("13800000003").password = "old";
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, new Intent().putExtra("regType", "1")).setup().get();
        type(reg, R.id.edt_code, codeSentTo("13800000003", reg));
        type(reg, R.id.edt_pwd, "new");
        click(reg, R.id.iv_reg);
        next(reg, LoginActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_pwd, "old");
        click(login, R.id.iv_login);
        toastIs("密码错误");
        logIn("13800000003", "new");
    }

    @Test
    public void theZonePickedOnTheCountryListIsSent() {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, new Intent().putExtra("regType", "0")).setup().get();
        click(reg, R.id.tv_zone);
        Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(CountryActivity.class.getName(), pick.getComponent().getClassName());

        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        ServerRule.waitFor(() -> ((ListView) ((CountryListView) countries.findViewById(R.id.lv)).getChildAt(0)).getCount() > 0);
        ((EditText) countries.findViewById(R.id.filter_edit)).setText("日本");
        ListView rows = (ListView) ((CountryListView) countries.findViewById(R.id.lv)).getChildAt(0);
        rows.performItemClick(null, 1, 1);
        assertTrue(countries.isFinishing());
        shadowOf(reg).receiveResult(pick, 0, shadowOf(countries).getResultIntent());

        codeSentTo("9012345678", reg);
        assertEquals("81", rule.server.store().area(SmsCodes.class).zone("9012345678"));
    }

    @Test
    public void theSplashAdShowsAndOpensHomeThenItsPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ServerRule.waitFor(() -> shadowOf((android.view.View) splash.findViewById(R.id.iv_adv)).getOnClickListener() != null);
        click(splash, R.id.iv_adv);
        Intent page = next(splash, CommonWebActivity.class);
        next(splash, HomeFooterActivity.class);
        assertNotNull(page.getStringExtra("url"));
        assertTrue(page.getStringExtra("url").endsWith("/files/splash.png"));
    }
}

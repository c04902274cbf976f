/*
 * Calls the stub server's account routes over HTTP as the app does and checks each reply's code:
 * 200 on success, 201 or 211 on refusal. Every test starts a fresh server on a free port and stops
 * it afterwards. Sent codes are read straight from the server's SmsCodes store. register,
 * lastCode, form and call build the requests, so a test only names the phone, the route and whose
 * sign to send.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static stubserver.Api.code;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The account rules no screen test reaches: a code serves once, one account per phone, the bearer sign, the VIP expiries. */
public class AccountApiTest {

    private StubServer server;
    private int port;

    @Before
    public void setUp() throws IOException {
        server = new StubServer();
        // Port 0 asks for any free port, and start returns the bound port that call uses.
        port = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeChecks() throws IOException {
        call("POST", "/v1/send-codes", "", "", "cellphone=13800000001&zone=86");
        String code = server.store().area(SmsCodes.class).last("13800000001");
        // The wrong code is a six-digit value chosen to differ from the real one, so it can never
        // match by chance.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // A wrong code, a missing code, a register with a wrong code and a reset without from or
        // code are each refused before the right code is tried.
        assertEquals(201, code(call("POST", "/v1/code-verifies", "", "", "cellphone=13800000001&zone=86&from=0&code=" + wrong)));
        assertEquals(201, code(call("POST", "/v1/code-verifies", "", "", "cellphone=13800000001&zone=86&from=0")));
        assertEquals(201, code(call("POST", "/v1/register-logins", "", "", form("13800000001", wrong, "pw"))));
        assertEquals(201, code(call("POST", "/v1/forget-passwords", "", "", "cellphone=13800000001&zone=86&password_hash=x")));
        // Verifying with the right code does not use it up, since registering with that same code
        // still succeeds.
        assertEquals(200, code(call("POST", "/v1/code-verifies", "", "", "cellphone=13800000001&zone=86&from=0&code=" + code)));
        assertEquals(200, code(call("POST", "/v1/register-logins", "", "", form("13800000001", code, "pw"))));
        // A code serves one register or reset.
        assertEquals(201, code(call("POST", "/v1/forget-passwords", "", "", "cellphone=13800000001&zone=86&from=1&password_hash=x&code=" + code)));
    }

    @Test
    public void duplicatePhone() throws IOException {
        register("13800000002", "pw");
        call("POST", "/v1/send-codes", "", "", "cellphone=13800000002&zone=86");
        // A second registration of the same phone, even with a fresh code, is refused with the
        // duplicate message, and the phone is reported as registered.
        JsonObject again = call("POST", "/v1/register-logins", "", "", form("13800000002", lastCode("13800000002"), "pw2"));

        assertEquals(201, code(again));
        assertEquals("该手机号已注册", again.get("message").getAsString());
        assertEquals(200, code(call("GET", "/v1/cellphone-registered-or-nots?cellphone=13800000002", "", "", null)));
        assertEquals(201, code(call("GET", "/v1/cellphone-registered-or-nots?cellphone=13800000009", "", "", null)));
    }

    @Test
    public void bearerCheck() throws IOException {
        String id = register("13800000004", "pw");
        String other = register("13800000005", "pw");

        // The header and the sign both name id, so the profile is returned; its expiry contains a
        // space, so it carries a time as well as a day.
        JsonObject mine = call("GET", "/v1/user-infos", id, id, null);
        assertEquals(200, code(mine));
        assertEquals(id, mine.getAsJsonObject("data").get("user_id").getAsString());
        assertTrue(mine.getAsJsonObject("data").get("vip_expire").getAsString().contains(" "));
        // Signed for no one, or for someone else, the profile is refused.
        assertEquals(211, code(call("GET", "/v1/user-infos", id, "", null)));
        assertEquals(211, code(call("GET", "/v1/user-infos", id, other, null)));
        // Open routes still need a valid sign.
        assertEquals(211, code(call("GET", "/v1/start-advs", "", "nobody|x", null)));
        assertEquals(200, code(call("GET", "/v1/start-advs", "", "", null)));
    }

    @Test
    public void aVipPastItsExpiryCountsAsNone() throws IOException {
        User user = server.store().addUser("13800000006");
        user.vip = "3";
        user.appVip = "1";
        // Past expiries make the profile report vip and app_vip as "0" although the stored levels
        // stay 3 and 1; far-future expiries report 3 and 1 again.
        user.vipExpire = user.appVipExpire = "2000-01-01 00:00:00";
        JsonObject mine = call("GET", "/v1/user-infos", user.idText(), user.idText(), null).getAsJsonObject("data");
        assertEquals("0", mine.get("vip").getAsString());
        assertEquals("0", mine.get("app_vip").getAsString());
        user.vipExpire = user.appVipExpire = "2999-01-01 00:00:00";
        mine = call("GET", "/v1/user-infos", user.idText(), user.idText(), null).getAsJsonObject("data");
        assertEquals("3", mine.get("vip").getAsString());
        assertEquals("1", mine.get("app_vip").getAsString());
    }

    /**
     * Sends a code, registers with it, asserts a 200 reply and returns the new user id.
     */
    private String register(String phone, String password) throws IOException {
        call("POST", "/v1/send-codes", "", "", "cellphone=" + phone + "&zone=86");
        JsonObject reply = call("POST", "/v1/register-logins", "", "", form(phone, lastCode(phone), password));
        assertEquals(200, code(reply));
        return reply.getAsJsonObject("data").get("user_id").getAsString();
    }

    private String lastCode(String phone) {
        String code = server.store().area(SmsCodes.class).last(phone);
        assertNotNull(code);
        return code;
    }

    /**
     * The nickname and password are URL-encoded and the avatar is left empty.
     */
    private static String form(String phone, String code, String password) throws IOException {
        return "cellphone=" + phone + "&zone=86&code=" + code + "&nickname=" + enc("小明") + "&avatar=&password_hash="
                + enc(password) + "&sex=1&birthday=1995-06-01";
    }

    private static String enc(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }

    /**
     * The header carries systemUserId with empty coordinates, and the sign is made for signedFor,
     * which the bearer test sets apart from the header's user.
     */
    private JsonObject call(String method, String path, String systemUserId, String signedFor, String form) throws IOException {
        return Api.call(port, method, path, Api.system(systemUserId, "", ""), signedFor, form);
    }
}

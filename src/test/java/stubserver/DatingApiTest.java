/*
 * Checks the dating sign-up endpoint on a fresh stub server. A sign-up is refused while the
 * profile lacks an avatar, photos and address, and refused below the dating's minimum VIP level.
 * When accepted it costs coins. It is also refused for the dating's own owner and for an unknown
 * dating.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The sign-up rules of the coin dates no screen test reaches: a complete profile, the dating's VIP level, not one's own. */
public class DatingApiTest {

    private StubServer server;
    private int port;
    private Datings datings;

    @Before
    public void setUp() throws IOException {
        server = new StubServer();
        port = server.start(0);
        datings = server.store().area(Datings.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private User user(String sex) {
        // The phone is 139 followed by the user count plus 10000000, so the first user gets
        // 13910000000 and each later user a new number.
        User user = server.store().addUser("139" + (server.store().users().size() + 10000000));
        user.sex = sex;
        user.nickname = "n";
        return user;
    }

    private static User complete(User user) {
        user.avatar = "/files/splash.png";
        user.photos.add("/files/splash.png");
        user.address = "北京";
        return user;
    }

    private JsonObject call(String method, String path, User as, String form) throws IOException {
        // The system header here is a JSON object holding only user_id.
        return Api.call(port, method, path, "{\"user_id\":\"" + as.idText() + "\"}", as.idText(), form);
    }

    private int signUp(User as, Datings.Dating dating) throws IOException {
        return call("POST", "/v1/dating-signups", as, "dating_id=" + dating.id).get("code").getAsInt();
    }

    @Test
    public void aSignUpNeedsACompleteProfileAndTheLevelAndIsNotForOnesOwnDating() throws IOException {
        User me = user("1");
        // The accepted sign-up later takes the caller's coins from 40 down to 10, matching the 30
        // passed here.
        Datings.Dating dating = datings.add(user("2"), "1", "110000", "北京", 30);
        dating.minVip = 3;
        me.coin = 40;

        assertEquals(Datings.INCOMPLETE, signUp(me, dating));
        complete(me);
        me.vip = "2";
        // The expiry is far in the future, so only the level number differs between the refused
        // attempt and the accepted one.
        me.vipExpire = "2999-01-01 00:00:00";
        assertEquals(Datings.VIP_TOO_LOW, signUp(me, dating));
        me.vip = "3";
        assertEquals(200, signUp(me, dating));
        assertEquals(10, me.coin);
        assertEquals(201, signUp(dating.owner, dating));
        assertEquals(201, call("POST", "/v1/dating-signups", me, "dating_id=999").get("code").getAsInt());
    }
}

package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules the coin dates rest on: which datings a list shows, what a sign-up needs and spends, the notices. */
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
        return Api.call(port, method, path, "{\"user_id\":\"" + as.idText() + "\"}", as.idText(), form);
    }

    private int signUp(User as, Datings.Dating dating) throws IOException {
        return call("POST", "/v1/dating-signups", as, "dating_id=" + dating.id).get("code").getAsInt();
    }

    private String numbers(User as, String query) throws IOException {
        StringBuilder numbers = new StringBuilder();
        for (Object item : call("GET", "/v1/datings?" + query, as, null).getAsJsonArray("data")) {
            numbers.append(((JsonObject) item).get("number").getAsString()).append(' ');
        }
        return numbers.toString().trim();
    }

    @Test
    public void listsFilterBySexTypeAndRealAreasOnly() throws IOException {
        User me = user("1");
        User ann = user("2");
        User bea = user("2");
        User cai = user("1");
        datings.add(ann, "1", "110000", "北京", 10);
        datings.add(bea, "1", "310000", "上海", 10);
        datings.add(bea, "2", "110000", "北京", 10);
        datings.add(cai, "1", "110000", "北京", 10);

        assertEquals(bea.username + " " + ann.username, numbers(me, "sex=2&type=1&address=&page=1"));
        assertEquals(ann.username, numbers(me, "sex=2&type=1&address=110000&page=1"));
        assertEquals(bea.username, numbers(me, "sex=2&type=2&address=1&page=1"));
        assertEquals(cai.username, numbers(me, "sex=1&type=1&page=1"));
    }

    @Test
    public void aSignUpNeedsACompleteProfileTheLevelAndTheCoinsAndSpendsThemOnce() throws IOException {
        User me = user("1");
        Datings.Dating dating = datings.add(user("2"), "1", "110000", "北京", 30);
        dating.minVip = 3;
        me.coin = 40;

        assertEquals(Datings.INCOMPLETE, signUp(me, dating));
        complete(me);
        me.vip = "2";
        me.vipExpire = "2999-01-01 00:00:00";
        assertEquals(Datings.VIP_TOO_LOW, signUp(me, dating));
        me.vip = "3";
        me.coin = 29;
        assertEquals(Datings.COINS_SHORT, signUp(me, dating));
        me.coin = 40;
        assertEquals(200, signUp(me, dating));
        assertEquals(10, me.coin);
        assertEquals(Datings.ALREADY, signUp(me, dating));
        assertEquals(10, me.coin);
        assertEquals(201, signUp(dating.owner, dating));
        assertEquals(201, call("POST", "/v1/dating-signups", me, "dating_id=999").get("code").getAsInt());
    }

    @Test
    public void signUpsAreListedWaitingAndTheirNoticeIsUnreadOnce() throws IOException {
        User me = complete(user("1"));
        me.coin = 100;
        Datings.Dating first = datings.add(user("2"), "1", "110000", "北京", 10);
        Datings.Dating second = datings.add(user("2"), "2", "110000", "北京", 20);
        signUp(me, first);
        signUp(me, second);

        JsonArray records = call("GET", "/v1/dating-signups?page=1", me, null).getAsJsonArray("data");
        assertEquals(String.valueOf(second.id), records.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("1", records.get(1).getAsJsonObject().get("status").getAsString());
        assertEquals("10", records.get(1).getAsJsonObject().getAsJsonObject("datingInfo").get("coin").getAsString());

        JsonArray notices = call("GET", "/v1/dating-notice-msgs?page=1", me, null).getAsJsonArray("data");
        assertEquals("1", notices.get(0).getAsJsonObject().get("is_read").getAsString());
        notices = call("GET", "/v1/dating-notice-msgs?page=1", me, null).getAsJsonArray("data");
        assertEquals("0", notices.get(0).getAsJsonObject().get("is_read").getAsString());
        assertEquals(0, call("GET", "/v1/dating-signups?page=1", first.owner, null).getAsJsonArray("data").size());
    }
}

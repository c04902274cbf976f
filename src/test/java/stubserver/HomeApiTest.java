/*
 * Checks the nearby list and the recommended follows on a fresh stub server. user makes each user
 * with a sex, birthday, latitude and last-seen time. The caller's position travels only in the
 * system header that call builds, so the caller's stored latitude can stay empty. Both lists are
 * turned into strings so a whole list compares in one assertion.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The home rules no screen test reaches: who the nearby list leaves out, whom the recommendations leave out. */
public class HomeApiTest {

    private StubServer server;
    private int port;

    @Before
    public void setUp() throws IOException {
        server = new StubServer();
        port = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private User user(String sex, String birthday, String lat, long seenMsAgo) {
        // The phone is 1 followed by the user count, which only needs to be distinct.
        User user = server.store().addUser("1" + server.store().users().size());
        user.nickname = "n" + user.id;
        user.sex = sex;
        user.birthday = birthday;
        user.lat = lat;
        // Longitude is 0 whenever a latitude is set and empty otherwise, so every positioned user
        // sits on the caller's meridian.
        user.lng = lat.isEmpty() ? "" : "0";
        user.lastSeen = System.currentTimeMillis() - seenMsAgo;
        return user;
    }

    private List<String> nearby(User me, String query) throws IOException {
        // The caller is placed at latitude 10, longitude 0.
        JsonObject reply = call("GET", "/v1/nearbies?page=1" + query, me, "10", "0", null);
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        List<String> found = new ArrayList<>();
        for (JsonElement item : reply.getAsJsonArray("data")) {
            // Each entry is id@distance, so one compare checks both who is listed and the distance
            // text.
            found.add(item.getAsJsonObject().getAsJsonObject("userInfo").get("user_id").getAsString()
                    + "@" + item.getAsJsonObject().get("distance").getAsString());
        }
        return found;
    }

    @Test
    public void nearbyNeedsMyPositionAndLeavesOutTheBannedAndThoseWithoutOne() throws IOException {
        User me = user("1", "1990-01-01", "", 0);
        // Without a position in the header, the list is refused.
        assertEquals(201, call("GET", "/v1/nearbies?page=1", me, "", "", null).get("code").getAsInt());

        User near = user("2", "2000-06-01", "10.5", 0);
        user("2", "2000-06-01", "", 0);
        user("2", "2000-06-01", "10.2", 0).banned = true;
        // Only near is listed, since the user without a latitude and the banned user at 10.2 are
        // left out. The 55.60 is the distance over the half degree of latitude between 10 and
        // 10.5.
        assertEquals(list(near.id + "@55.60"), nearby(me, ""));
        // A request with time=soon and no page is refused.
        assertEquals(201, call("GET", "/v1/nearbies?time=soon", me, "10", "0", null).get("code").getAsInt());
    }

    @Test
    public void recommendationsLeaveOutMyselfAndWhomIFollow() throws IOException {
        User me = user("1", "1990-01-01", "", 0);
        User a = user("2", "1990-01-01", "", 0);
        User b = user("2", "1990-01-01", "", 1000);
        // a was seen now and b one second ago, and they come back in that order; the caller is
        // never listed.
        assertEquals(list(a.idText(), b.idText()), recommended(me));

        // Following is a toggle on the same request, and the message tells which way it went.
        assertEquals("follow", call("POST", "/v1/user-fans", me, "", "", "user_id=" + a.id).get("message").getAsString());
        assertEquals(list(b.idText()), recommended(me));
        assertEquals("unfollow", call("POST", "/v1/user-fans", me, "", "", "user_id=" + a.id).get("message").getAsString());
        assertEquals(2, recommended(me).size());
        // Following oneself is refused.
        assertEquals(201, call("POST", "/v1/user-fans", me, "", "", "user_id=" + me.id).get("code").getAsInt());
    }

    private List<String> recommended(User me) throws IOException {
        List<String> ids = new ArrayList<>();
        for (JsonElement item : call("GET", "/v1/recommend-follows", me, "", "", null).getAsJsonArray("data")) {
            ids.add(item.getAsJsonObject().get("user_id").getAsString());
        }
        return ids;
    }

    /**
     * String.valueOf turns int ids and id texts alike into the strings the JSON replies hold.
     */
    private static List<String> list(Object... items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            out.add(String.valueOf(item));
        }
        return out;
    }

    private JsonObject call(String method, String path, User me, String lat, String lng, String form) throws IOException {
        return Api.call(port, method, path, Api.system(me.id, lat, lng), me.idText(), form);
    }
}

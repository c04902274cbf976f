/*
 * Exercises friend requests, blocks and friend removal on a fresh stub server. user makes each
 * user complete or not, and ask sends a request and returns only its code. Outcomes are read back
 * as reply codes and as the interaction and status fields other endpoints report. whoMayAsk walks
 * one pair through refusals, a block and a successful request. The second test checks who may add
 * words to a pending request, who may answer it, and that removing a friend works only once.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static stubserver.Api.code;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of friend requests no screen test reaches: who may ask whom, who replies and answers, blocks. */
public class FriendApiTest {

    private StubServer server;
    private int port;
    /**
     * Counts the users made so far, giving each a distinct phone ending: 13700000000, then
     * 13700000001, and so on.
     */
    private int phones;

    @Before
    public void setUp() throws IOException {
        server = new StubServer();
        port = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private User user(boolean complete) {
        User user = server.store().addUser("1370000" + String.format("%04d", phones++));
        user.nickname = "n" + user.idText();
        if (complete) {
            user.avatar = "http://127.0.0.1/files/a.png";
            user.address = "上海";
            user.photos.add("http://127.0.0.1/files/b.png");
        }
        return user;
    }

    private int ask(User from, User to, String content) throws IOException {
        // The content is URL-encoded, so a single space arrives as blank text rather than as a
        // missing field.
        return code(call(from, "POST", "/v1/friend-requests", "receive_user_id=" + to.id + "&content=" + URLEncoder.encode(content, "UTF-8")));
    }

    @Test
    public void whoMayAsk() throws IOException {
        User me = user(true);
        User she = user(true);
        // An incomplete asker gets 205, a different code from the other refusals, which answer
        // 201.
        assertEquals(205, ask(user(false), she, "hi"));
        assertEquals(201, code(call(user(false), "GET", "/v1/is-user-info-completes", null)));
        assertEquals(200, code(call(me, "GET", "/v1/is-user-info-completes", null)));
        // Blank text and asking oneself are both refused.
        assertEquals(201, ask(me, she, " "));
        assertEquals(201, ask(me, me, "hi"));
        assertEquals(200, code(call(she, "POST", "/v1/friends/change", "friend_user_id=" + me.id + "&type=1")));
        // type=1 blocks me: she then sees ship_status 2, and my request is refused until type=2
        // lifts the block.
        assertEquals("2", call(she, "GET", "/v1/user-relationships/" + me.id, null).getAsJsonObject("data").get("ship_status").getAsString());
        assertEquals(201, ask(me, she, "hi"));
        assertEquals(200, code(call(she, "POST", "/v1/friends/change", "friend_user_id=" + me.id + "&type=2")));
        assertEquals(200, ask(me, she, "hi"));
        // A second request while the first one waits is refused, and so is a request in the
        // opposite direction.
        assertEquals(201, ask(me, she, "again"));
        assertEquals(201, ask(she, me, "hi"));
        // While a request is pending, the receiver viewing the asker sees interaction 4, and the
        // asker viewing the receiver sees 3.
        assertEquals("4", profile(me, she).get("interaction").getAsString());
        assertEquals("3", profile(she, me).get("interaction").getAsString());
    }

    @Test
    public void onlyTheTwoSidesReplyAndOnlyTheReceiverAnswersOnce() throws IOException {
        User me = user(true);
        User she = user(true);
        ask(me, she, "hi");
        // The pending request's id comes from the store, since ask returns only the code.
        String id = server.store().area(Friends.class).waiting(me, she).id + "";

        // A third user may not add words to a request between two others.
        assertEquals(201, code(call(user(true), "POST", "/v1/friend-request-words", "request_id=" + id + "&content=x")));
        assertEquals(200, code(call(me, "POST", "/v1/friend-request-words", "request_id=" + id + "&content=mine")));
        // Only the receiver may answer: the asker's answer is refused, and after her first answer
        // a second one is refused.
        assertEquals(201, code(call(me, "POST", "/v1/friend-requests/change", "id=" + id + "&type=2")));
        assertEquals(200, code(call(she, "POST", "/v1/friend-requests/change", "id=" + id + "&type=2")));
        assertEquals(201, code(call(she, "POST", "/v1/friend-requests/change", "id=" + id + "&type=3")));
        assertEquals("5", status(she));
        assertEquals("1", profile(me, she).get("interaction").getAsString());

        assertEquals(200, code(call(me, "POST", "/v1/friends/del", "friend_user_id=" + she.id)));
        // The friendship is gone after the first delete, so the other side's delete is refused.
        assertEquals(201, code(call(she, "POST", "/v1/friends/del", "friend_user_id=" + me.id)));
        assertEquals("2", profile(she, me).get("interaction").getAsString());
    }

    private String status(User viewer) throws IOException {
        JsonObject list = call(viewer, "GET", "/v1/friend-requests?page=1", null);
        return list.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("msgInfo").get("status").getAsString();
    }

    private JsonObject profile(User viewer, User shown) throws IOException {
        JsonObject reply = call(viewer, "GET", "/v1/user-infos/" + shown.id, null);
        assertEquals(200, code(reply));
        return reply.getAsJsonObject("data");
    }

    private JsonObject call(User as, String method, String path, String form) throws IOException {
        return Api.call(port, method, path, Api.system(as.id, "", ""), as.idText(), form);
    }
}

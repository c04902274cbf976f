/*
 * Checks hiding and deleting posts through the feed endpoints of a fresh stub server. When bob
 * hides ann's post, only his own feed loses it. cat still sees it in the general feed and when
 * filtering by ann as someone_id. Only ann, the author, can delete the post, and after that it is
 * gone for everyone. feed asserts a 200 reply and contents reduces each item to its text, so whole
 * feeds compare in one assertion.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static stubserver.Api.code;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The feed rules no screen test reaches: a hide is the hider's alone, only the author deletes. */
public class FeedApiTest {

    private StubServer server;
    private int port;
    private User ann;
    private User bob;
    private Threads.Post annsPost;

    @Before
    public void setUp() throws IOException {
        server = new StubServer();
        port = server.start(0);
        ann = server.store().addUser("13700000001");
        bob = server.store().addUser("13700000002");
        annsPost = server.store().area(Threads.class).add(ann, Threads.PICTURE, "hello", "", "", Collections.<Threads.Attach>emptyList());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aHideIsTheHidersAloneAndOnlyTheAuthorDeletes() throws IOException {
        User cat = server.store().addUser("13700000003");
        // The change endpoint hides the post for the caller alone.
        assertEquals(200, code(call(bob, "POST", "/v1/form-threads/change", "thread_id=" + annsPost.id)));
        assertEquals(Collections.emptyList(), contents(feed(bob, "")));
        assertEquals(Arrays.asList("hello"), contents(feed(cat, "")));
        assertEquals(Arrays.asList("hello"), contents(feed(cat, "someone_id=" + ann.id)));

        // A refused delete leaves the post in cat's feed unchanged.
        assertEquals(201, code(call(cat, "POST", "/v1/form-threads/del", "thread_id=" + annsPost.id)));
        assertEquals(Arrays.asList("hello"), contents(feed(cat, "")));
        assertEquals(200, code(call(ann, "POST", "/v1/form-threads/del", "thread_id=" + annsPost.id)));
        assertEquals(Collections.emptyList(), contents(feed(cat, "")));
    }

    private JsonArray feed(User viewer, String query) throws IOException {
        // The query is appended after page=1, so an empty query asks for the first page with no
        // filter.
        JsonObject reply = call(viewer, "GET", "/v2/form-threads?page=1&" + query, null);
        assertEquals(200, code(reply));
        return reply.getAsJsonArray("data");
    }

    private static List<String> contents(JsonArray items) {
        List<String> out = new ArrayList<>();
        for (JsonElement item : items) {
            out.add(item.getAsJsonObject().get("content").getAsString());
        }
        return out;
    }

    private JsonObject call(User caller, String method, String path, String form) throws IOException {
        return Api.call(port, method, path, Api.system(caller.id, "", ""), caller.idText(), form);
    }
}

/*
 * Checks the unread counts from notice-msg-counts. Friend requests, follows and posts are seeded
 * straight into the store, and lists are then read over HTTP. A count falls to zero only when its
 * own list is read, and a new event raises it again.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The home screen's unread counts: what each list marks as seen, and what counts. */
public class NoticeApiTest {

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

    private JsonObject get(User caller, String path) throws IOException {
        return Api.call(port, "GET", path, Api.system(caller.id, "", ""), caller.idText(), null);
    }

    private int count(User caller, String key) throws IOException {
        return get(caller, "/v1/notice-msg-counts").getAsJsonObject("data").get(key).getAsInt();
    }

    @Test
    public void answeredRequestsAndListedFansNoLongerCount() throws IOException {
        User me = server.store().addUser("13700000001");
        User ann = server.store().addUser("13700000002");
        User bob = server.store().addUser("13700000003");
        Friends friends = server.store().area(Friends.class);
        friends.add(ann, me, "hi");
        // bob's request is given state 3 and is not counted, so me has one new request, from ann.
        // me's own request counts for ann instead.
        friends.add(bob, me, "hi").state = "3";
        friends.add(me, ann, "hi");
        // toggleFollow(ann, me) makes ann a new fan of me; the same call with bob later adds
        // another.
        server.store().area(Threads.class).toggleFollow(ann, me);
        assertEquals(1, count(me, "new_friend_count"));
        assertEquals(1, count(me, "new_fans_count"));

        get(me, "/v1/user-fans/2");
        // Listing /v1/user-fans/2 leaves the fan count alone, and only /1 clears it.
        assertEquals(1, count(me, "new_fans_count"));
        get(me, "/v1/user-fans/1");
        assertEquals(0, count(me, "new_fans_count"));
        server.store().area(Threads.class).toggleFollow(bob, me);
        assertEquals(1, count(me, "new_fans_count"));
        assertEquals(1, count(ann, "new_friend_count"));
    }

    @Test
    public void followedUsersPostsCountUntilTheFollowedFeedIsListed() throws IOException {
        User me = server.store().addUser("13700000011");
        User ann = server.store().addUser("13700000012");
        User bob = server.store().addUser("13700000013");
        Threads threads = server.store().area(Threads.class);
        threads.toggleFollow(me, ann);
        threads.add(ann, Threads.PICTURE, "a1", "", "", new ArrayList<Threads.Attach>());
        // The post me hid and bob's post (me does not follow bob) are not counted, leaving 1 for
        // a1.
        threads.hide(threads.add(ann, Threads.PICTURE, "a2", "", "", new ArrayList<Threads.Attach>()), me);
        threads.add(bob, Threads.PICTURE, "b1", "", "", new ArrayList<Threads.Attach>());
        assertEquals(1, get(me, "/v1/notice-msg-counts/1").get("data").getAsInt());

        get(me, "/v2/form-threads?type=2&page=1");
        // Listing the feed with type=2 clears the count, and ann's next post raises it again.
        assertEquals(0, get(me, "/v1/notice-msg-counts/1").get("data").getAsInt());
        threads.add(ann, Threads.PICTURE, "a3", "", "", new ArrayList<Threads.Attach>());
        assertEquals(1, get(me, "/v1/notice-msg-counts/1").get("data").getAsInt());
    }
}

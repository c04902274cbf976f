// Stand-in backend written from the app's calls: the home screen's unread counts (friend requests and fans not yet seen, followed users' posts since the user last looked).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class NoticeApi implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v1/notice-msg-counts", this::counts);
        server.route("GET", "/v1/notice-msg-counts/1", this::followedPosts);
    }

    /** The request list (friend-requests) and the fans list (user-fans/1) mark what they show as seen. */
    private Reply counts(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("new_friend_count", call.store().area(Friends.class).unseenRequests(call.user()));
        data.addProperty("new_fans_count", call.store().area(Threads.class).unseenFans(call.user().id));
        return Reply.ok(data);
    }

    /** The followed users' feed (form-threads type 2) is the look. */
    private Reply followedPosts(Call call) {
        return Reply.ok(new JsonPrimitive(call.store().area(Threads.class).unseenFollowedPosts(call.user())));
    }
}

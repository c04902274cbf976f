// Stand-in backend written from the app's calls: follow and unfollow, the fans and follows lists, and the counts on profiles.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FollowApi implements StubServer.Area {

    static final int PER_PAGE = 20;

    @Override
    public void register(StubServer server) {
        server.route("POST", "/v1/user-fans", this::toggle);
        server.route("GET", "/v1/user-fans/{type}", this::list);
        server.store().addProfilePart(new Store.ProfilePart() {
            @Override
            public void fill(User shown, User viewer, JsonObject out) {
                Follows follows = server.store().area(Follows.class);
                out.addProperty("follow_count", String.valueOf(follows.of(shown, false).size()));
                out.addProperty("fans_count", String.valueOf(follows.of(shown, true).size()));
                out.addProperty("is_follow", follows.follows(viewer, shown) ? "1" : "0");
            }
        });
    }

    /** The message says the new state: "follow" or "unfollow". */
    private Reply toggle(Call call) {
        User other = call.store().user(call.param("user_id", ""));
        if (other == null) {
            return Reply.fail(Reply.FAIL, "用户不存在");
        }
        if (other == call.user()) {
            return Reply.fail(Reply.FAIL, "不能关注自己");
        }
        boolean now = call.store().area(Follows.class).toggle(call.user(), other);
        return Reply.ok(null).message(now ? "follow" : "unfollow");
    }

    /** 1: my fans, 2: the users I follow. */
    private Reply list(Call call) {
        String type = call.pathParam("type");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.fail(Reply.FAIL, "类型错误");
        }
        Follows follows = call.store().area(Follows.class);
        List<JsonElement> rows = new ArrayList<>();
        for (String id : follows.of(call.user(), type.equals("1"))) {
            User user = call.store().user(id);
            JsonObject row = FriendApi.card(user);
            row.addProperty("signature", user.signature);
            row.addProperty("is_follow", follows.follows(call.user(), user) ? "1" : "0");
            rows.add(row);
        }
        return Reply.page(rows, call.page(), PER_PAGE);
    }
}

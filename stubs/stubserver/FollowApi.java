// Stand-in backend written from the app's calls: the fans and follows lists and the follow counts on profiles (the relation is the thread store's, Threads).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FollowApi implements StubServer.Area {

    static final int PER_PAGE = 20;

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v1/user-fans/{type}", this::list);
        server.store().addProfilePart(new Store.ProfilePart() {
            @Override
            public void fill(User shown, User viewer, JsonObject out) {
                Threads follows = server.store().area(Threads.class);
                out.addProperty("follow_count", String.valueOf(follows.followedBy(shown.id).size()));
                out.addProperty("fans_count", String.valueOf(follows.fansOf(shown.id).size()));
                out.addProperty("is_follow", follows.follows(viewer, shown.id) ? "1" : "0");
            }
        });
    }

    /** 1: my fans, 2: the users I follow. */
    private Reply list(Call call) {
        String type = call.pathParam("type");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.fail(Reply.FAIL, "类型错误");
        }
        Threads follows = call.store().area(Threads.class);
        List<Integer> ids = type.equals("1") ? follows.fansOf(call.user().id) : follows.followedBy(call.user().id);
        List<JsonElement> rows = new ArrayList<>();
        for (int id : ids) {
            User user = call.store().user(String.valueOf(id));
            JsonObject row = user.card();
            row.addProperty("is_follow", follows.follows(call.user(), user.id) ? "1" : "0");
            rows.add(row);
        }
        if (type.equals("1")) {
            follows.seeFans(call.user().id);
        }
        return Reply.page(rows, call.page(), PER_PAGE);
    }
}

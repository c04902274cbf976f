// Stand-in backend written from the app's calls: the fans and follows lists and the follow counts on profiles (the relation is the home area's, HomeState.follows).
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
                HomeState follows = server.store().area(HomeState.class);
                out.addProperty("follow_count", String.valueOf(of(follows, shown, false).size()));
                out.addProperty("fans_count", String.valueOf(of(follows, shown, true).size()));
                out.addProperty("is_follow", follows.follows(viewer, shown) ? "1" : "0");
            }
        });
    }

    /** Ids the user follows (fans = false) or of the user's fans (fans = true), highest id first. */
    static List<String> of(HomeState follows, User user, boolean fans) {
        List<String> ids = new ArrayList<>();
        synchronized (follows) {
            for (String pair : follows.follows) {
                String[] parts = pair.split(">");
                if (parts[fans ? 1 : 0].equals(user.idText())) {
                    ids.add(parts[fans ? 0 : 1]);
                }
            }
        }
        ids.sort((a, b) -> Integer.parseInt(b) - Integer.parseInt(a));
        return ids;
    }

    /** 1: my fans, 2: the users I follow. */
    private Reply list(Call call) {
        String type = call.pathParam("type");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.fail(Reply.FAIL, "类型错误");
        }
        HomeState follows = call.store().area(HomeState.class);
        List<JsonElement> rows = new ArrayList<>();
        for (String id : of(follows, call.user(), type.equals("1"))) {
            User user = call.store().user(id);
            JsonObject row = FriendApi.card(user);
            row.addProperty("signature", user.signature);
            row.addProperty("is_follow", follows.follows(call.user(), user) ? "1" : "0");
            rows.add(row);
        }
        return Reply.page(rows, call.page(), PER_PAGE);
    }
}

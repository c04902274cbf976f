// Stand-in backend written from the app's calls: each user's blacklist (list it, block and unblock).
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlacklistApi implements StubServer.Area {

    /** Whom each user has blocked (user ids as text), in the order they were blocked. */
    public static class Blacklists {
        private final Map<String, Set<String>> blocked = new HashMap<>();

        public Set<String> of(String ownerId) {
            Set<String> ids = blocked.get(ownerId);
            if (ids == null) {
                ids = new LinkedHashSet<>();
                blocked.put(ownerId, ids);
            }
            return ids;
        }

        public boolean has(String ownerId, String otherId) {
            return of(ownerId).contains(otherId);
        }
    }

    static final int PER_PAGE = 20;

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v1/friends/2", this::list);
        server.route("POST", "/v1/friends/change", this::change);
    }

    /** Newest first. */
    private Reply list(Call call) {
        List<String> ids = new ArrayList<>(call.store().area(Blacklists.class).of(call.user().idText()));
        List<JsonElement> rows = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            User other = call.store().user(ids.get(i));
            if (other == null) {
                continue;
            }
            rows.add(other.card());
        }
        return Reply.page(rows, call.page(), PER_PAGE);
    }

    /** type "1" blocks friend_user_id, "2" unblocks. */
    private Reply change(Call call) {
        String type = call.param("type", "");
        User other = call.store().user(call.param("friend_user_id", ""));
        if (other == null) {
            return Reply.fail(Reply.FAIL, "用户不存在");
        }
        if (other == call.user()) {
            return Reply.fail(Reply.FAIL, "不能拉黑自己");
        }
        Set<String> mine = call.store().area(Blacklists.class).of(call.user().idText());
        if ("1".equals(type)) {
            mine.add(other.idText());
            return Reply.ok(null).message("加入黑名单成功");
        }
        if ("2".equals(type)) {
            if (!mine.remove(other.idText())) {
                return Reply.fail(Reply.FAIL, "该用户不在黑名单中");
            }
            return Reply.ok(null).message("移出黑名单成功");
        }
        return Reply.fail(Reply.FAIL, "操作类型错误");
    }
}

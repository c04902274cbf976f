// Stand-in backend written from the app's calls: others' profiles, friend requests and their words, friends, share reward, support messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FriendApi implements StubServer.Area {

    /** The customer-service account the app's support chat talks to. */
    static final String SUPPORT_ID = "105619";

    /** What the support chat has received: {from user id, text}, oldest first. */
    public static class SupportInbox {
        public final List<String[]> messages = new ArrayList<>();
    }

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v1/user-infos/{id}", this::profile);
        server.route("GET", "/v1/user-relationships/{id}", this::relationship);
        server.route("GET", "/v1/is-user-info-completes", this::isComplete);
        server.route("POST", "/v1/friend-requests", this::ask);
        server.route("GET", "/v1/friend-requests", this::requests);
        server.route("POST", "/v1/friend-requests/change", this::answer);
        server.route("GET", "/v1/friend-request-words", this::words);
        server.route("POST", "/v1/friend-request-words", this::addWord);
        server.route("GET", "/v1/friends/1", this::friends);
        server.route("POST", "/v1/friends/del", this::unfriend);
        server.route("GET", "/v1/user-share-apps", this::shared);
        server.route("POST", "/v1/customer-service-news", this::support);
    }

    private static int limit(Call call, String key, int otherwise) {
        JsonElement limits = call.server().seed().get("friend_requests");
        if (limits == null || !limits.getAsJsonObject().has(key)) {
            return otherwise;
        }
        return limits.getAsJsonObject().get(key).getAsInt();
    }

    /**
     * 202 when the user is banned. form_thread is the user's latest post the viewer may see (null
     * when there is none); the viewer's look is recorded as a visit (see {@link HomeState#viewed}).
     */
    private Reply profile(Call call) {
        User shown = call.store().user(call.pathParam("id"));
        if (shown == null) {
            return Reply.fail(Reply.FAIL, "用户不存在");
        }
        if (shown.banned) {
            return Reply.fail(202, "该用户已被封禁");
        }
        User viewer = call.user();
        long now = System.currentTimeMillis();
        JsonObject data = shown.card();
        data.remove("age");
        data.addProperty("username", shown.username);
        data.addProperty("register_at", shown.registerAt.substring(0, shown.registerAt.indexOf(' ')));
        data.addProperty("birthday", String.valueOf(shown.age()));
        data.addProperty("vip", String.valueOf(shown.vipLevel()));
        JsonObject status = new JsonObject();
        status.addProperty("online", shown.online(now));
        status.addProperty("distance", shown.distanceText(viewer));
        status.addProperty("last_online_time", shown.lastSeenText(now));
        data.add("online_status", status);
        JsonArray photos = new JsonArray();
        for (String url : shown.photos) {
            photos.add(url);
        }
        data.add("photos", photos);
        data.addProperty("address", shown.address);
        data.addProperty("height", shown.height);
        data.addProperty("weight", shown.weight);
        data.addProperty("like_type", shown.likeType);
        data.addProperty("mark", shown.mark);
        data.addProperty("hobby", shown.hobby);
        data.addProperty("voice_path", shown.voicePath);
        data.addProperty("voice_duration", shown.voiceDuration);
        data.addProperty("follow_count", "0");
        data.addProperty("fans_count", "0");
        data.addProperty("thread_count", "0");
        data.addProperty("is_follow", "0");
        Friends friends = call.store().area(Friends.class);
        Friends.Request theirs = friends.waiting(shown, viewer);
        Friends.Request mine = friends.waiting(viewer, shown);
        if (friends.areFriends(viewer, shown)) {
            data.addProperty("interaction", "1");
            data.addProperty("request_id", "0");
        } else if (theirs != null) {
            data.addProperty("interaction", "3");
            data.addProperty("request_id", String.valueOf(theirs.id));
        } else if (mine != null) {
            data.addProperty("interaction", "4");
            data.addProperty("request_id", String.valueOf(mine.id));
        } else {
            data.addProperty("interaction", "2");
            data.addProperty("request_id", "0");
        }
        Threads threads = call.store().area(Threads.class);
        JsonElement latest = JsonNull.INSTANCE;
        for (Threads.Post post : threads.postsBy(shown.id)) {
            if (!threads.isHidden(post, viewer)) {
                latest = threads.item(post, viewer, call.store());
                break;
            }
        }
        data.add("form_thread", latest);
        call.store().fillProfile(shown, viewer, data);
        call.store().area(HomeState.class).viewed(viewer, shown, now);
        return Reply.ok(data);
    }

    /** ship_status "2" when I have blacklisted them, else "1" for friends and "0" for strangers. */
    private Reply relationship(Call call) {
        User other = call.store().user(call.pathParam("id"));
        if (other == null) {
            return Reply.fail(Reply.FAIL, "用户不存在");
        }
        Friends friends = call.store().area(Friends.class);
        JsonObject data = new JsonObject();
        boolean blocked = call.store().area(BlacklistApi.Blacklists.class).has(call.user().idText(), other.idText());
        data.addProperty("ship_status", blocked ? "2" : friends.areFriends(call.user(), other) ? "1" : "0");
        return Reply.ok(data);
    }

    private Reply isComplete(Call call) {
        if (!call.user().profileComplete()) {
            return Reply.fail(Reply.FAIL, "请先上传头像、生活照并填写家乡后再添加好友");
        }
        return Reply.ok(null).message("资料已完善");
    }

    /**
     * A greeting to another user. Without the app VIP a user may send "free_per_day" requests a day
     * (seed "friend_requests"); then 202 offers one more for a share, and once that is had, 203.
     */
    private Reply ask(Call call) {
        User me = call.user();
        User other = call.store().user(call.param("receive_user_id", ""));
        String content = call.param("content", "").trim();
        if (other == null) {
            return Reply.fail(Reply.FAIL, "用户不存在");
        }
        if (other == me) {
            return Reply.fail(Reply.FAIL, "不能添加自己为好友");
        }
        if (content.isEmpty()) {
            return Reply.fail(Reply.FAIL, "打招呼内容不能为空哦!");
        }
        if (!me.profileComplete()) {
            return Reply.fail(205, "请先上传头像、生活照并填写家乡后再添加好友");
        }
        Friends friends = call.store().area(Friends.class);
        if (friends.areFriends(me, other)) {
            return Reply.fail(Reply.FAIL, "你们已经是好友了");
        }
        if (call.store().area(BlacklistApi.Blacklists.class).has(other.idText(), me.idText())) {
            return Reply.fail(Reply.FAIL, "对方拒绝接收你的好友申请");
        }
        if (friends.waiting(me, other) != null) {
            return Reply.fail(Reply.FAIL, "已发送过好友申请，请等待对方回应");
        }
        if (friends.waiting(other, me) != null) {
            return Reply.fail(Reply.FAIL, "对方已向你发送好友申请，请在新朋友中查看");
        }
        if (!me.isAppVip()) {
            int allowed = limit(call, "free_per_day", 3) + (friends.sharedToday(me) ? 1 : 0);
            if (friends.sentToday(me) >= allowed) {
                if (!friends.sharedToday(me)) {
                    return Reply.fail(202, "今日免费好友申请次数已用完");
                }
                return Reply.fail(203, "今日发送好友次数已达上限");
            }
        }
        friends.add(me, other, content);
        return Reply.ok(null).message("好友申请已发送");
    }

    private Reply requests(Call call) {
        User me = call.user();
        List<JsonElement> rows = new ArrayList<>();
        for (Friends.Request request : call.store().area(Friends.class).requestsOf(me)) {
            User other = call.store().user(String.valueOf(request.from == me.id ? request.to : request.from));
            JsonObject msg = new JsonObject();
            msg.addProperty("id", String.valueOf(request.id));
            msg.addProperty("content", request.content);
            msg.addProperty("created_at", request.createdAt);
            msg.addProperty("status", request.statusFor(me));
            JsonObject user = other.card();
            user.addProperty("address", other.address);
            user.addProperty("vip", String.valueOf(other.vipLevel()));
            JsonObject row = new JsonObject();
            row.add("msgInfo", msg);
            row.add("userInfo", user);
            rows.add(row);
        }
        call.store().area(Friends.class).seeRequests(me);
        return Reply.page(rows, call.page(), FollowApi.PER_PAGE);
    }

    /** Only the receiver answers a waiting request: type 2 accepts (200, now friends), 3 refuses (202). */
    private Reply answer(Call call) {
        Friends friends = call.store().area(Friends.class);
        Friends.Request request = friends.request(call.param("id", ""));
        String type = call.param("type", "");
        if (request == null || request.to != call.user().id) {
            return Reply.fail(Reply.FAIL, "好友申请不存在");
        }
        if (!request.state.equals("1")) {
            return Reply.fail(Reply.FAIL, "该好友申请已处理");
        }
        if (type.equals("2")) {
            request.state = "2";
            friends.befriend(call.user(), call.store().user(String.valueOf(request.from)));
            return Reply.ok(null).message("已添加好友");
        }
        if (type.equals("3")) {
            request.state = "3";
            return Reply.fail(202, "已拒绝");
        }
        return Reply.fail(Reply.FAIL, "类型错误");
    }

    private static Friends.Request involving(Call call, String requestId) {
        Friends.Request request = call.store().area(Friends.class).request(requestId);
        if (request == null || (request.from != call.user().id && request.to != call.user().id)) {
            return null;
        }
        return request;
    }

    /** Newest first (the app reverses the list). */
    private Reply words(Call call) {
        Friends.Request request = involving(call, call.param("request_id", ""));
        if (request == null) {
            return Reply.fail(Reply.FAIL, "好友申请不存在");
        }
        JsonArray rows = new JsonArray();
        for (int i = request.words.size() - 1; i >= 0; i--) {
            JsonObject row = new JsonObject();
            row.addProperty("send_user_id", request.words.get(i)[0]);
            row.addProperty("content", request.words.get(i)[1]);
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** A reply on a request by either side, at most 15 characters. */
    private Reply addWord(Call call) {
        Friends.Request request = involving(call, call.param("request_id", ""));
        String content = call.param("content", "").trim();
        if (request == null) {
            return Reply.fail(Reply.FAIL, "好友申请不存在");
        }
        if (content.isEmpty() || content.length() > 15) {
            return Reply.fail(Reply.FAIL, "回复内容为1到15个字");
        }
        request.words.add(new String[]{call.user().idText(), content});
        return Reply.ok(null).message("回复成功");
    }

    private Reply friends(Call call) {
        List<JsonElement> rows = new ArrayList<>();
        for (String id : call.store().area(Friends.class).friendsOf(call.user())) {
            JsonObject row = call.store().user(id).card();
            row.addProperty("vip", String.valueOf(call.store().user(id).vipLevel()));
            rows.add(row);
        }
        return Reply.page(rows, call.page(), 1000);
    }

    private Reply unfriend(Call call) {
        User other = call.store().user(call.param("friend_user_id", ""));
        if (other == null || !call.store().area(Friends.class).unfriend(call.user(), other)) {
            return Reply.fail(Reply.FAIL, "你们还不是好友");
        }
        return Reply.ok(null).message("删除好友成功");
    }

    /** A share earns one more friend request, once a day. */
    private Reply shared(Call call) {
        if (!call.store().area(Friends.class).grantShare(call.user())) {
            return Reply.fail(Reply.FAIL, "今日已获得过分享奖励");
        }
        return Reply.ok(null).message("分享成功");
    }

    /** The app sends send_id = the support account and receive_id = the user. */
    private Reply support(Call call) {
        String content = call.param("content", "").trim();
        if (!SUPPORT_ID.equals(call.param("send_id")) || !call.user().idText().equals(call.param("receive_id"))) {
            return Reply.fail(Reply.FAIL, "参数错误");
        }
        if (content.isEmpty()) {
            return Reply.fail(Reply.FAIL, "消息内容不能为空");
        }
        call.store().area(SupportInbox.class).messages.add(new String[]{call.user().idText(), content});
        return Reply.ok(null).message("发送成功");
    }
}

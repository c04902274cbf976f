// Stand-in backend written from the app's calls: coin dates (lists, sign-ups, their records and notices) and the dating list's card.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The dating lists (GET datings), signing up with coins (POST dating-signups, codes as in
 * {@link Datings}), the user's sign-ups (GET dating-signups) and their notices (GET
 * dating-notice-msgs) and the card over the list from the seed ("nearby_adv").
 */
public class DatingApi implements StubServer.Area {

    private static final int PER_PAGE = 10;

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v1/datings", this::list);
        server.route("POST", "/v1/dating-signups", this::signUp);
        server.route("GET", "/v1/dating-signups", this::signups);
        server.route("GET", "/v1/dating-notice-msgs", this::notices);
        server.route("GET", "/v2/marketing-activity-maps/1", this::card);
    }

    private Reply list(Call call) {
        List<JsonElement> items = new ArrayList<>();
        for (Datings.Dating dating : call.store().area(Datings.class)
                .find(call.param("sex", ""), call.param("type", ""), call.param("address"))) {
            User owner = dating.owner;
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(dating.id));
            item.addProperty("number", owner.username);
            item.addProperty("avatar", owner.avatar);
            item.addProperty("photo_count", String.valueOf(owner.photos.size()));
            item.addProperty("age", owner.age() == 0 ? "" : String.valueOf(owner.age()));
            item.addProperty("height", owner.height);
            item.addProperty("weight", owner.weight);
            item.addProperty("address", dating.address);
            item.addProperty("mark", owner.mark);
            item.addProperty("coin", String.valueOf(dating.coin));
            items.add(item);
        }
        return Reply.page(items, call.page(), PER_PAGE);
    }

    private Reply signUp(Call call) {
        Datings datings = call.store().area(Datings.class);
        Datings.Dating dating = datings.dating(call.param("dating_id", ""));
        if (dating == null) {
            return Reply.fail(Reply.FAIL, "该约会不存在");
        }
        switch (datings.signUp(call.store(), call.user(), dating)) {
            case Reply.OK:
                return Reply.ok(null).message("报名成功，已扣除" + dating.coin + "心动币");
            case Datings.ALREADY:
                return Reply.fail(Datings.ALREADY, "您已报名过该约会");
            case Datings.INCOMPLETE:
                return Reply.fail(Datings.INCOMPLETE, "您的资料尚未完善，请先完善个人资料");
            case Datings.VIP_TOO_LOW:
                return Reply.fail(Datings.VIP_TOO_LOW, "您的会员等级不足，升级会员后才能报名该约会");
            case Datings.COINS_SHORT:
                return Reply.fail(Datings.COINS_SHORT, "您的心动币不足，该约会需要" + dating.coin + "心动币");
            default:
                return Reply.fail(Reply.FAIL, "不能报名自己发布的约会");
        }
    }

    private Reply signups(Call call) {
        List<JsonElement> items = new ArrayList<>();
        for (Datings.Signup signup : call.store().area(Datings.class).signups(call.user())) {
            items.add(record(signup));
        }
        return Reply.page(items, call.page(), PER_PAGE);
    }

    /** Each sign-up with its result; one not shown before is unread ("1") this once. */
    private Reply notices(Call call) {
        List<JsonElement> items = new ArrayList<>();
        List<Datings.Signup> shown = new ArrayList<>();
        List<Datings.Signup> all = call.store().area(Datings.class).signups(call.user());
        int page = call.page();
        for (int i = 0; i < all.size(); i++) {
            Datings.Signup signup = all.get(i);
            JsonObject item = record(signup);
            item.addProperty("created_at", signup.createdAt);
            item.addProperty("is_read", signup.read ? "0" : "1");
            items.add(item);
            if (i >= (page - 1) * PER_PAGE && i < page * PER_PAGE) {
                shown.add(signup);
            }
        }
        Reply reply = Reply.page(items, page, PER_PAGE);
        for (Datings.Signup signup : shown) {
            signup.read = true;
        }
        return reply;
    }

    /** The id is the dating's: the record opens that dating's sign-up page. */
    private static JsonObject record(Datings.Signup signup) {
        Datings.Dating dating = signup.dating;
        JsonObject info = new JsonObject();
        info.addProperty("avatar", dating.owner.avatar);
        info.addProperty("number", dating.owner.username);
        info.addProperty("coin", String.valueOf(dating.coin));
        info.addProperty("mark", dating.owner.mark);
        info.addProperty("like_type", dating.owner.likeType);
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(dating.id));
        item.addProperty("status", signup.status);
        item.add("datingInfo", info);
        return item;
    }

    /** The seed's "nearby_adv" ({imgurl, can_close, redirect_url}), data null when it has none. */
    private Reply card(Call call) {
        JsonElement card = call.server().seed().get("nearby_adv");
        if (card == null || card.isJsonNull()) {
            return Reply.ok(null);
        }
        JsonObject seed = card.getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("imgurl", call.url(seed.get("imgurl").getAsString()));
        data.addProperty("can_close", seed.get("can_close").getAsString());
        data.addProperty("redirect_url", call.url(seed.get("redirect_url").getAsString()));
        return Reply.ok(data);
    }
}

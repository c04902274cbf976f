// Stand-in backend written from the app's calls: nearby people, profile visitors, recommended follows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeApi implements StubServer.Area {

    static final int PER_PAGE = 20;
    /** The visitor lists cover the last 7 days. */
    static final long VISITS_MS = 7 * 24 * 3600 * 1000L;

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v1/nearbies", this::nearbies);
        server.route("GET", "/v2/view-home-pages", this::visitors);
        server.route("GET", "/v1/recommend-follows", this::recommendFollows);
        server.store().addProfilePart((shown, viewer, out) -> {
            if (shown == viewer) {
                out.addProperty("view_home_page_count", String.valueOf(newVisits(server.store(), shown)));
            }
        });
    }

    /**
     * Users with a known position, nearest first. Filters: sex ("1"/"2"), time (seconds since last
     * seen, or "max"), star_age and end_age (inclusive); each is left out when it is not sent.
     */
    private Reply nearbies(Call call) {
        User me = call.user();
        if (me.lat.isEmpty() || me.lng.isEmpty()) {
            return Reply.fail(Reply.FAIL, "未获取到您的位置，请开启定位");
        }
        String sex = call.param("sex");
        String time = call.param("time");
        Integer fromAge = Call.number(call.param("star_age"));
        Integer toAge = Call.number(call.param("end_age"));
        Integer seconds = Call.number(time);
        if (time != null && !"max".equals(time) && seconds == null) {
            return Reply.fail(Reply.FAIL, "筛选条件错误");
        }
        long now = System.currentTimeMillis();
        final Map<User, Double> found = new LinkedHashMap<>();
        for (User other : call.store().users()) {
            if (other.id == me.id || other.banned || other.lat.isEmpty() || other.lng.isEmpty()) {
                continue;
            }
            if (sex != null && !sex.equals(other.sex)
                    || seconds != null && now - other.lastSeen > seconds * 1000L
                    || fromAge != null && other.age() < fromAge
                    || toAge != null && other.age() > toAge) {
                continue;
            }
            Double km = me.distanceKm(other);
            if (km != null) {
                found.put(other, km);
            }
        }
        List<User> order = new ArrayList<>(found.keySet());
        Collections.sort(order, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Double.compare(found.get(a), found.get(b));
            }
        });
        List<JsonElement> items = new ArrayList<>();
        for (User other : order) {
            JsonObject item = new JsonObject();
            item.addProperty("distance", me.distanceText(other));
            item.addProperty("online", other.online(now));
            item.addProperty("time_stamp", other.lastSeenText(now));
            item.add("userInfo", other.card());
            items.add(item);
        }
        return Reply.page(items, call.page(), PER_PAGE);
    }

    /** type 1: the count of the last 7 days' visitors and the latest 3; type 2 (app VIP only): all of them. */
    private Reply visitors(Call call) {
        User me = call.user();
        HomeState state = call.store().area(HomeState.class);
        long now = System.currentTimeMillis();
        // Latest visit of each visitor, newest first.
        Map<Integer, HomeState.View> latest = new LinkedHashMap<>();
        synchronized (state) {
            for (int i = state.views.size() - 1; i >= 0; i--) {
                HomeState.View view = state.views.get(i);
                if (view.viewed == me.id && now - view.time <= VISITS_MS && !latest.containsKey(view.viewer)) {
                    latest.put(view.viewer, view);
                }
            }
        }
        if ("2".equals(call.param("type"))) {
            if (!me.isAppVip()) {
                return Reply.fail(Reply.FAIL, "开通会员后才能查看全部访客");
            }
            state.visitorsRead.put(me.id, now);
            List<JsonElement> items = new ArrayList<>();
            for (HomeState.View view : latest.values()) {
                User visitor = call.store().user(String.valueOf(view.viewer));
                if (visitor == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("distance", me.distanceText(visitor));
                item.addProperty("online", visitor.online(now));
                item.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(view.time)));
                item.add("userInfo", visitor.card());
                items.add(item);
            }
            return Reply.page(items, call.page(), PER_PAGE);
        }
        state.visitorsRead.put(me.id, now);
        JsonArray shown = new JsonArray();
        for (HomeState.View view : latest.values()) {
            User visitor = call.store().user(String.valueOf(view.viewer));
            if (visitor != null && shown.size() < 3) {
                shown.add(visitor.card());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(latest.size()));
        data.addProperty("sign", "最近7天共有<font color=\"#FF6F8E\">" + latest.size() + "</font>人看过你");
        data.add("userInfo", shown);
        return Reply.ok(data);
    }

    /** Users the caller does not follow yet, the most recently seen first. */
    private Reply recommendFollows(Call call) {
        User me = call.user();
        Threads follows = call.store().area(Threads.class);
        Set<Integer> verified = call.store().area(CityMatchState.class).verified;
        List<User> users = call.store().users();
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Long.compare(b.lastSeen, a.lastSeen);
            }
        });
        JsonArray data = new JsonArray();
        for (User other : users) {
            if (other.id == me.id || other.banned || follows.follows(me, other.id) || data.size() >= PER_PAGE) {
                continue;
            }
            JsonObject item = other.card();
            item.addProperty("vip", other.vipLevel() > 0 ? "1" : "0");
            item.addProperty("is_auth", verified.contains(other.id) ? "1" : "0");
            item.addProperty("address", other.address);
            item.addProperty("height", other.height);
            JsonArray photos = new JsonArray();
            for (String url : other.photos) {
                photos.add(url);
            }
            item.add("photo", photos);
            data.add(item);
        }
        return Reply.ok(data);
    }

    /** Visits since the user last loaded a visitor list. */
    static int newVisits(Store store, User user) {
        HomeState state = store.area(HomeState.class);
        synchronized (state) {
            Long read = state.visitorsRead.get(user.id);
            int count = 0;
            for (HomeState.View view : state.views) {
                if (view.viewed == user.id && (read == null || view.time > read)) {
                    count++;
                }
            }
            return count;
        }
    }
}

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
import java.util.Locale;
import java.util.Map;

public class HomeApi implements StubServer.Area {

    static final int PER_PAGE = 20;
    /** Seen within this time counts as online. */
    static final long ONLINE_MS = 15 * 60 * 1000L;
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
        Integer fromAge = number(call.param("star_age"));
        Integer toAge = number(call.param("end_age"));
        Integer seconds = number(time);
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
            Double km = distanceKm(me, other);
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
            item.addProperty("distance", String.format(Locale.US, "%.2f", found.get(other)));
            item.addProperty("online", online(other, now));
            item.addProperty("time_stamp", lastSeenText(now - other.lastSeen));
            item.add("userInfo", userInfo(other));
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
            if (!appVip(me)) {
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
                Double km = distanceKm(me, visitor);
                item.addProperty("distance", km == null ? "" : String.format(Locale.US, "%.2f", km));
                item.addProperty("online", online(visitor, now));
                item.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(view.time)));
                item.add("userInfo", userInfo(visitor));
                items.add(item);
            }
            return Reply.page(items, call.page(), PER_PAGE);
        }
        state.visitorsRead.put(me.id, now);
        JsonArray shown = new JsonArray();
        for (HomeState.View view : latest.values()) {
            User visitor = call.store().user(String.valueOf(view.viewer));
            if (visitor != null && shown.size() < 3) {
                JsonObject info = new JsonObject();
                info.addProperty("avatar", visitor.avatar);
                info.addProperty("app_vip", visitor.appVip);
                shown.add(info);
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
            JsonObject item = userInfo(other);
            item.addProperty("vip", "0".equals(other.vip) ? "0" : "1");
            item.addProperty("is_auth", other.isAuth);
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

    static boolean appVip(User user) {
        if (!"1".equals(user.appVip)) {
            return false;
        }
        return user.appVipExpire.isEmpty() || user.appVipExpire.compareTo(User.now()) > 0;
    }

    static JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("user_id", user.idText());
        info.addProperty("avatar", user.avatar);
        info.addProperty("nickname", user.nickname);
        info.addProperty("sex", user.sex);
        info.addProperty("age", String.valueOf(user.age()));
        info.addProperty("app_vip", appVip(user) ? "1" : "0");
        info.addProperty("signature", user.signature);
        return info;
    }

    static String online(User user, long now) {
        return now - user.lastSeen <= ONLINE_MS ? "1" : "0";
    }

    /** "刚刚", "N分钟前", "N小时前" or "N天前". */
    static String lastSeenText(long ms) {
        long minutes = ms / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    /** Great-circle distance in km, null when a position is missing or not a number. */
    static Double distanceKm(User a, User b) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(a.lat));
            double lat2 = Math.toRadians(Double.parseDouble(b.lat));
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(Double.parseDouble(b.lng) - Double.parseDouble(a.lng));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer number(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

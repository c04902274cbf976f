// Stand-in backend written from the app's calls: the pay area's state (orders, each user's coin records).
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Orders made through android-pays and the coin records pay-lists shows. No payment provider can
 * be had here, so an order stays unpaid: only {@link #paid} (a test's own call) settles one.
 */
public class Payments {

    /** One purchase: kind "coin", "vip" or "appvip", with the product's row of the seed catalog. */
    public static class Order {
        public final int id;
        public final int userId;
        public final String channelType;
        public final String kind;
        public final String sortId;
        public final int price;
        final JsonObject product;
        public final String createdAt = User.now();
        public boolean paid;

        Order(int id, User user, String channelType, String kind, String sortId, JsonObject product) {
            this.id = id;
            this.userId = user.id;
            this.channelType = channelType;
            this.kind = kind;
            this.sortId = sortId;
            this.product = product;
            this.price = product.get("price").getAsInt();
        }

        public String tradeNo() {
            return "T" + id;
        }
    }

    /** One coin record: type "1" income, "0" spending; balance after it. */
    public static class Entry {
        final int userId;
        public final String subject;
        public final String createdAt = User.now();
        public final String type;
        public final int coin;
        public final int balance;

        Entry(User user, String subject, String type, int coin) {
            this.userId = user.id;
            this.subject = subject;
            this.type = type;
            this.coin = coin;
            this.balance = user.coin;
        }
    }

    private final List<Order> orders = new ArrayList<>();
    private final List<Entry> entries = new ArrayList<>();

    Order add(User user, String channelType, String kind, String sortId, JsonObject product) {
        Order order = new Order(orders.size() + 1, user, channelType, kind, sortId, product);
        orders.add(order);
        return order;
    }

    public List<Order> orders(User user) {
        List<Order> mine = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId == user.id) {
                mine.add(order);
            }
        }
        return mine;
    }

    /** The user's records, newest first; type "1" or "0" keeps that type only, anything else keeps all. */
    public List<Entry> entries(User user, String type) {
        List<Entry> mine = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            if (entry.userId == user.id && (!"1".equals(type) && !"0".equals(type) || entry.type.equals(type))) {
                mine.add(entry);
            }
        }
        return mine;
    }

    public void earn(User user, String subject, int coin) {
        user.coin += coin;
        entries.add(new Entry(user, subject, "1", coin));
    }

    /** Spends coins with a record; false (and nothing changes) when the user has too few. */
    public boolean spend(User user, String subject, int coin) {
        if (user.coin < coin) {
            return false;
        }
        user.coin -= coin;
        entries.add(new Entry(user, subject, "0", coin));
        return true;
    }

    /** Settles an order as the payment provider's notice would: coins, the VIP level or the app VIP. */
    public void paid(Store store, Order order) {
        if (order.paid) {
            return;
        }
        order.paid = true;
        User user = store.user(String.valueOf(order.userId));
        String name = order.product.get("name").getAsString();
        if (order.kind.equals("vip")) {
            user.vip = order.sortId;
            user.vipExpire = later(user.vipExpire, 12);
        } else if (order.kind.equals("appvip")) {
            user.appVip = "1";
            user.appVipExpire = later(user.appVipExpire, order.product.get("months").getAsInt());
        }
        int coins = order.product.get("coins").getAsInt();
        if (coins > 0) {
            earn(user, name, coins);
        }
    }

    /** The given "yyyy-MM-dd HH:mm:ss" (or now, when it is past or unset) plus the months. */
    static String later(String from, int months) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar at = Calendar.getInstance();
        try {
            Date given = format.parse(from);
            if (given.after(at.getTime())) {
                at.setTime(given);
            }
        } catch (Exception e) {
            // Unset: counts from now.
        }
        at.add(Calendar.MONTH, months);
        return format.format(at.getTime());
    }
}

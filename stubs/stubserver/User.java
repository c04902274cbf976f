// Stand-in backend written from the app's calls: one account, the profile values the app reads and edits, and the rules about a user every area uses.
package stubserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Text fields hold what the app sends and reads ("" = unset, "0" for unset numbers). */
public class User {

    /** Seen within this time counts as online. */
    static final long ONLINE_MS = 15 * 60 * 1000L;

    public final int id;
    public String cellphone;
    public String zone = "";
    /** The display number ("觅爱号"). */
    public String username;
    /** As the app sends it (password_hash holds the typed password). */
    public String password = "";
    public String nickname = "";
    public String avatar = "";
    /** "1" male, "2" female. */
    public String sex = "";
    /** yyyy-MM-dd */
    public String birthday = "";
    public String signature = "";
    public String likeType = "";
    /** "&"-joined tags. */
    public String mark = "";
    /** "&"-joined hobbies. */
    public String hobby = "";
    public String height = "0";
    public String weight = "0";
    /** Home city: area id and its name. */
    public String addressId = "";
    public String address = "";
    /** Dating area: area id (sent as "province") and its name. */
    public String province = "";
    public String datingAddress = "";
    public String wechat = "";
    /** URL of the WeChat QR image. */
    public String weima = "";
    public List<String> photos = new ArrayList<>();
    public String voicePath = "";
    public String voiceDuration = "0";
    public int coin;
    /** "0" none, "2".."5" dating VIP levels. */
    public String vip = "0";
    /** "yyyy-MM-dd HH:mm:ss" (the app cuts it at the space); a payment sets it. */
    public String vipExpire;
    public String appVip = "0";
    /** "yyyy-MM-dd HH:mm:ss", "" = no end. */
    public String appVipExpire = "";
    /** IM token. */
    public String authKey;
    public boolean banned;
    public final String registerAt;
    public String lat = "";
    public String lng = "";
    public long lastSeen;

    User(int id, String cellphone) {
        this.id = id;
        this.cellphone = cellphone;
        this.username = String.valueOf(id);
        this.registerAt = now();
        this.vipExpire = registerAt;
        this.lastSeen = System.currentTimeMillis();
    }

    public String idText() {
        return String.valueOf(id);
    }

    /** Whole years since the birthday, 0 when it is unset. */
    public int age() {
        return age(birthday);
    }

    /** Whole years since a "yyyy-MM-dd" birthday, 0 when it is unset. */
    public static int age(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            return today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The app VIP ("1") while its expiry is ahead. */
    public boolean isAppVip() {
        return "1".equals(appVip) && (appVipExpire.isEmpty() || appVipExpire.compareTo(now()) > 0);
    }

    /** The dating VIP level ("2".."5" as a number) while its expiry is ahead, else 0. */
    public int vipLevel() {
        Integer level = Call.number(vip);
        return level == null || vipExpire.compareTo(now()) <= 0 ? 0 : level;
    }

    /** An avatar, a home city and at least one life photo: what friend requests, posts and dating sign-ups need. */
    public boolean profileComplete() {
        return !avatar.isEmpty() && !address.isEmpty() && !photos.isEmpty();
    }

    /** "1" when seen within {@link #ONLINE_MS}, else "0". */
    public String online(long now) {
        return now - lastSeen <= ONLINE_MS ? "1" : "0";
    }

    /** When last seen: "刚刚", "N分钟前", "N小时前" or "N天前". */
    public String lastSeenText(long now) {
        long minutes = (now - lastSeen) / 60000;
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

    /** Great-circle km between the two last known places, null when either is missing or not a number. */
    public Double distanceKm(User other) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(lat));
            double lat2 = Math.toRadians(Double.parseDouble(other.lat));
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(Double.parseDouble(other.lng) - Double.parseDouble(lng));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The distance as the answers carry it: km with two decimals, "0" when it is unknown. */
    public String distanceText(User other) {
        Double km = distanceKm(other);
        return km == null ? "0" : String.format(Locale.US, "%.2f", km);
    }

    /** The user card of lists, posts and comments: {user_id, avatar, nickname, sex, age, app_vip, signature}. */
    public JsonObject card() {
        JsonObject info = new JsonObject();
        info.addProperty("user_id", idText());
        info.addProperty("avatar", avatar);
        info.addProperty("nickname", nickname);
        info.addProperty("sex", sex);
        info.addProperty("age", String.valueOf(age()));
        info.addProperty("app_vip", isAppVip() ? "1" : "0");
        info.addProperty("signature", signature);
        return info;
    }

    /** Called on every signed request: the place in the "system" header and the time. */
    void seen(String lat, String lng) {
        if (!lat.isEmpty() && !lng.isEmpty()) {
            this.lat = lat;
            this.lng = lng;
        }
        lastSeen = System.currentTimeMillis();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

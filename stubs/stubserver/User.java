// Stand-in backend written from the app's calls: one account and the profile values the app reads and edits.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Text fields hold what the app sends and reads ("" = unset, "0" for unset numbers). */
public class User {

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
    /** "yyyy-MM-dd HH:mm:ss" (the app cuts it at the space). */
    public String vipExpire;
    public String appVip = "0";
    public String appVipExpire = "";
    public String isAuth = "0";
    /** IM token. */
    public String authKey;
    public String clientId = "";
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

// Stand-in backend written from the app's calls: the coin dates on offer and the sign-ups to them.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached as {@code store.area(Datings.class)}. A dating is offered by one user (its sex is the
 * owner's) in one area, at a price in coins; a sign-up spends that price once per user.
 */
public class Datings {

    /** Sign-up answers (POST dating-signups) other than 200 and the plain 201. */
    public static final int VIP_TOO_LOW = 202;
    public static final int ALREADY = 203;
    public static final int COINS_SHORT = 204;
    public static final int INCOMPLETE = 205;

    public static class Dating {
        public final int id;
        public final User owner;
        /** "1" the 微认证 lists, "2" the 超级认证 list. */
        public final String type;
        /** Area id (a province or a country of the area tree) and its name. */
        public final String areaId;
        public final String address;
        public final int coin;
        /** The dating VIP level ("2".."5") a sign-up needs; 0 = none. */
        public int minVip;

        Dating(int id, User owner, String type, String areaId, String address, int coin) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.areaId = areaId;
            this.address = address;
            this.coin = coin;
        }
    }

    public static class Signup {
        public final Dating dating;
        public final User user;
        public final String createdAt = User.now();
        /** "1" waiting, "2" failed, "3" success. */
        public String status = "1";
        /** False until the user's notice list has shown it once. */
        public boolean read;

        Signup(Dating dating, User user) {
            this.dating = dating;
            this.user = user;
        }
    }

    private final List<Dating> datings = new ArrayList<>();
    private final List<Signup> signups = new ArrayList<>();
    private int nextId = 1;

    public synchronized Dating add(User owner, String type, String areaId, String address, int coin) {
        Dating dating = new Dating(nextId++, owner, type, areaId, address, coin);
        datings.add(dating);
        return dating;
    }

    public synchronized Dating dating(String id) {
        for (Dating dating : datings) {
            if (String.valueOf(dating.id).equals(id)) {
                return dating;
            }
        }
        return null;
    }

    /**
     * Newest first, of the owner's sex and the type; areaId null or not a real area (the pickers'
     * "0", "1", "2", "all") filters nothing.
     */
    public synchronized List<Dating> find(String sex, String type, String areaId) {
        List<Dating> found = new ArrayList<>();
        for (int i = datings.size() - 1; i >= 0; i--) {
            Dating dating = datings.get(i);
            if (dating.owner.sex.equals(sex) && dating.type.equals(type)
                    && (!isArea(areaId) || dating.areaId.equals(areaId))) {
                found.add(dating);
            }
        }
        return found;
    }

    private static boolean isArea(String areaId) {
        return areaId != null && !areaId.isEmpty() && !areaId.equals("0") && !areaId.equals("1")
                && !areaId.equals("2") && !areaId.equals("all");
    }

    /** The user's sign-ups, newest first. */
    public synchronized List<Signup> signups(User user) {
        List<Signup> found = new ArrayList<>();
        for (int i = signups.size() - 1; i >= 0; i--) {
            if (signups.get(i).user == user) {
                found.add(signups.get(i));
            }
        }
        return found;
    }

    /**
     * Signs the user up and spends the dating's price: 200, or the first rule that refuses (own
     * dating 201, already signed up, incomplete profile, VIP level, coins).
     */
    public synchronized int signUp(Store store, User user, Dating dating) {
        if (dating.owner == user) {
            return Reply.FAIL;
        }
        for (Signup signup : signups) {
            if (signup.user == user && signup.dating == dating) {
                return ALREADY;
            }
        }
        if (!user.profileComplete()) {
            return INCOMPLETE;
        }
        if (user.vipLevel() < dating.minVip) {
            return VIP_TOO_LOW;
        }
        if (!store.area(Payments.class).spend(user, "约会报名", dating.coin)) {
            return COINS_SHORT;
        }
        signups.add(new Signup(dating, user));
        return Reply.OK;
    }
}

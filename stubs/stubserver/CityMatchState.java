// Stand-in backend written from the app's calls: the city-match area's state (women's profiles, postings, sign-ups, men's sign-up info, verification, evaluations).
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityMatchState {

    /** A woman's match profile ("city-matchings/0"); her postings are published from it. */
    public static class Profile {
        public final int id;
        public final int userId;
        public String avatar = "";
        public String birthday = "";
        public String height = "0";
        public String weight = "0";
        public String introduce = "";
        public String wechat = "";
        public String weima = "";
        public String province = "";
        public String provinceTxt = "";
        public String city = "";
        public String cityTxt = "";

        Profile(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }

        /** "1" once every field the publish screen needs is set. */
        public String status() {
            return avatar.isEmpty() || birthday.isEmpty() || height.equals("0") || weight.equals("0")
                    || introduce.isEmpty() || wechat.isEmpty() || weima.isEmpty() ? "0" : "1";
        }
    }

    /** One published date. */
    public static class Posting {
        public final int id;
        public final Profile profile;
        public final String createdAt = User.now();
        public List<String> attaches = new ArrayList<>();
        /** "yyyy-MM-dd HH:mm" */
        public String expireAt;
        public String province = "";
        public String provinceTxt = "";
        public String city = "";
        public String cityTxt = "";
        public int limit;
        /** "&"-joined tags. */
        public String requirement = "";
        public String description = "";
        public final List<Signup> signups = new ArrayList<>();
        public boolean removed;

        Posting(int id, Profile profile) {
            this.id = id;
            this.profile = profile;
        }

        public boolean expired() {
            try {
                return !new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(expireAt).after(new Date());
            } catch (ParseException e) {
                return true;
            }
        }

        public Signup signupOf(User user) {
            for (Signup signup : signups) {
                if (signup.userId == user.id) {
                    return signup;
                }
            }
            return null;
        }
    }

    /** A man's sign-up to a posting, with what it cost; read flags per side for the notices. */
    public static class Signup {
        public final int id;
        public final Posting posting;
        public final int userId;
        public final String declaration;
        public final int coins;
        public final String createdAt = User.now();

        Signup(int id, Posting posting, int userId, String declaration, int coins) {
            this.id = id;
            this.posting = posting;
            this.userId = userId;
            this.declaration = declaration;
            this.coins = coins;
        }
    }

    /** A man's sign-up information (city-matching-signup-userinfos). */
    public static class MaleInfo {
        public String height = "0";
        public String weight = "0";
        public String province = "";
        public String provinceTxt = "";
        public String mark = "";
        public String likeType = "";
        public String wechat = "";
        public String weima = "";
        public List<String> attaches = new ArrayList<>();
    }

    /** A rating of a sign-up by one of its two sides. */
    public static class Evaluation {
        public final Signup signup;
        public final int userId;
        public final int rate;
        public final boolean addFriend;
        public final String report;
        public final List<String> attaches;

        Evaluation(Signup signup, int userId, int rate, boolean addFriend, String report, List<String> attaches) {
            this.signup = signup;
            this.userId = userId;
            this.rate = rate;
            this.addFriend = addFriend;
            this.report = report;
            this.attaches = attaches;
        }
    }

    /** Profiles, postings and sign-ups share one id sequence, as they share the city-matchings path. */
    private int nextId = 1;
    public final Map<Integer, Profile> profiles = new HashMap<>();
    public final List<Posting> postings = new ArrayList<>();
    public final Map<Integer, MaleInfo> maleInfos = new HashMap<>();
    /** Women who passed the invitation-code check. */
    public final Set<Integer> verified = new HashSet<>();
    /** Invitation codes already spent. */
    public final Set<String> usedCodes = new HashSet<>();
    /** "userId>postingId" pairs a user chose not to see. */
    public final Set<String> hidden = new HashSet<>();
    public final List<Evaluation> evaluations = new ArrayList<>();

    public Profile profileOf(User user, boolean create) {
        for (Profile profile : profiles.values()) {
            if (profile.userId == user.id) {
                return profile;
            }
        }
        if (!create) {
            return null;
        }
        Profile profile = new Profile(nextId++, user.id);
        profiles.put(profile.id, profile);
        return profile;
    }

    public Posting publish(Profile profile) {
        Posting posting = new Posting(nextId++, profile);
        postings.add(posting);
        return posting;
    }

    public Posting posting(String id) {
        for (Posting posting : postings) {
            if (!posting.removed && String.valueOf(posting.id).equals(id)) {
                return posting;
            }
        }
        return null;
    }

    public Signup signUp(Posting posting, User user, String declaration, int coins) {
        Signup signup = new Signup(nextId++, posting, user.id, declaration, coins);
        posting.signups.add(signup);
        return signup;
    }

    public Signup signup(String id) {
        for (Posting posting : postings) {
            for (Signup signup : posting.signups) {
                if (String.valueOf(signup.id).equals(id)) {
                    return signup;
                }
            }
        }
        return null;
    }

    public Evaluation evaluationOf(Signup signup, User user) {
        for (Evaluation evaluation : evaluations) {
            if (evaluation.signup == signup && evaluation.userId == user.id) {
                return evaluation;
            }
        }
        return null;
    }

    void evaluate(Signup signup, User user, int rate, boolean addFriend, String report, List<String> attaches) {
        evaluations.add(new Evaluation(signup, user.id, rate, addFriend, report, attaches));
    }
}

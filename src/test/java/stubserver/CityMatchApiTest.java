/*
 * Checks the stub server's city-match routes over HTTP: sign-ups, the verification code,
 * publishing a woman's posting, men's sign-up profiles and ratings. user adds a user straight to
 * the store, posting takes a verified woman through creating a profile and publishing it, and man
 * prepares a man with a VIP level, coins and a male info. Every request names the acting user in
 * both the system header and the sign, so the owner checks compare that user with the record's
 * owner. Each test runs its own server on a free port.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The city-match rules no screen test reaches: who signs up, a code serves once, publishing limits, whose the male info is, each side rates once. */
public class CityMatchApiTest {

    /**
     * Every image field is filled with this one constant, which images repeats.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAATElEQVR42u3PMQ0AAAwDoPr3WC+VsHsJOCB9LgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgICAgIClwHG2HJobrTcqgAAAABJRU5ErkJggg==";

    private StubServer server;
    private int port;

    @Before
    public void setUp() throws IOException {
        server = new StubServer();
        port = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CityMatchState state() {
        return server.store().area(CityMatchState.class);
    }

    private User user(String sex) {
        // The phone is "1" followed by the current user count, so users added one after another
        // get different phones.
        User user = server.store().addUser("1" + server.store().users().size());
        user.sex = sex;
        user.nickname = "n" + user.id;
        return user;
    }

    /** n images joined with "&", as one form value. */
    private static String images(int n) throws IOException {
        // images(3) gives the constant three times, joined by two '&'. The whole is then encoded
        // so that the '&' stays inside one form value instead of splitting the form.
        StringBuilder joined = new StringBuilder(PNG);
        for (int i = 1; i < n; i++) {
            joined.append('&').append(PNG);
        }
        return enc(joined.toString());
    }

    private static String in(int hours) {
        // A time the given number of hours from now, to the minute: in(24) is a day ahead and
        // in(-1) an hour ago.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    /** A verified woman's complete profile, published once with the given limit. */
    private CityMatchState.Posting posting(int limit) throws IOException {
        User woman = user("2");
        // The woman is put in verified directly, skipping the code route, because creating a
        // profile needs verification (the 202 in the code test).
        state().verified.add(woman.id);
        int profile = call("POST", "/v2/city-matchings", woman, "avatarString=" + enc("http://x/a.png") + "&wmString=" + images(1)
                + "&birthday=1996-01-01&height=165&weight=50&introduce=hi&wechat=w").getAsJsonObject("data").get("id").getAsInt();
        assertEquals(200, code("PUT", "/v2/city-matchings/" + profile, woman,
                "expire_at=" + enc(in(24)) + "&province=1&city=2&limit_signup_count=" + limit + "&requirement=a&description=d"));
        // The posting just published is the last one in the list.
        return state().postings.get(state().postings.size() - 1);
    }

    private User man(String vip, int coin) {
        User man = user("1");
        man.vip = vip;
        // A far-future expiry keeps the VIP level counted, and the male info is stored directly,
        // so its route is never called.
        man.vipExpire = "2999-01-01 00:00:00";
        man.province = "1";
        man.coin = coin;
        state().maleInfos.put(man.id, new CityMatchState.MaleInfo());
        return man;
    }

    @Test
    public void onlyMenSignUpAndTheirDeclarationIsAtMostAHundredCharacters() throws IOException {
        CityMatchState.Posting posting = posting(2);
        // A woman's request on the posting's sign-up route is refused.
        assertEquals(201, code("GET", "/v2/city-matching-signups/" + posting.id, user("2"), null));
        String join = "dating_id=" + posting.id + "&declaration=";
        User man = man("3", 10);
        // A declaration of 101 characters (a 101-char array of '\0' turned into 'a') is refused,
        // while a short one passes.
        assertEquals(201, code("POST", "/v2/city-matching-signups", man, join + new String(new char[101]).replace('\0', 'a')));
        assertEquals(200, code("POST", "/v2/city-matching-signups", man, join + "hi"));
    }

    @Test
    public void aCodeVerifiesOneWomanAndOnlyTheOwnerPublishesWithinTheLimitsAndTakesDown() throws IOException {
        User woman = user("2");
        // Before verification the woman cannot create a profile (202). The code then verifies only
        // her: a man is refused first, and another woman is refused after the code has served
        // once.
        assertEquals(202, code("POST", "/v2/city-matchings", woman, "avatarString=" + enc("http://x/a.png")));
        assertEquals(201, code("POST", "/v2/user-auths", user("1"), "code=CM8K2Q"));
        assertEquals(200, code("POST", "/v2/user-auths", woman, "code=CM8K2Q"));
        assertEquals(201, code("POST", "/v2/user-auths", user("2"), "code=CM8K2Q"));

        int profile = call("POST", "/v2/city-matchings", woman, "avatarString=" + enc("http://x/a.png") + "&wmString=" + images(1)
                + "&birthday=1996-01-01&height=165&weight=50&introduce=hi&wechat=w").getAsJsonObject("data").get("id").getAsInt();
        String form = "province=1&city=2&requirement=a&description=d";
        String put = "/v2/city-matchings/" + profile;
        // Limits 1 and 21 are refused while 20 passes, past and unparsable expiries are refused,
        // and another woman cannot publish this profile.
        assertEquals(201, code("PUT", put, woman, form + "&expire_at=" + enc(in(24)) + "&limit_signup_count=1"));
        assertEquals(201, code("PUT", put, woman, form + "&expire_at=" + enc(in(24)) + "&limit_signup_count=21"));
        assertEquals(201, code("PUT", put, woman, form + "&expire_at=" + enc(in(-1)) + "&limit_signup_count=5"));
        assertEquals(201, code("PUT", put, woman, form + "&expire_at=tomorrow&limit_signup_count=5"));
        assertEquals(201, code("PUT", put, user("2"), form + "&expire_at=" + enc(in(24)) + "&limit_signup_count=5"));
        assertEquals(200, code("PUT", put, woman, form + "&expire_at=" + enc(in(24)) + "&limit_signup_count=20"));
        CityMatchState.Posting posting = state().postings.get(0);
        // Only the owner can take the posting down.
        assertEquals(201, code("DELETE", "/v2/city-matchings/" + posting.id, user("1"), null));
        assertEquals(200, code("DELETE", "/v2/city-matchings/" + posting.id, woman, null));
    }

    @Test
    public void maleInfoIsMensAndOnlyItsOwnerEditsItUpToSixPhotos() throws IOException {
        User man = user("1");
        String base = "height=178&weight=70&province=1&mark=a&like_type=b&wechat=w&wmString=" + images(1);
        // A woman cannot create a male info and a man cannot edit one before he has one, but
        // creating it with two photos succeeds.
        assertEquals(201, code("POST", "/v2/city-matching-signup-userinfos", user("2"), base + "&attachesString=" + images(1)));
        assertEquals(201, code("PUT", "/v2/city-matching-signup-userinfos/" + man.id, man, base + "&attachesString=" + images(1)));
        assertEquals(200, code("POST", "/v2/city-matching-signup-userinfos", man, base + "&attachesString=" + images(2)));
        // Editing another man's info is refused; seven photos are refused and six are kept.
        assertEquals(201, code("PUT", "/v2/city-matching-signup-userinfos/" + user("1").id, man, base + "&attachesString=" + images(1)));
        String edit = "/v2/city-matching-signup-userinfos/" + man.id;
        assertEquals(201, code("PUT", edit, man, base + "&attachesString=" + images(7)));
        assertEquals(200, code("PUT", edit, man, base + "&attachesString=" + images(6)));
        assertEquals(6, state().maleInfos.get(man.id).attaches.size());
    }

    @Test
    public void eachSideRatesASignUpOnceFromOneToFiveStars() throws IOException {
        CityMatchState.Posting posting = posting(5);
        User man = man("3", 10);
        assertEquals(200, code("POST", "/v2/city-matching-signups", man, "dating_id=" + posting.id + "&declaration=hi"));
        User owner = server.store().user(String.valueOf(posting.profile.userId));
        // The owner's notice list shows the man's sign-up with type "0", and its id becomes the
        // dating_id for rating.
        JsonObject record = call("GET", "/v2/dating-notice-msgs?page=1", owner, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("0", record.get("signup_type").getAsString());
        assertEquals(man.idText(), record.get("user_id").getAsString());
        String signup = record.get("id").getAsString();

        String form = "dating_id=" + signup + "&signup_type=1&attachesString=&is_add=1&report=ok&rate=";
        // A stranger's rating is refused and 0 or 6 lie outside one to five. The man's first 5
        // passes and his second rating is refused, while the owner still rates once, and
        // afterwards the man's notice shows is_evaluate "1".
        assertEquals(201, code("POST", "/v2/dating-signup-evaluates", user("1"), form + "3"));
        assertEquals(201, code("POST", "/v2/dating-signup-evaluates", man, form + "0"));
        assertEquals(201, code("POST", "/v2/dating-signup-evaluates", man, form + "6"));
        assertEquals(200, code("POST", "/v2/dating-signup-evaluates", man, form + "5"));
        assertEquals(201, code("POST", "/v2/dating-signup-evaluates", man, form + "4"));
        assertEquals(200, code("POST", "/v2/dating-signup-evaluates", owner, form + "2"));
        assertEquals("1", call("GET", "/v2/dating-notice-msgs?page=1", man, null).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("is_evaluate").getAsString());
    }

    private static String enc(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }

    private int code(String method, String path, User me, String form) throws IOException {
        return call(method, path, me, form).get("code").getAsInt();
    }

    private JsonObject call(String method, String path, User me, String form) throws IOException {
        // The acting user goes in the system header and signs for itself, so every call is made as
        // that user.
        return Api.call(port, method, path, Api.system(me.id, "", ""), me.idText(), form);
    }
}

/*
 * Checks profile editing, the voice intro and the version check on a fresh stub server. Each
 * refused change must leave the stored user as it was, so the first test ends by reading the user
 * object directly. The WeChat, tag-catalog and voice tests go through the same profile and voice
 * endpoints. The version check builds its own request, because it is made without a user.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The profile rules no screen test reaches (each field's limits, the QR kept, each sex's catalog, the voice's length) and the version check. */
public class ProfileApiTest {

    /**
     * Base64 text sent as the QR image, which the server accepts as readable.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private StubServer server;
    private int port;
    private User me;

    @Before
    public void setUp() throws IOException {
        server = new StubServer();
        port = server.start(0);
        me = server.store().addUser("13900000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String method, String path, String form) throws IOException {
        // The system header holds only user_id, and the id text is also passed as the extra
        // argument.
        return Api.call(port, method, path, "{\"user_id\":\"" + me.idText() + "\"}", me.idText(), form);
    }

    private int change(String field, String value) throws IOException {
        // The value is URL-encoded, so an & inside it becomes %26 and a whole list reaches the
        // server as one field.
        return call("POST", "/v1/change-user-infos", field + "=" + URLEncoder.encode(value, "UTF-8")).get("code").getAsInt();
    }

    @Test
    public void fieldsOutsideTheirLimitsAreRefusedAndChangeNothing() throws IOException {
        // Eleven characters are one too many, while the ten-character name two lines below is
        // accepted.
        assertEquals(201, change("nickname", "一二三四五六七八九十一"));
        assertEquals(201, change("nickname", " "));
        assertEquals(200, change("nickname", "一二三四五六七八九十"));
        // A 2020 birthday and an impossible date are both refused.
        assertEquals(201, change("birthday", "2020-01-01"));
        assertEquals(201, change("birthday", "1990-02-30"));
        assertEquals(201, change("height", "abc"));
        // Eleven marks, a repeated hobby, a photo entry that is neither a link nor base64, and ten
        // photos are all refused.
        assertEquals(201, change("mark", "a&b&c&d&e&f&g&h&i&j&k"));
        assertEquals(201, change("hobby", "旅行&电影&旅行"));
        assertEquals(201, change("photos", "http://x/1&not base64!"));
        assertEquals(201, change("photos", "http://x/1&http://x/2&http://x/3&http://x/4&http://x/5&http://x/6&http://x/7&http://x/8&http://x/9&http://x/10"));
        assertEquals(201, change("app_address", "440000999"));
        // After all the refusals only the accepted nickname has changed, and height keeps its
        // default of "0".
        assertEquals("一二三四五六七八九十", me.nickname);
        assertEquals("", me.birthday);
        assertEquals("0", me.height);
        assertEquals("", me.mark + me.hobby + me.address);
        assertEquals(0, me.photos.size());
    }

    @Test
    public void weChatNeedsAnIdAndAQrAndAnUnreadableQrKeepsTheOldOne() throws IOException {
        // A WeChat id without a QR and a QR without an id are both refused, while the pair
        // together is accepted.
        assertEquals(201, call("POST", "/v1/change-user-infos", "wechat=wx1&weima=").get("code").getAsInt());
        assertEquals(201, call("POST", "/v1/change-user-infos", "wechat=&weima=" + URLEncoder.encode(PNG, "UTF-8")).get("code").getAsInt());
        assertEquals(200, call("POST", "/v1/change-user-infos", "wechat=wx1&weima=" + URLEncoder.encode(PNG, "UTF-8")).get("code").getAsInt());
        String qr = me.weima;
        // A later change with an empty weima updates the id and keeps the stored QR.
        assertEquals(200, call("POST", "/v1/change-user-infos", "wechat=wx2&weima=").get("code").getAsInt());
        assertEquals("wx2", me.wechat);
        assertEquals(qr, me.weima);
    }

    @Test
    public void tagCatalogsFollowTheSex() throws IOException {
        String male = call("GET", "/v1/change-user-infos?type=1&sex=1", null).get("data").toString();
        String female = call("GET", "/v1/change-user-infos?type=1&sex=2", null).get("data").toString();
        String either = call("GET", "/v1/change-user-infos?type=1&sex=0", null).get("data").toString();
        // Each sex's catalog holds a tag the other lacks, and sex 0 returns both.
        assertTrue(male.contains("暖男") && !male.contains("温柔"));
        assertTrue(female.contains("温柔") && !female.contains("暖男"));
        assertTrue(either.contains("温柔") && either.contains("暖男"));
    }

    @Test
    public void aVoiceIntroIsFiveToThirtySecondsAndCanBeRemovedOnce() throws IOException {
        String clip = URLEncoder.encode("AAAAGGZ0eXBNNEEgAAAAAA==", "UTF-8");
        // 202 means no voice intro is stored, both before the upload and after its removal.
        assertEquals(202, call("GET", "/v2/voice-inputs", null).get("code").getAsInt());
        // 4 and 31 seconds fall outside the allowed length and an empty value is refused too,
        // while 30 is accepted.
        for (String seconds : Arrays.asList("4", "31", "")) {
            assertEquals(201, call("POST", "/v2/voice-inputs", "base64VoiceFile=" + clip + "&playtime_seconds=" + seconds).get("code").getAsInt());
        }
        assertEquals(200, call("POST", "/v2/voice-inputs", "base64VoiceFile=" + clip + "&playtime_seconds=30").get("code").getAsInt());
        JsonObject voice = call("GET", "/v2/voice-inputs", null).getAsJsonObject("data");
        assertEquals("30", voice.get("duration").getAsString());
        // The returned path is fetched directly to check that the stored clip is served as
        // audio/mp4.
        assertEquals("audio/mp4", ((HttpURLConnection) new URL(voice.get("voice_path").getAsString()).openConnection()).getContentType());
        assertEquals(200, call("POST", "/v2/voice-inputs/del", "test=").get("code").getAsInt());
        // A second removal is refused, since nothing is left to remove.
        assertEquals(201, call("POST", "/v2/voice-inputs/del", "test=").get("code").getAsInt());
        assertEquals(202, call("GET", "/v2/voice-inputs", null).get("code").getAsInt());
    }

    @Test
    public void versionsCompareByNumberAndBelowTheMinimumTheUpdateIsForced() throws IOException {
        // The seed's version_control is changed after start, and the replies reflect the change.
        JsonObject control = server.seed().getAsJsonObject("version_control");
        control.addProperty("version", "1.10");
        control.addProperty("min_version", "1.2");

        // Versions compare part by part as numbers. 1.10 and 1.10.0 are current (4). 1.9 is older
        // than 1.10 but not below 1.2 (2). 1.1.9 is below the minimum (1).
        assertEquals(4, force("1.10"));
        assertEquals(4, force("1.10.0"));
        assertEquals(2, force("1.9"));
        assertEquals(1, force("1.1.9"));
        JsonObject data = check("1.9").getAsJsonObject("data");
        assertEquals("1.10", data.get("version").getAsString());
        // The update link is built on the server's own port.
        assertEquals("http://localhost:" + port + "/files/thirteen-update.apk", data.get("url").getAsString());
    }

    private int force(String running) throws IOException {
        return check(running).getAsJsonObject("data").get("is_force_update").getAsInt();
    }

    private JsonObject check(String running) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/v1/version-controls").openConnection();
        // The system header carries the running version and an empty user_id, since the check
        // needs no user.
        c.setRequestProperty("system", "{\"version\":\"" + running + "\",\"user_id\":\"\",\"platform\":\"2\",\"lat\":\"\",\"lng\":\"\"}");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The bearer token is the base64 of an empty user id, a bar and today's UTC date as
        // yyyyMMdd, so the token changes each day.
        c.setRequestProperty("Authorization", "Bearer " + Base64.getEncoder().encodeToString(("|" + day.format(new Date())).getBytes(StandardCharsets.UTF_8)));
        // The body is read with StubServer.readAll and parsed as JSON, and every check must answer
        // 200.
        JsonObject reply = JsonParser.parseString(new String(StubServer.readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(200, reply.get("code").getAsInt());
        return reply;
    }
}

package stubserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The version check the About screen and the Mine tab rest on. */
public class ProfileApiTest {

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

    @Test
    public void versionsCompareByNumberAndBelowTheMinimumTheUpdateIsForced() throws IOException {
        JsonObject control = server.seed().getAsJsonObject("version_control");
        control.addProperty("version", "1.10");
        control.addProperty("min_version", "1.2");

        assertEquals(4, force("1.10"));
        assertEquals(4, force("1.10.0"));
        assertEquals(2, force("1.9"));
        assertEquals(1, force("1.1.9"));
        JsonObject data = check("1.9").getAsJsonObject("data");
        assertEquals("1.10", data.get("version").getAsString());
        assertEquals("http://localhost:" + port + "/files/thirteen-update.apk", data.get("url").getAsString());
    }

    private int force(String running) throws IOException {
        return check(running).getAsJsonObject("data").get("is_force_update").getAsInt();
    }

    private JsonObject check(String running) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/v1/version-controls").openConnection();
        c.setRequestProperty("system", "{\"version\":\"" + running + "\",\"user_id\":\"\",\"platform\":\"2\",\"lat\":\"\",\"lng\":\"\"}");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        c.setRequestProperty("Authorization", "Bearer " + Base64.getEncoder().encodeToString(("|" + day.format(new Date())).getBytes(StandardCharsets.UTF_8)));
        JsonObject reply = JsonParser.parseString(new String(StubServer.readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(200, reply.get("code").getAsInt());
        return reply;
    }
}

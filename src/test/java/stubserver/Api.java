/*
 * Sends requests to the stub server in the app's form. system writes the JSON system header, sign
 * makes the bearer token, and call sends both with an optional form and parses the JSON body. call
 * asserts HTTP 200 on every reply, so a refusal shows only in the body's code field, which code
 * reads.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** Requests to the stub server as the app sends them, for the server tests. */
final class Api {
    private Api() {
    }

    /** The app's system header. */
    static String system(Object userId, String lat, String lng) {
        return "{\"version\":\"1.0\",\"user_id\":\"" + userId + "\",\"platform\":\"2\",\"lat\":\"" + lat + "\",\"lng\":\"" + lng + "\"}";
    }

    /** The app's sign: Base64 of userId + "|" + the UTC day (yyyyMMdd). */
    static String sign(String userId) {
        // The day is taken in UTC, so the sign changes at UTC midnight; for example, user 7 signs
        // "7|" followed by the eight-digit day.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Base64.getEncoder().encodeToString((userId + "|" + day.format(new Date())).getBytes(StandardCharsets.UTF_8));
    }

    static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    /** Sends the form (none when null) with the system header and the sign of signedFor; the reply must be HTTP 200. */
    static JsonObject call(int port, String method, String path, String system, String signedFor, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("system", system);
        c.setRequestProperty("Authorization", "Bearer " + sign(signedFor));
        // A null form sends no body and no content type; the GET and DELETE calls use this.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Refusals still come back as HTTP 200, so this assert holds for them as well, and the
        // test reads the refusal from the body.
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(new String(StubServer.readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}

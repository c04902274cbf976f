// Stand-in backend written from the app's calls: the app's request signing (EnctyUtils) as the server reads it.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

/**
 * EnctyUtils.getSign(userId) is Base64 (standard alphabet, no line breaks) of the UTF-8 text
 * userId + "|" + the current UTC day as yyyyMMdd; getSignData(text) is Base64 of the text.
 */
public final class Signing {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private Signing() {
    }

    /** The sign of userId ("" before login) on the UTC day of the given time. */
    public static String sign(String userId, long millis) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Base64.getEncoder().encodeToString((userId + "|" + day.format(new Date(millis))).getBytes(StandardCharsets.UTF_8));
    }

    /** The verifier: the Authorization header is "Bearer " + the sign of userId for today (or yesterday, across midnight). */
    public static boolean bearerOk(String authorization, String userId) {
        long now = System.currentTimeMillis();
        return authorization != null
                && (authorization.equals("Bearer " + sign(userId, now)) || authorization.equals("Bearer " + sign(userId, now - DAY)));
    }

    /** The text inside a signData form field, or null when it is not Base64 of UTF-8 text. */
    public static String readSignData(String signData) {
        try {
            return new String(Base64.getDecoder().decode(signData.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

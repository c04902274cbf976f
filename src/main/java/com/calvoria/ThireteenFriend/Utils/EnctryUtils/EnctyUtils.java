/*
 * getSign produces the Base64 of "userId|yyyyMMdd", so its value changes at each UTC midnight.
 * getSignData encodes its text the same way without adding anything. Both use UTF-8 and NO_WRAP.
 */
package com.calvoria.ThireteenFriend.Utils.EnctryUtils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Request signing: the bearer value is the user id and the day (UTC) it was signed on, and pay
 * data travels Base64-encoded. The backend reads both back.
 */
public class EnctyUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getSign(String userId) {
        // Locale.US and UTC keep the digits and the day the same whatever the device's locale and
        // time zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        return encode(userId + "|" + day.format(new Date()));
    }

    public static String getSignData(String data) {
        return encode(data);
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }
}

// Stand-in backend written from the app's calls: the SMS sender stand-in; no message goes out, each code is kept per phone and printed.
package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Reached as {@code store.area(SmsCodes.class)}; a test reads the code with {@link #last}. */
public class SmsCodes {

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> zones = new HashMap<>();
    private final Random random = new SecureRandom();

    public synchronized String send(String zone, String cellphone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(cellphone, code);
        zones.put(cellphone, zone);
        System.out.println("[stubserver] SMS to +" + zone + " " + cellphone + ": code " + code);
        return code;
    }

    /** The code last sent to the phone and not yet used, or null. */
    public synchronized String last(String cellphone) {
        return codes.get(cellphone);
    }

    /** The zone the last code to the phone was sent with, or null. */
    public synchronized String zone(String cellphone) {
        return zones.get(cellphone);
    }

    /** True only for the code last sent to the phone; a missing code never matches. */
    public synchronized boolean matches(String cellphone, String code) {
        return code != null && cellphone != null && code.equals(codes.get(cellphone));
    }

    /** A code is good for one register or password reset. */
    public synchronized void used(String cellphone) {
        codes.remove(cellphone);
    }
}

// Stand-in for the Mob SMSSDK: no SMS service can be had here; the country and phone-number tables are held here.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int RESULT_COMPLETE = -1;

    /** Group letter, name, zone code, id (ISO code), phone-number rule ("" = not supported). */
    private static final String[][] COUNTRIES = {
            {"A", "澳大利亚", "61", "AU", "^4\\d{8}$"},
            {"C", "朝鲜", "850", "KP", ""},
            {"D", "德国", "49", "DE", "^1[5-7]\\d{8,9}$"},
            {"F", "法国", "33", "FR", "^[67]\\d{8}$"},
            {"G", "古巴", "53", "CU", ""},
            {"H", "韩国", "82", "KR", "^1[016789]\\d{7,8}$"},
            {"J", "加拿大", "1", "CA", "^[2-9]\\d{9}$"},
            {"M", "马来西亚", "60", "MY", "^1\\d{8,9}$"},
            {"M", "美国", "1", "US", "^[2-9]\\d{9}$"},
            {"R", "日本", "81", "JP", "^[789]0\\d{8}$"},
            {"X", "新加坡", "65", "SG", "^[89]\\d{7}$"},
            {"Y", "英国", "44", "GB", "^7\\d{9}$"},
            {"Z", "中国", "86", "CN", "^1[3-9]\\d{9}$"},
            {"Z", "中国香港", "852", "HK", "^[5-9]\\d{7}$"},
            {"Z", "中国澳门", "853", "MO", "^6\\d{7}$"},
            {"Z", "中国台湾", "886", "TW", "^9\\d{8}$"},
    };

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /** Answers each registered handler on the main thread with a list of {zone, rule} maps. */
    public static void getSupportedCountries() {
        final ArrayList<HashMap<String, Object>> countries = new ArrayList<>();
        for (String[] country : COUNTRIES) {
            if (!country[4].isEmpty()) {
                HashMap<String, Object> entry = new HashMap<>();
                entry.put("zone", country[2]);
                entry.put("rule", country[4]);
                countries.add(entry);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, countries);
                }
            }
        });
    }

    /** The country with that id (ISO code) as {name, zone}, or null. */
    public static String[] getCountryByID(String id) {
        for (String[] country : COUNTRIES) {
            if (country[3].equals(id)) {
                return new String[]{country[1], country[2]};
            }
        }
        return null;
    }

    /** Every country, supported or not, as {name, zone, id} under its group letter, in letter order. */
    public static LinkedHashMap<Character, ArrayList<String[]>> getGroupedCountryList() {
        LinkedHashMap<Character, ArrayList<String[]>> groups = new LinkedHashMap<>();
        for (String[] country : COUNTRIES) {
            Character letter = country[0].charAt(0);
            ArrayList<String[]> group = groups.get(letter);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(letter, group);
            }
            group.add(new String[]{country[1], country[2], country[3]});
        }
        return groups;
    }
}

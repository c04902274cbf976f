// Stand-in backend written from the app's calls: uploaded images and voice clips, kept in memory and served at /files/<name>.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** Files by name. "<name>-1200" (the app's preview size) gives the same bytes as "<name>". */
public class MediaStore {

    private final Map<String, byte[]> files = new HashMap<>();
    private int next = 1;

    /** Keeps the bytes under a new name whose ending follows the content, and returns the name. */
    public synchronized String put(byte[] bytes) {
        String name = "f" + next++ + "." + extension(bytes);
        files.put(name, bytes);
        return name;
    }

    public synchronized void put(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public synchronized byte[] get(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null && name.endsWith("-1200")) {
            bytes = files.get(name.substring(0, name.length() - "-1200".length()));
        }
        return bytes;
    }

    /** Base64 as the app may send it: line breaks, a "data:...;base64," head or the URL-safe alphabet. Null if it is none. */
    public static byte[] decode(String base64) {
        String text = base64.replaceAll("\\s", "");
        if (text.startsWith("data:") && text.contains(",")) {
            text = text.substring(text.indexOf(',') + 1);
        }
        try {
            byte[] bytes = text.contains("-") || text.contains("_")
                    ? Base64.getUrlDecoder().decode(text) : Base64.getDecoder().decode(text);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String extension(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length > 6 && new String(b, 0, 4, StandardCharsets.ISO_8859_1).equals("GIF8")) {
            return "gif";
        }
        if (b.length > 8 && new String(b, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp")) {
            return "mp4";
        }
        return "bin";
    }

    static String contentType(String name) {
        String plain = name.endsWith("-1200") ? name.substring(0, name.length() - 5) : name;
        if (plain.endsWith(".jpg")) {
            return "image/jpeg";
        }
        if (plain.endsWith(".png")) {
            return "image/png";
        }
        if (plain.endsWith(".gif")) {
            return "image/gif";
        }
        return plain.endsWith(".mp4") ? "audio/mp4" : "application/octet-stream";
    }
}

// Stand-in backend written from the app's calls: one incoming request as the endpoint groups read it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request: query and form fields (Retrofit leaves out null fields, so {@link #param} gives null
 * for them), path parameters, the "system" header, and the signed-in caller ({@link #user}, null when
 * the caller is not signed in).
 */
public class Call {

    private final StubServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params = new HashMap<>();
    private final JsonObject system;
    Map<String, String> pathParams = new HashMap<>();
    User user;

    Call(StubServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parseForm(new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        JsonObject parsed = new JsonObject();
        try {
            String header = header("system");
            if (header != null) {
                parsed = JsonParser.parseString(header).getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // A header that is not a JSON object names no one.
        }
        system = parsed;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The path with its /v1/ or /v2/ prefix and without a trailing "/". */
    public String path() {
        String path = exchange.getRequestURI().getPath();
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** A query or form field; null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String otherwise) {
        String value = params.get(name);
        return value == null ? otherwise : value;
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** The 1-based "page" query, 1 when it is missing or not a number. */
    public int page() {
        try {
            return Math.max(1, Integer.parseInt(param("page", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The text as a whole number, null when it is none (or null). */
    public static Integer number(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A field of the "system" header ("user_id", "lat", "lng", "version", ...); "" when absent. */
    public String systemField(String key) {
        JsonElement value = system.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The signed-in caller, or null. Routes added with {@link StubServer#route} always have one. */
    public User user() {
        return user;
    }

    public Store store() {
        return server.store();
    }

    public StubServer server() {
        return server;
    }

    /** This server's address as the caller reached it, e.g. "http://10.0.2.2:8090". */
    public String base() {
        String host = header("Host");
        if (host == null) {
            host = "localhost:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    /** A full URL for a path of this server ("/files/a.png"); full URLs and "" pass unchanged. */
    public String url(String pathOrUrl) {
        return pathOrUrl.startsWith("/") ? base() + pathOrUrl : pathOrUrl;
    }

    /**
     * One uploaded item: a URL ("http...") is kept as it is, base64 is stored and its URL returned.
     * Null when the item is neither.
     */
    public String saveMedia(String item) {
        if (item.startsWith("http")) {
            return item;
        }
        byte[] bytes = MediaStore.decode(item);
        return bytes == null ? null : url("/files/" + server.media().put(bytes));
    }

    /** Items joined by "&" (URLs and base64 mixed), each as {@link #saveMedia}; null if one is neither. */
    public List<String> saveMediaList(String joined) {
        List<String> urls = new ArrayList<>();
        for (String item : joined.split("&")) {
            if (item.isEmpty()) {
                continue;
            }
            String url = saveMedia(item);
            if (url == null) {
                return null;
            }
            urls.add(url);
        }
        return urls;
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}

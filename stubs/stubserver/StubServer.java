// Stand-in backend written from the app's calls: the core that routes, checks the caller, answers and serves files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;

/**
 * The in-memory server. Every class of this package whose name ends in "Api" and that implements
 * {@link Area} is made with its no-argument constructor and registers its routes here, so a new
 * endpoint group is one new file. Routes are keyed by method and path ("/v1/...", "/v2/..."), and a
 * path part "{name}" matches any one part (read it with {@link Call#pathParam}). The host is ignored.
 */
public class StubServer {

    /** Seed file used when none is named: this system property, else the file in the source tree. */
    public static final String SEED_PROPERTY = "stubserver.seed";
    static final String DEFAULT_SEED = "stubs/stubserver/seed.json";

    /** One group of endpoints. */
    public interface Area {
        void register(StubServer server);
    }

    /** Answers one call. The reply always goes out as HTTP 200 with the JSON envelope. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean needsUser;
        final Handler handler;

        Route(String method, String path, boolean needsUser, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.needsUser = needsUser;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] given) {
            if (!this.method.equals(method) || given.length != parts.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), given[i]);
                } else if (!parts[i].equals(given[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store = new Store();
    private final MediaStore media = new MediaStore();
    private final JsonObject seed;
    private HttpServer http;

    /** Reads the seed named by the system property {@value #SEED_PROPERTY}, else {@value #DEFAULT_SEED}. */
    public StubServer() {
        this(new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED)));
    }

    public StubServer(File seedFile) {
        try (Reader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed file " + seedFile.getAbsolutePath(), e);
        }
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> file : seed.getAsJsonObject("files").entrySet()) {
                media.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
            }
        }
        for (Area area : findAreas()) {
            area.register(this);
        }
    }

    /** Adds a route that only a signed-in caller may use. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    /** Adds a route that any correctly signed caller may use, signed in or not (login, register, ...). */
    public void routeOpen(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    public Store store() {
        return store;
    }

    public MediaStore media() {
        return media;
    }

    /** The seed data (configuration the real backend holds). Paths in it that start with "/" are this server's. */
    public JsonObject seed() {
        return seed;
    }

    /** Starts on the port (0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub server at http://127.0.0.1:" + port + "/");
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Call call = new Call(this, ex);
            Reply reply;
            synchronized (store) {
                reply = answer(call);
            }
            byte[] body = reply.toJson().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private Reply answer(Call call) {
        String[] given = call.path().split("/");
        Route route = null;
        for (Route r : routes) {
            Map<String, String> params = r.match(call.method(), given);
            if (params != null) {
                route = r;
                call.pathParams = params;
                break;
            }
        }
        if (route == null) {
            return Reply.fail(Reply.NO_ROUTE, "no such endpoint: " + call.method() + " " + call.path());
        }
        String userId = call.systemField("user_id");
        String authorization = call.header("Authorization");
        boolean signedAsUser = !userId.isEmpty() && Signing.bearerOk(authorization, userId);
        if (!signedAsUser && !Signing.bearerOk(authorization, "")) {
            return Reply.fail(Reply.SIGN, "签名错误，请重新登录");
        }
        User user = signedAsUser ? store.user(userId) : null;
        if (user != null) {
            user.seen(call.systemField("lat"), call.systemField("lng"));
        } else if (route.needsUser) {
            return Reply.fail(Reply.SIGN, "请先登录");
        }
        call.user = user;
        try {
            return route.handler.handle(call);
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.fail(Reply.ERROR, "server error: " + e);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = media.get(name);
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", MediaStore.contentType(name));
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The Area classes of this package, found by name ("*Api") beside this class. */
    private static List<Area> findAreas() {
        List<String> names = new ArrayList<>();
        try {
            URL here = StubServer.class.getResource("StubServer.class");
            if ("jar".equals(here.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) here.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith("stubserver/") && entry.lastIndexOf('/') == "stubserver".length()) {
                        names.add(entry.substring("stubserver/".length()));
                    }
                }
            } else {
                Collections.addAll(names, new File(here.toURI()).getParentFile().list());
            }
            Collections.sort(names);
            List<Area> areas = new ArrayList<>();
            for (String name : names) {
                if (name.endsWith("Api.class") && !name.contains("$")) {
                    Class<?> type = Class.forName("stubserver." + name.substring(0, name.length() - ".class".length()));
                    if (Area.class.isAssignableFrom(type)) {
                        areas.add((Area) type.getDeclaredConstructor().newInstance());
                    }
                }
            }
            return areas;
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the endpoint groups", e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

// Stand-in backend written from the app's calls: the JSON envelope every endpoint answers with.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * {"code":<number>,"message":"...","data":...} plus any extra top-level keys such as "_meta".
 * Nulls are written out (the app tests some of them, e.g. form_thread), so set every key it reads.
 */
public final class Reply {

    public static final int OK = 200;
    /** The plain refusal: the app toasts the message. */
    public static final int FAIL = 201;
    /** Bad sign or no signed-in caller (the app logs out on 211 where it checks it). */
    public static final int SIGN = 211;
    public static final int NO_ROUTE = 404;
    public static final int ERROR = 500;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonObject body = new JsonObject();

    private Reply(int code, String message, Object data) {
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", json(data));
    }

    /** Success; data is a JsonElement, a String (kept as a JSON string), a bean or null. */
    public static Reply ok(Object data) {
        return new Reply(OK, "成功", data);
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    /** One page (1-based) of all items, with _meta {pageCount, totalCount, currentPage, perPage}. */
    public static Reply page(List<? extends JsonElement> all, int page, int perPage) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            items.add(all.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("pageCount", Math.max(1, (all.size() + perPage - 1) / perPage));
        meta.addProperty("totalCount", all.size());
        meta.addProperty("currentPage", page);
        meta.addProperty("perPage", perPage);
        return ok(items).with("_meta", meta);
    }

    public Reply message(String message) {
        body.addProperty("message", message);
        return this;
    }

    /** Adds a top-level key beside code, message and data. */
    public Reply with(String key, Object value) {
        body.add(key, json(value));
        return this;
    }

    public static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    String toJson() {
        return GSON.toJson(body);
    }
}

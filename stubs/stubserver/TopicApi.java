// Stand-in backend written from the app's calls: topics (form-thread-tags under v2): all, followed, a topic's hot and new posts, follow and unfollow.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The topics are the seed's "topics"; hot_score and count are the number of posts under each. */
public class TopicApi implements StubServer.Area {

    /** Reached by {@code store.area(TopicApi.Follows.class)}: the topics each user follows, in the order followed. */
    public static class Follows {
        private final Map<Integer, List<String>> byUser = new HashMap<>();

        public synchronized List<String> of(int userId) {
            List<String> tags = byUser.get(userId);
            if (tags == null) {
                tags = new ArrayList<>();
                byUser.put(userId, tags);
            }
            return tags;
        }
    }

    @Override
    public void register(StubServer server) {
        // FeedApi answers /v2/form-thread-tags/3 (the hot topics strip): the numbers are named one by one.
        server.route("GET", "/v2/form-thread-tags/1", this::all);
        server.route("GET", "/v2/form-thread-tags/2", this::followed);
        server.route("GET", "/v2/form-thread-tags", this::posts);
        server.route("POST", "/v2/form-thread-tags", this::follow);
        server.route("POST", "/v2/form-thread-tags/del", this::unfollow);
    }

    private Reply all(Call call) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : call.server().seed().getAsJsonArray("topics")) {
            items.add(topic(call, e.getAsJsonObject().get("tag").getAsString()));
        }
        return Reply.page(items, call.page(), FeedApi.PER_PAGE);
    }

    /** The caller's topics, latest followed first. */
    private Reply followed(Call call) {
        List<String> tags = new ArrayList<>(call.store().area(Follows.class).of(call.user().id));
        Collections.reverse(tags);
        List<JsonElement> items = new ArrayList<>();
        for (String tag : tags) {
            items.add(topic(call, tag));
        }
        return Reply.page(items, call.page(), FeedApi.PER_PAGE);
    }

    /** The topic's posts the caller may see: type 1 most liked first, else newest first; the topic as attachData. */
    private Reply posts(Call call) {
        String tag = call.param("tag", "");
        if (tag.isEmpty()) {
            return Reply.fail(Reply.FAIL, "话题不存在");
        }
        final Threads threads = call.store().area(Threads.class);
        List<Threads.Post> found = new ArrayList<>();
        for (Threads.Post post : threads.visibleTo(call.user())) {
            if (tag.equals(post.tag)) {
                found.add(post);
            }
        }
        if ("1".equals(call.param("type"))) {
            Collections.sort(found, new Comparator<Threads.Post>() {
                @Override
                public int compare(Threads.Post a, Threads.Post b) {
                    return threads.likeCount(Threads.THREAD, b.id) - threads.likeCount(Threads.THREAD, a.id);
                }
            });
        }
        List<JsonElement> items = new ArrayList<>();
        for (Threads.Post post : found) {
            items.add(threads.item(post, call.user(), call.store()));
        }
        JsonObject topic = topic(call, tag);
        JsonObject attach = new JsonObject();
        attach.addProperty("avatar", topic.get("icon").getAsString());
        attach.addProperty("description", topic.get("signature").getAsString());
        attach.addProperty("hot_score", topic.get("hot_score").getAsString());
        attach.addProperty("count", topic.get("count").getAsString());
        attach.addProperty("is_follow", call.store().area(Follows.class).of(call.user().id).contains(tag) ? "1" : "0");
        attach.addProperty("thread_type", topic.get("thread_type").getAsString());
        return Reply.page(items, call.page(), FeedApi.PER_PAGE).with("attachData", attach);
    }

    private Reply follow(Call call) {
        String tag = tag(call);
        if (tag.isEmpty()) {
            return Reply.fail(Reply.FAIL, "话题不存在");
        }
        List<String> mine = call.store().area(Follows.class).of(call.user().id);
        if (mine.contains(tag)) {
            return Reply.fail(Reply.FAIL, "已经关注过了");
        }
        mine.add(tag);
        return Reply.ok(null).message("关注成功");
    }

    private Reply unfollow(Call call) {
        if (!call.store().area(Follows.class).of(call.user().id).remove(tag(call))) {
            return Reply.fail(Reply.FAIL, "还未关注该话题");
        }
        return Reply.ok(null).message("取消关注成功");
    }

    /** The app encodes the tag field itself before the form encoding: decoded once more here. */
    private static String tag(Call call) {
        try {
            return URLDecoder.decode(call.param("tag", ""), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }

    /** {tag, icon, signature, hot_score, count, thread_type}; a tag the seed lacks has no icon or signature. */
    private static JsonObject topic(Call call, String tag) {
        JsonObject seeded = null;
        for (JsonElement e : call.server().seed().getAsJsonArray("topics")) {
            if (tag.equals(e.getAsJsonObject().get("tag").getAsString())) {
                seeded = e.getAsJsonObject();
            }
        }
        int count = call.store().area(Threads.class).taggedCount(tag);
        JsonObject topic = new JsonObject();
        topic.addProperty("tag", tag);
        topic.addProperty("icon", seeded == null ? "" : call.url(seeded.get("icon").getAsString()));
        topic.addProperty("signature", seeded == null ? "" : seeded.get("signature").getAsString());
        topic.addProperty("hot_score", String.valueOf(count));
        topic.addProperty("count", String.valueOf(count));
        topic.addProperty("thread_type", seeded == null ? Threads.PICTURE : seeded.get("thread_type").getAsString());
        return topic;
    }
}

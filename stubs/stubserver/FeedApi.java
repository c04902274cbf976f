// Stand-in backend written from the app's calls: the feeds (form-threads lists), banners, hot topics, likes, follows, hide and delete.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeedApi implements StubServer.Area {

    static final int PER_PAGE = 10;

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v2/form-threads", this::threads);
        server.route("GET", "/v1/form-thread-rec-topbars", this::banners);
        server.route("GET", "/v2/form-thread-tags/3", this::hotTopics);
        server.route("POST", "/v1/form-thread-thumbs", this::like);
        server.route("POST", "/v1/user-fans", this::follow);
        server.route("POST", "/v1/form-threads/del", this::delete);
        server.route("POST", "/v1/form-threads/change", this::hide);
        final Store store = server.store();
        store.addProfilePart(new Store.ProfilePart() {
            @Override
            public void fill(User shown, User viewer, JsonObject out) {
                out.addProperty("thread_count", String.valueOf(store.area(Threads.class).postsBy(shown.id).size()));
            }
        });
    }

    /**
     * One query, four lists: someone_id (that user's posts), tag (a topic's posts), type 1
     * (recommended: most liked first), type 2 (posts of those the caller follows), else newest.
     * sex ("1"/"2") keeps the posts of authors of that sex. Page 1 of the recommended and newest
     * feeds carries the activity card of the seed as attachData.
     */
    private Reply threads(Call call) {
        Threads threads = call.store().area(Threads.class);
        User me = call.user();
        String someone = call.param("someone_id", "");
        String tag = call.param("tag", "");
        String type = call.param("type", "");
        String sex = call.param("sex", "");
        List<Threads.Post> found = new ArrayList<>();
        for (Threads.Post post : threads.visibleTo(me)) {
            User author = call.store().user(String.valueOf(post.authorId));
            if (!someone.isEmpty() && !someone.equals(String.valueOf(post.authorId))) {
                continue;
            }
            if (!tag.isEmpty() && !tag.equals(post.tag)) {
                continue;
            }
            if ("2".equals(type) && !threads.follows(me, post.authorId)) {
                continue;
            }
            if (!sex.isEmpty() && (author == null || !sex.equals(author.sex))) {
                continue;
            }
            found.add(post);
        }
        if ("1".equals(type)) {
            final Threads t = threads;
            // Stable sort: equally liked posts stay newest first.
            Collections.sort(found, new Comparator<Threads.Post>() {
                @Override
                public int compare(Threads.Post a, Threads.Post b) {
                    return t.likeCount(Threads.THREAD, b.id) - t.likeCount(Threads.THREAD, a.id);
                }
            });
        }
        if ("2".equals(type)) {
            threads.lookAtFollowedPosts(me);
        }
        List<JsonElement> items = new ArrayList<>();
        for (Threads.Post post : found) {
            items.add(threads.item(post, me, call.store()));
        }
        JsonElement card = null;
        boolean feed = someone.isEmpty() && tag.isEmpty() && !"2".equals(type);
        if (feed && call.page() == 1 && call.server().seed().has("feed_activity")) {
            JsonObject seeded = call.server().seed().getAsJsonObject("feed_activity");
            int location = seeded.get("location").getAsInt();
            // The app marks data[location - 1], so the card goes no further than the page holds.
            location = Math.min(location, Math.min(items.size(), PER_PAGE));
            JsonObject attach = seeded.deepCopy();
            attach.addProperty("location", String.valueOf(location));
            attach.addProperty("imgurl", call.url(seeded.get("imgurl").getAsString()));
            attach.addProperty("redirect_url", call.url(seeded.get("redirect_url").getAsString()));
            card = attach;
        }
        return Reply.page(items, call.page(), PER_PAGE).with("attachData", card);
    }

    private Reply banners(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.server().seed().getAsJsonArray("rec_topbars")) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            banner.addProperty("avatar", call.url(banner.get("avatar").getAsString()));
            banner.addProperty("url", call.url(banner.get("url").getAsString()));
            out.add(banner);
        }
        return Reply.ok(out);
    }

    /** The seeded topics, most posted first, with hot_score = their number of posts. */
    private Reply hotTopics(Call call) {
        Threads threads = call.store().area(Threads.class);
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement e : call.server().seed().getAsJsonArray("topics")) {
            JsonObject seeded = e.getAsJsonObject();
            String tag = seeded.get("tag").getAsString();
            int count = threads.taggedCount(tag);
            JsonObject topic = new JsonObject();
            topic.addProperty("tag", tag);
            topic.addProperty("avatar", call.url(seeded.get("icon").getAsString()));
            topic.addProperty("hot_score", String.valueOf(count));
            topics.add(topic);
        }
        Collections.sort(topics, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.parseInt(b.get("hot_score").getAsString()) - Integer.parseInt(a.get("hot_score").getAsString());
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject topic : topics) {
            out.add(topic);
        }
        return Reply.ok(out);
    }

    /** thumbs_to 1 likes a post; 2 a comment (its existence is the comments area's to know). */
    private Reply like(Call call) {
        Threads threads = call.store().area(Threads.class);
        String target = call.param("thumbs_to", "");
        String id = call.param("id", "");
        int targetId;
        try {
            targetId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.FAIL, "参数错误");
        }
        if ("1".equals(target)) {
            if (threads.post(id) == null) {
                return Reply.fail(Reply.FAIL, "该动态已被删除");
            }
            if (!threads.like(call.user(), Threads.THREAD, targetId)) {
                return Reply.fail(Reply.FAIL, "已经赞过了");
            }
        } else if ("2".equals(target)) {
            if (!threads.like(call.user(), Threads.COMMENT, targetId)) {
                return Reply.fail(Reply.FAIL, "已经赞过了");
            }
        } else {
            return Reply.fail(Reply.FAIL, "参数错误");
        }
        return Reply.ok(null).message("点赞成功");
    }

    /** Toggles following user_id; the message says which way ("follow" / "unfollow"). */
    private Reply follow(Call call) {
        User other = call.store().user(call.param("user_id", ""));
        if (other == null) {
            return Reply.fail(Reply.FAIL, "该用户不存在");
        }
        if (other.id == call.user().id) {
            return Reply.fail(Reply.FAIL, "不能关注自己");
        }
        boolean now = call.store().area(Threads.class).toggleFollow(call.user(), other);
        return Reply.ok(null).message(now ? "follow" : "unfollow");
    }

    private Reply delete(Call call) {
        Threads threads = call.store().area(Threads.class);
        Threads.Post post = threads.post(call.param("thread_id", ""));
        if (post == null) {
            return Reply.fail(Reply.FAIL, "该动态已被删除");
        }
        if (post.authorId != call.user().id) {
            return Reply.fail(Reply.FAIL, "只能删除自己的动态");
        }
        threads.delete(post);
        return Reply.ok(null).message("删除成功");
    }

    private Reply hide(Call call) {
        Threads threads = call.store().area(Threads.class);
        Threads.Post post = threads.post(call.param("thread_id", ""));
        if (post == null) {
            return Reply.fail(Reply.FAIL, "该动态已被删除");
        }
        threads.hide(post, call.user());
        return Reply.ok(null).message("屏蔽成功");
    }
}

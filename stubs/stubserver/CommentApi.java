// Stand-in backend written from the app's calls: a post's detail, its comments and replies, its likers, and the interaction notices.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CommentApi implements StubServer.Area {

    /** What the app shows for a post that is gone (203 on the detail). */
    static final int GONE = 203;

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v2/form-threads/{id}", this::detail);
        server.route("GET", "/v1/form-thread-comments/{id}", this::replies);
        server.route("POST", "/v1/form-thread-comments", this::comment);
        server.route("POST", "/v1/form-thread-comments/del", this::delete);
        server.route("GET", "/v1/form-thread-thumbs/{id}", this::likers);
        server.route("GET", "/v1/form-thread-notice-msgs", this::notices);
        server.route("DELETE", "/v1/form-thread-notice-msgs/{id}", this::deleteNotice);
        final Store store = server.store();
        final Threads threads = store.area(Threads.class);
        final ThreadComments comments = store.area(ThreadComments.class);
        threads.setComments(new Threads.Comments() {
            @Override
            public int count(Threads.Post post) {
                return comments.onPost(post.id).size();
            }

            @Override
            public JsonArray preview(Threads.Post post) {
                JsonArray out = new JsonArray();
                List<ThreadComments.Comment> all = comments.onPost(post.id);
                for (ThreadComments.Comment c : all.subList(0, Math.min(3, all.size()))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("thread_id", post.idText());
                    item.addProperty("content", c.content);
                    item.add("firstUserInfo", store.user(String.valueOf(c.authorId)).card());
                    item.add("secondUserInfo", answered(comments, c, store, true));
                    out.add(item);
                }
                return out;
            }
        });
        threads.addLikeListener(new Threads.LikeListener() {
            @Override
            public void liked(User who, int target, int targetId) {
                comments.liked(who, target, targetId, threads);
            }
        });
    }

    /** The post with its top-level comments, a page at a time. */
    private Reply detail(Call call) {
        Threads threads = call.store().area(Threads.class);
        ThreadComments comments = call.store().area(ThreadComments.class);
        Threads.Post post = threads.post(call.pathParam("id"));
        if (post == null || threads.isHidden(post, call.user())) {
            return Reply.fail(GONE, "该动态已被删除");
        }
        List<JsonElement> items = new ArrayList<>();
        for (ThreadComments.Comment c : comments.topLevel(post.id)) {
            JsonObject item = comment(c, call);
            List<ThreadComments.Comment> replies = comments.replies(c.id);
            item.addProperty("child_count", String.valueOf(replies.size()));
            JsonElement first = JsonNull.INSTANCE;
            if (!replies.isEmpty()) {
                JsonObject preview = new JsonObject();
                preview.addProperty("content", replies.get(0).content);
                preview.add("firstUserInfo", call.store().user(String.valueOf(replies.get(0).authorId)).card());
                first = preview;
            }
            item.add("childCommentItem", first);
            items.add(item);
        }
        JsonObject attach = threads.item(post, call.user(), call.store());
        return Reply.page(items, call.page(), FeedApi.PER_PAGE).with("attachData", attach);
    }

    /** The replies inside a top-level comment, with that comment as attachData. */
    private Reply replies(Call call) {
        ThreadComments comments = call.store().area(ThreadComments.class);
        ThreadComments.Comment top = comments.comment(call.pathParam("id"));
        if (top == null || top.parentId != 0 || call.store().area(Threads.class).post(String.valueOf(top.postId)) == null) {
            return Reply.fail(GONE, "该评论已被删除");
        }
        List<JsonElement> items = new ArrayList<>();
        for (ThreadComments.Comment c : comments.replies(top.id)) {
            JsonObject item = comment(c, call);
            item.add("secondUserInfo", answered(comments, c, call.store(), false));
            items.add(item);
        }
        JsonObject attach = comment(top, call);
        attach.addProperty("thread_id", String.valueOf(top.postId));
        attach.addProperty("child_count", String.valueOf(items.size()));
        return Reply.page(items, call.page(), FeedApi.PER_PAGE).with("attachData", attach);
    }

    /**
     * thread_id and content; a reply adds first_father_id (the top-level comment) and, for a reply
     * to a reply, second_father_id. Whom it answers is taken from the comments themselves.
     */
    private Reply comment(Call call) {
        Threads.Post post = call.store().area(Threads.class).post(call.param("thread_id", ""));
        if (post == null) {
            return Reply.fail(Reply.FAIL, "该动态已被删除");
        }
        String content = call.param("content", "");
        if (content.trim().isEmpty()) {
            return Reply.fail(Reply.FAIL, "评论内容不能为空哦");
        }
        ThreadComments comments = call.store().area(ThreadComments.class);
        ThreadComments.Comment parent = null;
        ThreadComments.Comment replyTo = null;
        String fatherId = call.param("first_father_id");
        if (fatherId != null) {
            parent = comments.comment(fatherId);
            if (parent == null || parent.parentId != 0 || parent.postId != post.id) {
                return Reply.fail(Reply.FAIL, "该评论已被删除");
            }
            String secondId = call.param("second_father_id");
            if (secondId != null) {
                replyTo = comments.comment(secondId);
                if (replyTo == null || replyTo.parentId != parent.id) {
                    return Reply.fail(Reply.FAIL, "该评论已被删除");
                }
            }
        }
        comments.add(call.user(), post, parent, replyTo, content);
        return Reply.ok(null).message("评论成功");
    }

    /** The comment's author or the post's author may delete it. */
    private Reply delete(Call call) {
        ThreadComments comments = call.store().area(ThreadComments.class);
        ThreadComments.Comment c = comments.comment(call.param("id", ""));
        if (c == null) {
            return Reply.fail(Reply.FAIL, "该评论已被删除");
        }
        Threads.Post post = call.store().area(Threads.class).post(String.valueOf(c.postId));
        if (c.authorId != call.user().id && (post == null || post.authorId != call.user().id)) {
            return Reply.fail(Reply.FAIL, "只能删除自己的评论");
        }
        comments.delete(c);
        return Reply.ok(null).message("删除成功");
    }

    /** Those who liked the post, latest first. */
    private Reply likers(Call call) {
        Threads threads = call.store().area(Threads.class);
        Threads.Post post = threads.post(call.pathParam("id"));
        if (post == null) {
            return Reply.fail(GONE, "该动态已被删除");
        }
        List<JsonElement> items = new ArrayList<>();
        for (int id : threads.likers(Threads.THREAD, post.id)) {
            JsonObject item = call.store().user(String.valueOf(id)).card();
            item.addProperty("is_follow", threads.follows(call.user(), id) ? "1" : "0");
            items.add(item);
        }
        return Reply.page(items, call.page(), FeedApi.PER_PAGE);
    }

    /** The caller's notices, latest first; listing them marks them read. */
    private Reply notices(Call call) {
        Threads threads = call.store().area(Threads.class);
        List<JsonElement> items = new ArrayList<>();
        List<ThreadComments.Notice> mine = call.store().area(ThreadComments.class).noticesOf(call.user().id);
        for (ThreadComments.Notice n : mine) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(n.id));
            item.addProperty("status", String.valueOf(n.status));
            item.addProperty("content", n.content);
            item.addProperty("created_at", n.createdAt);
            item.addProperty("is_read", n.read ? "1" : "0");
            item.addProperty("org_id", String.valueOf(n.orgId));
            Threads.Post post = threads.post(String.valueOf(n.postId));
            JsonObject des = new JsonObject();
            if (post != null && Threads.PICTURE.equals(post.type) && !post.attachments.isEmpty()) {
                des.addProperty("d_type", "2");
                des.addProperty("des", post.attachments.get(0).thumbUrl);
            } else {
                des.addProperty("d_type", "1");
                des.addProperty("des", post == null ? "该动态已被删除" : post.content);
            }
            item.add("org_des", des);
            item.add("userInfo", call.store().user(String.valueOf(n.fromId)).card());
            items.add(item);
        }
        Reply reply = Reply.page(items, call.page(), FeedApi.PER_PAGE);
        int from = (call.page() - 1) * FeedApi.PER_PAGE;
        for (int i = from; i < Math.min(mine.size(), from + FeedApi.PER_PAGE); i++) {
            mine.get(i).read = true;
        }
        return reply;
    }

    private Reply deleteNotice(Call call) {
        if (!call.store().area(ThreadComments.class).deleteNotice(call.user().id, call.pathParam("id"))) {
            return Reply.fail(Reply.FAIL, "该消息已删除");
        }
        return Reply.ok(null).message("删除成功");
    }

    /** id, content, created_at, is_thumbs, thumbs_count, firstUserInfo of a comment or reply. */
    private static JsonObject comment(ThreadComments.Comment c, Call call) {
        Threads threads = call.store().area(Threads.class);
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(c.id));
        item.addProperty("content", c.content);
        item.addProperty("created_at", c.createdAt);
        item.addProperty("is_thumbs", threads.liked(call.user(), Threads.COMMENT, c.id) ? "1" : "0");
        item.addProperty("thumbs_count", String.valueOf(threads.likeCount(Threads.COMMENT, c.id)));
        item.add("firstUserInfo", call.store().user(String.valueOf(c.authorId)).card());
        return item;
    }

    /**
     * {user_id, nickname} of the one a comment answers: user_id "0" for a top-level comment, and,
     * inside the reply list (withParent false), for a reply to the top comment itself.
     */
    private static JsonObject answered(ThreadComments comments, ThreadComments.Comment c, Store store, boolean withParent) {
        JsonObject info = new JsonObject();
        int toId = c.replyToId != 0 ? c.replyToId : withParent ? c.parentId : 0;
        ThreadComments.Comment to = toId == 0 ? null : comments.comment(String.valueOf(toId));
        User user = to == null ? null : store.user(String.valueOf(to.authorId));
        info.addProperty("user_id", user == null ? "0" : user.idText());
        info.addProperty("nickname", user == null ? "" : user.nickname);
        return info;
    }
}

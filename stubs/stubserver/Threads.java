// Stand-in backend written from the app's calls: the thread store (posts, attachments, likes, hides, follows) that the feed, detail, publish and profile areas share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reached by {@code store.area(Threads.class)}. Posts are kept newest first; a deleted post is gone
 * for everyone, a hidden one only for the user who hid it. Likes are kept per target: {@link #THREAD}
 * (a post) or {@link #COMMENT} (a comment, whose ids the comments area gives out). Follows are
 * follower → followee pairs.
 */
public class Threads {

    /** Like targets as the app sends them in thumbs_to. */
    public static final int THREAD = 1;
    public static final int COMMENT = 2;

    /** Post types as the app reads thread_type: "1" picture/text, anything else voice. */
    public static final String PICTURE = "1";
    public static final String VOICE = "2";

    /** One attached file: an image (with its size) or a voice clip (with its length). */
    public static class Attach {
        public final String path;
        public final String thumbUrl;
        public final String width;
        public final String height;
        public final String voiceSecond;

        public Attach(String path, String thumbUrl, String width, String height, String voiceSecond) {
            this.path = path;
            this.thumbUrl = thumbUrl;
            this.width = width;
            this.height = height;
            this.voiceSecond = voiceSecond;
        }

        public static Attach image(String url, int width, int height) {
            return new Attach(url, url, String.valueOf(width), String.valueOf(height), "0");
        }

        public static Attach voice(String url, int seconds) {
            return new Attach(url, "", "0", "0", String.valueOf(seconds));
        }
    }

    /** One post. */
    public static class Post {
        public final int id;
        public final int authorId;
        public final String type;
        public final String content;
        /** "" = no topic. */
        public final String tag;
        /** "" = no place. */
        public final String address;
        public final List<Attach> attachments;
        /** "yyyy-MM-dd HH:mm:ss" */
        public final String createdAt;

        Post(int id, int authorId, String type, String content, String tag, String address, List<Attach> attachments) {
            this.id = id;
            this.authorId = authorId;
            this.type = type;
            this.content = content;
            this.tag = tag;
            this.address = address;
            this.attachments = Collections.unmodifiableList(new ArrayList<>(attachments));
            this.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        public String idText() {
            return String.valueOf(id);
        }
    }

    /** What the comments area tells the list items: a post's comment count and first comments. */
    public interface Comments {
        int count(Post post);

        /** Up to three {thread_id, content, firstUserInfo:{nickname}, secondUserInfo:{user_id, nickname}}. */
        JsonArray preview(Post post);
    }

    /** Told of each new like (the notices area turns it into a notice). */
    public interface LikeListener {
        void liked(User who, int target, int targetId);
    }

    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> hiddenBy = new HashMap<>();
    /** "target:id" → likers, first liker first. */
    private final Map<String, List<Integer>> likes = new HashMap<>();
    private final Set<String> follows = new HashSet<>();
    /** Followers in the order they followed, per followee, and the reverse. */
    private final Map<Integer, List<Integer>> fans = new HashMap<>();
    private final Map<Integer, List<Integer>> following = new HashMap<>();
    private final List<LikeListener> likeListeners = new ArrayList<>();
    private volatile Comments comments = new Comments() {
        @Override
        public int count(Post post) {
            return 0;
        }

        @Override
        public JsonArray preview(Post post) {
            return new JsonArray();
        }
    };
    private int nextId = 1;

    // ---- posts

    /** A new post by the author, newest of all. Type {@link #PICTURE} or {@link #VOICE}. */
    public synchronized Post add(User author, String type, String content, String tag, String address, List<Attach> attachments) {
        Post post = new Post(nextId++, author.id, type, content, tag, address, attachments);
        posts.put(post.id, post);
        return post;
    }

    /** The post with this id (as text), or null when there is none (never made, or deleted). */
    public synchronized Post post(String id) {
        try {
            return posts.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** Every post, newest first. */
    public synchronized List<Post> posts() {
        List<Post> all = new ArrayList<>(posts.values());
        Collections.reverse(all);
        return all;
    }

    /** How many posts carry the topic. */
    public synchronized int taggedCount(String tag) {
        int count = 0;
        for (Post post : posts.values()) {
            if (tag.equals(post.tag)) {
                count++;
            }
        }
        return count;
    }

    /** Every post the viewer has not hidden, newest first. */
    public synchronized List<Post> visibleTo(User viewer) {
        List<Post> shown = new ArrayList<>();
        for (Post post : posts()) {
            if (!isHidden(post, viewer)) {
                shown.add(post);
            }
        }
        return shown;
    }

    /** The author's posts, newest first. */
    public synchronized List<Post> postsBy(int authorId) {
        List<Post> own = new ArrayList<>();
        for (Post post : posts()) {
            if (post.authorId == authorId) {
                own.add(post);
            }
        }
        return own;
    }

    public synchronized void delete(Post post) {
        posts.remove(post.id);
        hiddenBy.remove(post.id);
        likes.remove(THREAD + ":" + post.id);
    }

    /** Hides the post from this viewer only. */
    public synchronized void hide(Post post, User viewer) {
        Set<Integer> who = hiddenBy.get(post.id);
        if (who == null) {
            who = new HashSet<>();
            hiddenBy.put(post.id, who);
        }
        who.add(viewer.id);
    }

    public synchronized boolean isHidden(Post post, User viewer) {
        Set<Integer> who = hiddenBy.get(post.id);
        return who != null && viewer != null && who.contains(viewer.id);
    }

    // ---- likes

    /** Records a like; false when this user already liked the target (a like can't be taken back). */
    public synchronized boolean like(User who, int target, int targetId) {
        String key = target + ":" + targetId;
        List<Integer> likers = likes.get(key);
        if (likers == null) {
            likers = new ArrayList<>();
            likes.put(key, likers);
        }
        if (likers.contains(who.id)) {
            return false;
        }
        likers.add(who.id);
        for (LikeListener listener : likeListeners) {
            listener.liked(who, target, targetId);
        }
        return true;
    }

    public synchronized boolean liked(User who, int target, int targetId) {
        List<Integer> likers = likes.get(target + ":" + targetId);
        return who != null && likers != null && likers.contains(who.id);
    }

    /** The ids of those who liked the target, latest first. */
    public synchronized List<Integer> likers(int target, int targetId) {
        List<Integer> likers = likes.get(target + ":" + targetId);
        List<Integer> latestFirst = likers == null ? new ArrayList<Integer>() : new ArrayList<>(likers);
        Collections.reverse(latestFirst);
        return latestFirst;
    }

    public synchronized int likeCount(int target, int targetId) {
        List<Integer> likers = likes.get(target + ":" + targetId);
        return likers == null ? 0 : likers.size();
    }

    public synchronized void addLikeListener(LikeListener listener) {
        likeListeners.add(listener);
    }

    // ---- follows

    /** Follows the followee, or stops following when already following; true when now following. */
    public synchronized boolean toggleFollow(User follower, User followee) {
        String key = follower.id + ">" + followee.id;
        if (follows.remove(key)) {
            list(fans, followee.id).remove(Integer.valueOf(follower.id));
            list(following, follower.id).remove(Integer.valueOf(followee.id));
            return false;
        }
        follows.add(key);
        list(fans, followee.id).add(follower.id);
        list(following, follower.id).add(followee.id);
        return true;
    }

    public synchronized boolean follows(User follower, int followeeId) {
        return follower != null && follows.contains(follower.id + ">" + followeeId);
    }

    /** Ids of the user's fans, latest first. */
    public synchronized List<Integer> fansOf(int userId) {
        List<Integer> ids = new ArrayList<>(list(fans, userId));
        Collections.reverse(ids);
        return ids;
    }

    /** Ids of the users this user follows, latest first. */
    public synchronized List<Integer> followedBy(int userId) {
        List<Integer> ids = new ArrayList<>(list(following, userId));
        Collections.reverse(ids);
        return ids;
    }

    private static List<Integer> list(Map<Integer, List<Integer>> map, int key) {
        List<Integer> ids = map.get(key);
        if (ids == null) {
            ids = new ArrayList<>();
            map.put(key, ids);
        }
        return ids;
    }

    // ---- unread counts: fans not yet seen, followed users' posts since the user last looked

    /** "follower>followee" of the follows the followee has seen in the fans list. */
    private final Set<String> seenFans = new HashSet<>();
    /** User id → the newest post id when the user last listed the followed users' posts. */
    private final Map<Integer, Integer> lookedAt = new HashMap<>();

    public synchronized int unseenFans(int userId) {
        int count = 0;
        for (int fan : list(fans, userId)) {
            if (!seenFans.contains(fan + ">" + userId)) {
                count++;
            }
        }
        return count;
    }

    /** The user's fans list was shown. */
    public synchronized void seeFans(int userId) {
        for (int fan : list(fans, userId)) {
            seenFans.add(fan + ">" + userId);
        }
    }

    /** Posts of those the viewer follows, not hidden from the viewer, newer than the viewer's last look. */
    public synchronized int unseenFollowedPosts(User viewer) {
        Integer last = lookedAt.get(viewer.id);
        int count = 0;
        for (Post post : posts.values()) {
            if (post.id > (last == null ? 0 : last) && follows(viewer, post.authorId) && !isHidden(post, viewer)) {
                count++;
            }
        }
        return count;
    }

    /** The viewer listed the followed users' posts. */
    public synchronized void lookAtFollowedPosts(User viewer) {
        lookedAt.put(viewer.id, nextId - 1);
    }

    // ---- comments (kept by the comments area)

    public synchronized void setComments(Comments comments) {
        this.comments = comments;
    }

    /** Not synchronized: the comments area reads the store's users, which requests lock first. */
    public int commentCount(Post post) {
        return comments.count(post);
    }

    public JsonArray commentPreview(Post post) {
        return comments.preview(post);
    }

    // ---- JSON as the app reads it

    /**
     * A post as the lists and the detail screen read it: id, content, tag, address, created_at,
     * thread_type, threadAttach, thumbs_count, is_thumbs, comment_count, is_follow, commentItem,
     * thumbsItem (liker avatars) and userInfo, seen by the viewer. Not synchronized as a whole: it
     * reads the store's users, and the server takes the store's lock before this one.
     */
    public JsonObject item(Post post, User viewer, Store store) {
        JsonObject out = new JsonObject();
        out.addProperty("id", post.idText());
        out.addProperty("content", post.content);
        out.addProperty("tag", post.tag);
        out.addProperty("address", post.address);
        out.addProperty("created_at", post.createdAt.substring(0, 16));
        out.addProperty("thread_type", post.type);
        JsonArray attach = new JsonArray();
        for (Attach a : post.attachments) {
            JsonObject thumb = new JsonObject();
            thumb.addProperty("url", a.thumbUrl);
            thumb.addProperty("width", a.width);
            thumb.addProperty("height", a.height);
            thumb.addProperty("voice_second", a.voiceSecond);
            JsonObject one = new JsonObject();
            one.addProperty("attach_path", a.path);
            one.add("thumb_attach", thumb);
            attach.add(one);
        }
        out.add("threadAttach", attach);
        out.addProperty("thumbs_count", String.valueOf(likeCount(THREAD, post.id)));
        out.addProperty("is_thumbs", liked(viewer, THREAD, post.id) ? "1" : "0");
        out.addProperty("comment_count", String.valueOf(commentCount(post)));
        out.addProperty("is_follow", follows(viewer, post.authorId) ? "1" : "0");
        out.addProperty("can_close", "0");
        out.add("commentItem", commentPreview(post));
        JsonArray avatars = new JsonArray();
        for (int likerId : likers(THREAD, post.id)) {
            User liker = store.user(String.valueOf(likerId));
            avatars.add(liker == null ? "" : liker.avatar);
        }
        out.add("thumbsItem", avatars);
        out.add("userInfo", store.user(String.valueOf(post.authorId)).card());
        return out;
    }
}

// Stand-in backend written from the app's calls: the comments on posts (two levels) and the interaction notices they and likes make.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Reached by {@code store.area(ThreadComments.class)}. A comment is top-level (parent 0) or a reply
 * inside a top-level comment; a reply names the reply it answers (0 = the top comment itself).
 * Notices go to the author of what was commented on or liked, never to oneself: status 1 a comment
 * on one's post, 2 a reply to one's comment, 3 a like of one's post, 4 a like of one's comment.
 */
public class ThreadComments {

    public static final int THREAD_COMMENTED = 1;
    public static final int COMMENT_REPLIED = 2;
    public static final int THREAD_LIKED = 3;
    public static final int COMMENT_LIKED = 4;

    public static class Comment {
        public final int id;
        public final int postId;
        public final int authorId;
        /** The top-level comment this one sits in; 0 for a top-level comment. */
        public final int parentId;
        /** The reply this one answers inside its top comment; 0 when it answers the top comment. */
        public final int replyToId;
        public final String content;
        public final String createdAt;

        Comment(int id, int postId, int authorId, int parentId, int replyToId, String content) {
            this.id = id;
            this.postId = postId;
            this.authorId = authorId;
            this.parentId = parentId;
            this.replyToId = replyToId;
            this.content = content;
            this.createdAt = now();
        }

        /** The top-level comment this one belongs to (itself when top-level). */
        public int topId() {
            return parentId == 0 ? id : parentId;
        }
    }

    public static class Notice {
        public final int id;
        public final int ownerId;
        public final int fromId;
        public final int status;
        /** The post (status 1, 3) or the top-level comment (2, 4) that opens from the notice. */
        public final int orgId;
        public final int postId;
        /** The comment's text ("" for a like). */
        public final String content;
        public final String createdAt;
        public boolean read;

        Notice(int id, int ownerId, int fromId, int status, int orgId, int postId, String content) {
            this.id = id;
            this.ownerId = ownerId;
            this.fromId = fromId;
            this.status = status;
            this.orgId = orgId;
            this.postId = postId;
            this.content = content;
            this.createdAt = now();
        }
    }

    private final List<Comment> comments = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private int nextId = 1;
    private int nextNoticeId = 1;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * A new comment by the author on the post: top-level when parent is null, else a reply inside
     * parent (answering replyTo when not null). Tells the one answered with a notice.
     */
    public synchronized Comment add(User author, Threads.Post post, Comment parent, Comment replyTo, String content) {
        Comment comment = new Comment(nextId++, post.id, author.id, parent == null ? 0 : parent.id,
                replyTo == null ? 0 : replyTo.id, content);
        comments.add(comment);
        if (parent == null) {
            notify(post.authorId, author, THREAD_COMMENTED, post.id, post.id, content);
        } else {
            notify((replyTo == null ? parent : replyTo).authorId, author, COMMENT_REPLIED, parent.id, post.id, content);
        }
        return comment;
    }

    public synchronized Comment comment(String id) {
        try {
            int wanted = Integer.parseInt(id.trim());
            for (Comment comment : comments) {
                if (comment.id == wanted) {
                    return comment;
                }
            }
        } catch (NumberFormatException | NullPointerException e) {
            // not a comment id
        }
        return null;
    }

    /** Removes the comment, and with a top-level one its replies. */
    public synchronized void delete(Comment gone) {
        Iterator<Comment> it = comments.iterator();
        while (it.hasNext()) {
            Comment comment = it.next();
            if (comment.id == gone.id || comment.parentId == gone.id) {
                it.remove();
            }
        }
    }

    /** The post's top-level comments, oldest first. */
    public synchronized List<Comment> topLevel(int postId) {
        List<Comment> found = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.postId == postId && comment.parentId == 0) {
                found.add(comment);
            }
        }
        return found;
    }

    /** The replies inside a top-level comment, oldest first. */
    public synchronized List<Comment> replies(int topId) {
        List<Comment> found = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.parentId == topId) {
                found.add(comment);
            }
        }
        return found;
    }

    /** Every comment on the post, replies included, oldest first. */
    public synchronized List<Comment> onPost(int postId) {
        List<Comment> found = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.postId == postId) {
                found.add(comment);
            }
        }
        return found;
    }

    // ---- notices

    /** A like of a post or a comment, as the thread store reports it. */
    public synchronized void liked(User who, int target, int targetId, Threads threads) {
        if (target == Threads.THREAD) {
            Threads.Post post = threads.post(String.valueOf(targetId));
            if (post != null) {
                notify(post.authorId, who, THREAD_LIKED, post.id, post.id, "");
            }
        } else {
            Comment comment = comment(String.valueOf(targetId));
            if (comment != null) {
                notify(comment.authorId, who, COMMENT_LIKED, comment.topId(), comment.postId, "");
            }
        }
    }

    private void notify(int ownerId, User from, int status, int orgId, int postId, String content) {
        if (ownerId != from.id) {
            notices.add(new Notice(nextNoticeId++, ownerId, from.id, status, orgId, postId, content));
        }
    }

    /** The user's notices, latest first. */
    public synchronized List<Notice> noticesOf(int ownerId) {
        List<Notice> found = new ArrayList<>();
        for (Notice notice : notices) {
            if (notice.ownerId == ownerId) {
                found.add(notice);
            }
        }
        Collections.reverse(found);
        return found;
    }

    /** Deletes the owner's notice; false when the owner has no notice with this id. */
    public synchronized boolean deleteNotice(int ownerId, String id) {
        Iterator<Notice> it = notices.iterator();
        while (it.hasNext()) {
            Notice notice = it.next();
            if (String.valueOf(notice.id).equals(id) && notice.ownerId == ownerId) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}

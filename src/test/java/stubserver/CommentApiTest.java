/*
 * Drives the comment endpoints of a freshly started stub server over HTTP, with three users and
 * one post by ann. Each test seeds the store directly, then checks the reply codes and later
 * listings or the store. A reply may only sit one level below a top comment. Only the comment's
 * author or the post's author may delete it. Notices are made only for other users' acts.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static stubserver.Api.code;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The comment rules no screen test reaches: where a reply may sit, who may delete, which acts make a notice once. */
public class CommentApiTest {

    private StubServer server;
    private int port;
    private User ann;
    private User bob;
    private User cat;
    private Threads.Post annsPost;

    @Before
    public void setUp() throws IOException {
        server = new StubServer();
        // Port 0 lets start pick a free port, and the port it returns is what every call targets.
        port = server.start(0);
        ann = server.store().addUser("13700000001");
        bob = server.store().addUser("13700000002");
        cat = server.store().addUser("13700000003");
        bob.nickname = "bob";
        cat.nickname = "cat";
        // The post is added straight to the store, so its id is known without going through the
        // posting endpoint.
        annsPost = server.store().area(Threads.class).add(ann, Threads.PICTURE, "hello", "", "", Collections.<Threads.Attach>emptyList());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void repliesSitInTheirTopCommentAndNameWhomTheyAnswer() throws IOException {
        // The prefix ends at content=, so each request appends its own text and reply fields.
        String post = "thread_id=" + annsPost.id + "&first_user_id=0&content=";
        assertEquals(200, code(call(bob, "POST", "/v1/form-thread-comments", post + "top")));
        int top = comments().topLevel(annsPost.id).get(0).id;
        // r1 answers the top comment directly: first_father_id names the top, second_user_id names
        // bob, and no second_father_id is sent.
        assertEquals(200, code(call(cat, "POST", "/v1/form-thread-comments", post + "r1&first_father_id=" + top + "&second_user_id=" + bob.id)));
        int r1 = comments().replies(top).get(0).id;
        // r2 sits under the same top but answers r1, so second_father_id is r1 and second_user_id
        // is r1's author, cat.
        assertEquals(200, code(call(bob, "POST", "/v1/form-thread-comments",
                post + "r2&first_father_id=" + top + "&second_user_id=" + cat.id + "&second_father_id=" + r1)));
        // Wrong: an empty text, a reply inside a reply, a reply named under another top comment, a gone post.
        assertEquals(201, code(call(bob, "POST", "/v1/form-thread-comments", post + "+++")));
        // first_father_id must be a top comment, so pointing it at the reply r1 is refused.
        assertEquals(201, code(call(bob, "POST", "/v1/form-thread-comments", post + "x&first_father_id=" + r1 + "&second_user_id=" + cat.id)));
        // The code is not checked here, because this comment only serves as a second top comment.
        call(bob, "POST", "/v1/form-thread-comments", post + "other");
        int other = comments().topLevel(annsPost.id).get(1).id;
        // second_father_id r1 belongs to the first top comment, so naming it under other is
        // refused.
        assertEquals(201, code(call(bob, "POST", "/v1/form-thread-comments",
                post + "x&first_father_id=" + other + "&second_user_id=" + cat.id + "&second_father_id=" + r1)));
        assertEquals(201, code(call(bob, "POST", "/v1/form-thread-comments", "thread_id=999&content=x")));

        JsonObject detail = call(ann, "GET", "/v2/form-threads/" + annsPost.id, null);
        // Four comments are stored (top, r1, r2 and other), and the refused ones add nothing.
        assertEquals("4", detail.getAsJsonObject("attachData").get("comment_count").getAsString());
        JsonObject first = detail.getAsJsonArray("data").get(0).getAsJsonObject();
        // child_count counts both replies, while childCommentItem shows only the first one, r1 by
        // cat.
        assertEquals("2", first.get("child_count").getAsString());
        assertEquals("r1", first.getAsJsonObject("childCommentItem").get("content").getAsString());
        assertEquals("cat", first.getAsJsonObject("childCommentItem").getAsJsonObject("firstUserInfo").get("nickname").getAsString());

        JsonObject replies = call(ann, "GET", "/v1/form-thread-comments/" + top, null);
        assertEquals("top", replies.getAsJsonObject("attachData").get("content").getAsString());
        JsonArray list = replies.getAsJsonArray("data");
        // r1 sent no second_father_id, so the reply list shows user id 0 for it although bob was
        // named; r2 shows cat.
        assertEquals("0", list.get(0).getAsJsonObject().getAsJsonObject("secondUserInfo").get("user_id").getAsString());
        assertEquals(cat.idText(), list.get(1).getAsJsonObject().getAsJsonObject("secondUserInfo").get("user_id").getAsString());
        // In the feed's preview a reply to the top comment names that comment's author.
        JsonArray preview = call(ann, "GET", "/v2/form-threads?type=3", null).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("commentItem");
        assertEquals(3, preview.size());
        assertEquals("0", preview.get(0).getAsJsonObject().getAsJsonObject("secondUserInfo").get("user_id").getAsString());
        // Unlike the reply list, the feed preview shows r1 as answering bob, the author of its top
        // comment.
        assertEquals(bob.idText(), preview.get(1).getAsJsonObject().getAsJsonObject("secondUserInfo").get("user_id").getAsString());
    }

    @Test
    public void theCommentsAuthorOrThePostsAuthorDeletesAndATopCommentTakesItsReplies() throws IOException {
        ThreadComments.Comment top = comments().add(bob, annsPost, null, null, "top");
        comments().add(cat, annsPost, top, null, "reply");
        ThreadComments.Comment cats = comments().add(cat, annsPost, null, null, "cat's");

        // bob wrote neither cat's comment nor the post, so he may not delete it.
        assertEquals(201, code(call(bob, "POST", "/v1/form-thread-comments/del", "id=" + cats.id)));
        assertEquals(200, code(call(cat, "POST", "/v1/form-thread-comments/del", "id=" + cats.id)));
        // ann deletes bob's top comment as the post's author, and cat's reply goes with it, which
        // is why no comment remains.
        assertEquals(200, code(call(ann, "POST", "/v1/form-thread-comments/del", "id=" + top.id)));
        assertEquals(0, comments().onPost(annsPost.id).size());
        assertEquals(201, code(call(ann, "POST", "/v1/form-thread-comments/del", "id=" + top.id)));
        // The replies of a deleted comment answer 203, and so does the detail of a post removed
        // from the store.
        assertEquals(203, code(call(ann, "GET", "/v1/form-thread-comments/" + top.id, null)));
        server.store().area(Threads.class).delete(annsPost);
        assertEquals(203, code(call(ann, "GET", "/v2/form-threads/" + annsPost.id, null)));
    }

    @Test
    public void commentsAndLikesOfOthersNotifyTheAuthorOnce() throws IOException {
        ThreadComments.Comment annsOwn = comments().add(ann, annsPost, null, null, "own");
        ThreadComments.Comment bobs = comments().add(bob, annsPost, annsOwn, null, "to ann");
        // cat answers bob's reply inside ann's comment, so bob, not ann, is the one told.
        comments().add(cat, annsPost, annsOwn, bobs, "to bob");
        comments().add(cat, annsPost, null, null, "on the post");
        call(cat, "POST", "/v1/form-thread-thumbs", "thumbs_to=1&id=" + annsPost.id);
        call(bob, "POST", "/v1/form-thread-thumbs", "thumbs_to=2&id=" + bobs.id);
        // cat likes bob's reply twice, yet bob gets one like notice. bob's and ann's likes of
        // their own items add none.
        call(cat, "POST", "/v1/form-thread-thumbs", "thumbs_to=2&id=" + bobs.id);
        call(cat, "POST", "/v1/form-thread-thumbs", "thumbs_to=2&id=" + bobs.id);
        call(ann, "POST", "/v1/form-thread-thumbs", "thumbs_to=1&id=" + annsPost.id);

        JsonArray anns = call(ann, "GET", "/v1/form-thread-notice-msgs", null).getAsJsonArray("data");
        // ann's notices come in the order the acts happened: bob's reply to her comment (status
        // 3), cat's comment on the post (status 1), then cat's like of the post (status 2).
        assertEquals(3, anns.size());
        assertEquals("3", anns.get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("1", anns.get(1).getAsJsonObject().get("status").getAsString());
        assertEquals("on the post", anns.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals(annsPost.idText(), anns.get(1).getAsJsonObject().get("org_id").getAsString());
        assertEquals("hello", anns.get(1).getAsJsonObject().getAsJsonObject("org_des").get("des").getAsString());
        assertEquals("2", anns.get(2).getAsJsonObject().get("status").getAsString());
        // The first listing reports the like unread and the second reports it read, so listing the
        // notices marks them seen.
        assertEquals("0", anns.get(2).getAsJsonObject().get("is_read").getAsString());
        assertEquals("1", call(ann, "GET", "/v1/form-thread-notice-msgs", null).getAsJsonArray("data").get(2).getAsJsonObject().get("is_read").getAsString());

        JsonArray bobsNotices = call(bob, "GET", "/v1/form-thread-notice-msgs", null).getAsJsonArray("data");
        assertEquals(2, bobsNotices.size());
        // bob's first notice is cat's answer to him (status 4), and its org_id names the top
        // comment rather than the post.
        assertEquals("4", bobsNotices.get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(String.valueOf(annsOwn.id), bobsNotices.get(0).getAsJsonObject().get("org_id").getAsString());
        assertEquals("2", bobsNotices.get(1).getAsJsonObject().get("status").getAsString());

        String id = anns.get(0).getAsJsonObject().get("id").getAsString();
        // Only the notice's owner may delete it: bob's attempt is refused, and ann's own delete
        // leaves her two notices.
        assertEquals(201, code(call(bob, "DELETE", "/v1/form-thread-notice-msgs/" + id, null)));
        assertEquals(200, code(call(ann, "DELETE", "/v1/form-thread-notice-msgs/" + id, null)));
        assertEquals(2, comments().noticesOf(ann.id).size());
    }

    private ThreadComments comments() {
        return server.store().area(ThreadComments.class);
    }

    private JsonObject call(User caller, String method, String path, String form) throws IOException {
        // Api.system puts the caller's id and an empty position in the system header; the caller's
        // id text is passed as well.
        return Api.call(port, method, path, Api.system(caller.id, "", ""), caller.idText(), form);
    }
}

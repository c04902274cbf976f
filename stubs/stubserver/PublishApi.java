// Stand-in backend written from the app's calls: publishing a post (pictures, text or one voice clip) and the topic lists of the publish screen.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class PublishApi implements StubServer.Area {

    static final int PER_PAGE = 10;
    static final int MAX_PHOTOS = 9;
    static final int MIN_SECONDS = 5;
    static final int MAX_SECONDS = 60;
    /** The profile is incomplete: the app offers the profile screen. */
    static final int INCOMPLETE = 202;

    @Override
    public void register(StubServer server) {
        server.route("POST", "/v2/form-threads", this::publish);
        server.route("GET", "/v1/form-thread-tags/1", call -> suggestions(call, Threads.PICTURE));
        server.route("GET", "/v1/form-thread-tags/2", call -> suggestions(call, Threads.VOICE));
        server.route("GET", "/v1/form-thread-tags/3", call -> picker(call, Threads.PICTURE));
        server.route("GET", "/v1/form-thread-tags/4", call -> picker(call, Threads.VOICE));
    }

    /**
     * thread_type 2 with voice_second is a voice post (attachString: one base64 clip); anything else
     * is a picture or text post (attachString: base64 images joined by "&", "" for text only).
     */
    private Reply publish(Call call) throws IOException {
        User me = call.user();
        if (!me.profileComplete()) {
            return Reply.fail(INCOMPLETE, "发帖前请先完善头像、所在地和生活照");
        }
        String content = call.param("content", "");
        String attach = call.param("attachString", "");
        String tag = call.param("tag", "");
        String address = call.param("address", "");
        Threads threads = call.store().area(Threads.class);
        List<Threads.Attach> files = new ArrayList<>();
        if (Threads.VOICE.equals(call.param("thread_type", ""))) {
            int seconds;
            try {
                seconds = Integer.parseInt(call.param("voice_second", ""));
            } catch (NumberFormatException e) {
                return Reply.fail(Reply.FAIL, "语音时长有误");
            }
            if (seconds < MIN_SECONDS || seconds > MAX_SECONDS) {
                return Reply.fail(Reply.FAIL, "语音时长需在5~60秒之间");
            }
            String url = attach.isEmpty() || attach.contains("&") ? null : call.saveMedia(attach);
            if (url == null) {
                return Reply.fail(Reply.FAIL, "请上传一段语音");
            }
            files.add(Threads.Attach.voice(url, seconds));
            Threads.Post post = threads.add(me, Threads.VOICE, content, tag, address, files);
            return published(call, post);
        }
        for (String item : attach.split("&")) {
            if (item.isEmpty()) {
                continue;
            }
            byte[] bytes = MediaStore.decode(item);
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                return Reply.fail(Reply.FAIL, "图片有误，请重新选择");
            }
            files.add(Threads.Attach.image(call.saveMedia(item), image.getWidth(), image.getHeight()));
        }
        if (files.size() > MAX_PHOTOS) {
            return Reply.fail(Reply.FAIL, "图片不能大于9张哦!");
        }
        if (files.isEmpty() && content.trim().isEmpty()) {
            return Reply.fail(Reply.FAIL, "帖子内容不能为空");
        }
        Threads.Post post = threads.add(me, Threads.PICTURE, content, tag, address, files);
        return published(call, post);
    }

    /** thread_id and what the share prompt would show; is_show "0": no prompt is asked for. */
    private static Reply published(Call call, Threads.Post post) {
        JsonObject data = new JsonObject();
        data.addProperty("thread_id", post.idText());
        data.addProperty("is_show", "0");
        data.addProperty("share_wx_title", call.user().nickname + "发布了一条帖子");
        data.addProperty("share_wx_content", post.content);
        String image = Threads.PICTURE.equals(post.type) && !post.attachments.isEmpty() ? post.attachments.get(0).path : "";
        data.addProperty("share_img_url", image);
        data.addProperty("share_wx_img_url", image);
        data.addProperty("share_from_title", call.user().nickname);
        data.addProperty("share_from_subtitle", post.tag);
        data.addProperty("share_url", call.url("/v2/form-threads/" + post.idText()));
        return Reply.ok(data).message("发布成功");
    }

    /** The seeded topics of this type, most posted first: {tag, icon, signature, hot_score, count, thread_type}. */
    private static List<JsonObject> topics(Call call, String type) {
        Threads threads = call.store().area(Threads.class);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : call.server().seed().getAsJsonArray("topics")) {
            JsonObject seeded = e.getAsJsonObject();
            if (!type.equals(seeded.get("thread_type").getAsString())) {
                continue;
            }
            String tag = seeded.get("tag").getAsString();
            int count = threads.taggedCount(tag);
            JsonObject topic = new JsonObject();
            topic.addProperty("tag", tag);
            topic.addProperty("icon", call.url(seeded.get("icon").getAsString()));
            topic.addProperty("signature", seeded.get("signature").getAsString());
            topic.addProperty("hot_score", String.valueOf(count));
            topic.addProperty("count", String.valueOf(count));
            topic.addProperty("thread_type", type);
            int at = 0;
            while (at < out.size() && out.get(at).get("count").getAsInt() >= count) {
                at++;
            }
            out.add(at, topic);
        }
        return out;
    }

    /** Topic names only, for the chips under the text. */
    private Reply suggestions(Call call, String type) {
        JsonArray names = new JsonArray();
        for (JsonObject topic : topics(call, type)) {
            names.add(topic.get("tag").getAsString());
        }
        return Reply.ok(names);
    }

    /** One page of whole topics; a page past the end is empty. */
    private Reply picker(Call call, String type) {
        List<JsonObject> all = topics(call, type);
        JsonArray page = new JsonArray();
        for (int i = (call.page() - 1) * PER_PAGE; i < Math.min(all.size(), call.page() * PER_PAGE); i++) {
            page.add(all.get(i));
        }
        return Reply.ok(page);
    }
}

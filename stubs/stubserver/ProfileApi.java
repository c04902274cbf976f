// Stand-in backend written from the app's calls: own-profile changes (one field per call), tag catalogs, area tree, voice intro, password change, logout and the app version check.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST change-user-infos changes the one field it is sent (the first of {@link #fields} it was sent);
 * the catalogs and the area tree come from the seed ("user_tags" by sex, "user_hobbies", "areas").
 */
public class ProfileApi implements StubServer.Area {

    /** The change-user-infos forms, keyed by the field each one sends. */
    private final Map<String, StubServer.Handler> fields = new LinkedHashMap<>();

    @Override
    public void register(StubServer server) {
        fields.put("nickname", call -> text(call, "nickname", 10, "昵称"));
        fields.put("signature", call -> text(call, "signature", 60, "个性签名"));
        fields.put("like_type", call -> text(call, "like_type", 254, "喜欢的类型"));
        fields.put("birthday", this::birthday);
        fields.put("height", call -> number(call, "height", 100, 250, "身高"));
        fields.put("weight", call -> number(call, "weight", 30, 200, "体重"));
        fields.put("photos", this::photos);
        fields.put("mark", call -> tags(call, "mark"));
        fields.put("hobby", call -> tags(call, "hobby"));
        fields.put("wechat", this::wechat);
        fields.put("app_address", this::homeCity);
        fields.put("dating_address", this::datingArea);
        fields.put("avatar", this::avatar);
        fields.put("cellphone", this::cellphone);
        server.route("POST", "/v1/change-user-infos", this::change);
        server.route("GET", "/v1/change-user-infos", this::catalog);
        server.route("GET", "/v1/address-lists/1", call -> Reply.ok(areas(call)));
        server.route("GET", "/v2/voice-inputs", this::voice);
        server.route("POST", "/v2/voice-inputs", this::postVoice);
        server.route("POST", "/v2/voice-inputs/del", this::deleteVoice);
        server.route("POST", "/v1/modify-passwords", this::modifyPassword);
        server.route("POST", "/v1/logouts/del", this::logout);
        server.routeOpen("GET", "/v1/version-controls", this::version);
    }

    private Reply change(Call call) throws Exception {
        for (Map.Entry<String, StubServer.Handler> field : fields.entrySet()) {
            if (call.param(field.getKey()) != null) {
                return field.getValue().handle(call);
            }
        }
        return Reply.fail(Reply.FAIL, "没有要修改的资料");
    }

    private static Reply text(Call call, String field, int max, String label) {
        String value = call.param(field).trim();
        if (value.isEmpty()) {
            return Reply.fail(Reply.FAIL, label + "不能为空");
        }
        if (value.length() > max) {
            return Reply.fail(Reply.FAIL, label + "不能超过" + max + "个字");
        }
        User user = call.user();
        if (field.equals("nickname")) {
            user.nickname = value;
        } else if (field.equals("signature")) {
            user.signature = value;
        } else {
            user.likeType = value;
        }
        return changed();
    }

    private Reply birthday(Call call) {
        String value = call.param("birthday");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(format.parse(value));
        } catch (ParseException e) {
            return Reply.fail(Reply.FAIL, "生日格式错误");
        }
        birth.add(Calendar.YEAR, 18);
        if (birth.after(Calendar.getInstance())) {
            return Reply.fail(Reply.FAIL, "未满18岁");
        }
        call.user().birthday = value;
        return changed();
    }

    private static Reply number(Call call, String field, int min, int max, String label) {
        int value;
        try {
            value = Integer.parseInt(call.param(field).trim());
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.FAIL, label + "格式错误");
        }
        if (value < min || value > max) {
            return Reply.fail(Reply.FAIL, label + "超出范围");
        }
        if (field.equals("height")) {
            call.user().height = String.valueOf(value);
        } else {
            call.user().weight = String.valueOf(value);
        }
        return changed();
    }

    /** URLs kept and new base64 images, in the new order; replaces the whole set. */
    private Reply photos(Call call) {
        List<String> urls = call.saveMediaList(call.param("photos"));
        if (urls == null) {
            return Reply.fail(Reply.FAIL, "照片格式错误");
        }
        if (urls.isEmpty() || urls.size() > 9) {
            return Reply.fail(Reply.FAIL, "照片需要1到9张");
        }
        call.user().photos = urls;
        return changed();
    }

    private Reply tags(Call call, String field) {
        List<String> tags = new ArrayList<>();
        for (String tag : call.param(field).split("&")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        if (tags.isEmpty()) {
            return Reply.fail(Reply.FAIL, "至少选择一个标签");
        }
        if (tags.size() > 10) {
            return Reply.fail(Reply.FAIL, "最多选择10个标签");
        }
        if (new HashSet<>(tags).size() != tags.size()) {
            return Reply.fail(Reply.FAIL, "标签不能重复");
        }
        String joined = String.join("&", tags);
        if (field.equals("mark")) {
            call.user().mark = joined;
        } else {
            call.user().hobby = joined;
        }
        return changed();
    }

    /** Both are needed; an unreadable QR (the old URL sent again) keeps the QR already there. */
    private Reply wechat(Call call) {
        String wechat = call.param("wechat").trim();
        String weima = call.param("weima", "");
        if (wechat.isEmpty()) {
            return Reply.fail(Reply.FAIL, "微信号不能为空");
        }
        String url = weima.isEmpty() ? null : call.saveMedia(weima);
        if (url == null) {
            url = call.user().weima;
        }
        if (url.isEmpty()) {
            return Reply.fail(Reply.FAIL, "微信二维码不能为空");
        }
        call.user().wechat = wechat;
        call.user().weima = url;
        return changed();
    }

    private Reply homeCity(Call call) {
        JsonObject area = findArea(areas(call), call.param("app_address"));
        if (area == null) {
            return Reply.fail(Reply.FAIL, "没有这个城市");
        }
        call.user().addressId = call.param("app_address");
        call.user().address = area.get("area").getAsString();
        return changed();
    }

    private Reply datingArea(Call call) {
        JsonObject area = findArea(areas(call), call.param("dating_address"));
        if (area == null) {
            return Reply.fail(Reply.FAIL, "没有这个地区");
        }
        call.user().province = call.param("dating_address");
        call.user().datingAddress = area.get("area").getAsString();
        return changed();
    }

    private Reply avatar(Call call) {
        String avatar = call.param("avatar");
        String url = avatar.isEmpty() ? null : call.saveMedia(avatar);
        if (url == null) {
            return Reply.fail(Reply.FAIL, "头像格式错误");
        }
        call.user().avatar = url;
        return Reply.ok(null).message("头像修改成功");
    }

    private Reply cellphone(Call call) {
        User user = call.user();
        String cellphone = call.param("cellphone").trim();
        if (cellphone.isEmpty()) {
            return Reply.fail(Reply.FAIL, "手机号不能为空");
        }
        User holder = call.store().userByPhone(cellphone);
        if (holder != null && holder != user) {
            return Reply.fail(Reply.FAIL, "该手机号已被使用");
        }
        user.cellphone = cellphone;
        return Reply.ok(null).message("手机号修改成功");
    }

    private static Reply changed() {
        return Reply.ok(null).message("修改成功");
    }

    /** type=1: personal tags for the sex ("1", "2"; anything else gets both); type=2: hobbies. */
    private Reply catalog(Call call) {
        JsonObject seed = call.server().seed();
        String type = call.param("type", "");
        if (type.equals("2")) {
            return Reply.ok(seed.getAsJsonArray("user_hobbies"));
        }
        if (!type.equals("1")) {
            return Reply.fail(Reply.FAIL, "类型错误");
        }
        JsonObject bySex = seed.getAsJsonObject("user_tags");
        String sex = call.param("sex", "0");
        if (bySex.has(sex)) {
            return Reply.ok(bySex.getAsJsonArray(sex));
        }
        JsonArray all = new JsonArray();
        for (Map.Entry<String, JsonElement> list : bySex.entrySet()) {
            all.addAll(list.getValue().getAsJsonArray());
        }
        return Reply.ok(all);
    }

    private static JsonArray areas(Call call) {
        return call.server().seed().getAsJsonArray("areas");
    }

    /** The area with this id anywhere in the tree, or null. */
    static JsonObject findArea(JsonArray areas, String id) {
        if (areas == null || id == null) {
            return null;
        }
        for (JsonElement element : areas) {
            JsonObject area = element.getAsJsonObject();
            if (area.get("areaID").getAsString().equals(id)) {
                return area;
            }
            JsonObject found = findArea(area.getAsJsonArray("child"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 200 with the intro, 202 when there is none. */
    private Reply voice(Call call) {
        User user = call.user();
        if (user.voicePath.isEmpty()) {
            return Reply.fail(202, "还没有语音介绍");
        }
        JsonObject data = new JsonObject();
        data.addProperty("voice_path", user.voicePath);
        data.addProperty("duration", user.voiceDuration);
        return Reply.ok(data);
    }

    private Reply postVoice(Call call) {
        int seconds;
        try {
            seconds = Integer.parseInt(call.param("playtime_seconds", "").trim());
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.FAIL, "时长格式错误");
        }
        if (seconds < 5 || seconds > 30) {
            return Reply.fail(Reply.FAIL, "语音时长需在5到30秒之间");
        }
        byte[] bytes = MediaStore.decode(call.param("base64VoiceFile", ""));
        if (bytes == null) {
            return Reply.fail(Reply.FAIL, "语音文件错误");
        }
        call.user().voicePath = call.url("/files/" + call.server().media().put(bytes));
        call.user().voiceDuration = String.valueOf(seconds);
        return Reply.ok(null).message("上传成功");
    }

    private Reply deleteVoice(Call call) {
        if (call.user().voicePath.isEmpty()) {
            return Reply.fail(Reply.FAIL, "还没有语音介绍");
        }
        call.user().voicePath = "";
        call.user().voiceDuration = "0";
        return Reply.ok(null).message("删除成功");
    }

    /** password_hash is the current password, new_password_hash the new one (both as typed). */
    private Reply modifyPassword(Call call) {
        String old = call.param("password_hash", "");
        String fresh = call.param("new_password_hash", "");
        if (old.isEmpty() || fresh.isEmpty()) {
            return Reply.fail(Reply.FAIL, "密码不能为空");
        }
        if (!call.user().password.equals(old)) {
            return Reply.fail(Reply.FAIL, "原始密码错误");
        }
        call.user().password = fresh;
        return Reply.ok(null).message("密码修改成功");
    }

    /** The device logs out: its push id no longer reaches this user. */
    private Reply logout(Call call) {
        call.store().area(PushApi.ClientIds.class).remove(call.user());
        return Reply.ok(null).message("退出成功");
    }

    /**
     * The seed's "version_control": is_force_update 4 when the caller's version (the "system"
     * header) is not below "version", 1 when it is below "min_version", else 2.
     */
    private Reply version(Call call) {
        JsonElement seeded = call.server().seed().get("version_control");
        if (seeded == null || !seeded.isJsonObject()) {
            return Reply.fail(Reply.FAIL, "暂无版本信息");
        }
        JsonObject control = seeded.getAsJsonObject();
        String latest = control.get("version").getAsString();
        String running = call.systemField("version");
        int force;
        if (compare(running, latest) >= 0) {
            force = 4;
        } else if (control.has("min_version") && compare(running, control.get("min_version").getAsString()) < 0) {
            force = 1;
        } else {
            force = 2;
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", latest);
        data.addProperty("update_info", control.get("update_info").getAsString());
        data.addProperty("is_force_update", force);
        data.addProperty("app_name", control.get("app_name").getAsString());
        data.addProperty("url", call.url(control.get("url").getAsString()));
        return Reply.ok(data);
    }

    /** Dotted versions part by part as numbers ("1.10" is above "1.9"); a missing or odd part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

// Stand-in backend written from the app's calls: own-profile changes, password change, logout and the app version check.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** POST change-user-infos takes one field per call; this area answers for the avatar and the phone. */
public class ProfileApi implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("POST", "/v1/change-user-infos", this::change);
        server.route("POST", "/v1/modify-passwords", this::modifyPassword);
        server.route("POST", "/v1/logouts/del", this::logout);
        server.routeOpen("GET", "/v1/version-controls", this::version);
    }

    private Reply change(Call call) {
        User user = call.user();
        String avatar = call.param("avatar");
        if (avatar != null) {
            String url = avatar.isEmpty() ? null : call.saveMedia(avatar);
            if (url == null) {
                return Reply.fail(Reply.FAIL, "头像格式错误");
            }
            user.avatar = url;
            return Reply.ok(null).message("头像修改成功");
        }
        String cellphone = call.param("cellphone");
        if (cellphone != null) {
            cellphone = cellphone.trim();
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
        return Reply.fail(Reply.FAIL, "没有要修改的资料");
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
        call.user().clientId = "";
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

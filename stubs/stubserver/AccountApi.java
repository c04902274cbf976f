// Stand-in backend written from the app's calls: log in, register, SMS codes, password reset, own profile, splash ad.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public class AccountApi implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.routeOpen("GET", "/v1/register-logins", this::login);
        server.routeOpen("POST", "/v1/register-logins", this::signUp);
        server.routeOpen("POST", "/v1/send-codes", this::sendCode);
        server.routeOpen("POST", "/v1/code-verifies", this::verifyCode);
        server.routeOpen("GET", "/v1/cellphone-registered-or-nots", this::registeredOrNot);
        server.routeOpen("POST", "/v1/forget-passwords", this::forgetPassword);
        server.route("GET", "/v1/user-infos", this::mine);
        server.routeOpen("GET", "/v1/start-advs", this::startAdv);
    }

    /** username is the phone as typed (or the display number), password_hash the typed password. */
    private Reply login(Call call) {
        String username = call.param("username", "");
        String password = call.param("password_hash", "");
        if (username.isEmpty() || password.isEmpty()) {
            return Reply.fail(Reply.FAIL, "手机号或密码为空");
        }
        User user = call.store().userByPhone(username);
        if (user == null) {
            user = call.store().user(username);
        }
        if (user == null) {
            return Reply.fail(Reply.FAIL, "该手机号未注册");
        }
        if (!user.password.equals(password)) {
            return Reply.fail(Reply.FAIL, "密码错误");
        }
        return Reply.ok(session(call.store(), user)).message("登录成功");
    }

    private Reply signUp(Call call) {
        String cellphone = call.param("cellphone", "");
        String password = call.param("password_hash", "");
        String nickname = call.param("nickname", "");
        String sex = call.param("sex", "");
        String birthday = call.param("birthday", "");
        if (cellphone.isEmpty() || password.isEmpty() || nickname.isEmpty() || sex.isEmpty() || birthday.isEmpty()) {
            return Reply.fail(Reply.FAIL, "注册信息不完整");
        }
        SmsCodes codes = call.store().area(SmsCodes.class);
        if (!codes.matches(cellphone, call.param("code"))) {
            return Reply.fail(Reply.FAIL, "验证码错误");
        }
        if (call.store().userByPhone(cellphone) != null) {
            return Reply.fail(Reply.FAIL, "该手机号已注册");
        }
        String avatar = call.param("avatar", "");
        if (!avatar.isEmpty()) {
            avatar = call.saveMedia(avatar);
            if (avatar == null) {
                return Reply.fail(Reply.FAIL, "头像格式错误");
            }
        }
        codes.used(cellphone);
        User user = call.store().addUser(cellphone);
        user.zone = call.param("zone", "");
        user.password = password;
        user.nickname = nickname;
        user.sex = sex;
        user.birthday = birthday;
        user.avatar = avatar;
        user.authKey = UUID.randomUUID().toString().replace("-", "");
        return Reply.ok(session(call.store(), user)).message("注册成功");
    }

    private Reply sendCode(Call call) {
        String cellphone = call.param("cellphone", "");
        if (cellphone.isEmpty()) {
            return Reply.fail(Reply.FAIL, "手机号不能为空");
        }
        call.store().area(SmsCodes.class).send(call.param("zone", ""), cellphone);
        return Reply.ok(null).message("验证码已发送");
    }

    private Reply verifyCode(Call call) {
        if (!call.store().area(SmsCodes.class).matches(call.param("cellphone"), call.param("code"))) {
            return Reply.fail(Reply.FAIL, "验证码错误");
        }
        return Reply.ok(null).message("验证成功");
    }

    /** 200 when the phone has an account, 201 when it has none. */
    private Reply registeredOrNot(Call call) {
        if (call.store().userByPhone(call.param("cellphone", "")) == null) {
            return Reply.fail(Reply.FAIL, "该手机号未注册");
        }
        return Reply.ok(null).message("该手机号已注册");
    }

    private Reply forgetPassword(Call call) {
        String cellphone = call.param("cellphone", "");
        String password = call.param("password_hash", "");
        SmsCodes codes = call.store().area(SmsCodes.class);
        if (!codes.matches(cellphone, call.param("code"))) {
            return Reply.fail(Reply.FAIL, "验证码错误");
        }
        User user = call.store().userByPhone(cellphone);
        if (user == null) {
            return Reply.fail(Reply.FAIL, "该手机号未注册");
        }
        if (password.isEmpty()) {
            return Reply.fail(Reply.FAIL, "密码不能为空");
        }
        codes.used(cellphone);
        user.password = password;
        return Reply.ok(null).message("密码修改成功");
    }

    private Reply mine(Call call) {
        return Reply.ok(profile(call.store(), call.user()));
    }

    /** The splash ad from the seed ("start_adv"); 201 when the seed has none. */
    private Reply startAdv(Call call) {
        JsonElement adv = call.server().seed().get("start_adv");
        if (adv == null || adv.isJsonNull()) {
            return Reply.fail(Reply.FAIL, "暂无广告");
        }
        JsonObject data = new JsonObject();
        data.addProperty("img_url", call.url(adv.getAsJsonObject().get("img_url").getAsString()));
        data.addProperty("redirect_url", call.url(adv.getAsJsonObject().get("redirect_url").getAsString()));
        return Reply.ok(data);
    }

    /** What log in and register answer with (PerCallBack); is_auth is the city match's female verification. */
    static JsonObject session(Store store, User user) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.idText());
        data.addProperty("username", user.username);
        data.addProperty("nickname", user.nickname);
        data.addProperty("avatar", user.avatar);
        data.addProperty("coin", String.valueOf(user.coin));
        data.addProperty("vip", String.valueOf(user.vipLevel()));
        data.addProperty("vip_expire", user.vipExpire);
        data.addProperty("app_vip", user.isAppVip() ? "1" : "0");
        data.addProperty("app_vip_expire", user.appVipExpire);
        data.addProperty("is_auth", store.area(CityMatchState.class).verified.contains(user.id) ? "1" : "0");
        data.addProperty("sex", user.sex);
        data.addProperty("birthday", user.birthday);
        data.addProperty("signature", user.signature);
        data.addProperty("auth_key", user.authKey);
        return data;
    }

    /** The own profile (MineInfo); counts are "0" unless an area's {@link Store.ProfilePart} sets them. */
    static JsonObject profile(Store store, User user) {
        JsonObject data = session(store, user);
        data.remove("auth_key");
        data.addProperty("cellphone", user.cellphone);
        data.addProperty("dating_address", user.datingAddress);
        data.addProperty("province", user.province);
        data.addProperty("address", user.address);
        data.addProperty("height", user.height);
        data.addProperty("weight", user.weight);
        data.addProperty("like_type", user.likeType);
        data.addProperty("mark", user.mark);
        data.addProperty("hobby", user.hobby);
        data.addProperty("wechat", user.wechat);
        data.addProperty("weima", user.weima);
        JsonArray photos = new JsonArray();
        for (String url : user.photos) {
            JsonObject photo = new JsonObject();
            photo.addProperty("imgurl", url);
            photos.add(photo);
        }
        data.add("photos", photos);
        data.addProperty("follow_count", "0");
        data.addProperty("fans_count", "0");
        data.addProperty("thread_count", "0");
        data.addProperty("view_home_page_count", "0");
        store.fillProfile(user, user, data);
        return data;
    }
}

// Stand-in backend written from the app's calls: city matching (women publish dates, men sign up), verification, records and ratings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rules (the seed's "city_matching" holds the numbers): only men sign up, once per posting, while
 * it is open and not full; a sign-up needs complete sign-up info (202), a dating VIP (203) whose
 * dating area holds the posting unless his level signs up nationwide (205), and the seed's coins
 * (204), which it spends. Only women verified by
 * an unused invitation code make a profile, and only a complete profile publishes.
 */
public class CityMatchApi implements StubServer.Area {

    static final int PER_PAGE = 10;

    @Override
    public void register(StubServer server) {
        server.route("GET", "/v2/city-matchings", this::list);
        server.route("GET", "/v2/city-matchings/{id}", this::detail);
        server.route("POST", "/v2/city-matchings", this::saveProfile);
        server.route("PUT", "/v2/city-matchings/{id}", this::publish);
        server.route("DELETE", "/v2/city-matchings/{id}", this::remove);
        server.route("GET", "/v2/city-matching-signups/{id}", this::mayJoin);
        server.route("POST", "/v2/city-matching-signups", this::join);
        server.route("GET", "/v2/city-matching-signup-userinfos", this::maleInfo);
        server.route("POST", "/v2/city-matching-signup-userinfos", this::saveMaleInfo);
        server.route("PUT", "/v2/city-matching-signup-userinfos/{id}", this::saveMaleInfo);
        server.route("GET", "/v2/user-auths", this::isVerified);
        server.route("POST", "/v2/user-auths", this::verify);
        server.route("GET", "/v2/customer-service-wechats", this::serviceWechat);
        server.route("GET", "/v2/city-matching-others/1", this::presetAvatars);
        server.route("POST", "/v2/city-matching-hides", this::hide);
        server.route("GET", "/v2/dating-notice-msgs", this::records);
        server.route("POST", "/v2/dating-signup-evaluates", this::evaluate);
    }

    private static CityMatchState state(Call call) {
        return call.store().area(CityMatchState.class);
    }

    private static JsonObject seed(Call call) {
        return call.server().seed().getAsJsonObject("city_matching");
    }

    /** Postings, newest first, without those the caller hid; self_push=1 keeps the caller's own only. */
    private Reply list(Call call) {
        User me = call.user();
        boolean own = "1".equals(call.param("self_push"));
        CityMatchState state = state(call);
        List<JsonElement> items = new ArrayList<>();
        for (int i = state.postings.size() - 1; i >= 0; i--) {
            CityMatchState.Posting posting = state.postings.get(i);
            if (posting.removed || own && posting.profile.userId != me.id
                    || state.hidden.contains(me.id + ">" + posting.id)) {
                continue;
            }
            items.add(posting(call, posting, me));
        }
        return Reply.page(items, call.page(), PER_PAGE);
    }

    private Reply detail(Call call) {
        User me = call.user();
        if ("0".equals(call.pathParam("id"))) {
            CityMatchState.Profile profile = state(call).profileOf(me, false);
            return Reply.ok(profile == null ? null : profile(call, profile));
        }
        CityMatchState.Posting posting = state(call).posting(call.pathParam("id"));
        if (posting == null) {
            return Reply.fail(Reply.FAIL, "该约会不存在或已下架");
        }
        JsonObject data = posting(call, posting, me);
        CityMatchState.Profile profile = posting.profile;
        data.addProperty("introduce", profile.introduce);
        data.addProperty("requirement", posting.requirement);
        data.addProperty("province", posting.province);
        data.addProperty("city", posting.city);
        data.addProperty("birthday", profile.birthday);
        data.addProperty("status", profile.status());
        return Reply.ok(data);
    }

    private JsonObject posting(Call call, CityMatchState.Posting posting, User viewer) {
        CityMatchState.Profile profile = posting.profile;
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(posting.id));
        item.addProperty("user_id", String.valueOf(profile.userId));
        item.addProperty("avatar", call.url(profile.avatar));
        item.addProperty("created_at", posting.createdAt);
        item.addProperty("age", String.valueOf(User.age(profile.birthday)));
        item.addProperty("height", profile.height);
        item.addProperty("weight", profile.weight);
        item.addProperty("description", posting.description);
        item.addProperty("provinceTxt", posting.provinceTxt);
        item.addProperty("cityTxt", posting.cityTxt);
        item.addProperty("expire_at", posting.expireAt);
        item.addProperty("is_expire", posting.expired() ? "0" : "1");
        item.addProperty("is_signup", posting.signupOf(viewer) == null ? "0" : "1");
        item.addProperty("signup_count", String.valueOf(posting.signups.size()));
        item.addProperty("limit_signup_count", String.valueOf(posting.limit));
        item.add("attaches", urls(call, posting.attaches));
        return item;
    }

    private JsonObject profile(Call call, CityMatchState.Profile profile) {
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(profile.id));
        data.addProperty("user_id", String.valueOf(profile.userId));
        data.addProperty("status", profile.status());
        data.addProperty("avatar", call.url(profile.avatar));
        data.addProperty("birthday", profile.birthday);
        data.addProperty("height", profile.height);
        data.addProperty("weight", profile.weight);
        data.addProperty("introduce", profile.introduce);
        data.addProperty("wechat", profile.wechat);
        data.addProperty("weima", call.url(profile.weima));
        data.addProperty("province", profile.province);
        data.addProperty("provinceTxt", profile.provinceTxt);
        data.addProperty("city", profile.city);
        data.addProperty("cityTxt", profile.cityTxt);
        return data;
    }

    /** A verified woman's profile: made on first save, then updated; data.id is her profile id. */
    private Reply saveProfile(Call call) {
        User me = call.user();
        CityMatchState state = state(call);
        if (!state.verified.contains(me.id)) {
            return Reply.fail(202, "请先完成认证");
        }
        String avatar = media(call, call.param("avatarString", ""));
        String weima = media(call, call.param("wmString", ""));
        if (avatar == null || weima == null) {
            return Reply.fail(Reply.FAIL, "图片格式不正确");
        }
        CityMatchState.Profile profile = state.profileOf(me, true);
        profile.avatar = avatar;
        profile.weima = weima;
        profile.birthday = call.param("birthday", "");
        profile.height = number(call.param("height"), "0");
        profile.weight = number(call.param("weight"), "0");
        profile.introduce = call.param("introduce", "");
        profile.wechat = call.param("wechat", "");
        if (profile.province.isEmpty()) {
            profile.province = me.province;
            profile.provinceTxt = me.datingAddress;
            profile.city = me.addressId;
            profile.cityTxt = me.address;
        }
        if (!"1".equals(profile.status())) {
            return Reply.fail(Reply.FAIL, "信息还没有完善哦");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", profile.id);
        return Reply.ok(data).message("保存成功");
    }

    /** Publishes a date from the caller's complete profile {id}. */
    private Reply publish(Call call) {
        User me = call.user();
        CityMatchState state = state(call);
        CityMatchState.Profile profile = state.profiles.get(Call.number(call.pathParam("id")));
        if (profile == null || profile.userId != me.id) {
            return Reply.fail(Reply.FAIL, "资料不存在");
        }
        if (!"1".equals(profile.status())) {
            return Reply.fail(Reply.FAIL, "请先完善资料");
        }
        Integer limit = Call.number(call.param("limit_signup_count"));
        if (limit == null || limit < 2 || limit > 20) {
            return Reply.fail(Reply.FAIL, "报名人数需在2到20人之间");
        }
        String expireAt = call.param("expire_at", "");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setLenient(false);
            if (!format.parse(expireAt).after(new Date())) {
                return Reply.fail(Reply.FAIL, "截止时间需晚于现在");
            }
        } catch (ParseException e) {
            return Reply.fail(Reply.FAIL, "截止时间格式不正确");
        }
        String province = call.param("province", "");
        String city = call.param("city", "");
        if (province.isEmpty() || city.isEmpty()) {
            return Reply.fail(Reply.FAIL, "请选择约会城市");
        }
        List<String> attaches = call.saveMediaList(call.param("attachesString", ""));
        if (attaches == null) {
            return Reply.fail(Reply.FAIL, "图片格式不正确");
        }
        CityMatchState.Posting posting = state.publish(profile);
        posting.attaches = attaches;
        posting.expireAt = expireAt;
        posting.province = province;
        posting.city = city;
        posting.provinceTxt = areaName(call, province, profile.province, profile.provinceTxt);
        posting.cityTxt = areaName(call, city, profile.city, profile.cityTxt);
        posting.limit = limit;
        posting.requirement = call.param("requirement", "");
        posting.description = call.param("description", "");
        return Reply.ok(null).message("发布成功");
    }

    /** The owner's takedown. */
    private Reply remove(Call call) {
        CityMatchState.Posting posting = state(call).posting(call.pathParam("id"));
        if (posting == null) {
            return Reply.fail(Reply.FAIL, "该约会不存在或已下架");
        }
        if (posting.profile.userId != call.user().id) {
            return Reply.fail(Reply.FAIL, "只能下架自己的约会");
        }
        posting.removed = true;
        return Reply.ok(null).message("下架成功");
    }

    /** The answer to "may I sign up?": null when the caller may, else the refusal. */
    private static Reply refusal(Call call, CityMatchState.Posting posting) {
        User me = call.user();
        JsonObject rules = seed(call);
        if (posting == null) {
            return Reply.fail(Reply.FAIL, "该约会不存在或已下架");
        }
        if (!"1".equals(me.sex)) {
            return Reply.fail(Reply.FAIL, "只有男士可以报名");
        }
        if (posting.expired()) {
            return Reply.fail(Reply.FAIL, "该约会已过期");
        }
        if (posting.signupOf(me) != null) {
            return Reply.fail(Reply.FAIL, "您已经报名过该约会了");
        }
        if (posting.signups.size() >= posting.limit) {
            return Reply.fail(Reply.FAIL, "该约会报名人数已满");
        }
        if (!state(call).maleInfos.containsKey(me.id)) {
            return Reply.fail(202, "请先完善报名资料");
        }
        int vip = me.vipLevel();
        if (vip == 0) {
            return Reply.fail(203, "请先开通会员");
        }
        if (vip < rules.get("nationwide_vip_level").getAsInt()
                && !me.province.equals(posting.province) && !me.province.equals(posting.city)) {
            return Reply.fail(205, "觅约地区不符合要求，至尊会员可报名全国的约会");
        }
        if (me.coin < rules.get("signup_coin").getAsInt()) {
            return Reply.fail(204, "心动币不足");
        }
        return null;
    }

    private Reply mayJoin(Call call) {
        Reply refused = refusal(call, state(call).posting(call.pathParam("id")));
        if (refused != null) {
            return refused;
        }
        JsonObject data = new JsonObject();
        data.addProperty("tip", "报名将花费" + seed(call).get("signup_coin").getAsInt() + "心动币");
        return Reply.ok(data);
    }

    private Reply join(Call call) {
        CityMatchState state = state(call);
        CityMatchState.Posting posting = state.posting(call.param("dating_id"));
        Reply refused = refusal(call, posting);
        if (refused != null) {
            return refused;
        }
        String declaration = call.param("declaration", "");
        if (declaration.isEmpty() || declaration.length() > 100) {
            return Reply.fail(Reply.FAIL, "匹配宣言需在1到100字之间");
        }
        int coins = seed(call).get("signup_coin").getAsInt();
        call.store().area(Payments.class).spend(call.user(), "同城约会报名", coins);
        state.signUp(posting, call.user(), declaration, coins);
        return Reply.ok(null).message("报名成功");
    }

    /** 200 with the info when the caller has filled it in, 202 when not. */
    private Reply maleInfo(Call call) {
        CityMatchState.MaleInfo info = state(call).maleInfos.get(call.user().id);
        if (info == null) {
            return Reply.fail(202, "报名资料未完善");
        }
        JsonObject data = new JsonObject();
        data.add("attaches", urls(call, info.attaches));
        // The edit screen cuts a two-character unit off both.
        data.addProperty("height", info.height + "cm");
        data.addProperty("weight", info.weight + "kg");
        data.addProperty("like_type", info.likeType);
        data.addProperty("mark", info.mark);
        data.addProperty("province", info.province);
        data.addProperty("provinceTxt", info.provinceTxt);
        data.addProperty("wechat", info.wechat);
        data.addProperty("weima", call.url(info.weima));
        return Reply.ok(data);
    }

    /** POST makes the info, PUT (to the caller's own id) edits it; the photos sent, kept and new, replace the earlier ones. */
    private Reply saveMaleInfo(Call call) {
        User me = call.user();
        CityMatchState state = state(call);
        CityMatchState.MaleInfo info = state.maleInfos.get(me.id);
        boolean edit = call.method().equals("PUT");
        if (edit && (info == null || !me.idText().equals(call.pathParam("id")))) {
            return Reply.fail(Reply.FAIL, "报名资料不存在");
        }
        if (!"1".equals(me.sex)) {
            return Reply.fail(Reply.FAIL, "只有男士需要填写报名资料");
        }
        List<String> photos = call.saveMediaList(call.param("attachesString", ""));
        String weima = media(call, call.param("wmString", ""));
        if (photos == null || weima == null) {
            return Reply.fail(Reply.FAIL, "图片格式不正确");
        }
        List<String> attaches = photos;
        String height = number(call.param("height"), "0");
        String weight = number(call.param("weight"), "0");
        String province = call.param("province", "");
        String wechat = call.param("wechat", "");
        if (attaches.isEmpty() || attaches.size() > 6 || height.equals("0") || weight.equals("0")
                || province.isEmpty() || wechat.isEmpty() || weima.isEmpty()) {
            return Reply.fail(Reply.FAIL, "信息还没有完善哦");
        }
        if (info == null) {
            info = new CityMatchState.MaleInfo();
            state.maleInfos.put(me.id, info);
        }
        info.attaches = attaches;
        info.height = height;
        info.weight = weight;
        info.province = province;
        info.provinceTxt = areaName(call, province, info.province, info.provinceTxt);
        info.mark = call.param("mark", "");
        info.likeType = call.param("like_type", "");
        info.wechat = wechat;
        info.weima = weima;
        return Reply.ok(null).message("保存成功");
    }

    private Reply isVerified(Call call) {
        return state(call).verified.contains(call.user().id)
                ? Reply.ok(null).message("已认证") : Reply.fail(Reply.FAIL, "未认证");
    }

    /** A woman's verification with one of the seed's invitation codes; each code serves once. */
    private Reply verify(Call call) {
        User me = call.user();
        CityMatchState state = state(call);
        String code = call.param("code", "").trim();
        if (!"2".equals(me.sex)) {
            return Reply.fail(Reply.FAIL, "仅限女士认证");
        }
        if (state.verified.contains(me.id)) {
            return Reply.ok(null).message("已认证");
        }
        boolean known = false;
        for (JsonElement given : seed(call).getAsJsonArray("invitation_codes")) {
            known |= given.getAsString().equals(code);
        }
        if (code.isEmpty() || !known || state.usedCodes.contains(code)) {
            return Reply.fail(Reply.FAIL, "邀请码无效");
        }
        state.usedCodes.add(code);
        state.verified.add(me.id);
        return Reply.ok(null).message("认证成功");
    }

    private Reply serviceWechat(Call call) {
        JsonObject data = new JsonObject();
        data.add("city_matching_service_wechat", seed(call).get("service_wechat"));
        return Reply.ok(data);
    }

    private Reply presetAvatars(Call call) {
        JsonArray avatars = new JsonArray();
        for (JsonElement path : seed(call).getAsJsonArray("avatars")) {
            avatars.add(call.url(path.getAsString()));
        }
        return Reply.ok(avatars);
    }

    private Reply hide(Call call) {
        CityMatchState.Posting posting = state(call).posting(call.param("matching_id"));
        if (posting == null) {
            return Reply.fail(Reply.FAIL, "该约会不存在或已下架");
        }
        state(call).hidden.add(call.user().id + ">" + posting.id);
        return Reply.ok(null).message("已屏蔽该约会");
    }

    /**
     * The caller's sign-ups (signup_type "1") and the sign-ups to the caller's postings ("0"),
     * newest first. id is the sign-up's; is_evaluate tells whether the caller rated it.
     */
    private Reply records(Call call) {
        User me = call.user();
        CityMatchState state = state(call);
        List<CityMatchState.Signup> mine = new ArrayList<>();
        for (CityMatchState.Posting posting : state.postings) {
            for (CityMatchState.Signup signup : posting.signups) {
                if (signup.userId == me.id || posting.profile.userId == me.id) {
                    mine.add(signup);
                }
            }
        }
        List<JsonElement> items = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            CityMatchState.Signup signup = mine.get(i);
            boolean own = signup.userId == me.id;
            User other = call.store().user(String.valueOf(own ? signup.posting.profile.userId : signup.userId));
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(signup.id));
            item.addProperty("signup_type", own ? "1" : "0");
            item.addProperty("user_id", String.valueOf(signup.userId));
            item.addProperty("dating_id", String.valueOf(signup.posting.id));
            item.addProperty("nickname", other == null ? "" : other.nickname);
            item.addProperty("avatar", call.url(own ? signup.posting.profile.avatar : other == null ? "" : other.avatar));
            item.addProperty("created_at", signup.createdAt);
            item.addProperty("is_evaluate", state.evaluationOf(signup, me) == null ? "0" : "1");
            items.add(item);
        }
        return Reply.page(items, call.page(), PER_PAGE);
    }

    /** A rating (1-5) of a sign-up (dating_id) by either side, once each. */
    private Reply evaluate(Call call) {
        User me = call.user();
        CityMatchState state = state(call);
        CityMatchState.Signup signup = state.signup(call.param("dating_id", ""));
        if (signup == null || signup.userId != me.id && signup.posting.profile.userId != me.id) {
            return Reply.fail(Reply.FAIL, "约会记录不存在");
        }
        if (state.evaluationOf(signup, me) != null) {
            return Reply.fail(Reply.FAIL, "您已经评价过了");
        }
        Integer rate = Call.number(call.param("rate"));
        if (rate == null || rate < 1 || rate > 5) {
            return Reply.fail(Reply.FAIL, "评分需在1到5星之间");
        }
        List<String> photos = call.saveMediaList(call.param("attachesString", ""));
        if (photos == null) {
            return Reply.fail(Reply.FAIL, "图片格式不正确");
        }
        state.evaluate(signup, me, rate, "1".equals(call.param("is_add")), call.param("report", ""), photos);
        return Reply.ok(null).message("评价成功");
    }

    /**
     * The name of an area id from the seed's area tree ({areaID, area}), else from the caller's
     * dating area or home city, else from the known pair, else "".
     */
    static String areaName(Call call, String id, String knownId, String knownName) {
        JsonObject found = ProfileApi.findArea(call.server().seed().getAsJsonArray("areas"), id);
        User me = call.user();
        return found != null ? found.get("area").getAsString() : id.equals(me.province) ? me.datingAddress
                : id.equals(me.addressId) ? me.address : id.equals(knownId) ? knownName : "";
    }

    /** An uploaded image (URL kept, base64 stored); "" when none was sent, null when it is neither. */
    private static String media(Call call, String item) {
        return item.isEmpty() ? "" : call.saveMedia(item);
    }

    private static JsonArray urls(Call call, List<String> paths) {
        JsonArray array = new JsonArray();
        for (String path : paths) {
            array.add(call.url(path));
        }
        return array;
    }

    /** The text as a whole number, or the fallback when it is none. */
    private static String number(String text, String otherwise) {
        Integer value = Call.number(text);
        return value == null || value <= 0 ? otherwise : String.valueOf(value);
    }
}

// Stand-in backend written from the app's calls: orders for coins, the dating VIP and the app VIP, and the coin records.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * android-pays records an order and answers what the app hands to its payment SDK (the Alipay
 * order string, or the WeChat prepay fields); no provider can settle it here, so it stays unpaid.
 * The products and the merchant ids are the seed's "pay".
 */
public class PayApi implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("POST", "/v1/android-pays", this::pay);
        server.route("GET", "/v1/pay-lists", this::records);
    }

    /** channelType: al/wx + coin, wxvip or appvip; signData: the JSON {"sort_id":"n"} as EnctyUtils.getSignData writes it. */
    private Reply pay(Call call) throws UnsupportedEncodingException {
        String channel = call.param("channelType", "");
        String kind = channel.startsWith("al") || channel.startsWith("wx") ? channel.substring(2) : "";
        if (kind.equals("wxvip")) {
            kind = "vip";
        }
        JsonObject pay = call.server().seed().getAsJsonObject("pay");
        JsonObject products = pay.getAsJsonObject(kind);
        if (kind.isEmpty() || products == null) {
            return Reply.fail(Reply.FAIL, "支付方式错误");
        }
        String sortId = sortId(call.param("signData", ""));
        if (sortId == null || !products.has(sortId)) {
            return Reply.fail(Reply.FAIL, "商品不存在");
        }
        Payments.Order order = call.store().area(Payments.class).add(call.user(), channel, kind, sortId, products.getAsJsonObject(sortId));
        if (channel.startsWith("al")) {
            return Reply.ok(aliOrder(pay, order));
        }
        JsonObject data = new JsonObject();
        data.addProperty("appid", pay.get("wechat_app_id").getAsString());
        data.addProperty("mch_id", pay.get("wechat_mch_id").getAsString());
        data.addProperty("prepay_id", "wx" + order.tradeNo());
        data.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        return Reply.ok(data);
    }

    /** The sort_id inside signData, or null when it is not the app's encoding of such JSON. */
    static String sortId(String signData) {
        String text = Signing.readSignData(signData);
        try {
            JsonElement id = JsonParser.parseString(text).getAsJsonObject().get("sort_id");
            return id == null || id.isJsonNull() ? null : id.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An app-pay order string; unsigned, as no merchant key can be had. */
    private static String aliOrder(JsonObject pay, Payments.Order order) throws UnsupportedEncodingException {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.tradeNo());
        biz.addProperty("total_amount", order.price + ".00");
        biz.addProperty("subject", order.product.get("name").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        return "app_id=" + pay.get("alipay_app_id").getAsString()
                + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(order.createdAt, "UTF-8")
                + "&version=1.0";
    }

    /** id: "3" all, "1" income, "0" spending; all on one page (the app sends no page). */
    private Reply records(Call call) {
        List<JsonElement> rows = new ArrayList<>();
        for (Payments.Entry entry : call.store().area(Payments.class).entries(call.user(), call.param("id", "3"))) {
            JsonObject row = new JsonObject();
            row.addProperty("subject", entry.subject);
            row.addProperty("created_at", entry.createdAt);
            row.addProperty("type", entry.type);
            row.addProperty("coin", String.valueOf(entry.coin));
            row.addProperty("balance", String.valueOf(entry.balance));
            rows.add(row);
        }
        return Reply.page(rows, call.page(), FollowApi.PER_PAGE);
    }
}

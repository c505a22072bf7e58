/*
 * The stand-in server, not the real one (README: "The stand-in server"): the shop of the app's API: categories,
 * goods and their priced variants (data/goods.json), the order quote (price × quantity against the balance),
 * orders (they debit coins and need an address), addresses with the area list (data/areas.json), and panic buys
 * with their history and phone recharge.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import standin.server.AppApi.Req;

final class Shop {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final AppApi api;
    private final JsonObject catalogue;
    private final JsonArray areas;
    private final Map<Integer, Integer> stock = new HashMap<>();
    /** Every order (newest first), addresses and panic-buy logs, each carrying its owner's id. */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> addresses = new ArrayList<>();
    private final List<Map<String, Object>> panicLogs = new ArrayList<>();

    Shop(AppApi api) {
        this.api = api;
        catalogue = Json.load("goods", api.server.base());
        areas = Json.load("areas", api.server.base()).getAsJsonArray("areas");
        api.route("getGoodsCategory", this::categories);
        api.route("getCategoryGoodsList", this::goodsList);
        api.route("getGoodsDetail", this::detail);
        api.route("confirmGoodsOrder", this::quote);
        api.route("createGoodsOrder", this::order);
        api.route("getOrderList", r -> AppApi.ok(Members.page(mine(orders, r), r.num("pageNum", 1), r.num("pageSize", 15))));
        api.route("getOrderPush", r -> {
            List<Object> recent = new ArrayList<>();
            for (Map<String, Object> o : orders.subList(0, Math.min(10, orders.size()))) {
                recent.add(Json.obj("nickName", o.get("nickName"), "goodsName", o.get("goodsName"), "formatTime", o.get("created")));
            }
            return AppApi.ok(recent);
        });
        api.route("editAddress", this::editAddress);
        api.route("deleteAddress", r -> addresses.remove(address(r, r.num("addressId", 0))) ? AppApi.ok("删除成功", null)
                : AppApi.fail(1, "地址不存在"));
        api.route("getAddrList", r -> AppApi.ok(mine(addresses, r)));
        api.route("getAreaList", this::areaList);
        api.route("getPanicGoodsList", this::panicList);
        api.route("submitPanicBuy", this::panicBuy);
        api.route("panicHistory", r -> AppApi.ok(Json.obj("logList",
                Members.page(mine(panicLogs, r), r.num("pageNum", 0) + 1, r.num("pageSize", 15)))));
        api.route("rechargePhone", this::rechargePhone);
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> all, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : all) {
            if (item.get("memberId").equals(r.user.id)) {
                list.add(item);
            }
        }
        return list;
    }

    private Object categories(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject c : Json.objects(catalogue.getAsJsonArray("categories"))) {
            JsonObject out = c.deepCopy();
            out.addProperty("bhStGoods", String.valueOf(goodsOf(c.get("id").getAsString()).size()));
            list.add(out);
        }
        return AppApi.ok(list);
    }

    private List<JsonObject> goodsOf(String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : Json.objects(catalogue.getAsJsonArray("goods"))) {
            if (g.get("categoryId").getAsString().equals(categoryId)) {
                list.add(g);
            }
        }
        return list;
    }

    private Object goodsList(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject g : goodsOf(r.str("categoryId"))) {
            list.add(Json.obj("id", g.get("id"), "route", cover(g), "goodsName", g.get("goodsName"),
                    "salesVolume", g.get("salesVolume"), "sigin", 0, "invitationNumber", 0));
        }
        return AppApi.ok(Members.page(list, r.num("page", 1), r.num("pageSize", 15)));
    }

    private JsonObject goods(int id) {
        return Json.find(catalogue.getAsJsonArray("goods"), "id", String.valueOf(id));
    }

    private int stock(JsonObject goods) {
        return stock.computeIfAbsent(goods.get("id").getAsInt(), id -> goods.get("inventory").getAsInt());
    }

    /** The goods' variants: [id, extAttrTwo, coins, originalPrice] listed under each first attribute. */
    private List<Map<String, Object>> variants(JsonObject goods) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> attr : goods.getAsJsonObject("attrs").entrySet()) {
            for (JsonElement v : attr.getValue().getAsJsonArray()) {
                JsonArray a = v.getAsJsonArray();
                list.add(Json.obj("id", a.get(0).getAsInt(), "goodsId", goods.get("id").getAsInt(), "extAttrOne", attr.getKey(),
                        "extAttrTwo", a.get(1).getAsString(), "exchangeNumber", a.get(2).getAsDouble(), "money", 0,
                        "originalPrice", a.get(3).getAsDouble(), "coverImageUrl", cover(goods)));
            }
        }
        return list;
    }

    private Map<String, Object> variant(JsonObject goods, int id) {
        for (Map<String, Object> v : variants(goods)) {
            if (v.get("id").equals(id)) {
                return v;
            }
        }
        return null;
    }

    private String cover(JsonObject goods) {
        return api.server.base() + "/img/goods-" + goods.get("id").getAsString() + ".png";
    }

    private Map<String, Object> goodsView(JsonObject g) {
        List<Object> attrs = new ArrayList<>();
        LinkedHashSet<String> twos = new LinkedHashSet<>();
        double min = Double.MAX_VALUE;
        double original = 0;
        for (String attr : g.getAsJsonObject("attrs").keySet()) {
            List<Object> exts = new ArrayList<>();
            for (Map<String, Object> v : variants(g)) {
                if (v.get("extAttrOne").equals(attr)) {
                    exts.add(v);
                    twos.add((String) v.get("extAttrTwo"));
                    if ((Double) v.get("exchangeNumber") < min) {
                        min = (Double) v.get("exchangeNumber");
                        original = (Double) v.get("originalPrice");
                    }
                }
            }
            attrs.add(Json.obj("attr", attr, "ext", exts));
        }
        twos.remove("");
        // The details are pictures (introduceType 2), one a line of the catalogue's introduces, which make the text.
        List<String> intro = new ArrayList<>();
        g.getAsJsonArray("introduces").forEach(e -> intro.add(e.getAsString()));
        List<String> pictures = new ArrayList<>();
        intro.forEach(line -> pictures.add(cover(g).replace(".png", "-" + (pictures.size() + 1) + ".png")));
        return Json.obj("id", g.get("id"), "categoryId", g.get("categoryId"), "goodsName", g.get("goodsName"), "type", g.get("type"),
                "isFree", g.get("isFree"), "inventory", stock(g), "isBuy", g.get("isBuy"), "allowNumber", g.get("isBuy"),
                "coverImageUrl", cover(g), "smallImage", List.of(cover(g)), "introduces", pictures, "introduceType", 2, "introduce", String.join("，", intro),
                "exchangeExplain", api.server.base() + "/img/exchange-explain.png",
                "attributeOne", "规格", "attributeTwo", twos.isEmpty() ? "" : "型号", "attrs", attrs,
                "extAttrsOne", String.join(",", g.getAsJsonObject("attrs").keySet()), "extAttrsTwo", String.join(",", twos),
                "exchangeType", 1, "exchangeNumber", min, "minExchangeNumber", min, "originalPrice", original, "money", 0,
                "sigin", 0, "invitationNumber", 0);
    }

    private Object detail(Req r) {
        JsonObject g = goods(r.num("id", 0));
        if (g == null) {
            return AppApi.fail(1, "商品不存在");
        }
        List<Object> recent = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (o.get("goodsId").equals(g.get("id").getAsInt()) && recent.size() < 5) {
                recent.add(Json.obj("nickName", o.get("nickName"), "goodsName", o.get("goodsName"), "formatTime", o.get("created"), "head", ""));
            }
        }
        return AppApi.ok(Json.obj("currency", String.valueOf(Math.round(r.user.coins)), "goods", goodsView(g), "isDiscount", "0",
                "isFirstHide", 0, "orders", recent));
    }

    /** The user's default address (else the first), or null. */
    private Map<String, Object> defaultAddress(Req r) {
        List<Map<String, Object>> mine = mine(addresses, r);
        for (Map<String, Object> a : mine) {
            if (a.get("isDefault").equals(1)) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    private Map<String, Object> address(Req r, int id) {
        for (Map<String, Object> a : mine(addresses, r)) {
            if (a.get("addressId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The price of the asked variant times the quantity, with the address to ship to; short coins are said. */
    private Object quote(Req r) {
        JsonObject g = goods(r.num("goodsId", 0));
        Map<String, Object> v = g == null ? null : variant(g, r.num("attributeId", 0));
        int number = r.num("number", 0);
        if (v == null || number <= 0) {
            return AppApi.fail(1, v == null ? "商品不存在" : "数量不正确");
        }
        double total = Account.round((Double) v.get("exchangeNumber") * number);
        Map<String, Object> goods = goodsView(g);
        goods.put("exchangeNumber", v.get("exchangeNumber"));
        goods.put("originalPrice", v.get("originalPrice"));
        return AppApi.ok(total > r.user.coins ? "金币不足，还差" + (int) Math.ceil(total - r.user.coins) + "金币" : "ok",
                Json.obj("goods", goods, "address", defaultAddress(r), "finalPrice", total, "deductionMoney", Math.min(total, r.user.coins)));
    }

    /** Creates an order: the variant's price times the quantity is debited; goods to ship need the user's address. */
    private Object order(Req r) {
        JsonObject g = goods(r.num("id", 0));
        Map<String, Object> v = g == null ? null : variant(g, r.num("priceId", 0));
        int number = r.num("number", 0);
        if (v == null) {
            return AppApi.fail(1, "商品不存在");
        }
        int bought = 0;
        for (Map<String, Object> o : mine(orders, r)) {
            bought += o.get("goodsId").equals(g.get("id").getAsInt()) ? (Integer) o.get("goodsCnt") : 0;
        }
        if (number <= 0 || bought + number > g.get("isBuy").getAsInt()) {
            return AppApi.fail(1, "每人最多兑换" + g.get("isBuy").getAsInt() + "件");
        }
        if (number > stock(g)) {
            return AppApi.fail(1, "库存不足");
        }
        int type = g.get("type").getAsInt();
        Map<String, Object> address = address(r, r.num("addressId", 0));
        if (type != 2 && address == null) {
            return AppApi.fail(1, "请先完善收货地址");
        }
        double total = Account.round((Double) v.get("exchangeNumber") * number);
        if (!r.user.debit(total, "兑换商品-" + g.get("goodsName").getAsString(), r.now)) {
            return AppApi.fail(1, "金币不足");
        }
        stock.put(g.get("id").getAsInt(), stock(g) - number);
        Map<String, Object> o = newOrder(r, g.get("goodsName").getAsString(), cover(g), type, address);
        o.putAll(Json.obj("goodsId", g.get("id").getAsInt(), "goodsCnt", number, "extAttrOne", v.get("extAttrOne"),
                "extAttrTwo", v.get("extAttrTwo"), "exchangeNumber", total, "originalPrice", v.get("originalPrice"), "isFree", g.get("isFree")));
        return AppApi.ok("兑换成功", null);
    }

    /** A new order of the user, shipped (type 1), an exchange code (2) or a phone recharge (3). */
    private Map<String, Object> newOrder(Req r, String name, String image, int type, Map<String, Object> address) {
        String tradeNo = r.now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", orders.size() + 1);
        Map<String, Object> o = Json.obj("id", orders.size() + 1, "memberId", r.user.id, "nickName", r.user.nickName,
                "tradeNo", tradeNo, "goodsName", name, "image", image, "created", r.now.format(TIME), "type", type,
                "status", type == 2 ? 3 : 1, "goodsId", 0, "goodsCnt", 1, "exchangeType", 1, "exchangeNumber", 0, "isOriginalPrice", 0,
                "fictitious", type == 2 ? api.server.base() + "/exchange/" + AppApi.hash(tradeNo).substring(0, 12) + ".html" : "");
        if (address != null) {
            o.putAll(Json.obj("name", address.get("name"), "phone", address.get("phone"), "address",
                    "" + address.get("province") + address.get("city") + address.get("county") + address.get("address")));
        }
        orders.add(0, o);
        return o;
    }

    /**
     * Adds (addressId 0) or edits one of the user's addresses; a default one makes the others not default. Shipped
     * panic-buy prizes waiting for an address become orders to it.
     */
    private Object editAddress(Req r) {
        String[] fields = {"name", "phone", "province", "city", "county", "address"};
        for (String field : fields) {
            if (r.str(field).isEmpty()) {
                return AppApi.fail(1, "请填写完整的收货信息");
            }
        }
        if (!PHONE.matcher(r.str("phone")).matches()) {
            return AppApi.fail(1, "手机号码格式不正确");
        }
        int id = r.num("addressId", 0);
        Map<String, Object> a = id == 0 ? Json.obj("addressId", addresses.size() + 1, "memberId", r.user.id) : address(r, id);
        if (a == null) {
            return AppApi.fail(1, "地址不存在");
        }
        for (String field : fields) {
            a.put(field, r.str(field));
        }
        boolean first = mine(addresses, r).isEmpty();
        a.put("isDefault", first ? 1 : r.num("isDefault", 0));
        a.put("isTop", first ? 1 : r.num("isTop", 0));
        if (a.get("isDefault").equals(1)) {
            for (Map<String, Object> other : mine(addresses, r)) {
                other.put("isDefault", 0);
            }
        }
        if (id == 0) {
            addresses.add(a);
        }
        for (Map<String, Object> log : mine(panicLogs, r)) {
            if (log.get("type").equals(2) && log.get("status").equals(0)) {
                log.put("status", 1);
                newOrder(r, (String) log.get("title"), (String) log.get("image"), 1, a);
            }
        }
        return AppApi.ok("保存成功", null);
    }

    /** The provinces (parentId 0), or the cities or counties under one area. */
    private Object areaList(Req r) {
        JsonArray level = r.num("parentId", 0) == 0 ? areas : children(areas, r.str("parentId"));
        if (level == null) {
            return AppApi.fail(1, "地区不存在");
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject area : Json.objects(level)) {
            list.add(Json.obj("id", area.get("id"), "areaname", area.get("areaname")));
        }
        return AppApi.ok(Json.obj("areaList", list));
    }

    private static JsonArray children(JsonArray level, String id) {
        for (JsonObject area : Json.objects(level)) {
            if (area.get("id").getAsString().equals(id)) {
                return area.has("children") ? area.getAsJsonArray("children") : new JsonArray();
            }
            JsonArray found = area.has("children") ? children(area.getAsJsonArray("children"), id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Object panicList(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject p : Json.objects(catalogue.getAsJsonArray("panic"))) {
            list.add(Json.obj("id", p.get("id"), "title", p.get("title"), "image", api.server.base() + "/img/panic-" + p.get("id") + ".png",
                    "exchangeCondition", p.get("price").getAsInt() + "金币", "startHour", p.get("startHour")));
        }
        return AppApi.ok(Json.obj("panicbuy", list));
    }

    /**
     * Takes part in a panic buy: from its start hour, once a day, for its price in coins. Coins won are paid at
     * once; an exchange code is ready at once; a recharge waits for a phone number and shipped goods for an address.
     */
    private Object panicBuy(Req r) {
        JsonObject p = Json.find(catalogue.getAsJsonArray("panic"), "id", r.str("id"));
        if (p == null) {
            return AppApi.fail(1, "活动不存在");
        }
        if (r.now.getHour() < p.get("startHour").getAsInt()) {
            return AppApi.fail(1, p.get("startHour").getAsInt() + ":00开抢");
        }
        if (r.user.rewardedToday.contains("panic:" + r.str("id"))) {
            return AppApi.fail(1, "今天已经抢过了");
        }
        String title = p.get("title").getAsString();
        if (!r.user.debit(p.get("price").getAsDouble(), "限时抢购-" + title, r.now)) {
            return AppApi.fail(1, "金币不足");
        }
        r.user.rewardedToday.add("panic:" + r.str("id"));
        int type = p.get("type").getAsInt();
        String orderNo = "P" + r.now.toInstant().toEpochMilli() + (panicLogs.size() + 1);
        Map<String, Object> log = Json.obj("id", String.valueOf(panicLogs.size() + 1), "memberId", r.user.id, "type", type,
                "status", type == 1 || type == 3 ? 1 : 0, "title", title, "name", title, "originalPrice", p.get("originalPrice").getAsString(),
                "image", api.server.base() + "/img/panic-" + p.get("id") + ".png", "orderNo", orderNo,
                "fictitiousCode", type == 1 ? api.server.base() + "/exchange/" + orderNo + ".html" : "",
                "createTimeStrFront", r.now.toLocalDate().toString(), "createTimeStrAfter", String.format("%02d", r.now.getHour()));
        panicLogs.add(0, log);
        if (type == 3) {
            r.user.credit(p.get("reward").getAsDouble(), 0, "限时抢购奖励", r.now);
        }
        return AppApi.ok("抢购成功", log);
    }

    /** Recharges a won phone credit to the number given: only a valid number, only once. */
    private Object rechargePhone(Req r) {
        Map<String, Object> log = null;
        for (Map<String, Object> l : mine(panicLogs, r)) {
            log = l.get("id").equals(r.str("panicbuyLogId")) && l.get("type").equals(0) ? l : log;
        }
        if (log == null) {
            return AppApi.fail(1, "记录不存在");
        }
        if (!log.get("status").equals(0)) {
            return AppApi.fail(1, "已经充值过了");
        }
        if (!PHONE.matcher(r.str("phoneNumber")).matches()) {
            return AppApi.fail(1, "手机号码格式不正确");
        }
        log.put("status", 1);
        Map<String, Object> o = newOrder(r, (String) log.get("title"), (String) log.get("image"), 3, null);
        o.put("phone", r.str("phoneNumber"));
        return AppApi.ok("充值成功", null);
    }
}

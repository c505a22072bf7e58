/*
 * The stand-in server, not the real one (README: "The stand-in server"): the app's own API (SportApi, MaoApi,
 * DeviceRepo, DownloadApi, VideoRepo, VideoReportApi, MgcGameApi, the report uploader's pages). It reads what
 * EncryInterceptor sends (the AES key in header x-r-a under Love's RSA key, whose private half is
 * love-rsa-private.txt; the body or query sealed by Love.e) and the common fields AddParamsInterceptor adds, finds
 * the user by union_id, and answers sealed the same way (header x-r-a: 1) when the request came sealed. Users,
 * sign-in, tasks and the rest live in Members, Tasks and Shop; this class routes, and answers the device, config,
 * switch, version, video and mini-game centre calls.
 */
package standin.server;

import com.agg.common.love.Love;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

final class AppApi {
    interface Handler {
        Object answer(Req req) throws Exception;
    }

    /** One request of the app's API: its values (unsealed), its user and the server's time. */
    static final class Req {
        final Call call;
        final Map<String, String> p;
        final Account user;
        final ZonedDateTime now;

        Req(Call call, Map<String, String> p, Account user, ZonedDateTime now) {
            this.call = call;
            this.p = p;
            this.user = user;
            this.now = now;
            user.today(now.toLocalDate());
        }

        String str(String key) {
            String value = p.get(key);
            return value == null ? "" : value.trim();
        }

        int num(String key, int otherwise) {
            try {
                return (int) Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        LocalDate today() {
            return now.toLocalDate();
        }
    }

    final StandInServer server;
    final JsonObject settings;
    final JsonObject rules;
    final JsonObject games;
    private final JsonObject videos;
    private final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Union id, device id and first-seen time by the device's identifiers. */
    private final Map<String, String[]> devices = new HashMap<>();
    private final Map<String, Integer> feedPositions = new HashMap<>();
    final Map<String, Integer> counts = new HashMap<>();
    final PrivateKey loveKey;

    AppApi(StandInServer server) {
        this.server = server;
        settings = Json.load("app", server.base());
        rules = settings.getAsJsonObject("rules");
        games = Json.load("games", server.base());
        videos = Json.load("videos", server.base());
        loveKey = loveKey();
        route("/device/uid", this::unionId);
        route("/active/deviceinfo", this::deviceInfo);
        route("/getConfig", this::config);
        route("/getMenuConfig", r -> ok(Json.obj("menuList", codes(settings.getAsJsonArray("menu")))));
        route("/AdsSwitch/GetSwitch", this::adSwitch);
        route("/AppKeeper/GetCommonSwitchList", this::commonSwitch);
        route("/Stat/AdverLog", r -> report(!r.str("adsCode").isEmpty() && List.of(0, 1).contains(r.num("type", -1)),
                "ad:" + r.str("adsCode") + ":" + r.str("type"), "status", 200, 400));
        route("/Report/GetVerUp", this::versions);
        route("/video/ugcfeed", this::feed);
        route("/video/play", this::play);
        route("/log", r -> report(!r.str("event").isEmpty() && !r.str("udid").isEmpty(), "video:" + r.str("event"), "code", 0, 1));
        route("/api/v7/charge/groups", r -> Json.obj("code", 200, "data", Json.obj("gameCenterData",
                List.of(Json.obj("categoryList", games.getAsJsonObject("mgc").get("categories"))))));
        route("/api/v7/charge/more", this::mgcGames);
        route("/api/v7/game/gameInfo", r -> {
            JsonObject game = Json.find(games.getAsJsonObject("mgc").getAsJsonArray("games"), "id", r.str("gameId"));
            return game == null ? Json.obj("code", 404, "msg", "no game") : Json.obj("code", 200, "data", game);
        });
        new Members(this);
        new Tasks(this);
        new Shop(this);
    }

    void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path : "/" + path, handler);
    }

    static Map<String, Object> ok(Object data) {
        return ok("ok", data);
    }

    static Map<String, Object> ok(String message, Object data) {
        return Json.obj("code", 0, "message", message, "data", data);
    }

    static Map<String, Object> fail(int code, String message) {
        return Json.obj("code", code, "message", message);
    }

    int count(String name) {
        return counts.merge(name, 1, Integer::sum);
    }

    /** Counts a well-formed report under its name; answers field = good, else bad. */
    private Object report(boolean wellFormed, String name, String field, int good, int bad) {
        if (wellFormed) {
            count(name);
        }
        return Json.obj(field, wellFormed ? good : bad);
    }

    /** The user of that union id (one shared guest while the device has none yet). */
    Account account(String unionId) {
        return accounts.computeIfAbsent(unionId == null ? "" : unionId,
                id -> new Account(accounts.size() + 1, id, ZonedDateTime.now(server.clock())));
    }

    void handle(Call call) throws Exception {
        Handler handler = routes.get(call.path);
        if (handler == null) {
            pages(call);
            return;
        }
        String sealedKey = call.header("x-r-a");
        String key = sealedKey == null || sealedKey.isEmpty() ? null : rsa(Cipher.DECRYPT_MODE, loveKey, sealedKey, 256);
        Map<String, String> p;
        if (key == null) {
            p = call.params();
        } else {
            String sealed = "POST".equals(call.method) ? call.body
                    : URLDecoder.decode(call.rawQuery == null ? "" : call.rawQuery, StandardCharsets.UTF_8);
            String plain = sealed.isEmpty() ? "" : Love.d2(null, sealed, key);
            p = plain.startsWith("{") ? Json.flatten(plain) : Call.form(plain);
        }
        Object answer = handler.answer(new Req(call, p, account(p.get("union_id")), ZonedDateTime.now(server.clock())));
        String json = Json.GSON.toJson(answer);
        if (key == null) {
            call.json(json);
        } else {
            call.send(200, "text/plain; charset=utf-8", Love.e(null, json, key), "x-r-a", "1");
        }
    }

    /** The report uploader's batches, and the plain pages the app links to. */
    private void pages(Call call) throws IOException {
        String path = call.path;
        if (path.equals("/bulk/v2/") || path.equals("/c/v2/")) {
            call.json(Json.obj("code", call.body.isEmpty() ? 0 : 1, "count", count("report" + path)));
        } else if (path.equals("/user_agreement.html")) {
            call.page("用户协议", "本服务为替身服务器所提供。");
        } else if (path.equals("/privacy_policy.html")) {
            call.page("隐私政策", "替身服务器不收集任何信息。");
        } else if (path.endsWith(".html") && path.lastIndexOf('/') > 0) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
            call.page(path.startsWith("/exchange/") ? "兑换码" : "分享", URLDecoder.decode(name, StandardCharsets.UTF_8));
        } else if (path.equals("/download.html")) {
            call.page("下载", "扫码下载 App");
        }
    }

    private Object unionId(Req r) {
        String key = r.str("oaid") + "|" + r.str("imei") + "|" + r.str("androidId");
        if (key.equals("||")) {
            return fail(1, "缺少设备标识");
        }
        String[] device = devices.computeIfAbsent(key, k -> new String[]{"u" + hash(k).substring(0, 15),
                "d" + hash("device:" + k).substring(0, 15), String.valueOf(r.now.toEpochSecond())});
        account(device[0]);
        return ok(Json.obj("unionId", device[0], "appDeviceId", device[1], "firstLinkTime", device[2]));
    }

    private Object deviceInfo(Req r) {
        if (!accounts.containsKey(r.str("union_id")) || r.str("union_id").isEmpty()) {
            return fail(1, "设备未注册");
        }
        if (r.str("deviceModel").isEmpty() || r.str("resolution").isEmpty()) {
            return fail(1, "缺少设备信息");
        }
        r.user.device = new LinkedHashMap<>(r.p);
        return ok(null);
    }

    /** The asked keys (comma-separated) that the settings hold; systemDate is the server's time. */
    private Object config(Req r) {
        JsonObject values = settings.getAsJsonObject("config");
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : r.str("key").split(",")) {
            key = key.trim();
            if (key.equals("systemDate")) {
                data.put(key, r.now.toInstant().toEpochMilli());
            } else if (values.has(key)) {
                data.put(key, values.get(key));
            }
        }
        return ok(data);
    }

    private static List<Object> codes(JsonArray names) {
        List<Object> list = new ArrayList<>();
        for (JsonElement name : names) {
            list.add(Json.obj("code", name.getAsString()));
        }
        return list;
    }

    /** The network (resource), ad unit and app id that serve an ad code; status 404 for an unknown code. */
    private Object adSwitch(Req r) {
        JsonObject ads = settings.getAsJsonObject("ads");
        String code = r.str("adsCode");
        if (!ads.has(code)) {
            return Json.obj("status", 404);
        }
        int index = new ArrayList<>(ads.keySet()).indexOf(code);
        int resource = ads.getAsJsonArray(code).get(0).getAsInt();
        int adType = ads.getAsJsonArray(code).get(1).getAsInt();
        String appId = settings.getAsJsonObject("adApps").get(String.valueOf(resource)).getAsString();
        return Json.obj("status", 200, "detail", Json.obj("id", index + 1, "resource", resource,
                "adsId", String.valueOf(945000000 + 101 * (index + 1)), "adsCode", code, "adCount", adType == 4 ? 3 : 1,
                "adType", adType, "remark", code, "track_id", r.now.toInstant().toEpochMilli(),
                "commonSwitch", List.of(Json.obj("appId", appId))));
    }

    /** Each asked name ("a|b") with its status: 1 on, 0 off or unknown. */
    private Object commonSwitch(Req r) {
        JsonObject switches = settings.getAsJsonObject("switches");
        List<Object> list = new ArrayList<>();
        for (String name : r.str("name").split("\\|")) {
            if (!name.isEmpty()) {
                list.add(Json.obj("name", name, "status", switches.has(name) ? switches.get(name).getAsInt() : 0));
            }
        }
        return Json.obj("status", 200, "apkList", list);
    }

    /** The versions of the asked package newer than the asked version code. */
    private Object versions(Req r) {
        List<Object> list = new ArrayList<>();
        int id = 0;
        for (JsonObject v : Json.objects(settings.getAsJsonArray("versions"))) {
            id++;
            if (v.get("packName").getAsString().equals(r.str("packName")) && v.get("verCode").getAsInt() > r.num("verCode", 0)) {
                list.add(Json.obj("id", id, "verCode", v.get("verCode"), "verName", v.get("verName"), "content", v.get("content"),
                        "isForce", v.get("isForce"), "fileSize", v.get("fileSize"), "md5", hash(v.toString()).substring(0, 32),
                        "Url", server.base() + "/download/" + r.str("packName") + "-" + v.get("verName").getAsString() + ".apk",
                        "nowtime", r.now.toEpochSecond()));
            }
        }
        return Json.obj("status", 200, "apkList", list);
    }

    /**
     * The next page of the feed for this device: three videos (type 1) with a draw-ad slot (type 2) after the second;
     * each video says where and how to ask its play address. size says what asks (2 the first load or a retry,
     * 1 a refresh, 0 more), not how many.
     */
    private Object feed(Req r) {
        int load = r.num("size", -1);
        String udid = r.str("udid");
        if (load < 0 || load > 2 || udid.isEmpty() || r.str("sign").isEmpty()) {
            return Json.obj("status", 400, "statusText", "参数错误");
        }
        List<JsonObject> all = Json.objects(videos.getAsJsonArray("videos"));
        int start = feedPositions.merge(udid, 3, Integer::sum) - 3;
        String timestamp = String.valueOf(r.now.toInstant().toEpochMilli());
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                list.add(Json.obj("type", 2));
            }
            JsonObject video = all.get((start + i) % all.size()).deepCopy();
            video.addProperty("type", 1);
            String id = video.get("videoId").getAsString();
            video.addProperty("cover", server.base() + "/img/" + id + ".png");
            video.addProperty("shareUrl", server.base() + "/share/" + id + ".html");
            video.addProperty("videoApiUrl", server.base() + "/video/play");
            video.addProperty("videoApiHeader", Json.GSON.toJson(Json.obj("X-YL-KEY", playKey(id, timestamp), "X-YL-TIMESTAMP", timestamp)));
            video.addProperty("videoApiBody", Json.GSON.toJson(Json.obj("videoId", id)));
            list.add(video);
        }
        return Json.obj("status", 200, "statusText", "ok", "logId", UUID.randomUUID().toString(), "videoList", list);
    }

    /** The play address of a feed item, sealed under Love's RSA key, when the key and time match the feed's. */
    private Object play(Req r) throws GeneralSecurityException {
        String id = r.str("videoId");
        String timestamp = r.call.header("X-YL-TIMESTAMP");
        if (Json.find(videos.getAsJsonArray("videos"), "videoId", id) == null || timestamp == null
                || !playKey(id, timestamp).equals(r.call.header("X-YL-KEY"))) {
            return Json.obj("retcode", 401, "retmsg", "签名错误");
        }
        String sources = Json.GSON.toJson(List.of(Json.obj("uri", server.base() + "/media/" + id + ".mp4")));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(Love.gr(null, 0, 0))));
        return Json.obj("retcode", 200, "retmsg", "ok", "logid", UUID.randomUUID().toString(),
                "data", rsa(Cipher.ENCRYPT_MODE, key, Base64.getEncoder().encodeToString(sources.getBytes(StandardCharsets.UTF_8)), 245));
    }

    private Object mgcGames(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject game : Json.objects(games.getAsJsonObject("mgc").getAsJsonArray("games"))) {
            if (game.get("category").getAsString().equals(r.str("lid"))) {
                list.add(game);
            }
        }
        return Json.obj("code", 200, "data", list);
    }

    private static String playKey(String videoId, String timestamp) {
        return hash("play:" + videoId + ":" + timestamp).substring(0, 32);
    }

    static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * RSA/PKCS#1 over Base64 data in blocks of the given size (256 to open under a 2048-bit key, 245 to seal);
     * opening gives the text, sealing the Base64 cipher text.
     */
    private static String rsa(int mode, java.security.Key key, String base64, int block) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        byte[] in = Base64.getDecoder().decode(base64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < in.length; offset += block) {
            out.writeBytes(cipher.doFinal(in, offset, Math.min(block, in.length - offset)));
        }
        return mode == Cipher.DECRYPT_MODE ? out.toString(StandardCharsets.UTF_8)
                : Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The private half of Love's RSA key (stubs/com/agg/common/love/love-rsa-private.txt). */
    private static PrivateKey loveKey() {
        try (InputStream in = Love.class.getResourceAsStream("love-rsa-private.txt")) {
            String text = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text)));
        } catch (IOException | GeneralSecurityException | NullPointerException e) {
            throw new IllegalStateException("can't read love-rsa-private.txt", e);
        }
    }
}

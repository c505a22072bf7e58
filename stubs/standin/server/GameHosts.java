/*
 * The stand-in server, not the real one (README: "The stand-in server"): plain answers for the game SDK's hosts
 * (com.cmcm.cmgame: guest, restored and phone accounts with their tokens, the game token, game data and tabs from
 * data/games.json, cloud config, membership, recommendations, reports, game pages) and for the mini-game SDK's
 * endpoints under /leto/ (coins per user, game info, search and guess-you-like, ladder standings, the user's property; no
 * ad configuration and no fill from the ad networks' hosts it redirects to /leto/platform/, so no ads).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class GameHosts {
    /** A game SDK user. */
    private static final class Player {
        final long uid;
        final String restore;
        String token = UUID.randomUUID().toString().replace("-", "");
        String mobile = "";

        Player(long uid) {
            this.uid = uid;
            restore = AppApi.hash("restore:" + uid + ":" + token);
        }
    }

    /** A mini-game SDK user's coins. */
    private static final class Wallet {
        int coins;
        int today;
        LocalDate day;
        LocalDate since;
    }

    private final StandInServer server;
    private final JsonObject games;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Wallet> wallets = new HashMap<>();
    private final Map<String, Integer> bestScores = new HashMap<>();
    private final Map<String, Integer> reports = new HashMap<>();

    GameHosts(StandInServer server) {
        this.server = server;
        games = Json.load("games", server.base());
    }

    private static Map<String, Object> common(int ret, String msg, Object... more) {
        Map<String, Object> answer = Json.obj("resp_common", Json.obj("ret", ret, "msg", msg));
        answer.putAll(Json.obj(more));
        return answer;
    }

    /** Answers a game SDK request; false when the path is not one of its hosts'. */
    boolean cmgame(Call call) throws IOException {
        String path = call.path;
        Map<String, String> p = call.params();
        if (path.startsWith("/xyx_sdk/user/")) {
            call.json(account(path.substring("/xyx_sdk/user/".length()), p));
        } else if (path.equals("/v1/thirdgame/getToken")) {
            Player player = players.get("token:" + p.get("token"));
            call.json(player == null ? Json.obj("code", 401, "msg", "invalid token") : Json.obj("code", 0, "msg", "ok", "data",
                    Json.obj("cmcp", Json.obj("game_token", AppApi.hash("game:" + player.token).substring(0, 32),
                            "expire_time", ZonedDateTime.now(server.clock()).plusDays(7).toEpochSecond()))));
        } else if (path.equals("/xyx_sdk/config/get_game_info")) {
            List<Object> list = new ArrayList<>();
            for (JsonObject game : Json.objects(games.getAsJsonArray("cmgame"))) {
                JsonObject g = game.deepCopy();
                String id = g.get("gameId").getAsString();
                g.addProperty("h5Url", server.base() + "/h5/" + id + "/index.html");
                g.addProperty("iconUrl", server.base() + "/img/game-" + id + ".png");
                g.addProperty("iconUrlSquare", server.base() + "/img/game-" + id + ".png");
                list.add(g);
            }
            call.json(common(0, "ok", "data", Json.obj("gameList", list)));
        } else if (path.equals("/xyx_sdk/config/get_style3_tabs")) {
            call.json(common(0, "ok", "data", Json.obj("tabs", games.get("tabs"))));
        } else if (path.equals("/xyx_sdk/config/support")) {
            call.json(common(0, "ok", "data", ""));
        } else if (path.equals("/xyx_sdk/config/cloud_config")) {
            call.json(Json.obj("data", List.of()));
        } else if (path.equals("/xyx_sdk/member/info")) {
            call.json(common(0, "ok", "is_vip", false, "vip_level", 0, "end_time", 0));
        } else if (path.equals("/recommend/related_games")) {
            String last = p.containsKey("scene_params") ? Json.flatten(p.get("scene_params")).getOrDefault("last_played_game", "") : "";
            List<Object> related = new ArrayList<>();
            for (JsonObject game : Json.objects(games.getAsJsonArray("cmgame"))) {
                if (!game.get("gameId").getAsString().equals(last)) {
                    related.add(Json.obj("game_id", game.get("gameId")));
                }
            }
            call.json(common(0, "ok", "data", related));
        } else if (path.equals("/gametime_report") || path.equals("/gamedata/report") || path.equals("/sdk_report")) {
            call.json(Json.obj("ret", 0, "count", reports.merge(path, 1, Integer::sum)));
        } else if (path.startsWith("/h5/") || path.startsWith("/xyx_sdk/h5/")) {
            String[] parts = path.split("/");
            JsonObject game = Json.find(games.getAsJsonArray("cmgame"), "gameId", parts.length > 2 ? parts[2] : "");
            call.page(game == null ? parts[parts.length - 1] : game.get("name").getAsString(), "小游戏页面（替身服务器）");
        } else if (path.startsWith("/cmplaysdk")) {
            call.send(200, "application/javascript", "// stand-in: the game runtime is not served\n");
        } else if (path.startsWith("/aixtask/") || path.startsWith("/h5config/") || path.startsWith("/testconfig/")) {
            call.json(Json.obj("ret", 0, "data", Json.obj()));
        } else {
            // The ad configuration (/gamesdk/...) is left unanswered (404): no ads.
            return path.startsWith("/gamesdk/");
        }
        return true;
    }

    private Map<String, Object> userInfo(Player player) {
        String masked = player.mobile.isEmpty() ? "" : player.mobile.substring(0, 3) + "****" + player.mobile.substring(7);
        return Json.obj("uid", player.uid, "token", player.token, "restore_payload", player.restore, "mobile", Json.obj("masked_mobile", masked));
    }

    private Player newPlayer(String... keys) {
        Player player = new Player(100000 + players.size());
        for (String key : keys) {
            players.put(key, player);
        }
        players.put("token:" + player.token, player);
        players.put("restore:" + player.restore, player);
        return player;
    }

    private Object account(String action, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        switch (action) {
            case "tourist_login": {
                Player player = players.get("device:" + p.get("device_id"));
                return common(0, "ok", "user_info", userInfo(player != null ? player : newPlayer("device:" + p.get("device_id"))));
            }
            case "auth_login":
            case "refresh_token": {
                boolean restore = action.equals("auth_login");
                Player player = players.get(restore ? "restore:" + p.get("restore_payload") : "token:" + p.get("token"));
                if (player == null) {
                    return common(restore ? 2 : 3, restore ? "restore payload invalid" : "token invalid");
                }
                players.remove("token:" + player.token);
                player.token = UUID.randomUUID().toString().replace("-", "");
                players.put("token:" + player.token, player);
                return restore ? common(0, "ok", "user_info", userInfo(player))
                        : common(0, "ok", "token", player.token, "restore_payload", player.restore);
            }
            case "send_verify_code":
                return mobile.matches("1\\d{10}") ? common(0, "验证码已发送") : common(1, "手机号不正确");
            case "login": {
                if (!mobile.matches("1\\d{10}") || p.getOrDefault("code", "").isEmpty()) {
                    return common(1, "手机号或验证码不正确");
                }
                Player player = players.get("mobile:" + mobile);
                if (player == null) {
                    player = newPlayer("mobile:" + mobile);
                    player.mobile = mobile;
                }
                return common(0, "ok", "user_info", userInfo(player));
            }
            default:
                return common(0, "ok");
        }
    }

    private static Map<String, Object> letoOk(Object data) {
        return Json.obj("code", 200, "msg", "ok", "data", data);
    }

    /** Answers the mini-game SDK's endpoints (SdkApi, under /leto/). */
    void leto(Call call) throws IOException {
        String path = call.path.substring("/leto/".length());
        Map<String, String> p = call.params();
        String user = p.getOrDefault("user_id", "guest");
        Wallet wallet = wallets.computeIfAbsent(user, u -> new Wallet());
        LocalDate today = LocalDate.now(server.clock());
        if (!today.equals(wallet.day)) {
            wallet.day = today;
            wallet.today = 0;
            wallet.since = wallet.since == null ? today : wallet.since;
        }
        int coin = number(p.get("coin"));
        switch (path) {
            case "coin/getUserCoin":
                call.json(letoOk(Json.obj("coins", wallet.coins, "today_coins", wallet.today, "today_receivable_coin", 0)));
                break;
            case "coin/addCoin":
            case "coin/addCoinByCredit":
            case "coin/reportThirdpartyMintage":
                if (coin <= 0) {
                    call.json(Json.obj("code", 400, "msg", "coin must be positive"));
                    break;
                }
                wallet.coins += coin;
                wallet.today += coin;
                call.json(letoOk(Json.obj("add_coins", coin, "total_coins", wallet.coins)));
                break;
            case "coin/preAddCoin":
                // A red pack's credit, doubled by its video; play time earns 10 coins a minute, to the second.
                int credit = number(p.get("credit"));
                int multiple = credit > 0 ? 2 : 1;
                call.json(letoOk(Json.obj("add_coins", credit > 0 ? credit * multiple : number(p.get("duration")) * 10 / 60,
                        "coins_multiple", multiple)));
                break;
            case "coin/getWithdrawList":
                call.json(letoOk(List.of()));
                break;
            case "game/info": {
                JsonObject game = mgcGame(p.getOrDefault("game_id", ""));
                call.json(game == null ? Json.obj("code", 404, "msg", "no game") : letoOk(game));
                break;
            }
            case "game/search":
            case "game/guessYouLike": {
                // A search finds the games whose name holds the key; guess-you-like, the games other than the one played.
                List<Object> found = new ArrayList<>();
                for (JsonObject game : Json.objects(mgc())) {
                    if (game.get("name").getAsString().contains(p.getOrDefault("key", ""))
                            && !game.get("id").getAsString().equals(p.get("app_id"))) {
                        found.add(mgcGame(game.get("id").getAsString()));
                    }
                }
                int limit = Math.max(1, number(p.getOrDefault("limit", "20")));
                call.json(letoOk(Members.page(found, number(p.getOrDefault("page", "1")), limit)));
                break;
            }
            case "game/searchWord": {
                List<Object> words = new ArrayList<>();
                for (JsonObject game : Json.objects(mgc())) {
                    words.add(game.get("name"));
                }
                call.json(letoOk(words));
                break;
            }
            case "game/ladderScore": {
                // The user's best, rank, places gained, share of the others beaten and the players, by the bests kept.
                int score = number(Json.flatten(p.getOrDefault("data", "{}")).get("score"));
                String game = p.getOrDefault("game_id", "") + "/";
                Integer before = bestScores.get(game + user);
                int best = bestScores.merge(game + user, score, Math::max);
                int rank = 1, was = 1, beaten = 0, others = 0;
                for (Map.Entry<String, Integer> e : bestScores.entrySet()) {
                    if (e.getKey().startsWith(game) && !e.getKey().equals(game + user)) {
                        others++;
                        rank += e.getValue() > best ? 1 : 0;
                        was += before != null && e.getValue() > before ? 1 : 0;
                        beaten += e.getValue() < best ? 1 : 0;
                    }
                }
                call.json(letoOk(Json.obj("max_score", best, "rank", rank, "up", before == null ? 0 : was - rank,
                        "rate", others == 0 ? 0 : (float) beaten / others, "count", others + 1)));
                break;
            }
            case "user/property":
                // New on the day the user first came, old after.
                call.json(letoOk(Json.obj("tt_property", today.equals(wallet.since) ? "new" : "old")));
                break;
            case "user/sendCode":
                call.json(p.getOrDefault("mobile", "").matches("1\\d{10}") ? letoOk(null) : Json.obj("code", 400, "msg", "手机号不正确"));
                break;
            default:
                if (path.startsWith("platform/")) {
                    // The ad networks' own hosts (platform/HOST/PATH): no fill, in each one's failure form.
                    call.json(Json.obj("code", 204, "res", 204, "msg", "no ad"));
                } else {
                    // Benefit and level settings, ad settings and ad reports: nothing configured, so nothing to show.
                    call.json(letoOk(Json.obj()));
                }
        }
    }

    private JsonArray mgc() {
        return games.getAsJsonObject("mgc").getAsJsonArray("games");
    }

    /** A mini-game centre game in the SDK's GameModel form, or null. */
    private JsonObject mgcGame(String id) {
        JsonObject game = Json.find(mgc(), "id", id);
        if (game == null) {
            return null;
        }
        JsonObject model = game.deepCopy();
        model.addProperty("icon", server.base() + "/img/mgc-" + id + ".png");
        model.addProperty("version", "1.0");
        model.addProperty("packageurl", server.base() + "/leto/package/" + id + ".zip");
        model.add("classify", game.get("category"));
        return model;
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

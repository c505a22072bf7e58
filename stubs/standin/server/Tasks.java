/*
 * The stand-in server, not the real one (README: "The stand-in server"): the day's tasks of the app's API (task
 * list, completion, reward once and doubled once), the morning and night clock-in windows by server time, sleep,
 * the day's steps exchanged for coins, and games: play time, played games, game rewards, levels.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.AppApi.Req;

final class Tasks {
    private static final String[] CLOCKIN_TITLES = {"早起打卡", "早睡打卡"};
    private final AppApi api;
    private final List<JsonObject> tasks;
    private final JsonArray games;

    Tasks(AppApi api) {
        this.api = api;
        tasks = Json.objects(api.settings.getAsJsonArray("tasks"));
        games = api.games.getAsJsonArray("cmgame");
        api.route("getTaskList2", r -> AppApi.ok(list(r, false)));
        api.route("getTaskList", r -> AppApi.ok(list(r, true)));
        api.route("getHomeAdver", this::homeTasks);
        api.route("reportCompleteTask", this::complete);
        api.route("reportTaskData", r -> pay(r, task(r.num("taskId", 0)), r.num("type", 0)));
        api.route("reportReceiveReward", r -> rewardAs(pay(r, task(r.num("taskId", 0)), 1), "offVideo"));
        api.route("reportSpecialVideoReward", r -> rewardAs(pay(r, task(r.num("taskId", 0)), 2), null));
        api.route("getClockinInfo", this::clockinInfo);
        api.route("reportClockin", this::clockin);
        api.route("reportClockinVideo", this::clockinDouble);
        api.route("getSleepInfo", r -> AppApi.ok(Json.obj("status", sleepStatus(r))));
        api.route("reportSleepTask", this::sleep);
        api.route("reportStep", this::exchangeSteps);
        api.route("reportPlayGameTime", this::playTime);
        api.route("getPlayedGameList", this::playedGames);
        api.route("getSelectedGameInfo", this::selectedGame);
        api.route("reportPlayedGameReward", this::gameReward);
        api.route("getRecomGame", r -> AppApi.ok(Json.obj("list", gamesNotPlayed(r))));
        api.route("getHotGameList", r -> AppApi.ok(tabGames("hot")));
        api.route("getSingleGameMess", r -> game(r.str("gameId")) == null ? AppApi.fail(1, "游戏不存在")
                : AppApi.ok(Json.obj("gameId", r.str("gameId"), "name", game(r.str("gameId")).get("name"),
                "level", r.user.levels.getOrDefault(r.str("gameId"), 0))));
        api.route("reportLevelOrGetCoin", this::level);
        api.route("gameExitReward", r -> coins(r, Math.min(r.num("gameTime", 0) / 60, 10) * 5, "游戏时长奖励", "游戏时间太短"));
        api.route("downloadReward", r -> r.user.once.add("download:" + r.str("adId"))
                ? coins(r, (int) api.settings.getAsJsonObject("config").get("downLoad_defaultCoin").getAsDouble(), "下载奖励", "")
                : AppApi.fail(1, "奖励已领取"));
        api.route("reportAdverStat", r -> r.str("code").isEmpty() ? AppApi.fail(1, "参数错误") : AppApi.ok(Json.obj("count", api.count("stat:" + r.str("code")))));
        api.route("initTaskMess", r -> AppApi.ok(Json.obj()));
        api.route("reportTaskGuo", r -> AppApi.ok(Json.obj()));
    }

    private JsonObject task(int id) {
        return Json.find(api.settings.getAsJsonArray("tasks"), "id", String.valueOf(id));
    }

    private int[] state(Account u, JsonObject task) {
        return u.tasks.computeIfAbsent(task.get("id").getAsInt(), id -> new int[3]);
    }

    /** Today's progress: videos paid, minutes played, games played, shares, sleeps, or a reported completion. */
    private int progress(Account u, JsonObject task) {
        int[] s = state(u, task);
        long seconds = 0;
        for (long played : u.playedToday.values()) {
            seconds += played;
        }
        int done;
        switch (task.get("code").getAsString()) {
            case "task_video": done = s[1]; break;
            case "task_time": done = (int) (seconds / 60); break;
            case "task_gamenum": done = u.playedToday.size(); break;
            case "task_share": done = u.rewardedToday.contains("share") ? 1 : 0; break;
            case "task_sleep": done = u.rewardedToday.contains("sleep") ? 1 : 0; break;
            default: done = 0;
        }
        return Math.min(task.get("value").getAsInt(), Math.max(s[0], done));
    }

    /** 1 to do, 2 reward ready, 3 paid (a video task: all done), 4 paid and doubled. */
    private int status(Account u, JsonObject task) {
        int[] s = state(u, task);
        boolean done = progress(u, task) >= task.get("value").getAsInt();
        if (task.get("code").getAsString().equals("task_video")) {
            return done ? 3 : 1;
        }
        return !done ? 1 : s[1] == 0 ? 2 : s[2] == 0 ? 3 : 4;
    }

    private List<Object> list(Req r, boolean older) {
        List<Object> list = new ArrayList<>();
        for (JsonObject t : tasks) {
            double coin = t.get("coin").getAsDouble();
            list.add(older ? Json.obj("id", t.get("id").getAsString(), "code", t.get("code"), "name", t.get("name"),
                    "describe", t.get("description"), "currency", (int) coin, "type", t.get("currencyType"),
                    "status", status(r.user, t), "remark", progress(r.user, t), "sort", list.size() + 1,
                    "unfinishedBtnText", "去完成", "receiveBtnText", "领取", "unclaimedBtnText", "已领取")
                    : Json.obj("id", t.get("id"), "code", t.get("code"), "name", t.get("name"), "description", t.get("description"),
                    "taskProgress", progress(r.user, t), "taskValue", t.get("value"), "currencyType", t.get("currencyType"),
                    "coin", coin, "status", status(r.user, t)));
        }
        return list;
    }

    private Object homeTasks(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject t : tasks) {
            list.add(Json.obj("id", t.get("id").getAsString(), "code", t.get("code"), "title", t.get("name"),
                    "describe", t.get("description"), "type", t.get("currencyType"), "position", list.size(),
                    "completeTimes", t.get("value"), "finishTimes", progress(r.user, t)));
        }
        return AppApi.ok(list);
    }

    /** Marks a task (by id, else the first by code) complete for today. */
    private Object complete(Req r) {
        JsonObject found = r.str("taskId").isEmpty() ? Json.find(api.settings.getAsJsonArray("tasks"), "code", r.str("taskCode"))
                : task(r.num("taskId", 0));
        if (found == null) {
            return AppApi.fail(1, "任务不存在");
        }
        state(r.user, found)[0] = found.get("value").getAsInt();
        return AppApi.ok("任务完成", null);
    }

    /**
     * Type 1 pays a task's reward once it is complete (a video task: one reward per video, up to its count); type
     * 2 pays it again once, after it was paid.
     */
    private Map<String, Object> pay(Req r, JsonObject task, int type) {
        if (task == null) {
            return AppApi.fail(1, "任务不存在");
        }
        int[] s = state(r.user, task);
        int status = status(r.user, task);
        boolean video = task.get("code").getAsString().equals("task_video");
        if (type == 1 && (video ? status != 1 : status != 2) || type == 2 && (video || status != 3) || type != 1 && type != 2) {
            return AppApi.fail(1, status == 1 && !video ? "任务还没有完成" : "奖励已领取");
        }
        s[type] += 1;
        int currencyType = task.get("currencyType").getAsInt();
        double coin = task.get("coin").getAsDouble();
        r.user.credit(coin, currencyType, (type == 2 ? "翻倍奖励-" : "任务奖励-") + task.get("name").getAsString(), r.now);
        return AppApi.ok(Json.obj("status", 1, "currencyType", currencyType, "coin", coin));
    }

    /** A task payment in the older answers' form: data {currency[, name: 0]}. */
    private static Object rewardAs(Map<String, Object> paid, String extra) {
        if (!Integer.valueOf(0).equals(paid.get("code"))) {
            return paid;
        }
        Object coin = ((Map<?, ?>) paid.get("data")).get("coin");
        return AppApi.ok(extra == null ? Json.obj("currency", coin) : Json.obj("currency", coin, extra, 0));
    }

    /** Today's window of a clock-in (0 morning, 1 night): its opening and closing time. */
    private ZonedDateTime[] window(Req r, int status) {
        JsonArray hours = api.rules.getAsJsonArray(status == 0 ? "clockinMorning" : "clockinNight");
        ZonedDateTime open = r.now.toLocalDate().atTime(hours.get(0).getAsInt(), 0).atZone(r.now.getZone());
        return new ZonedDateTime[]{open, open.withHour(hours.get(1).getAsInt())};
    }

    private static boolean within(Req r, ZonedDateTime[] window) {
        return !r.now.isBefore(window[0]) && r.now.isBefore(window[1]);
    }

    /**
     * Button 0 clock in (in the window), 2 double by video (clocked in), 3 go to the sleep task (night, doubled), 4
     * count down (gapTamp ms) to the next window.
     */
    private Object clockinInfo(Req r) {
        int status = r.num("status", -1);
        if (status != 0 && status != 1) {
            return AppApi.fail(1, "参数错误");
        }
        String key = r.today() + "/" + status;
        Long at = r.user.clockins.get(key);
        ZonedDateTime[] window = window(r, status);
        int button;
        String text;
        long gap = 0;
        if (at == null && within(r, window)) {
            button = 0;
            text = "立即打卡";
        } else if (at != null && !r.user.doubled.contains(key)) {
            button = 2;
            text = "看视频翻倍";
        } else if (at != null && status == 1) {
            button = 3;
            text = "去创建早睡任务";
        } else {
            button = 4;
            text = "距离下次打卡";
            gap = Duration.between(r.now, r.now.isBefore(window[0]) ? window[0] : window[0].plusDays(1)).toMillis();
        }
        int sum = 0;
        for (String day : r.user.clockins.keySet()) {
            sum += day.endsWith("/" + status) ? 1 : 0;
        }
        return AppApi.ok(Json.obj("status", status, "clockStatus", at == null ? 0 : 1, "title", CLOCKIN_TITLES[status],
                "clockTime", at == null ? 0 : at, "sum", sum, "btnStatus", button, "btnText", text, "gapTamp", gap,
                "currency", api.rules.get("clockinReward"), "clockEndTime", window[1].toLocalTime().toString(), "taskSleep", "task_sleep"));
    }

    private Object clockin(Req r) {
        int status = r.num("status", -1);
        if (status != 0 && status != 1) {
            return AppApi.fail(1, "参数错误");
        }
        String key = r.today() + "/" + status;
        if (r.user.clockins.containsKey(key)) {
            return AppApi.fail(1, "今天已经打过卡了");
        }
        if (!within(r, window(r, status))) {
            return AppApi.fail(1, "不在打卡时间");
        }
        r.user.clockins.put(key, r.now.toInstant().toEpochMilli());
        double reward = api.rules.get("clockinReward").getAsDouble();
        r.user.credit(reward, 0, CLOCKIN_TITLES[status], r.now);
        return AppApi.ok("打卡成功", Json.obj("currency", reward));
    }

    private Object clockinDouble(Req r) {
        String key = r.today() + "/" + r.num("status", -1);
        if (!r.user.clockins.containsKey(key)) {
            return AppApi.fail(1, "还没有打卡");
        }
        if (!r.user.doubled.add(key)) {
            return AppApi.fail(1, "已经翻倍过了");
        }
        double reward = api.rules.get("clockinReward").getAsDouble();
        r.user.credit(reward, 0, "打卡翻倍", r.now);
        return AppApi.ok("翻倍成功", Json.obj("currency", reward));
    }

    /** 0 may sleep now, 1 not yet (before the evening), 2 sleeping, 3 slept long enough for the reward. */
    private int sleepStatus(Req r) {
        if (r.user.sleepStart > 0) {
            return r.now.toInstant().toEpochMilli() - r.user.sleepStart >= hours("sleepMinHours") ? 3 : 2;
        }
        int hour = r.now.getHour();
        return hour >= api.rules.get("sleepFrom").getAsInt() || hour < api.rules.get("sleepUntil").getAsInt() ? 0 : 1;
    }

    private long hours(String rule) {
        return (long) (api.rules.get(rule).getAsDouble() * 3600000L);
    }

    /** Status 0 goes to sleep, 1 wakes up: the reward when the sleep was long enough, else currency 0. */
    private Object sleep(Req r) {
        int status = sleepStatus(r);
        if (r.num("status", -1) == 0) {
            if (status != 0) {
                return AppApi.fail(1, status == 1 ? "晚上" + api.rules.get("sleepFrom").getAsInt() + ":00之后才可以参加哦~" : "已经在睡觉了");
            }
            r.user.sleepStart = r.now.toInstant().toEpochMilli();
            return AppApi.ok("开始睡觉", Json.obj("currency", 0));
        }
        if (r.num("status", -1) != 1 || r.user.sleepStart == 0) {
            return AppApi.fail(1, "还没有开始睡觉");
        }
        r.user.sleepStart = 0;
        double reward = status == 3 ? api.rules.get("sleepReward").getAsDouble() : 0;
        if (reward > 0) {
            r.user.rewardedToday.add("sleep");
            r.user.credit(reward, 0, "睡眠奖励", r.now);
        }
        return AppApi.ok("起床了", Json.obj("currency", reward));
    }

    /** The day's steps as the app counted them: those not exchanged yet become coins (stepsPerCoin steps a coin). */
    private Object exchangeSteps(Req r) {
        int steps = r.num("step", -1);
        if (steps < 0) {
            return AppApi.fail(1, "参数错误");
        }
        int exchanged = steps - r.user.stepsUsed;
        if (exchanged <= 0) {
            return AppApi.fail(1, "没有可兑换的步数");
        }
        r.user.stepsUsed = steps;
        r.user.credit(exchanged / api.rules.get("stepsPerCoin").getAsInt(), 0, "步数兑换", r.now);
        return AppApi.ok(Json.obj("step", exchanged, "useStep", steps));
    }

    private JsonObject game(String gameId) {
        return Json.find(games, "gameId", gameId);
    }

    private Object playTime(Req r) {
        String gameId = r.str("gameId");
        int seconds = r.num("second", -1);
        if (gameId.isEmpty() || seconds < 0) {
            return AppApi.fail(1, "参数错误");
        }
        r.user.playedToday.merge(gameId, (long) seconds, Long::sum);
        r.user.played.merge(gameId, (long) seconds, Long::sum);
        return AppApi.ok(Json.obj("todaySeconds", r.user.playedToday.get(gameId)));
    }

    private Object playedGames(Req r) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : r.user.played.entrySet()) {
            JsonObject game = game(e.getKey());
            list.add(Json.obj("gameId", e.getKey(), "name", game == null ? e.getKey() : game.get("name").getAsString(), "seconds", e.getValue()));
        }
        return AppApi.ok(list);
    }

    private List<Object> gamesNotPlayed(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonObject game : Json.objects(games)) {
            if (!r.user.playedToday.containsKey(game.get("gameId").getAsString())) {
                list.add(game);
            }
        }
        return list;
    }

    private List<Object> tabGames(String tab) {
        List<Object> list = new ArrayList<>();
        for (JsonElement id : Json.find(api.games.getAsJsonArray("tabs"), "id", tab).getAsJsonArray("gameIds")) {
            list.add(game(id.getAsString()));
        }
        return list;
    }

    /** A game (the one asked, else the first not played today) with its trial reward and how far it is. */
    private Object selectedGame(Req r) {
        List<Object> fresh = gamesNotPlayed(r);
        JsonObject game = !r.str("id").isEmpty() ? game(r.str("id")) : fresh.isEmpty() ? null : (JsonObject) fresh.get(0);
        if (game == null) {
            return AppApi.fail(1, "游戏不存在");
        }
        String id = game.get("gameId").getAsString();
        long seconds = r.user.playedToday.getOrDefault(id, 0L);
        int minutes = api.settings.getAsJsonObject("config").get("selected_game_minute").getAsInt();
        return AppApi.ok(Json.obj("gameId", id, "name", game.get("name"), "minute", minutes,
                "reward", api.settings.getAsJsonObject("config").get("selected_game_reward"), "playedSeconds", seconds,
                "status", r.user.rewardedToday.contains("game:" + id) ? 2 : seconds >= minutes * 60L ? 1 : 0));
    }

    /** The trial reward of a game, once a day, after its minutes were played today. */
    private Object gameReward(Req r) {
        JsonObject game = game(r.str("id"));
        if (game == null) {
            return AppApi.fail(1, "游戏不存在");
        }
        int minutes = api.settings.getAsJsonObject("config").get("selected_game_minute").getAsInt();
        if (r.user.playedToday.getOrDefault(r.str("id"), 0L) < minutes * 60L) {
            return AppApi.fail(1, "再玩一会儿才能领取奖励");
        }
        if (!r.user.rewardedToday.add("game:" + r.str("id"))) {
            return AppApi.fail(1, "今天已经领取过了");
        }
        int reward = api.settings.getAsJsonObject("config").get("selected_game_reward").getAsInt();
        r.user.credit(reward, 0, "试玩游戏-" + game.get("name").getAsString(), r.now);
        return AppApi.ok("领取成功 +" + reward + "金币", Json.obj("coin", reward));
    }

    /** Type 1 reports a level reached; type 2 pays a level reached, once (10 coins a level). */
    private Object level(Req r) {
        String gameId = r.str("gameId");
        int level = r.num("level", 0);
        if (level <= 0 || gameId.isEmpty()) {
            return AppApi.fail(1, "参数错误");
        }
        if (r.num("type", 1) == 1) {
            return AppApi.ok(Json.obj("level", r.user.levels.merge(gameId, level, Math::max)));
        }
        if (r.user.levels.getOrDefault(gameId, 0) < level) {
            return AppApi.fail(1, "还没有通过这一关");
        }
        return r.user.once.add("level:" + gameId + ":" + level) ? coins(r, level * 10, "闯关奖励", "") : AppApi.fail(1, "奖励已领取");
    }

    /** Pays coins, or refuses with the reason when there are none. */
    private static Object coins(Req r, int coins, String remark, String none) {
        if (coins <= 0) {
            return AppApi.fail(1, none);
        }
        r.user.credit(coins, 0, remark, r.now);
        return AppApi.ok(Json.obj("coin", coins));
    }
}

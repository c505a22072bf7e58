/*
 * The stand-in server, not the real one (README: "The stand-in server"): the users of the app's API: user info
 * with the coin and cash balances, the daily sign-in, the coin ledger, the WeChat sign-in (a plain stand-in: the
 * user the app hands over is taken as it is), the invitation code, shares, the new-user gift and guide rewards.
 */
package standin.server;

import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.AppApi.Req;

final class Members {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final AppApi api;

    Members(AppApi api) {
        this.api = api;
        api.route("getUserInfo", r -> AppApi.ok(member(r.user, r)));
        api.route("getUserInfoCo", r -> AppApi.ok(Json.obj("currency", r.user.coins, "totalMoney", r.user.cash,
                "isSignin", r.user.signins.contains(r.today()) ? 1 : 0, "newPeopleStatus", r.user.giftReceived ? 1 : 0, "shareCode", r.user.shareCode)));
        api.route("setSigninNew", r -> {
            Double coin = signIn(r);
            return AppApi.ok(coin == null ? Json.obj("status", 2, "currencyType", 0, "coin", 0, "mess", "今天已经签到过了，明天再来吧")
                    : Json.obj("status", 1, "currencyType", 0, "coin", coin, "mess", "签到成功"));
        });
        api.route("signin", r -> {
            Double coin = signIn(r);
            return coin == null ? AppApi.fail(1, "今天已经签到过了") : AppApi.ok("签到成功 +" + coin.intValue() + "金币", Json.obj("coin", coin));
        });
        api.route("getSigninInfo", this::signinList);
        api.route("userCurrencyInfo", r -> AppApi.ok(Json.obj("list", page(r.user.ledger, r.num("page", 1), 20))));
        api.route("getGoldDetail", this::goldDetail);
        api.route("wechatLogin", this::wechatLogin);
        api.route("writeInvitationCode", this::invitationCode);
        api.route("reportShare", r -> {
            double reward = r.user.rewardedToday.add("share") ? rule("shareReward") : 0;
            if (reward > 0) {
                r.user.credit(reward, 0, "分享奖励", r.now);
            }
            return AppApi.ok(reward > 0 ? "分享成功 +" + (int) reward + "金币" : "分享成功", Json.obj("currency", reward));
        });
        api.route("newUserGift", r -> AppApi.ok(Json.obj("status", r.user.giftReceived ? 1 : 0, "coin", config("app_newpeople_reward"),
                "doubleCoin", config("app_newpeople_reward_two"), "cash", rule("newUserCash"))));
        api.route("receiveNewUserReward", this::newUserReward);
        api.route("getGuideReward", r -> {
            if (r.str("code").isEmpty()) {
                return AppApi.fail(1, "参数错误");
            }
            if (!r.user.once.add("guide:" + r.str("code"))) {
                return AppApi.fail(1, "奖励已领取");
            }
            r.user.credit(rule("guideReward"), 0, "新手引导奖励", r.now);
            return AppApi.ok(Json.obj("reward", rule("guideReward")));
        });
    }

    double rule(String name) {
        return api.rules.get(name).getAsDouble();
    }

    double config(String name) {
        return api.settings.getAsJsonObject("config").get(name).getAsDouble();
    }

    /** A page (from 1) of a list. */
    static List<Object> page(List<?> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    Map<String, Object> member(Account u, Req r) {
        return Json.obj("id", String.valueOf(u.id), "nickName", u.nickName, "head", "", "openid", u.openId,
                "wxUnionid", u.wxUnionId, "token", u.token, "shareCode", u.shareCode, "parentId", String.valueOf(u.parentId),
                "currency", u.coins, "notUseCurrency", u.coins, "todayCurrency", u.income(r.today()), "useCurrency", u.spent,
                "money", u.cash, "totalMoney", String.format("%.2f", u.cash), "cash", String.format("%.2f", u.cash),
                "isSignin", u.signins.contains(r.today()) ? 1 : 0, "continuitySigninDay", streak(u, r.today()),
                "newPeopleStatus", u.giftReceived ? 1 : 0, "newPeopleIden", u.created.toLocalDate().equals(r.today()) ? 1 : 0,
                "inviteNum", String.valueOf(u.invites), "createDate", u.created.format(TIME),
                "days", String.valueOf(ChronoUnit.DAYS.between(u.created.toLocalDate(), r.today()) + 1));
    }

    /** Days signed in a row up to today, or up to yesterday while today is not signed yet. */
    private static int streak(Account u, LocalDate today) {
        LocalDate day = u.signins.contains(today) ? today : today.minusDays(1);
        int n = 0;
        while (u.signins.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** The reward of the nth day in a row (a seven-day cycle). */
    private double reward(int nth) {
        JsonArray rewards = api.rules.getAsJsonArray("signinRewards");
        return rewards.get((nth - 1) % rewards.size()).getAsDouble();
    }

    /** Signs today in, paying the day's reward; null when today is already signed. */
    private Double signIn(Req r) {
        if (r.user.signins.contains(r.today())) {
            return null;
        }
        double coin = reward(streak(r.user, r.today()) + 1);
        r.user.signins.add(r.today());
        r.user.credit(coin, 0, "每日签到", r.now);
        return coin;
    }

    /** The seven days of the current cycle, today's place in it, and tomorrow's reward. */
    private Object signinList(Req r) {
        Account u = r.user;
        boolean signed = u.signins.contains(r.today());
        int nth = signed ? streak(u, r.today()) : streak(u, r.today()) + 1;
        int place = (nth - 1) % 7;
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = r.today().plusDays(i - place);
            days.add(Json.obj("id", i + 1, "memberId", u.id, "signinDay", day.toString(), "reward", (int) reward(nth - place + i),
                    "status", u.signins.contains(day) ? 1 : 0, "isToday", i == place ? 1 : 0, "doubleStatus", 0, "isLuckyReward", i == 6 ? 1 : 0));
        }
        return AppApi.ok(Json.obj("continuitySigninDay", streak(u, r.today()), "tomorrowReward", reward(nth + 1),
                "list", days));
    }

    /** The coin lines of the ledger, a page at a time, with the total and today's income. */
    private Object goldDetail(Req r) {
        List<Object> lines = new ArrayList<>();
        double sum = 0;
        for (Map<String, Object> line : r.user.ledger) {
            if ((Integer) line.get("currencyType") == 0) {
                long created = (Long) line.get("created");
                lines.add(Json.obj("id", String.valueOf(line.get("id")), "memberId", String.valueOf(r.user.id),
                        "created", java.time.Instant.ofEpochSecond(created).atZone(r.now.getZone()).format(TIME),
                        "createdTime", String.valueOf(created), "inStatus", line.get("inStatus"), "number", line.get("number"),
                        "remarks", line.get("remarks"), "type", line.get("inStatus")));
                sum += (Integer) line.get("inStatus") == 1 ? (Double) line.get("number") : 0;
            }
        }
        return AppApi.ok(Json.obj("list", page(lines, r.num("pageNum", 1), r.num("pageSize", 20)),
                "sumCurrency", Account.round(sum), "toayCurrency", r.user.income(r.today())));
    }

    private Object wechatLogin(Req r) {
        String openId = r.str("openId");
        String unionId = r.str("unionId");
        if (openId.isEmpty() || unionId.isEmpty() || r.str("access_token").isEmpty()) {
            return AppApi.fail(1, "微信授权信息不完整");
        }
        Account u = r.user;
        if (!u.wxUnionId.isEmpty() && !u.wxUnionId.equals(unionId)) {
            return AppApi.fail(2, "该设备已绑定其他微信");
        }
        if (u.wxUnionId.isEmpty()) {
            u.nickName = "微信用户" + openId.substring(Math.max(0, openId.length() - 4));
        }
        u.openId = openId;
        u.wxUnionId = unionId;
        u.token = UUID.randomUUID().toString().replace("-", "");
        return AppApi.ok("登录成功", Json.obj("openId", openId, "tokenId", u.token, "account", u.unionId, "appType", 1,
                "sysType", 1, "imsBhStMember", member(u, r)));
    }

    /**
     * Binds the user to the inviter of that share code, once, never to oneself; both are paid unless the inviter
     * has reached today's limit (then currency 0).
     */
    private Object invitationCode(Req r) {
        String code = r.str("shareCode");
        if (code.isEmpty()) {
            return AppApi.fail(1, "请填写邀请码");
        }
        Account inviter = null;
        for (Account a : api.accounts.values()) {
            if (a.shareCode.equalsIgnoreCase(code)) {
                inviter = a;
            }
        }
        if (inviter == null) {
            return AppApi.fail(1, "邀请码不存在");
        }
        if (inviter == r.user) {
            return AppApi.fail(1, "不能填写自己的邀请码");
        }
        if (r.user.parentId != 0) {
            return AppApi.fail(1, "已经填写过邀请码了");
        }
        r.user.parentId = inviter.id;
        inviter.invites++;
        if (!r.today().equals(inviter.inviteDay)) {
            inviter.inviteDay = r.today();
            inviter.invitesThatDay = 0;
        }
        if (inviter.invitesThatDay >= rule("inviterDailyLimit")) {
            return AppApi.ok("填写成功", Json.obj("currency", 0));
        }
        inviter.invitesThatDay++;
        inviter.credit(rule("inviterReward"), 0, "邀请好友 " + r.user.nickName, r.now);
        r.user.credit(rule("inviteeReward"), 0, "填写邀请码", r.now);
        return AppApi.ok("填写成功 +" + (int) rule("inviteeReward") + "金币", Json.obj("currency", rule("inviteeReward")));
    }

    /** Pays the new-user gift once: its coins (type 2, after a video: the extra coins too) and cash. */
    private Object newUserReward(Req r) {
        if (r.user.giftReceived) {
            return AppApi.fail(1, "新人奖励已领取");
        }
        double coin = config("app_newpeople_reward") + (r.num("type", 1) == 2 ? config("app_newpeople_reward_two") : 0);
        r.user.giftReceived = true;
        r.user.credit(coin, 0, "新人奖励", r.now);
        r.user.credit(rule("newUserCash"), 1, "新人红包", r.now);
        return AppApi.ok(Json.obj("coin", coin, "cash", rule("newUserCash")));
    }
}

/*
 * The stand-in server, not the real one (README: "The stand-in server"): one user of the app's API, known by the
 * union id its device was given, with its balances, ledger and progress, kept in memory.
 */
package standin.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Account {
    final int id;
    final String unionId;
    final String shareCode;
    final ZonedDateTime created;
    String nickName;
    String openId = "";
    String wxUnionId = "";
    String token = "";
    int parentId;
    int invites;
    LocalDate inviteDay;
    int invitesThatDay;
    boolean giftReceived;
    double coins;
    double cash;
    double spent;
    Map<String, String> device;
    /** Every credit and debit, newest first. */
    final List<Map<String, Object>> ledger = new ArrayList<>();
    final TreeSet<LocalDate> signins = new TreeSet<>();
    /** Rewards paid once ever, by name. */
    final Set<String> once = new HashSet<>();
    final Map<String, Long> played = new LinkedHashMap<>();
    final Map<String, Integer> levels = new HashMap<>();
    /** Clock-ins by "date/status", at epoch milliseconds; those doubled. */
    final Map<String, Long> clockins = new HashMap<>();
    final Set<String> doubled = new HashSet<>();
    long sleepStart;
    /** Steps exchanged today. */
    int stepsUsed;
    /** Today's task states by task id: {completed, paid, doubled}. */
    final Map<Integer, int[]> tasks = new HashMap<>();
    final Map<String, Long> playedToday = new LinkedHashMap<>();
    /** Rewards paid once a day, by name. */
    final Set<String> rewardedToday = new HashSet<>();
    private LocalDate day;

    Account(int id, String unionId, ZonedDateTime now) {
        this.id = id;
        this.unionId = unionId;
        this.created = now;
        shareCode = Long.toString(id * 7919L + 1679616L, 36).toUpperCase();
        nickName = "用户" + (10000 + id);
    }

    /** Starts a new day's progress when the day has changed. */
    void today(LocalDate date) {
        if (!date.equals(day)) {
            day = date;
            tasks.clear();
            playedToday.clear();
            rewardedToday.clear();
            stepsUsed = 0;
        }
    }

    /** Adds coins (currencyType 0) or cash (1), with its ledger line. */
    void credit(double amount, int currencyType, String remark, ZonedDateTime now) {
        if (currencyType == 0) {
            coins = round(coins + amount);
        } else {
            cash = round(cash + amount);
        }
        ledger.add(0, line(1, currencyType, amount, remark, now));
    }

    /** Takes coins away, with its ledger line; false, and nothing taken, when the balance is short. */
    boolean debit(double amount, String remark, ZonedDateTime now) {
        if (amount > coins) {
            return false;
        }
        coins = round(coins - amount);
        spent = round(spent + amount);
        ledger.add(0, line(0, 0, amount, remark, now));
        return true;
    }

    /** Coins credited on that day. */
    double income(LocalDate date) {
        double sum = 0;
        for (Map<String, Object> line : ledger) {
            LocalDate at = Instant.ofEpochSecond((Long) line.get("created")).atZone(created.getZone()).toLocalDate();
            if ((Integer) line.get("inStatus") == 1 && (Integer) line.get("currencyType") == 0 && at.equals(date)) {
                sum += (Double) line.get("number");
            }
        }
        return round(sum);
    }

    private Map<String, Object> line(int inStatus, int currencyType, double amount, String remark, ZonedDateTime now) {
        return Json.obj("id", ledger.size() + 1, "remarks", remark, "created", now.toEpochSecond(), "inStatus", inStatus,
                "currencyType", currencyType, "number", amount);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}

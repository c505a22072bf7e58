/*
 * Sends named analytics events through MobclickAgent, most of them with a small map of string
 * parameters, and can show a toast describing each event while debugging. Every event method does
 * nothing when its Context is null. Several methods compare today's date from DateUtils with the
 * install date in KeyValueStore to pick a "_new" or "_old" event name. showDebugToast looks the
 * event name up in the map from EventsKt.getEvents(), and it builds a toast only when both
 * GameConfig.debugEnabled and the static debugToast flag set through setDebugToast are true.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.glide.GameConfig;

import com.fz.code.repo.bean.sport.UserInfo;
import com.umeng.analytics.MobclickAgent;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Objects;

public final class EventTracker {
    /**
     * Static and off by default, so one setDebugToast call turns the debug toast on or off for
     * every caller in the process.
     */
    private static boolean debugToast = false;
    @NotNull
    public static final EventTracker instance = new EventTracker();
    @NotNull
    public static final EventTracker INSTANCE = instance;
    @NotNull
    public static final EventTracker Companion = instance;

    /**
     * The private constructor means the three static fields above are the only way to reach the
     * tracker.
     */
    private EventTracker() {}

    /* Shows the tracked event's category, region, description and code in a toast while debugging. */
    private final void showDebugToast(Context context, String msg) {
        // Both flags must be true, or nothing is built and the toast costs nothing in normal runs.
        if (GameConfig.debugEnabled && debugToast) {
            LinearLayout linearLayout = new LinearLayout(context);
            // The value -2 is WRAP_CONTENT, so the panel sizes itself to its four text rows.
            linearLayout.setLayoutParams(new WindowManager.LayoutParams(-2, -2));
            Resources system = Resources.getSystem();
            // Padding is given in dp and converted to pixels with the system density. At density
            // 2.0 that is 32 px left and right and 16 px top and bottom. The int cast truncates,
            // so 8 dp at density 1.33 gives 10 px.
            float horizontalPadding = (float) 16;
            Resources system2 = Resources.getSystem();
            float verticalPadding = (float) 8;
            Resources system3 = Resources.getSystem();
            int rightPadding = (int) (horizontalPadding * system3.getDisplayMetrics().density);
            Resources system4 = Resources.getSystem();
            linearLayout.setPadding((int) (horizontalPadding * system.getDisplayMetrics().density), (int) (verticalPadding * system2.getDisplayMetrics().density), rightPadding, (int) (verticalPadding * system4.getDisplayMetrics().density));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(1275068416);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            // The red title row is fixed text and does not depend on the event.
            textView.setText("【友盟点击事件统计】");
            textView.setTextColor(Color.RED);
            linearLayout.addView(textView);
            TextView textView2 = new TextView(context);
            textView2.setLayoutParams(layoutParams);
            StringBuilder categoryText = new StringBuilder().append("区域：");
            // The lookup uses msg exactly as passed in. Callers that append a parameter, such as
            // "game_search 1", look up that combined string, and when no item matches, the label
            // is followed by "null".
            EventItem eventItem = EventsKt.getEvents().getMap().get(msg);
            categoryText.append(eventItem != null ? eventItem.getCategory() : null);
            textView2.setText(categoryText.toString());
            textView2.setTextColor(Color.WHITE);
            linearLayout.addView(textView2);
            TextView textView3 = new TextView(context);
            textView3.setLayoutParams(layoutParams);
            StringBuilder regionText = new StringBuilder().append("位置：");
            // Each row repeats the same map lookup on the unchanged msg.
            EventItem eventItem2 = EventsKt.getEvents().getMap().get(msg);
            regionText.append(eventItem2 != null ? eventItem2.getRegion() : null);
            textView3.setText(regionText.toString());
            textView3.setTextColor(Color.WHITE);
            linearLayout.addView(textView3);
            TextView textView4 = new TextView(context);
            textView4.setLayoutParams(layoutParams);
            textView4.setTextColor(Color.WHITE);
            StringBuilder eventText = new StringBuilder().append("事件：");
            EventItem eventItem3 = EventsKt.getEvents().getMap().get(msg);
            eventText.append(eventItem3 != null ? eventItem3.getEventDesc() : null);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(eventText.toString());
            // The span starts at index 3 so the three-character label stays white and only the
            // description turns green. For a description "abc" the green range is 3 to 6.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.GREEN), 3, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView4.setText(spannableStringBuilder);
            linearLayout.addView(textView4);
            TextView textView5 = new TextView(context);
            textView5.setLayoutParams(layoutParams);
            // The code row is built last because msg may be replaced just below, and the three
            // rows above need the original key.
            StringBuilder codeText = new StringBuilder().append("扣的：");
            EventItem eventItem4 = EventsKt.getEvents().getMap().get(msg);
            // Falls back to the event name when no code is registered for it
            if (eventItem4 != null) {
                String code = eventItem4.getCode();
                if (code != null) {
                    msg = code;
                }
            }
            // With no registered item or code, this row shows the key itself, so "exitClick"
            // prints after the label.
            textView5.setText(codeText.append(msg).toString());
            textView5.setTextColor(Color.WHITE);
            linearLayout.addView(textView5);
            // The toast uses the built layout as its custom view and keeps the default duration.
            Toast toast = new Toast(context);
            toast.setView(linearLayout);
            toast.show();
        }
    }

    /**
     * Sends the event with no parameters, then passes the same name to the debug toast.
     */
    public final void click(@Nullable Context context, @NotNull String msg) {
        if (context != null) {
            MobclickAgent.onEvent(context, msg);
            instance.showDebugToast(context, msg);
        }
    }

    /**
     * The parameter map is built before the null check, so it is created even when nothing is
     * sent.
     */
    public final void clickGame(@Nullable Context context, @NotNull String gameId, @NotNull String gameName) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("gameId", gameId), new Pair<>("gameName", gameName));
        if (context != null) {
            UserInfo ramUser = UserManager.INSTANCE.getRamUser();
            // Only a logged-in user whose newPeopleStatus is exactly 1 counts as new. A null user
            // or any other status goes to "click_game".
            if (ramUser != null && ramUser.getNewPeopleStatus() == 1) {
                MobclickAgent.onEvent(context, "click_game_new_people", map);
                instance.showDebugToast(context, "click_game_new_people");
            } else {
                MobclickAgent.onEvent(context, "click_game", map);
                instance.showDebugToast(context, "click_game");
            }
        }
    }

    /**
     * Unlike clickGame, this always uses the new-people event and never checks the user.
     */
    public final void clickGameNewPeople(@Nullable Context context, @NotNull String gameId, @NotNull String gameName) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("gameId", gameId), new Pair<>("gameName", gameName));
        if (context != null) {
            MobclickAgent.onEvent(context, "click_game_new_people", map);
            instance.showDebugToast(context, "click_game_new_people");
        }
    }

    /**
     * Passes the caller's map to MobclickAgent as given; msg serves as both the event name and the
     * toast key.
     */
    public final void clickMap(@Nullable Context context, @NotNull String msg, @NotNull Map<String, String> map) {
        if (context != null) {
            MobclickAgent.onEvent(context, msg, map);
            instance.showDebugToast(context, msg);
        }
    }

    /**
     * Reports which key closed the screen under the "keyCode" parameter.
     */
    public final void exitClick(@Nullable Context context, @NotNull String keyCode) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("keyCode", keyCode));
        if (context != null) {
            MobclickAgent.onEvent(context, "exitClick", map);
            instance.showDebugToast(context, "exitClick");
        }
    }

    /**
     * The toast key adds the index after a space, so index "3" gives "game_list_scroll 3".
     */
    public final void gameListScroll(@Nullable Context context, @NotNull String adIndex) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("adIndex", adIndex));
        if (context != null) {
            MobclickAgent.onEvent(context, "game_list_scroll", map);
            instance.showDebugToast(context, "game_list_scroll " + adIndex);
        }
    }

    /**
     * Goes through click, so the chosen event also reaches the debug toast.
     */
    public final void gameRecommendStatistics(@Nullable Context context) {
        if (context != null) {
            String yearMonthDay = DateUtils.getYearMonthDay();
            KeyValueStore keyValueStore = KeyValueStore.INSTANCE;
            Log.d("Mob", "currDate: " + yearMonthDay + " installDate: " + keyValueStore.getInstallDate());
            // Objects.equals also returns true when both dates are null, and that case is reported
            // as a new user.
            if (Objects.equals(yearMonthDay, keyValueStore.getInstallDate())) {
                instance.click(context, "game_recommend_new");
                Log.d("Mob", "game_recommend_new: ");
                return;
            }
            instance.click(context, "game_recommend_old");
            Log.d("Mob", "game_recommend_old: ");
        }
    }

    /**
     * The search type travels both as the "type" parameter and as the suffix of the toast key.
     */
    public final void gameSearchClick(@Nullable Context context, @NotNull String type) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("type", type));
        if (context != null) {
            MobclickAgent.onEvent(context, "game_search", map);
            instance.showDebugToast(context, "game_search " + type);
        }
    }

    /**
     * Records which game a shortcut was used for under the "gameName" parameter.
     */
    public final void gameShortcut(@Nullable Context context, @NotNull String gameName) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("gameName", gameName));
        if (context != null) {
            MobclickAgent.onEvent(context, "game_shortcut", map);
            instance.showDebugToast(context, "game_shortcut " + gameName);
        }
    }

    /**
     * The parameter key matches the event name, and its value is the game id.
     */
    public final void gameStage(@Nullable Context context, @NotNull String gameId) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("game_checkpoint_game", gameId));
        if (context != null) {
            MobclickAgent.onEvent(context, "game_checkpoint_game", map);
            instance.showDebugToast(context, "game_checkpoint_game " + gameId);
        }
    }

    /**
     * Same pattern as gameStage, under its own event and parameter name.
     */
    public final void gameStage2(@Nullable Context context, @NotNull String gameId) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("game_checkpoint_game_receive", gameId));
        if (context != null) {
            MobclickAgent.onEvent(context, "game_checkpoint_game_receive", map);
            instance.showDebugToast(context, "game_checkpoint_game_receive " + gameId);
        }
    }

    /**
     * The toast key has no parameters, so its lookup can match a registered "game_time" item.
     */
    public final void gameTime(@Nullable Context context, @NotNull String gameId, @NotNull String gameName, @NotNull String gameTime) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("gameId", gameId), new Pair<>("gameName", gameName), new Pair<>("gameTime", gameTime));
        if (context != null) {
            MobclickAgent.onEvent(context, "game_time", map);
            instance.showDebugToast(context, "game_time");
        }
    }

    /**
     * Reads the shared static flag, not per-instance state.
     */
    public final boolean getDebugToast() {
        return debugToast;
    }

    /**
     * Same install-day test as gameRecommendStatistics, reported as home_activity_new or
     * home_activity_old.
     */
    public final void homeStatistics(@Nullable Context context) {
        if (context != null) {
            String yearMonthDay = DateUtils.getYearMonthDay();
            KeyValueStore keyValueStore = KeyValueStore.INSTANCE;
            Log.d("Mob", "currDate: " + yearMonthDay + " installDate: " + keyValueStore.getInstallDate());
            if (Objects.equals(yearMonthDay, keyValueStore.getInstallDate())) {
                instance.click(context, "home_activity_new");
                Log.d("Mob", "home_activity_new: ");
                return;
            }
            instance.click(context, "home_activity_old");
            Log.d("Mob", "home_activity_old: ");
        }
    }

    /**
     * The lock value is sent under the "lock" parameter and appended to the toast key.
     */
    public final void lockScreen(@Nullable Context context, @NotNull String lock) {
        Map map = MapsKt.mapOf(new Pair<>("lock", lock));
        if (context != null) {
            MobclickAgent.onEvent(context, "lock_screen", map);
            instance.showDebugToast(context, "lock_screen " + lock);
        }
    }

    /**
     * Sends the event "cooperate", not a name derived from the method, with taskType as its
     * parameter.
     */
    public final void meListClick(@Nullable Context context, @NotNull String taskType) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("taskType", taskType));
        if (context != null) {
            MobclickAgent.onEvent(context, "cooperate", map);
            instance.showDebugToast(context, "cooperate " + taskType);
        }
    }

    /**
     * Sends the failure with its source and shows no debug toast.
     */
    public final void nativeAdReqFail(@Nullable Context context, @NotNull String source) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("source", source));
        if (context != null) {
            MobclickAgent.onEvent(context, "ad_request_fail", map);
        }
    }

    /**
     * Logs before the null check, so the log line appears even when nothing is sent.
     */
    public final void nativeAdReqSucc(@Nullable Context context, @NotNull String source) {
        Log.d("Mob", "nativeAdReqSucc: ");
        Map<String, String> map = MapsKt.mapOf(new Pair<>("source", source));
        if (context != null) {
            MobclickAgent.onEvent(context, "ad_request_success", map);
        }
    }

    /**
     * The parameter key, the event name and the toast key prefix all use the same string.
     */
    public final void newPeople(@Nullable Context context, @NotNull String new_user_red_packet) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("new_user_red_packet", new_user_red_packet));
        if (context != null) {
            MobclickAgent.onEvent(context, "new_user_red_packet", map);
            instance.showDebugToast(context, "new_user_red_packet " + new_user_red_packet);
        }
    }

    /**
     * The int is turned into a string because the parameter values are strings, so task 2 is sent
     * as "2".
     */
    public final void octTask(@Nullable Context context, int taskIndex) {
        Map map = MapsKt.mapOf(new Pair<>("game_eleven_activity_task", String.valueOf(taskIndex)));
        if (context != null) {
            MobclickAgent.onEvent(context, "game_eleven_activity_task", map);
            instance.showDebugToast(context, "game_eleven_activity_task " + taskIndex);
        }
    }

    /**
     * Sends the refreshed page name with no debug toast.
     */
    public final void pullRefresh(@Nullable Context context, @NotNull String page) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("page", page));
        if (context != null) {
            MobclickAgent.onEvent(context, "pull_refresh", map);
        }
    }

    /**
     * On the install day two events go out with the same position map: first
     * selected_games_new_people, then selected_games. Only the first one gets a toast. On other
     * days only selected_games is sent, with its toast.
     */
    public final void recommendGameClick(@Nullable Context context, int gamePosition) {
        Map map = MapsKt.mapOf(new Pair<>("position", String.valueOf(gamePosition)));
        if (context != null) {
            String yearMonthDay = DateUtils.getYearMonthDay();
            KeyValueStore keyValueStore = KeyValueStore.INSTANCE;
            Log.d("Mob", "currDate: " + yearMonthDay + " installDate: " + keyValueStore.getInstallDate());
            if (Objects.equals(yearMonthDay, keyValueStore.getInstallDate())) {
                MobclickAgent.onEvent(context, "selected_games_new_people", map);
                instance.showDebugToast(context, "selected_games_new_people " + gamePosition);
                MobclickAgent.onEvent(context, "selected_games", map);
                return;
            }
            MobclickAgent.onEvent(context, "selected_games", map);
            instance.showDebugToast(context, "selected_games " + gamePosition);
        }
    }

    /**
     * Sends only the new-people event, without the install-day check.
     */
    public final void recommendGameNewClick(@Nullable Context context, int gamePosition) {
        Map map = MapsKt.mapOf(new Pair<>("position", String.valueOf(gamePosition)));
        if (context != null) {
            MobclickAgent.onEvent(context, "selected_games_new_people", map);
            instance.showDebugToast(context, "selected_games_new_people " + gamePosition);
        }
    }

    /**
     * Writes the static field through the class name because the parameter has the same name.
     */
    public final void setDebugToast(boolean debugToast) {
        EventTracker.debugToast = debugToast;
    }

    /**
     * Unlike the home and recommend methods, neither branch logs its choice, though the dates are
     * still logged first.
     */
    public final void splashAdOneStatistics(@Nullable Context context) {
        if (context != null) {
            String yearMonthDay = DateUtils.getYearMonthDay();
            KeyValueStore keyValueStore = KeyValueStore.INSTANCE;
            Log.d("Mob", "currDate: " + yearMonthDay + " installDate: " + keyValueStore.getInstallDate());
            if (Objects.equals(yearMonthDay, keyValueStore.getInstallDate())) {
                instance.click(context, "first_splash_ad_new");
            } else {
                instance.click(context, "first_splash_ad_old");
            }
        }
    }

    /**
     * Same install-day split for the second splash ad.
     */
    public final void splashAdTwoStatistics(@Nullable Context context) {
        if (context != null) {
            String yearMonthDay = DateUtils.getYearMonthDay();
            KeyValueStore keyValueStore = KeyValueStore.INSTANCE;
            Log.d("Mob", "currDate: " + yearMonthDay + " installDate: " + keyValueStore.getInstallDate());
            if (Objects.equals(yearMonthDay, keyValueStore.getInstallDate())) {
                instance.click(context, "second_splash_ad_new");
            } else {
                instance.click(context, "second_splash_ad_old");
            }
        }
    }

    /**
     * Same install-day split for the splash screen, sent through click.
     */
    public final void splashStatistics(@Nullable Context context) {
        if (context != null) {
            String yearMonthDay = DateUtils.getYearMonthDay();
            KeyValueStore keyValueStore = KeyValueStore.INSTANCE;
            Log.d("Mob", "currDate: " + yearMonthDay + " installDate: " + keyValueStore.getInstallDate());
            if (Objects.equals(yearMonthDay, keyValueStore.getInstallDate())) {
                instance.click(context, "splash_activity_new");
            } else {
                instance.click(context, "splash_activity_old");
            }
        }
    }

    /**
     * Three tab parameters go into one map. The toast key is the bare event name, so the tab
     * details appear only in the parameters.
     */
    public final void swipeMainTab(@Nullable Context context, @NotNull String tab_index, @NotNull String tab_code, @NotNull String tab_name) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("tab_index", tab_index), new Pair<>("tab_code", tab_code), new Pair<>("tab_name", tab_name));
        if (context != null) {
            MobclickAgent.onEvent(context, "swipe_main_tab", map);
            instance.showDebugToast(context, "swipe_main_tab");
        }
    }

    /**
     * Uses the same "taskType" key as meListClick under a different event name.
     */
    public final void taskListClick(@Nullable Context context, @NotNull String taskType) {
        Map<String, String> map = MapsKt.mapOf(new Pair<>("taskType", taskType));
        if (context != null) {
            MobclickAgent.onEvent(context, "task_list_click", map);
            instance.showDebugToast(context, "task_list_click " + taskType);
        }
    }

    /**
     * The cash value is sent as given, a string, and also appended to the toast key.
     */
    public final void withdraw(@Nullable Context context, @NotNull String withdraw_cash) {
        Map map = MapsKt.mapOf(new Pair<>("withdraw_cash", withdraw_cash));
        if (context != null) {
            MobclickAgent.onEvent(context, "withdraw_cash", map);
            instance.showDebugToast(context, "withdraw_cash " + withdraw_cash);
        }
    }
}

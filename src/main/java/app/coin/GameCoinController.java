/*
 * Counts play time in circles of MGCSharedModel.circleTime for the coin feature, driven by a 20 ms
 * tick posted on the main looper. The tick adds wall-clock time to the per-circle, per-day and
 * total counters only while running is false. refreshRunningState sets running to true whenever
 * any entry of pauseConditions holds, such as paused, a finished circle, a missing app id or more
 * than 10 s without user activity. Lifecycle methods flip these flags and re-evaluate; onPause
 * saves the day's time per user, and construction and onResume restore it. On exit, the
 * accumulated circle time goes to a coin dialog or straight to the listener.
 */
package app.coin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.interfaces.ILetoContainerProvider;
import com.mgc.leto.game.base.interfaces.ILetoExitListener;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;
import com.mgc.leto.game.base.mgc.dialog.IMGCCoinDialogListener;
import com.mgc.leto.game.base.mgc.model.MGCSharedModel;
import com.mgc.leto.game.base.mgc.util.MGCDialogUtil;
import com.mgc.leto.game.base.utils.GameUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GameCoinController extends CoinFloatController {

    /**
     * Set by onPause and cleared by onResume; it is the first stop entry in updateConditions.
     */
    public boolean paused;
    private int sessionCoins;
    private int totalCoins;
    private int roundCount;
    /**
     * Fixed at 4; in high-coin mode the exit coin time uses roundCount modulo this value, so it
     * cycles through 0 to 3 circles.
     */
    private int roundLimit;
    public Context context;
    private long totalElapsed;
    /**
     * Milliseconds counted today; reset to 0 on a day change and saved under TODAY_TIME in
     * onPause.
     */
    private long todayTime;

    private boolean highCoin;
    private AppConfig appConfig;
    /**
     * Rebuilt on every refreshRunningState; the entries are ORed, so any single true entry stops
     * accumulation.
     */
    private List<Boolean> pauseConditions = new ArrayList<>();
    private int startYear,startDayOfYear;//开始日期的年份和年内天数
    private static final String TAG = "c";
    private static final String[] debugMessages = new String[]{
        "游戏进入后台",
        "游戏还未启动完成",
        "正在请求奖励",
        "全局配置还未获取",
        "AppConfig为空",
        "没有游戏id",
        "浮窗创建失败",
        "后台没有打开金币中心",
        "今日视频剩余次数为0且为高倍模式",
        "今日能领的金币为0",
        "弹出窗口正在显示",
        "用户无操作时间超过阈值"
    };

    /**
     * Milliseconds into the current circle; compared with MGCSharedModel.circleTime and reset to 0
     * when a circle finishes.
     */
    private long circleElapsed;
    private boolean backgrounded;
    private long lastTickTime;
    private long lastActivityTime;
    private Handler handler;
    private Runnable tickRunnable;
    /**
     * True means stopped: the tick skips accumulation while it is set.
     */
    private boolean running;
    /**
     * Counts every tick, stopped or not, so the date check at each 1000th tick runs after at least
     * about 20 s of wall time.
     */
    private int tickCount;


    private GameCoinController(Activity activity) {
        sessionCoins = 0;
        totalCoins = 0;
        roundCount = 0;
        roundLimit = 4;
        backgrounded = false;
        circleElapsed = 0;
        lastTickTime = 0;
        lastActivityTime = 0;
        totalElapsed = 0;
        todayTime = 0;
        // Reposts itself every 20 ms until stopTicking removes it; the first post happens near the
        // end of the constructor.
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                final long now = System.currentTimeMillis();
                if (!running) {
                    // Delta since the previous counting tick, or since refreshRunningState last
                    // switched running off, so stopped periods are not added.
                    long delta = now - lastTickTime;
                    circleElapsed += delta;
                    todayTime += delta;
                    lastTickTime = now;
                    totalElapsed += delta;
                    // Stops counting from inside the tick once 10 s pass without onUserActivity,
                    // without waiting for the next refreshRunningState.
                    long afkTime = now - lastActivityTime;
                    if (afkTime > 10000) {
                        running = true;
                    }
                    updateCircleProgress();
                }
                tickCount++;
                // Every 1000th tick compares the calendar date; on a new day todayTime restarts at
                // 0 and the new date becomes the reference.
                if (tickCount % 1000 == 0) {
                    if (!isSameDay(now)) {
                        todayTime = 0;
                        recordToday();
                    }
                }
                handler.postDelayed(tickRunnable, 20);
            }
        };
        handler = new Handler(Looper.getMainLooper());

        // With backgrounded false, the !backgrounded entry is true, so the refreshState call below
        // leaves the controller stopped.
        running = true;

        if (activity instanceof ILetoGameContainer) {
            appConfig = ((ILetoGameContainer)activity).getAppConfig();

        } else if (activity instanceof ILetoContainerProvider) {
            appConfig = ((ILetoContainerProvider) activity).getLetoContainer().getAppConfig();
        }

        highCoin = appConfig.isHighCoin();
        this.context = activity;

        // recordToday must run before loadTodayState, because isSameDay compares against the start
        // date it records.
        recordToday();
        loadTodayState();
        handler.postDelayed(tickRunnable, 20);
        refreshState();
    }

    public static CoinFloatController create(Activity activity) {
        return new GameCoinController(activity);
    }

    private void updateConditions() {
        pauseConditions.clear();

        pauseConditions.add(paused);
        pauseConditions.add(!backgrounded);

        pauseConditions.add(circleComplete);
        pauseConditions.add(appConfig == null);

        pauseConditions.add(appConfig == null || TextUtils.isEmpty(appConfig.getAppId()));

        final long now = System.currentTimeMillis();
        // lastActivityTime is 0 until onUserActivity runs, so this entry is true from construction
        // until the first user activity.
        pauseConditions.add((now - lastActivityTime) > 10000);

    }

    private void refreshRunningState() {
        updateConditions();

        boolean result = false;
        for (int i = 0; i < pauseConditions.size(); i++) {
            if (pauseConditions.get(i)) {
                result = true;
            }
        }

        // Only a change of state has side effects below.
        if (result == running) {
            return;
        }

        running = result;
        if (running) {
            final long now = System.currentTimeMillis();
            // Switching to stopped adds the part of the interval since lastTickTime to the circle
            // only, not to todayTime or totalElapsed.
            circleElapsed += now - lastTickTime;
            updateCircleProgress();
        } else {
            // Switching to counting moves lastTickTime to now, so the next tick's delta leaves out
            // the stopped period; before this it is 0.
            lastTickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setAppConfig(AppConfig config) {
        this.appConfig = config;
        if (this.appConfig != null) {
            this.highCoin = appConfig.isHighCoin();
        }
        refreshRunningState();
    }

    @Override
    public void showExitDialog(final Activity activity, final ILetoExitListener exitListener) {
        // Clearing backgrounded makes the !backgrounded entry true, so counting stops before the
        // coin time is read.
        backgrounded = false;
        refreshRunningState();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Example in high-coin mode: roundCount 6 with roundLimit 4 gives 2, so coinTime is 2 *
        // circleTime; otherwise it is the summed time of every circle finished by this controller.
        final long coinTime;
        if (highCoin) {
            coinTime = (roundCount % roundLimit) * MGCSharedModel.circleTime;
        } else {
            coinTime = totalCircleTime;
        }

        // With a positive coin time the listener runs from the dialog's onExit; otherwise it runs
        // at once with coinTime. A null or finishing activity returns above without calling the
        // listener.
        if (coinTime > 0) {
            MGCDialogUtil.showGameCoinDialog(activity, todayTime, coinTime, new IMGCCoinDialogListener() {
                @Override
                public void onExit(boolean needExit, int exitType) {
                    if (exitListener != null) {
                        exitListener.onExit(coinTime);
                    }
                }
            });
        } else if (exitListener != null) {
            exitListener.onExit(coinTime);
        }
    }

    private void recordToday() {
        Calendar todayCal = Calendar.getInstance();
        startYear = todayCal.get(Calendar.YEAR);
        startDayOfYear = todayCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns true only when now falls on the date stored by recordToday, which may differ from
     * the current date.
     */
    private boolean isSameDay(long now) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(now);
        int currentYear = todayCal.get(Calendar.YEAR);
        int currentDayOfYear = todayCal.get(Calendar.DAY_OF_YEAR);
        if (startYear != currentYear || startDayOfYear != currentDayOfYear) {
            return false;
        }
        return true;
    }

    private void loadTodayState() {
        final Context context = this.context;
        // TODAY_TAG holds the time of the last onPause save; the stored TODAY_TIME is restored
        // only if that save fell on the recorded start date.
        long lastTodayMinuteSubmitTag = GameUtil.loadLongForCurrentUser(context, "TODAY_TAG");
        if (isSameDay(lastTodayMinuteSubmitTag)) {
            todayTime = GameUtil.loadLongForCurrentUser(context, "TODAY_TIME");
        } else {
            todayTime = 0;
        }
    }

    @Override
    public int getTotalCoins() {
        return totalCoins;
    }

    @Override
    public int getSessionCoins() {
        return sessionCoins;
    }

    @Override
    public long getElapsedTotal() {
        return totalElapsed;
    }

    @Override
    public void onResume() {
        paused = false;
        refreshRunningState();
        // Runs after the refresh and sets todayTime to the value onPause stored.
        loadTodayState();
    }

    @Override
    public void onPause() {
        paused = true;
        refreshRunningState();
        // Saves the day's time and the save moment, which loadTodayState later pairs to decide
        // whether to restore.
        GameUtil.saveLongForCurrentUser(context, "TODAY_TIME", todayTime);
        GameUtil.saveLongForCurrentUser(context, "TODAY_TAG", System.currentTimeMillis());
    }

    @Override
    public void stopTicking() {
        if (handler != null) {
            // Removing the callback stops the self-reposting tick on the main looper.
            handler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    public void onHidden() {
        // Setting backgrounded turns the !backgrounded stop entry false.
        backgrounded = true;
        refreshRunningState();
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onUserActivity() {
        // Resets the idle clock so the more-than-10 s inactivity entry turns false.
        lastActivityTime = System.currentTimeMillis();
        refreshRunningState();
    }

    @Override
    public boolean hasSessionCoins() {
        return sessionCoins > 0;
    }

    private void refreshState() {
        refreshRunningState();
        checkBackgrounded();
    }

    //一轮结束后会调用onRoundFinished
    private void onRoundFinished(int coins) {
        // Only completeCircle calls this, passing 0, so sessionCoins stays 0 within this class.
        sessionCoins += coins;
        roundCount++;

        // Grows by one circle per finished round; exits outside high-coin mode report this sum.
        totalCircleTime += MGCSharedModel.circleTime;
        circleElapsed = 0;
        // Clearing circleComplete before the refresh lets counting resume for the next circle if
        // no other stop entry holds.
        circleComplete = false;
        refreshRunningState();
        updateProgress(0);

        checkDayReset(coins);
    }

    private void completeCircle() {
        // Set first so the refresh treats the finished circle as a stop entry before
        // onRoundFinished clears it.
        circleComplete = true;
        refreshRunningState();
        onRoundFinished(0);
    }

    private long totalCircleTime;
    private boolean circleComplete;

    private void checkBackgrounded() {
        if (backgrounded) {
            return;
        }
    }

    private void updateCircleProgress() {
        if (circleComplete) {
            return;
        }

        // Example: circleTime 30000 and circleElapsed 7500 give progress 250 of 1000; at 30000 or
        // more the circle completes instead.
        if (circleElapsed >= MGCSharedModel.circleTime) {
            updateProgress(1000);
            completeCircle();
        } else {
            updateProgress((int)(circleElapsed * 1000 / MGCSharedModel.circleTime));
        }
    }

    private void updateProgress(int progress) {
    }

    private void checkDayReset(int coins) {
        // Same day-change reset as the tick's periodic check, run after each finished round.
        if (!isSameDay(System.currentTimeMillis())) {
            todayTime = 0;
            recordToday();
        }
    }
}

/*
 * Forwards lottery requests from the game script to the container as fixed command numbers 5, 6
 * and 7. Each replies with code 0 on success and code 1 when any Throwable is raised.
 */
package app.game.modules;

import android.content.Context;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;

@LetoApi(names = {"Lottery_create", "Lottery_show", "Lottery_hide"})
public class LotteryModule extends AbsModule {

    public LotteryModule(Context context) {
        super(context);
    }

    // Catches Throwable, unlike the daily-task create, so even a failing cast becomes a code 1
    // reply.
    public void create(String action, String params, IApiCallback callback) {

        try {
            // 命令5：创建抽奖
            ((ILetoGameContainer) mLetoContainer).handleCommand(5);
            callback.onResult(packageResultData(action, 0, null));
        } catch (Throwable e) {
            callback.onResult(packageResultData(action, 1, null));
        }
    }

    // Success here means only that the command call returned without throwing; the container sends
    // back no status.
    public void show(String action, String params, IApiCallback callback) {
        try {
            // 命令6：显示抽奖
            ((ILetoGameContainer) mLetoContainer).handleCommand(6);

            callback.onResult(packageResultData(action, 0, null));
        } catch (Throwable e) {
            callback.onResult(packageResultData(action, 1, null));
        }
    }

    public void hide(String action, String params, IApiCallback callback) {
        try {
            // 命令7：隐藏抽奖
            ((ILetoGameContainer) mLetoContainer).handleCommand(7);
            callback.onResult(packageResultData(action, 0, null));
        } catch (Throwable e) {
            callback.onResult(packageResultData(action, 1, null));
        }
    }
}

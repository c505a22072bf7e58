/*
 * Forwards daily-task requests from the game script to the container as fixed command numbers 1, 2
 * and 3, and acknowledges each with code 0.
 */
package app.game.modules;

import android.content.Context;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoGameContainer;

@LetoApi(names = {"DailyTask_create", "DailyTask_show", "DailyTask_hide"})
public class DailyTaskModule extends AbsModule {

    public DailyTaskModule(Context context) {
        super(context);
    }

    // Exceptions here reach the caller, while show and hide catch them and reply with code 1.
    public void create(String action, String params, IApiCallback callback) {

        // 命令1：创建每日任务
        ((ILetoGameContainer) mLetoContainer).handleCommand(1);

        callback.onResult(packageResultData(action, 0, null));
    }

    public void show(String action, String params, IApiCallback callback) {
        try {
            // 命令2：显示每日任务
            ((ILetoGameContainer) mLetoContainer).handleCommand(2);

            callback.onResult(packageResultData(action, 0, null));
        } catch (Exception e) {
            // Any exception, such as mLetoContainer not implementing ILetoGameContainer, replies
            // with code 1.
            callback.onResult(packageResultData(action, 1, null));
        }
    }

    public void hide(String action, String params, IApiCallback callback) {
        try {
            // 命令3：隐藏每日任务
            ((ILetoGameContainer) mLetoContainer).handleCommand(3);

            callback.onResult(packageResultData(action, 0, null));
        } catch (Exception e) {
            callback.onResult(packageResultData(action, 1, null));
        }
    }
}

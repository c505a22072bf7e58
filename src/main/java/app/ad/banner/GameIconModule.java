/*
 * Accepts the five GameIcon calls and answers each one at once with status 0. It ignores the
 * parameter string and keeps no state.
 */
package app.ad.banner;

import android.content.Context;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;

@LetoApi(names = {
        "GameIcon_create",
        "GameIcon_show",
        "GameIcon_hide",
        "GameIcon_load",
        "GameIcon_destroy",
})
public class GameIconModule extends AbsModule{
    public GameIconModule(Context context) {
        super(context);
    }

    // The first argument is the call id echoed back with the result. The second argument, the
    // parameter string, is never read.
    public void create(String s, String s1, IApiCallback iApiCallback) {
        handlerCallBackResult(iApiCallback, s, 0, null);
    }

    public void destroy(String s, String s1, IApiCallback iApiCallback) {
        handlerCallBackResult(iApiCallback, s, 0, null);
    }

    public void hide(String s, String s1, IApiCallback iApiCallback) {
        handlerCallBackResult(iApiCallback, s, 0, null);
    }

    public void load(String s, String s1, IApiCallback iApiCallback) {
        handlerCallBackResult(iApiCallback, s, 0, null);
    }

    public void show(String s, String s1, IApiCallback iApiCallback) {
        handlerCallBackResult(iApiCallback, s, 0, null);
    }
}

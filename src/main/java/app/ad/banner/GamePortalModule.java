/*
 * Accepts the four GamePortal calls and answers each one at once with status 0. It ignores the
 * parameter string and keeps no state between calls.
 */
package app.ad.banner;

import android.content.Context;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;

@LetoApi(names = {
        "GamePortal_create",
        "GamePortal_show",
        "GamePortal_load",
        "GamePortal_destroy",
})
public class GamePortalModule extends AbsModule{
    public GamePortalModule(Context context) {
        super(context);
    }

    // Only the call id is used, so that the callback can be matched to its request.
    public void create(String s, String s1, IApiCallback iApiCallback) {
        handlerCallBackResult(iApiCallback, s, 0, null);
    }
    public void destroy(String s, String s1, IApiCallback iApiCallback) {
        handlerCallBackResult(iApiCallback, s, 0, null);
    }

    public void load(String s, String s1, IApiCallback iApiCallback) {
        handlerCallBackResult(iApiCallback, s, 0, null);
    }

    public void show(String s, String s1, IApiCallback iApiCallback) {
        handlerCallBackResult(iApiCallback, s, 0, null);
    }
}

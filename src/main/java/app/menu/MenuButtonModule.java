/*
 * Answers three game API calls about the menu button and bars, registered by name through the
 * LetoApi annotation; only the bounding-rect call returns data.
 */
package app.menu;

import android.content.Context;
import android.graphics.Rect;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = { "getMenuButtonBoundingClientRect","setMenuStyle","setStatusBarStyle" })
public class MenuButtonModule extends AbsModule{
    public MenuButtonModule(Context context) {
        super(context);
    }

    public void getMenuButtonBoundingClientRect(String callback, String data, IApiCallback cb) {
        JSONObject obj = new JSONObject();
        // The container supplies the rect, reported as left, top, right and bottom plus derived
        // width and height; for example left 10 and right 110 give width 100.
        Rect rectOnScreen = mLetoContainer.getMenuButtonBoundingClientRect();

        try {
            obj.put("left", rectOnScreen.left);
            obj.put("top", rectOnScreen.top);
            obj.put("right", rectOnScreen.right);
            obj.put("bottom", rectOnScreen.bottom);
            obj.put("width", rectOnScreen.width());
            obj.put("height", rectOnScreen.height());
        } catch (JSONException e) {

        }

        // Status 0 is sent even if filling the JSON failed, with whatever keys were already added.
        cb.onResult(packageResultData(callback, 0, obj));
    }

    // This and setStatusBarStyle report status 0 with no payload and do not read data.
    public void setMenuStyle(String callbackId, String data, final IApiCallback callback) {
        callback.onResult(packageResultData(callbackId, 0, null));
    }

    public void setStatusBarStyle(String callbackId, String data, final IApiCallback callback) {
        callback.onResult(packageResultData(callbackId, 0, null));
    }
}

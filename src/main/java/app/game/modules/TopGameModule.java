/*
 * Manages top-game bars built from script parameters, keyed by buttonId so that several can exist
 * at once. createTopGame builds a bar through UIUtil and stores it, and the other calls look it up
 * by the same id to hide, show or remove it. Unknown ids are acknowledged with code 0 and change
 * nothing; only unparsable params give code 1.
 */
package app.game.modules;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ledong.lib.leto.utils.UIUtil;
import com.ledong.lib.leto.widget.TopGame;
import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {"createTopGame", "TopGame_show", "TopGame_hide", "TopGame_destroy"})
public class TopGameModule extends AbsModule {

    // Keyed by buttonId from the script. A repeated buttonId replaces the stored entry and
    // removes the earlier view.
    private Map<Integer, TopGame> topGames = new HashMap<>();

    public TopGameModule(Context context) {
        super(context);
    }


    public void createTopGame(String action, String params, IApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing buttonId reads as 0, so calls without it all address the same entry.
            int buttonId = jsonObject.optInt("buttonId");

            // The old bar with this id is detached first, so recreating it does not stack views.
            TopGame previous = topGames.get(buttonId);
            if (previous != null && previous.getParent() != null) {
                ((ViewGroup) previous.getParent()).removeView(previous);
            }

            // The whole JSON object goes to UIUtil as the bar's configuration, and the returned
            // layout is what gets stored.
            LinearLayout horizontalScrollView = UIUtil.createOrUpdateTopGame((Activity) mContext, _appConfig, jsonObject, null);
            ((Map) topGames).put(buttonId, horizontalScrollView);
            // The tag carries the same id as the map key.
            horizontalScrollView.setTag(buttonId);

            callback.onResult(packageResultData(action, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(action, 1, null));
            e.printStackTrace();
        }
    }

    public void destroy(String action, String params, IApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            int buttonId = jsonObject.optInt("buttonId");

            // Detaches the bar from its parent and drops the entry, so a later show or hide with
            // this id does nothing.
            if (topGames.containsKey(buttonId)) {
                TopGame topGame = topGames.get(buttonId);
                ViewGroup parent = (ViewGroup) topGame.getParent();
                parent.removeView(topGame);

                topGames.remove(buttonId);
            }

            callback.onResult(packageResultData(action, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(action, 1, null));
            e.printStackTrace();
        }

    }

    public void hide(String action, String params, IApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            int buttonId = jsonObject.optInt("buttonId");

            if (topGames.containsKey(buttonId)) {
                // INVISIBLE keeps the bar's layout space, and show later makes it visible again.
                topGames.get(buttonId).setVisibility(View.INVISIBLE);
            }

            callback.onResult(packageResultData(action, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(action, 1, null));
            e.printStackTrace();
        }

    }

    public void show(String action, String params, IApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            int buttonId = jsonObject.optInt("buttonId");

            if (topGames.containsKey(buttonId)) {
                final TopGame topGame = topGames.get(buttonId);
                // Visibility is set only from the callback passed here, and that callback posts it
                // to the main looper.
                topGame.a(new TopGame.d_2() {
                    @Override
                    public void a() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                topGame.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

            }

            // Replies with code 0 right away, before the bar is made visible.
            callback.onResult(packageResultData(action, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(action, 1, null));
            e.printStackTrace();
        }
    }
}

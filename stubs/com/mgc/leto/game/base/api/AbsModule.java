// Stand-in for the mini-game SDK's AbsModule, not the real SDK: the base of the modules an ApiContainer hosts.
package com.mgc.leto.game.base.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.interfaces.ILetoContainer;
import com.mgc.leto.game.base.interfaces.ILetoContainerProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public abstract class AbsModule {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    protected Context mContext;
    protected ILetoContainer mLetoContainer;
    protected AppConfig _appConfig;
    protected int _requestingCode;

    public AbsModule(Context context) {
        mContext = context;
        if (context instanceof ILetoContainer) {
            mLetoContainer = (ILetoContainer) context;
        } else if (context instanceof ILetoContainerProvider) {
            mLetoContainer = ((ILetoContainerProvider) context).getLetoContainer();
        }
        if (mLetoContainer != null) {
            _appConfig = mLetoContainer.getAppConfig();
        }
    }

    public AbsModule(ILetoContainer container) {
        mLetoContainer = container;
        mContext = container.getLetoContext();
        _appConfig = container.getAppConfig();
    }

    /**
     * The result a game receives: errMsg is "name:ok" for code 0 and "name:fail" otherwise, beside the
     * fields of data.
     */
    public static String packageResultData(String name, int code, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            if (data != null) {
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, data.opt(key));
                }
            }
            result.put("errMsg", (name == null ? "" : name) + (code == 0 ? ":ok" : ":fail"));
        } catch (JSONException ignored) {
        }
        return result.toString();
    }

    public static String packageResultData(int code, JSONObject data) {
        return packageResultData("", code, data);
    }

    public void handlerCallBackResult(IApiCallback callback, String name, int code, JSONObject data) {
        if (callback != null) {
            callback.onResult(packageResultData(name, code, data));
        }
    }

    public ILetoContainer getLetoContainer() {
        return mLetoContainer;
    }

    public Context getContext() {
        return mContext;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}

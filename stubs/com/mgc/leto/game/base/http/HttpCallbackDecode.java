// Stand-in for the mini-game SDK's HttpCallbackDecode, not the real SDK: decodes a server answer {"code":200,"msg":..,"data":..} into the
// callback's type; any other code, or a failed call, goes to onFailure. onFinish follows either. It is an RxVolley callback too.
package com.mgc.leto.game.base.http;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.client.HttpCallback;
import com.mgc.leto.game.base.trace.LetoTrace;

import com.mgc.leto.game.base.utils.MainHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class HttpCallbackDecode<T> extends HttpCallback {
    protected final Context context;
    private final String authKey;
    private final Type type;
    private boolean showTs;

    public HttpCallbackDecode(Context context, String authKey) {
        this(context, authKey, null);
    }

    public HttpCallbackDecode(Context context, String authKey, Type type) {
        this.context = context;
        this.authKey = authKey;
        if (type == null && getClass().getGenericSuperclass() instanceof ParameterizedType) {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        this.type = type == null ? Object.class : type;
    }

    public abstract void onDataSuccess(T data);

    public void onFailure(String code, String msg) {
        LetoTrace.w("Http", "failed " + code + ": " + msg);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        onFailure(String.valueOf(errorNo), strMsg);
    }

    @Override
    public void onFinish() {
    }

    public void setShowTs(boolean showTs) {
        this.showTs = showTs;
    }

    /** Takes the body of a successful HTTP answer. */
    @Override
    public void onSuccess(String body) {
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code", -1);
            if (code == 200) {
                Object data = json.opt("data");
                T value = data == null || data == JSONObject.NULL ? null : new Gson().<T>fromJson(data.toString(), type);
                onDataSuccess(value);
            } else {
                onFailure(String.valueOf(code), json.optString("msg"));
            }
        } catch (Exception e) {
            onFailure("-1", e.getMessage());
        }
    }

    /** An OkHttp callback that hands this one the answer on the main thread. */
    public Callback toCallback() {
        return new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MainHandler.getInstance().post(() -> {
                    HttpCallbackDecode.this.onFailure("-1", e.getMessage());
                    onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String text = response.body() == null ? "" : response.body().string();
                MainHandler.getInstance().post(() -> {
                    if (status == 200) {
                        onSuccess(text);
                    } else {
                        HttpCallbackDecode.this.onFailure(String.valueOf(status), text);
                    }
                    onFinish();
                });
            }
        };
    }
}

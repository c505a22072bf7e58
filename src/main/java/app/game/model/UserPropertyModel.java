package app.game.model;

import android.content.Context;

import com.mgc.leto.game.base.http.HttpCallbackDecode;
import com.mgc.leto.game.base.http.SdkApi;
import com.mgc.leto.game.base.utils.OkHttpUtil;
import com.pelnefen.game.base.bean.MgcPropertyResultBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a user's property from the SDK server.
 */
public class UserPropertyModel {

    public interface PropertyCallback {
        void onSuccess(MgcPropertyResultBean bean);

        void onFail(String code, String msg);
    }

    /** The callback hears the answer on the main thread. */
    public void loadProperty(Context context, String userId, final PropertyCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", userId);
        } catch (JSONException ignored) {
        }
        OkHttpUtil.postMgcData(SdkApi.getUserProperty(), body.toString(), new HttpCallbackDecode<MgcPropertyResultBean>(context, null) {
            @Override
            public void onDataSuccess(MgcPropertyResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                callback.onFail(code, msg);
            }
        }.toCallback());
    }
}

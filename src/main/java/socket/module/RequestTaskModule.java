/*
 * Serves the API names RequestTask_create and RequestTask_abort registered through @LetoApi, and
 * hands the work to one RequestTaskManager built with the module's context and handler. create
 * reads the JSON params into a RequestTaskParams and enqueues it, leaving the reply to the
 * manager. abort cancels by task id and answers success at once. The manager is destroyed along
 * with the module.
 */
package socket.module;

import android.content.Context;

import com.mgc.leto.game.base.api.AbsModule;
import com.mgc.leto.game.base.api.LetoApi;
import com.mgc.leto.game.base.interfaces.IApiCallback;
import com.mgc.leto.game.base.trace.LetoTrace;

import org.json.JSONObject;

@LetoApi(names = {
        "RequestTask_create",
        "RequestTask_abort"
})
public class RequestTaskModule extends AbsModule {
    public RequestTaskManager taskManager;

    public RequestTaskModule(Context context) {
        super(context);
        taskManager = new RequestTaskManager();
        taskManager.setContext(mContext);
        taskManager.setHandler(HANDLER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskManager != null) {
            taskManager.destroy();
        }
    }

    public void abort(final String module, final String params, final IApiCallback callback) {
        // Missing or unparsable params leave taskId at 0, and 0 is still passed to cancelTask.
        int taskId = 0;
        try {
            JSONObject jsonObject = new JSONObject(params);

            taskId = jsonObject.optInt("taskId");
        } catch (Exception e) {
            LetoTrace.w("JsApi", "UploadTask_abort parse params exception: " + e.getMessage());
        }
        if (taskManager != null) {
            taskManager.cancelTask(taskId);
        }
        // Success is reported whatever cancelTask did.
        callback.onResult(AbsModule.packageResultData(module, 0, null));
    }

    public void create(final String module, final String params, final IApiCallback callback) {
        String url = "";
        String method = "";
        JSONObject header = null;

        Object data = null;
        String responseType = "text";
        int taskId = 0;
        boolean base64 = false;
        JSONObject letoOpts = null;

        // Only the JSONObject constructor can throw here, since the opt getters return defaults.
        // In that case every field keeps the default set above, and the task is still enqueued.
        try {
            JSONObject jsonObject = new JSONObject(params);
            url = jsonObject.optString("url");
            method = jsonObject.optString("method");
            header = jsonObject.optJSONObject("header");

            data = jsonObject.opt("data");
            // optString returns "" for an absent url and method, while responseType falls back to
            // "text".
            responseType = jsonObject.optString("responseType", "text");
            taskId = jsonObject.optInt("taskId");

            base64 = jsonObject.optBoolean("base64", false);

            letoOpts = jsonObject.optJSONObject("letoOpts");

        } catch (Exception e) {
            LetoTrace.w("JsApi", "parse params exception: " + e.getMessage());
        }
        RequestTaskParams requestTaskParams = new RequestTaskParams();
        requestTaskParams.taskId = taskId;
        requestTaskParams.url = url;
        requestTaskParams.method = method;
        requestTaskParams.data = data;
        requestTaskParams.header = header;
        requestTaskParams.base64 = base64;
        requestTaskParams.responseType = responseType;
        requestTaskParams.callback = callback;
        requestTaskParams.letoOpts = letoOpts;
        if (taskManager != null) {
            taskManager.enqueue(requestTaskParams);
        }

    }
}

package socket.module;

import com.mgc.leto.game.base.interfaces.IApiCallback;

import org.json.JSONObject;

/**
 * One HTTP request a game made with RequestTask_create. data is the JSON value the game sent;
 * base64 means it is a Base64 string of the bytes to send; responseType "arraybuffer" asks for
 * the answer as Base64.
 */
public class RequestTaskParams {
    public int taskId;
    public String url;
    public String method;
    public Object data;
    public JSONObject header;
    public boolean base64;
    public String responseType;
    public IApiCallback callback;
    public JSONObject letoOpts;
}

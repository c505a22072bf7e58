package app.report;

import org.json.JSONObject;

/**
 * The report server's answer, a JSON object such as {"code":1}; code 1 means the data was taken.
 */
public final class ServerResponse {
    public int code;

    /** Null when the text is not a JSON object with a code. */
    public static ServerResponse parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text.trim());
            if (!json.has("code")) {
                return null;
            }
            ServerResponse response = new ServerResponse();
            response.code = json.getInt("code");
            return response;
        } catch (Exception e) {
            return null;
        }
    }
}

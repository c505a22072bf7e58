// Stand-in for the mini-game SDK's JsonUtil, not the real SDK: a JSON object as URL query parameters.
package com.mgc.leto.game.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

public class JsonUtil {
    /** {"a":1,"b":"x y"} gives "a=1&b=x+y"; malformed JSON gives "". */
    public static String getMapParams(String json) {
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(key).append('=').append(URLEncoder.encode(object.optString(key), "UTF-8"));
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            return "";
        }
        return sb.toString();
    }
}

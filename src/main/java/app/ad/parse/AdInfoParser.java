package app.ad.parse;

import com.google.gson.Gson;
import com.mgc.leto.game.base.sdk.LetoAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告信息解析工具类
 * 从 JSONObject 中提取 adInfo 并转换为 LetoAdInfo
 */
public class AdInfoParser {
    
    /**
     * 从 JSONObject 中解析 adInfo
     * @param jsonObject 包含 adInfo 的 JSON 对象
     * @return LetoAdInfo 对象，如果解析失败返回 null
     */
    public static LetoAdInfo parseAdInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        
        try {
            JSONObject adInfoObject = jsonObject.getJSONObject("adInfo");
            if (adInfoObject != null) {
                String result = adInfoObject.toString();
                return new Gson().fromJson(result, LetoAdInfo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return null;
    }
}

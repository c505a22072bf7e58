/*
 * Stores one default video ad as JSON under the fixed name "AD_VIDEO_DEFAULT" through LetoFileUtil
 * and reads it back with Gson, so a bean written by saveDefaultVideoAd is what loadDefaultVideoAd
 * later returns.
 */
package ad.mapping;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.utils.LetoFileUtil;

public class DefaultVideoAdCache {

    public static MgcAdBean loadDefaultVideoAd(Context context) {
         String adResultJson = LetoFileUtil.loadStringFromFile(context, "AD_VIDEO_DEFAULT");
        // A missing or empty stored string means nothing was cached, so null is returned before
        // any parsing; malformed JSON also ends in null.
        if (TextUtils.isEmpty(adResultJson)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            MgcAdBean adResult = gson.fromJson(adResultJson, new TypeToken<MgcAdBean>() {
            }.getType());
            return adResult;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveDefaultVideoAd(Context context, MgcAdBean adResult){
        // A null ad returns early without writing, so any previously stored ad stays in place.
        if (adResult == null) {
            return;
        }
        Gson gson = new Gson();
        String jsonStr  = gson.toJson(adResult);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            LetoFileUtil.saveString(context, jsonStr, "AD_VIDEO_DEFAULT");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}

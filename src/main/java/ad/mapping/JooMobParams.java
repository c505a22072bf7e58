package ad.mapping;

import android.content.Context;

import com.mgc.leto.game.base.be.bean.adview.AdViewAdResult;
import com.mgc.leto.game.base.be.bean.joomob.JooMobAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds JooMob requests and reads their answers.
 */
public class JooMobParams {

    public static Map<String, Object> getDeviceParams(Context context) {
        return LightningAdMapper.getDeviceParams(context);
    }

    /**
     * The answer's ads that fit the slot, in order: for a video slot those with a video, for a
     * banner those with a picture.
     */
    public static List<MgcAdBean> toMgcAdBeans(Context context, JooMobAdResult result, boolean video) {
        List<MgcAdBean> beans = new ArrayList<>();
        if (result.getAds() != null) {
            for (AdViewAdResult.Ad ad : result.getAds()) {
                MgcAdBean bean = AdViewAdConverter.toMgcAdBean(ad);
                if (video ? bean.video != null : !bean.adPictureUrls.isEmpty()) {
                    beans.add(bean);
                }
            }
        }
        return beans;
    }
}

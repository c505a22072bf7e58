package ad.mapping;

import android.content.Context;

import com.mgc.leto.game.base.be.bean.adview.AdViewAdResult;
import com.mgc.leto.game.base.be.bean.hytech.HytechAdResult;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds Hytech video requests and reads their answers.
 */
public class HytechParams {

    public static HashMap<String, Object> getDeviceParams(Context context) {
        return new HashMap<>(LightningAdMapper.getDeviceParams(context));
    }

    /** The answer's ads that have a video, in order. */
    public static List<MgcAdBean> toMgcAdBeans(Context context, HytechAdResult result) {
        List<MgcAdBean> beans = new ArrayList<>();
        if (result.getAds() != null) {
            for (AdViewAdResult.Ad ad : result.getAds()) {
                MgcAdBean bean = AdViewAdConverter.toMgcAdBean(ad);
                if (bean.video != null) {
                    beans.add(bean);
                }
            }
        }
        return beans;
    }
}

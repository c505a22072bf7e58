package app.util2;

import android.content.Context;
import android.text.TextUtils;

/**
 * The device's OAID (the vendors' advertising id). No vendor OAID service is bundled, so the id is
 * the one kept in the settings (key_oaid); without one the answer is the vendor SDKs' "not
 * supported" code, which callers test for.
 */
public class OaidHelper {

    public static final String NOT_SUPPORTED = "not_support_manufacturer";

    private static final OaidHelper INSTANCE = new OaidHelper();

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        String oaid = KeyValueStore.INSTANCE.getOaid();
        return TextUtils.isEmpty(oaid) ? NOT_SUPPORTED : oaid;
    }
}

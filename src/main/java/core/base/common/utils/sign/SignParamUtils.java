package core.base.common.utils.sign;

import java.util.UUID;

import app.util2.Md5Utils;

/**
 * The per-request id and signature every API request carries (_tid, _sign): the signature is the
 * MD5 of the id followed by the app's signing key.
 */
public class SignParamUtils {

    private static final String SIGN_KEY = "fz_code_sign";

    public static String getTid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getSign(String tid) {
        return Md5Utils.calculateMD5(tid + SIGN_KEY);
    }
}

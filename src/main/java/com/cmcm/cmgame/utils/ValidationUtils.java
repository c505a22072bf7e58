package com.cmcm.cmgame.utils;

import android.text.TextUtils;

public class ValidationUtils {

    /**
     * A game token is usable when it is non-empty text other than "null".
     */
    public static boolean isValidToken(String token) {
        return !TextUtils.isEmpty(token) && !"null".equals(token);
    }
}

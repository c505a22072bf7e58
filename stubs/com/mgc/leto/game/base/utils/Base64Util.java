// Stand-in for the mini-game SDK's Base64Util, not the real SDK: Base64 of UTF-8 text.
package com.mgc.leto.game.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

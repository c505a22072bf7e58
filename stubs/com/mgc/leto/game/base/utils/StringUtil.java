// Stand-in for the mini-game SDK's StringUtil, not the real SDK: URL-decodes text.
package com.mgc.leto.game.base.utils;

import java.net.URLDecoder;

public class StringUtil {
    /** The UTF-8 URL-decoded text; null gives "" and malformed text comes back as it is. */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}

package com.cmcm.cmgame.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null for empty or malformed text.
     */
    public static <T> T fromJson(TypeToken<T> type, String json) {
        try {
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            return null;
        }
    }
}

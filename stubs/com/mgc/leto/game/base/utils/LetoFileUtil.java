// Stand-in for the mini-game SDK's LetoFileUtil, not the real SDK: text files kept under the SDK's folder by name.
package com.mgc.leto.game.base.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LetoFileUtil {
    private static File fileOf(Context context, String name) {
        return new File(new File(StorageUtil.getLetoDir(context), "data"), name);
    }

    public static void saveString(Context context, String content, String name) {
        FileUtil.write(fileOf(context, name), content, "UTF-8");
    }

    public static void saveJson(Context context, String json, String name) {
        saveString(context, json, name);
    }

    /** The text saved under name, or "" when there is none. */
    public static String loadStringFromFile(Context context, String name) {
        return loadStringFromFile(context, fileOf(context, name));
    }

    public static String loadStringFromFile(Context context, File file) {
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }
}

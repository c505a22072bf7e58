package com.cmcm.cmgame.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StorageUtils {

    public static File getCacheDir(Context context) {
        return context == null ? null : context.getCacheDir();
    }

    /**
     * The SDK's folder on external storage (its logs live there).
     */
    public static File getRootDir() {
        return new File(Environment.getExternalStorageDirectory(), "cmgamesdk");
    }

    public static void writeString(String path, String content) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content);
        }
    }

    /**
     * The file's text, or null when it can't be read.
     */
    public static String readString(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}

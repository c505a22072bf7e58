package com.cmcm.cmgame.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(String path) {
        return delete(new File(path));
    }

    /**
     * The entries of a folder; null when it doesn't exist.
     */
    public static List<File> listFiles(String path) {
        File[] files = new File(path).listFiles();
        return files == null ? null : new ArrayList<>(Arrays.asList(files));
    }
}

package com.cmcm.cmgame.utils;

import java.io.File;

public class PathUtils {

    public static String withTrailingSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}

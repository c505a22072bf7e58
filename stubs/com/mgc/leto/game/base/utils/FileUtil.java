// Stand-in for the mini-game SDK's FileUtil, not the real SDK: file names and writing text.
package com.mgc.leto.game.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {
    /** "http://h/a/b.png?v=1" gives "png"; no extension gives "". */
    public static String getExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        path = path.substring(path.lastIndexOf('/') + 1);
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1) : "";
    }

    public static boolean write(File file, String content, String charset) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

// Stand-in for the mini-game SDK's StorageUtil, not the real SDK: the SDK's folder and temporary file names.
package com.mgc.leto.game.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class StorageUtil {
    /** The scheme of a game's temporary file paths; AppConfig.resolveRealPath maps them to files. */
    public static final String SCHEME = "leto://";
    private static final AtomicLong counter = new AtomicLong();

    public static File getLetoDir(Context context) {
        File dir = new File(context.getFilesDir(), "leto");
        dir.mkdirs();
        return dir;
    }

    /** A new temporary path such as "leto://tmp_1700000000000_1.png". */
    public static String generateTmpUrlWithExt(String ext) {
        String name = "tmp_" + System.currentTimeMillis() + "_" + counter.incrementAndGet();
        return SCHEME + (TextUtils.isEmpty(ext) ? name : name + "." + ext);
    }
}

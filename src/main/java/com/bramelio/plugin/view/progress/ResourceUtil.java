package com.bramelio.plugin.view.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the app's images by file name: "kprogresshud_spinner.png" is drawable kprogresshud_spinner.
 */
public class ResourceUtil {
    public static Drawable getDrawable(Context context, String fileName) {
        int dot = fileName.lastIndexOf('.');
        String name = dot > 0 ? fileName.substring(0, dot) : fileName;
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}

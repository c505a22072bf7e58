package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}

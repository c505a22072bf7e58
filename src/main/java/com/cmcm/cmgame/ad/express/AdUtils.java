/*
 * Helpers for ad screens and game launch. One method searches the process's activity-thread
 * records through reflection and finishes a running activity by class name. Two accessors expose
 * fixed class-name lists to match against. One launches the H5 game either at once or after a
 * permission request. The arrays returned by the accessors fit the second argument of
 * finishMatchingActivity, which compares each entry with getLocalClassName.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.log.LogFacade;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.utils.ConfigStore;
import com.cmcm.cmgame.utils.PermissionPolicy;
import com.cmcm.cmgame.utils.PermissionStatus;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

public class AdUtils {
    private static final String[] rewardActivityClasses = {
        "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity"
    };
    private static final String[] fullScreenActivityClasses = {
        "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity"
    };

    // Walks the activity thread's records via reflection and finishes the first activity whose class name matches
    public static boolean finishMatchingActivity(Application application, String[] strArr) {
        try {
            // The lookup follows a chain of private fields: Application.mLoadedApk, then its
            // mActivityThread, then that thread's mActivities. Any missing field or different
            // layout throws, lands in the catch, and makes the method return false.
            Field declaredField = Application.class.getDeclaredField("mLoadedApk");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(application);
            Field declaredField2 = obj.getClass().getDeclaredField("mActivityThread");
            declaredField2.setAccessible(true);
            Object obj2 = declaredField2.get(obj);
            Field declaredField3 = obj2.getClass().getDeclaredField("mActivities");
            declaredField3.setAccessible(true);
            Object obj3 = declaredField3.get(obj2);
            // If mActivities is not a Map, nothing is searched and false is returned.
            if (obj3 instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj3).entrySet()) {
                    Object value = entry.getValue();
                    // Each map value is an activity record whose private activity field holds the
                    // live Activity instance.
                    Field declaredField4 = value.getClass().getDeclaredField("activity");
                    declaredField4.setAccessible(true);
                    Activity activity = (Activity) declaredField4.get(value);
                    LogFacade.debug("gamesdk_TTReward", "activity name = " + activity.getPackageName() + "," + activity.getLocalClassName());
                    for (String str : strArr) {
                        // Matching is exact against getLocalClassName, which keeps the full name
                        // for an activity outside the app's package, so entries must be fully
                        // qualified. Only the first match is finished.
                        if (TextUtils.equals(str, activity.getLocalClassName())) {
                            activity.finish();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String[] getRewardActivityClasses() {
        // Returns the shared static array itself, so writing into it changes what every later
        // caller sees.
        return rewardActivityClasses;
    }

    public static String[] getFullScreenActivityClasses() {
        return fullScreenActivityClasses;
    }

    public static void launchGameWithPermission(final Context context, final GameInfo gameInfo, final ReportManager.ReportEvent reportEvent) {
        // The game opens at once when request_permission_switch (default false) is off and
        // PermissionPolicy asks for no request, or when permission is already granted. Example:
        // switch true and not granted makes the left side false and the right side false, so the
        // request screen comes first.
        if (!ConfigStore.getValue("", "request_permission_switch", Boolean.FALSE, boolean.class).booleanValue() && !PermissionPolicy.shouldRequestPermission() || PermissionStatus.isGranted()) {
            H5GameActivity.showGameWithGameInfo(context, gameInfo, reportEvent);
        } else {
            // Only the granted callback is overridden here, so the game opens only after a grant.
            // The trailing 1 is passed through unchanged.
            PermissionRequestActivity.requestPermission(context, new PermissionRequestActivity.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    H5GameActivity.showGameWithGameInfo(context, gameInfo, reportEvent);
                }
            }, 1);
        }
    }
}

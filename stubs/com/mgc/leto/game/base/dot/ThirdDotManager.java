// Stand-in for the mini-game SDK's ThirdDotManager, not the real SDK: reports to a third-party tracker; none is installed, so each is traced.
package com.mgc.leto.game.base.dot;

import android.content.Context;

import com.mgc.leto.game.base.trace.LetoTrace;

public class ThirdDotManager {
    public static void sendRedPackDialogShow(Context context, String benefitType, int rewardId) {
        LetoTrace.d("ThirdDot", "red pack shown " + benefitType + " " + rewardId);
    }

    public static void sendRedPackDialogOpen(Context context, String benefitType, int rewardId) {
        LetoTrace.d("ThirdDot", "red pack opened " + benefitType + " " + rewardId);
    }

    public static void sendRedPackDialogClose(Context context, String benefitType, int rewardId) {
        LetoTrace.d("ThirdDot", "red pack closed " + benefitType + " " + rewardId);
    }
}

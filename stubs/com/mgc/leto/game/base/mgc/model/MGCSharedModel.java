// Stand-in for the mini-game SDK's MGCSharedModel, not the real SDK: the coin settings shared by the SDK. No coin-configuration server is
// reached, so they keep these values; the balance follows MGCApiUtil.getUserCoin.
package com.mgc.leto.game.base.mgc.model;

import android.content.Context;

import com.mgc.leto.game.base.mgc.bean.GetBenefitsSettingResultBean;

public class MGCSharedModel {
    public static boolean initOK;
    public static boolean coinEnabled;
    public static boolean coinEnabledH5;
    public static boolean thirdpartyCoin;
    public static boolean thirdpartyWithdraw;
    /** 2 exchanges coins for goods; otherwise they are withdrawn. */
    public static int coinExchageType = 1;
    /** 2 selects the newer coin timer. */
    public static int timer_type = 1;
    /** Coins to one yuan. */
    public static int coinRmbRatio = 100;
    public static int minWithdrawCoin = 3000;
    public static int myCoin;
    /** Play time, in ms, of one coin circle. */
    public static long circleTime = 30 * 1000;
    public static int[] disableLoginType = new int[0];
    public static GetBenefitsSettingResultBean benefitSettings;

    public static boolean isBenefitSettingsInited() {
        return benefitSettings != null;
    }

    public static boolean shouldShowCoinFloat(Context context) {
        return initOK && coinEnabled;
    }
}

// Stand-in for the mini-game SDK's GetBenefitsSettingResultBean, not the real SDK: the benefit settings.
package com.mgc.leto.game.base.mgc.bean;

public class GetBenefitsSettingResultBean {
    private Levelhb levelhb;

    /** The level-up red pack. */
    public Levelhb getLevelhb() { return levelhb; }

    public static class Levelhb {
        private int coins_multiple;

        public int getCoins_multiple() { return coins_multiple; }
    }
}

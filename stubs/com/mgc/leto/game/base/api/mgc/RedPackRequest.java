// Stand-in for the mini-game SDK's RedPackRequest, not the real SDK: what a red pack a game asks for holds.
package com.mgc.leto.game.base.api.mgc;

import com.mgc.leto.game.base.mgc.bean.CoinDialogScene;
import com.mgc.leto.game.base.mgc.bean.GameLevelResultBean;
import com.mgc.leto.game.base.mgc.bean.GetBenefitsSettingResultBean;
import com.mgc.leto.game.base.mgc.bean.PassLevelGift;
import com.mgc.leto.game.base.mgc.dialog.IMGCCoinDialogListener;

import java.util.HashMap;
import java.util.Map;

public class RedPackRequest {
    public int redPackId;
    public int workflow;
    public Mode mode;
    public CoinDialogScene scene;
    public int coin;
    public int videoRatio;
    public int level;
    public String levelId;
    public int credit;
    public PassLevelGift passGift;
    public Map<String, Integer> gameLevels = new HashMap<>();
    public GameLevelResultBean.LevelReward levelReward;
    public GetBenefitsSettingResultBean.Levelhb upgrade;
    public IMGCCoinDialogListener listener;

    public enum Mode {
        PASS_REMOTE, UPGRADE_REMOTE, SCENE_REMOTE, SCENE_LOCAL_LIMIT, ROOKIE_LOCAL_LIMIT
    }

    /** Coins between minAward and maxAward while the balance is at most limit. */
    public static class LocalLimit {
        public int limit;
        public int minAward;
        public int maxAward;
        public int videoRatio;
    }
}

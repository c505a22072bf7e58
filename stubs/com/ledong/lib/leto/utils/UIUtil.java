// Stand-in for the mini-game SDK's UIUtil, not the real SDK: places a game's recommended-games strip.
package com.ledong.lib.leto.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ledong.lib.leto.widget.TopGame;
import com.mgc.leto.game.base.config.AppConfig;
import com.mgc.leto.game.base.utils.DensityUtil;

import org.json.JSONObject;

public class UIUtil {
    /**
     * Puts the strip (topGame, or a new one when null) over the activity at the style's left, top, width and
     * height in dp; it stays hidden until shown.
     */
    public static TopGame createOrUpdateTopGame(Activity activity, AppConfig appConfig, JSONObject style, TopGame topGame) {
        if (topGame == null) {
            topGame = new TopGame(activity);
            topGame.setVisibility(android.view.View.INVISIBLE);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                style.has("width") ? DensityUtil.dip2px(activity, style.optInt("width")) : ViewGroup.LayoutParams.WRAP_CONTENT,
                style.has("height") ? DensityUtil.dip2px(activity, style.optInt("height")) : ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dip2px(activity, style.optInt("left"));
        lp.topMargin = DensityUtil.dip2px(activity, style.optInt("top"));
        if (topGame.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(topGame, lp);
        } else {
            topGame.setLayoutParams(lp);
        }
        return topGame;
    }
}

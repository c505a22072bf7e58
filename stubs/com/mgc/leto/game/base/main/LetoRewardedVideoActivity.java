// Stand-in for the mini-game SDK's LetoRewardedVideoActivity, not the real SDK: the player of an API video ad, a plain placeholder: it shows the
// ad's title and, when closed, counts as watched to the end, telling the listener AdManager holds for
// the ad's position.
package com.mgc.leto.game.base.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.mgc.leto.game.base.be.AdManager;
import com.mgc.leto.game.base.be.IVideoAdListener;
import com.mgc.leto.game.base.be.bean.AdConfig;
import com.mgc.leto.game.base.be.bean.mgc.MgcAdBean;
import com.mgc.leto.game.base.sdk.LetoAdInfo;

public class LetoRewardedVideoActivity extends Activity {
    private static final String EXTRA_POS_ID = "pos_id";
    private static final String EXTRA_TITLE = "title";
    private IVideoAdListener listener;
    private final LetoAdInfo adInfo = new LetoAdInfo();

    public static void start(Context context, Bundle extras, AdConfig adConfig, MgcAdBean adBean) {
        start(context, LetoRewardedVideoActivity.class, extras, adConfig, adBean);
    }

    static void start(Context context, Class<?> screen, Bundle extras, AdConfig adConfig, MgcAdBean adBean) {
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_POS_ID, adConfig.getAdType() == 5 ? adConfig.getVideo_pos_id() : adConfig.getVideo_horizontal_pos_id());
        intent.putExtra(EXTRA_TITLE, adBean.adTitle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra(EXTRA_TITLE));
        setContentView(text);
        listener = AdManager.getInstance() == null ? null : AdManager.getInstance().getVideoListener(getIntent().getStringExtra(EXTRA_POS_ID));
        if (listener != null) {
            listener.onPresent(adInfo);
            listener.onVideoStart(adInfo);
        }
    }

    @Override
    public void finish() {
        if (listener != null) {
            listener.onVideoComplete(adInfo);
            listener.onStimulateSuccess(adInfo);
            listener.onDismissed(adInfo);
            listener = null;
        }
        super.finish();
    }
}

/*
 * Plays the raw resource novioce in a loop while the screen is off and pauses it when the screen
 * turns on. On screen off, screenOn becomes false, and the player is created lazily with a partial
 * wake lock. Its completion listener restarts the clip while screenOn stays false. On screen on,
 * the flag is set back and playback pauses. The player and flag are fields of this receiver
 * instance, so state carries over only between broadcasts this instance receives.
 */
package com.fz.code.ui.dun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;

import com.fz.code.R;
import com.fz.code.base.FzApplication;

public class WushengReceiver extends BroadcastReceiver {

    private MediaPlayer player;
    private boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Intents with no action are ignored, and any action other than screen on or off falls
        // through the switch.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case Intent.ACTION_SCREEN_ON:
                pausePlayback();
                break;
            case Intent.ACTION_SCREEN_OFF:
                startPlayback();
                break;
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        screenOn = false;
        if (player == null) {
            // If create returns null, nothing plays and creation is retried on the next screen
            // off.
            player = MediaPlayer.create(FzApplication.getInstance(), R.raw.novioce);
            if (player != null) {
                player.setVolume(1.0f, 1.0f);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The flag check stops a clip that ends after the screen turned on from
                        // restarting.
                        if (!screenOn) {
                            if (mp != null && !mp.isPlaying()) {
                                mp.start();
                            }
                        }
                    }
                });
                try {
                    // Any exception from setWakeMode is swallowed, and playback continues without
                    // the wake lock.
                    player.setWakeMode(FzApplication.getInstance(), PowerManager.PARTIAL_WAKE_LOCK);
                } catch (Exception e) {

                }
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false makes the player call the completion listener next,
                        // which restarts playback while the screen is off.
                        return false;
                    }
                });
                if (player != null && !player.isPlaying()) {
                    player.start();
                }
            }
        }
        // On later screen-off broadcasts, this resumes the existing paused player.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        screenOn = true;
        // The player is paused but kept for reuse rather than released.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
}

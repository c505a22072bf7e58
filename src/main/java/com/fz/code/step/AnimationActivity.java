/*
 * Plays the step-exchange coin animation with a sound effect and then closes itself. initData
 * fills the two step labels from the intent and attaches a Lottie listener: when the animation
 * starts it loads and plays the sound, and when it ends it stops the sound and finishes 200 ms
 * later. The volume field is shared by every handler. It is read from prefs, flipped by the mute
 * button, reapplied on resume and written back on stop.
 */
package com.fz.code.step;

import android.animation.Animator;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.fz.code.R;
import com.fz.code.base.BaseActivity;

import app.util2.SportMoneyPrefs;

import java.io.IOException;
import java.util.HashMap;

public final class AnimationActivity extends BaseActivity {
    /**
     * Only gates reading the other extras; when it is empty the step strings stay null and are
     * still passed to the labels.
     */
    private String type;
    private String exchangedStepCount;
    private String exchangeStepCount;
    private float goldcoin;
    private String adsCode;
    // Cache of views looked up by id
    private HashMap<Integer, View> viewCache;
    /**
     * One player for the activity's lifetime; it is released in onDestroy, so it cannot be used
     * after that.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Only ever 1.0 (sound on) or 0.0 (muted); the volume == 1.0f checks rely on exactly these two
     * values.
     */
    private float volume = 1.0f;

    private void updateVoiceIcon(boolean on) {
        ((ImageView) _$_findCachedViewById(R.id.btn_voice_mute)).setImageResource(on ? R.mipmap.icon_switch_voice_on : R.mipmap.icon_switch_voice_off);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull
                                            KeyEvent event) {
        // The back key is consumed, so it cannot close the screen before the animation ends; every
        // other key goes through normally.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.stop();
        mediaPlayer.release();
        ((LottieAnimationView) _$_findCachedViewById(R.id.goldcoinView)).cancelAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Silences the player without touching volume, so onResume restores the user's choice.
        mediaPlayer.setVolume(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Persists the mute choice, which initData reads back the next time the screen opens.
        SportMoneyPrefs.INSTANCE.setVoiceOn(volume == 1.0f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_animation;
    }

    @Override
    public void initData(@Nullable
                                    Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            exchangedStepCount = getIntent().getStringExtra("exchangedStepCount");
            exchangeStepCount = getIntent().getStringExtra("exchangeStepCount");
            goldcoin = getIntent().getFloatExtra("goldcoin", 0);
            adsCode = getIntent().getStringExtra("adsCode");
        }
        volume = SportMoneyPrefs.INSTANCE.isVoiceOn() ? 1.0f : 0f;
        TextView tv_exchange_step = (TextView) _$_findCachedViewById(R.id.tv_exchange_step);
        tv_exchange_step.setText(exchangeStepCount);
        TextView tv_exchanged_step = (TextView) _$_findCachedViewById(R.id.tv_exchanged_step);
        tv_exchanged_step.setText(exchangedStepCount);
        ((LottieAnimationView) _$_findCachedViewById(R.id.goldcoinView)).addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                try {
                    AssetFileDescriptor fd = getAssets().openFd("exchangestep.m4a");
                    // The descriptor is closed in finally even when setDataSource throws.
                    try {
                        mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    } finally {
                        fd.close();
                    }
                    mediaPlayer.prepare();
                    // Playback skips the first 500 ms of the clip.
                    mediaPlayer.seekTo(500);
                    mediaPlayer.start();
                } catch (IOException e) {
                    // A failed load is only logged, so the animation still runs without sound.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                Log.d(tag, "onAnimationEnd: ");
                mediaPlayer.stop();
                final LottieAnimationView goldCoinView = (LottieAnimationView) _$_findCachedViewById(R.id.goldcoinView);
                // The cached lookup can hold null, so finish is only scheduled when the view
                // exists.
                if (goldCoinView != null) {
                    goldCoinView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 200);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });
        updateVoiceIcon(volume == 1f ? true : false);
        ((ImageView) _$_findCachedViewById(R.id.btn_voice_mute)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Flips between the two states, for example 1.0 becomes 0.0, which silences the
                // player at once and switches the icon to off.
                volume = volume == 1.0f ? 0.0f : 1.0f;
                mediaPlayer.setVolume(volume, volume);
                updateVoiceIcon(volume == 1f ? true : false);
            }
        });
    }

    public void _$_clearFindViewByIdCache() {
        // Clearing forces each later lookup back to findViewById.
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * The map is created lazily. A hit is returned directly; a miss calls findViewById and stores
     * the result, and a stored null behaves like a miss on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}

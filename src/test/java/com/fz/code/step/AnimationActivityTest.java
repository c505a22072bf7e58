package com.fz.code.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fz.code.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.util2.SportMoneyPrefs;

/** The coin animation of a step exchange: the steps exchanged now and today, the sound's switch, closing itself. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AnimationActivityTest {

    @Test
    public void showsBothCountsThenClosesAfterTheAnimation() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnimationActivity.class)
                .putExtra("type", "step").putExtra("exchangeStepCount", "500").putExtra("exchangedStepCount", "1500");
        ActivityController<AnimationActivity> controller = Robolectric.buildActivity(AnimationActivity.class, intent).setup();
        AnimationActivity activity = controller.get();
        assertEquals("500", ((TextView) activity.findViewById(R.id.tv_exchange_step)).getText().toString());
        assertEquals("1500", ((TextView) activity.findViewById(R.id.tv_exchanged_step)).getText().toString());

        activity.findViewById(R.id.btn_voice_mute).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        controller.pause().stop();
        assertFalse(SportMoneyPrefs.INSTANCE.isVoiceOn());
    }
}

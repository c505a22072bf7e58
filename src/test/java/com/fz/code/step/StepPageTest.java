package com.fz.code.step;

import static com.fz.code.step.StepScreens.await;
import static com.fz.code.step.StepScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.fz.code.R;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.step.task.ClockInActivity;
import com.fz.code.ui.abcmain.HomeActivity;
import com.fz.code.widget.StepProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The home's step tab: the day's steps on the gauge, their exchange for coins with the animation, the entries. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StepPageTest {
    private StandInServer server;
    private final Sensor stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(stepSensor);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void walk(int sensorReading) {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepSensor).setValues(new float[]{sensorReading}).build());
    }

    @Test
    public void stepsWalkedAreShownAndExchangedForCoinsWithTheAnimation() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_step).performClick();
        until(() -> home.findViewById(R.id.step_progress) != null && home.findViewById(R.id.step_progress).isShown());
        StepProgressView gauge = home.findViewById(R.id.step_progress);
        walk(5000);
        walk(5800);
        until(() -> gauge.getStep() == 800);

        home.findViewById(R.id.tv_step_exchange).performClick();
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent animation = shadowOf(home).getNextStartedActivity();
        assertEquals(AnimationActivity.class.getName(), animation.getComponent().getClassName());
        assertEquals("800", animation.getStringExtra("exchangeStepCount"));
        assertEquals("800", animation.getStringExtra("exchangedStepCount"));

        walk(6000);
        home.findViewById(R.id.tv_step_exchange).performClick();
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        animation = shadowOf(home).getNextStartedActivity();
        assertEquals("200", animation.getStringExtra("exchangeStepCount"));
        assertEquals("1000", animation.getStringExtra("exchangedStepCount"));

        home.findViewById(R.id.tv_step_exchange).performClick();
        until(() -> "没有可兑换的步数".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100f, await(SportRepo.INSTANCE.getUserInfo()).getData().getCurrency(), 0);

        home.findViewById(R.id.tv_step_clockin).performClick();
        assertEquals(ClockInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.fz.code.step;

import android.animation.Animator;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.fz.code.R;
import com.fz.code.base.BaseFragment;
import com.fz.code.repo.SportThreadTransformer;
import com.fz.code.repo.api.SportRepo;
import com.fz.code.repo.bean.ReportStepResult;
import com.fz.code.step.task.ClockInActivity;
import com.fz.code.step.task.SleepActivity;
import com.fz.code.widget.StepProgressView;

import app.step.StepChangeListener;
import app.step.TodayStepCounter;
import app.util2.EventTracker;
import app.util2.ToastUtils;

/**
 * The home tab (menu code "step"): the day's steps on the gauge, counted from the step sensor while the page is
 * started; their exchange for coins (the server answers the steps exchanged now and all exchanged today, which the
 * coin animation shows); the sleep and clock-in entries.
 */
public class StepFragment extends BaseFragment implements StepChangeListener {
    private StepProgressView stepView;
    private TodayStepCounter stepCounter;
    private boolean stepShown;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_step;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        View root = getView();
        stepView = root.findViewById(R.id.step_progress);
        stepCounter = new TodayStepCounter(context, this);
        onChangeStepCounter(stepCounter.getCurrentStep());
        root.findViewById(R.id.tv_step_exchange).setOnClickListener(v -> exchangeSteps());
        root.findViewById(R.id.tv_step_sleep).setOnClickListener(v -> {
            EventTracker.instance.click(context, "home_sleep_money");
            navigateTo(SleepActivity.class);
        });
        root.findViewById(R.id.tv_step_clockin).setOnClickListener(v -> {
            EventTracker.instance.click(context, "home_dak");
            navigateTo(ClockInActivity.class);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        SensorManager sensorManager = (SensorManager) context.getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sensorManager.registerListener(stepCounter, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((SensorManager) context.getSystemService(android.content.Context.SENSOR_SERVICE)).unregisterListener(stepCounter);
    }

    /** The gauge counts up to the new total (from 0 the first time); a lower total (a new day) is set at once. */
    @Override
    public void onChangeStepCounter(int step) {
        Animator animator = stepShown ? stepView.increaseStep(step) : stepView.refreshStep(step);
        stepShown = true;
        if (animator != null) {
            animator.start();
        } else {
            stepView.setStep(step);
        }
    }

    private void exchangeSteps() {
        EventTracker.instance.click(context, "home_step_exchange");
        addDisposable(SportRepo.INSTANCE.getApi().reportStep(stepCounter.getCurrentStep())
                .compose(new SportThreadTransformer<>())
                .subscribe(this::onStepsExchanged, e -> ToastUtils.showToast("请求错误")));
    }

    private void onStepsExchanged(ReportStepResult result) {
        if (result.getCode() == 0 && result.getData() != null) {
            Intent intent = new Intent(context, AnimationActivity.class);
            intent.putExtra("type", "step");
            intent.putExtra("exchangeStepCount", String.valueOf(result.getData().getStep()));
            intent.putExtra("exchangedStepCount", String.valueOf(result.getData().getUseStep()));
            startActivity(intent);
        } else {
            ToastUtils.showToast(result.getMessage());
        }
    }
}

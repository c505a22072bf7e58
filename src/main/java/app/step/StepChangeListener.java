package app.step;

/**
 * Told the day's step total after each step sensor event that TodayStepCounter handles.
 */
public interface StepChangeListener {
    void onChangeStepCounter(int step);
}

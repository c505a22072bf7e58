/*
 * Runs a 60-second countdown on a button, showing the remaining seconds and restoring the
 * get-verify-code label when it ends. startCountDown makes the button unclickable, which doubles
 * as the counting flag, and starts a java.util.Timer whose tasks post tick to the UI thread. tick
 * decrements and calls stopCountDown at zero. Detaching cancels the timer and attaching restarts
 * it, keeping secondsLeft.
 */
package com.cmcm.cmgame.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.cmcm.cmgame.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownButton extends Button {

    private int secondsLeft = 60;

    private Timer timer;

    private boolean resumeOnAttach;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the value before decrementing, as the postfix operator does.
     */
    public static int decrementSeconds(CountDownButton button) {
        return button.secondsLeft--;
    }

    public static int getSecondsLeft(CountDownButton button) {
        return button.secondsLeft;
    }

    public void tick() {
        // Timer tasks run on a background thread, so the counter and text update are posted to the
        // UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                secondsLeft--;
                CountDownButton.this.setText(String.valueOf(secondsLeft) + "s");
                if (secondsLeft == 0) {
                    stopCountDown();
                }
            }
        });
    }

    public void startCountDown() {
        // An unclickable button is already counting, so a second call is ignored.
        if (!isClickable()) {
            return;
        }
        secondsLeft = 60;
        setClickable(false);
        setTextColor(Color.parseColor("#FFFFFF"));
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.cmgame_sdk_common_submit_selector_no_enable));
        timer = new Timer();
        // Zero initial delay: the first tick runs at once, so the label shows 59s immediately and
        // reaches 0 after 60 ticks, one per second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, 0, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only a countdown that detaching paused; the 1000 ms initial delay keeps the
        // restart from ticking immediately.
        if (resumeOnAttach && !isClickable() && timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    tick();
                }
            }, 1000, 1000);
        }
        resumeOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null && !isClickable()) {
            timer.cancel();
            timer = null;
            resumeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Sets secondsLeft to 0 and makes the button clickable again, which ends the counting state
     * checked by startCountDown and the attach and detach hooks.
     */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        secondsLeft = 0;
        setClickable(true);
        setText(getContext().getString(R.string.cmgame_sdk_login_get_verify_code));
        setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_common_title));
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.cmgame_sdk_common_submit_selector));
    }

}

package com.fz.code.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Its onReceive ignores every broadcast it gets.
 */
public class TodayStepBootCompleteReceiver extends BroadcastReceiver {
    private final static String TAG = "BootCompleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

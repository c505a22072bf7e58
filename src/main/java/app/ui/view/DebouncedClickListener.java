/*
 * Passes a click on to the subclass only when more than minClickInterval milliseconds have gone by
 * since the last click that was passed on.
 */
package app.ui.view;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime = 0;
    public final static int minClickInterval = 1000;

    @Override public void onClick(View v) {
        long nowTime = Calendar.getInstance().getTimeInMillis();
        // The test is strict: after a click passed at 5000 ms, clicks at 5800 and 6000 are dropped
        // and one at 6001 passes. Dropped clicks do not move lastClickTime.
        if (nowTime - lastClickTime > minClickInterval) {
            lastClickTime = nowTime;
            onPreventDoubleClick(v);
        }
    }

    public abstract void onPreventDoubleClick(View v);
}

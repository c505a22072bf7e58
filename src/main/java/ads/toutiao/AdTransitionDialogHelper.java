/*
 * Shows a transition dialog over a FragmentActivity and dismisses it after a fixed delay.
 * showDialog shows the dialog and schedules a task that runs 5000 ms later, and every 5000 ms
 * after that, to post closeDialog to the UI thread. closeDialog dismisses the dialog and cancels
 * that task and timer whenever it finds a dialog. The repeat therefore ends at the first close
 * that still has a dialog.
 */
package ads.toutiao;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.fz.code.ui.dialog.VideoAdTransitionDialog;

import java.util.Timer;
import java.util.TimerTask;

public class AdTransitionDialogHelper {

    private static final String TAG = "TTBaseAdsUtil";

    private VideoAdTransitionDialog dialog;
    /**
     * Per instance, so each helper keeps its own timer, and a newer showDialog replaces the
     * references an older one set.
     */
    private Timer closeTimer;
    private TimerTask closeTimerTask;

    /**
     * 关闭Dialog
     */
    public void closeDialog() {
        if (null != dialog) {
            Log.d(TAG, "closeDialog: ");
            dialog.dismissAllowingStateLoss();
            dialog = null;
            if (closeTimerTask != null) closeTimerTask.cancel();
            if (closeTimer != null) {
                closeTimer.cancel();
                closeTimer = null;
            }
        }
    }

    /**
     * 显示Dialog
     */
    public void showDialog(Activity activity) {
        // A finishing activity gets neither a dialog nor a timer. The cast below requires a
        // FragmentActivity.
        if (activity != null && !activity.isFinishing()) {
            dialog = VideoAdTransitionDialog.Companion.newInstance();
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "AnimationDialog");

            if (closeTimer != null) closeTimer.cancel();
            closeTimer = new Timer();
            closeTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's own thread, so the dismissal is posted to the
                    // activity's UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog();
                        }
                    });

                }
            };
            closeTimer.schedule(closeTimerTask, 5000, 5000);
        }
    }
}

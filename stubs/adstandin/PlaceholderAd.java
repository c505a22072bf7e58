/*
 * Stand-in helper for the ad SDK stand-ins (com.bytedance.sdk.openadsdk, com.qq.e), not part of any real SDK:
 * the plain placeholder ad they serve (a coloured box reading "AD"), the full-screen window that shows video and
 * interstitial ads (closed by its Close button or back), and the main-Looper posting of their callbacks.
 */
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAd {
    /** Error code the stand-ins report for a load with an empty slot id. */
    public static final int ERROR_EMPTY_SLOT = -1;
    public static final String ERROR_EMPTY_SLOT_MSG = "ad slot id is empty";

    /** The placeholder ad's image for native ads whose view the app builds: a blue PNG inlined as a data URL. */
    public static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAYAAAA7KqwyAAAAFklEQVR42mMQTT3wnxLMMGrAqAFADADq3UAgge4I9wAAAABJRU5ErkJggg==";
    public static final String TITLE = "AD";
    public static final String DESCRIPTION = "Placeholder ad from the ad SDK stand-in";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /** Runs r on the main Looper, as the real SDKs deliver their callbacks. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The placeholder ad: white "AD" on a blue box, at least 120 dp high. */
    public static TextView box(Context context) {
        TextView box = new TextView(context);
        box.setText("AD");
        box.setTextColor(Color.WHITE);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xFF1565C0);
        box.setMinHeight(dp(context, 120));
        return box;
    }

    /**
     * Shows the placeholder full screen over activity. A click on the box runs onClick; closing (the Close button
     * or back) runs onClose once. Returns false, showing nothing, when the activity is gone.
     */
    public static boolean showFullScreen(Activity activity, View.OnClickListener onClick, Runnable onClose) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        TextView box = box(activity);
        box.setOnClickListener(onClick);
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return true;
    }
}

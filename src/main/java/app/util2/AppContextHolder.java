package app.util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Holds the application context for helpers that are called without one. The Application hands
 * it in once through {@link #init(Context)}, which also opens the settings store (KeyValueStore /
 * SportMoneyPrefs).
 */
public class AppContextHolder {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        KeyValueStore.INSTANCE.init(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Puts text on the clipboard as plain text.
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}

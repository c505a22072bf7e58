/*
 * Wraps three calls on the native class Love (d, od and oe), each taking a Context and a string
 * and returning a string, and turns their status strings into null. Each public method first loads
 * the native library through the shared soLoaded monitor, so callers need not call initSo first.
 * The results UNSIGNATURE, ERROR1 and ERROR2 count as failures: od and oe return null for all
 * three, while d retries through od on ERROR1 and ERROR2. Each method has its own set of static
 * flags, so a failure kind is not logged again once its flag is set.
 */
package app.signature;

import android.content.Context;
import android.util.Log;

import com.agg.common.love.Love;

import java.util.concurrent.atomic.AtomicBoolean;

public class SignatureUtil {
    private static final String logTag = "LoveUtil";

    /**
     * Log flags for d; the E set below belongs to oe and the H set to od. They are public, static
     * and never reset here, so once a status has been logged it stays quiet for the life of the
     * process.
     */
    public static boolean unsignatureLogged = false;
    public static boolean error1Logged = false;
    public static boolean error2Logged = false;

    public static boolean unsignatureLoggedE = false;
    public static boolean error1LoggedE = false;
    public static boolean error2LoggedE = false;

    public static boolean unsignatureLoggedH = false;
    public static boolean error1LoggedH = false;
    public static boolean error2LoggedH = false;

    /**
     * Guards the one call to Love.loadSo. Every entry point takes this object's monitor before
     * checking it, so the load happens once even when several threads arrive together. If loadSo
     * throws, the flag stays false and the next call tries again.
     */
    private static AtomicBoolean soLoaded = new AtomicBoolean();

    public static String d(Context context, String o) {
        // The load sits outside the try below, so an exception from Love.loadSo reaches the caller
        // instead of becoming a null result.
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }

        try {
            String o1 = Love.d(context, o);
            // UNSIGNATURE gives null with no fallback to od, unlike the two error codes.
            if ("UNSIGNATURE".equals(o1)) {
                if (!unsignatureLogged) {
                    Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "---d" + " ---- 26 -- UNSIGNATURE  ");
                    unsignatureLogged = true;
                }
                return null;
            }
            if ("ERROR1".equals(o1)) {
                if (!error1Logged) {
                    Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "---d" + " ---- 33 -- ERROR1 ");
                    error1Logged = true;
                }
                // ERROR1 falls back to od with the same arguments. Whatever od returns, including
                // its own null for a status string, is passed through, and that result is logged
                // on every call, not only the first.
                o1 = od(context,o);
                Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "d" + " ,---- 37 -- o = " + o1);
                return o1;
            }
            if ("ERROR2".equals(o1)) {
                if (!error2Logged) {
                    Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "d" + " ,---- 40 -- ERROR2 ");
                    error2Logged = true;
                }
                // ERROR2 takes the same fallback but logs nothing about its result.
                o1 = od(context,o);
                return o1;
            }
            // Any other value is returned unchanged, including a null from Love.d, since the
            // equals checks above are made on the constant strings.
            return o1;
        } catch (Exception e) {
            // Any exception from the native call is logged together with the input string and
            // becomes null.
            Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "d" + " , ---- 34 -- error " + o + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the native library ahead of time with the same once-only check as the three calls;
     * after the first success, further calls do nothing.
     */
    public static void initSo(){
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }
    }


    /**
     * Same pattern as d but calls Love.od and has no fallback: every status string and any
     * exception give null. Because od never calls d, a failing od ends d's retry instead of
     * looping.
     */
    public static String od(Context context, String o) {
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }

        try {
            String o1 = Love.od(context, o);
            if ("UNSIGNATURE".equals(o1)) {
                if (!unsignatureLoggedH) {
                    Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "---d" + " ---- 26 -- UNSIGNATURE  ");
                    unsignatureLoggedH = true;
                }
                return null;
            }
            if ("ERROR1".equals(o1)) {
                if (!error1LoggedH) {
                    Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "---d" + " ---- 33 -- ERROR1 ");
                    error1LoggedH = true;
                }
                Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "d" + " ,---- 37 -- o = ");
                return null;
            }
            if ("ERROR2".equals(o1)) {
                if (!error2LoggedH) {
                    Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "d" + " ,---- 40 -- ERROR2 ");
                    error2LoggedH = true;
                }
                return null;
            }
            return o1;
        } catch (Exception e) {
            Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "d" + " , ---- 34 -- error " + o + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Same as od but calls Love.oe and uses the E flags. A caller cannot tell a status string from
     * an exception, since both come back as null.
     */
    public static String oe(Context context, String o) {
        synchronized (soLoaded) {
            if (!soLoaded.get()) {
                Love.loadSo();
                soLoaded.set(true);
            }
        }

        try {
            String o1 = Love.oe(context, o);
            if ("UNSIGNATURE".equals(o1)) {
                if (!unsignatureLoggedE) {
                    Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "---d" + " ---- 26 -- UNSIGNATURE  ");
                    unsignatureLoggedE = true;
                }
                return null;
            }
            if ("ERROR1".equals(o1)) {
                if (!error1LoggedE) {
                    Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "---d" + " ---- 33 -- ERROR1 ");
                    error1LoggedE = true;
                }
                Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "d" + " ,---- 37 -- o = ");
                return null;
            }
            if ("ERROR2".equals(o1)) {
                if (!error2LoggedE) {
                    Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "d" + " ,---- 40 -- ERROR2 ");
                    error2LoggedE = true;
                }
                return null;
            }
            return o1;
        } catch (Exception e) {
            Log.i(logTag, "DevTrace:Class name = " + "LoveUtil" + " ,methodname = " + "d" + " , ---- 34 -- error " + o + " " + e.getMessage());
            return null;
        }
    }
}

package com.fz.code.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * The start command (README: ./start): starts the app as Android does, from the manifest (its Application, then
 * the launcher activity), follows the activities it starts, and after the start and after each step prints the
 * foreground activity with its visible texts and saves target/screen-N.png.
 * Steps come from target/start-steps.txt, one a line: click:VIEW and longclick:VIEW (a touch held short or long at
 * the view's centre, VIEW being ID_NAME or =TEXT, #N for the N-th visible one), type:ID_NAME=TEXT, back,
 * swipe:up|down|left|right, wait:SECONDS, clock:HH:MM (the server's time), steps:N (the step counter counts N more),
 * intent:ACTION_OR_CLASS?KEY=VALUE&... (starts an activity with that action, or of that class, with those extras; an
 * action that no activity takes is broadcast). The toasts shown since the last step are printed with the screen.
 * The stand-in server (stubs/standin/server) is started first and the app's settings point at it; the
 * Application is created lazily, so it starts after the server, on the first getApplication.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    /** An activity on the back stack and who asked for its result. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Entry caller, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** An intent whose string extras its receiver may also read as a boolean, an int or a long. */
    private static final class TypedExtras extends Intent {
        TypedExtras(Intent intent) {
            super(intent);
        }

        @Override
        public boolean getBooleanExtra(String name, boolean fallback) {
            String value = getStringExtra(name);
            return value == null ? super.getBooleanExtra(name, fallback) : Boolean.parseBoolean(value);
        }

        @Override
        public int getIntExtra(String name, int fallback) {
            String value = getStringExtra(name);
            return value == null ? super.getIntExtra(name, fallback) : Integer.parseInt(value);
        }

        @Override
        public long getLongExtra(String name, long fallback) {
            String value = getStringExtra(name);
            return value == null ? super.getLongExtra(name, fallback) : Long.parseLong(value);
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private StandInServer server;
    private int screen;
    private int toasts;
    private int stepCount;

    @Test
    public void start() throws Exception {
        server = StandInServer.start();
        // The phone plays any sound (the step exchange's coin sound) as one second of silence, and draws frames as
        // its clock goes (not at once, which never ends while an animation repeats, as the clock-in share button's).
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // The phone has a step counter (its readings: steps:N).
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        main.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch(main, null);
        settle(Duration.ofSeconds(10));
        report("start");

        File steps = new File("target/start-steps.txt");
        if (steps.exists()) {
            for (String step : Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8)) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("\n>>> " + step);
                run(step);
                settle(Duration.ofSeconds(2));
                report(step);
            }
        }
        server.close();
    }

    private void run(String step) {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "click":
            case "longclick": {
                View v = find(arg);
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                drag(v.getRootView(), r.exactCenterX(), r.exactCenterY(), r.exactCenterX(), r.exactCenterY(),
                        verb.equals("click") ? 50 : ViewConfiguration.getLongPressTimeout() + 100);
                break;
            }
            case "swipe": {
                List<View> roots = roots();
                View top = roots.get(roots.size() - 1);
                float w = top.getWidth(), h = top.getHeight();
                float dx = arg.equals("left") ? -w / 2 : arg.equals("right") ? w / 2 : 0;
                float dy = arg.equals("up") ? -h / 2 : arg.equals("down") ? h / 2 : 0;
                drag(top, (w - dx) / 2, (h - dy) / 2, (w + dx) / 2, (h + dy) / 2, 200);
                break;
            }
            case "steps": {
                SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
                Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                // The counter reports its reading (as when listened to), then the new steps.
                for (int add : new int[] {0, Integer.parseInt(arg)}) {
                    stepCount += add;
                    shadowOf(sensors).sendSensorEventToListeners(new SensorEvent(counter, SensorManager.SENSOR_STATUS_ACCURACY_HIGH,
                            SystemClock.elapsedRealtimeNanos(), new float[] {stepCount}));
                }
                break;
            }
            case "type": {
                int eq = arg.indexOf('=');
                View v = find(arg.substring(0, eq));
                v.requestFocus();
                ((TextView) v).setText(arg.substring(eq + 1));
                break;
            }
            case "back": {
                List<View> roots = roots();
                View top = roots.get(roots.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "clock":
                // The server's time of day (HH:MM today, running on from there): clock-in and sleep keep hours.
                server.setClock(Clock.offset(Clock.systemDefaultZone(),
                        Duration.between(LocalTime.now(), LocalTime.parse(arg))));
                break;
            case "wait":
                settle(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
                break;
            case "intent": {
                Application app = RuntimeEnvironment.getApplication();
                String[] parts = arg.split("[?&]");
                String name = parts[0];
                Intent intent = name.contains(".") && !name.startsWith("android.") && classExists(name)
                        ? new Intent().setClassName(app, name) : new Intent(name).setPackage(app.getPackageName());
                for (int i = 1; i < parts.length; i++) {
                    intent.putExtra(parts[i].split("=", 2)[0], parts[i].split("=", 2)[1]);
                }
                if (intent.getComponent() == null && app.getPackageManager().resolveActivity(intent, 0) == null) {
                    app.sendBroadcast(intent);
                    break;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(new TypedExtras(intent));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A finger's touch through the window of root: down at one point, moving to the other, up after that long. */
    private void drag(View root, float x0, float y0, float x1, float y1, long millis) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10));
            int action = i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
    }

    /** The visible view ID_NAME or =TEXT (#N: the N-th) in the top window, where a finger reaches. */
    private View find(String target) {
        Matcher m = Pattern.compile("(.*?)(?:#(\\d+))?").matcher(target);
        m.matches();
        String name = m.group(1);
        int n = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        int wanted = id;
        Predicate<View> match = name.startsWith("=") ? v -> v instanceof TextView
                && name.substring(1).equals(((TextView) v).getText().toString()) : v -> v.getId() == wanted;
        List<View> roots = roots();
        List<View> found = new ArrayList<>();
        findVisible(roots.get(roots.size() - 1), match, found);
        if (found.size() < n) {
            throw new IllegalStateException("no visible view " + target + " in the top window");
        }
        return found.get(n - 1);
    }

    private static void findVisible(View v, Predicate<View> match, List<View> found) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (match.test(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                findVisible(g.getChildAt(i), match, found);
            }
        }
    }

    /** Runs the main looper for that much time, following the activities started and finished meanwhile. */
    private void settle(Duration time) {
        long end = SystemClock.uptimeMillis() + time.toMillis();
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            sleepQuietly(10);
        } while (SystemClock.uptimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** A little real time too, for the answers of the servers the app calls in the background. */
    private static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void follow() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = app.getNextStartedActivity()) != null) {
                Entry caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                launch(next, caller);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                    finish(i);
                    changed = true;
                }
            }
        }
    }

    private void launch(Intent intent, Entry caller) {
        Application app = RuntimeEnvironment.getApplication();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && caller != null) {
            // The phone's permission dialog isn't rebuilt: the start answers it as a user who allows.
            ShadowActivity.PermissionsRequest request = shadowOf(caller.activity()).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            caller.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
            System.out.println("(permissions allowed: " + String.join(", ", request.requestedPermissions) + ")");
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("(no activity for " + intent + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("(activity class missing: " + component.getClassName() + ")");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                Entry e = stack.remove(stack.size() - 1);
                e.controller.pause().stop().destroy();
            }
            caller = null;
        }
        if (caller != null && !caller.activity().isFinishing()) {
            caller.controller.pause();
        }
        System.out.println("(start " + cls.getName() + ")");
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(new Entry(c, caller, intent));
        if (caller != null && !caller.activity().isFinishing()) {
            caller.controller.stop();
        }
    }

    private void finish(int index) {
        Entry e = stack.remove(index);
        boolean top = index == stack.size();
        Activity a = e.activity();
        if (!a.isDestroyed()) {
            e.controller.pause().stop().destroy();
        }
        if (e.caller != null && stack.contains(e.caller)) {
            shadowOf(e.caller.activity()).receiveResult(e.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        if (top && !stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            if (!below.activity().isFinishing()) {
                below.controller.restart().resume();
            }
        }
        System.out.println("(finished " + a.getClass().getName() + ")");
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(instance));
            all.removeIf(v -> v.getVisibility() != View.VISIBLE || v.getWidth() == 0);
            // Activities' windows under the others (a dialog shown while its activity starts is added first).
            all.sort(java.util.Comparator.comparingInt(v -> v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : 1));
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void report(String step) throws Exception {
        Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
        System.out.println("== screen " + screen + " after '" + step + "': "
                + (top == null ? "no activity" : top.getClass().getName()));
        List<View> roots = roots();
        for (View root : roots) {
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            System.out.println("  window " + root.getClass().getSimpleName() + " " + texts);
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("  toast " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        save(roots);
        screen++;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    private void save(List<View> roots) throws Exception {
        if (roots.isEmpty()) {
            return;
        }
        View base = roots.get(0);
        int w = base.getWidth(), h = base.getHeight();
        for (View r : roots) {
            w = Math.max(w, r.getWidth());
            h = Math.max(h, r.getHeight());
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        for (View r : roots) {
            int x = 0, y = 0;
            if (r.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) r.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                int g = lp.gravity;
                int vertical = g & Gravity.VERTICAL_GRAVITY_MASK;
                int horizontal = g & Gravity.HORIZONTAL_GRAVITY_MASK;
                x = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? w - r.getWidth() : (w - r.getWidth()) / 2;
                y = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? h - r.getHeight() : (h - r.getHeight()) / 2;
                if (g == 0 || r == base) {
                    x = r == base ? 0 : (w - r.getWidth()) / 2;
                    y = r == base ? 0 : (h - r.getHeight()) / 2;
                }
            }
            canvas.save();
            canvas.translate(x, y);
            r.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screen-" + screen + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("  saved " + out.getPath());
    }
}

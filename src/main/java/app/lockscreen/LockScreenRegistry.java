/*
 * Holds process-wide static state for lock screen activities: a mutable shared list and a plain
 * int counter.
 */
package app.lockscreen;

import com.ledong.lib.leto.main.LockScreenActivity;

import java.util.ArrayList;
import java.util.List;

public class LockScreenRegistry {
    public static final List<LockScreenActivity> lockScreenActivities = new ArrayList<>();
    public static int activityCount = 0;
}

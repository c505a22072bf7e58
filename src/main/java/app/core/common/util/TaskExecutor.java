package app.core.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work off the main thread, in submission order on one worker.
 */
public class TaskExecutor {

    private static final ExecutorService NORMAL = Executors.newSingleThreadExecutor();

    public static void executeNormalTask(Runnable task) {
        NORMAL.execute(task);
    }
}

package com.cmcm.cmgame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work on named threads, reused when idle. Not a fixed few: a task may wait for tasks it
 * started (the game-data request waits for its two fetches), which a full fixed pool would never run.
 */
public class TaskRunner {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface Task extends Runnable {
        String getName();
    }

    public static void execute(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("cmgame-" + task.getName());
                task.run();
            }
        });
    }
}

package com.cmcm.cmgame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work on a small pool of named threads.
 */
public class TaskRunner {
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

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

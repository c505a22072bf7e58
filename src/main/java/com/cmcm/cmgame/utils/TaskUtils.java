package com.cmcm.cmgame.utils;

/**
 * Another door to TaskRunner's pool.
 */
public class TaskUtils {

    public interface Task extends TaskRunner.Task {
    }

    public abstract static class NamedTask implements Task {
        private final String name;

        public NamedTask(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public static void execute(Task task) {
        TaskRunner.execute(task);
    }
}

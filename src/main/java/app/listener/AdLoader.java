/*
 * Contract for starting an ad load, optionally as a reload, and for querying whether a load is in
 * progress.
 */
package app.listener;

public interface AdLoader {
    void begin(boolean reload);

    boolean isRunning();
}

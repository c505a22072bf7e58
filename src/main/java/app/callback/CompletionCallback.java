/*
 * Single-method callback that signals an operation has finished.
 */
package app.callback;

public interface CompletionCallback {
    void onComplete();
}

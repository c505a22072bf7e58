/*
 * Callback for a send outcome; failure receives the payload that was sent.
 */
package app.callback;

public interface ResultCallback {
    void onSuccess();

    void onFailure(byte[] body);
}

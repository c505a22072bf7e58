/*
 * Listener for ad requests: request start, success with a loaded count, and failure with a
 * message.
 */
package app.listener;

import e.i.adcore.model.AdParam;

public interface AdLoadListener {
    void fail(AdParam adParam, String message);

    void request(AdParam adParam);

    void success(AdParam adParam, int count);
}

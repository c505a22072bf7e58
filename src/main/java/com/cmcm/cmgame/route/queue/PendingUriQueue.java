/*
 * A single, process-wide FIFO of the URIs that UriRouter accepted. The instance is created lazily
 * with double-checked locking.
 */
package com.cmcm.cmgame.route.queue;

import android.net.Uri;

import java.util.concurrent.LinkedBlockingDeque;

public class PendingUriQueue {

  /**
   * Unbounded by default, so capacity is Integer.MAX_VALUE, and appends are thread-safe.
   */
  private final LinkedBlockingDeque<Uri> queue = new LinkedBlockingDeque<>();

  /**
   * Volatile, so a thread that sees a non-null instance also sees a fully constructed object.
   */
  private static volatile PendingUriQueue instance;

  private PendingUriQueue() {}

  public static PendingUriQueue getInstance() {
    if (instance == null) {
      synchronized (PendingUriQueue.class) {
        if (instance == null) {
          instance = new PendingUriQueue();
        }
      }
    }
    return instance;
  }

  public void enqueue(Uri uri) {
    // Null is dropped here; LinkedBlockingDeque would otherwise throw NullPointerException.
    if (uri == null) return;
    queue.addLast(uri);
  }
}

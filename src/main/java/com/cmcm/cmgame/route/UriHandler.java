/*
 * Contract for a routed action: the router calls canHandle first, and calls handle only if
 * canHandle accepts the URI.
 */
package com.cmcm.cmgame.route;

import android.content.Context;
import android.net.Uri;

public interface UriHandler {

  void handle(Context context, Uri uri);

  boolean canHandle(Uri uri);
}

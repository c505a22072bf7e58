/*
 * Predicate over a URI, kept in lists by UriInterceptors to decide interception.
 */
package com.cmcm.cmgame.route;

import android.net.Uri;

public interface UriMatcher {

  boolean matches(Uri uri);
}

/*
 * Decides whether a URI is intercepted before normal routing. It looks up the matchers stored
 * under the URI's scheme and host, and returns true on the first one that accepts it.
 */
package com.cmcm.cmgame.route;

import android.net.Uri;

import com.cmcm.cmgame.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UriInterceptors {

  private static Map<String, List<UriMatcher>> matchers = new HashMap<>();

  public synchronized static boolean matches(Uri uri) {
    String scheme = uri.getScheme();
    String host = uri.getHost();
    // The key is the scheme and host joined with no separator, so "cfgame" and "vip" give
    // "cfgamevip".
    List<UriMatcher> uriInterceptors = matchers.get(scheme + host);
    // With no matchers under that key, the URI is not intercepted and goes on to routing.
    if (!CollectionUtils.isNotEmpty(uriInterceptors)) return false;
    for (UriMatcher uriInterceptor : uriInterceptors) {

      if (uriInterceptor.matches(uri)) {
        return true;
      }
    }
    return false;
  }

}

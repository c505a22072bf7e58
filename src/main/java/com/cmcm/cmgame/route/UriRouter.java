/*
 * Routes a URI to a registered handler and returns a status code. Interceptors are checked first,
 * then the scheme, the host lookup and the handler's canHandle. Only a URI that passes every check
 * is queued and handled, and that path alone returns 200.
 */
package com.cmcm.cmgame.route;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.route.queue.PendingUriQueue;

public class UriRouter {

  public static int route(Context context, String uriString) {
    // Null or empty input returns 800, the same code as a foreign scheme.
    if (TextUtils.isEmpty(uriString)) return 800;
    Uri uri = Uri.parse(uriString);
    return routeUri(context, uri);
  }

  private static int routeHandler(Context context, Uri uri) {
    String scheme = uri.getScheme();
    // 仅支持 cfgame 与 cfaction 协议
    if (isForeignScheme(scheme)) {
      return 800;
    }

    String host = uri.getHost();
    // A missing host and an unknown host both give 404.
    if (TextUtils.isEmpty(host)) return 404;

    UriHandler handler = HandlerRegistry.find(host);
    if (handler == null) return 404;

    if (!handler.canHandle(uri)) {
      return 801;
    }

    // Queuing comes before handle, so the URI is recorded even if handle then throws.
    enqueuePending(uri);
    handler.handle(context, uri);
    return 200;

  }

  public static int routeUri(Context context, Uri uri) {
    int value;
    // An intercepted URI returns 700 and skips the scheme check and every handler.
    if (UriInterceptors.matches(uri)) { // 被拦截器处理
      value = 700;
    } else {
      value = routeHandler(context, uri);
    }
    return value;
  }

  private static void enqueuePending(Uri uri) {
    PendingUriQueue.getInstance().enqueue(uri);
  }

  private static boolean isForeignScheme(String scheme) {
    // Comparison is exact and case-sensitive, and a null scheme counts as foreign.
    return !"cfgame".equals(scheme) && !"cfaction".equals(scheme);
  }

}

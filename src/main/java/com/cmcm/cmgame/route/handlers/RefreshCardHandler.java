/*
 * Handler for the refresh_card host. Its canHandle requires non-empty scene and view_id
 * parameters, and if either is missing the router returns 801.
 */
package com.cmcm.cmgame.route.handlers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.route.UriHandler;

public class RefreshCardHandler implements UriHandler {

  @Override
  public boolean canHandle(Uri uri) {
    String scene = uri.getQueryParameter("scene");
    if (TextUtils.isEmpty(scene)) return false;
    String viewId = uri.getQueryParameter("view_id");
    return !TextUtils.isEmpty(viewId);
  }

  @Override
  public void handle(Context context, Uri uri) {

  }
}

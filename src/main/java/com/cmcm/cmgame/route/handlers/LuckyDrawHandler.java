/*
 * Starts LuckyDrawActivity, passing the integer source parameter as the "source" extra.
 */
package com.cmcm.cmgame.route.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.LuckyDrawActivity;
import com.cmcm.cmgame.route.UriHandler;

public class LuckyDrawHandler implements UriHandler {

  @Override
  public void handle(Context context, Uri uri) {
    String source_text = uri.getQueryParameter("source");
    // source stays 0 when the parameter is missing or not an integer, so "3" gives 3 and "x" gives
    // 0.
    int source = 0;
    try {
      if (!TextUtils.isEmpty(source_text)) {
        source = Integer.parseInt(source_text);
      }
    } catch (Exception ignore) {
    }
    Intent intent = new Intent();
    intent.setClass(context, LuckyDrawActivity.class);
    intent.putExtra("source", source);
    context.startActivity(intent);
  }

  @Override
  public boolean canHandle(Uri uri) {
    // Accepts every URI, so a lucky_draw host always reaches handle.
    return true;
  }
}

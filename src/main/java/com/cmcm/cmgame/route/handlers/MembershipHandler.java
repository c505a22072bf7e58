/*
 * Starts MembershipCenterActivity, passing page_id and source as the integer extras "pageId" and
 * "source". canHandle accepts every URI.
 */
package com.cmcm.cmgame.route.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.membership.MembershipCenterActivity;
import com.cmcm.cmgame.route.UriHandler;

public class MembershipHandler implements UriHandler {

  @Override
  public void handle(Context context, Uri uri) {
    String pageId_text = uri.getQueryParameter("page_id");
    String source_text = uri.getQueryParameter("source");
    int pageId = 0;
    int source = 0;
    // Both values are parsed in one try. page_id=3&source=b gives pageId 3 and source 0.
    // page_id=a&source=2 gives 0 for both, because the exception stops parsing before source is
    // read.
    try {
      if (!TextUtils.isEmpty(pageId_text)) {
        pageId = Integer.parseInt(pageId_text);
      }
      if (!TextUtils.isEmpty(source_text)) {
        source = Integer.parseInt(source_text);
      }
    } catch (Exception ignore) {
    }
    Intent intent = new Intent();
    intent.setClass(context, MembershipCenterActivity.class);
    intent.putExtra("pageId", pageId);
    intent.putExtra("source", source);
    context.startActivity(intent);
  }

  @Override
  public boolean canHandle(Uri uri) {
    return true;
  }
}

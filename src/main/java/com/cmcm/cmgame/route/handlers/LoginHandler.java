/*
 * Opens the phone login screen with the numeric from parameter. canHandle refuses the URI when
 * login is disabled or from is empty.
 */
package com.cmcm.cmgame.route.handlers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.PhoneLoginActivity;
import com.cmcm.cmgame.route.UriHandler;
import com.cmcm.cmgame.utils.AppContext;

public class LoginHandler implements UriHandler {

  @Override
  public void handle(Context context, Uri uri) {
    // canHandle already requires a non-empty from, so 0 reaches the screen here only for
    // non-numeric text.
    PhoneLoginActivity.start(context, parseIntOrZero(uri.getQueryParameter("from")));
  }

  /**
   * Null or unparsable text, such as "abc" or "1.5", gives 0, while "7" gives 7.
   */
  private int parseIntOrZero(String string) {
    if (string == null) return 0;
    try {
      return Integer.parseInt(string);
    } catch (Exception ignored) {
    }
    return 0;
  }

  @Override
  public boolean canHandle(Uri uri) {
    if (!AppContext.isLoginEnabled()) return false;
    String from = uri.getQueryParameter("from");
    return !TextUtils.isEmpty(from);
  }
}

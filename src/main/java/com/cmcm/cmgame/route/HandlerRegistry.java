/*
 * Maps URI host names to the handler objects that serve them. All five entries are added once, in
 * a static block, when the class first loads. UriRouter then looks a handler up by the URI's host
 * through find.
 */
package com.cmcm.cmgame.route;

import com.cmcm.cmgame.route.handlers.GameHandler;
import com.cmcm.cmgame.route.handlers.LoginHandler;
import com.cmcm.cmgame.route.handlers.LuckyDrawHandler;
import com.cmcm.cmgame.route.handlers.MembershipHandler;
import com.cmcm.cmgame.route.handlers.RefreshCardHandler;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {

  /**
   * A plain HashMap, written only during static initialization and only read afterwards.
   */
  private static final Map<String, UriHandler> handlers = new HashMap<>();

  static {
    register("game", new GameHandler());
    register("login", new LoginHandler());
    register("lucky_draw", new LuckyDrawHandler());
    register("vip", new MembershipHandler());
    register("refresh_card", new RefreshCardHandler());
  }

  private static void register(String scheme, UriHandler handler) {
    handlers.put(scheme, handler);
  }

  /**
   * Returns null for an unregistered key, and UriRouter turns that null into 404.
   */
  public static UriHandler find(String scheme) {
    return handlers.get(scheme);
  }

}

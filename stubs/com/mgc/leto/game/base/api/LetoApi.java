// Stand-in for the mini-game SDK's LetoApi, not the real SDK: names the API calls a module answers.
package com.mgc.leto.game.base.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LetoApi {
    String[] names();
}

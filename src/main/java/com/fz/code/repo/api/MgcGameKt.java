/*
 * Holds fixed endpoint strings and app credentials as constants. Each getter just returns its
 * matching field, so callers always receive the same full absolute URL rather than a relative
 * path.
 */
package com.fz.code.repo.api;

import org.jetbrains.annotations.NotNull;

public final class MgcGameKt {

    /**
     * These two are public, unlike the URL fields, so other classes read APP_ID and APP_TOKEN
     * directly instead of through getters.
     */
    @NotNull
    public static final String APP_ID = "YOUR_APP_ID";

    @NotNull
    public static final String APP_TOKEN = "YOUR_APP_TOKEN";

    /**
     * The first three endpoints share one host and port over the http scheme; entries four to
     * seven use a second host.
     */
    @NotNull
    private static final String game_url1 = "http://search.mgc-games.com:8711/api/v7/charge/groups";

    @NotNull
    private static final String game_url2 = "http://search.mgc-games.com:8711/api/v7/charge/getversion";

    @NotNull
    private static final String game_url3 = "http://search.mgc-games.com:8711/api/v7/charge/more";

    @NotNull
    private static final String game_url4 = "http://miniapi.mgc-games.com/api/v7/game/gameInfo";

    @NotNull
    private static final String game_url5 = "http://miniapi.mgc-games.com/api/v7/mgcminiad/gametypeandtags";

    @NotNull
    private static final String game_url6 = "http://miniapi.mgc-games.com/api/v7/game/ids";

    @NotNull
    private static final String game_url7 = "http://miniapi.mgc-games.com/api/v7/mgc/channel_recommend_games";

    /**
     * Same path as game_url7 on a separate host, so choosing between the two changes only the
     * server that is called.
     */
    @NotNull
    private static final String game_url7_test = "http://miniapi_dev.mgc-games.com/api/v7/mgc/channel_recommend_games";

    @NotNull
    public static final String getGame_url1() {
        return game_url1;
    }

    @NotNull
    public static final String getGame_url2() {
        return game_url2;
    }

    @NotNull
    public static final String getGame_url3() {
        return game_url3;
    }

    @NotNull
    public static final String getGame_url4() {
        return game_url4;
    }

    @NotNull
    public static final String getGame_url5() {
        return game_url5;
    }

    @NotNull
    public static final String getGame_url6() {
        return game_url6;
    }

    @NotNull
    public static final String getGame_url7() {
        return game_url7;
    }

    @NotNull
    public static final String getGame_url7_test() {
        return game_url7_test;
    }
}

/*
 * Compile-time constants for a release, non-debug build: application id, build type, flavor,
 * version code 88 and version name 4.0.3.
 */
package app.ad.config;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.pelnefen.game.ad.toutiao";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 88;
    public static final String VERSION_NAME = "4.0.3";

    public BuildInfo() {
    }
}

/*
 * Test host shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in a method,
 * and android-all for SDK 35 lacks it, so WallpaperManager (the walls' window background) could not load.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}

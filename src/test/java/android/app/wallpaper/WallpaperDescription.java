/*
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its methods, and the SDK 35 jar lacks it, so WallpaperManager could not load without it.
 */
package android.app.wallpaper;

/**
 * Has no members, so nothing can read any state from it.
 */
public final class WallpaperDescription {
}

// Stand-in for an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names in a
// method signature; android-all 15 lacks it, so WallpaperManager could not load on SDK 35.
package android.app.wallpaper;

/**
 * Final with no members, so it holds no state and cannot be subclassed.
 */
public final class WallpaperDescription {
}

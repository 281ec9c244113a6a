package android.app.wallpaper;

/**
 * Test glue for the host, not the app: Robolectric 4.18's ShadowWallpaperManager names this
 * class of Android 16, which the SDK 35 android-all the tests run on lacks, so the first use of
 * WallpaperManager failed with NoClassDefFoundError. Only its name is needed; nothing calls it.
 */
public final class WallpaperDescription {
}

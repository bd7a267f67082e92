package android.app.wallpaper;

/**
 * Empty stand-in for an API-36 class that Robolectric's wallpaper shadow names; without it
 * WallpaperManager fails to load on sdk 35.
 */
public final class WallpaperDescription {
}

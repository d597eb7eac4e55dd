// Host fix: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, absent at sdk 35.
package android.app.wallpaper;

/**
 * Declares nothing, since code naming this type only needs it to resolve.
 */
public final class WallpaperDescription {
}

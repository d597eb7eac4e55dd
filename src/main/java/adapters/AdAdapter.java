/*
 * A one-method callback; the test shows WallpaperHelper.accept invoking notifyCallback exactly
 * once.
 */
package adapters;

public interface AdAdapter {
    void notifyCallback();
}

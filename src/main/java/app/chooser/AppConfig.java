/*
 * The flag is volatile so the write made in BaseActivity's initialisation callback is seen by
 * LoadingThread's polling loop.
 */
package app.chooser;

/**
 * Set once the ads SDK has finished initialising; LoadingThread waits for it.
 */
public final class AppConfig {
    public static volatile boolean isReady;
}

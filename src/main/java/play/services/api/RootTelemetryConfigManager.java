/*
 * Process-wide singleton whose config field is public and mutable, so any caller can replace the
 * settings and readers must allow for null.
 */
package play.services.api;

/**
 * Holds the current root telemetry settings; null until some are set.
 */
public final class RootTelemetryConfigManager {
    private static final RootTelemetryConfigManager INSTANCE = new RootTelemetryConfigManager();

    public RootTelemetryConfiguration config;

    public static RootTelemetryConfigManager getInstance() {
        return INSTANCE;
    }
}

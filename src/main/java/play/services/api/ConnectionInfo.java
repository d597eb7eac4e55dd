/*
 * Immutable wrapper for one connection's telemetry configuration, stored as given without a null
 * check.
 */
package play.services.api;

/**
 * What a client learns when it connects.
 */
public final class ConnectionInfo {
    public final ConnectionTelemetryConfiguration telemetryConfiguration;

    public ConnectionInfo(ConnectionTelemetryConfiguration telemetryConfiguration) {
        this.telemetryConfiguration = telemetryConfiguration;
    }
}

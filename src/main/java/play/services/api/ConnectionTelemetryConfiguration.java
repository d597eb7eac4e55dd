/*
 * Immutable per-connection telemetry settings: switches for invocation and timing telemetry, a cap
 * on logged invocations, and optional allow and block lists of method keys.
 */
package play.services.api;

/**
 * Telemetry limits of one connection; null key lists mean no list.
 */
public final class ConnectionTelemetryConfiguration {
    public final boolean invocationTelemetryEnabled;
    public final int maxInvocationsLogged;
    /**
     * The arrays are kept by reference, so changing a passed array afterwards also changes this
     * configuration's list.
     */
    public final int[] allowedMethodKeys;
    public final int[] blockedMethodKeys;
    public final boolean timingTelemetryEnabled;

    public ConnectionTelemetryConfiguration(boolean invocationTelemetryEnabled, int maxInvocationsLogged, int[] allowedMethodKeys, int[] blockedMethodKeys, boolean timingTelemetryEnabled) {
        this.invocationTelemetryEnabled = invocationTelemetryEnabled;
        this.maxInvocationsLogged = maxInvocationsLogged;
        this.allowedMethodKeys = allowedMethodKeys;
        this.blockedMethodKeys = blockedMethodKeys;
        this.timingTelemetryEnabled = timingTelemetryEnabled;
    }
}

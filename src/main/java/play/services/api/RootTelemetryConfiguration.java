/*
 * Immutable global telemetry settings that apply to every connection, including batching limits
 * and a version number.
 */
package play.services.api;

/**
 * Telemetry settings for every connection.
 */
public final class RootTelemetryConfiguration {
    public final boolean invocationTelemetryEnabled;
    public final boolean timingTelemetryEnabled;
    /**
     * Values are stored as given; no range is enforced on the batch period or the batch size.
     */
    public final int batchPeriodMillis;
    public final int maxInvocationsInBatch;
    public final int version;

    public RootTelemetryConfiguration(boolean invocationTelemetryEnabled, boolean timingTelemetryEnabled, int batchPeriodMillis, int maxInvocationsInBatch, int version) {
        this.invocationTelemetryEnabled = invocationTelemetryEnabled;
        this.timingTelemetryEnabled = timingTelemetryEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxInvocationsInBatch = maxInvocationsInBatch;
        this.version = version;
    }
}

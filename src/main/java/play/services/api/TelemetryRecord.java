/*
 * Immutable pairing of one MethodInvocation with the version and batching limits it is sent under,
 * so the whole record can go to ApiManager's handler as a single object.
 */
package play.services.api;

/**
 * One invocation with the batching limits it is to be sent under.
 */
public final class TelemetryRecord {
    public final MethodInvocation invocation;
    public final int version;
    public final int batchPeriodMillis;
    public final int maxInvocations;

    public TelemetryRecord(MethodInvocation invocation, int version, int batchPeriodMillis, int maxInvocations) {
        this.invocation = invocation;
        this.version = version;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxInvocations = maxInvocations;
    }
}

/*
 * Immutable record of one API call for telemetry.
 */
package play.services.api;

/**
 * One logged API call: its key, outcome, timing and service.
 */
public final class MethodInvocation {
    public final int methodKey;
    public final int statusCode;
    public final int errorCode;
    /**
     * startMillis and endMillis are stored as given; latencyMillis is passed separately and not
     * computed from them here, so nothing forces the three to agree.
     */
    public final long startMillis;
    public final long endMillis;
    /**
     * The string fields are stored without null checks.
     */
    public final String callingModuleId;
    public final String callingEntryPoint;
    public final int serviceId;
    public final int latencyMillis;

    public MethodInvocation(int methodKey, int statusCode, int errorCode, long startMillis, long endMillis, String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
        this.methodKey = methodKey;
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.callingModuleId = callingModuleId;
        this.callingEntryPoint = callingEntryPoint;
        this.serviceId = serviceId;
        this.latencyMillis = latencyMillis;
    }
}

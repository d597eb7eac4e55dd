/*
 * Holds live connections keyed by ApiKey and the handler that telemetry records go to;
 * canLogTelemetry reports only the flag fixed at construction. ApiKey declares no equals or
 * hashCode, so the map finds a connection only by the same key instance.
 */
package play.services.api;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the live connections by key and the handler that receives telemetry records.
 */
public final class ApiManager {
    public final Map<ApiKey<?>, ApiConnection<?>> connections = new HashMap<>();
    public final Handler handler;
    private final boolean telemetryEnabled;

    public ApiManager(Handler handler, boolean telemetryEnabled) {
        this.handler = handler;
        this.telemetryEnabled = telemetryEnabled;
    }

    public boolean canLogTelemetry() {
        return this.telemetryEnabled;
    }
}

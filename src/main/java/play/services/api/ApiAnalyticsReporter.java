/*
 * Reports the outcome of a finished API task as a telemetry record. onComplete checks that the
 * manager may log, that root invocation telemetry is on or absent, and that the connection's
 * client is a BaseGmsClient, then maps success, cancellation or failure to status and error codes,
 * adds timing when allowed, and posts a TelemetryRecord to the manager's handler.
 * findMatchingConfig applies the per-connection limits and allow or block lists for the method
 * key.
 */
package play.services.api;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ApiAnalyticsReporter<T> implements OnCompleteListener<T> {
    /**
     * Used as the method key in findMatchingConfig and as the first field of the MethodInvocation.
     */
    public final int apiId;
    public final ApiManager manager;
    public final ApiKey<?> key;
    /**
     * A value of 0 or less turns timing off regardless of any config.
     */
    public final long startTimeMillis;
    /**
     * Latency is elapsedRealtime minus this value, so it must come from that same clock.
     */
    public final long delayMillis;

    public ApiAnalyticsReporter(ApiManager manager, int apiId, ApiKey<?> key, long startTimeMillis, long delayMillis) {
        this.manager = manager;
        this.apiId = apiId;
        this.key = key;
        this.startTimeMillis = startTimeMillis;
        this.delayMillis = delayMillis;
    }

    /**
     * Returns the connection's telemetry config only when this method may still be logged; null
     * means drop the report.
     */
    public static ConnectionTelemetryConfiguration findMatchingConfig(ApiConnection<?> connection, BaseGmsClient<?> gmsClient, int methodKey) {
        if (gmsClient.connectionInfo == null) {
            return null;
        }
        ConnectionTelemetryConfiguration configOptions = gmsClient.connectionInfo.telemetryConfiguration;
        // Stops once the connection has logged its quota; for example with maxInvocationsLogged 10
        // and 10 logged, null is returned.
        if (configOptions == null || !configOptions.invocationTelemetryEnabled || connection.loggedInvocations >= configOptions.maxInvocationsLogged) {
            return null;
        }
        // An allow-list, when present, decides alone and the block-list is never read; an empty
        // allow-list rejects every key.
        int[] allowedKeys = configOptions.allowedMethodKeys;
        if (allowedKeys != null) {
            boolean found = false;
            int length = allowedKeys.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (allowedKeys[i] == methodKey) {
                    found = true;
                    break;
                } else {
                    i++;
                }
            }
            if (!found) {
                return null;
            }
        } else {
            // Without an allow-list, a key on the block-list is rejected; with neither list the
            // config is returned.
            int[] blockedKeys = configOptions.blockedMethodKeys;
            if (blockedKeys != null) {
                boolean found = false;
                int length = blockedKeys.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (blockedKeys[i] == methodKey) {
                        found = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (found) {
                    return null;
                }
            }
        }
        return configOptions;
    }

    @Override
    public final void onComplete(Task<T> task) {
        int statusCode;
        int errorCode;
        if (this.manager.canLogTelemetry()) {
            RootTelemetryConfiguration config = RootTelemetryConfigManager.getInstance().config;
            // A missing root config counts as enabled, leaving the defaults of 100 invocations and
            // 5000 ms below in place.
            if (config == null || config.invocationTelemetryEnabled) {
                // If the connection for this key is gone, nothing is reported.
                ApiConnection<?> connection = this.manager.connections.get(this.key);
                if (connection != null) {
                    Api.Client apiClient = connection.client;
                    if (apiClient instanceof BaseGmsClient) {
                        BaseGmsClient gmsClient = (BaseGmsClient) apiClient;
                        long startMillis = 0;
                        long endMillis = 0;
                        // -1 marks latency as not measured; it stays so unless timing is logged.
                        int latencyMillis = -1;
                        boolean logTiming = this.startTimeMillis > 0;
                        int serviceId = gmsClient.serviceId;
                        int maxInvocations = 100;
                        int batchPeriodMillis = 5000;
                        int version = 0;
                        // Root config overrides the defaults; when connection info exists and the
                        // client is not connecting, the per-connection match can drop the report
                        // and replaces the timing flag and batch limit.
                        if (config != null) {
                            logTiming &= config.timingTelemetryEnabled;
                            batchPeriodMillis = config.batchPeriodMillis;
                            maxInvocations = config.maxInvocationsInBatch;
                            version = config.version;
                            if (gmsClient.connectionInfo != null && !gmsClient.isConnecting()) {
                                ConnectionTelemetryConfiguration matchingConfig = findMatchingConfig(connection, gmsClient, this.apiId);
                                if (matchingConfig == null) {
                                    return;
                                }
                                // This reassignment discards the root timing flag, so only the
                                // connection config and the start time decide timing here.
                                logTiming = matchingConfig.timingTelemetryEnabled && this.startTimeMillis > 0;
                                maxInvocations = matchingConfig.maxInvocationsLogged;
                            }
                        }
                        // Success gives 0 and 0; cancellation gives 100 and -1; an ApiException
                        // gives its status code and its connection result error, or -1 without
                        // one; any other failure gives 101 and -1.
                        if (task.isSuccessful()) {
                            statusCode = 0;
                            errorCode = 0;
                        } else if (task.isCanceled()) {
                            statusCode = 100;
                            errorCode = -1;
                        } else {
                            Exception exception = task.getException();
                            if (exception instanceof ApiException) {
                                Status status = ((ApiException) exception).getStatus();
                                statusCode = status.getStatusCode();
                                ConnectionResult connectionResult = status.getConnectionResult();
                                if (connectionResult == null) {
                                    errorCode = -1;
                                } else {
                                    errorCode = connectionResult.getErrorCode();
                                }
                            } else {
                                statusCode = 101;
                                errorCode = -1;
                            }
                        }
                        if (logTiming) {
                            startMillis = this.startTimeMillis;
                            endMillis = System.currentTimeMillis();
                            // The int cast holds latencies up to Integer.MAX_VALUE ms, about 24.8
                            // days.
                            latencyMillis = (int) (SystemClock.elapsedRealtime() - this.delayMillis);
                        }
                        MethodInvocation invocation = new MethodInvocation(this.apiId, statusCode, errorCode, startMillis, endMillis, null, null, serviceId, latencyMillis);
                        // The record is handed to the manager's handler for batching.
                        Handler handler = this.manager.handler;
                        handler.sendMessage(handler.obtainMessage(18, new TelemetryRecord(invocation, version, batchPeriodMillis, maxInvocations)));
                    }
                }
            }
        }
    }
}

/*
 * Abstract client base carrying its service id; callers must check connectionInfo for null before
 * reading telemetry settings.
 */
package play.services.api;

import com.google.android.gms.common.api.Api;

/**
 * A client of one service; connectionInfo stays null until it has connected.
 */
public abstract class BaseGmsClient<T> implements Api.Client {
    public final int serviceId;
    public ConnectionInfo connectionInfo;

    public BaseGmsClient(int serviceId) {
        this.serviceId = serviceId;
    }
}

/*
 * Pairs a client with its count of logged invocations, which starts at 0; no limit is enforced
 * here.
 */
package play.services.api;

import com.google.android.gms.common.api.Api;

/**
 * A connected client and how many invocations it has logged.
 */
public final class ApiConnection<O> {
    public final Api.Client client;
    public int loggedInvocations;

    public ApiConnection(Api.Client client) {
        this.client = client;
    }
}

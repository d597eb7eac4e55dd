/*
 * Declares two callbacks, onConnected and onConnectionSuspended, the latter receiving an int
 * cause.
 */
package play.services.api;

public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);
}

package play.services.api;

/**
 * Identifies one API's connection in ApiManager.connections.
 */
public final class ApiKey<O> {
}

/*
 * Produces an object on demand; the test expects a distinct result from each call.
 */
package factories;

public interface InstanceFactory {
    Object construct();
}

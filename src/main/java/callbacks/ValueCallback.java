/*
 * Receives one value of any type; what the value means is up to the caller.
 */
package callbacks;

public interface ValueCallback {
    void accept(Object value);
}

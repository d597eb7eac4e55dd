/*
 * Abstract base for a call, carrying an int type fixed at construction.
 */
package play.services.api;

public abstract class ApiCall {
    public final int type;

    public ApiCall(int type) {
        this.type = type;
    }
}

/*
 * The test shows isDefault true only for this shared instance; a new Status is not default.
 */
package state;

public final class Status {
    public static final Status DEFAULT = new Status();
}

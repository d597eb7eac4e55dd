/*
 * Example: code 1 becomes ordinal 0, and code 0 yields -1.
 */
package app.chooser;

public final class ItemActionResolver {

    // An enum value stored as an int is its ordinal plus one (0 stands for null).
    public static int ordinal(int type) {
        return type - 1;
    }
}

/*
 * Null check for enums stored as ints; ItemsTest expects the message type when AppItem gets type
 * 0.
 */
package app.chooser;

public final class EnumIntrinsics {

    // An enum value stored as an int is 0 when null.
    public static void checkNotNull(int value, String name) {
        if (value == 0) {
            throw new NullPointerException(name);
        }
    }
}

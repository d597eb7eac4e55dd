/*
 * Maps the int codes stored for AppItem types to the names printed in its toString.
 */
package app.chooser;

public final class AppItemType {

    // Name of an AppItem type; 0 (no type) and values without a name print as "null".
    public static String toName(int type) {
        // Example: code 4 gives RATE, as in ItemsTest's toString of AppItem(4, ...).
        switch (type) {
            case 1:
                return "APP";
            case 3:
                return "MORE";
            case 4:
                return "RATE";
        }
        return "null";
    }
}

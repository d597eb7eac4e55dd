/*
 * Maps ContentItem's int type codes to the names used in its toString.
 */
package app.chooser;

public final class ContentItemType {

    // Name of a ContentItem type; 0 (no type) prints as "null".
    public static String toName(int type) {
        // As ItemsTest shows, a path item prints IMAGE and an ad item prints AD.
        switch (type) {
            case 1:
                return "AD";
            case 2:
                return "IMAGE";
        }
        return "null";
    }
}

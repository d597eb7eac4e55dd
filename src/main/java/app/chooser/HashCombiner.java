/*
 * One hash-mixing step; a null value throws NullPointerException from hashCode().
 */
package app.chooser;

public final class HashCombiner {

    // One step of a data-class hash: adds the string's hash, then multiplies.
    public static int combine(String value, int hash, int multiplier) {
        // Example: hash 31, value p and multiplier 31 give ContentItem("p")'s hash in ItemsTest.
        return (hash + value.hashCode()) * multiplier;
    }
}

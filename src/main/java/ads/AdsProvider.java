/*
 * Immutable holder of a single int type fixed at construction.
 */
package ads;

public final class AdsProvider {
    public final int type;

    public AdsProvider(int type) {
        this.type = type;
    }
}

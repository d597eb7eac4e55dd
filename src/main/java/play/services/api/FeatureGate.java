package play.services.api;

/**
 * Adds an acceptance test and a required feature list to ApiCall; the constructor value is passed
 * on unchanged.
 */
public abstract class FeatureGate extends ApiCall {
    public FeatureGate(int itemViewType) {
        super(itemViewType);
    }

    public abstract boolean accepts(ApiConnection<?> options);

    public abstract com.google.android.gms.common.Feature[] getRequiredFeatures(ApiConnection<?> options);
}

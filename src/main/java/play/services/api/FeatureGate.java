/*
 * Abstract ApiCall whose subclasses decide whether a connection is accepted and which Feature
 * array it requires; the type goes to ApiCall.
 */
package play.services.api;

public abstract class FeatureGate extends ApiCall {
    public FeatureGate(int type) {
        super(type);
    }

    public abstract boolean accepts(ApiConnection<?> connection);

    public abstract com.google.android.gms.common.Feature[] getRequiredFeatures(ApiConnection<?> connection);
}

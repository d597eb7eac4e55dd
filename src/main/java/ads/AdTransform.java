/*
 * Maps one object to a result; the mapping may fail with JSONException.
 */
package ads;

import org.json.JSONException;

public interface AdTransform {
    Object apply(Object input) throws JSONException;
}

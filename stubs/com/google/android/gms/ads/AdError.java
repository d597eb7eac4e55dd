// Stand-in for the Google Mobile Ads SDK's AdError (not served): stand-in ads never fail.
package com.google.android.gms.ads;

public class AdError {
}

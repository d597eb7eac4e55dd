/*
 * A plain ArrayList without locking; BaseActivity's native-ad callback appends to it.
 */
package core

import com.google.android.gms.ads.nativead.NativeAd

/**
 * The native ads loaded so far; empty until the ads are initialised.
 */
object AdCache {
    val nativeAds = ArrayList<NativeAd>()
}

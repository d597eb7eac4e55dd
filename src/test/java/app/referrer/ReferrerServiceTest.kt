/*
 * Tests the referrer service's client proxy against an in-process Binder that plays the store's
 * side. The proxy must send transaction code 1 with the interface token, a 1 marking that a bundle
 * follows, and the request bundle. It must then read back either the reply bundle or null.
 */
package app.referrer

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReferrerServiceTest {
    // Plays the store's side: checks the token, reads the bundle, answers with out (or none).
    class Store(val out: Bundle?) : Binder() {
        var sent: Bundle? = null
        /**
         * Request layout: code 1, the interface token, then 1 meaning a bundle follows.
         */
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            assertEquals(1, code)
            data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService")
            assertEquals(1, data.readInt())
            sent = Bundle.CREATOR.createFromParcel(data)
            // Reply layout: the no-exception header, then 0 for no bundle, or 1 followed by the
            // bundle.
            reply!!.writeNoException()
            if (out == null) reply.writeInt(0) else { reply.writeInt(1); out.writeToParcel(reply, 0) }
            return true
        }
    }

    @Test
    fun getInstallReferrerSendsBundleAndReadsReply() {
        val store = Store(Bundle().apply { putString("install_referrer", "utm_source=x") })
        // On a local Binder the transaction runs onTransact directly on this thread, so sent is
        // filled before the asserts run.
        val got = ReferrerService.Stub.Proxy(store).getInstallReferrer(Bundle().apply { putString("package_name", "p") })
        assertEquals("utm_source=x", got!!.getString("install_referrer"))
        assertEquals("p", store.sent!!.getString("package_name"))
        // A 0 flag in the reply must make the proxy return null.
        assertNull(ReferrerService.Stub.Proxy(Store(null)).getInstallReferrer(Bundle()))
    }
}

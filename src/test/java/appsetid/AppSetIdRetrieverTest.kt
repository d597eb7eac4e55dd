/*
 * Checks that fetching the app set ID gives the callback a non-empty ID with app scope. The
 * callback may arrive on another thread or be posted to the main looper, so the test polls for
 * both.
 */
package appsetid

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppSetIdRetrieverTest {
    @Test
    fun handsIdAndScopeToCallback() {
        var got: Pair<String, AppSetIdScope>? = null
        AppSetIdRetriever().fetchAppSetId(RuntimeEnvironment.getApplication(), object : AppSetIdCallback {
            override fun onSuccess(id: String, scope: AppSetIdScope) { got = id to scope }
            override fun onFailure(e: Exception?) = fail("$e")
        })
        // Polls at most 200 times with a 10 ms sleep, about two seconds in all, and idles the main
        // looper each round so a callback posted there can run.
        repeat(200) { if (got == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(AppSetIdScope.APP, got!!.second)
        assertTrue(got!!.first.isNotEmpty())
    }
}

/*
 * Robolectric tests that pin WallpaperHelper's static helpers and interface methods: binary
 * searches, clamping, capacity rounding, system property parsing with exact error messages,
 * building navigation options, mapping enum and state codes, input source checks, and small
 * helpers. err runs a block that must throw IllegalStateException and returns the exception's
 * message.
 */
package app.wallpaper

import android.view.InputDevice
import android.view.MotionEvent
import app.wallpaper.WallpaperHelper.*
import navigation.NavigationOptions
import navigation.NavigationOptionsBuilder
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class WallpaperHelperTest {
    private fun err(f: () -> Unit) = assertThrows(IllegalStateException::class.java, f).message

    @Test
    fun searchesClampAndCapacity() {
        val a = intArrayOf(1, 3, 5)
        // In a length of 3, key 3 is found at index 1; key 4 is absent with insertion point 2, so
        // the result is -(2) - 1 = -3.
        assertEquals(1, binarySearchInts(a, 3, 3))
        assertEquals(-3, binarySearchInts(a, 3, 4))
        // With a length of 2 only 1 and 3 are searched, so 5 would insert at 2, again giving -3.
        assertEquals(-3, binarySearchInts(a, 2, 5))
        // Long search: 5 is found at index 2, and 0 would insert at 0, giving -1.
        assertEquals(listOf(2, -1), listOf(5L, 0L).map { binarySearchLongs(longArrayOf(1, 3, 5), 3, it) })
        // Clamping to 0..3: -1 becomes 0, 2 is kept and 9 becomes 3.
        assertEquals(listOf(0, 2, 3), listOf(-1, 2, 9).map { clampInt(it, 0, 3) })
        // Capacities grow past the request: for the 4-byte variant, 2 becomes 5 and 6 becomes 13.
        assertEquals(listOf(1, 5, 13), listOf(1, 2, 6).map { roundCapacity4(it) })
        assertEquals(listOf(2, 6), listOf(1, 3).map { roundCapacity8(it) })
    }

    @Test
    fun properties() {
        val k = "wh.test"
        // Cleared first so that a leftover value cannot leak in; an unset property returns the
        // defaults.
        System.clearProperty(k)
        assertNull(getSystemProperty(k))
        // Unset, the default 7 comes back even though it lies outside 1..5, so the range applies
        // only to values that are set.
        assertEquals(7L, getLongProperty(k, 7, 1, 5))
        assertTrue(getBooleanProperty(k, true))
        System.setProperty(k, "x")
        // A value that is not a number is an error for the long getter, but the boolean getter
        // just reads it as false.
        assertEquals("System property 'wh.test' has unrecognized value 'x'", err { getLongProperty(k, 1, 1, 5) })
        assertFalse(getBooleanProperty(k, true))
        System.setProperty(k, "9")
        // 9 is outside 1..5, so the long getter throws.
        assertEquals("System property 'wh.test' should be in range 1..5, but is '9'", err { getLongProperty(k, 1, 1, 5) })
        assertEquals(9, getIntProperty(k, 1, 1, 5, 8))
        // getPositiveLongProperty accepts 9; its range is 1 to Long.MAX_VALUE, as the message for
        // 0 below shows.
        assertEquals(9L, getPositiveLongProperty(k, 1))
        System.setProperty(k, "0")
        assertEquals("System property 'wh.test' should be in range 1..5, but is '0'", err { getIntProperty(k, 1, -5, 5, 4) })
        // The same value 0 passes when the last argument is 0 instead of 4.
        assertEquals(0, getIntProperty(k, 1, -5, 5, 0))
        assertEquals("System property 'wh.test' should be in range 1..9223372036854775807, but is '0'", err { getPositiveLongProperty(k, 1) })
        // Cleared again so the property does not leak into other tests.
        System.clearProperty(k)
    }

    /**
     * Flattens the six option fields in constructor order, so one assertEquals checks them all.
     */
    private fun f(o: NavigationOptions) = o.run { listOf(launchSingleTop, restoreState, popUpToRoute, popUpToId, popUpToSaveState, popUpToInclusive) }

    @Test
    fun buildOptionsTargets() {
        val byRoute = buildOptions {
            (it as NavigationOptionsBuilder).apply { launchSingleTop = true; popUpToRoute = "r"; popUpToId = 5; inclusive = true; builder.restoreState = true }
        }
        // With a route set, id 5 comes out as -1, inclusive carries over, and restoreState written
        // directly onto builder comes out false.
        assertEquals(listOf(true, false, "r", -1, false, true), f(byRoute))
        val byId = buildOptions {
            (it as NavigationOptionsBuilder).apply { popUpToId = 3; builder.popUpToRoute = "old"; builder.popUpToSaveState = true }
        }
        // With only an id, the route and save state written onto builder are cleared, matching
        // what setPopUpTo does.
        assertEquals(listOf(false, false, null, 3, false, false), f(byId))
    }

    @Test
    fun protoNumbersStateCodesAndMisc() {
        // Code 1 has no number and throws; 2 maps to 0 and 5 maps to 3, two less each.
        assertEquals("Can't get the number of an unknown enum value.", assertThrows(IllegalArgumentException::class.java) { toProtoNumber(1) }.message)
        assertEquals(listOf(0, 3), listOf(2, 5).map { toProtoNumber(it) })
        // Codes 0 to 5 map to 2 to 7, while the out-of-range -1 and 6 both fall back to 0.
        assertEquals(listOf(0, 2, 3, 4, 5, 6, 7, 0), (-1..6).map { mapStateCode(it) })
        // A touchscreen event matches the pointer class but not the mouse source, which shares
        // that class bit, so isSourceOf needs all of the mask's bits.
        val e = MotionEvent.obtain(0, 0, 0, 0f, 0f, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
        assertTrue(isSourceOf(e, InputDevice.SOURCE_CLASS_POINTER))
        assertFalse(isSourceOf(e, InputDevice.SOURCE_MOUSE))
        // isDefault compares against the shared DEFAULT, so a fresh Status is not default.
        assertTrue(isDefault(state.Status.DEFAULT))
        assertFalse(isDefault(state.Status()))
        val t = Exception(); val s = Exception()
        // The suppressed exception must be attached exactly once.
        addSuppressedSafely(t, s)
        assertSame(s, t.suppressed.single())
        assertEquals("Cannot return null from a non-@Nullable @Provides method", assertThrows(NullPointerException::class.java) { nonNullProvided(null) }.message)
        val h = WallpaperHelper()
        val json = JSONObject("{\"a\":1}")
        // apply returns its input unchanged and logs it under the tag Ads: a header line, then the
        // JSON pretty-printed with an indent of 2.
        assertSame(json, h.apply(json))
        assertEquals(listOf("Ad request signals:", json.toString(2)), ShadowLog.getLogsForTag("Ads").map { it.msg })
        var n = 0
        // accept calls the adapter's notifyCallback exactly once.
        h.accept(adapters.AdAdapter { n++ })
        assertEquals(1, n)
        // construct returns a new ConcurrentHashMap on each call, and get returns false.
        assertTrue(h.construct() is ConcurrentHashMap<*, *>)
        assertNotSame(h.construct(), h.construct())
        assertEquals(false, h.get())
    }
}

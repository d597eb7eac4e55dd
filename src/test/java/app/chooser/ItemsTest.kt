/*
 * Robolectric tests of the AppItem and ContentItem data classes: equality, the hash formula, exact
 * toString text, default values for null arguments, and the null check on a zero type code.
 */
package app.chooser

import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemsTest {
    @Test
    fun appItem() {
        val a = AppItem(4, 5, "t", "u", 8)
        assertEquals(a, AppItem(4, 5, "t", "u", 8))
        assertNotEquals(a, AppItem(1, 5, "t", "u", 8))
        // The seed 3*31+5 = 98 is the ordinal of type 4 (4 - 1 = 3) times 31 plus icon 5; the fold
        // then mixes in t, the empty desc and u with h*31 + hash.
        assertEquals(listOf("t", "", "u").fold(3 * 31 + 5) { h, s -> h * 31 + s.hashCode() }, a.hashCode())
        // desc is never passed here and prints empty; type 4 prints as RATE.
        assertEquals("ItemApp(type=RATE, icon=5, title=t, desc=, url=u)", a.toString())
        assertEquals("ItemApp(type=APP, icon=0, title=, desc=, url=)", AppItem().toString())
        // With 31 as last argument, this call equals AppItem() whatever type and icon are passed.
        assertEquals(AppItem(), AppItem(3, 9, null, null, 31))
        // With 24 as last argument, a null url still comes back as an empty string.
        assertEquals("", AppItem(3, 9, "m", null, 24).url)
        // Type 0 fails the enum null check, whose message is the parameter name type.
        assertEquals("type", assertThrows(NullPointerException::class.java) { AppItem(0, 0, "t", "u", 8) }.message)
        assertThrows(NullPointerException::class.java) { AppItem(1, 0, "t", "u", 0) }
    }

    @Test
    fun contentItem() {
        val p = ContentItem("p")
        assertEquals(p, ContentItem("p"))
        assertNotEquals(p, ContentItem("q"))
        // (31 + hash of p) * 31 is HashCombiner.combine with hash 31, value p and multiplier 31.
        assertEquals((31 + "p".hashCode()) * 31, p.hashCode())
        assertEquals("ItemContent(type=IMAGE, path=p, ad=null)", p.toString())
        val ad = NativeAd()
        val a = ContentItem(ad)
        // The same ad instance gives equal items and equal hashes, while another NativeAd gives an
        // unequal item.
        assertEquals(a, ContentItem(ad))
        assertEquals(a.hashCode(), ContentItem(ad).hashCode())
        assertNotEquals(a, ContentItem(NativeAd()))
        // An ad item has an empty path and prints the ad's own toString.
        assertEquals("ItemContent(type=AD, path=, ad=$ad)", a.toString())
    }
}

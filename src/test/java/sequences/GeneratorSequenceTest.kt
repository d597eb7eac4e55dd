/*
 * Checks that GeneratorSequence yields the seed's value, then the next function's results until
 * one is null, computes only as values are asked for, and can be iterated again.
 */
package sequences

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeneratorSequenceTest {
    @Test
    fun valuesUntilFirstNullComputedLazily() {
        val calls = ArrayList<Int>()
        val seq = GeneratorSequence({ calls += 0; 1 }) { calls += it; if (it < 3) it + 1 else null }
        val it = seq.iterator()
        assertEquals(listOf<Int>(), calls)
        assertEquals(1, it.next())
        assertEquals(2, it.next())
        // The seed ran once and the next function only on 1, so nothing has been computed for 3
        // yet.
        assertEquals(listOf(0, 1), calls)
        assertTrue(it.hasNext())
        assertEquals(3, it.next())
        assertFalse(it.hasNext())
        assertThrows(NoSuchElementException::class.java) { it.next() }
        assertEquals(listOf(1, 2, 3), seq.toList())
        val empty = GeneratorSequence<Int>({ null }) { it }
        assertEquals(listOf<Int>(), empty.toList())
        assertThrows(NoSuchElementException::class.java) { empty.iterator().next() }
    }
}

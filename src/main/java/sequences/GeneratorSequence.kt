/*
 * Builds a lazy sequence whose first element comes from getInitialValue and each later one from
 * getNextValue applied to the previous element, ending at the first null. Each iterator() call
 * starts over and runs getInitialValue again.
 */
package sequences

class GeneratorSequence<T : Any>(private val getInitialValue: () -> T?, private val getNextValue: (T) -> T?) : Sequence<T> {
    override fun iterator(): Iterator<T> = GeneratorIterator()

    private inner class GeneratorIterator : Iterator<T> {
        var nextItem: T? = null
        var nextState: Int = -2 // -2 for initial unknown, -1 for unknown, 0 for done, 1 for continue

        private fun calcNext() {
            // Example: with initial 1 and a next function that returns it+1 below 3 and null
            // otherwise, the sequence yields 1, 2 and 3; the null after 3 sets state 0.
            nextItem = if (nextState == -2) getInitialValue() else getNextValue(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (nextState < 0)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()
            else {
                val result = nextItem as T
                // The following item is computed lazily on the next call
                nextState = -1
                return result
            }
        }

        override fun hasNext(): Boolean {
            if (nextState < 0)
                calcNext()
            return nextState == 1
        }
    }
}

/*
 * Lazily yields only the source elements that pass the predicate, finding one match ahead on
 * demand. The iterator keeps a state flag: -1 means unknown, 1 means nextValue holds a match, and
 * 0 means the source is exhausted.
 */
package app.sequence

class FilterSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean,
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var state = -1
        var nextValue: T? = null

        // Skips elements that fail the predicate until one passes or the source ends
        private fun calculateNext() {
            while (iterator.hasNext()) {
                val item: T = iterator.next()
                if (predicate(item)) {
                    nextValue = item;
                    state = 1;
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) calculateNext()
            return state == 1
        }

        override fun next(): T {
            if (state == -1) {
                calculateNext()
            }

            if (state == 0)
                throw NoSuchElementException()
            val result = nextValue
            nextValue = null
            // Resetting to -1 makes the next hasNext or next pull a new match, so the predicate
            // runs once per element.
            state = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }
    }
}

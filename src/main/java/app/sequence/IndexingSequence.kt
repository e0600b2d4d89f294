/*
 * Lazily maps each source element together with its zero-based position through transformer; the
 * file-level suppression allows calling the internal throwIndexOverflow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sequence

public class IndexingSequence<T, out R> constructor(
    private val sequence: Sequence<T>,
    private val transformer: (Int, T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        var index = 0
        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): R {
            return transformer(index++.apply {
                // Past Int.MAX_VALUE the index wraps to a negative value, which triggers the
                // overflow error.
                if (this < 0) throwIndexOverflow()
            }, iterator.next())
        }
    }
}

/*
 * Walks the source's base iterator, keeping the active inner iterator in current, which hasNext
 * and next share. In flattening mode, each base element is mapped through auxiliary and then
 * function to an iterator whose items are returned. In pairing mode, each base element is combined
 * by function with the next item of the auxiliary collection's iterator.
 */
package app.sequence

import android.support.v4.media.session.Helpers
import app.source.SequenceSource
import app.source.SourceCollection

/**
 * Iterator over a [SequenceSource]: mode 1 flattens it, mode 2 pairs its two parts through a function.
 */
class SequenceIterator private constructor(
    private val mode: Int,
    private val source: SequenceSource
) : MutableIterator<Any?> {

    private val sourceIterator = source.base.iterator()
    private var current: Any? = null

    // Flattening iterator
    constructor(source: SequenceSource) : this(1, source)

    // Pairing iterator; the second argument only selects this constructor
    constructor(source: SequenceSource, flag: Int) : this(2, source) {
        current = (source.auxiliary as SourceCollection).iterator()
    }

    override fun next(): Any? {
        return when (mode) {
            0 -> {
                val t = sourceIterator.next() as SequenceItem
                current = t
                t
            }
            1 -> {
                // next works without a prior hasNext, because advance first moves current onto a
                // non-empty inner iterator.
                if (!advance()) throw NoSuchElementException()
                (current as Iterator<*>).next()
            }
            else -> {
                val e = sourceIterator.next()
                val r = (current as Iterator<*>).next()
                (source.function as (Any?, Any?) -> Any?)(e, r)
            }
        }
    }

    override fun hasNext(): Boolean {
        // Pairing ends when either side runs out: a base of three and an auxiliary of two give two
        // results.
        return when (mode) {
            0 -> sourceIterator.hasNext()
            1 -> advance()
            else -> sourceIterator.hasNext() && (current as Iterator<*>).hasNext()
        }
    }

    override fun remove() {
        when (mode) {
            0 -> {
                sourceIterator.remove()
                Helpers.fail(source)
                throw NullPointerException()
            }
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }

    /**
     * Drops an exhausted inner iterator, then maps base elements until one gives a non-empty
     * iterator, so base [a, b] mapping to [] and [x] yields only x.
     */
    fun advance(): Boolean {
        if (current != null && !(current as Iterator<*>).hasNext()) {
            current = null
        }
        while (current == null) {
            if (!sourceIterator.hasNext()) {
                return false
            } else {
                val e = sourceIterator.next()
                val iterator = (source.function as (Any?) -> Any?)((source.auxiliary as (Any?) -> Any?)(e)) as Iterator<*>
                if (iterator.hasNext()) {
                    current = iterator
                    return true
                }
            }
        }
        return true
    }
}

/*
 * A coroutine context element that is its own key, so a context built from it alone holds exactly
 * this one entry.
 */
package coroutine

import kotlin.coroutines.CoroutineContext

/**
 * One element keyed by itself; fold visits it once.
 */
object SelfKeyedElement : CoroutineContext.Element, CoroutineContext.Key<CoroutineContext.Element> {
    override val key: CoroutineContext.Key<*>
        get() = this

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        super.get(key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        super.minusKey(key)

    override fun plus(context: CoroutineContext): CoroutineContext =
        super.plus(context)
}

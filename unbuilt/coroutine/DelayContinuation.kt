/*
 * Keeps the state of one suspended withTimeoutOrNull call: its label, last result, block and time
 * reference. Each resume stores the result and calls withTimeoutOrNull again, passing itself as
 * the continuation.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class DelayContinuation(completion: Continuation<Any?>) :
    ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var block: Function2<Any?, Any?, Any?>? = null
    var timeRef: Ref.ObjectRef<Any?>? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the suspending call
        label = label or Int.MIN_VALUE
        return withTimeoutOrNull(0, null, this)
    }
}

/*
 * Binds a coroutine to a thread and an event loop. unparkWaiter wakes that thread through
 * LockSupport but skips it when called from that same thread.
 */
package coroutine

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine(
    context: CoroutineContext,
    val thread: Thread,
    val eventLoop: EventLoop
) : AbstractCoroutine<Any?>(context, true) {
    override fun unparkWaiter(value: Any?) {
        val current = Thread.currentThread()
        thread.let {
            if (current != it) {
                LockSupport.unpark(it)
            }
        }
    }
}

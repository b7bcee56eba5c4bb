/*
 * Wraps the default thread factory so that each new thread gets a numbered name.
 */
package app.executor

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory(
    private val name: String
) : ThreadFactory {
    private val threadFactory = Executors.defaultThreadFactory()
    private val threadNumber: AtomicInteger = AtomicInteger(0)
    override fun newThread(r: Runnable): Thread {
        val newThread = threadFactory.newThread(r);
        // Numbers start at 1 and rise per factory instance, so name "io" gives io-th-1, then
        // io-th-2.
        newThread.name = "${name}-th-${threadNumber.incrementAndGet()}";
        return newThread;
    }
}

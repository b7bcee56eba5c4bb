/*
 * Extends ThreadPoolExecutor so that an OutOfMemoryError raised while queueing or starting a task
 * is swallowed instead of thrown. Execute calls drop the task. Submit calls return a
 * FallbackFuture built with null. The overloads that take an extra Runnable run it on the caller's
 * thread as a fallback.
 */
package app.executor

import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class SafeThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    queue: BlockingQueue<Runnable>,
    factory: ThreadFactory
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, factory) {

    init {
        // Lets idle core threads exit after keepAliveTime as well, so an idle pool can shrink to
        // zero threads.
        allowCoreThreadTimeOut(true)
    }

    override fun execute(command: Runnable) {
        try {
            super.execute(command)
        } catch (_: OutOfMemoryError) {
        }
    }

    override fun submit(task: Runnable): Future<*> {
        return try {
            super.submit(task)
        } catch (_: OutOfMemoryError) {
            FallbackFuture(null)
        }
    }

    /**
     * The second runnable runs only when scheduling fails, and nothing runs if it is null.
     */
    fun execute(command: Runnable, runnable: Runnable?) {
        try {
            super.execute(command)
        } catch (_: OutOfMemoryError) {
            runnable?.run()
        }
    }

    override fun <T> submit(task: Runnable, result: T): Future<T> {
        return try {
            super.submit(task, result)
        } catch (_: OutOfMemoryError) {
            FallbackFuture(null)
        }
    }

    fun submit(task: Runnable, runnable: Runnable?): Future<*> {
        return try {
            super.submit(task)
        } catch (_: OutOfMemoryError) {
            runnable?.run()
            FallbackFuture(null)
        }
    }

    override fun <T> submit(task: Callable<T>): Future<T> {
        return try {
            super.submit(task)
        } catch (_: OutOfMemoryError) {
            FallbackFuture(null)
        }
    }

}

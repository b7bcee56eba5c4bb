/*
 * Supplies random values from the current thread's ThreadLocalRandom rather than from one shared
 * Random instance.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import wa.a_2

public class ThreadLocalRandomSource : a_2() {
    override fun d(min: Long, max: Long): Long =
        ThreadLocalRandom.current().nextLong(min, max)

    override fun e(): Long {
        return ThreadLocalRandom.current().nextLong(1000L)
    }

    override fun f(): Random = ThreadLocalRandom.current()
}

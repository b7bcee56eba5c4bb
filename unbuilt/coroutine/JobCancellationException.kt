/*
 * Cancellation exception that carries the cancelled job, with equality based on message, job and
 * cause.
 */
package coroutine

import java.util.concurrent.CancellationException

class JobCancellationException(
    message: String?,
    cause: Throwable?,
    @Transient
    val job: Job
) : CancellationException(message) {
    init {
        // The cause is attached through initCause because the superclass constructor takes only a
        // message.
        cause?.let { initCause(it) }
    }

    override fun fillInStackTrace(): Throwable {
        // Leaves the stack trace empty instead of capturing the frames.
        stackTrace = arrayOf()
        return this
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

    override fun hashCode(): Int =
        (message!!.hashCode() * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    override fun toString(): String = "${super.toString()}; job=$job"
}

/*
 * Base for completion handlers that a job holds either directly as its state or as an entry in its
 * lock-free node list. dispose detaches the node: a node held directly is swapped for EMPTY_NEW, a
 * listed node gets its next link replaced by a Removed marker, and any other state is left
 * untouched.
 */
package coroutine

import linkedlist.LockFreeLinkedListNode
import linkedlist.Removed

abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete,
    Function1<Throwable, Unit> {
    /**
     * Must be set before dispose, parent or toString is used, or reading it throws.
     */
    lateinit var job: JobSupport

    override val list: NodeList?
        get() = null

    override fun dispose() {
        val job = this.job
        // Loops again only when the compare-and-set on the job state loses a race.
        while (true) {
            val state = job.getState()
            when {
                state === this -> {
                    if (JobSupport.stateUpdater.compareAndSet(job, state, EMPTY_NEW))
                        return
                }

                state !is JobNode -> {
                    // The job keeps a node list: unlink this node from it
                    if (state is Incomplete && state.list != null) {
                        while (true) {
                            val next = nextOrSelf()
                            if (next is Removed) return
                            if (next === this) return
                            (next as LockFreeLinkedListNode).run {
                                // Shares one Removed wrapper per next node, creating it and
                                // publishing it with lazySet if it is absent.
                                var ref = removedRefUpdater[this]
                                if (ref == null) {
                                    ref = Removed(next)
                                    removedRefUpdater.lazySet(this, ref)
                                }
                                while (true) {
                                    if (nextUpdater.compareAndSet(this@JobNode, next, ref)) {
                                        helpRemove()
                                        return
                                    }
                                    // Restarts with a fresh next link when another thread has
                                    // changed it.
                                    if (nextUpdater[this@JobNode] !== next) break
                                }
                            }
                        }
                    }
                    return
                }

                else -> return
            }
        }
    }

    open val parent: Job
        get() = job

    override val isActive: Boolean
        get() = true

    override fun toString(): String = "${javaClass.simpleName}@$hexAddress[job@${job.hexAddress}]"

    abstract fun handleCompletion(cause: Throwable?)
}

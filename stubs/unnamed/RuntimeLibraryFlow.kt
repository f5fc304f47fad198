// Stand-in for the kotlinx.coroutines and compose-foundation pieces that SafeCollector, CacheExpiryCollector, SuspendWorker and RunExclusiveLambda reach (flow names, WhileSubscribed timeouts, exclusive scroll runs).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

// ---- Flow.onCompletion (SafeCollector) ----

/** ThrowingCollector: the same class as [ep1]. */
typealias ExceptionHolder = ep1

/**
 * The collector that checks where it is called from: values may only be emitted from the coroutine
 * that collects, the one whose [collectContext] it was made with.
 */
class ContextCollector(
    private val collector: FlowCollector<Any?>,
    private val collectContext: CoroutineContext,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val emitJob = currentCoroutineContext()[Job]
        check(emitJob === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected ($emitJob, expected ${collectContext[Job]})"
        }
        collector.emit(value)
    }

    /** Nothing is kept from one emission to the next, so there is nothing to release. */
    fun releaseIntercepted() {}
}

// ---- SharingStarted.WhileSubscribed (CacheExpiryCollector) ----

/** WhileSubscribed's timeouts, in milliseconds. */
class SubscriptionTimeouts(@JvmField val stopTimeout: Long, @JvmField val replayExpiration: Long)

// ---- SuspendWorker ----

/** What a worker runs: its [processor], or [execute]. */
interface WorkerOwner {
    val processor: Processor

    suspend fun execute()

    fun interface Processor {
        suspend fun process()
    }
}

// ---- ContentInViewNode.launchAnimation (RunExclusiveLambda) ----

enum class RunPriority { Default, UserInput, PreventUserInput }

/**
 * The node whose animation runs exclusively: [executor] runs one step at a time, [requests] wait for
 * its end, [running] is set while it runs, and [tracking] tells whether it follows a focused child.
 */
class RunExclusive(@JvmField val executor: Executor) {
    @JvmField val requests = Requests()
    @JvmField var running = false
    @JvmField var tracking = false

    /** Runs [step] at [priority], exclusively. */
    fun interface Executor {
        suspend fun run(priority: RunPriority, step: RunExclusiveStep)
    }

    /** Waiters for the end of the current run, in [waiting]. */
    class Requests {
        @JvmField val waiting = ArrayList<CancellableContinuation<Unit>>()

        fun resumeAll() {
            for (waiter in takeAll()) waiter.resumeWith(Result.success(Unit))
        }

        /** Cancels every waiter, with [cause] if there is one. */
        fun cancelAll(cause: Throwable?) {
            for (waiter in takeAll()) waiter.cancel(cause)
        }

        private fun takeAll(): List<CancellableContinuation<Unit>> =
            synchronized(waiting) { ArrayList(waiting).also { waiting.clear() } }
    }
}

/** The lock a run holds. */
interface MutexReference

/** The work of one exclusive run. */
fun interface RunExclusiveRunner {
    suspend fun run(owner: RunExclusive, lock: MutexReference, delayMillis: Long, job: Job)
}

/** One step, as the executor runs it: hands its captured values to [runner]. */
@Suppress("UNUSED_PARAMETER")
class RunExclusiveStep(
    private val runner: RunExclusiveRunner,
    private val owner: RunExclusive,
    private val lock: MutexReference,
    private val delayMillis: Long,
    private val job: Job,
    completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() = runner.run(owner, lock, delayMillis, job)
}

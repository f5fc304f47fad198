// Stand-in for the Compose runtime and UI internals that ChangeRecorder, SlotIterator, FrameClock and ViewCompositionBinder reach (change list, slot reader, frame clocks, window recomposer).
package unnamed

import android.os.Handler
import android.view.Choreographer
import android.view.View
import com.valnevel.cobblebucket.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow

// ---- The composer's change list (ChangeRecorder) ----

/** A stack of ints; the change recorder keeps one for its group positions. */
class IntStack

/** Where the composer's reader stands in the group table: the [current] group and its [parent]. */
class GroupReader {
    @JvmField var current = 0
    @JvmField var parent = -1
}

/**
 * The recorded operations: [opStack] holds the first [opCount] operations, and each pushed operation
 * reserves its int and object arguments at the end of [intArgs] and [objectArgs].
 */
class OperationBuffer {
    @JvmField var opStack: Array<Operation?> = arrayOfNulls(16)
    @JvmField var opCount = 0
    @JvmField var intArgs = IntArray(16)
    @JvmField var intArgsSize = 0
    @JvmField var objectArgs: Array<Any?> = arrayOfNulls(16)
    @JvmField var objectArgsSize = 0

    fun push(operation: Operation) {
        if (opCount == opStack.size) opStack = opStack.copyOf(opCount * 2)
        opStack[opCount++] = operation
        intArgsSize += operation.intArgsCount
        if (intArgsSize > intArgs.size) intArgs = intArgs.copyOf(maxOf(intArgsSize, intArgs.size * 2))
        objectArgsSize += operation.objectArgsCount
        if (objectArgsSize > objectArgs.size) objectArgs = objectArgs.copyOf(maxOf(objectArgsSize, objectArgs.size * 2))
    }

    /** One kind of recorded change and how many int and object arguments it takes. */
    abstract class Operation(@JvmField val intArgsCount: Int, @JvmField val objectArgsCount: Int)
}

/** Move up the node tree; int argument: how many levels. */
object UpsOperation : OperationBuffer.Operation(1, 0)

/** Move down into nodes; object argument: the nodes, outermost first. */
object DownsOperation : OperationBuffer.Operation(0, 1)

/** Remove nodes; int arguments: index, count. */
object RemoveOperation : OperationBuffer.Operation(2, 0)

/** Move nodes; int arguments: from, to, count. */
object MoveOperation : OperationBuffer.Operation(3, 0)

/** Advance the writer through the slots; int argument: distance. */
object AdvanceOperation : OperationBuffer.Operation(1, 0)

object OperationArgs {
    /** Sets object argument [index] of the operation pushed last. */
    @JvmStatic
    fun setObjects(buffer: OperationBuffer, index: Int, value: Any?) {
        val operation = buffer.opStack[buffer.opCount - 1]!!
        buffer.objectArgs[buffer.objectArgsSize - operation.objectArgsCount + index] = value
    }
}

/** The runtime's internal checks: a failed check is an error, and it throws. */
object ErrorReporter {
    @JvmStatic
    fun report(message: String): Nothing =
        throw IllegalStateException("Compose runtime internal error: $message")
}

// ---- Ordered slots (SlotIterator) ----

/** Reads [slots]. */
class SlotReader(@JvmField val slots: Slots) {
    /**
     * Slots linked in visiting order: the walk starts at [start]; bits 31..61 of each entry in [offsets]
     * hold the index visited after it, and Int.MAX_VALUE ends the walk. [values] holds each slot's value.
     */
    class Slots(@JvmField val offsets: LongArray, @JvmField val start: Int, @JvmField val values: Array<Any?>)
}

/** The writer follows the reader: [current] is the slot it stands on. */
class SlotWriter {
    @JvmField var current = 0
}

// ---- Frame clocks (FrameClock) ----

/** What a frame waiter runs with the frame time in nanoseconds; its result resumes the waiter. */
typealias FrameTimeFunction = (Long) -> Any?

/**
 * AndroidUiDispatcher's frame side: waiters for the next frame of [choreographer] join [callbacks]
 * under [lock], and one [dispatchCallback], posted while [frameScheduled], runs them all.
 */
class FrameState(@JvmField val choreographer: Choreographer) {
    @JvmField val lock = Any()
    @JvmField val callbacks = ArrayList<Choreographer.FrameCallback>()
    @JvmField var frameScheduled = false
    @JvmField val dispatchCallback = Choreographer.FrameCallback { frameTimeNanos ->
        val due = synchronized(lock) {
            frameScheduled = false
            ArrayList(callbacks).also { callbacks.clear() }
        }
        due.forEach { it.doFrame(frameTimeNanos) }
    }
}

/** Resumes [continuation] with the result of [onFrame] for the frame time. */
class FrameCallback(
    private val continuation: Continuation<Any?>,
    @Suppress("unused") private val clock: FrameClock,
    private val onFrame: FrameTimeFunction,
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
    }
}

/**
 * What a cancelled frame wait undoes. Kind 1: [callback] leaves the FrameState [owner]; kind 2: it is
 * removed from the Choreographer of the FrameClock [owner]; kind 9: the waiter [callback] leaves the
 * latch [owner].
 */
class CancelHandler(private val owner: Any, private val callback: Any, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            1 -> {
                val state = owner as FrameState
                synchronized(state.lock) { state.callbacks.remove(callback) }
            }
            2 -> ((owner as FrameClock).source as Choreographer).removeFrameCallback(callback as Choreographer.FrameCallback)
            9 -> {
                val latch = owner as Latch
                synchronized(latch.lock) { latch.awaiters.remove(callback) }
            }
            else -> throw IllegalArgumentException("CancelHandler kind $kind")
        }
    }
}

/** Kind 2: a cancelled wait runs [resume], which withdraws its request. */
class ResumeHandler(private val resume: Runnable, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            2 -> resume.run()
            else -> throw IllegalArgumentException("ResumeHandler kind $kind")
        }
    }
}

/** One wait for the Handler clock's next frame: [callback] runs with the frame time, and its result resumes [continuation]. */
class SemaphoreRequest {
    @JvmField var continuation: Continuation<Any?>? = null
    @JvmField var callback: FrameTimeFunction? = null
}

/** The Handler clock's waiters: one message posted to the handler runs every request queued before it. */
class SemaphoreState {
    private val lock = Any()
    private val waiting = ArrayList<SemaphoreRequest>()
    private var posted = false

    /** Queues [request] for the next message on [handler]; the Runnable returned withdraws it. */
    fun post(request: SemaphoreRequest, handler: Handler): Runnable {
        synchronized(lock) {
            waiting.add(request)
            if (!posted) {
                posted = true
                handler.post { dispatch() }
            }
        }
        return Runnable { synchronized(lock) { waiting.remove(request) } }
    }

    private fun dispatch() {
        val due = synchronized(lock) {
            posted = false
            ArrayList(waiting).also { waiting.clear() }
        }
        val frameTimeNanos = System.nanoTime()
        for (request in due) {
            val onFrame = request.callback!!
            request.continuation!!.resumeWith(runCatching { onFrame(frameTimeNanos) })
        }
    }
}

/** Compose's Latch: while it is not [isOpen], frame waiters queue in [awaiters], under [lock]. */
class Latch {
    @JvmField val lock = Any()
    @JvmField var isOpen = true
    @JvmField val awaiters = ArrayList<Continuation<Unit>>()
}

// ---- The window recomposer (ViewCompositionBinder) ----

/** The Recomposer as its window cleanup reads it: [u] is its state. */
class a51 {
    @JvmField val u = MutableStateFlow<Any?>(State.Inactive)

    enum class State { ShutDown, Inactive }
}

/** View.compositionContext */
object ax1 {
    @JvmStatic fun a(view: View): Any? = view.getTag(R.id.androidx_compose_ui_view_composition_context)
}

/** A suspend predicate on the recomposer's state. Kind 0: the recomposer has shut down. */
@Suppress("UNUSED_PARAMETER")
class x41(arity: Int, completion: Continuation<*>?, private val kind: Byte) : suspend (Any?) -> Boolean {
    override suspend fun invoke(state: Any?): Boolean = when (kind) {
        0.toByte() -> state == a51.State.ShutDown
        else -> throw IllegalArgumentException("x41 kind $kind")
    }
}

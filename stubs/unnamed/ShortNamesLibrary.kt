// Stand-in for coroutine machinery under short compiled names (continuation frames, the pointer-input timeout, snapshot-id iteration, withFrameNanos) and the unidentified library types that SuspendTask, StepChainRunner and Defaults reach.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

// ---- Continuation frames ----

/**
 * ContinuationImpl: the frame of a compiled suspend function. Resuming it runs [invokeSuspend] with the
 * `kotlin.Result` it was resumed with, boxed, and hands what that returns on to [completion] (nothing while
 * the function is suspended again).
 */
abstract class lq(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion!!.context

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}

/** Continuation, as the library's own frames name it. */
interface ResumeTarget : Continuation<Any?>

/** ContinuationImpl under the library's name: the same frame as [lq]. */
abstract class SuspendFrame(completion: ResumeTarget?) : lq(completion), ResumeTarget

/** Reads the outcome that a frame was resumed with: the value, or the failure thrown. */
@Suppress("UNCHECKED_CAST")
private fun resumedValue(result: Any?): Any? = (result as Result<Any?>).getOrThrow()

object SuspendCalls {
    /**
     * A compiled suspend function of two arguments that never returns a value: its frame
     * ([SuspendingContinuation]) keeps no locals and hands on what this call answers, so the call can
     * only end by failing. It suspends the caller until the coroutine is cancelled, then rethrows that.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun perform(first: Any?, second: Any?, continuation: ResumeTarget): Any? {
        val frame = if (continuation is SuspendingContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.also { it.label -= Int.MIN_VALUE }
        } else {
            SuspendingContinuation(continuation)
        }
        if (frame.label != 0) {
            resumedValue(frame.result)
            throw IllegalStateException("The suspension resumed without a failure")
        }
        frame.label = 1
        return (suspend { awaitCancellation() }).startCoroutineUninterceptedOrReturn(frame as Continuation<Nothing>)
    }
}

// ---- Pointer input: the timeout of a gesture wait ----

/** A Job under its compiled name: the timeout job of one [yj1.j] call. */
@OptIn(InternalForInheritanceCoroutinesApi::class)
class eh1(job: Job) : Job by job

/** PointerEventTimeoutCancellationException: the pointer wait ran past its time. */
class w11(time: Long) : CancellationException("Timed out waiting for $time ms")

/** The coroutine of a pointer-input handler: [h] is the continuation waiting for the next pointer event, if any. */
open class yj1(private val scope: CoroutineScope) {
    @JvmField var h: Continuation<Any?>? = null

    /**
     * withTimeout in its compiled form: runs [block] (a suspend block given this handler and a continuation);
     * once [timeMillis] has passed, a pending pointer wait fails with [w11]. The timeout job ends with the call.
     */
    fun j(timeMillis: Long, block: Any?, continuation: lq): Any? {
        val frame = if (continuation is ResumeContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.also { it.label -= Int.MIN_VALUE }
        } else {
            ResumeContinuation(this, continuation)
        }
        if (frame.label != 0) {
            try {
                return resumedValue(frame.result)
            } finally {
                frame.job.cancel()
            }
        }
        if (timeMillis <= 0L) h?.resumeWith(Result.failure(w11(timeMillis)))
        val job = eh1(
            scope.launch {
                // Two waits, so that the timeout lands behind pointer events posted during the first.
                delay(timeMillis - 8L)
                delay(8L)
                h?.resumeWith(Result.failure(w11(timeMillis)))
            },
        )
        frame.job = job
        frame.label = 1
        val value = try {
            (block as l60).invoke(this, frame)
        } catch (e: Throwable) {
            job.cancel()
            throw e
        }
        if (value !== COROUTINE_SUSPENDED) job.cancel()
        return value
    }
}

// ---- Snapshot ids ----

/** yield */
suspend fun SequenceScope<Long>.b(value: Long) = yield(value)

/**
 * SnapshotIdSet: [h] is the lowest id the bit words cover, [g] holds ids h..h+63 as bits, [f] ids
 * h+64..h+127, and [i] the ids below h, if any.
 */
class xf1(@JvmField val f: Long, @JvmField val g: Long, @JvmField val h: Long, @JvmField val i: LongArray?)

// ---- Frame clock ----

/** withFrameNanos: runs [onFrame] with the time of the next frame. */
suspend fun FrameClock.a(onFrame: FrameTimeFunction): Any? = awaitNextFrame(onFrame)

/** A frame callback of the merged lambda class; the body of its kind (3 in SuspendTask) is not in the recovered code. */
class ws0(private val kind: Byte) : (Long) -> Any? {
    override fun invoke(frameTimeNanos: Long): Any? = throw IllegalStateException("No frame callback of kind $kind in the recovered code")
}

// ---- Unidentified library types of SuspendTask ----

/** The owner of SuspendTask's case 1: [t] gives the stream that the case collects into a [vg]. */
interface rs {
    val t: Source

    fun interface Source {
        fun a(): Stream
    }

    fun interface Stream {
        suspend fun a(collector: vg)
    }
}

/** A cell of the merged class that the case-1 collector shares with its caller. */
class l51

/** The collector of SuspendTask's case 1 (kind 2 of a merged class), with what it captured. */
class vg(
    @JvmField val first: l51, @JvmField val second: l51, @JvmField val third: l51, @JvmField val owner: rs, @JvmField val kind: Byte,
)

/** The scope that SuspendTask's case 2 cancels. */
interface m40 : CoroutineScope

/** The holder of what SuspendTask's case 4 hands to its block. */
interface kp0 {
    val g: Any?
}

/**
 * A suspend block of the merged lambda class `d` (kind 19 in SuspendTask, with the [source] it captured);
 * the body of that kind is not in the recovered code.
 */
@Suppress("UNUSED_PARAMETER")
class d(private val kind: Byte, continuation: Any?, @JvmField val source: Any?) : l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? = throw IllegalStateException("No suspend block of kind $kind in the recovered code")
}

/** The value that SuspendTask's case 6 computes. */
interface dm {
    suspend fun d0(): Any?
}

/** The target of SuspendTask's case 7. */
interface cs

/** A suspend block of the merged lambda class `bs` (kind 0 in SuspendTask); the body of that kind is not in the recovered code. */
@Suppress("UNUSED_PARAMETER")
class bs(private val kind: Byte, continuation: Any?, @JvmField val target: cs) : l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? = throw IllegalStateException("No suspend block of kind $kind in the recovered code")
}

/** Runs the steps of a chain at their indexes, and the single action of SuspendTask's last case. */
interface xq1 {
    fun d(state: vp1, index: Int)

    fun e(state: vp1, index: Int)

    fun f()
}

/** The state that a step chain runs on. */
interface vp1

/** What a step of the chain does at its index: nothing, [xq1.d] or [xq1.e]. */
enum class zt0 { Skip, StepD, StepE }

/** An instance of a merged library class (kind 6 in Defaults); nothing reads it in the recovered code. */
@Suppress("UNUSED_PARAMETER")
class le1(kind: Byte)

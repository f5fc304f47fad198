// Stand-in for kotlin's SuspendLambda machinery and the kotlinx.coroutines calls that SuspendBody's suspend lambdas make in their compiled form, which takes the continuation.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// ---- The suspend-lambda machinery ----

/**
 * SuspendLambda: a suspend lambda compiled to a continuation. [create] makes the instance that runs one call,
 * [invokeSuspend] runs the body up to its next suspension, and [resumeWith] runs it on from there and hands the
 * outcome to [completion] once the body has finished. A failure reaches [invokeSuspend] as a [FailureResult].
 */
abstract class SuspendImpl(@JvmField val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    private var interceptedSelf: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?>

    abstract operator fun invoke(p1: Any?, p2: Any?): Any?

    protected abstract fun invokeSuspend(result: Any?): Any?

    /** This continuation as the context's interceptor wraps it, made once. */
    fun intercepted(): Continuation<Any?> =
        interceptedSelf ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this).also { interceptedSelf = it }

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.fold({ it }, { FailureResult(it) }))
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        releaseIntercepted()
        checkNotNull(completion) { "A suspend lambda made without a completion was resumed" }.resumeWith(outcome)
    }

    private fun releaseIntercepted() {
        val intercepted = interceptedSelf
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]?.releaseInterceptedContinuation(intercepted)
        }
        interceptedSelf = null
    }
}

object KotlinHelpers {
    /** Result.throwOnFailure: rethrows the failure a continuation was resumed with. */
    fun throwOnFailure(result: Any?) {
        if (result is FailureResult) throw result.exception
    }

    /** Continuation.intercepted */
    fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> =
        if (continuation is SuspendImpl) continuation.intercepted() else continuation.intercepted()

    fun coerceIn(value: Int, minimum: Int, maximum: Int): Int = value.coerceIn(minimum, maximum)
}

/** The throws that the compiled lambdas make. */
object Errors {
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    /** A call typed Nothing came back normally (kotlin's own KotlinNothingValueException is internal to the stdlib). */
    fun nothingValue(): Nothing = throw IllegalStateException("A call that never returns normally returned")

    /** The coroutine context holds an element (see [ContextKeys.RESTRICTED]) that the calling loop cannot work under. */
    fun unsupportedContext(): Nothing =
        throw UnsupportedOperationException("This coroutine context holds an element that the frame loop does not support")
}

// ---- Scopes, channels and flows, handed on to kotlinx ----

object ChannelHelpers {
    /** Sends each element [source] receives on to [target], until [source] is closed; compiled form. */
    fun forwardTo(source: ReceiveChannel<Any?>, target: SendChannel<Any?>, continuation: Continuation<Unit>): Any? =
        suspend { source.consumeEach { target.send(it) } }.startCoroutineUninterceptedOrReturn(continuation)
}

/** The producer block of a channel flow, with the producer scope as its receiver. */
typealias ProducerBlock = suspend ProducerScope<Any?>.() -> Unit

/** Runs the block on [scope]; compiled form. */
fun ProducerBlock.produceInto(scope: ProducerScope<Any?>, continuation: Continuation<Unit>): Any? =
    startCoroutineUninterceptedOrReturn(scope, continuation)

/** The block of a `flow { }` builder, with the collector as its receiver. */
typealias CollectBlock = suspend FlowCollector<Any?>.() -> Unit

/** Runs the block on [collector]; compiled form. */
fun CollectBlock.collectInto(collector: FlowCollector<Any?>, continuation: Continuation<Unit>): Any? =
    startCoroutineUninterceptedOrReturn(collector, continuation)

/** Flow.collect, in its compiled form. */
fun Flow<Any?>.collect(collector: FlowCollector<Any?>, continuation: Continuation<Unit>): Any? =
    suspend { collect(collector) }.startCoroutineUninterceptedOrReturn(continuation)

/** A suspend function of one value, as `collect { }` takes it. */
typealias ValueReceiver = suspend (Any?) -> Unit

/** The collector that `collect { }` makes of its action (kind 1): each value goes to [receiver]. */
@Suppress("UNUSED_PARAMETER")
class CollectorAdapter(private val receiver: ValueReceiver, kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = receiver(value)
}

/** A mutable state that a collector writes into: the Compose stand-in's MutableState. */
typealias MutableHolder = br0

/** The collector that keeps [holder] at the latest value (kind 1). */
@Suppress("UNUSED_PARAMETER")
class StateCollector(private val holder: MutableHolder, kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        holder.value = value
    }
}

object ScopeHelpers {
    /** CoroutineScope.isActive */
    fun isActive(scope: CoroutineScope): Boolean = scope.isActive

    /** coroutineScope(block), in its compiled form. */
    fun runScoped(block: l60, continuation: Continuation<Any?>): Any? =
        suspend { coroutineScope { block.runIn(this) } }.startCoroutineUninterceptedOrReturn(continuation)
}

object ScopeRunner {
    /** Launches [block] in [scope], then suspends until cancelled; compiled form. */
    fun runIn(scope: CoroutineScope, block: l60, continuation: Continuation<Nothing>): Any? =
        suspend {
            scope.launch { block.runIn(this) }
            awaitCancellation()
        }.startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * CancellableContinuationImpl as the compiled code drives it: made around the intercepted [delegate], then set up,
 * given its cancellation handlers, and asked for its result. kotlinx's suspendCancellableCoroutine does the waiting;
 * the continuation it makes ties itself to the job, so [initCancellability] has nothing left to set up.
 */
class CancellableSuspension(resumeMode: Int, private val delegate: Continuation<Any?>) {
    private val handlers = ArrayList<(Throwable?) -> Unit>()

    init {
        // suspendCancellableCoroutine resumes in kotlinx's cancellable mode (1), the only mode asked for here.
        require(resumeMode == 1) { "Unsupported resume mode $resumeMode" }
    }

    fun initCancellability() = Unit

    fun invokeOnCancellation(handler: (Throwable?) -> Unit) {
        handlers.add(handler)
    }

    /** Suspends until the continuation is cancelled or resumed: COROUTINE_SUSPENDED, or the result. */
    fun awaitResult(): Any? =
        suspend {
            suspendCancellableCoroutine<Any?> { continuation -> handlers.forEach { continuation.invokeOnCancellation(it) } }
        }.startCoroutineUninterceptedOrReturn(delegate)
}

/** Something whose value a lambda waits for; compiled form. */
interface Awaitable {
    fun await(continuation: Continuation<Any?>): Any?
}

/**
 * The no-capture block that is launched beside an await and cancelled once the await is over. Its body is not in
 * this repository; this stand-in keeps the job alive until it is cancelled. [arity] and [completion] are the
 * compiled lambda's constructor arguments.
 */
@Suppress("UNUSED_PARAMETER")
class BackgroundBlock(arity: Int, completion: Continuation<Any?>?) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) = awaitCancellation()
}

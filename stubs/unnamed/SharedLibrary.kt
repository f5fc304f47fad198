// Stand-in for kotlinx.coroutines pieces that several library files call under invented names, in suspend form and in their compiled form that takes the continuation.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.scopeContext(): CoroutineContext = coroutineContext

/** launch$default: mask bit 1 leaves the context at its default, bit 2 the start. */
object Launcher {
    fun launch(scope: CoroutineScope, context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Unit, mask: Int = 3): Job =
        scope.launch(if (mask and 1 != 0 || context == null) kotlin.coroutines.EmptyCoroutineContext else context, CoroutineStart.DEFAULT, block)

    /** launch$default for a compiled block (an [l60] taking the scope and its continuation); the job comes back as a [JobHandle]. */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: l60, mask: Int): JobHandle =
        LaunchedJob(launch(scope, context, { block.runIn(this) }, mask))

    /** A launched job as a [JobHandle]. */
    class LaunchedJob(private val job: Job) : JobHandle {
        override fun cancel(cause: CancellationException?) = job.cancel(cause)
    }
}

/** delay */
object Delays {
    @Suppress("UNCHECKED_CAST")
    fun delay(millis: Long, continuation: Continuation<*>): Any? =
        (suspend { kotlinx.coroutines.delay(millis) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

suspend fun Delays.delay(millis: Long) = kotlinx.coroutines.delay(millis)

/** MutableInteractionSource.emit */
interface InteractionSink {
    fun emit(interaction: Any?, continuation: Continuation<Unit>): Any?
}

suspend fun InteractionSink.emit(interaction: Any?) {
    suspendCoroutineUninterceptedOrReturn<Unit> { emit(interaction, it) }
}

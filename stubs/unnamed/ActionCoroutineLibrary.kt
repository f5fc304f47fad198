// Stand-in for the library internals that ActionCoroutine's library cases call (compose-ui/foundation, kotlinx flow, Room transactions, task runner).
package unnamed

import android.view.ScrollCaptureSession
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntRect
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Runs [action] on [input] in the session's [scope], then holds the session open until it is cancelled. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
suspend fun runSessionAction(scope: CoroutineScope, input: Any?, action: Any?, owner: Any?, request: Any?): Nothing {
    (action as suspend CoroutineScope.(Any?) -> Unit).invoke(scope, input)
    awaitCancellation()
}

/** Draws the requested part of the content into the capture session and returns the part it drew. */
interface ScrollCaptureHandler {
    suspend fun captureImage(session: ScrollCaptureSession, area: IntRect): IntRect
}

/** A mutable cell shared between a lambda and its caller. */
class ValueHolder {
    @JvmField var value: Any? = null
}

object FinishedState
object StoppedState
interface ValueState

/** Hands out the next state each time it is asked; null when it has no source. */
interface StateProducer {
    val channel: Iterator<Any?>?
}

object FlowSymbols {
    /** Marks "no value yet"; equal to nothing else. */
    @JvmField val NO_VALUE: Any = object { override fun toString() = "NO_VALUE" }
}

/** Runs [block] in [scope]; the caller has already moved to the main thread. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
suspend fun runOnMain(owner: Any?, state: Any?, scope: CoroutineScope, block: Any?) {
    (block as suspend CoroutineScope.() -> Unit).invoke(scope)
}

/** Marks a coroutine context as inside a transaction run on [dispatcher]. */
class TransactionMarker(val dispatcher: ContinuationInterceptor) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<TransactionMarker>
    override val key: CoroutineContext.Key<*> get() = Key
}

open class TransactionDatabase {
    /** The transaction context of the thread running a suspending transaction. */
    val suspendingTransactionContext = ThreadLocal<CoroutineContext?>()
}

/** Pointer input as a gesture detector reads it: the next press, then its release (null if the gesture is cancelled). */
interface GestureInputScope {
    suspend fun awaitDown(): Offset
    suspend fun awaitUp(): Offset?
}

/** One press as its handler sees it: [release] or [cancel] ends it, [tryAwaitRelease] waits and says whether it was released. */
class PressGestureState(val input: GestureInputScope) {
    private var ended = CompletableDeferred<Boolean>()
    fun reset() { ended = CompletableDeferred() }
    fun release() { ended.complete(true) }
    fun cancel() { ended.complete(false) }
    suspend fun tryAwaitRelease(): Boolean = ended.await()
}

/** Runs [block] once per gesture until the coroutine is cancelled. */
suspend fun awaitGestures(input: GestureInputScope, block: suspend GestureInputScope.() -> Unit) {
    while (currentCoroutineContext().isActive) input.block()
}

/** Follows one press: starts [onPress] in [scope] at the down position, then ends the press and calls [onTap] on release. */
@Suppress("UNCHECKED_CAST")
suspend fun trackPress(input: GestureInputScope, scope: CoroutineScope, press: PressGestureState, onPress: Any?, onTap: Any?) {
    val down = input.awaitDown()
    press.reset()
    if (onPress != null) scope.launch(start = CoroutineStart.UNDISPATCHED) { (onPress as suspend PressGestureState.(Offset) -> Unit).invoke(press, down) }
    val up = input.awaitUp()
    if (up == null) {
        press.cancel()
    } else {
        press.release()
        (onTap as ((Offset) -> Unit)?)?.invoke(up)
    }
}

/** A task's settings and the context it runs in; [run] does its work under [parent]. */
interface TaskRunner {
    val config: Map<String, Any?>
    val context: CoroutineContext
    suspend fun run(parent: Job?)
}

class TaskRecord {
    var snapshot: Map<String, Any?>? = null
}

/** A copy of [config] that later changes to it do not reach. */
fun snapshotOf(config: Map<String, Any?>): Map<String, Any?> = config.toMap()

/** The job of the coroutine running in [context]. */
fun currentElement(context: CoroutineContext): Job? = context[Job]

suspend fun runTask(runner: TaskRunner, parent: Job?) = runner.run(parent)

interface TaskHandle

interface TaskOwner {
    fun registry(): MutableCollection<TaskHandle>
}

// Stand-in for the compose-ui/foundation pointer gestures that ActionCollector, ValueObserverLambda and DelayedAssignment reach: the await-pointer scope, tap-and-press, the touch first press of a selection, touch mode, clickable's delayed press.
package unnamed

import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** Which pass of an event's dispatch a handler reads it in (PointerEventPass). */
enum class PointerPass {
    Initial,
    Main,
}

/** The pass enum under the name the touch-mode loop uses. */
typealias EventPass = PointerPass

/** AwaitPointerEventScope: a pointer-input handler's view of the events, one event at a time. */
interface PointerScope {
    /** Suspends until the next pointer event reaches this handler in [pass]. */
    suspend fun awaitEvent(pass: PointerPass): Event

    /** One pointer event: a change for each pointer that is down or just went up. */
    class Event(@JvmField val changes: List<Change>)

    /**
     * One pointer's change since the last event.
     *
     * @param position packed offset (x's float bits high, y's low)
     * @param type the pointer's `MotionEvent` tool type
     */
    class Change(
        @JvmField val id: Long,
        @JvmField val position: Long,
        @JvmField val pressed: Boolean,
        @JvmField val previousPressed: Boolean,
        @JvmField val type: Int,
    ) {
        var isConsumed = false
            private set

        fun consume() {
            isConsumed = true
        }

        internal fun changedToDown(ignoreConsumed: Boolean) = (ignoreConsumed || !isConsumed) && pressed && !previousPressed

        internal fun changedToUp() = !isConsumed && !pressed && previousPressed
    }
}

/** The same scope under the name the touch-mode loop uses. */
typealias InputEventScope = PointerScope

/** Told, for each event, whether input is in touch mode. */
typealias ChangeCallback = (Boolean) -> Unit

object InputEventFilter {
    /** Whether [event] comes from a precise pointer: every pointer in it is a mouse. */
    fun accepts(event: PointerScope.Event): Boolean =
        event.changes.isNotEmpty() && event.changes.all { it.type == MotionEvent.TOOL_TYPE_MOUSE }
}

/** A boxed packed offset (Offset), as tap callbacks receive it. */
typealias PointOffset = PointValue

/** The press gesture's state (PressGestureScope): reset before each press, then released or cancelled. */
typealias PressScope = PressGestureState

/** Called when a press starts, with the down position. */
typealias PressHandler = suspend PressScope.(PointOffset) -> Unit

/** Called on a tap, with the release position. */
typealias TapHandler = (PointOffset) -> Unit

object TapGestures {
    /** The "no press callback" marker: callers compare against it to skip press handling. */
    val noPressGesture: PressHandler = {}

    /**
     * Waits for an event in [pass] in which every pointer went down, and returns its first change.
     * With [requireUnconsumed] false a down that another handler consumed counts too.
     */
    suspend fun awaitDown(scope: PointerScope, requireUnconsumed: Boolean, pass: PointerPass): PointerScope.Change {
        while (true) {
            val changes = scope.awaitEvent(pass).changes
            if (changes.isNotEmpty() && changes.all { it.changedToDown(!requireUnconsumed) }) return changes[0]
        }
    }

    /** awaitFirstDown: an unconsumed down, in the main pass. */
    suspend fun awaitFirstDown(scope: PointerScope): PointerScope.Change = awaitDown(scope, true, PointerPass.Main)

    /** The change that lifted every pointer, or null if an event was consumed first (the gesture was cancelled). */
    suspend fun waitForUpOrCancellation(scope: PointerScope, pass: PointerPass): PointerScope.Change? {
        while (true) {
            val changes = scope.awaitEvent(pass).changes
            if (changes.isNotEmpty() && changes.all { it.changedToUp() }) return changes[0]
            if (changes.any { it.isConsumed }) return null
        }
    }

    /** Launches [block] in [scope] once [previous] (the press reset) has finished. */
    fun launchAfter(scope: CoroutineScope, previous: Job, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch {
            previous.join()
            block()
        }
}

/** Resets the press state before a new press. [kind] is the merged lambda's selector; it has one kind here. */
@Suppress("UNUSED_PARAMETER")
class PressResetTask(private val press: PressScope, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        press.reset()
    }
}

/** Ends the press: [kind] 0 cancels it, any other kind releases it. */
@Suppress("UNUSED_PARAMETER")
class PressEndTask(private val press: PressScope, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) press.cancel() else press.release()
    }
}

/** Runs the press callback [onPress] on [press] at [down]'s position. [kind] is the merged lambda's selector; it has one kind here. */
@Suppress("UNUSED_PARAMETER")
class GestureTask(
    private val onPress: PressHandler,
    private val press: PressScope,
    private val down: PointerScope.Change,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onPress(press, PointOffset(down.position))
    }
}

// The five parts of a touch selection gesture. The first-commit code only passes them on, so their roles are this stand-in's.

/** Starts a selection at a position (packed offset). */
fun interface SelectionTxn {
    fun start(position: Long)
}

/** Extends the selection by a drag (packed offset delta). */
fun interface SelectionChange {
    fun drag(delta: Long)
}

/** The drag ended with the pointer lifted. */
fun interface ParentChanges {
    fun stop()
}

/** The drag was cancelled. */
fun interface PendingActions {
    fun cancel()
}

/** Whether there is laid-out text to select in; without it a press starts nothing. */
fun interface LayoutResultCallback {
    fun hasLayout(): Boolean
}

object SelectionGestures {
    /**
     * The touch selection's first press: once [down] has been held for the long-press timeout, the
     * selection starts at its position and follows its drag until the pointer lifts (stop) or the
     * gesture is cancelled. A pointer lifted or consumed before the timeout starts nothing.
     */
    suspend fun processDown(
        scope: PointerScope,
        down: PointerScope.Change,
        start: SelectionTxn,
        drag: SelectionChange,
        stop: ParentChanges,
        cancel: PendingActions,
        layout: LayoutResultCallback,
    ) {
        if (!layout.hasLayout()) return
        val endedEarly = withTimeoutOrNull(ViewConfiguration.getLongPressTimeout().toLong()) { awaitEnd(scope, down.id) }
        if (endedEarly != null) return
        start.start(down.position)
        var last = down.position
        try {
            while (true) {
                val change = scope.awaitEvent(PointerPass.Main).changes.firstOrNull { it.id == down.id }
                if (change == null || change.isConsumed) {
                    cancel.cancel()
                    return
                }
                if (!change.pressed) {
                    change.consume()
                    stop.stop()
                    return
                }
                if (change.position != last) {
                    drag.drag(packedDifference(change.position, last))
                    last = change.position
                    change.consume()
                }
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            cancel.cancel()
            throw e
        }
    }

    /** Waits until pointer [id] lifts, disappears or is consumed. */
    private suspend fun awaitEnd(scope: PointerScope, id: Long): Unit {
        while (true) {
            val change = scope.awaitEvent(PointerPass.Main).changes.firstOrNull { it.id == id }
            if (change == null || !change.pressed || change.isConsumed) return
        }
    }

    private fun packedDifference(a: Long, b: Long): Long {
        val x = Float.fromBits((a ushr 32).toInt()) - Float.fromBits((b ushr 32).toInt())
        val y = Float.fromBits(a.toInt()) - Float.fromBits(b.toInt())
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}

/** clickable's timing: how long a press waits before it shows as pressed (the platform tap timeout). */
object TapTiming {
    val indicationDelay: Long
        get() = ViewConfiguration.getTapTimeout().toLong()
}

/** A press interaction (PressInteraction.Press) at a packed position. */
class PressEvent(@JvmField val pressPosition: Long)

/** The clickable node's press state: the press already shown, and the one waiting out the indication delay. */
class ClickNode {
    var pressInteraction: PressEvent? = null
    var pendingPressInteraction: PressEvent? = null
}

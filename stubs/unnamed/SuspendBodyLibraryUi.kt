// Stand-in for the compose-ui, compose-foundation and material3 internals that SuspendBody's suspend lambdas reach; suspend calls are in their compiled form, which takes the continuation.
package unnamed

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.geometry.Rect
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// ---- Hover interactions ----

/** A hover that has begun. */
class EnterEvent

/** A hover that has ended. */
class ExitEvent

/** An interaction source, read: its interactions as a flow. */
interface FlowSource {
    fun asFlow(): Flow<Any?>
}

/** Something that follows the interactions of its [source]; a collector hands it each one with the collecting scope. */
interface CollectionOwner {
    val source: FlowSource

    fun receive(value: Any?, scope: CoroutineScope)
}

/** Takes each collected value together with the list that the collector keeps for it. */
fun interface ResultSink {
    fun receive(collected: MutableList<Any?>, value: Any?)
}

/**
 * The collector lambdas of the interaction-collecting bodies: kind 2 hands each value to a [ResultSink] with its
 * list, kind 5 to a [CollectionOwner] with the collecting scope. Their bodies are not in this repository.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class CollectorLambda(private val first: Any?, private val second: Any?, private val kind: Byte, flag: Boolean) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            2 -> (second as ResultSink).receive(first as MutableList<Any?>, value)
            5 -> (first as CollectionOwner).receive(value, second as CoroutineScope)
            else -> throw IllegalStateException("CollectorLambda has no body for kind $kind")
        }
    }
}

// ---- Text input session ----

/** The owner of a text-input session: its [session] starts a service and records the token of the running session. */
interface SessionOwner {
    val session: Session

    interface Session {
        val service: Service
        val currentToken: AtomicReference<SessionToken?>
    }

    interface Service {
        fun start()

        fun stop()
    }
}

/** The running session: what was started, on which service. */
class SessionToken(@JvmField val session: SessionOwner.Session, @JvmField val service: SessionOwner.Service)

/** When the session's coroutine is cancelled (kind 0): forget the running session and stop its service. */
@Suppress("UNUSED_PARAMETER")
class SessionCancelHandler(private val scope: CoroutineScope, private val owner: SessionOwner, kind: Byte) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val session = owner.session
        session.currentToken.set(null)
        session.service.stop()
    }
}

// ---- Popup anchoring ----

/** The view a popup shows in, kept beside its [anchor]; [screenLocation] holds the anchor's last known place on screen. */
abstract class AnchoredWindow(context: Context, @JvmField val anchor: View) : View(context) {
    @JvmField val screenLocation = IntArray(2)

    /** Places the popup again after its anchor moved. */
    abstract fun updatePosition()
}

/** The frame callback of a loop that only waits for the next frame (kind 9): the frame time is not used. */
@Suppress("UNUSED_PARAMETER")
class FrameAction(kind: Byte) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}

object FrameClocks {
    /** The frame clock of [context] (the [FrameClock] under [CoroutineKeys.FRAME_CLOCK]), if it has one. */
    fun clockOf(context: CoroutineContext): Clock = Clock(context[CoroutineKeys.FRAME_CLOCK])

    class Clock(private val clock: FrameClock?) {
        /** withFrameNanos, in its compiled form; without a frame clock, as in RuntimeLibraryUi, the next frame comes 16 ms on. */
        fun awaitFrame(onFrame: FrameTimeFunction, continuation: Continuation<Any?>): Any? =
            suspend {
                if (clock != null) {
                    clock.awaitNextFrame(onFrame)
                } else {
                    delay(16)
                    onFrame(System.nanoTime())
                }
            }.startCoroutineUninterceptedOrReturn(continuation)
    }
}

// ---- Offset animation with hide ----

/** An offset [animation], and the [visibility] that is switched off once it has run back. */
interface OffsetAnimationState {
    val animation: Animation
    val visibility: Visibility

    interface Animation {
        val current: Float

        /** Animates to [target]; compiled form. */
        fun animateTo(target: Float, continuation: Continuation<Unit>): Any?
    }

    interface Visibility {
        val state: Flag
    }

    interface Flag {
        fun setValue(value: Boolean)
    }
}

// ---- Text field ----

/** A text field as the lambdas read it: its value, the offset mapping of its shown text, and its layout. */
interface TextFieldController {
    val offsetMapping: OffsetMapping
    val layoutHolder: LayoutHolder?

    fun currentValue(): Value

    interface Value {
        /** The selection, packed: start in the upper 32 bits, end in the lower. */
        val selection: Long
    }

    /** Maps an offset in the original text to the shown text. */
    fun interface OffsetMapping {
        fun mapOffset(offset: Int): Int
    }

    interface LayoutHolder {
        /** The current layout, or null before the first one. */
        fun layoutResult(): LayoutProxy?
    }

    interface LayoutProxy {
        val layout: TextLayout
    }

    interface TextLayout {
        val layoutInput: LayoutInput

        /** The cursor's bounds at [offset]. */
        fun cursorRect(offset: Int): Rect
    }

    interface LayoutInput {
        val text: Text
    }

    interface Text {
        val content: String
    }
}

/** BringIntoViewRequester. */
interface ViewRequester {
    /** Scrolls so that [bounds] shows; compiled form. */
    fun bringIntoView(bounds: Rect?, continuation: Continuation<Unit>): Any?
}

/** An action on a text field, named by [kind], for the [OwnerScope] that runs it; its body is not in this repository. */
class TextFieldAction(@JvmField val controller: TextFieldController, @JvmField val kind: Byte)

/** The owner that a scoped block works for: [run] does the block's work, with the [context] and [action] it captured. */
interface OwnerScope {
    suspend fun run(scope: CoroutineScope, context: Any?, action: Any?)
}

object SharedContexts {
    /** The default setting, as the [OwnerScope] that receives it recognises it. */
    @JvmField val DEFAULT: Any = SharedContexts
}

/**
 * The block that a scoping call runs, with three captures: an [OwnerScope], a setting and an action (kind 10 is a
 * text-field action). The block's body is not in this repository; it hands the work to the owner.
 */
@Suppress("UNUSED_PARAMETER")
class ScopedBlock(
    private val owner: Any?,
    private val context: Any?,
    private val action: Any?,
    completion: Continuation<Any?>?,
    kind: Byte,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) = (owner as OwnerScope).run(scope, context, action)
}

// ---- Scrolling ----

enum class ScrollPriority { UserInput }

interface ScrollNode {
    val controller: Controller

    interface Controller {
        /** Runs [block] (a suspend block taking the scroll scope) as a scroll of [priority]; compiled form. */
        fun scroll(priority: ScrollPriority, block: l60, continuation: Continuation<Unit>): Any?
    }
}

/** A fling: its [velocity] packed (x's float bits in the upper 32 bits, y's in the lower), and whether the direction is reversed. */
interface FlingRequest {
    val reversed: Boolean
    val velocity: Long
}

interface ScrollingNode {
    val scroller: Scroller

    interface Scroller {
        /** Flings by the packed [velocity]; compiled form. */
        fun animateBy(velocity: Long, flag: Boolean, continuation: Continuation<Unit>): Any?
    }
}

// ---- Snackbar ----

/** A shown message, with the continuation of whoever waits for its result. */
interface TimedMessage {
    val continuation: Waiter

    interface Waiter {
        /** [PendingState] while nobody has resumed the waiter yet. */
        fun currentState(): Any?

        fun resumeWith(result: Any?)
    }
}

/** The state of a waiter that has not been resumed. */
interface PendingState

enum class DismissResult { Dismissed }

/** The accessibility manager, as Compose wraps it. */
interface AccessibilityHelper

class AccessibilityHelperImpl(@JvmField val manager: AccessibilityManager) : AccessibilityHelper

object AccessibilityTimeouts {
    /** AccessibilityManager.getRecommendedTimeoutMillis (API 29): [flags] names the content kinds (1 icons, 2 text, 4 controls). */
    fun recommendedTimeoutMillis(manager: AccessibilityManager, timeoutMillis: Int, flags: Int): Int =
        manager.getRecommendedTimeoutMillis(timeoutMillis, flags)
}

// ---- Float animation ----

/** Something that holds an animation. */
interface AnimationOwner {
    val animation: Any?
}

/** An animatable float. */
interface FloatAnimator {
    /** Animates to [target] with [settings]; a null [initialVelocity] keeps the current velocity, [block] runs on each frame. */
    suspend fun animateTo(target: Float, settings: AnimationSpec<Float>, initialVelocity: Float?, block: ((FloatAnimator) -> Unit)?): Any?

    companion object {
        /** animateTo$default, in its compiled form: mask bit 4 leaves the initial velocity at its default, bit 8 the block. */
        fun animateToDefault(
            animator: FloatAnimator,
            target: Float,
            settings: AnimationSpec<Float>,
            initialVelocity: Float?,
            block: ((FloatAnimator) -> Unit)?,
            continuation: Continuation<Any?>,
            mask: Int,
        ): Any? {
            val velocity = if (mask and 4 != 0) null else initialVelocity
            val onFrame = if (mask and 8 != 0) null else block
            return suspend { animator.animateTo(target, settings, velocity, onFrame) }.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}

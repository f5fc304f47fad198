// Stand-in for the kotlinx.serialization and compose-ui/foundation internals that JsonWriter, ValueAnimationJob, InsetsAnimationRunner and DefaultConstants reach (JSON string writer, nested-scroll post-consume, wheel scroll animation, insets fling, default constraints).
package unnamed

import android.graphics.Insets
import android.view.WindowInsetsAnimationController
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

// ---- JSON string writer (JsonWriter, composer side) ----

/** JsonToStringWriter's buffer: [array] holds [size] chars. */
class CharBuffer {
    @JvmField var array = CharArray(128)
    @JvmField var size = 0

    /** Makes room for [additional] chars after the first [oldSize]; returns [oldSize]. */
    fun ensureCapacity(oldSize: Int, additional: Int): Int {
        val needed = oldSize + additional
        if (array.size <= needed) array = array.copyOf(maxOf(needed, oldSize * 2))
        return oldSize
    }
}

/**
 * How a JSON string writes each char below the table size: type 0 as is, type 1 as its entry in
 * [replacements] (a \u escape), any other type as a backslash followed by the type as a char.
 */
object EscapeTable {
    @JvmField val escapeTypes = ByteArray('\\'.code + 1)
    @JvmField val replacements = arrayOfNulls<String>('\\'.code + 1)

    init {
        for (code in 0 until 0x20) {
            escapeTypes[code] = 1
            replacements[code] = "\\u%04x".format(code)
        }
        for ((char, letter) in listOf('"' to '"', '\\' to '\\', '\b' to 'b', '\t' to 't', '\n' to 'n', '\u000C' to 'f', '\r' to 'r')) {
            escapeTypes[char.code] = letter.code.toByte()
        }
    }
}

// ---- Nested-scroll post-consume (JsonWriter, scroll side) ----

/** NestedScrollConnection's post side (not kotlin.time's TimeSource): values are packed velocities and offsets. */
interface TimeSource {
    /** onPostFling: returns the part of [available] this connection consumed. */
    suspend fun postConsumeSuspend(consumed: Long, available: Long): Duration

    /** onPostScroll from [source]: returns the part of [available] this connection consumed. */
    fun postConsume(source: Int, consumed: Long, available: Long): Long
}

/** compose's Velocity (not kotlin.time's Duration): x in the upper 32 bits of [value], y in the lower. */
class Duration(@JvmField val value: Long) {
    companion object {
        /** [first] minus [second], axis by axis. */
        @JvmStatic
        fun combine(first: Long, second: Long): Long = pack(x(first) - x(second), y(first) - y(second))

        internal fun pack(x: Float, y: Float): Long =
            (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

        internal fun x(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

        internal fun y(packed: Long): Float = Float.fromBits(packed.toInt())
    }
}

/**
 * Scrollable's scrolling logic as its nested-scroll connection uses it: it scrolls [delegate] along one
 * axis ([vertical] or not), with deltas negated when [reverse], and flings through [fling], which
 * returns the velocity left; [settling] is set while a fling runs.
 */
class DelayActual(
    @JvmField val delegate: Target,
    private val vertical: Boolean,
    private val reverse: Boolean,
    private val fling: suspend (Float) -> Float,
) {
    @JvmField var settling = false

    /** The packed offset's component on this axis. */
    fun toAxis(packed: Long): Float = if (vertical) Duration.y(packed) else Duration.x(packed)

    /** [value] on this axis, packed, the other axis 0. */
    fun toResult(value: Float): Long = if (vertical) Duration.pack(0f, value) else Duration.pack(value, 0f)

    fun reverseIfNeeded(value: Float): Float = if (reverse) -value else value

    /** Flings with [velocity]; returns the velocity left when the fling ends. */
    suspend fun settle(velocity: Long): Duration {
        settling = true
        try {
            val left = fling(reverseIfNeeded(toAxis(velocity)))
            return Duration(toResult(reverseIfNeeded(left)))
        } finally {
            settling = false
        }
    }

    /** The scrollable state: [isBusy] while a scroll runs; [consume] scrolls by a delta and returns what it used. */
    interface Target {
        fun isBusy(): Boolean

        fun consume(delta: Float): Float
    }
}

/** The scrolling logic under the name the connection's constructor takes it by. */
typealias ControlTarget = DelayActual

// ---- Mouse-wheel scroll animation (ValueAnimationJob) ----

/** Ref.FloatRef */
class FloatBox {
    @JvmField var value = 0f
}

/** Ref.BooleanRef */
class BooleanBox {
    @JvmField var value = false
}

/** Ref.ObjectRef, the same class as [ObjectHolder]. */
typealias ObjectBox = ObjectHolder

/** ScrollScope: [scrollBy] scrolls and returns the part of the delta it consumed. */
fun interface DeltaScope {
    fun scrollBy(delta: Float): Float
}

/** Whether the wheel deltas now coming are applied at once ([immediate]) or animated. */
class GestureMode(@JvmField val immediate: Boolean)

/** What is being scrolled: whether it can still scroll by a delta. */
fun interface ScrollHost {
    fun canScroll(delta: Float): Boolean
}

/** AnimationState of a Float: its value is in [valueState]. */
class AnimState(value: Float) {
    @JvmField val valueState: br0 = StateImpl(value)
}

object AnimationStates {
    /** AnimationState.copy(value = [value]) */
    @JvmStatic fun copyWithValue(state: AnimState, value: Float): AnimState = AnimState(value)
}

/** tween(durationMillis, easing) */
class FrameTween(@JvmField val durationMillis: Int, @JvmField val easing: (Float) -> Float)

object Easings {
    /** LinearEasing */
    @JvmField val defaultEasing: (Float) -> Float = { fraction -> fraction }
}

object Animations {
    /** Animatable(value) */
    @JvmStatic fun animatableOf(value: Int) = Animatable(value.toFloat())

    @JvmStatic fun roundToInt(value: Float) = value.roundToInt()
}

object AnimationSupport {
    /**
     * AnimationState.animateTo(target, tween, sequentialAnimation = true) { step }: moves [state] to
     * [target] along [spec], one value a frame, and runs [step] after each; a cancelled frame ends it.
     */
    suspend fun animate(state: AnimState, target: Float, spec: FrameTween, step: FrameStep) {
        val from = (state.valueState.value as Number).toFloat()
        val frame = Frame()
        val startNanos = awaitFrame()
        do {
            val elapsedMillis = (awaitFrame() - startNanos) / 1_000_000f
            val fraction = if (spec.durationMillis <= 0) 1f else (elapsedMillis / spec.durationMillis).coerceAtMost(1f)
            frame.value = from + (target - from) * spec.easing(fraction)
            state.valueState.value = frame.value
            step.invoke(frame)
        } while (!frame.cancelled && fraction < 1f)
    }

    /** The animation scope a step sees: the [value] of this frame, and [cancel]. */
    class Frame {
        @JvmField var value = 0f
        @JvmField var cancelled = false

        fun cancel() {
            cancelled = true
        }
    }

    /** The next frame's time in nanoseconds: from the context's frame clock, or 16 ms on without one. */
    private suspend fun awaitFrame(): Long {
        val clock = currentCoroutineContext()[CoroutineKeys.FRAME_CLOCK]
        if (clock != null) return clock.awaitNextFrame { it } as Long
        delay(16)
        return System.nanoTime()
    }
}

/** Below half a pixel, a scroll delta counts as nothing. */
private fun isLowDelta(delta: Float) = abs(delta) < 0.5f

/**
 * The mouse-wheel scrolling logic: wheel deltas wait in [pending] until the running scroll takes them;
 * each is added to the target, and the last one's mode becomes the gesture mode.
 */
class ScrollDispatcher {
    @JvmField val pending = Channel<WheelDelta>(Channel.UNLIMITED)

    class WheelDelta(@JvmField val delta: Float, @JvmField val immediate: Boolean)

    fun dispatchScroll(scope: DeltaScope, delta: Float): Float = scope.scrollBy(delta)

    /**
     * Waits up to [timeoutMillis] (none when negative) for more wheel deltas. When some come, what was
     * dispatched so far is done with: [animationState] starts again at 0 and [targetValue] becomes the
     * new deltas. True when some came and [scrollHost] can still scroll by them.
     */
    suspend fun pollForMore(gestureState: ObjectBox, targetValue: FloatBox, scrollHost: ScrollHost, animationState: ObjectBox, timeoutMillis: Long): Boolean {
        if (timeoutMillis < 0) return false
        val first = withTimeoutOrNull(timeoutMillis) { pending.receive() } ?: return false
        animationState.value = AnimState(0f)
        targetValue.value = 0f
        return take(first, gestureState, targetValue, scrollHost)
    }

    /** Adds [first] and every delta waiting behind it to [targetValue]; true when [scrollHost] can scroll by them. */
    internal fun take(first: WheelDelta, gestureState: ObjectBox, targetValue: FloatBox, scrollHost: ScrollHost): Boolean {
        var delta = first.delta
        var immediate = first.immediate
        while (true) {
            val next = pending.tryReceive().getOrNull() ?: break
            delta += next.delta
            immediate = next.immediate
        }
        gestureState.value = GestureMode(immediate)
        targetValue.value += delta
        return scrollHost.canScroll(delta)
    }
}

/**
 * Kind 3, run after each animation frame: takes the wheel deltas already waiting; when there are some,
 * [more] is set to whether the scroll goes on, and the running animation is to stop.
 */
class ScrollStepTask(
    private val dispatcher: ScrollDispatcher,
    private val gestureState: ObjectBox,
    private val targetValue: FloatBox,
    private val scrollHost: ScrollHost,
    private val more: BooleanBox,
    private val kind: Int,
) {
    /** Whether the running animation is to stop. */
    fun invoke(): Boolean = when (kind) {
        3 -> {
            val first = dispatcher.pending.tryReceive().getOrNull()
            if (first != null) more.value = dispatcher.take(first, gestureState, targetValue, scrollHost)
            first != null
        }
        else -> throw IllegalArgumentException("ScrollStepTask kind $kind")
    }
}

/**
 * Kind 5, the per-frame block of the wheel animation: scrolls by the frame's change since [lastValue];
 * a scroll that cannot take the whole change, or new wheel deltas ([onStep]), cancel the animation.
 */
class FrameStep(
    private val lastValue: FloatBox,
    private val dispatcher: ScrollDispatcher,
    private val scope: DeltaScope,
    private val onStep: ScrollStepTask,
    private val kind: Int,
) {
    fun invoke(frame: AnimationSupport.Frame) {
        when (kind) {
            5 -> {
                val delta = frame.value - lastValue.value
                if (!isLowDelta(delta)) {
                    val consumed = dispatcher.dispatchScroll(scope, delta)
                    if (!isLowDelta(delta - consumed)) {
                        frame.cancel()
                        return
                    }
                    lastValue.value += delta
                }
                if (onStep.invoke()) frame.cancel()
            }
            else -> throw IllegalArgumentException("FrameStep kind $kind")
        }
    }
}

// ---- Insets fling (InsetsAnimationRunner) ----

/** The ime's nested-scroll connection: [runningAnimation] is the insets animation it controls, if any. */
class InsetsAnimationHost {
    @JvmField var runningAnimation: WindowInsetsAnimationController? = null
}

/** Kind 1, run on each animation frame: sets the ime's bottom inset of the running animation to the animated value. */
class InsetsValueUpdate(private val host: InsetsAnimationHost, private val kind: Int) : (Animatable<Float, AnimationVector1D>) -> Unit {
    override fun invoke(animatable: Animatable<Float, AnimationVector1D>) {
        when (kind) {
            1 -> {
                val controller = host.runningAnimation ?: return
                val current = controller.currentInsets
                controller.setInsetsAndAlpha(Insets.of(current.left, current.top, current.right, animatable.value.roundToInt()), 1f, 0f)
            }
            else -> throw IllegalArgumentException("InsetsValueUpdate kind $kind")
        }
    }
}

// ---- Default constraints (DefaultConstants) ----

/** A compiled lambda of the default-config family; [kind] selects it. */
class DefaultAction(@JvmField val kind: Byte)

object ConstraintPacking {
    private const val INFINITY = 0xFFFF

    /**
     * Constraints(minWidth, maxWidth, minHeight, maxHeight), defaults by [mask] bits 1, 2, 4 and 8
     * (0, Infinity, 0, Infinity). Packed as four 16-bit fields, minWidth highest; 0xFFFF is Infinity,
     * and finite values are capped just below it.
     */
    @JvmStatic
    fun pack(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, mask: Int): Long {
        val fields = intArrayOf(
            if (mask and 1 != 0) 0 else minWidth,
            if (mask and 2 != 0) Int.MAX_VALUE else maxWidth,
            if (mask and 4 != 0) 0 else minHeight,
            if (mask and 8 != 0) Int.MAX_VALUE else maxHeight,
        )
        var packed = 0L
        for (value in fields) {
            val field = if (value == Int.MAX_VALUE) INFINITY else value.coerceIn(0, INFINITY - 1)
            packed = (packed shl 16) or field.toLong()
        }
        return packed
    }
}

// Stand-in for the compose-foundation text-field selection internals that DragHandler.java (the cursor-handle drag observer) reaches.
package unnamed

import android.view.View

// Packed offsets: x's float bits in the upper 32 bits, y's in the lower.
private fun packFloats(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

private fun floatX(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

private fun floatY(packed: Long): Float = Float.fromBits(packed.toInt())

/** Receives the stages of a drag gesture. */
interface DragObserver {
    fun onDragStart(position: Long, source: IllegalStateChecks)

    fun onRelease()

    fun onDrag(delta: Long)

    fun onCancel()

    fun onEnd()

    fun onStop()
}

/** What started a drag; the observers here do not look at it. */
class IllegalStateChecks

object GeometryUtils {
    /** A whole-pixel offset (x in the upper 32 bits, y in the lower, as ints) as a packed float offset. */
    @JvmStatic
    fun toOffset(intOffset: Long): Long =
        packFloats((intOffset shr 32).toInt().toFloat(), intOffset.toInt().toFloat())
}

/** Which selection handle is being dragged. */
enum class HandleKind {
    Cursor,
}

/** Haptic feedback. */
interface HapticsHandle

/** Haptic feedback played through a view. */
class HapticsImpl(private val view: View) : HapticsHandle {
    /** Plays the feedback of the given type (a `HapticFeedbackConstants` value, e.g. 9 for a text handle move). */
    fun perform(type: Int) {
        view.performHapticFeedback(type)
    }
}

/** An offset, packed: x's float bits in the upper 32 bits, y's in the lower. */
class PointValue(@JvmField val packed: Long) {
    companion object {
        /** The sum of two packed offsets, x with x and y with y. */
        @JvmStatic
        fun plus(first: Long, second: Long): Long =
            packFloats(floatX(first) + floatX(second), floatY(first) + floatY(second))
    }
}

object ResultUtils {
    /** A text range, packed: start in the upper 32 bits, end in the lower. */
    @JvmStatic
    fun packRange(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)

    /** invokeSafely: runs [action] on [collector] with [cause]; a failure of the action keeps [cause] as suppressed. */
    suspend fun invokeAction(
        collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        action: suspend kotlinx.coroutines.flow.FlowCollector<Any?>.(Throwable?) -> Unit,
        cause: Throwable?,
    ) {
        try {
            collector.action(cause)
        } catch (e: Throwable) {
            if (cause != null && cause !== e) e.addSuppressed(cause)
            throw e
        }
    }

    /** TextRange(start, end), packed as [packRange] packs it. */
    @JvmStatic
    fun rangeOf(start: Int, end: Int): Long = packRange(start, end)
}

/** A text range, boxed: [packed] holds start in the upper 32 bits and end in the lower. */
class TextRangeValue(@JvmField val packed: Long) {
    companion object {
        /** Whether [other] is a boxed range holding the same packed range. */
        @JvmStatic
        fun sameAs(packed: Long, other: Any?): Boolean = other is TextRangeValue && other.packed == packed
    }
}

/** Maps offsets in the shown (transformed) text back to the original text. */
fun interface OffsetTranslator {
    fun toOriginal(offset: Int): Int
}

/**
 * The text field's laid-out text.
 *
 * @param innerOffset where the inner text field sits in the decoration box (packed offset)
 * @param visibleSize the inner text field's visible width and height (packed like an offset)
 * @param offsetForPosition the character offset at a position in the inner text field
 */
class LayoutResult(
    private val innerOffset: Long,
    private val visibleSize: Long,
    private val offsetForPosition: (Long) -> Int,
) {
    /** A position in the inner text field, in decoration-box coordinates. */
    fun translate(position: Long): Long = PointValue.plus(position, innerOffset)

    /** The character offset at a decoration-box position, first kept inside the visible inner field if asked. */
    fun offsetAt(position: Long, coerceInVisibleBounds: Boolean): Int {
        var x = floatX(position) - floatX(innerOffset)
        var y = floatY(position) - floatY(innerOffset)
        if (coerceInVisibleBounds) {
            x = x.coerceIn(0f, floatX(visibleSize))
            y = y.coerceIn(0f, floatY(visibleSize))
        }
        return offsetForPosition(packFloats(x, y))
    }
}

/**
 * The text field's layout state.
 *
 * @param hapticsEnabled a State whose value is a Boolean
 * @param layout a State whose value is the current [LayoutResult], or null before the first layout
 */
class TextLayoutHolder(@JvmField val hapticsEnabled: jh1, private val layout: jh1) {
    fun layoutResult(): LayoutResult? = layout.value as LayoutResult?
}

/**
 * The text field's selection state, as the handle drag observers read and change it.
 *
 * @param value a State whose value is the field's current [FieldValue]
 * @param handlePosition a handle's position (true: start handle) as a whole-pixel offset
 */
class TextSelectionState(
    private val value: jh1,
    @JvmField val offsetTranslator: OffsetTranslator,
    @JvmField val onValueChange: (FieldValue) -> Unit,
    @JvmField val layoutState: TextLayoutHolder?,
    @JvmField val hapticFeedback: HapticsHandle?,
    private val handlePosition: (Boolean) -> Long,
) {
    /** A text field's text and selection. */
    class FieldValue(@JvmField val text: String, @JvmField val selection: TextRangeValue)

    @JvmField var dragBeginPosition: Long = 0L
    @JvmField var dragTotalDistance: Long = 0L
    @JvmField var previousSelection: TextRangeValue? = null

    private var dragPosition: PointValue? = null
    private var draggingHandle: HandleKind? = null
    private var floatingToolbarShown = false

    fun currentValue(): FieldValue = value.value as FieldValue

    fun getHandlePosition(isStartHandle: Boolean): Long = handlePosition(isStartHandle)

    fun currentDragPosition(): PointValue? = dragPosition

    fun setCurrentDragPosition(position: PointValue?) {
        dragPosition = position
    }

    fun setDraggingHandle(handle: HandleKind?) {
        draggingHandle = handle
    }

    fun updateFloatingToolbar(show: Boolean) {
        floatingToolbarShown = show
    }

    companion object {
        /** A field value with [text] and the packed [range] as its selection. */
        @JvmStatic
        fun withSelection(text: String, range: Long): FieldValue = FieldValue(text, TextRangeValue(range))
    }
}

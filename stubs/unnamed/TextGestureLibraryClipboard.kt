// Stand-in for the compose-foundation text-field copy and paste internals (TextFieldSelectionManager, the Android clipboard) and the compose-ui-text styled-string parts that ClipboardPasteLambda and ResultEmitter reach.
package unnamed

import android.content.ClipData
import android.content.ClipboardManager

/** A text range (compose-ui-text's TextRange): [start] and [end] as given, [min] and [max] in order. */
data class TextRange(val start: Int, val end: Int) {
    val min: Int get() = minOf(start, end)
    val max: Int get() = maxOf(start, end)
    val collapsed: Boolean get() = start == end
}

/** Packed text ranges as TextRange's value class holds them: start in the upper 32 bits, end in the lower. */
object RangeUtils {
    fun isEmpty(range: Long): Boolean = TextRanges.start(range) == TextRanges.end(range)

    fun max(range: Long): Int = maxOf(TextRanges.start(range), TextRanges.end(range))
}

object TextRanges {
    fun start(range: Long): Int = (range ushr 32).toInt()

    fun end(range: Long): Int = range.toInt()
}

// compose-ui-text's SpanStyle parts, with the packed forms of Color and TextUnit.

/** Color's packed form (low 6 bits: colour space id; 16 is the "None" space of Color.Unspecified). */
object PackedColor {
    const val Unspecified: Long = 16L
}

/** TextUnit's packed form: the unit type in bits 32..39 (0 unspecified, 1 sp, 2 em), the value's float bits low. */
object PackedTextUnit {
    /** No unit, value NaN. */
    val Unspecified: Long = Float.NaN.toRawBits().toLong() and 0xFFFFFFFFL
}

/** A TextUnit of [value] in the packed unit type [unitType] (1 shl 32 for sp, 2 shl 32 for em). */
fun packTextUnit(value: Float, unitType: Long): Long = unitType or (value.toRawBits().toLong() and 0xFFFFFFFFL)

data class FontWeightSpec(val weight: Int)

/** 0 normal, 1 italic. */
data class FontStyleSpec(val value: Int)

/** 0 none, 1 weight, 2 style, 0xFFFF all. */
data class FontSynthesisSpec(val value: Int)

data class BaselineShiftSpec(val multiplier: Float)

data class GeometricTransformSpec(val scaleX: Float, val skewX: Float)

/** A text decoration as a bit mask: 1 underline, 2 line-through. */
data class DecorationSpec(val mask: Int) {
    companion object {
        @JvmField val None = DecorationSpec(0)
        @JvmField val Underline = DecorationSpec(1)
        @JvmField val LineThrough = DecorationSpec(2)
    }
}

/** A text shadow: packed [color], packed [offset] (x high, y low). */
data class ShadowSpec(val blurRadius: Float, val color: Long, val offset: Long)

/** A SpanStyle. Colours and text units are packed; the font family and locale list are not modelled (always null here). */
data class SpanStyleSpec(
    val color: Long,
    val fontSize: Long,
    val fontWeight: FontWeightSpec?,
    val fontStyle: FontStyleSpec?,
    val fontSynthesis: FontSynthesisSpec?,
    val fontFamily: Any?,
    val fontFeatureSettings: String?,
    val letterSpacing: Long,
    val baselineShift: BaselineShiftSpec?,
    val textGeometricTransform: GeometricTransformSpec?,
    val localeList: LocaleListWrapper?,
    val background: Long,
    val textDecoration: DecorationSpec?,
    val shadow: ShadowSpec?,
)

/** A span style over the characters [start] until [end]. */
data class StyleRange(val start: Int, val end: Int, val style: SpanStyleSpec)

/** An AnnotatedString: [text] with span styles over parts of it ([spanStyles] null when it has none). */
class StyledString(@JvmField val spanStyles: List<StyleRange>?, @JvmField val text: String) {
    constructor(text: String) : this(null, text)

    /** The characters [start] until [end], with the styles cut to them. */
    fun subSequence(start: Int, end: Int): StyledString {
        val ranges = spanStyles.orEmpty().mapNotNull { range ->
            val from = maxOf(range.start, start)
            val to = minOf(range.end, end)
            if (from < to) StyleRange(from - start, to - start, range.style) else null
        }
        return StyledString(ranges.ifEmpty { null }, text.substring(start, end))
    }
}

/** text + text, with the appended part's styles moved along by the length before it. */
class StyledStringBuilder(initial: StyledString) {
    private val text = StringBuilder(initial.text)
    private val ranges = ArrayList(initial.spanStyles.orEmpty())

    fun append(part: StyledString) {
        val offset = text.length
        text.append(part.text)
        part.spanStyles?.forEach { ranges.add(StyleRange(it.start + offset, it.end + offset, it.style)) }
    }

    fun build(): StyledString = StyledString(ranges.toList().ifEmpty { null }, text.toString())
}

/** A clipboard entry (ClipEntry). */
class ClipContent(@JvmField val clipData: ClipData)

/** The platform clipboard (compose-ui's Android Clipboard): [platform] reads it, [put] replaces its content. */
class AndroidClipboardAccess(manager: ClipboardManager) : ClipboardReference.Clipboard {
    @JvmField val platform = Platform(manager)

    class Platform(private val manager: ClipboardManager) {
        fun clipboardManager(): ClipboardManager = manager
    }

    fun put(entry: ClipContent) {
        platform.clipboardManager().setPrimaryClip(entry.clipData)
    }
}

/** The clipboard under the name the copy path uses. */
typealias PlatformContentSink = AndroidClipboardAccess

/** Selected text, as copy takes it. */
typealias TextPart = StyledString

object ContentUtils {
    /** A plain-text clipboard entry of [part]'s text; its styles are not carried. */
    fun toEntry(part: TextPart): ClipContent = ClipContent(ClipData.newPlainText("plain text", part.text))
}

/** The selection handles' state; only "no handles" is set here. */
enum class HandleState {
    None,
}

/** The handle state under the name the copy path uses. */
typealias SelectionMode = HandleState

/**
 * A text field's selection manager as the paste and text-action paths use it (TextFieldSelectionManager).
 *
 * @param value the field's current value
 * @param valueChange receives the new value after an edit
 * @param editable whether the field takes edits now
 */
class ClipboardReference(
    private val value: () -> FieldValue,
    private val valueChange: (FieldValue) -> Unit,
    @JvmField val clipboard: Clipboard?,
    @JvmField val textActionHandler: EntityClassifier?,
    private val editable: () -> Boolean,
) {
    /** A clipboard, whatever platform class holds it. */
    interface Clipboard

    /** A text field's value (TextFieldValue): its styled text and its selection. */
    class FieldValue(@JvmField val annotated: StyledString, @JvmField val selection: TextRange) {
        /** Up to [maxChars] characters just before the selection. */
        fun textBeforeSelection(maxChars: Int): StyledString =
            annotated.subSequence(maxOf(0, selection.min - maxChars), selection.min)

        /** Up to [maxChars] characters just after the selection. */
        fun textAfterSelection(maxChars: Int): StyledString =
            annotated.subSequence(selection.max, minOf(selection.max + maxChars, annotated.text.length))
    }

    /** The field's edit state: [edited] is set once its text was replaced from outside the keyboard (a paste). */
    class FieldState {
        @JvmField var edited = false
    }

    @JvmField val state = FieldState()

    var handleState: HandleState? = null
        private set

    /** Whether the clipboard held a clip when the toolbar was last prepared. */
    var hasClip = false
        private set

    fun currentValue(): FieldValue = value()

    fun isEditable(): Boolean = editable()

    fun onValueChange(newValue: FieldValue) {
        valueChange(newValue)
    }

    fun setHandleState(state: HandleState) {
        handleState = state
    }

    /** Before the selection's actions are offered: notes whether there is a clip to paste. */
    fun prepareSelectedText() {
        hasClip = (clipboard as? AndroidClipboardAccess)?.platform?.clipboardManager()?.hasPrimaryClip() == true
    }

    /** The field's text and selection, for the text actions (a text field always has them; the type allows for surfaces that may not). */
    fun selectedTextAndRange(): Pair<CharSequence, TextRange>? {
        val current = currentValue()
        return current.annotated.text to current.selection
    }

    companion object {
        /** A field value with [text] and [selection]. */
        @JvmStatic
        fun createValue(text: StyledString, selection: TextRange): FieldValue = FieldValue(text, selection)
    }
}

/**
 * A text field's selection manager as the copy path uses it (TextFieldSelectionManager).
 *
 * @param value the field's current value
 * @param onChange receives the new value after the selection changes
 * @param sink the clipboard copied text goes to, if any
 */
class SelectionManager(
    private val value: () -> Value,
    @JvmField val onChange: (Value) -> Unit,
    @JvmField val sink: ClipboardReference.Clipboard?,
) {
    /** A text field's value: its styled [text] and its selection [range] (packed like [TextRanges] reads it). */
    class Value(@JvmField val text: StyledString, @JvmField val range: Long)

    var mode: SelectionMode? = null
        private set

    fun currentValue(): Value = value()

    fun setMode(mode: SelectionMode) {
        this.mode = mode
    }

    companion object {
        /** A value with [text] and the packed [range] as its selection. */
        @JvmStatic
        fun copyWith(text: StyledString, range: Long): Value = Value(text, range)
    }
}

object SelectionUtils {
    /** The selected part of [value]'s text (getSelectedText), in text order. */
    fun selectedPart(value: SelectionManager.Value): TextPart {
        val start = TextRanges.start(value.range)
        val end = TextRanges.end(value.range)
        return value.text.subSequence(minOf(start, end), maxOf(start, end))
    }
}

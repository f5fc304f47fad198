// Stand-in for compose text-field internals under short compiled names (TextRange, TextFieldValue, the selection manager, smart selection; AnnotatedString and the clipboard handed on to TextGestureLibraryClipboard) that SuspendTask's cut and MarkerPositionSync reach.
package unnamed

import kotlin.coroutines.CoroutineContext

/** TextRange, boxed: [a] packs the start in the upper 32 bits and the end in the lower. */
class io1(@JvmField val a: Long) {
    override fun equals(other: Any?) = a(a, other)

    override fun hashCode() = a.hashCode()

    override fun toString() = "TextRange(${start(a)}, ${end(a)})"

    companion object {
        private fun start(packed: Long) = (packed shr 32).toInt()

        private fun end(packed: Long) = packed.toInt()

        /** Whether [other] is a boxed range with the same bounds. */
        @JvmStatic fun a(packed: Long, other: Any?) = other is io1 && other.a == packed

        /** collapsed: start and end are the same. */
        @JvmStatic fun c(packed: Long) = start(packed) == end(packed)

        /** min: the smaller bound. */
        @JvmStatic fun f(packed: Long) = minOf(start(packed), end(packed))
    }
}

/** AnnotatedString under its compiled name: the project's [StyledString]. */
typealias ba = StyledString

/** AnnotatedString.text */
val StyledString.g: String get() = text

/** AnnotatedString.Builder under its compiled name: starts from a text. */
typealias z9 = StyledStringBuilder

/** AnnotatedString.Builder.append */
fun StyledStringBuilder.a(more: StyledString) = append(more)

/** AnnotatedString.Builder.toAnnotatedString */
fun StyledStringBuilder.b(): StyledString = build()

/** HandleState under its compiled name. */
typealias s80 = HandleState

/** The Android clipboard under its compiled name. */
typealias p3 = AndroidClipboardAccess

/** Clipboard.setClipEntry */
fun AndroidClipboardAccess.a(entry: ClipContent) = put(entry)

/** OffsetMapping: [g] maps an offset of the field's text to one of the text it shows. */
fun interface iu0 {
    fun g(offset: Int): Int
}

/** TextFieldSelectionManager: the parts that cut and the smart-selection update use. */
class fn1 {
    /** The undo manager. */
    @JvmField val a = UndoManager()

    /** The offset mapping the field was laid out with. */
    @JvmField var b: iu0? = null

    /** onValueChange */
    @JvmField var c: (Value) -> Unit = {}

    /** The clipboard, once the field has one. */
    @JvmField var g: ClipboardReference.Clipboard? = null

    /** The selection that the text classifier suggested last. */
    @JvmField var v: io1? = null

    /** The field's value, as the text field sets it. */
    var value = Value(ba(""), 0L)

    /** Whether the field can be edited. */
    var editable = true

    var handleState = s80.None
        private set

    fun h() = editable

    fun l() = value

    /** setHandleState */
    fun r(state: s80) {
        handleState = state
    }

    /** TextFieldValue: the text [a] and the selection [b] (a packed TextRange). */
    class Value(@JvmField val a: ba, @JvmField val b: Long)

    class UndoManager {
        /** forceNextSnapshot: the next change gets its own undo entry. */
        @JvmField var e = false
    }

    companion object {
        /** createTextFieldValue */
        @JvmStatic fun b(text: ba, selection: Long) = Value(text, selection)
    }
}

/** Something the field's text is measured with. */
interface e11

/** The text classifier of a field: [a] is the context that classification runs in. */
interface i11 : e11 {
    val a: CoroutineContext
}

/** A smart-selection request: the selection (a packed TextRange) in [text], for [classifier]. */
class h11(@JvmField val selection: Long, @JvmField val extra: Any?, @JvmField val classifier: i11, @JvmField val text: String)

/**
 * The suspend block of the merged lambda class `qx` (kind 2 in MarkerPositionSync) that classifies a [h11];
 * the body of that kind is not in the recovered code.
 */
@Suppress("UNUSED_PARAMETER")
class qx(@JvmField val classifier: i11, @JvmField val request: h11, continuation: Any?, private val kind: Byte) : l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? = throw IllegalStateException("No suspend block of kind $kind in the recovered code")
}

// ---- MarkerPositionSync kind 0 (unidentified library code) ----

/** The target of kind 0: [e] holds the layout's answer for the anchor, [a] takes the two parts built from it. */
interface js1 {
    var e: Any?

    fun a(first: tc, second: fc)
}

/** The layout that kind 0 asks about an anchor at a time. */
interface yp {
    fun K0(anchor: me, time: Long): Any?
}

interface me

interface he0

interface fb1

/** The first part that kind 0 hands to its target, with what it captured. */
class tc(@JvmField val layout: yp, @JvmField val target: js1, @JvmField val source: he0, @JvmField val input: fb1)

/** The second part (kind 5 of a merged class), with what it captured. */
class fc(@JvmField val layout: yp, @JvmField val target: js1, @JvmField val anchor: me, @JvmField val kind: Byte)

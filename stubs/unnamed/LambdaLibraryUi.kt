// Stand-in for the Compose UI, foundation and material internals that LambdaFunction1, LambdaFunction2, SectionContent and ComposableAction reach (locals, semantics, geometry, scrolling, layout nodes, content slots).
package unnamed

import android.graphics.RectF
import android.widget.FrameLayout
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope

// ---- Composition locals, semantics, drawing ----

/** A modifier node that reads composition locals where it sits. */
interface LocalScope {
    fun currentValueOf(local: qy): Any?
}

object Locals {
    @JvmStatic fun current(scope: LocalScope, local: qy): Any? = scope.currentValueOf(local)
}

/** A property reference, as the compiled tables of delegated properties list them. */
interface PropertyRef

object SemanticsKeys {
    /** A semantics property, by name. */
    class Key(val name: String) {
        override fun toString() = name
    }

    @JvmField val MARKER_FLAG = Key("MarkerFlag")
    @JvmField val PRESENCE_FLAG = Key("PresenceFlag")
}

/** What a semantics block writes its properties to. */
interface SemanticsReceiver {
    fun set(key: SemanticsKeys.Key, value: Any?)
}

object SemanticsFunctions {
    /** The table of the semantics properties declared by delegation; nothing is read through it here. */
    @JvmField val PROPERTIES: Array<PropertyRef> = emptyArray()

    private val DEFAULT = SemanticsKeys.Key("Default")

    /** Sets the default property to [value]. */
    @JvmStatic fun applyDefault(receiver: SemanticsReceiver, value: Int) = receiver.set(DEFAULT, value)
}

/** A draw scope: drawContent(). */
fun interface DrawTarget {
    fun draw()
}

interface NodeData

object NodeFormatting {
    @JvmStatic fun describe(node: NodeData): String = node.toString()
}

interface InputValue

/** An entry of a node list; a [PlaceholderEntry] stands for one that is not there yet. */
interface NodeEntry

class PlaceholderEntry : NodeEntry

/** An animation spec being built from a packed start position ([Position], x in the upper 32 bits): [values] by key. */
class AnimationSpecBuilder(private val source: Position) {
    class Position(private val packed: Long) {
        fun packedValue() = packed
    }

    class Key(val name: String) {
        override fun toString() = name
    }

    val values = HashMap<Key, Any?>()

    fun source() = source

    fun put(key: Key, value: Any?) {
        values[key] = value
    }
}

object AnimationKeys {
    @JvmField val START_POSITION = AnimationSpecBuilder.Key("StartPosition")
    @JvmField val START_FRACTION = AnimationSpecBuilder.Key("StartFraction")
}

/** The bring-into-view behaviour of phones, and that of TV (leanback) devices. */
class PhoneTheme private constructor() {
    companion object {
        @JvmField val DEFAULT = PhoneTheme()
    }
}

class TvTheme private constructor() {
    companion object {
        @JvmField val DEFAULT = TvTheme()
    }
}

// ---- A column layout node ----

interface ScrollStateHolder

/** A composable column content: `(scope, composer, changed)`. */
interface ContentBlock : TriCallback

/** ColumnScopeInstance. */
object ColumnScopes

/** MeasurePolicy. */
interface MeasurePolicyImpl

/** CompositionLocalMap. */
interface LocalMap

/** A node setter (Updater.set's block). */
interface NodeUpdater

object NodeFactory {
    /** ComposeUiNode's companion. */
    @JvmField val COMPANION: Any = tn.c
}

object ColumnPolicies {
    /** columnMeasurePolicy */
    @JvmStatic
    fun measurePolicy(arrangement: Any?, composer: ComposeSession, changed: Int): MeasurePolicyImpl = ul.a(arrangement, composer.asComposer(), changed)
}

object ContextOps {
    /** currentCompositeKeyHash */
    @JvmStatic fun currentKeyHash(composer: ComposeSession): Int = composer.asComposer().T.hashCode()

    /** verticalScroll: the stand-in does not scroll. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun scrollable(modifier: UiModifier, state: ScrollStateHolder?, enabled: Boolean): UiModifier = modifier
}

object LayoutModifiers {
    @JvmStatic fun fillWidth(modifier: UiModifier): UiModifier = modifier.then(SizeModifiers.FILL_WIDTH)
}

object ModifierMaterializer {
    @JvmStatic fun materialize(composer: ComposeSession, modifier: UiModifier): UiModifier = ComposeSingletons.materialize(composer, modifier)
}

object NodeKeys {
    /**
     * Remembers [value] in the node's key-hash slot and sets [hash] on the node. The caller read that slot unless the node is
     * new, so a new node's slot is taken here.
     */
    @JvmStatic
    fun applyKeyHash(value: Int, composer: ComposeSession, hash: Int, setter: NodeUpdater) {
        if (composer.inserting) composer.nextRemembered()
        composer.remember(value)
        ComposeHelpers.set(setter as xl, composer, hash)
    }
}

// ---- Restart lambdas, labels and Box ----

/** A composable held with its arguments: [content] runs it again with the given changed flags. */
interface ContentSlot {
    fun content(changed: Int, composer: UiComposer)
}

interface CardContent : ContentSlot

interface PageContent : ContentSlot

interface StateRow : ContentSlot

class LabelText(@JvmField val text: String)

class LabeledAction(@JvmField val label: String)

object BoxLayouts {
    /** Box(modifier) with no content. */
    @JvmStatic
    fun box(modifier: UiModifier, composer: ComposeSession, changed: Int) {
        composer.asComposer().leaf(BOX_KEY, ::FrameLayout) { modifier.applyTo(it) }
    }
}

/** Modifier.composed: [factory] builds the modifier in the composition, `(modifier, composer, changed)`. */
class ComposedModifier(@JvmField val factory: Callback3) : ModifierElement()

// ---- Geometry and input ----

/** An offset, packed: x's float bits in the upper 32 bits, y's in the lower. */
class OffsetValue(@JvmField val packed: Long)

/** A size, packed: width in the upper 32 bits, height in the lower. */
class PackedSize(@JvmField val packed: Long)

class SizeResult(@JvmField val packed: Long)

fun interface SizeMeasurer {
    fun measure(first: Int, second: Int): Long
}

/** How two rects are compared: mode 1 asks whether they overlap; any other whether the second holds the first's centre. */
class RectRelation(@JvmField val mode: Int)

/** A rect in floats; right and bottom are outside it. */
class RectBox(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    fun center() = OffsetValue(
        ((left + right) / 2).toRawBits().toLong() shl 32 or (((top + bottom) / 2).toRawBits().toLong() and 0xFFFFFFFFL),
    )

    fun contains(point: OffsetValue): Boolean {
        val x = Float.fromBits((point.packed ushr 32).toInt())
        val y = Float.fromBits(point.packed.toInt())
        return x >= left && x < right && y >= top && y < bottom
    }

    fun overlaps(other: RectBox): Boolean =
        right > other.left && other.right > left && bottom > other.top && other.bottom > top
}

object RectConversions {
    @JvmStatic fun toBox(rect: RectF) = RectBox(rect.left, rect.top, rect.right, rect.bottom)
}

interface InputChange {
    fun consume()
}

/** A drag's last packed offset. */
class DragTracker {
    @JvmField var lastOffset: Long = 0L
}

/** A scrollable node: the scope its scrolls run in, and a scroll by (x, y). */
interface ScrollableNode {
    fun coroutineScope(): qr

    suspend fun scrollBy(x: Float, y: Float)
}

@Suppress("UNUSED_PARAMETER")
class ScrollByTask(private val node: ScrollableNode, private val x: Float, private val y: Float, continuation: Any?) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) = node.scrollBy(x, y)
}

// ---- A composable with a brush, a shape, header and footer content, and state colours ----

interface FillBrush

interface OutlineShape

object ActionComposables {
    /** A column holding [header] then [footer]; the stand-in draws no brush, shape or colours. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun action(
        brush: FillBrush?, modifier: UiModifier?, header: Callback2?, footer: Callback2?, shape: OutlineShape?, startColor: Long, endColor: Long,
        focusColor: Long, pressedColor: Long, disabledColor: Long, composer: ComposeSession, changed: Int,
    ) {
        val c = composer.asComposer()
        c.container(ACTION_KEY, { LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, { view -> modifier?.applyTo(view) }) {
            header?.invoke(c, 0)
            footer?.invoke(c, 0)
        }
    }
}

private const val BOX_KEY = 1201
private const val ACTION_KEY = 1202

// Stand-in for Compose's runtime, UI and Material names as the library-side compiled code calls them; each hands on to the stand-in in ComposeRuntime.kt and ComposeUi.kt.
package unnamed

import android.widget.Space

/** Function1 with its plain name. */
interface Callback1 : h60

/** Function2 with its plain name. */
interface Callback2 : l60

interface BiCallback : l60

/** Function3: `invoke` serves as the compiled name `c` too. */
interface TriCallback : m60, (Any?, Any?, Any?) -> Any? {
    override fun c(scope: Any?, composer: Any?, changed: Any?): Any? = invoke(scope, composer, changed)
}

interface Callback3 : TriCallback

object RememberSentinel {
    @JvmField val EMPTY: SentinelValue = zn.a
}

object ChangedFlags {
    /** updateChangedFlags: the stand-in re-runs everything, so the flags pass through. */
    @JvmStatic fun update(flags: Int) = flags
}

object EmptyModifier {
    @JvmField val INSTANCE: UiModifier = no0.a
}

object SizeModifiers {
    @JvmField val FILL_WIDTH: UiModifier = ue1.a

    @JvmStatic fun height(modifier: UiModifier, dp: Float): UiModifier = ue1.c(modifier, dp)
}

object PaddingModifiers {
    @JvmStatic fun padding(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int): UiModifier = br1.K(modifier, horizontal, vertical, mask)

    /** padding(start, top, end, bottom); a set [mask] bit leaves that side at 0. */
    @JvmStatic fun paddingEdges(modifier: UiModifier, start: Float, top: Float, end: Float, mask: Int): UiModifier =
        modifier.then(Padding(if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top, if (mask and 4 != 0) 0f else end, 0f))
}

object Spacers {
    @JvmStatic fun spacer(modifier: UiModifier, composer: ComposeSession, changed: Int) {
        composer.asComposer().leaf(SPACER_KEY, ::Space) { modifier.applyTo(it) }
    }
}

object FontWeights {
    @JvmField val STRONG = f50.i
}

object TypeScaleKeys {
    @JvmField val LOCAL = qr1.a
}

/** Text, under the names the library side calls it by. */
object TextLabels {
    @JvmStatic
    fun label(
        text: String, modifier: UiModifier?, color: Long, fontSize: Long, fontWeight: f50?, letterSpacing: Long, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: po1?, composer: ComposeSession, changed: Int, changed1: Int, defaults: Int,
    ) = yn1.b(text, modifier, color, fontSize, fontWeight, letterSpacing, lineHeight, overflow, softWrap, maxLines, minLines, style,
        composer.asComposer(), changed, changed1, defaults)
}

object TextComposables {
    @JvmStatic
    fun text(
        text: String, modifier: UiModifier?, color: Long, fontSize: Long, fontWeight: f50?, letterSpacing: Long, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: po1?, composer: ComposeSession, changed: Int, changed1: Int, defaults: Int,
    ) = TextLabels.label(text, modifier, color, fontSize, fontWeight, letterSpacing, lineHeight, overflow, softWrap, maxLines, minLines, style,
        composer, changed, changed1, defaults)
}

object ComposeHelpers {
    /** Updater.set */
    @JvmStatic fun set(setter: xl, composer: ComposeSession, value: Any?) = xw.V(setter, composer.asComposer(), value)

    /** [value].sp */
    @JvmStatic fun sp(value: Int): Long = SP_TYPE or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}

/** The node setters under their library names. */
object CoroutineKeys {
    @JvmField val SET_MEASURE_POLICY = x2.B
    @JvmField val SET_LOCALS = x2.A
    @JvmField val SET_KEY_HASH = x2.C
    @JvmField val SET_MODIFIER = x2.z
    @JvmField val EMPTY_ELEMENT = ModifierElement()

    /** MonotonicFrameClock.Key: the frame clock of a coroutine context. */
    @JvmField val FRAME_CLOCK = object : kotlin.coroutines.CoroutineContext.Key<FrameClock> {}
}

/** LocalView, LocalContext and LocalConfiguration. */
object AndroidLocals {
    @JvmField val VIEW = qy { it.composition.host }
    @JvmField val LOCAL_CONTEXT = v4.b
    @JvmField val LOCAL_CONFIGURATION = qy { it.context.resources.configuration }
}

/** The onClick of a TextButton (any w50 is one). */
interface PanelState

/** TextButton and SnackbarHost under their library names. */
object CommonFunctions {
    @JvmStatic
    fun panel(
        onClick: PanelState, modifier: UiModifier?, enabled: Boolean, shape: Any?, colors: Any?, contentPadding: Any?, content: zm,
        composer: ComposeSession, changed: Int, defaults: Int,
    ) = u4.f(onClick as w50, modifier as? qo0, enabled, shape, colors, contentPadding, content, composer.asComposer(), changed, defaults)

    /** listOf(element) */
    @JvmStatic fun toIterable(element: Any?): List<Any?> = listOf(element)

    /** listOf(vararg elements): the sets, in order. */
    @JvmStatic fun unionOf(sets: Array<Set<*>>): List<Set<*>> = sets.asList()
}

object ItemViews {
    @JvmStatic
    fun itemRow(host: ItemModel, modifier: UiModifier?, snackbar: Any?, composer: ComposeSession, changed: Int) =
        snackbarHost(host as kf1, composer.asComposer())
}

/** An attachment chip: its label. */
class TagChip(@JvmField val label: String)

internal fun ComposeSession.asComposer() = this as e70

private const val SPACER_KEY = 1101

/** LazyItemScope. */
interface ListItemScope

object LazyItemScope : ListItemScope

object ComposeSingletons {
    /** The dialog button label "Not Now". */
    @JvmField val PANEL_CONTENT = zm(-1, false, ActionLambda(7))

    /** materializeModifier */
    @JvmStatic fun materialize(composer: ComposeSession, modifier: UiModifier): UiModifier = modifier
}

/** Members of library merged classes that no reachable code runs; only their shapes are known. */
interface w21 {
    fun o(onClick: w50, action: a31, label: String, target: dg0)
}

interface a31

interface dg0

// Stand-in for Compose UI, foundation and Material 3 (layouts, modifiers, text, buttons, fields, cards, scaffold, dialog, snackbar, lists) rendered onto plain Android Views.
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import java.io.Closeable
import java.nio.charset.Charset
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// ---- Colours and text units, packed as Compose packs them ----

/** Color(argb), testTag and delay. */
object ls {
    @JvmStatic fun c(argb: Long): Long = argb shl 32

    @JvmStatic fun H(modifier: qo0, tag: String): qo0 = modifier.then(Tag(tag))

    /** delay */
    @JvmStatic suspend fun o(millis: Long) = kotlinx.coroutines.delay(millis)
}

/** Colour constants. */
object fl {
    @JvmField val c = ls.c(0xFF6B6B6BL)
    @JvmField val d = ls.c(0xFFFFFFFFL)
}

/** The Android colour of a packed colour, or null when it is unspecified. */
internal fun androidColor(packed: Long): Int? = if (packed == 0L || packed == 16L) null else (packed ushr 32).toInt()

internal const val SP_TYPE = 0x1_0000_0000L

/** FontWeight values: SemiBold and Bold. */
class f50(@JvmField val weight: Int) {
    companion object {
        @JvmField val i = f50(600)
        @JvmField val k = f50(700)
    }
}

/** TextStyle: its font size in sp. */
class po1(@JvmField val fontSizeSp: Float)

/** Typography, under the library's names. */
open class TypeScale {
    @JvmField val titleStyle = po1(22f)
    @JvmField val bodyStyle = po1(14f)
}

/** Typography: `f` the headline style, `k` the body style. */
class nr1 : TypeScale() {
    @JvmField val f = titleStyle
    @JvmField val k = bodyStyle
}

/** LocalTypography. */
object qr1 {
    private val typography = nr1()
    @JvmField val a = qy { typography }
}

// ---- Modifiers ----

internal data class Padding(val start: Float, val top: Float, val end: Float, val bottom: Float)
internal data class Tag(val tag: String)
internal data class Height(val dp: Float)
internal data class Weight(val weight: Float)
internal class Click(val onClick: w50)
internal enum class Fill { WIDTH, SIZE }

/** Modifier: the parts it was built from, applied to the View it ends on. */
open class UiModifier internal constructor(internal val parts: List<Any>) {
    internal fun then(part: Any) = qo0(parts + part)

    fun then(other: UiModifier): UiModifier = qo0(parts + other.parts)

    internal fun applyTo(view: View) {
        val density = view.resources.displayMetrics.density
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
        var height = ViewGroup.LayoutParams.WRAP_CONTENT
        var weight = 0f
        for (part in parts) when (part) {
            is Padding -> view.setPadding(
                (part.start * density).toInt(), (part.top * density).toInt(), (part.end * density).toInt(), (part.bottom * density).toInt(),
            )
            Fill.WIDTH -> width = ViewGroup.LayoutParams.MATCH_PARENT
            Fill.SIZE -> { width = ViewGroup.LayoutParams.MATCH_PARENT; height = ViewGroup.LayoutParams.MATCH_PARENT }
            is Height -> height = (part.dp * density).toInt()
            is Weight -> weight = part.weight
            is Click -> view.setOnClickListener { part.onClick.a() }
            is Tag -> view.tag = part.tag
            is Background -> androidColor(part.color)?.let(view::setBackgroundColor)
        }
        layoutSpecs[view] = Triple(width, height, weight)
    }
}

/** The size that each View's modifier asks for, applied when the View is in its parent. */
private val layoutSpecs = WeakHashMap<View, Triple<Int, Int, Float>>()

/** Gives [view] layout params of its parent's kind, with the size its modifier asked for. */
internal fun fitLayoutParams(parent: ViewGroup, view: View) {
    val (width, height, weight) = layoutSpecs[view] ?: return
    view.layoutParams = if (parent is LinearLayout) LinearLayout.LayoutParams(width, height, weight) else FrameLayout.LayoutParams(width, height)
}

/** The modifier type that the app's compiled screens use. */
open class qo0 internal constructor(parts: List<Any>) : UiModifier(parts)

/** A modifier element made by library code; the stand-in applies nothing of it. */
open class ModifierElement : qo0(emptyList())

/** Modifier, the empty one, under the library side's name. */
open class BaseModifier internal constructor() : qo0(emptyList()) {
    companion object {
        @JvmField val INSTANCE: BaseModifier = no0.a
    }
}

/** Modifier, the empty one. */
class no0 private constructor() : BaseModifier() {
    companion object {
        @JvmField val a = no0()
    }
}

/** A fill modifier. */
class d20 internal constructor(fill: Fill) : qo0(listOf(fill))

/** fillMaxWidth, fillMaxSize and height. */
object ue1 {
    @JvmField val a = d20(Fill.WIDTH)
    @JvmField val b = d20(Fill.SIZE)

    @JvmStatic fun c(modifier: UiModifier, dp: Float): qo0 = modifier.then(Height(dp))
}

/** RowScope.weight. */
@Suppress("UNUSED_PARAMETER")
class ih0(weight: Float, fill: Boolean) : qo0(listOf(Weight(weight)))

/** PaddingValues. */
open class nx0(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)

class px0(start: Float, top: Float, end: Float, bottom: Float) : nx0(start, top, end, bottom)

/** WindowInsets: the stand-in draws no system bars, so every inset is zero. */
open class h20

class zr1 : h20()

class ik0(@JvmField val insets: h20, @JvmField val sides: Int) : h20()

/** WindowInsetsHolder.current(composer) and its insets; Flow.first and the frame clock of a context. */
class rw private constructor() {
    @JvmField val l = zr1()

    companion object {
        private val holder = rw()

        @JvmStatic fun j(composer: e70): rw = holder

        /** Flow.first(predicate) */
        suspend fun n(flow: kotlinx.coroutines.flow.Flow<Any?>, predicate: suspend (Any?) -> Boolean): Any? =
            flow.first(predicate)

        /** CoroutineContext.monotonicFrameClock: the [FrameClock] of a coroutine context. */
        @JvmStatic
        fun s(context: CoroutineContext): FrameClock =
            context[CoroutineKeys.FRAME_CLOCK] ?: throw IllegalStateException("No frame clock in $context")
    }
}

/** The holders by View. */
object bw1 {
    @JvmField val w = WeakHashMap<View, Any>()
}

// ---- Layout: policies, arrangements, alignments and the node setters ----

/** Column, Row and Box measure policies. */
class vl : MeasurePolicyImpl
class i81
class rn0

/** Alignment.Vertical. */
class dd

/** Arrangement.spacedBy(dp). */
@Suppress("UNUSED_PARAMETER")
class ab(@JvmField val space: Float, alignment: wa?)

/** The spacedBy alignment lambda; `l()` is the no-when-branch throw. */
@Suppress("UNUSED_PARAMETER")
class wa(kind: Byte) {
    companion object {
        @JvmStatic fun l(): Nothing = throw NoWhenBranchMatchedException()
    }
}

/** A node setter: measure policy (B), locals (A), key hash (C), modifier (z); and the alignments. */
class xl : NodeUpdater

object x2 {
    @JvmField val A = xl()
    @JvmField val B = xl()
    @JvmField val C = xl()
    @JvmField val z = xl()
    @JvmField val g = Any()
    @JvmField val k = Any()
    @JvmField val p = dd()
    @JvmField val q = dd()
}

/** Updater.set, and the WindowInsetsSides value. */
object xw {
    @JvmField val h = 0x33

    @JvmStatic
    fun V(setter: xl, composer: e70, value: Any?) {
        when (setter) {
            x2.B -> composer.nodeLayout(value)
            x2.z -> composer.nodeModifier(value)
        }
    }

    @JvmStatic fun S(composer: e70) {}
}

/** ComposeUiNode's companion. */
object tn {
    @JvmField val c = Any()
}

/** columnMeasurePolicy */
object ul {
    @JvmStatic fun a(arrangement: Any?, composer: e70, changed: Int) = vl()
}

/** rowMeasurePolicy */
object h81 {
    @JvmStatic fun a(arrangement: Any?, alignment: dd?, composer: e70, changed: Int) = i81()
}

/** Box's measure policy. */
object wd {
    @JvmStatic fun c(alignment: Any?, propagateMinConstraints: Boolean) = rn0()
}

/** RowScope, the content scope of a button. */
interface ButtonScope

class j81 : ButtonScope

/** BoxWithConstraints, Float.VectorConverter and spring. */
object pd0 {
    @JvmStatic
    fun a(modifier: qo0?, alignment: Any?, content: zm, composer: e70, changed: Int) {
        composer.container(BOX, ::FrameLayout, { modifier?.applyTo(it) }) { content.c(Any(), composer, 0) }
    }

    /** Float.VectorConverter */
    @JvmField val y: TwoWayConverter<Float, AnimationVector1D> = Float.VectorConverter

    /** spring(dampingRatio, stiffness, visibilityThreshold); mask bits 1, 2 and 4 leave the argument at its default. */
    @JvmStatic
    fun F(dampingRatio: Float, stiffness: Float, visibilityThreshold: Float, mask: Int): SpringSpec<Float> =
        androidx.compose.animation.core.spring(
            if (mask and 1 != 0) androidx.compose.animation.core.Spring.DampingRatioNoBouncy else dampingRatio,
            if (mask and 2 != 0) androidx.compose.animation.core.Spring.StiffnessMedium else stiffness,
            if (mask and 4 != 0) null else visibilityThreshold,
        )
}

/** LazyListScope: the items of a list, each kept in a group of its key. */
class LazyListScope internal constructor() {
    internal val items = ArrayList<Pair<Any?, (e70) -> Unit>>()

    fun item(key: Any?, content: (e70) -> Unit) {
        items.add(key to content)
    }

    fun items(list: List<*>, key: ((Any?) -> Any?)?, content: (Any?, e70) -> Unit) {
        list.forEachIndexed { index, item -> items.add((key?.invoke(item) ?: index) to { composer -> content(item, composer) }) }
    }
}

/** LazyColumn, and the text around a TextFieldValue's selection. */
object hz {
    @JvmStatic
    fun c(
        changed: Int, defaults: Int, state: Any?, flingBehavior: Any?, arrangement: ab?, alignment: Any?, content: h60, composer: e70,
        overscroll: Any?, modifier: qo0?, contentPadding: nx0?, reverseLayout: Boolean,
    ) {
        composer.container(LAZY, { LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, { modifier?.applyTo(it) }) {
            val scope = LazyListScope()
            content.invoke(scope)
            for ((key, body) in scope.items) {
                composer.push(key.hashCode())
                body(composer)
                composer.pop()
            }
        }
    }

    /** TextFieldValue.getSelectedText */
    @JvmStatic
    fun v(value: fn1.Value): ba {
        val (start, end) = bounds(value.b)
        return value.a.subSequence(start, end)
    }

    /** TextFieldValue.getTextAfterSelection: at most [maxChars] characters after the selection. */
    @JvmStatic
    fun w(value: fn1.Value, maxChars: Int): ba {
        val end = bounds(value.b).second
        return value.a.subSequence(end, minOf(end.toLong() + maxChars, value.a.text.length.toLong()).toInt())
    }

    /** TextFieldValue.getTextBeforeSelection: at most [maxChars] characters before the selection. */
    @JvmStatic
    fun x(value: fn1.Value, maxChars: Int): ba {
        val start = bounds(value.b).first
        return value.a.subSequence(maxOf(0, start - maxChars), start)
    }

    /** The smaller and the larger bound of a packed TextRange. */
    private fun bounds(selection: Long): Pair<Int, Int> {
        val first = (selection shr 32).toInt()
        val second = selection.toInt()
        return minOf(first, second) to maxOf(first, second)
    }
}

// ---- Text ----

/** Text. */
object yn1 {
    @JvmStatic
    fun b(
        text: String, modifier: UiModifier?, color: Long, fontSize: Long, fontWeight: f50?, letterSpacing: Long, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: po1?, composer: e70, changed: Int, changed1: Int, defaults: Int,
    ) {
        composer.textSink?.let { sink ->
            if (sink.isNotEmpty()) sink.append('\n')
            sink.append(text)
            return
        }
        composer.leaf(TEXT, ::TextView) { view ->
            if (view.text.toString() != text) view.text = text
            androidColor(color)?.let(view::setTextColor)
            val size = if (fontSize and SP_TYPE == SP_TYPE) Float.fromBits(fontSize.toInt()) else style?.fontSizeSp
            size?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
            if (fontWeight != null && fontWeight.weight >= 600) view.setTypeface(null, Typeface.BOLD)
            if (maxLines > 0) view.maxLines = maxLines
            if (overflow == 2) view.ellipsize = TextUtils.TruncateAt.END
            modifier?.applyTo(view)
        }
    }
}

// ---- Material ----

/** A colour scheme: lightColorScheme(...). */
class ColorScheme(@JvmField val primary: Long, @JvmField val onPrimary: Long)

object ll {
    @JvmStatic
    fun e(
        primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, secondary: Long, background: Long, surface: Long,
        onSurface: Long, surfaceVariant: Long, outline: Long, mask: Int,
    ) = ColorScheme(primary, onPrimary)
}

/** MaterialTheme. */
object jn0 {
    @JvmStatic
    fun b(colorScheme: Any?, shapes: Any?, typography: Any?, content: zm, composer: e70, changed: Int) {
        content.invoke(composer, 0)
    }
}

/** Surface. */
object nj1 {
    @JvmStatic
    fun a(
        modifier: qo0?, shape: Any?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float, content: zm, composer: e70,
        changed: Int, defaults: Int,
    ) {
        composer.container(SURFACE, { LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, { view ->
            androidColor(color)?.let(view::setBackgroundColor)
            modifier?.applyTo(view)
        }) { content.invoke(composer, 0) }
    }
}

/** CardColors. */
class jg(@JvmField val containerColor: Long)

/** Card, with its column content. */
object br1 {
    @JvmStatic
    fun a(modifier: qo0?, shape: Any?, colors: jg?, elevation: Any?, content: zm, composer: e70, changed: Int, defaults: Int) {
        composer.container(CARD, { LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, { view ->
            colors?.let { c -> androidColor(c.containerColor)?.let(view::setBackgroundColor) }
            modifier?.applyTo(view)
        }) { content.c(Any(), composer, 0) }
    }

    /** padding(horizontal, vertical); a set [mask] bit leaves that value at its default, 0. */
    @JvmStatic
    fun K(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int): qo0 {
        val h = if (mask and 1 != 0) 0f else horizontal
        val v = if (mask and 2 != 0) 0f else vertical
        return modifier.then(Padding(h, v, h, v))
    }

    @JvmStatic fun H(modifier: qo0, padding: nx0): qo0 = modifier.then(Padding(padding.start, padding.top, padding.end, padding.bottom))

    /** windowInsetsPadding: the insets are zero here. */
    @JvmStatic fun U(modifier: qo0, insets: ik0): qo0 = modifier

    /** PaddingValues(bottom = value) with the others at their default, 0. */
    @JvmStatic fun i(bottom: Float, mask: Int) = px0(0f, 0f, 0f, if (mask and 8 != 0) 0f else bottom)

    /** closeFinally */
    @JvmStatic
    fun r(closeable: Closeable?, cause: Throwable?) = CollectionHelpers.closeFinally(closeable, cause)

    /** rememberLauncherForActivityResult: one launcher per call site, whose callback is the latest one. */
    @JvmStatic
    fun O(contract: ResultContract<*>, callback: h60, composer: e70): vm0 {
        val launcher = composer.rememberValue { (composer.context as ComposeActivityBase).registerForResult(contract) { callback.invoke(it) } }
        launcher.callback = { callback.invoke(it) }
        return launcher
    }
}

/** CardDefaults, LaunchedEffect, the coroutines of a composition, withContext and the clip entry of a text. */
object u71 {
    /** LaunchedEffect(key, block) */
    @JvmStatic
    fun c(block: l60, composer: e70, key: Any?) = composer.effect(key) { block.runIn(this) }

    /** cardColors(containerColor) */
    @JvmStatic fun h(containerColor: Long, composer: e70) = jg(containerColor)

    /** cardElevation */
    @JvmStatic fun i(mask: Int): Any = mask

    /** The composition's coroutine scope. */
    @JvmStatic fun m(composer: e70): qr = composer.composition.scope

    /** launch */
    @JvmStatic
    fun w(scope: qr, context: Any?, block: l60, mask: Int): Job = scope.launch { block.runIn(this) }

    /** AnnotatedString.toClipEntry */
    @JvmStatic fun C(text: ba): ClipContent = ContentUtils.toEntry(text)

    /** withContext(context, block) */
    @JvmStatic suspend fun D(context: CoroutineContext, block: l60): Any? = kotlinx.coroutines.withContext(context) { block.runIn(this) }
}

/** viewModelScope, areEqual, AnimationState and CoroutineScope.cancel. */
object qd0 {
    @JvmStatic fun C(viewModel: Any): qr = (viewModel as ViewModel).viewModelScope as qr

    @JvmStatic fun e(first: Any?, second: Any?) = CommonUtils.areEqual(first, second)

    /** AnimationState(initialValue, initialVelocity); mask bit 2 leaves the velocity at 0, and the frame times and the running flag stay at their defaults. */
    @JvmStatic
    fun a(initialValue: Float, initialVelocity: Float, mask: Int): AnimationState<Float, AnimationVector1D> =
        androidx.compose.animation.core.AnimationState(initialValue, if (mask and 2 != 0) 0f else initialVelocity)

    /** CoroutineScope.cancel(cause) */
    @JvmStatic fun i(scope: CoroutineScope, cause: java.util.concurrent.CancellationException?) = scope.cancel(cause)
}

/** Buttons, clickable, scrolling and listOf. */
object u4 {
    /** Button (filled). */
    @JvmStatic
    fun a(
        onClick: w50, modifier: qo0?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, contentPadding: Any?,
        content: zm, composer: e70, changed: Int, defaults: Int,
    ) = button(BUTTON_FILLED, onClick, modifier, content, composer, filled = true)

    /** OutlinedButton. */
    @JvmStatic
    fun e(
        onClick: w50, modifier: qo0?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, contentPadding: Any?, content: zm,
        composer: e70, changed: Int, defaults: Int,
    ) = button(BUTTON_OUTLINED, onClick, modifier, content, composer, filled = false)

    /** TextButton. */
    @JvmStatic
    fun f(
        onClick: w50, modifier: qo0?, enabled: Boolean, shape: Any?, colors: Any?, contentPadding: Any?, content: zm, composer: e70,
        changed: Int, defaults: Int,
    ) = button(BUTTON_TEXT, onClick, modifier, content, composer, filled = false)

    /** clickable */
    @JvmStatic fun l(modifier: qo0, enabled: Boolean, label: String?, onClick: w50, mask: Int): qo0 = modifier.then(Click(onClick))

    /** rememberScrollState */
    @JvmStatic fun M(composer: e70): Any = composer.rememberValue { Any() }

    /** horizontalScroll: the stand-in does not scroll. */
    @JvmStatic fun O(modifier: qo0, state: Any?, reverse: Boolean): qo0 = modifier

    /** listOf */
    @JvmStatic fun D(items: Array<Any?>): List<Any?> = items.asList()
}

/** A button whose label is the text its content composes. */
internal fun button(key: Int, onClick: w50, modifier: qo0?, content: zm, composer: e70, filled: Boolean) {
    val label = composer.textOf { content.c(j81(), composer, 0) }
    composer.leaf(key, ::Button) { view ->
        if (view.text.toString() != label) view.text = label
        view.isAllCaps = false
        if (filled) {
            view.setBackgroundColor(Color.rgb(0x55, 0x6B, 0x2F))
            view.setTextColor(Color.WHITE)
        }
        modifier?.applyTo(view)
        view.setOnClickListener { onClick.a() }
    }
}

/** NavigationBarItem: a button with its icon and label; the selected one is marked. */
object es0 {
    @JvmStatic
    fun b(
        rowScope: j81?, selected: Boolean, onClick: w50, icon: zm, modifier: qo0?, enabled: Boolean, label: zm, alwaysShowLabel: Boolean,
        colors: Any?, composer: e70, changed: Int,
    ) {
        val text = composer.textOf { icon.invoke(composer, 0); label.invoke(composer, 0) }
        composer.leaf(NAV_ITEM, ::Button) { view ->
            if (view.text.toString() != text) view.text = text
            view.isAllCaps = false
            view.isSelected = selected
            view.setBackgroundColor(if (selected) Color.rgb(0xD9, 0xE4, 0xC7) else Color.TRANSPARENT)
            ih0(1f, true).applyTo(view)
            view.setOnClickListener { onClick.a() }
        }
    }
}

/** KeyboardOptions (imeAction Search folded in) and KeyboardActions. */
@Suppress("UNUSED_PARAMETER")
class tf0(mask: Int)

@Suppress("UNUSED_PARAMETER")
class sf0(@JvmField val onSearch: h60, mask: Int)

/** FocusRequester: requestFocus moves the focus to the field it was attached to. */
class d40 {
    internal var view: View? = null

    fun requestFocus() {
        view?.requestFocus()
    }
}

/** Scaffold, TextField, Spacer and rememberSaveable. */
object iw {
    /** Scaffold: the top bar, the content, the snackbar host and the bottom bar, one under the other. */
    @JvmStatic
    fun e(
        modifier: qo0?, topBar: zm, bottomBar: zm, snackbarHost: zm, floatingActionButton: Any?, floatingActionButtonPosition: Int,
        containerColor: Long, contentColor: Long, contentWindowInsets: h20?, content: zm, composer: e70, changed: Int,
    ) {
        composer.container(SCAFFOLD, { LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, { view ->
            androidColor(containerColor)?.let(view::setBackgroundColor)
            modifier?.applyTo(view)
        }) {
            topBar.invoke(composer, 0)
            composer.container(SCAFFOLD_BODY, ::FrameLayout, { ue1.a.then(Weight(1f)).applyTo(it) }) { content.c(px0(0f, 0f, 0f, 0f), composer, 0) }
            snackbarHost.invoke(composer, 0)
            bottomBar.invoke(composer, 0)
        }
    }

    /** TextField: an EditText kept across re-runs; typing hands the text to [onValueChange]. */
    @JvmStatic
    fun c(
        value: String, onValueChange: h60, modifier: qo0?, enabled: Boolean, label: Any?, textStyle: Any?, placeholder: zm?, leadingIcon: Any?,
        keyboardOptions: tf0?, keyboardActions: sf0?, singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: Any?,
        interactionSource: Any?, composer: e70, changed: Int, changed1: Int, defaults: Int,
    ) {
        val hint = placeholder?.let { composer.textOf { it.invoke(composer, 0) } }
        textField(value, onValueChange, modifier, hint, singleLine, keyboardActions?.onSearch, composer)
    }

    /** Spacer */
    @JvmStatic fun i(composer: e70, modifier: qo0) = composer.leaf(SPACER, ::Space) { modifier.applyTo(it) }.let { }

    /** rememberSaveable: the value made by [init], made again when [inputs] change. */
    @JvmStatic
    fun P(inputs: Array<Any?>, init: w50, composer: e70): Any? {
        val record = composer.K() as? SaveableRecord
        if (record != null && record.inputs.contentEquals(inputs)) return record.value
        return init.a().also { composer.f0(SaveableRecord(inputs, it)) }
    }
}

internal class SaveableRecord(val inputs: Array<Any?>, val value: Any?)

/** The text field behind [iw.c], for the app's fields too. */
fun textField(value: String, onValueChange: h60, modifier: qo0?, hint: String?, singleLine: Boolean, onSearch: h60?, composer: e70, focus: d40? = null) {
    val field = composer.leaf(TEXT_FIELD, { FieldView(it) }) { view ->
        view.onChange = onValueChange
        if (view.text.toString() != value) view.setTextQuietly(value)
        if (view.hint?.toString() != hint) view.hint = hint
        view.isSingleLine = singleLine
        if (onSearch != null) {
            view.imeOptions = EditorInfo.IME_ACTION_SEARCH
            view.setOnEditorActionListener { _, _, _ -> onSearch.invoke(Any()); true }
        }
        modifier?.applyTo(view)
    }
    focus?.view = field
}

internal class FieldView(context: android.content.Context) : EditText(context) {
    var onChange: h60? = null
    private var quiet = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!quiet) onChange?.invoke(s.toString())
            }
        })
    }

    fun setTextQuietly(text: String) {
        quiet = true
        try {
            setText(text)
            setSelection(text.length)
        } finally {
            quiet = false
        }
    }
}

/** rememberComposableLambda, AlertDialog, the arrangements and imePadding. */
object ng {
    @JvmField val b = Any()
    @JvmField val c = Any()

    @JvmStatic fun y(key: Int, block: Any?, composer: e70) = zm(key, true, block)

    /** imePadding: the stand-in has no keyboard insets. */
    @JvmStatic fun p(modifier: qo0): qo0 = modifier

    /** AlertDialog, shown in place: its title, its text, then its buttons. */
    @JvmStatic
    fun a(
        onDismissRequest: w50, confirmButton: zm, modifier: qo0?, dismissButton: zm?, title: zm?, text: zm?, shape: Any?,
        containerColor: Long, iconContentColor: Long, titleContentColor: Long, textContentColor: Long, properties: Any?, composer: e70,
        changed: Int, defaults: Int,
    ) {
        composer.container(DIALOG, { LinearLayout(it).apply { orientation = LinearLayout.VERTICAL; tag = "dialog" } }, { view ->
            view.setBackgroundColor(Color.rgb(0xF4, 0xF1, 0xE8))
        }) {
            title?.invoke(composer, 0)
            text?.invoke(composer, 0)
            composer.container(DIALOG_BUTTONS, { LinearLayout(it).apply { orientation = LinearLayout.HORIZONTAL } }, {}) {
                dismissButton?.invoke(composer, 0)
                confirmButton.invoke(composer, 0)
            }
        }
    }
}

/** SnackbarHostState: shows one message at a time, for a few seconds. */
class kf1 : MessageHost, ItemModel {
    internal val current = StateImpl(null)

    override suspend fun show(message: HostMessage) {
        current.value = message.text
        try {
            kotlinx.coroutines.delay(4000)
        } finally {
            if (current.value == message.text) current.value = null
        }
    }
}

/** What a snackbar host shows. */
interface ItemModel

/** SnackbarHost: the message being shown, if any. */
fun snackbarHost(host: kf1, composer: e70) {
    val message = host.current.value as String?
    composer.leaf(SNACKBAR, ::TextView) { view ->
        view.text = message ?: ""
        view.visibility = if (message == null) View.GONE else View.VISIBLE
        view.setBackgroundColor(Color.rgb(0x30, 0x33, 0x2B))
        view.setTextColor(Color.WHITE)
    }
}

// ---- Column, Row, Text and Button as the inline functions that compiled composables call ----

fun Column(composer: e70, modifier: UiModifier? = null, content: () -> Unit) = node(composer, vl(), modifier, content)

fun Row(composer: e70, modifier: UiModifier? = null, content: () -> Unit) = node(composer, i81(), modifier, content)

private fun node(composer: e70, policy: Any, modifier: UiModifier?, content: () -> Unit) {
    composer.Y()
    composer.nodeLayout(policy)
    modifier?.let(composer::nodeModifier)
    content()
    composer.p(true)
}

fun Text(composer: e70, text: String, style: po1? = null, bold: Boolean = false, maxLines: Int = 0) =
    yn1.b(text, null, 0L, 0L, if (bold) f50.k else null, 0L, 0L, if (maxLines > 0) 2 else 0, false, maxLines, 0, style, composer, 0, 0, 0)

/** A button labelled by [label]: a text, or a label composable (an [m60] in the button's scope, or an [l60]). */
fun Button(composer: e70, label: Any, filled: Boolean = false, onClick: w50) {
    val content = zm(0, false, when (label) {
        is String -> m60 { _, c, _ -> Text(c as e70, label) }
        is m60 -> label
        else -> m60 { _, c, changed -> (label as l60).invoke(c, changed) }
    })
    if (filled) u4.a(onClick, null, true, null, null, null, null, null, content, composer, 0, 0)
    else u4.f(onClick, null, true, null, null, null, content, composer, 0, 0)
}

// ---- Kotlin stdlib under compiled names ----

/** plus(element) */
object zk {
    @JvmStatic fun k0(items: Collection<*>, element: Any?): List<Any?> = items + element
}

/** Charsets.UTF_8 */
object eh {
    @JvmField val a: Charset = Charsets.UTF_8
}

/** EnumEntries, and its iterator. */
class p00(private val values: Array<out Any?>) : AbstractList<Any?>() {
    override val size get() = values.size
    override fun get(index: Int) = values[index]
}

class t(entries: p00) {
    private val iterator = entries.iterator()
    fun hasNext() = iterator.hasNext()
    fun next(): Any? = iterator.next()
}

private const val BOX = 1001
private const val LAZY = 1002
private const val TEXT = 1003
private const val SURFACE = 1004
private const val CARD = 1005
private const val BUTTON_FILLED = 1006
private const val BUTTON_OUTLINED = 1007
private const val BUTTON_TEXT = 1008
private const val NAV_ITEM = 1009
private const val SCAFFOLD = 1010
private const val SCAFFOLD_BODY = 1011
private const val TEXT_FIELD = 1012
private const val SPACER = 1013
private const val DIALOG = 1014
private const val DIALOG_BUTTONS = 1015
private const val SNACKBAR = 1016

// Stand-in for the Compose runtime: it runs the compiled composables as they are and renders them onto plain Android Views.
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import java.util.Collections
import java.util.WeakHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Function0 under its compiled name. */
fun interface w50 : PanelState {
    fun a(): Any?
}

/** Function1. */
interface h60 : (Any?) -> Any?

/** Function2: a composable `(composer, changed)`, or a suspend block `(scope, continuation)`. */
interface l60 : (Any?, Any?) -> Any?

/** Function3 under its compiled name: a composable with a receiver scope `(scope, composer, changed)`. */
fun interface m60 {
    fun c(scope: Any?, composer: Any?, changed: Any?): Any?
}

/** A function reference. */
interface w60

/** A CoroutineScope under its compiled name. */
interface qr : CoroutineScope

class ScopeImpl(override val coroutineContext: CoroutineContext) : qr

/** Runs a compiled suspend block (an [l60] taking the scope and a continuation) in [scope]. */
suspend fun l60.runIn(scope: CoroutineScope): Any? = suspendCoroutineUninterceptedOrReturn { invoke(scope, it) }

/** The base of a suspend block written here: the caller hands in the scope and its continuation. */
abstract class SuspendBlock : l60 {
    abstract suspend fun run(scope: CoroutineScope)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val body: suspend CoroutineScope.() -> Unit = { run(this) }
        return body.startCoroutineUninterceptedOrReturn(p1 as CoroutineScope, p2 as Continuation<Unit>)
    }
}

open class SentinelValue

class o51 : SentinelValue()

/** Composer.Empty: what a slot holds before anything was remembered in it. */
object zn {
    @JvmField val a = o51()
}

/** A recompose scope; the stand-in re-runs the whole content, so none is handed out. */
class t41 {
    @JvmField var d: l60? = null
}

/** A value that learns when the composition forgets it. */
internal fun interface Forgettable {
    fun forget()
}

/** State. */
interface jh1 : androidx.compose.runtime.State<Any?>

/** MutableState: writes re-run the compositions that read it. */
interface br0 : jh1 {
    override var value: Any?
}

internal class StateImpl(initial: Any?) : br0 {
    private var current = initial

    override var value: Any?
        get() {
            Composition.reading?.reads?.add(this)
            return current
        }
        set(newValue) {
            if (current == newValue) return
            current = newValue
            Composition.written(this)
        }
}

/** mutableStateOf. */
object ey {
    @JvmStatic fun G(value: Any?): Any = StateImpl(value)
}

/** ComposableLambdaImpl: hands the composer on to its block, as a plain or a scoped composable. */
open class ComposableLambdaHolder(@JvmField val key: Int, tracked: Boolean, @JvmField val block: Any?) : l60, m60 {
    override fun invoke(p1: Any?, p2: Any?): Any? = (block as l60).invoke(p1, p2)
    override fun c(scope: Any?, composer: Any?, changed: Any?): Any? = (block as m60).c(scope, composer, changed)
}

class zm(key: Int, tracked: Boolean, block: Any?) : ComposableLambdaHolder(key, tracked, block)

/** A CompositionLocal with its default. */
class qy(private val default: (e70) -> Any?) {
    internal fun current(composer: e70) = default(composer)
}

/** LocalContext. */
object v4 {
    @JvmField val b = qy { it.context }
}

/** The current CompositionLocalMap; nothing here reads it. */
object tz0 : LocalMap

/** One group of the slot table: its remembered slots, its child groups, and the View it owns, if any. */
internal class Group {
    private val slots = ArrayList<Any?>()
    private var cursor = 0
    private val children = HashMap<Long, Group>()
    private val occurrences = HashMap<Int, Int>()
    private val visited = HashSet<Long>()
    var view: View? = null

    fun begin() {
        cursor = 0
        occurrences.clear()
        visited.clear()
    }

    fun next(): Any? = if (cursor < slots.size) slots[cursor++] else zn.a.also { cursor++ }

    fun set(value: Any?) {
        while (slots.size < cursor) slots.add(zn.a)
        val old = slots[cursor - 1]
        slots[cursor - 1] = value
        if (old !== value && old is Forgettable) old.forget()
    }

    /** The child for [key]: the n-th group of that key in this pass is the n-th of the last pass too. */
    fun child(key: Int): Group {
        val n = occurrences.merge(key, 1, Int::plus)!! - 1
        val id = (key.toLong() shl 32) or n.toLong()
        visited.add(id)
        return children.getOrPut(id) { Group() }
    }

    /** Forgets what this pass did not reach again. */
    fun finish() {
        children.keys.filter { it !in visited }.forEach { children.remove(it)!!.forgetAll() }
        while (slots.size > cursor) (slots.removeAt(slots.size - 1) as? Forgettable)?.forget()
    }

    fun forgetAll() {
        slots.forEach { (it as? Forgettable)?.forget() }
        slots.clear()
        children.values.forEach { it.forgetAll() }
        children.clear()
    }
}

internal class EffectRecord(val key: Any?, val job: Job) : Forgettable {
    override fun forget() = job.cancel()
}

/** The composer: groups, remembered slots, changed checks, nodes and composition locals. */
open class e70 internal constructor(internal val composition: Composition) {
    /** compoundKeyHash */
    @JvmField var T: Long = 0

    /** inserting: the current node is new in this pass. */
    @JvmField var S: Boolean = false

    internal val context: Context get() = composition.host.context
    private val groups = ArrayList<Group>()
    private val nodes = ArrayList<Pair<Group, MutableList<View>>>()
    internal var textSink: StringBuilder? = null

    internal val group: Group get() = groups.last()

    internal fun push(key: Int) {
        val child = group.child(key)
        child.begin()
        groups.add(child)
        T = T * 31 + key
    }

    internal fun pop() {
        groups.removeAt(groups.size - 1).finish()
    }

    internal fun compose(root: Group, content: (e70) -> Unit): List<View> {
        root.begin()
        groups.add(root)
        val views = ArrayList<View>()
        nodes.add(root to views)
        content(this)
        nodes.clear()
        groups.clear()
        root.finish()
        return views
    }

    /** startRestartGroup */
    fun W(key: Int) = push(key)

    /** shouldExecute: the stand-in always runs the body. */
    fun N(dirty: Int, changed: Boolean) = true

    /** skipToGroupEnd */
    fun Q() {}

    /** endRestartGroup */
    fun r(): t41? {
        pop()
        return null
    }

    /** startReplaceGroup */
    fun V(key: Int) = push(key)

    /** end: a replace group, or a node. */
    fun p(isNode: Boolean) = if (isNode) endNode() else pop()

    /** startReusableNode */
    open fun Y() {
        push(NODE)
        S = group.view == null
        nodes.add(group to ArrayList())
    }

    /** createNode: the View comes with the measure policy. */
    fun k() {}

    /** useNode */
    fun i0() {}

    /** rememberedValue */
    fun K(): Any? = group.next()

    /** updateRememberedValue */
    fun f0(value: Any?) = group.set(value)

    /** changedInstance */
    fun h(value: Any?): Boolean = K().let { if (it !== value) true.also { f0(value) } else false }

    /** changed */
    fun f(value: Any?): Boolean = K().let { if (it != value) true.also { f0(value) } else false }

    fun d(value: Int) = f(value)

    fun g(value: Boolean) = f(value)

    /** consume(CompositionLocal) */
    fun j(local: Any?): Any? = (local as qy).current(this)

    /** currentCompositionLocalMap */
    fun l(): tz0 = tz0

    /** Sets the current node's View for its measure policy: a Column, a Row or a Box. */
    internal fun nodeLayout(policy: Any?) {
        val node = nodes.last().first
        val view = node.view
        val wanted: (Context) -> ViewGroup = when (policy) {
            is vl -> { c -> LinearLayout(c).apply { orientation = LinearLayout.VERTICAL } }
            is i81 -> { c -> LinearLayout(c).apply { orientation = LinearLayout.HORIZONTAL } }
            else -> { c -> FrameLayout(c) }
        }
        val fits = when (policy) {
            is vl -> view is LinearLayout && view.orientation == LinearLayout.VERTICAL
            is i81 -> view is LinearLayout && view.orientation == LinearLayout.HORIZONTAL
            else -> view is FrameLayout
        }
        if (!fits) node.view = wanted(context)
    }

    internal fun nodeModifier(modifier: Any?) {
        val view = nodes.last().first.view ?: return
        (modifier as? qo0)?.applyTo(view)
    }

    private fun endNode() {
        val (node, views) = nodes.removeAt(nodes.size - 1)
        val view = node.view ?: LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { node.view = it }
        syncChildren(view as ViewGroup, views)
        pop()
        addView(view)
    }

    /** Adds [view] to the children of the node being composed. */
    internal fun addView(view: View) {
        nodes.last().second.add(view)
    }

    /** A leaf View kept in its own group, so that it (and its focus and cursor) survives re-runs. */
    internal fun <V : View> leaf(key: Int, create: (Context) -> V, update: (V) -> Unit): V {
        push(key)
        @Suppress("UNCHECKED_CAST")
        val view = group.view as V? ?: create(context).also { group.view = it }
        update(view)
        pop()
        addView(view)
        return view
    }

    /** A container View whose children are what [content] composes. */
    internal fun <V : ViewGroup> container(key: Int, create: (Context) -> V, update: (V) -> Unit, content: () -> Unit): V {
        push(key)
        @Suppress("UNCHECKED_CAST")
        val view = group.view as V? ?: create(context).also { group.view = it }
        update(view)
        val views = ArrayList<View>()
        nodes.add(group to views)
        content()
        nodes.removeAt(nodes.size - 1)
        syncChildren(view, views)
        pop()
        addView(view)
        return view
    }

    /** Composes [content] for its texts alone (a button's label, a field's placeholder). */
    internal fun textOf(content: () -> Unit): String {
        val outer = textSink
        val sink = StringBuilder()
        textSink = sink
        try {
            content()
        } finally {
            textSink = outer
        }
        return sink.toString()
    }

    /** LaunchedEffect: starts [block] after this pass, and again when [key] changes; the composition cancels it when it leaves. */
    internal fun effect(key: Any?, block: suspend CoroutineScope.() -> Unit) {
        val record = K()
        if (record is EffectRecord && record.key == key) return
        f0(EffectRecord(key, composition.scope.launch(block = block)))
    }

    internal fun <T> rememberValue(create: () -> T): T {
        val value = K()
        @Suppress("UNCHECKED_CAST")
        return if (value === zn.a) create().also { f0(it) } else value as T
    }

    private companion object {
        const val NODE = 125
    }
}

/** The composer under the library side's names. */
open class ComposeSession internal constructor(composition: Composition) : e70(composition) {
    /** inserting */
    @JvmField var inserting: Boolean = false

    /** The reader's position in the group table, as the change recorder reads it. */
    @JvmField val reader = GroupReader()

    override fun Y() {
        super.Y()
        inserting = S
    }

    fun beginGroup(key: Int) = V(key)
    fun endGroup(isNode: Boolean) = p(isNode)
    fun beginNode() = Y()
    fun createNode() = k()
    fun reuseNode() = i0()
    fun currentLocals() = l()
    fun hasChanged(value: Any?) = f(value)
    fun hasChangedInstance(value: Any?) = h(value)
    fun nextRemembered() = K()
    fun remember(value: Any?) = f0(value)
    fun readLocal(local: Any?) = j(local)
    fun shouldRender(dirty: Int, changed: Boolean) = N(dirty, changed)
    fun skipRendering() = Q()
}

/** The composer as each composition makes it. */
class UiComposer internal constructor(composition: Composition) : ComposeSession(composition) {
    fun startGroup(key: Int) = V(key)
    fun shouldCompose(dirty: Int, changed: Boolean) = N(dirty, changed)
    fun skipToGroupEnd() = Q()
}

/** Puts [views] into [parent] in order, moving only the Views that are not already in place. */
internal fun syncChildren(parent: ViewGroup, views: List<View>) {
    views.forEachIndexed { index, view ->
        if (index < parent.childCount && parent.getChildAt(index) === view) return@forEachIndexed
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view, index)
    }
    views.forEach { fitLayoutParams(parent, it) }
    while (parent.childCount > views.size) parent.removeViewAt(parent.childCount - 1)
}

/** One composition: the slot table of a host View, its coroutine scope, and the states its last pass read. */
internal class Composition(val host: ViewGroup, private val content: (e70) -> Unit) {
    private val root = Group()
    val scope = ScopeImpl(SupervisorJob() + Dispatchers.Main)
    var reads = Collections.newSetFromMap(WeakHashMap<StateImpl, Boolean>())
    private var scheduled = false
    private var disposed = false

    init {
        live.add(this)
    }

    fun compose() {
        scheduled = false
        if (disposed) return
        val outer = reading
        reads = Collections.newSetFromMap(WeakHashMap())
        reading = this
        try {
            syncChildren(host, UiComposer(this).compose(root, content))
        } finally {
            reading = outer
        }
    }

    fun schedule() {
        if (scheduled || disposed) return
        scheduled = true
        main.post { compose() }
    }

    fun dispose() {
        disposed = true
        live.remove(this)
        root.forgetAll()
        scope.cancel()
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())
        private val live = Collections.newSetFromMap(WeakHashMap<Composition, Boolean>())
        var reading: Composition? = null

        /** A state changed: every composition that read it runs again, on the main thread. */
        fun written(state: StateImpl) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                main.post { written(state) }
                return
            }
            live.filter { state in it.reads }.forEach { it.schedule() }
        }
    }
}

/** ComposeView: hosts a composition of its content and runs it again when a state it read changes. */
class HostComposeView(context: Context) : FrameLayout(context) {
    private var composition: Composition? = null

    @Suppress("UNUSED_PARAMETER")
    fun setParentCompositionContext(parent: Any?) {}

    fun setContent(content: ComposableLambdaHolder) {
        composition?.dispose()
        composition = Composition(this) { content.invoke(it, 0) }.also { it.compose() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        composition?.dispose()
        composition = null
    }
}

/** collectAsState and the composition's own coroutines. */
object uy {
    /** collectAsState: the flow's value now, then each value it emits while this call stays in the composition. */
    @JvmStatic
    fun p(flow: Any?, composer: e70): br0 {
        val state = composer.rememberValue { StateImpl((flow as? StateFlow<*>)?.value) }
        composer.effect(flow) { (flow as kotlinx.coroutines.flow.Flow<*>).collect { state.value = it } }
        return state
    }
}

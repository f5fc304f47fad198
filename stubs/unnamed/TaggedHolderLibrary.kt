// Stand-in for the Compose (ui, foundation, runtime) and androidx.collection internals that TaggedHolder calls under invented names.
package unnamed

import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Trace
import java.util.Arrays
import java.util.TreeSet
import kotlinx.coroutines.channels.SendChannel

/** A marker supertype of the merged class; it declares no members. */
interface Lifecycle

/** compose-foundation's popup position provider. */
interface Writer {
    /** The popup's packed position (x high, y low) for [anchorBounds], packed [windowSize] and [popupSize]. */
    fun measureOffset(anchorBounds: IntBounds, windowSize: Long, direction: Direction, popupSize: Long): Long
}

interface PendingHandle

enum class Direction { Ltr, Rtl }

class IntBounds(val left: Int, val top: Int, val right: Int, val bottom: Int)

class PackedOffset(val packed: Long)

class PackedConstraints(val packed: Long)

class PlatformCompat(val kind: Byte)

object PopupMath {
    /**
     * Places a popup of [popupSize] on one axis of a window of [windowSize]: it starts at [position] and runs toward the end
     * when [towardEnd] and it fits, else it ends at [position]; when neither fits it is pinned to the window's far edge.
     */
    @JvmStatic
    fun clampPosition(position: Int, popupSize: Int, windowSize: Int, towardEnd: Boolean): Int {
        if (popupSize >= windowSize) return if (towardEnd) 0 else windowSize - popupSize
        val first = if (towardEnd) position else position - popupSize
        val second = if (towardEnd) position - popupSize else position
        return when {
            first >= 0 && first + popupSize <= windowSize -> first
            second >= 0 && second + popupSize <= windowSize -> second
            towardEnd -> windowSize - popupSize
            else -> 0
        }
    }
}

/** compose-ui's TextUnit packing: the unit type in bits 32..39, the value's float bits in the low word. */
object TextUnits {
    @JvmStatic fun typeOf(packed: Long) = packed and 0xFF00000000L
    @JvmStatic fun valueOf(packed: Long) = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
}

object TextUnitTypes {
    @JvmStatic fun isEqual(type: Long, other: Long) = type == other
}

/** compose-ui's draw context: the canvas the transforms go to, and the packed float size (width high, height low). */
interface CanvasContext {
    fun transform(): Canvas
    fun size(): Long
    fun setSize(size: Long)
}

object ArrayCopies {
    @JvmStatic
    fun copyInto(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) =
        source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/** androidx.collection's MutableLongList: [content] holds the values, the first [size] of them in use. */
class GrowableLongList @JvmOverloads constructor(initialCapacity: Int = 16) {
    var content = LongArray(initialCapacity)
    var size = 0
}

object Failures {
    @JvmStatic fun indexOutOfBounds(message: String): Nothing = throw IndexOutOfBoundsException(message)

    /** What compiled code throws after a call that returns Nothing has returned. */
    @JvmStatic fun unreachable(): Nothing = throw IllegalStateException("A call that returns Nothing returned")
}

object CompositionErrors {
    @JvmStatic fun raise(message: String): Nothing = throw IllegalStateException(message)
}

object NodeErrors {
    @JvmStatic fun raise(message: String): Nothing = throw IllegalStateException(message)
}

object SnapshotErrors {
    @JvmStatic fun raise(message: String): Nothing = throw IllegalStateException(message)
}

object GeometryErrors {
    @JvmStatic fun raise(message: String): Nothing = throw IllegalStateException(message)
}

object RuntimeHelpers {
    /** What a removed slot of an [IntLongMap] holds until the map compacts. */
    @JvmField val DELETED = Any()

    @JvmStatic
    fun traceCounter(name: String, value: Int) {
        if (Build.VERSION.SDK_INT >= 29) Trace.setCounter(name, value.toLong())
    }
}

object EmptyArrays {
    /** Layout nodes by depth, then by identity. */
    @JvmField
    val NODE_ORDER: Comparator<LayoutNodeRef> = Comparator { a, b ->
        val byDepth = a.depth.compareTo(b.depth)
        if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }

    @JvmStatic fun wrap(values: IntArray): List<Int> = values.asList()

    /** DisposableEffect(key): runs [effect] when [key] is new, and forgets what it returned when the key changes or the call leaves. */
    @JvmStatic
    fun effect(key: Any?, effect: UnaryCallback, composer: ComposeSession) {
        val c = composer.asComposer()
        val record = c.K()
        if (record is DisposableRecord && record.key == key) return
        c.f0(DisposableRecord(key, effect.invoke(null) as? Forgettable))
    }
}

internal class DisposableRecord(val key: Any?, private val onDispose: Forgettable?) : Forgettable {
    override fun forget() {
        onDispose?.forget()
    }
}

interface LayoutNodeRef {
    val depth: Int
    fun isAttached(): Boolean
}

/** Layout nodes kept in [order], shallowest first. */
class DepthSortedSet(order: Comparator<LayoutNodeRef>) : TreeSet<LayoutNodeRef>(order)

/** The store of values kept while their content is out of composition; once entered, it keeps the values that leave. */
class ManagedValuesStore {
    var isDisposed = false
        private set
    var isInstalled = false
    var isRetaining = false
        private set

    fun onEnter() {
        isRetaining = true
    }
}

object MapLookup {
    /** The index of [key] among the first [size] sorted [keys], or the inverse of where it would go. */
    @JvmStatic fun findIndex(keys: IntArray, size: Int, key: Int) = Arrays.binarySearch(keys, 0, size, key)
}

/** An int-keyed sparse map: sorted [keys], parallel [values]; the first [capacity] slots are in use, removed ones hold DELETED. */
class IntLongMap @JvmOverloads constructor(initialCapacity: Int = 10) {
    var keys = IntArray(initialCapacity)
    var values = arrayOfNulls<Any?>(initialCapacity)
    var capacity = 0

    fun put(key: Int, value: Any?) {
        var i = MapLookup.findIndex(keys, capacity, key)
        if (i >= 0) {
            values[i] = value
            return
        }
        i = i.inv()
        if (i < capacity && values[i] === RuntimeHelpers.DELETED) {
            keys[i] = key
            values[i] = value
            return
        }
        if (capacity == keys.size) {
            compact()
            i = MapLookup.findIndex(keys, capacity, key).inv()
            if (capacity == keys.size) {
                keys = keys.copyOf(maxOf(4, capacity * 2))
                values = values.copyOf(keys.size)
            }
        }
        keys.copyInto(keys, i + 1, i, capacity)
        values.copyInto(values, i + 1, i, capacity)
        keys[i] = key
        values[i] = value
        capacity++
    }

    fun remove(key: Int) {
        val i = MapLookup.findIndex(keys, capacity, key)
        if (i >= 0) values[i] = RuntimeHelpers.DELETED
    }

    private fun compact() {
        var n = 0
        for (j in 0 until capacity) {
            if (values[j] === RuntimeHelpers.DELETED) continue
            keys[n] = keys[j]
            values[n++] = values[j]
        }
        values.fill(null, n, capacity)
        capacity = n
    }
}

/** One pointer's input as the platform reported it; positions are packed offsets. */
class PointerSample(
    val id: Int,
    val uptime: Long,
    val positionOnScreen: Long,
    val position: Long,
    val down: Boolean,
    val pressure: Float,
    val type: Int,
    val enterExitFlag: Boolean,
    val historical: List<*>,
    val scrollDelta: Long,
    val rawPosition: Long,
    val motionFlags: Int,
)

/** A pointer's last sample, kept between events while it is down. */
class PointerHistory(val uptime: Long, val positionOnScreen: Long, val down: Boolean)

/** One pointer's change from its previous sample to this one. */
class PointerChange(
    val id: Int,
    val uptime: Long,
    val position: Long,
    val down: Boolean,
    val pressure: Float,
    val previousUptime: Long,
    val previousPosition: Long,
    val previousDown: Boolean,
    val type: Int,
    val enterExitFlag: Boolean,
    val historical: List<*>,
    val scrollDelta: Long,
    val rawPosition: Long,
    val motionFlags: Int,
)

/** A batch of pointer input: its [entries] (samples as reported, or the changes made from them), its source, its kind. */
class EventBatch(val entries: Any?, val source: Any?, kind: Byte)

interface CoordinateMapper {
    fun screenToLocal(position: Long): Long
}

/** Compose's State: a value whose reads the current snapshot observes. */
interface ResultState {
    val value: Any?
}

/** Compose's MutableState. */
class MutableResultState(value: Any?) : ResultState {
    override var value = value
        get() {
            StateSnapshot.current.get()?.observer?.invoke(this)
            return field
        }
}

object States {
    @JvmStatic fun mutableOf(value: Any?) = MutableResultState(value)

    /** mutableStateOf with its value's type; reads are observed as [mutableOf]'s are. */
    @Suppress("UNCHECKED_CAST")
    fun <T> stateOf(initial: T): androidx.compose.runtime.MutableState<T> {
        val state = MutableResultState(initial)
        return object : androidx.compose.runtime.MutableState<T> {
            override var value: T
                get() = state.value as T
                set(newValue) {
                    state.value = newValue
                }

            override fun component1(): T = value

            override fun component2(): (T) -> Unit = { value = it }
        }
    }
}

/** A snapshot scope (compose-runtime's Snapshot, without isolation): while it is current, state reads go to its observer. */
class StateSnapshot(internal var observer: ((Any) -> Unit)?) {
    fun readObserver() = observer

    fun takeNestedSnapshot(observer: ((Any) -> Unit)?): StateSnapshot {
        val parent = this.observer
        return StateSnapshot(if (observer == null || parent == null) observer ?: parent else { value -> observer(value); parent(value) })
    }

    /** Makes this snapshot the thread's current one; returns the one it replaces. */
    fun enter(): StateSnapshot? = current.get().also { current.set(this) }

    fun dispose() {
        observer = null
    }

    companion object {
        internal val current = ThreadLocal<StateSnapshot?>()

        @JvmStatic fun restore(previous: StateSnapshot?) = current.set(previous)
    }
}

object SnapshotRoots {
    private val global = StateSnapshot(null)

    @JvmStatic fun current() = StateSnapshot.current.get() ?: global
}

interface ChannelKey

data class Subscription(val subscriber: Any?, val channel: ChannelKey)

/** Records which objects each channel's block reads; a run of the block replaces what the channel's earlier run recorded. */
abstract class SubscriptionManager {
    private var running: ChannelKey? = null

    fun observerFor(key: ChannelKey): (Any) -> Unit = { if (running == key) record(it, key) }

    fun begin(key: ChannelKey) {
        running = key
        restart(key)
    }

    fun end() {
        running = null
    }

    protected abstract fun restart(key: ChannelKey)
    protected abstract fun record(subscriber: Any, key: ChannelKey)
    abstract fun dispose()
}

/** The manager for one channel: its [subscriber] while it has one; once it has more, [extraSubscribers] holds them all. */
class SingleChannelManager : SubscriptionManager() {
    var channel: ChannelKey? = null
        private set
    var subscriber: Any? = null
        private set
    var extraSubscribers: MutableHashSet? = null
        private set

    override fun restart(key: ChannelKey) {
        channel = key
        subscriber = null
        extraSubscribers = null
    }

    override fun record(subscriber: Any, key: ChannelKey) {
        val first = this.subscriber
        val extra = extraSubscribers
        when {
            extra != null -> extra.add(subscriber)
            first == null -> this.subscriber = subscriber
            subscriber != first -> extraSubscribers = MutableHashSet().apply { add(first); add(subscriber) }
        }
    }

    override fun dispose() {
        channel = null
        subscriber = null
        extraSubscribers = null
    }
}

/** The manager for several channels; it records nothing until activated. */
class MultiChannelManager : SubscriptionManager() {
    val entries: MutableSet<Subscription> = LinkedHashSet()
    private var active = false

    fun activate() {
        active = true
    }

    override fun restart(key: ChannelKey) {
        entries.removeAll { it.channel == key }
    }

    override fun record(subscriber: Any, key: ChannelKey) {
        if (active) entries.add(Subscription(subscriber, key))
    }

    override fun dispose() {
        active = false
        entries.clear()
    }
}

/**
 * androidx.collection's MutableScatterSet, probing linearly: [elements] holds the slots, [metadata] one control byte per slot,
 * eight to a word, low byte first (0x80 empty, below 0x80 full, 0xFF the sentinel after the last slot).
 */
class MutableHashSet {
    @JvmField var elements = arrayOfNulls<Any?>(7)
    @JvmField var metadata = newMetadata(7)
    private var size = 0

    /** plusAssign */
    fun insert(element: Any?) {
        add(element)
    }

    fun add(element: Any?): Boolean {
        val capacity = elements.size
        val hash = element.hashCode() * -0x3361d2af
        var i = (hash ushr 7) % capacity
        while (control(metadata, i) != 0x80) {
            if (elements[i] == element) return false
            i = if (i + 1 == capacity) 0 else i + 1
        }
        if ((size + 1) * 8 > capacity * 7) {
            val oldElements = elements
            val oldMetadata = metadata
            elements = arrayOfNulls(capacity * 2 + 1)
            metadata = newMetadata(elements.size)
            size = 0
            for (j in oldElements.indices) if (control(oldMetadata, j) < 0x80) add(oldElements[j])
            return add(element)
        }
        elements[i] = element
        setControl(metadata, i, hash and 0x7F)
        size++
        return true
    }

    private companion object {
        fun control(metadata: LongArray, i: Int) = (metadata[i shr 3] ushr ((i and 7) shl 3)).toInt() and 0xFF

        fun setControl(metadata: LongArray, i: Int, value: Int) {
            val shift = (i and 7) shl 3
            metadata[i shr 3] = (metadata[i shr 3] and (0xFFL shl shift).inv()) or (value.toLong() shl shift)
        }

        fun newMetadata(capacity: Int) = LongArray((capacity + 15) / 8) { -9187201950435737472L }.also { setControl(it, capacity, 0xFF) }
    }
}

/** A lazy layout's layout result, as far as prefetching reads it: the packed constraints its children are measured with. */
interface LayoutInfo {
    val childConstraints: Long
}

/** A lazy layout's prefetch state: the latest layout info, the handle that builds requests, and whether they jump the queue. */
class PrefetchState(val layoutInfoState: ResultState, val handle: Handle, val isUrgent: Boolean) {
    /** Builds prefetch requests: [executor] runs them (none: prefetching is off), [context] is what they compose into. */
    class Handle(val executor: Executor?, val context: Any?)

    class Executor(val scheduler: TaskScheduler)
}

/** The handle a caller keeps for a scheduled prefetch. */
interface PrefetchTicket

object NoOpHandles {
    @JvmField val EMPTY = object : PrefetchTicket {}
}

/** One item to compose and measure ahead of use; [constraints] are set once known. */
class PrefetchRequest(val executor: PrefetchState.Executor, val index: Int, val context: Any?, val callback: Any?) : PrefetchTicket {
    var constraints: PackedConstraints? = null
}

class QueuedTask(val priority: Int, val request: PrefetchRequest)

interface TaskScheduler {
    fun schedule(request: PrefetchRequest)
}

/** Queues prefetch requests and runs them on [handler]'s thread, higher priority first, in order within a priority. */
abstract class HandlerScheduler(val handler: Handler) : TaskScheduler, Runnable {
    val queue = ArrayList<QueuedTask>()
    var isPosted = false

    protected abstract fun execute(request: PrefetchRequest)

    override fun schedule(request: PrefetchRequest) {
        queue.add(QueuedTask(0, request))
        if (!isPosted) {
            isPosted = true
            handler.post(this)
        }
    }

    override fun run() {
        isPosted = false
        while (queue.isNotEmpty()) {
            val next = queue.maxBy { it.priority }
            queue.remove(next)
            execute(next.request)
        }
    }
}

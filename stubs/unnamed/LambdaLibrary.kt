// Stand-in for the Compose runtime (slot forgetting, saver checks, snapshot observers, recomposer) and kotlinx.coroutines (flow context check) internals that LambdaFunction2 reaches.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import sun.misc.Unsafe

// ---- Forgetting the slots of a removed group ----

/** A remembered value that learns when it is forgotten. */
interface ChangeItem

/** A node that learns when its group is released. */
interface ChangeGroup

/** A scope that is released with its group. */
interface Releasable {
    fun release()
}

/** Collects what a removed group forgets: its remembered values in [pendingItems], each also told to [listener]. */
abstract class ChangeTracker(@JvmField val listener: Listener) {
    @JvmField var pendingItems: MutableHashSet? = null

    /** A node of the removed group: the owner releases it. */
    abstract fun applyGroup(group: ChangeGroup)

    fun interface Listener {
        fun notifyChanged(item: ChangeItem)
    }
}

object EmptySets {
    /** The empty set; never written to. */
    @JvmField val EMPTY = MutableHashSet()
}

// ---- Saver checks ----

fun interface SaveableChecker {
    fun canBeSaved(value: Any): Boolean
}

/** What a saver saves in: [checker], if any, tells which values can be saved. */
class SaverScope(@JvmField val checker: SaveableChecker?)

// ---- Snapshot observers and the recomposer ----

/** Ref.ObjectRef */
class ObjectHolder {
    @JvmField var value: Any? = null
}

/** A waiting coroutine, resumed with a value. */
interface Resumable : Continuation<Any?> {
    fun resume(value: Any?) = resumeWith(Result.success(value))
}

/** The recompose loop's waiting coroutine. */
interface PendingContinuation : Continuation<Any?>

/** A state object that knows whether a reader of the given kind read it. */
interface TrackedState {
    fun isReadIn(reader: Int): Boolean
}

/**
 * androidx.collection's MutableScatterMap, laid out as [MutableHashSet]: [keys] and [values] hold the slots, [metadata] one
 * control byte per slot, eight to a word, low byte first (0x80 empty, below 0x80 full, 0xFF the sentinel after the last slot).
 */
class MutableHashMap {
    @JvmField var keys = arrayOfNulls<Any?>(7)
    @JvmField var values = arrayOfNulls<Any?>(7)
    @JvmField var metadata = LongArray(2) { -9187201950435737472L }.apply { this[0] = this[0] or (0xFFL shl 56) }

    /** The value of [key], or null. */
    operator fun get(key: Any?): Any? {
        val capacity = keys.size
        var i = ((key.hashCode() * -0x3361d2af) ushr 7) % capacity
        repeat(capacity) {
            val control = (metadata[i shr 3] ushr ((i and 7) shl 3)).toInt() and 0xFF
            if (control == 0x80) return null
            if (control < 0x80 && keys[i] == key) return values[i]
            i = if (i + 1 == capacity) 0 else i + 1
        }
        return null
    }
}

/** The observed states of a snapshot flow, each with the coroutine that waits for it to change. */
class SnapshotWatcher {
    @JvmField val lock = Any()
    @JvmField val observedStates = MutableHashMap()
}

/** For an observed state (kind 6): when [changed] holds it, its waiter joins the list in [holder]. */
@Suppress("UNUSED_PARAMETER")
class CollectTask(private val changed: Set<*>, private val watcher: SnapshotWatcher, private val holder: ObjectHolder, kind: Byte) : Callback1 {
    override fun invoke(p1: Any?): Any? {
        if (p1 in changed) {
            val waiter = watcher.observedStates[p1] as? Resumable ?: return Unit
            @Suppress("UNCHECKED_CAST")
            val list = holder.value as MutableList<Resumable>? ?: ArrayList<Resumable>().also { holder.value = it }
            list.add(waiter)
        }
        return Unit
    }
}

/** Recomposer.State, in order: a phase at or above [Idle] takes new work. */
enum class SchedulerPhase { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

/** The recomposer's shared state: [changedStates] collects the states changed since its last pass. */
abstract class RecomposeScheduler {
    @JvmField val stateLock = Any()
    @JvmField val phase = MutableStateFlow(SchedulerPhase.Inactive)
    @JvmField val changedStates = MutableHashSet()

    /** Under [stateLock]: the phase that follows from the pending work, and the waiting loop to resume, if any. */
    abstract fun nextContinuation(): PendingContinuation?
}

/** ScatterSetWrapper: a [MutableHashSet] seen as a Set. */
class SetWrapper(@JvmField val backing: MutableHashSet) : AbstractSet<Any?>() {
    private fun entries(): List<Any?> = backing.elements.indices
        .filter { i -> ((backing.metadata[i shr 3] ushr ((i and 7) shl 3)).toInt() and 0xFF) < 0x80 }
        .map { backing.elements[it] }

    override val size get() = entries().size

    override fun iterator() = entries().iterator()
}

/** A derived value's dependencies: the states it read ([trackedSet], or else [dependencies]) and the coroutine waiting for one to change. */
class DependencyWatcher {
    @JvmField val lock = Any()
    @JvmField var trackedSet: MutableHashSet? = null
    @JvmField var dependencies: Set<*> = emptySet<Any?>()
    @JvmField var waiter: Resumable? = null
}

/**
 * SnapshotStateObserver's apply side: [pending] gathers the applied change sets (one set, or a list of them),
 * and [scheduler] runs the notification pass when the owner says there is one to run.
 */
abstract class ApplyObserver(@JvmField val scheduler: Callback1) {
    @JvmField val pending = AtomicReference<Any?>(null)

    /** Drains [pending]; whether any observed scope changed. */
    abstract fun shouldSchedule(): Boolean

    /** Tells the observed scopes that changed. */
    abstract fun sendNotifications()
}

/** The notification pass of an [ApplyObserver] (kind 7). */
@Suppress("UNUSED_PARAMETER")
class NotifyTask(private val observer: ApplyObserver, kind: Byte) : () -> Unit {
    override fun invoke() = observer.sendNotifications()
}

object CollectionFunctions {
    @JvmStatic fun intersects(first: Iterable<*>, second: Set<*>): Boolean = first.any { it in second }

    @JvmStatic fun plus(first: Collection<*>, second: Iterable<*>): List<Any?> = first + second
}

object Diagnostics {
    @JvmStatic fun error(message: String): Nothing = throw IllegalStateException(message)
}

// ---- The flow collector's context check ----

/** A coroutine context key whose elements are [ContextElement]s. */
interface ContextKey : CoroutineContext.Key<ContextElement>

interface ContextElement : CoroutineContext.Element {
    override val key: ContextKey
}

object ContextKeys {
    @JvmField val JOB: ContextKey = object : ContextKey {}

    /** The key of an element under which a per-frame loop cannot run (the calling code reports it as unsupported). */
    @JvmField val RESTRICTED: ContextKey = object : ContextKey {}
}

/** A job, as a context element under [ContextKeys.JOB]. */
interface JobHandle : ContextElement {
    override val key: ContextKey get() = ContextKeys.JOB

    /** Cancels the job, with [cause] or a default cancellation. */
    fun cancel(cause: CancellationException?)
}

/** The link from a job to its parent. */
interface ParentLink {
    val parent: JobHandle?
}

/** ScopeCoroutine: a job that a scoping function runs its block in; [parentHandle] links it to its parent. */
abstract class ScopedJob : JobHandle {
    @Volatile @JvmField var parentHandle: ParentLink? = null
}

/** SafeCollector: the context the flow is collected in. */
class CheckedCollector(@JvmField val collectContext: CoroutineContext)

object UnsafeAccess {
    @JvmField val UNSAFE: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
}

object JobOffsets {
    /** The offset of [ScopedJob.parentHandle], for volatile reads. */
    @JvmField val PARENT_HANDLE: Long = UnsafeAccess.UNSAFE.objectFieldOffset(ScopedJob::class.java.getDeclaredField("parentHandle"))
}

// Stand-in for the emoji2, profileinstaller and androidx.core internals that TaggedHolder calls under invented names.
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

/** emoji2's metadata loader: starts loading the emoji metadata and reports to [callback]. */
interface Dispatcher {
    fun initializeEmoji(callback: SharedHelpers)
}

/** profileinstaller's diagnostics callback. */
interface Receiver {
    fun logCompressedProfile()
    fun onInstallResult(i: Int, data: Any?)
}

/** emoji2's metadata-loader callback; its companion holds compose-runtime's helpers for reading without snapshot observation. */
abstract class SharedHelpers {
    abstract fun onFailed(error: Throwable?)

    companion object {
        @JvmStatic fun currentSnapshot(): StateSnapshot? = StateSnapshot.current.get()

        /** Stops [snapshot] observing reads; hand the result to [restoreSnapshot]. */
        @JvmStatic fun enterNonObservable(snapshot: StateSnapshot?): StateSnapshot? = snapshot?.also { it.observer = null }

        /** Gives [entered], the snapshot [enterNonObservable] returned for [snapshot], its read [observer] back. */
        @JvmStatic
        fun restoreSnapshot(snapshot: StateSnapshot?, entered: StateSnapshot?, observer: ((Any) -> Unit)?) {
            entered?.observer = observer
        }
    }
}

class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable) = Thread(runnable, name)
}

/**
 * emoji2's background load, run on [executor]: it needs a downloadable emoji font provider, which this stand-in lacks, so the
 * load fails to [callback]; the executor shuts down either way.
 */
class LoaderTask(loader: Any?, private val callback: SharedHelpers, private val executor: ThreadPoolExecutor, kind: Byte) : Runnable {
    override fun run() {
        try {
            callback.onFailed(IllegalStateException("EmojiCompat font provider not available on this device."))
        } finally {
            executor.shutdown()
        }
    }
}

/** emoji2's EmojiCompat instance: its load [state] (0 loading, 1 succeeded, 2 failed), guarded by [lock], and the waiting callbacks. */
class LoadRegistry private constructor() {
    val lock: ReadWriteLock = ReentrantReadWriteLock()
    var state: Byte = 0
    val mainHandler = Handler(Looper.getMainLooper())
    val callbacks: MutableSet<LoadCallback> = LinkedHashSet()

    fun loadState(): Int {
        lock.readLock().lock()
        try {
            return state.toInt()
        } finally {
            lock.readLock().unlock()
        }
    }

    companion object {
        private val shared by lazy { LoadRegistry() }

        @JvmStatic fun getInstance() = shared
    }
}

/** Sets [state] to whether the emoji font loaded. */
class LoadCallback(private val state: MutableResultState, owner: Any?) {
    fun onInitialized() {
        state.value = true
    }

    fun onFailed(error: Throwable?) {
        state.value = false
    }
}

/** Tells [callbacks] how the load ended: [state] 1 succeeded, 2 failed with [error]. */
class CallbackDispatch(private val callbacks: List<LoadCallback>, private val state: Byte, private val error: Throwable?) : Runnable {
    override fun run() {
        when (state.toInt()) {
            1 -> callbacks.forEach { it.onInitialized() }
            2 -> callbacks.forEach { it.onFailed(error) }
        }
    }
}

/** A [ResultState] that is known at once and never changes. */
class ImmediateResult(override val value: Any?) : ResultState

/** androidx.core's keyboard controller for API 30 and up; the [view] it acts on is set after construction. */
class WindowInsetsHandle(payload: Any?, kind: Byte) {
    var view: View? = null
}

/** Shows the soft keyboard for the [target] view. */
class TaggedRunnable(private val target: Any?, kind: Byte) : Runnable {
    override fun run() {
        val view = target as View
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}

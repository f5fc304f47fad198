/*
 * Wraps one mutable payload whose concrete type is chosen by a byte kind, and exposes many
 * unrelated operations that each cast that payload to the type they need. Calling a method on a
 * holder built for a different payload therefore throws a cast exception. The secondary
 * constructors fill the payload: the kind-only one creates a fresh container or helper per kind,
 * and others wrap a view, an application context, an owner, a copied long array or an int array.
 * Most methods adapt the payload directly, while remapLayers mutates its map and
 * runWithSubscriptions may replace the payload. The companion builds export bundles from thought
 * aggregates, renders them as text and schedules list prefetch.
 */
package unnamed

import android.content.Context
import android.graphics.Region
import android.os.Build
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.profileinstaller.ProfileInstallReceiver

import com.valnevel.cobblebucket.data.AdditionEntity
import com.valnevel.cobblebucket.data.AttachmentEntity
import com.valnevel.cobblebucket.data.ThoughtAggregate
import com.valnevel.cobblebucket.data.ThoughtEntity
import com.valnevel.cobblebucket.data.ThoughtEventEntity

import java.time.Instant
import java.time.ZoneOffset
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock
import kotlinx.coroutines.channels.SendChannel

/**
 * kind is fixed at construction while payload stays reassignable; the kind-only constructor and
 * toString both branch on kind.
 */
class TaggedHolder(payload: Any?, val kind: Byte) : Bundler, Lifecycle, Dispatcher, Receiver, Writer {
    var payload: Any? = payload

    /**
     * Delegates with a null payload, then the when fills it. Any kind not listed falls to else and
     * gets a DepthSortedSet, so kind 6, which toString treats as a set, lands there.
     */
    constructor(kind: Byte) : this(null, kind) {
        when (kind) {
            7.toByte() -> {
                payload = ConcurrentHashMap<Any, Any>(16)
            }
            12.toByte() -> {
                payload = LazyFactory.create(TaggedCallback(9.toByte()))
            }
            17.toByte() -> {
                val store = ManagedValuesStore()
                payload = store
                // A disposed store is left alone. Otherwise an already set isInstalled is reported
                // through CompositionErrors before onEnter runs, and the flag is set only after
                // onEnter.
                if (!store.isDisposed) {
                    if (store.isInstalled) {
                        CompositionErrors.raise("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.onEnter()
                    store.isInstalled = true
                }
            }
            18.toByte() -> {
                payload = CopyOnWriteArrayList<Any>()
                HashMap<Any, Any>()
            }
            21.toByte() -> {
                // API 28 and newer gets a PlatformCompat of kind 18, older releases kind 19.
                payload = if (Build.VERSION.SDK_INT >= 28) PlatformCompat(18.toByte()) else PlatformCompat(19.toByte())
            }
            22.toByte() -> {
                payload = IntLongMap()
            }
            25.toByte() -> {
                payload = Region()
            }
            else -> {
                payload = DepthSortedSet(EmptyArrays.NODE_ORDER)
            }
        }
    }

    /**
     * The marker flag is ignored; the payload stays null while kind is recorded, unlike the
     * kind-only constructor.
     */
    constructor(kind: Byte, marker: Boolean) : this(null, kind) {
    }

    /**
     * The payload is computed before delegation: on API 30 and newer it is a WindowInsetsHandle
     * with the view assigned, otherwise a nested holder of kind 28 around the view. The outer
     * holder always gets kind 29.
     */
    constructor(view: View) : this(
        kotlin.run {
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsHandle(view, 28.toByte()).also {
                    it.view = view
                }
            } else {
                TaggedHolder(view, 28.toByte())
            }
        },
        29.toByte()
    ) {
    }

    /**
     * Copies the input so later writes to the caller's array do not reach the list; a null array
     * yields an empty GrowableLongList.
     */
    constructor(values: LongArray?) : this(null, 27.toByte()) {
        val list: GrowableLongList
        if (values != null) {
            val copy = Arrays.copyOf(values, values.size)
            list = GrowableLongList(copy.size)
            // start is the list's current size, the index at which the copied values are inserted;
            // a negative size is reported as out of bounds.
            val start = list.size
            if (start < 0) {
                Failures.indexOutOfBounds("")
            }
            if (copy.size != 0) {
                val required = copy.size + start
                var content = list.content
                if (content.size < required) {
                    // Grows to the larger of the needed length and 1.5 times the current length,
                    // e.g. length 4 needing 5 grows to 6, while needing 10 grows to 10.
                    content = Arrays.copyOf(content, Math.max(required, content.size * 3 / 2))
                    list.content = content
                }
                val end = list.size
                // Shift the existing tail before copying the new values in.
                if (start != end) {
                    ArrayCopies.copyInto(content, content, copy.size + start, start, end)
                }
                // Values land at start through start + copy.size - 1, then size grows by the same
                // count so the list covers them.
                ArrayCopies.copyInto(copy, content, start, 0, copy.size)
                list.size += copy.size
            }
        } else {
            list = GrowableLongList()
        }
        payload = list
    }

    /**
     * Stores the application context rather than the given one, so the holder does not keep a
     * shorter-lived context.
     */
    constructor(context: Context) : this(context.applicationContext, 10.toByte()) {
    }

    constructor(owner: ViewModelOwner) : this(owner, 2.toByte()) {
    }

    /**
     * Holds a zero-filled IntArray of the given length, wrapped by EmptyArrays.wrap, with kind 20.
     */
    constructor(size: Int) : this(EmptyArrays.wrap(IntArray(size)), 20.toByte()) {
    }

    /**
     * Ignores modelClass and always returns a ThoughtViewModel over the owner payload;
     * createWithExtras forwards here, so both factory paths give the same type.
     */
    override fun createStore(modelClass: Class<*>): ViewModel {
        return ThoughtViewModel(payload as ViewModelOwner)
    }

    /**
     * The payload produces a packed offset that is added to the anchor's left and top, then each
     * axis is clamped on its own against popup and window sizes. Only x passes the Ltr flag; y
     * always passes true. Example: offset x 10 with anchor left 100 gives 110 before clamping.
     */
    override fun measureOffset(anchorBounds: IntBounds, windowSize: Long, direction: Direction, popupSize: Long): Long {
        val offset = ((payload as Producer).produce() as PackedOffset).packed
        // x lives in the high 32 bits, y in the low 32 bits.
        val x = PopupMath.clampPosition(anchorBounds.left + (offset shr 32).toInt(), (popupSize shr 32).toInt(), (windowSize shr 32).toInt(), direction == Direction.Ltr)
        val y = PopupMath.clampPosition(anchorBounds.top + (offset and 0xFFFFFFFFL).toInt(), (popupSize and 0xFFFFFFFFL).toInt(), (windowSize and 0xFFFFFFFFL).toInt(), true)
        // y is masked to the low 32 bits so a negative y cannot set the high bits that hold x.
        return (y.toLong() and 0xFFFFFFFFL) or (x.toLong() shl 32)
    }

    /**
     * The pool has no core threads and at most one worker, which times out after 15 idle seconds,
     * so no thread stays once loading ends. Tasks wait in the unbounded deque, and LoaderTask
     * receives this holder, the callback and the executor.
     */
    override fun initializeEmoji(callback: SharedHelpers) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        val deque = LinkedBlockingDeque<Runnable>()
        val unit = TimeUnit.SECONDS
        val threadPoolExecutor = ThreadPoolExecutor(0, 1, 15L, unit, deque, threadFactory)
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        threadPoolExecutor.execute(LoaderTask(this, callback, threadPoolExecutor, 1.toByte()))
    }

    override fun createWithExtras(modelClass: Class<*>, extras: ModelExtras): ViewModel {
        return createStore(modelClass)
    }

    /**
     * Suspends until the payload channel accepts the event; a payload that is not a SendChannel
     * fails the cast.
     */
    suspend fun runSuspended(event: Any?) {
        (payload as SendChannel<Any?>).send(event)
    }

    /**
     * Performs only the cast, so it returns normally when the payload is a PendingHandle and
     * throws when it is null or of another type.
     */
    fun verifyReady() {
        this.payload as PendingHandle
    }

    fun writeByte2(value: Byte) {
        (payload as Parcel).writeByte(value)
    }

    fun writeFloat2(value: Float) {
        (payload as Parcel).writeFloat(value)
    }

    /**
     * Writes a one-byte type code, then the float value unless the type is unspecified. Type
     * 0x100000000 maps to code 1 and 0x200000000 to code 2. An unspecified value takes one byte.
     * Any other specified type also writes code 0, but still appends its float.
     */
    fun writeEncodedLong(packed: Long) {
        val type = TextUnits.typeOf(packed)
        val isUnspecified = TextUnitTypes.isEqual(type, 0L)
        var code = 0
        if (!isUnspecified) {
            if (TextUnitTypes.isEqual(type, 0x100000000L)) {
                code = 1
            } else if (TextUnitTypes.isEqual(type, 0x200000000L)) {
                code = 2
            }
        }
        writeByte2(code.toByte())
        // Rechecks the type from packed rather than reusing isUnspecified; both tests give the
        // same answer.
        if (!TextUnitTypes.isEqual(TextUnits.typeOf(packed), 0L)) {
            writeFloat2(TextUnits.valueOf(packed))
        }
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the result code to its constant name; codes not listed give an empty message.
     */
    override fun onInstallResult(i: Int, data: Any?) {
        val s = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log as errors, with data cast to a nullable Throwable; every other code
        // logs at debug level and ignores data.
        when (i) {
            6 -> {
                Log.e("ProfileInstaller", s, data as Throwable?)
            }
            7 -> {
                Log.e("ProfileInstaller", s, data as Throwable?)
            }
            8 -> {
                Log.e("ProfileInstaller", s, data as Throwable?)
            }
            else -> {
                Log.d("ProfileInstaller", s)
            }
        }
        (payload as ProfileInstallReceiver).setResultCode(i)
    }

    /**
     * The attach check runs before insertion, and an unattached node is reported through
     * NodeErrors.raise.
     */
    fun addNode(node: LayoutNodeRef) {
        if (!node.isAttached()) {
            NodeErrors.raise("DepthSortedSet.add called on an unattached node")
        }
        (payload as DepthSortedSet).add(node)
    }

    /**
     * Fast path: when the registry already reports load state 1, returns an already-true result
     * without taking the lock. Otherwise it returns a mutable state starting at false, and a
     * LoadCallback holding that state and this holder is either posted or queued.
     */
    fun requestPermissions(): ResultState {
        val registry = LoadRegistry.getInstance()
        if (registry.loadState() == 1) {
            return ImmediateResult(true)
        }
        val state = States.mutableOf(false)
        val callback = LoadCallback(state, this)
        (registry.lock as ReadWriteLock).writeLock().lock()
        try {
            if (registry.state == 1.toByte() || registry.state == 2.toByte()) {
                val handler = registry.mainHandler
                val current = registry.state
                val list = Arrays.asList(callback)
                // Posts to the main handler with the state read under the lock, instead of running
                // the callback inline.
                handler.post(CallbackDispatch(list, current, null))
            } else {
                registry.callbacks.add(callback)
            }
        } finally {
            (registry.lock as ReadWriteLock).writeLock().unlock()
        }
        return state
    }

    /**
     * A null payload does nothing; otherwise the input method service hides the soft keyboard for
     * the view's window token with flags 0.
     */
    fun hideKeyboard() {
        val view = payload as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Shrinks the canvas by the given insets and moves the origin to (left, top). Size is packed
     * as two float bit patterns, width high and height low. Example: 100 by 50 with left 10, right
     * 5, top 0 and bottom 20 becomes 85 by 30.
     */
    fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val canvas = payload as CanvasContext
        val transform = canvas.transform()
        val width = Float.fromBits((canvas.size() shr 32).toInt())
        val height = Float.fromBits((canvas.size() and 0xFFFFFFFFL).toInt())
        val newWidth = width - (right + left)
        val newHeight = height - (bottom + top)
        // Written as a negated >= test so that a NaN width or height also fails.
        if (!(newWidth >= 0.0f) || !(newHeight >= 0.0f)) {
            GeometryErrors.raise("Width and height must be greater than or equal to zero")
        }
        // Masking the height bits keeps its sign bit out of the width half.
        canvas.setSize(((newHeight.toRawBits().toLong() and 0xFFFFFFFFL) or (newWidth.toRawBits().toLong() shl 32)))
        transform.translate(left, top)
    }

    /**
     * Builds one PointerChange per sample, pairing it with the history that the payload map keeps
     * per pointer id. A pointer with no history uses its own uptime and position as its previous
     * values, with previousDown false. After each change a down pointer's history is refreshed and
     * a lifted pointer's entry removed, so its next appearance counts as new.
     */
    fun remapLayers(batch: EventBatch, mapper: CoordinateMapper): EventBatch {
        val previous = payload as IntLongMap
        val samples = batch.entries as ArrayList<*>
        val changes = IntLongMap(samples.size)
        val size = samples.size
        for (i in 0 until size) {
            val sample = samples[i] as PointerSample
            val id = sample.id
            // Searches the map's key array directly; a negative index means absent, and a slot
            // holding the DELETED marker also counts as absent.
            val index = MapLookup.findIndex(previous.keys, previous.capacity, id)
            val entry = if (index >= 0) {
                val value = previous.values[index]
                if (value !== RuntimeHelpers.DELETED) {
                    value
                } else {
                    null
                }
            } else {
                null
            }
            val history = entry as PointerHistory?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (history == null) {
                previousUptime = sample.uptime
                previousPosition = sample.position
                previousDown = false
            } else {
                previousUptime = history.uptime
                previousDown = history.down
                // History keeps the screen position, which is converted with mapper.screenToLocal
                // before it becomes previousPosition.
                previousPosition = mapper.screenToLocal(history.positionOnScreen)
            }
            val changeId = sample.id
            val change = PointerChange(changeId, sample.uptime, sample.position, sample.down, sample.pressure, previousUptime, previousPosition, previousDown, sample.type, sample.enterExitFlag, sample.historical, sample.scrollDelta, sample.rawPosition, sample.motionFlags)
            changes.put(changeId, change)
            if (sample.down) {
                previous.put(id, PointerHistory(sample.uptime, sample.positionOnScreen, sample.down))
            } else {
                previous.remove(id)
            }
        }
        // Wraps the new changes together with the source batch, using kind 11.
        return EventBatch(changes, batch, 11.toByte())
    }

    /**
     * Applies the same attach check as addNode and returns whether the set removed the node.
     */
    fun removeNode(node: LayoutNodeRef): Boolean {
        if (!node.isAttached()) {
            NodeErrors.raise("DepthSortedSet.remove called on an unattached node")
        }
        return (payload as DepthSortedSet).remove(node)
    }

    /**
     * Only kind 6 uses the set's text; every other kind uses the default object form.
     */
    override fun toString(): String {
        return when (kind) {
            6.toByte() -> {
                (payload as DepthSortedSet).toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Runs block in a nested snapshot and records its reads under key. A null payload, meaning a
     * disposed manager, is reported first. When a single-channel manager meets a different key, it
     * is promoted: a MultiChannelManager receives every existing subscriber tagged with the old
     * channel, is activated, the old manager is disposed, and the payload is replaced.
     */
    fun runWithSubscriptions(key: ChannelKey, block: Producer): Any? {
        val value = payload as SubscriptionManager?
        if (value == null) {
            SnapshotErrors.raise("Called runAndWatch on a manager that has been disposed of")
        }
        val manager = payload as SubscriptionManager
        if (manager is SingleChannelManager) {
            val channel = manager.channel
            if (channel != null && channel != key) {
                val promoted = MultiChannelManager()
                val current = manager.channel
                if (current == null) {
                    SnapshotErrors.raise("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                }
                val extra = manager.extraSubscribers
                val entries = promoted.entries
                if (extra == null) {
                    // With no extra subscribers, only the single subscriber moves across.
                    val subscriber = manager.subscriber
                    entries.add(Subscription(subscriber, current))
                } else {
                    val elements = extra.elements
                    val metadata = extra.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        // Each metadata word covers 8 slots; a byte below 0x80 marks an occupied slot.
                        while (true) {
                            var slot = metadata[i]
                            // Words in which no slot is occupied skip the inner loop.
                            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                                // count is 8 for every word before lastIndex and 7 for the last
                                // one: when i equals lastIndex the shifted value is 1. The shorter
                                // count then ends the loop.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xFFL) < 128L) {
                                        // The element index is word times 8 plus the byte
                                        // position, e.g. word 2 byte 3 is element 19.
                                        entries.add(Subscription(elements[(i shl 3) + j], current))
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                promoted.activate()
                manager.dispose()
                payload = promoted
            }
        }
        val active = payload as SubscriptionManager
        val observer = active.observerFor(key)
        // The snapshot uses the observer for key, so reads inside block are reported to it.
        val snapshot = SnapshotRoots.current().takeNestedSnapshot(observer)
        // begin and end bracket the run. end sits after the finally blocks, so a throwing block
        // skips it, while the snapshot is still restored and disposed.
        active.begin(key)
        val result: Any? = try {
            val previous = snapshot.enter()
            try {
                block.produce()
            } finally {
                StateSnapshot.restore(previous)
            }
        } finally {
            snapshot.dispose()
        }
        active.end()
        return result
    }

    /**
     * Scales about the pivot by translating to it, scaling, then translating back, with the pivot
     * packed as float bits, x high and y low. Example: pivot (10, 20) with scale 2 keeps (10, 20)
     * fixed and maps (11, 20) to (12, 20).
     */
    fun transformPoint(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (payload as CanvasContext).transform()
        val pivotX = Float.fromBits((pivot shr 32).toInt())
        val pivotY = Float.fromBits((pivot and 0xFFFFFFFFL).toInt())
        transform.translate(pivotX, pivotY)
        transform.scale(scaleX, scaleY)
        transform.translate(-Float.fromBits((pivot shr 32).toInt()), -Float.fromBits((pivot and 0xFFFFFFFFL).toInt()))
    }

    /**
     * Copies the bounds into the payload Region, replacing its previous shape.
     */
    fun setRect(bounds: IntBounds) {
        (payload as Region).set(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    /**
     * A host that is neither in edit mode nor a text editor targets whatever currently has focus
     * in its root. Otherwise the host requests focus and becomes the target. If there is no
     * target, the content view is used, and the kind-10 runnable is posted only when the target
     * has window focus.
     */
    fun requestFocusOnce() {
        val host = payload as View?
        if (host != null) {
            var target: View?
            if (!host.isInEditMode && !host.onCheckIsTextEditor()) {
                target = host.rootView.findFocus()
            } else {
                host.requestFocus()
                target = host
            }
            if (target == null) {
                target = host.rootView.findViewById(android.R.id.content)
            }
            if (target != null && target.hasWindowFocus()) {
                target.post(TaggedRunnable(target, 10.toByte()))
            }
        }
    }

    /**
     * Appends a translation to the payload canvas transform.
     */
    fun translate(x: Float, y: Float) {
        (payload as CanvasContext).transform().translate(x, y)
    }

    companion object {
        /**
         * Reads the layout info without recording a snapshot read, restoring the previous snapshot
         * and observer in finally. Without an executor it returns NoOpHandles.EMPTY and schedules
         * nothing.
         */
        @JvmStatic
        fun schedulePrefetch(holder: TaggedHolder, index: Int): PrefetchTicket {
            val state = holder.payload as PrefetchState
            val snapshot = SharedHelpers.currentSnapshot()
            val observer = if (snapshot != null) snapshot.readObserver() else null
            val previous = SharedHelpers.enterNonObservable(snapshot)
            val info = try {
                (state.layoutInfoState.value as LayoutInfo)
            } finally {
                SharedHelpers.restoreSnapshot(snapshot, previous, observer)
            }
            val handle = state.handle
            val constraints = info.childConstraints
            val urgent = state.isUrgent
            val callback = TaggedCallback(index, info)
            val executor = handle.executor
            val ticket: PrefetchTicket = if (executor != null) {
                val context = handle.context
                val scheduler = executor.scheduler as TaskScheduler
                val isHandlerScheduler = scheduler is HandlerScheduler
                val request = PrefetchRequest(executor, index, context, callback)
                request.constraints = PackedConstraints(constraints)
                // A HandlerScheduler queues a task with priority 1 when urgent and 0 otherwise,
                // and is posted to its handler only when isPosted is still false. Other schedulers
                // receive the request directly.
                if (isHandlerScheduler) {
                    val handlerScheduler = scheduler as HandlerScheduler
                    if (urgent) {
                        handlerScheduler.queue.add(QueuedTask(1, request))
                    } else {
                        handlerScheduler.queue.add(QueuedTask(0, request))
                    }
                    if (!handlerScheduler.isPosted) {
                        handlerScheduler.isPosted = true
                        handlerScheduler.handler.post(handlerScheduler)
                    }
                } else {
                    scheduler.schedule(request)
                }
                // Records the scheduled index as a trace counter before returning the request as
                // the ticket.
                RuntimeHelpers.traceCounter("compose:lazy:schedule_prefetch:index", index)
                request
            } else {
                NoOpHandles.EMPTY
            }
            return ticket
        }

        /**
         * Renders each thought in export.thoughts order as a section numbered from 1. Each section
         * holds the id, the capture time with its UTC offset and source, the original text between
         * markers, any additions, the bucket (Unsorted when null) and the archive time (No when
         * null), then history lines and attachments (None when empty).
         */
        @JvmStatic
        fun formatExportText(export: ExportBundle): String {
            val sb = StringBuilder("CobbleBucket export\n")
            sb.append("Exported: ${export.exportedAt}")
            sb.append('\n')
            sb.append("Environment: ${export.environment}")
            sb.append("\n\n")
            var i = 0
            for (thought in export.thoughts) {
                val i2 = i + 1
                // i counts from 0; a negative value means the count wrapped, which is reported
                // through Indexes.throwIndexOverflow.
                if (i < 0) {
                    Indexes.throwIndexOverflow()
                }
                val thoughtRecord = thought as ThoughtRecord
                sb.append("============================================================\n")
                sb.append("THOUGHT $i2")
                sb.append('\n')
                val thoughtId = thoughtRecord.id
                val list = thoughtRecord.attachments
                val derivedInfo = thoughtRecord.derivedInfo
                val mutableList = thoughtRecord.additions
                val capture = thoughtRecord.capture
                sb.append("ID: $thoughtId")
                sb.append('\n')
                val captureInstant = capture.capturedAt
                // Offset minutes become seconds for ZoneOffset, e.g. 330 gives +05:30 and 0 gives
                // Z; totals beyond 18 hours make ofTotalSeconds throw.
                val utcOffsetString = ZoneOffset.ofTotalSeconds(capture.capturedOffsetMinutes * 60).id
                sb.append("Captured: $captureInstant (offset $utcOffsetString)")
                sb.append('\n')
                sb.append("Source: ${capture.captureSource}")
                sb.append("\n\nORIGINAL \u2014 exact text follows\n")
                sb.append(capture.originalText)
                sb.append("\nEND ORIGINAL\n\n")
                if (mutableList.isNotEmpty()) {
                    sb.append("ADDITIONS\n")
                    for (additionRecord in mutableList) {
                        sb.append("Added ${additionRecord.createdAt} \u2014 ${additionRecord.id}")
                        sb.append('\n')
                        sb.append(additionRecord.text)
                        sb.append('\n')
                    }
                    sb.append('\n')
                }
                sb.append("DERIVED INFORMATION\n")
                var bucketName = derivedInfo.bucket
                if (bucketName == null) {
                    bucketName = "Unsorted"
                }
                sb.append("Bucket: $bucketName")
                sb.append('\n')
                var archivedAt = derivedInfo.archivedAt
                if (archivedAt == null) {
                    archivedAt = "No"
                }
                sb.append("Archived: $archivedAt")
                sb.append("\n\nHISTORY\n")
                for (historyEvent in thoughtRecord.events) {
                    // A null bucket prints as empty, so a missing fromBucket shows as " -> "
                    // followed by the target bucket.
                    sb.append("${historyEvent.occurredAt}  ${historyEvent.type}  actor=${historyEvent.actor}  ${historyEvent.fromBucket ?: ""} -> ${historyEvent.toBucket ?: ""}")
                    sb.append('\n')
                }
                sb.append("\nATTACHMENTS\n")
                if (list.isEmpty()) {
                    sb.append("None\n")
                }
                for (attachmentRecord in list) {
                    // A null size prints as "size unknown" inside the parentheses.
                    sb.append("${attachmentRecord.displayName} (${attachmentRecord.mimeType}, ${attachmentRecord.sizeBytes ?: "size unknown"}) ref=${attachmentRecord.uri}")
                    sb.append('\n')
                }
                sb.append('\n')
                i = i2
            }
            return sb.toString()
        }

        @JvmStatic
        fun buildExportBundle(holder: TaggedHolder, list: List<ThoughtAggregate>, environment: String): ExportBundle {
            // The export time is taken once, so every thought shares it.
            val exportedAt = Instant.now().toString()
            // Presizes with the collection's size, or 10 when the input is not a Collection.
            val capacity = IterableHelpers.collectionSizeOrDefault(list, 10)
            val thoughts = ArrayList<ThoughtRecord>(capacity)
            for (thoughtAggregate in list) {
                val thought: ThoughtEntity = thoughtAggregate.thought
                val id = thought.id
                val originalText = thought.originalText
                val captureInstant = Instant.ofEpochMilli(thought.capturedAtEpochMillis).toString()
                val capturedOffsetMinutes = thought.capturedOffsetMinutes
                val captureSource = thought.captureSource
                val schemaVersion = thought.schemaVersion
                val capture = ThoughtCapture(capturedOffsetMinutes, schemaVersion, originalText, captureInstant, captureSource)
                val sortedAdditions = CollectionSorting.sorted(thoughtAggregate.additions, TaggedComparator(10.toByte())) as Iterable<AdditionEntity>
                val list2 = ArrayList<AdditionRecord>(IterableHelpers.collectionSizeOrDefault(sortedAdditions, 10))
                for (entity in sortedAdditions) {
                    val additionId = entity.id
                    val text = entity.text
                    val createdAt = Instant.ofEpochMilli(entity.createdAtEpochMillis).toString()
                    val createdOffsetMinutes = entity.createdOffsetMinutes
                    val source = entity.source
                    val additionSchemaVersion = entity.schemaVersion
                    list2.add(AdditionRecord(additionId, text, createdAt, createdOffsetMinutes, source, additionSchemaVersion))
                }
                val bucket = thought.bucket
                val archivedAtEpochMillis = thought.archivedAtEpochMillis
                // Archive and deferral times stay null when their millis are null. deferredAt goes
                // into DerivedInfo, but formatExportText prints only bucket and archivedAt.
                var deferredAt: String? = null
                val archivedAt = if (archivedAtEpochMillis != null) {
                    Instant.ofEpochMilli(archivedAtEpochMillis.toLong()).toString()
                } else null
                val archiveReviewDeferredAtEpochMillis = thought.archiveReviewDeferredAtEpochMillis
                if (archiveReviewDeferredAtEpochMillis != null) {
                    deferredAt = Instant.ofEpochMilli(archiveReviewDeferredAtEpochMillis.toLong()).toString()
                }
                val derivedInfo = DerivedInfo(bucket, archivedAt, deferredAt)
                val sortedEvents = CollectionSorting.sorted(thoughtAggregate.events, TaggedComparator(11.toByte())) as Iterable<ThoughtEventEntity>
                val list3 = ArrayList<ExportEventRecord>(IterableHelpers.collectionSizeOrDefault(sortedEvents, 10))
                for (entity in sortedEvents) {
                    val eventId = entity.id
                    val type = entity.type
                    val occurredAt = Instant.ofEpochMilli(entity.occurredAtEpochMillis).toString()
                    val occurredOffsetMinutes = entity.occurredOffsetMinutes
                    val actor = entity.actor
                    val fromBucket = entity.fromBucket
                    val toBucket = entity.toBucket
                    val details = entity.details
                    list3.add(ExportEventRecord(eventId, type, occurredAt, occurredOffsetMinutes, actor, fromBucket, toBucket, details))
                }
                val sortedAttachments = CollectionSorting.sorted(thoughtAggregate.attachments, TaggedComparator(12.toByte())) as Iterable<AttachmentEntity>
                val list4 = ArrayList<AttachmentRecord>(IterableHelpers.collectionSizeOrDefault(sortedAttachments, 10))
                for (entity in sortedAttachments) {
                    val attachmentId = entity.id
                    val additionId = entity.additionId
                    val displayName = entity.displayName
                    val mimeType = entity.mimeType
                    val sizeBytes = entity.sizeBytes
                    val uri = entity.uri
                    val addedAt = Instant.ofEpochMilli(entity.addedAtEpochMillis).toString()
                    val addedOffsetMinutes = entity.addedOffsetMinutes
                    list4.add(AttachmentRecord(attachmentId, additionId, displayName, mimeType, sizeBytes, uri, addedAt, addedOffsetMinutes))
                }
                thoughts.add(ThoughtRecord(id, capture, list2, derivedInfo, list3, list4))
            }
            return ExportBundle(exportedAt, environment, thoughts)
        }
    }
}

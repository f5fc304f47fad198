/*
 * Implements many two-argument lambdas in one class: the kind byte chosen at construction picks a
 * branch of invoke, and target holds the object that branch captured. Many branches are composable
 * bodies that take a UiComposer and a changed-flags integer, then either emit content or skip to
 * the group end. Others handle scrolling, rectangle tests, modifier chaining, change tracking,
 * saver validation, reactions to sets of changed states, flow-context checks and size measurement.
 * Branches that break out of the switch return Unit.
 */
package unnamed;

import android.app.RemoteAction;
import android.graphics.RectF;
import android.view.textclassifier.TextClassification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;

public final class LambdaFunction2 implements Callback2 {
    /**
     * Selects the branch of invoke; together with target it forms the whole captured state, so the
     * two must be paired consistently when constructing.
     */
    public final byte kind;
    /**
     * The object captured by the lambda, cast to the branch's expected type on every call.
     */
    public final Object target;

    public LambdaFunction2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                ContentSlot slot = (ContentSlot) this.target;
                UiComposer composer = (UiComposer) first;
                int intValue = ((Number) second).intValue();
                // The low two bits of the changed flags decide composition: bit 0 is passed
                // through, and the second argument is false only when the low two bits equal 2.
                // For changed 2, shouldCompose gets (0, false); for changed 7, it gets (1, true).
                int i = intValue & 3;
                if (composer.shouldCompose(1 & intValue, i != 2)) {
                    slot.content(0, composer);
                    break;
                } else {
                    // When composition is skipped, the composer moves past this group instead of
                    // emitting content; kinds 4 to 7 and 14 repeat the same pattern.
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 1: {
                ScrollableNode node = (ScrollableNode) this.target;
                float bigCoordinate = ((Number) first).floatValue();
                float smallCoordinate = ((Number) second).floatValue();
                // Scrolling is launched as a task in the node's coroutine scope, and true is
                // returned without waiting for the scroll to finish.
                SharedFunctions.launch(node.coroutineScope(), null, new ScrollByTask(node, bigCoordinate, smallCoordinate, null), 3);
                return Boolean.TRUE;
            }
            case 2: {
                RectRelation rectPredicate = (RectRelation) this.target;
                RectF rect1 = (RectF) first;
                RectF rect2 = (RectF) second;
                RectBox box1 = RectConversions.toBox(rect1);
                RectBox box2 = RectConversions.toBox(rect2);
                // Mode 1 asks whether the two boxes overlap; every other mode asks whether the
                // second box contains the first box's center.
                switch (rectPredicate.mode) {
                    case 1:
                        return Boolean.valueOf(box1.overlaps(box2));
                    default:
                        return Boolean.valueOf(box2.contains(box1.center()));
                }
            }
            case 3: {
                UiModifier modifier = (UiModifier) this.target;
                UiComposer composer = (UiComposer) first;
                // Renders the captured modifier as a box, passing ChangedFlags.update(1) rather
                // than the caller's flags.
                BoxLayouts.box(modifier, composer, ChangedFlags.update(1));
                break;
            }
            case 4: {
                LabelText label = (LabelText) this.target;
                UiComposer composer = (UiComposer) first;
                int intValue = ((Number) second).intValue();
                int i = intValue & 3;
                if (composer.shouldCompose(intValue & 1, i != 2)) {
                    TextComposables.text(label.text, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 5: {
                PanelState panelState = (PanelState) this.target;
                UiComposer composer = (UiComposer) first;
                int intValue = ((Number) second).intValue();
                int i = intValue & 3;
                if (composer.shouldCompose(intValue & 1, i != 2)) {
                    PanelState state = panelState;
                    CommonFunctions.panel(state, null, false, null, null, null, ComposeSingletons.PANEL_CONTENT, composer, 805306368, 510);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 6: {
                TagChip chip = (TagChip) this.target;
                UiComposer composer = (UiComposer) first;
                int intValue = ((Number) second).intValue();
                int i = intValue & 3;
                if (composer.shouldCompose(intValue & 1, i != 2)) {
                    // The label is followed by two spaces and a multiplication sign before it is
                    // passed to the text composable.
                    TextComposables.text(chip.label + "  \u00d7", null, 0L, 0L, null, 0L, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241662);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 7: {
                ItemModel item = (ItemModel) this.target;
                UiComposer composer = (UiComposer) first;
                int intValue = ((Number) second).intValue();
                int i = intValue & 3;
                if (composer.shouldCompose(intValue & 1, i != 2)) {
                    ItemViews.itemRow(item, null, null, composer, 6);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            case 8: {
                SectionContent section = (SectionContent) this.target;
                UiComposer composer = (UiComposer) first;
                // Content runs unconditionally with update(1); unlike kinds 0 and 4 to 7, there is
                // no skip check here.
                section.content(ChangedFlags.update(1), composer);
                return Unit.INSTANCE;
            }
            case 9: {
                UiComposer composer = (UiComposer) this.target;
                UiModifier modifier = (UiModifier) first;
                UiModifier element = (ModifierElement) second;
                // A ComposedModifier is expanded first: its factory is called with the empty
                // modifier, the composer and 0, and the result is materialized before being
                // chained onto the accumulated modifier. Other elements are chained as they are.
                if (element instanceof ComposedModifier) {
                    Callback3 factory = ((ComposedModifier) element).factory;
                    SupportFunctions.checkArity(3, factory);
                    element = ComposeSingletons.materialize(composer, (UiModifier) factory.invoke(EmptyModifier.INSTANCE, composer, 0));
                }
                return modifier.then(element);
            }
            case 10: {
                ChangeTracker tracker = (ChangeTracker) this.target;
                // The type checks are independent, so a value that is a ChangeItem, a ChangeGroup
                // and Releasable receives all three treatments, in that order.
                if (second instanceof ChangeItem) {
                    ChangeItem modified = (ChangeItem) second;
                    MutableHashSet pending = tracker.pendingItems;
                    if (pending == null) {
                        pending = EmptySets.EMPTY;
                        // The pending set is created on the first changed item and kept on the
                        // tracker for later calls.
                        pending = new MutableHashSet();
                        tracker.pendingItems = pending;
                    }
                    pending.insert(modified);
                    tracker.listener.notifyChanged(modified);
                }
                if (second instanceof ChangeGroup) {
                    tracker.applyGroup((ChangeGroup) second);
                }
                if (second instanceof Releasable) {
                    ((Releasable) second).release();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                StateRow row = (StateRow) this.target;
                UiComposer composer = (UiComposer) first;
                SupportFunctions.stateRow(row, composer, ChangedFlags.update(1));
                break;
            }
            case 12: {
                LabeledAction action = (LabeledAction) this.target;
                UiComposer composer = (UiComposer) first;
                ((Number) second).intValue();
                // The label read is wrapped in its own start and end group with a fixed key, and
                // the label string is returned instead of Unit.
                composer.startGroup(666084174);
                String str = action.label;
                composer.endGroup(false);
                return str;
            }
            case 13: {
                CardContent card = (CardContent) this.target;
                UiComposer composer = (UiComposer) first;
                card.content(ChangedFlags.update(1), composer);
                return Unit.INSTANCE;
            }
            case 14: {
                UiComposer composer = (UiComposer) first;
                int intValue = ((Number) second).intValue();
                int i = intValue & 3;
                if (composer.shouldCompose(intValue & 1, i != 2)) {
                    throw null;
                }
                composer.skipToGroupEnd();
                break;
            }
            case 15: {
                Callback2 save = (Callback2) this.target;
                SaverScope saverScope = (SaverScope) first;
                // The wrapped save function produces a list. Each non-null item is checked against
                // the scope's checker, if there is one, and the first item that cannot be saved
                // fails with its index, as in "item at index 2 can't be saved: ...". Null items
                // are never checked.
                List list = (List) save.invoke(saverScope, second);
                int n = list.size();
                for (int index = 0; index < n; index++) {
                    Object it = list.get(index);
                    if (it != null) {
                        SaveableChecker checker = saverScope.checker;
                        if (checker != null && !checker.canBeSaved(it)) {
                            StringBuilder append = new StringBuilder().append("item at index ").append(index).append(" can't be saved: ");
                            throw new IllegalArgumentException(append.append(it.toString()).toString());
                        }
                    }
                }
                // An empty list yields null instead of an empty copy; a non-empty list is copied
                // into a new ArrayList.
                ArrayList<Object> arrayList = null;
                if (!list.isEmpty()) {
                    arrayList = new ArrayList<>(list);
                }
                return arrayList;
            }
            case 16: {
                ((DragHandler) this.target).onDrag(((OffsetValue) second).packed);
                return Unit.INSTANCE;
            }
            case 17: {
                SnapshotWatcher watcher = (SnapshotWatcher) this.target;
                Set set = (Set) first;
                ObjectHolder holder = new ObjectHolder();
                // Everything below, including resuming the collected waiters, runs while the
                // watcher's lock is held.
                synchronized (watcher.lock) {
                    MutableHashMap observed = watcher.observedStates;
                    // The task is applied to every occupied key of the observed-state map;
                    // afterwards holder.value, if set, is read as a list of resumables.
                    CollectTask task = new CollectTask(set, watcher, holder, (byte) 6);
                    SupportFunctions.checkArity(1, task);
                    Object[] keys = observed.keys;
                    long[] metadata = observed.metadata;
                    int length = metadata.length - 2;
                    // walk every occupied slot of the hash table, eight control bytes per word
                    if (length >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // Skips a metadata word only when each of its bytes has the top bit
                            // set and the lowest bit clear; such bytes are all 128 or more, so
                            // none of them would be visited. The negative constant equals
                            // 0x8080808080808080L.
                            if ((((~word) << 7) & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Each word covers eight slots except the last, word index length,
                                // which covers seven. With length 3, words 0 to 2 give 8 and word
                                // 3 gives 8 - 1 = 7, after which the loop stops.
                                int slots = 8 - ((~(group - length)) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    // A byte below 128 marks an occupied slot, whose key sits at
                                    // index group * 8 + slot; shifting by 8 brings the next slot's
                                    // byte into the low position.
                                    if ((word & 0xffL) < 128L) {
                                        task.invoke(keys[(group << 3) + slot]);
                                    }
                                    word >>= 8;
                                }
                                if (slots != 8) {
                                    break;
                                }
                            }
                            // Reached when the last word was skipped by the mask test, so the walk
                            // still ends at index length.
                            if (group == length) {
                                break;
                            }
                            group++;
                        }
                    }
                    List<Resumable> list = (List<Resumable>) holder.value;
                    if (list != null) {
                        for (Resumable resume : list) {
                            resume.resume(Unit.INSTANCE);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 18: {
                PageContent page = (PageContent) this.target;
                UiComposer composer = (UiComposer) first;
                page.content(ChangedFlags.update(1), composer);
                return Unit.INSTANCE;
            }
            case 19: {
                RecomposeScheduler scheduler = (RecomposeScheduler) this.target;
                Set set = (Set) first;
                Object continuation = null;
                synchronized (scheduler.stateLock) {
                    // States are recorded only when the scheduler's phase is Idle or later in the
                    // enum order; otherwise the set is dropped and nothing is resumed.
                    if (((SchedulerPhase) scheduler.phase.getValue()).compareTo(SchedulerPhase.Idle) >= 0) {
                        MutableHashSet changed = scheduler.changedStates;
                        // A SetWrapper is walked through its backing hash table with the same
                        // metadata scan as above; any other set uses the generic iterator.
                        if (set instanceof SetWrapper) {
                            MutableHashSet map = ((SetWrapper) set).backing;
                            Object[] elements = map.elements;
                            long[] metadata = map.metadata;
                            int length = metadata.length - 2;
                            if (length >= 0) {
                                int group = 0;
                                while (true) {
                                    long word = metadata[group];
                                    if ((((~word) << 7) & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        int slots = 8 - ((~(group - length)) >>> 31);
                                        for (int slot = 0; slot < slots; slot++) {
                                            if ((word & 0xffL) < 128L) {
                                                Object value = elements[(group << 3) + slot];
                                                // Values that are not TrackedState are always kept;
                                                // TrackedState values are kept only when isReadIn(1)
                                                // is true.
                                                if (!(value instanceof TrackedState) || ((TrackedState) value).isReadIn(1)) {
                                                    changed.add(value);
                                                }
                                            }
                                            word >>= 8;
                                        }
                                        if (slots != 8) {
                                            break;
                                        }
                                    }
                                    if (group == length) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            for (Object value : set) {
                                if (!(value instanceof TrackedState) || ((TrackedState) value).isReadIn(1)) {
                                    changed.add(value);
                                }
                            }
                        }
                        // The continuation is fetched under the lock but resumed only after the
                        // lock is released.
                        continuation = scheduler.nextContinuation();
                    }
                }
                if (continuation != null) {
                    ((PendingContinuation) continuation).resumeWith(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 20: {
                CheckedCollector collector = (CheckedCollector) this.target;
                int count = ((Number) first).intValue();
                ContextElement element = (ContextElement) second;
                ContextKey key = element.getKey();
                ContextElement collectElement = collector.collectContext.get(key);
                // For the job element, the emitting job must descend from the collector's own job;
                // any other element must be the very same instance as in the collector's context.
                if (key == ContextKeys.JOB) {
                    JobHandle collectJob = (JobHandle) collectElement;
                    JobHandle job = (JobHandle) element;
                    Object emissionParent = null;
                    // climb past scoped jobs to the nearest real parent of the emitting job
                    while (job != null) {
                        // Stops at the collector's job or at the first job that is not a
                        // ScopedJob; a scoped job without a parent link ends the climb with no
                        // parent found.
                        if (job == collectJob || !(job instanceof ScopedJob)) {
                            emissionParent = job;
                            break;
                        }
                        ScopedJob scopedJob = (ScopedJob) job;
                        // The parent handle is read with a volatile Unsafe access at a fixed field
                        // offset.
                        ParentLink parentLink = (ParentLink) UnsafeAccess.UNSAFE.getObjectVolatile(scopedJob, JobOffsets.PARENT_HANDLE);
                        if (parentLink != null) {
                            job = parentLink.getParent();
                            continue;
                        }
                        job = null;
                    }
                    // A null parent passes only when the collector has no job either; any other
                    // mismatch throws IllegalStateException.
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // A matching job adds one to the count only when the collector has a job.
                    if (collectJob != null) {
                        count++;
                    }
                } else if (element != collectElement) {
                    // A mismatched element forces the count to Integer.MIN_VALUE; for example,
                    // with count 3, a matching element returns 4 and a different one returns
                    // Integer.MIN_VALUE.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return Integer.valueOf(count);
            }
            case 21: {
                DragTracker tracker = (DragTracker) this.target;
                InputChange change = (InputChange) first;
                OffsetValue offset = (OffsetValue) second;
                // Consumes the input change before storing the new offset as the tracker's last
                // offset.
                change.consume();
                tracker.lastOffset = offset.packed;
                return Unit.INSTANCE;
            }
            case 22: {
                DependencyWatcher watcher = (DependencyWatcher) this.target;
                Set set = (Set) first;
                Resumable waiter = null;
                synchronized (watcher.lock) {
                    MutableHashSet tracked = watcher.trackedSet;
                    // Without a tracked set, the incoming set is tested against the watcher's
                    // dependencies; with one, the table is scanned until the first tracked element
                    // that the incoming set contains.
                    if (tracked == null) {
                        if (CollectionFunctions.intersects((Iterable) set, watcher.dependencies)) {
                            waiter = watcher.waiter;
                        }
                    } else {
                        Object[] elements = tracked.elements;
                        long[] metadata = tracked.metadata;
                        int length = metadata.length - 2;
                        if (length >= 0) {
                            int group = 0;
                            search:
                            while (true) {
                                long word = metadata[group];
                                if ((((~word) << 7) & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    int slots = 8 - ((~(group - length)) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        if ((word & 0xffL) < 128L && set.contains(elements[(group << 3) + slot])) {
                                            waiter = watcher.waiter;
                                            // Leaves both loops at once, since one match is enough
                                            // to wake the waiter.
                                            break search;
                                        }
                                        word >>= 8;
                                    }
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (group == length) {
                                    break;
                                }
                                group++;
                            }
                        }
                    }
                }
                // The waiter is resumed outside the lock, and only when a match was found and the
                // watcher had a waiter.
                if (waiter != null) {
                    waiter.resume(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                ApplyObserver observer = (ApplyObserver) this.target;
                Set set = (Set) first;
                AtomicReference atomicReference = observer.pending;
                retry:
                while (true) {
                    // The pending value grows without locking: null becomes the incoming set, a
                    // Set is unioned with it, and a List gets the set's elements appended. Any
                    // other value is reported as an unexpected notification.
                    Object current = atomicReference.get();
                    Collection collection;
                    if (current == null) {
                        collection = set;
                    } else if (current instanceof Set) {
                        collection = CommonFunctions.unionOf(new Set[]{(Set) current, set});
                    } else if (current instanceof List) {
                        collection = CollectionFunctions.plus((Collection) current, CommonFunctions.toIterable(set));
                    } else {
                        Diagnostics.error("Unexpected notification");
                        Failures.unreachable();
                        return null;
                    }
                    // If compareAndSet fails but the reference still holds current, the swap is
                    // retried; if another thread changed the reference, the merge is recomputed
                    // from the new value.
                    while (!atomicReference.compareAndSet(current, collection)) {
                        if (atomicReference.get() != current) {
                            continue retry;
                        }
                    }
                    // A notify task is scheduled only when shouldSchedule agrees, after the merged
                    // value has been published.
                    if (observer.shouldSchedule()) {
                        observer.scheduler.invoke(new NotifyTask(observer, (byte) 7));
                    }
                    return Unit.INSTANCE;
                }
            }
            case 24: {
                TextClassification textClassification = (TextClassification) this.target;
                UiComposer composer = (UiComposer) first;
                ((Number) second).intValue();
                composer.startGroup(950061013);
                // String.valueOf turns a null label into the text null instead of throwing.
                String valueOf = String.valueOf(textClassification.getLabel());
                composer.endGroup(false);
                return valueOf;
            }
            case 25: {
                RemoteAction action = (RemoteAction) this.target;
                UiComposer composer = (UiComposer) first;
                ((Number) second).intValue();
                composer.startGroup(-1376593684);
                // Same group pattern as kind 24, returning the remote action's title as a string.
                String charSequence = action.getTitle().toString();
                composer.endGroup(false);
                return charSequence;
            }
            default: {
                SizeMeasurer measurer = (SizeMeasurer) this.target;
                PackedSize size = (PackedSize) first;
                // Measures with 0 and the low 32 bits of the packed size, then keeps only the low
                // 32 bits of the result; a packed size of 0x0000000500000064 passes 100.
                long packed = measurer.measure(0, (int) (size.packed & 0xffffffffL)) & 0xffffffffL;
                return new SizeResult(packed);
            }
        }
        // Reached by the branches that break out of the switch.
        return Unit.INSTANCE;
    }

    public LambdaFunction2(Object target, int tag, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}

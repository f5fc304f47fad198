/*
 * Draws the current screen of the thoughts UI inside one padded, inset box node. On each run it
 * reads the AppScreen held in the screen state and picks one of seven sections. Each section
 * fetches its callbacks from the composer's remembered slots and rebuilds one only when its inputs
 * changed or its slot is still empty. It then passes the callbacks to a ThoughtScreens function.
 * The capture, detail and More sections share AttachAction and ActionInvoker objects that differ
 * only by their kind byte.
 */
package unnamed;

import com.valnevel.cobblebucket.data.ThoughtAggregate;

import java.util.List;
import java.util.WeakHashMap;
import kotlin.Unit;

public final class ThoughtsContent implements m60 {

    public final ThoughtViewModel $viewModel;
    public final br0 $screenState;
    /**
     * The three pickers go into every AttachAction, and they alone decide whether those actions
     * are rebuilt.
     */
    public final vm0 $imagePicker;
    public final vm0 $documentPicker;
    public final vm0 $audioPicker;
    public final String $title;
    public final qr $coroutineScope;
    public final vm0 $textExportLauncher;
    public final vm0 $jsonExportLauncher;
    /**
     * Passed to each AttachAction; the rebuild checks for those actions look only at the three
     * pickers.
     */
    public final br0 $attachTarget;
    /**
     * Goes in the last argument slot of each ActionInvoker, which hands it to launchExport.
     */
    public final br0 $exportContent;
    /**
     * Read only in the detail section, where its value is the ThoughtAggregate shown.
     */
    public final jh1 $openThought;

    public ThoughtsContent(ThoughtViewModel viewModel, br0 screenState, vm0 imagePicker, vm0 documentPicker, vm0 audioPicker, String title, qr coroutineScope, vm0 textExportLauncher, vm0 jsonExportLauncher, br0 attachTarget, br0 exportContent, br0 openThought) {
        this.$viewModel = viewModel;
        this.$screenState = screenState;
        this.$imagePicker = imagePicker;
        this.$documentPicker = documentPicker;
        this.$audioPicker = audioPicker;
        this.$title = title;
        this.$coroutineScope = coroutineScope;
        this.$textExportLauncher = textExportLauncher;
        this.$jsonExportLauncher = jsonExportLauncher;
        this.$attachTarget = attachTarget;
        this.$exportContent = exportContent;
        this.$openThought = openThought;
    }

    /**
     * The three arguments are the padding, the composer and an int of change flags. The body lays
     * out the box node and its section, or it skips the whole body when N returns false.
     */
    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        nx0 padding = (nx0) obj;
        e70 composer = (e70) obj2;
        int changed = (Integer) obj3;
        // When neither bit of mask 6 is set, the padding's status is still unknown, so it is
        // checked here: bit 4 is added if composer.f reports a change and bit 2 otherwise.
        if ((changed & 6) == 0) {
            changed |= composer.f(padding) ? 4 : 2;
        }
        // N's second argument is false only when the masked flags equal 18. Example: changed = 18
        // (bits 2 and 16 set, bit 1 clear) masks to 18, while 20 masks to 16. When N returns
        // false, the else branch calls Q instead of drawing.
        if (composer.N(changed & 1, (changed & 0x13) != 18)) {
            // The modifier is built in steps: padding is applied to ue1.b, then the insets from
            // rw.j(composer).l are wrapped in ik0 with xw.h, and kn0.C materializes the result for
            // this composer.
            qo0 paddedModifier = br1.H(ue1.b, padding);
            WeakHashMap insetsCache = bw1.w;
            zr1 insets = rw.j(composer).l;
            qo0 insetModifier = br1.U(paddedModifier, new ik0(insets, xw.h));
            rn0 measurePolicy = wd.c(x2.g, false);
            // The composer's T value is hashed here, and the hash is later stored on the node
            // through x2.C.
            int keyHash = Long.hashCode(composer.T);
            tz0 locals = composer.l();
            qo0 materialized = kn0.C(composer, insetModifier);
            // Y opens the node; S selects between k and i0 before any property is set on it.
            composer.Y();
            if (composer.S) {
                composer.k();
            } else {
                composer.i0();
            }
            // The measure policy, locals and key hash are set first, then S runs, and the
            // materialized modifier is set last.
            xw.V(x2.B, composer, measurePolicy);
            xw.V(x2.A, composer, locals);
            Integer boxedKeyHash = keyHash;
            xw.V(x2.C, composer, boxedKeyHash);
            xw.S(composer);
            xw.V(x2.z, composer, materialized);
            // The ordinal picks the section: 0 capture, 1 thoughts list, 2 search, 3 buckets, 4
            // More, 5 thought detail, 6 archive. Reordering AppScreen constants changes which
            // branch runs.
            int ordinal = ((AppScreen) this.$screenState.getValue()).ordinal();
            // K returns this marker when a slot has never been filled, which forces the first
            // build.
            o51 empty = zn.a;
            // One branch per section selected in the UI state
            switch (ordinal) {
                case 0: {
                    // Each branch opens a group with its own integer key through V and closes it
                    // with p(false) before break, so every path leaves the groups balanced.
                    composer.V(-1953692882);
                    // Non-short-circuit | evaluates every check each time. The OpenThought is
                    // rebuilt if any check reports a change or the slot is empty, and f0 stores
                    // the new object in the slot.
                    boolean itemInvalid = composer.h(this.$viewModel) | composer.f(this.$screenState);
                    Object itemSlot = composer.K();
                    if (itemInvalid || itemSlot == empty) {
                        itemSlot = new OpenThought(this.$viewModel, this.$screenState, (byte) 0);
                        composer.f0(itemSlot);
                    }
                    h60 itemCallback = (h60) itemSlot;
                    boolean firstInvalid = composer.f(this.$screenState);
                    Object firstSlot = composer.K();
                    if (firstInvalid || firstSlot == empty) {
                        // r8 kinds used across sections: 10 and 11 here, 12 in More, 9 in detail
                        // and 8 in archive. Each kind depends only on the screen state.
                        firstSlot = new r8(this.$screenState, (byte) 10);
                        composer.f0(firstSlot);
                    }
                    w50 firstCallback = (w50) firstSlot;
                    boolean secondInvalid = composer.f(this.$screenState);
                    Object secondSlot = composer.K();
                    if (secondInvalid || secondSlot == empty) {
                        secondSlot = new r8(this.$screenState, (byte) 11);
                        composer.f0(secondSlot);
                    }
                    w50 secondCallback = (w50) secondSlot;
                    boolean firstStateInvalid = composer.h(this.$imagePicker) | composer.h(this.$documentPicker) | composer.h(this.$audioPicker);
                    Object firstStateSlot = composer.K();
                    if (firstStateInvalid || firstStateSlot == empty) {
                        // The capture section uses AttachAction kinds 3, 4 and 5, while the detail
                        // section uses kinds 0, 1 and 2 with the same captured objects.
                        firstStateSlot = new AttachAction(this.$imagePicker, this.$documentPicker, this.$audioPicker, this.$attachTarget, (byte) 3);
                        composer.f0(firstStateSlot);
                    }
                    w50 firstStateCallback = (w50) firstStateSlot;
                    boolean secondStateInvalid = composer.h(this.$imagePicker) | composer.h(this.$documentPicker) | composer.h(this.$audioPicker);
                    Object secondStateSlot = composer.K();
                    if (secondStateInvalid || secondStateSlot == empty) {
                        secondStateSlot = new AttachAction(this.$imagePicker, this.$documentPicker, this.$audioPicker, this.$attachTarget, (byte) 4);
                        composer.f0(secondStateSlot);
                    }
                    w50 secondStateCallback = (w50) secondStateSlot;
                    boolean thirdStateInvalid = composer.h(this.$imagePicker) | composer.h(this.$documentPicker) | composer.h(this.$audioPicker);
                    Object thirdStateSlot = composer.K();
                    if (thirdStateInvalid || thirdStateSlot == empty) {
                        thirdStateSlot = new AttachAction(this.$imagePicker, this.$documentPicker, this.$audioPicker, this.$attachTarget, (byte) 5);
                        composer.f0(thirdStateSlot);
                    }
                    // The callbacks are passed in their build order: item, two r8 callbacks, then
                    // the three attach actions.
                    ThoughtScreens.CaptureScreen(this.$viewModel, itemCallback, firstCallback, secondCallback, firstStateCallback, secondStateCallback, (w50) thirdStateSlot, composer, 0);
                    composer.p(false);
                    break;
                }
                case 1: {
                    composer.V(-1953673104);
                    // The active list is read through uy.p with the composer before its value is
                    // taken, on every run of this branch.
                    List thoughts = (List) uy.p(this.$viewModel.activeThoughts, composer).getValue();
                    boolean itemInvalid = composer.h(this.$viewModel) | composer.f(this.$screenState);
                    Object itemSlot = composer.K();
                    if (itemInvalid || itemSlot == empty) {
                        itemSlot = new OpenThought(this.$viewModel, this.$screenState, (byte) 2);
                        composer.f0(itemSlot);
                    }
                    // Unlike the archive list, this call passes null in place of a second callback
                    // and 16 rather than 0 as its last argument.
                    ThoughtScreens.ListSection("Thoughts", thoughts, "Saved thoughts will collect here.", (h60) itemSlot, null, composer, 390, 16);
                    composer.p(false);
                    break;
                }
                case 2: {
                    composer.V(-1953661515);
                    boolean itemInvalid = composer.h(this.$viewModel) | composer.f(this.$screenState);
                    Object itemSlot = composer.K();
                    if (itemInvalid || itemSlot == empty) {
                        itemSlot = new OpenThought(this.$viewModel, this.$screenState, (byte) 3);
                        composer.f0(itemSlot);
                    }
                    // The search and buckets sections each need only an OpenThought, with kinds 3
                    // and 4 respectively.
                    ThoughtScreens.SearchScreen(this.$viewModel, (h60) itemSlot, composer, 0);
                    composer.p(false);
                    break;
                }
                case 3: {
                    composer.V(-1953657674);
                    boolean itemInvalid = composer.h(this.$viewModel) | composer.f(this.$screenState);
                    Object itemSlot = composer.K();
                    if (itemInvalid || itemSlot == empty) {
                        itemSlot = new OpenThought(this.$viewModel, this.$screenState, (byte) 4);
                        composer.f0(itemSlot);
                    }
                    ThoughtScreens.BucketsScreen(this.$viewModel, (h60) itemSlot, composer, 0);
                    composer.p(false);
                    break;
                }
                case 4: {
                    composer.V(-1953653710);
                    boolean firstInvalid = composer.f(this.$screenState);
                    Object firstSlot = composer.K();
                    if (firstInvalid || firstSlot == empty) {
                        // In the More section, r8 kind 12 supplies the screen's first callback.
                        firstSlot = new r8(this.$screenState, (byte) 12);
                        composer.f0(firstSlot);
                    }
                    w50 firstCallback = (w50) firstSlot;
                    boolean firstActionInvalid = composer.h(this.$coroutineScope) | composer.h(this.$viewModel) | composer.h(this.$textExportLauncher) | composer.h(this.$jsonExportLauncher);
                    Object firstActionSlot = composer.K();
                    if (firstActionInvalid || firstActionSlot == empty) {
                        // The More section uses ActionInvoker kinds 1 and 2, which call
                        // launchExport with (false, true) and (true, true). Here the second flag
                        // is true, unlike the detail section's kinds 3 and 4.
                        firstActionSlot = new ActionInvoker(this.$coroutineScope, this.$viewModel, this.$textExportLauncher, this.$jsonExportLauncher, this.$exportContent, (byte) 1);
                        composer.f0(firstActionSlot);
                    }
                    w50 firstAction = (w50) firstActionSlot;
                    boolean secondActionInvalid = composer.h(this.$coroutineScope) | composer.h(this.$viewModel) | composer.h(this.$textExportLauncher) | composer.h(this.$jsonExportLauncher);
                    Object secondActionSlot = composer.K();
                    if (secondActionInvalid || secondActionSlot == empty) {
                        secondActionSlot = new ActionInvoker(this.$coroutineScope, this.$viewModel, this.$textExportLauncher, this.$jsonExportLauncher, this.$exportContent, (byte) 2);
                        composer.f0(secondActionSlot);
                    }
                    w50 secondAction = (w50) secondActionSlot;
                    // The title shown is the one captured in the constructor.
                    ThoughtScreens.MoreScreen(this.$title, firstCallback, firstAction, secondAction, composer, 0);
                    composer.p(false);
                    break;
                }
                case 5: {
                    composer.V(-1953628997);
                    // The open thought is read on each run of this branch, before any of its
                    // callbacks are built.
                    ThoughtAggregate aggregate = (ThoughtAggregate) this.$openThought.getValue();
                    boolean firstInvalid = composer.f(this.$screenState);
                    Object firstSlot = composer.K();
                    if (firstInvalid || firstSlot == empty) {
                        firstSlot = new r8(this.$screenState, (byte) 9);
                        composer.f0(firstSlot);
                    }
                    w50 firstCallback = (w50) firstSlot;
                    boolean addInvalid = composer.h(this.$viewModel);
                    Object addSlot = composer.K();
                    if (addInvalid || addSlot == empty) {
                        // These references name their target by method name and JVM descriptor.
                        // addAddition takes two Strings and a Function0, which matches the arity 3
                        // given first. The references are rebuilt only when the view model
                        // changes.
                        addSlot = new AddAdditionReference(3, this.$viewModel, ThoughtViewModel.class, "addAddition",
                                "addAddition(Ljava/lang/String;Ljava/lang/String;Lkotlin/jvm/functions/Function0;)V",
                                0);
                        composer.f0(addSlot);
                    }
                    m60 addAdditionRef = (m60) addSlot;
                    boolean moveInvalid = composer.h(this.$viewModel);
                    Object moveSlot = composer.K();
                    if (moveInvalid || moveSlot == empty) {
                        // Arity 1 matches moveSelected's single Bucket parameter.
                        moveSlot = new e(1, this.$viewModel, ThoughtViewModel.class, "moveSelected",
                                "moveSelected(Lcom/valnevel/cobblebucket/domain/Bucket;)V", 0, (byte) 2);
                        composer.f0(moveSlot);
                    }
                    h60 moveSelectedRef = (h60) moveSlot;
                    boolean archiveInvalid = composer.h(this.$viewModel);
                    Object archiveSlot = composer.K();
                    if (archiveInvalid || archiveSlot == empty) {
                        // archiveSelected and restoreSelected take no arguments. The two b4
                        // objects differ only by their kind bytes, 1 and 2.
                        archiveSlot = new b4(0, this.$viewModel, ThoughtViewModel.class, "archiveSelected", "archiveSelected()V", 0, (byte) 1);
                        composer.f0(archiveSlot);
                    }
                    w50 archiveSelectedRef = (w50) archiveSlot;
                    boolean restoreInvalid = composer.h(this.$viewModel);
                    Object restoreSlot = composer.K();
                    if (restoreInvalid || restoreSlot == empty) {
                        restoreSlot = new b4(0, this.$viewModel, ThoughtViewModel.class, "restoreSelected", "restoreSelected()V", 0, (byte) 2);
                        composer.f0(restoreSlot);
                    }
                    w50 restoreSelectedRef = (w50) restoreSlot;
                    boolean firstStateInvalid = composer.h(this.$imagePicker) | composer.h(this.$documentPicker) | composer.h(this.$audioPicker);
                    Object firstStateSlot = composer.K();
                    if (firstStateInvalid || firstStateSlot == empty) {
                        // Kinds 0, 1 and 2 are the detail section's attach actions, rebuilt under
                        // the same picker checks as in capture.
                        firstStateSlot = new AttachAction(this.$imagePicker, this.$documentPicker, this.$audioPicker, this.$attachTarget, (byte) 0);
                        composer.f0(firstStateSlot);
                    }
                    w50 firstStateCallback = (w50) firstStateSlot;
                    boolean secondStateInvalid = composer.h(this.$imagePicker) | composer.h(this.$documentPicker) | composer.h(this.$audioPicker);
                    Object secondStateSlot = composer.K();
                    if (secondStateInvalid || secondStateSlot == empty) {
                        secondStateSlot = new AttachAction(this.$imagePicker, this.$documentPicker, this.$audioPicker, this.$attachTarget, (byte) 1);
                        composer.f0(secondStateSlot);
                    }
                    w50 secondStateCallback = (w50) secondStateSlot;
                    boolean thirdStateInvalid = composer.h(this.$imagePicker) | composer.h(this.$documentPicker) | composer.h(this.$audioPicker);
                    Object thirdStateSlot = composer.K();
                    if (thirdStateInvalid || thirdStateSlot == empty) {
                        thirdStateSlot = new AttachAction(this.$imagePicker, this.$documentPicker, this.$audioPicker, this.$attachTarget, (byte) 2);
                        composer.f0(thirdStateSlot);
                    }
                    w50 thirdStateCallback = (w50) thirdStateSlot;
                    boolean firstActionInvalid = composer.h(this.$coroutineScope) | composer.h(this.$viewModel) | composer.h(this.$textExportLauncher) | composer.h(this.$jsonExportLauncher);
                    Object firstActionSlot = composer.K();
                    if (firstActionInvalid || firstActionSlot == empty) {
                        // Kinds 3 and 4 call launchExport with (false, false) and (true, false),
                        // so the first flag tells the two detail export actions apart.
                        firstActionSlot = new ActionInvoker(this.$coroutineScope, this.$viewModel, this.$textExportLauncher, this.$jsonExportLauncher, this.$exportContent, (byte) 3);
                        composer.f0(firstActionSlot);
                    }
                    w50 firstAction = (w50) firstActionSlot;
                    boolean secondActionInvalid = composer.h(this.$coroutineScope) | composer.h(this.$viewModel) | composer.h(this.$textExportLauncher) | composer.h(this.$jsonExportLauncher);
                    Object secondActionSlot = composer.K();
                    if (secondActionInvalid || secondActionSlot == empty) {
                        secondActionSlot = new ActionInvoker(this.$coroutineScope, this.$viewModel, this.$textExportLauncher, this.$jsonExportLauncher, this.$exportContent, (byte) 4);
                        composer.f0(secondActionSlot);
                    }
                    // All eleven callbacks follow the aggregate in build order, and the final 0 is
                    // passed as the flags argument.
                    ThoughtScreens.ThoughtDetailScreen(aggregate, firstCallback, addAdditionRef, moveSelectedRef, archiveSelectedRef, restoreSelectedRef, firstStateCallback, secondStateCallback, thirdStateCallback, firstAction, (w50) secondActionSlot, composer, 0);
                    composer.p(false);
                    break;
                }
                case 6: {
                    composer.V(-1953643684);
                    // The archived list is read the same way as the active list in the thoughts
                    // section.
                    List archived = (List) uy.p(this.$viewModel.archivedThoughts, composer).getValue();
                    boolean itemInvalid = composer.h(this.$viewModel) | composer.f(this.$screenState);
                    Object itemSlot = composer.K();
                    if (itemInvalid || itemSlot == empty) {
                        itemSlot = new OpenThought(this.$viewModel, this.$screenState, (byte) 1);
                        composer.f0(itemSlot);
                    }
                    h60 itemCallback = (h60) itemSlot;
                    boolean firstInvalid = composer.f(this.$screenState);
                    Object firstSlot = composer.K();
                    if (firstInvalid || firstSlot == empty) {
                        firstSlot = new r8(this.$screenState, (byte) 8);
                        composer.f0(firstSlot);
                    }
                    // The archive list passes r8 kind 8 as an extra callback, which the thoughts
                    // list leaves null.
                    ThoughtScreens.ListSection("Archive", archived, "Archived thoughts stay recoverable and searchable.", itemCallback, (w50) firstSlot, composer,
                            390, 0);
                    composer.p(false);
                    break;
                }
                // Any other ordinal opens and closes an empty group, calls wa.l(), then returns
                // null without reaching p(true).
                default:
                    composer.V(-1953692285);
                    composer.p(false);
                    wa.l();
                    return null;
            }
            // p(true) closes the node opened by Y once a section has been drawn.
            composer.p(true);
        } else {
            // Q is called when N returned false, so this run draws nothing.
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}

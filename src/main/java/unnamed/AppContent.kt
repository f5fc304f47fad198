/*
 * Compose content for the capture screen, the thought detail list, the archive review text, the
 * More list and a dialog button. Each class implements one invoke or c method that draws into the
 * composer passed in, reads the br0 values it was built with, writes user input back into them or
 * into ThoughtViewModel, and runs its callbacks on clicks. sc and g9 each carry two unrelated
 * bodies and pick one by the changed or kind value that their constructors set.
 */
package unnamed

import com.valnevel.cobblebucket.data.ThoughtAggregate
import com.valnevel.cobblebucket.data.ThoughtEntity
import com.valnevel.cobblebucket.domain.Bucket

/**
 * The capture screen's body: the prompt, the draft field, the draft's attachments as removable chips,
 * the attach actions, "Save", "Save & New" (which also moves the focus back to the field), the way to search
 * the existing thoughts, and the way to discard the draft.
 */
@Suppress("UNUSED_PARAMETER")
class CaptureContent(
    private val prompt: String, private val draftText: br0, private val viewModel: ThoughtViewModel, private val draftAttachments: br0,
    private val attachImage: w50, private val attachAudio: w50, private val attachFile: w50, private val onOpenThought: h60,
    private val onShowSaved: w50, private val focusRequestCount: br0, private val showDialog: br0, private val onShowSearch: w50,
    private val focusRequester: d40,
) : m60 {
    override fun c(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as e70
        Column(c, br1.K(ue1.b, 18f, 12f, 0)) {
            Text(c, prompt, style = nr1().f)
            // The field shows draftText's held value but writes each edit to viewModel.draftText
            // and then calls saveDraft, so saveDraft runs once per keystroke.
            textField(draftText.value as String, object : h60 {
                override fun invoke(text: Any?): Any? {
                    viewModel.draftText.value = text as String
                    viewModel.saveDraft()
                    return Unit
                }
            }, ls.H(ue1.a, "draft_input"), "Write the thought", false, null, c, focusRequester)
            for (attachment in draftAttachments.value as List<*>) {
                attachment as DraftAttachment
                c.V(attachment.id.hashCode())
                Button(c, LambdaFunction2(TagChip(attachment.displayName), 6)) {
                    // List minus drops only the first element equal to this attachment and returns
                    // a new list, which replaces the held value before saveDraft runs.
                    viewModel.draftAttachments.value = viewModel.draftAttachments.value - attachment
                    viewModel.saveDraft()
                }
                c.p(false)
            }
            Row(c) {
                Button(c, "Attach image", onClick = attachImage)
                Button(c, "Attach audio", onClick = attachAudio)
                Button(c, "Attach file", onClick = attachFile)
            }
            Row(c) {
                // Save passes false and an empty callback; Save & New passes true and a callback
                // that raises focusRequestCount by one, for example from 2 to 3.
                Button(c, ActionLambda(13), filled = true) { viewModel.submit({}, false) }
                Button(c, ActionLambda(14)) {
                    viewModel.submit({ focusRequestCount.value = focusRequestCount.value as Int + 1 }, true)
                }
            }
            Button(c, ActionLambda(15), onClick = onShowSearch)
            Button(c, "Discard draft") { showDialog.value = true }
        }
        return Unit
    }
}

/** The draft dialog's "Delete": the draft is discarded, and a fresh prompt gets the focus (kind 2); the More screen's restart. */
class sc private constructor(private val changed: Int, private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?) : l60 {
    /**
     * This form ignores kind and fixes changed at -1, which invoke reads as the draft dialog's
     * Delete button.
     */
    constructor(viewModel: ThoughtViewModel, showDialog: br0, promptIndex: jh1, focusRequestCount: br0, kind: Byte) :
        this(-1, viewModel, showDialog, promptIndex, focusRequestCount)
    /**
     * invoke takes the MoreScreen branch only while the given changed is 0 or more.
     */
    constructor(title: String, onExportJson: w50, onExportText: w50, onOpenArchive: w50, changed: Int) :
        this(changed, title, onExportJson, onExportText, onOpenArchive)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as e70
        if (changed >= 0) {
            // or 1 sets the lowest bit of changed before passing it on; for example, 4 becomes 5.
            ThoughtScreens.MoreScreen(a as String, b as w50, c as w50, d as w50, composer, changed or 1)
            return Unit
        }
        // Delete discards the draft, closes the dialog, steps the prompt index modulo the prompt
        // count (with 4 prompts, 3 wraps to 0), and raises focusRequestCount so that the focus
        // returns to the field.
        Button(composer, ActionLambda(16)) {
            (a as ThoughtViewModel).discardDraft()
            (b as br0).value = false
            (c as br0).value = ((c.value as Int) + 1) % ThoughtScreens.capturePrompts.size
            (d as br0).value = (d.value as Int) + 1
        }
        return Unit
    }
}

/** The archive review's text: how many are due, and "Keep Archived", "Review", "Export". */
class ArchiveReviewText(private val count: Int, private val onDefer: w50, private val onReview: w50, private val onExport: w50) : l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = p1 as e70
        Column(c) {
            // Only a count of exactly 1 is singular; 0 reads "0 archived thoughts are due for a
            // look."
            Text(c, if (count == 1) "1 archived thought is due for a look." else "$count archived thoughts are due for a look.")
            Button(c, ActionLambda(8), onClick = onDefer)
            Button(c, ActionLambda(9), onClick = onReview)
            Button(c, ActionLambda(10), onClick = onExport)
        }
        return Unit
    }
}

/** The thought's summary: its text, capture time, bucket, how often it moved and was archived, and its history when expanded. */
class ThoughtSummaryContent(
    private val thought: ThoughtEntity, private val moveCount: Int, private val archiveCount: Int, private val aggregate: ThoughtAggregate,
    private val onToggle: w50, private val expanded: Boolean,
) : m60 {
    override fun c(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as e70
        Text(c, thought.originalText)
        Text(c, "Captured " + ThoughtScreens.formatCapturedAt(thought.capturedAtEpochMillis))
        // bucketLabel shows null as Unsorted and otherwise maps the stored name through
        // Bucket.valueOf, which throws IllegalArgumentException for a name that no constant has.
        Text(c, "Bucket: " + bucketLabel(thought.bucket) + if (thought.archivedAtEpochMillis != null) " · Archived" else "")
        Text(c, "Moves: $moveCount · Archived: $archiveCount")
        Button(c, if (expanded) "Hide history" else "Show history", onClick = onToggle)
        if (expanded) {
            c.V(1)
            // Events are shown oldest first; sortedBy is stable, so events with the same time keep
            // the aggregate's order.
            for (event in aggregate.events.sortedBy { it.occurredAtEpochMillis }) {
                // The arrow part appears when either bucket is set: a FILED event to LATER shows
                // "Unsorted → Later", an archive of a Later thought shows "Later → Later", and a
                // deferred review, with both null, shows nothing.
                val move = if (event.fromBucket != null || event.toBucket != null) " ${bucketLabel(event.fromBucket)} → ${bucketLabel(event.toBucket)}" else ""
                Text(c, ThoughtScreens.formatCapturedAt(event.occurredAtEpochMillis) + " · " + event.type + move)
            }
            c.p(false)
        }
        return Unit
    }
}

/**
 * The thought's detail list: back, the summary (its history behind a toggle), the additions with the field to add one,
 * the attachments with the attach actions, the move to a bucket, and the actions menu (exports, archive or restore,
 * archiving after a confirmation).
 */
class ThoughtDetailContent(
    private val aggregate: ThoughtAggregate, private val onBack: w50, private val thought: ThoughtEntity, private val editText: br0,
    private val addAddition: m60, private val attachImage: w50, private val attachAudio: w50, private val attachFile: w50,
    private val confirmOpen: br0, private val moveSelected: h60, private val menuOpen: br0, private val moveOpen: br0,
    private val exportText: w50, private val exportJson: w50, private val archiveSelected: w50, private val restoreSelected: w50,
) : h60 {
    /**
     * Adds one lazy-list item per section, each under a fixed string key, with one extra item per
     * addition between the additions item and the add item.
     */
    override fun invoke(scope: Any?): Any? {
        val list = scope as LazyListScope
        list.item("header") { ThoughtScreens.SectionHeader("Thought", onBack, it, 0, 0) }
        list.item("summary") { c ->
            val expanded = iw.P(arrayOf(thought.id), { ey.G(false) }, c) as br0
            ThoughtScreens.ThoughtSummary(aggregate, expanded.value as Boolean, { expanded.value = !(expanded.value as Boolean) }, c, 0)
        }
        list.item("additions") { ActionLambda(22).c(LazyItemScope, it, 0) }
        // Additions are listed oldest first by createdAtEpochMillis.
        list.items(aggregate.additions.sortedBy { it.createdAtEpochMillis }, { LambdaFunction1(26).invoke(it) }) { addition, c ->
            addition as com.valnevel.cobblebucket.data.AdditionEntity
            Text(c, addition.text)
            Text(c, "Added " + ThoughtScreens.formatCapturedAt(addition.createdAtEpochMillis))
        }
        list.item("add") { c ->
            textField(editText.value as String, object : h60 {
                override fun invoke(text: Any?): Any? {
                    // Unlike the draft field, typing here only updates editText; nothing reaches
                    // the view model until the add button is clicked.
                    editText.value = text
                    return Unit
                }
            }, ls.H(ue1.a, "addition_input"), "Add to this thought", false, null, c)
            // The button passes the thought id, the current text and a callback that clears
            // editText; when addAddition is an AddAdditionReference, it hands that callback to
            // viewModel.addAddition, so the field empties only when the view model calls it.
            Button(c, ActionLambda(23)) { addAddition.c(thought.id, editText.value, w50 { editText.value = ""; Unit }) }
        }
        list.item("attachments") { c ->
            Text(c, "Attachments", bold = true)
            // Attachments keep the aggregate's order, unlike the additions and the events, which
            // are sorted by time.
            for (attachment in aggregate.attachments) {
                c.V(attachment.id.hashCode())
                Text(c, "${attachment.displayName} (${attachment.mimeType})")
                c.p(false)
            }
            Row(c) {
                Button(c, "Attach image", onClick = attachImage)
                Button(c, "Attach audio", onClick = attachAudio)
                Button(c, "Attach file", onClick = attachFile)
            }
        }
        list.item("move") { c ->
            Button(c, "Move to a bucket") { moveOpen.value = !(moveOpen.value as Boolean) }
            if (moveOpen.value as Boolean) {
                c.V(1)
                // Buttons follow Bucket's declaration order; the one whose name equals the stored
                // bucket string is filled, so an unsorted thought fills none.
                for (bucket in Bucket.values()) {
                    c.V(bucket.ordinal)
                    Button(c, bucket.label, filled = bucket.name == thought.bucket) {
                        moveOpen.value = false
                        moveSelected.invoke(bucket)
                    }
                    c.p(false)
                }
                c.p(false)
            }
        }
        list.item("actions") { c ->
            Button(c, "Actions") { menuOpen.value = !(menuOpen.value as Boolean) }
            if (menuOpen.value as Boolean) {
                c.V(1)
                Button(c, ActionLambda(2), onClick = exportJson)
                Button(c, ActionLambda(3), onClick = exportText)
                // Archive is offered only while archivedAtEpochMillis is null, and it asks for
                // confirmation first; Restore, offered otherwise, runs at once.
                if (thought.archivedAtEpochMillis == null) {
                    Button(c, ActionLambda(4)) { confirmOpen.value = true }
                } else {
                    Button(c, ActionLambda(5), onClick = restoreSelected)
                }
                c.p(false)
            }
            // The dialog's first callback and its ActionLambda(17) button only clear confirmOpen;
            // its ActionLambda(4) button also closes the menu and then calls archiveSelected.
            if (confirmOpen.value as Boolean) {
                c.V(2)
                ng.a(
                    { confirmOpen.value = false; Unit },
                    zm(0, false, TextButtonSlot(ActionLambda(4)) { confirmOpen.value = false; menuOpen.value = false; archiveSelected.a() }),
                    null,
                    zm(0, false, TextButtonSlot(ActionLambda(17)) { confirmOpen.value = false }),
                    zm(0, false, TextSlot("Archive this thought?")),
                    zm(0, false, TextSlot("It stays recoverable and searchable in the Archive.")),
                    null, 0L, 0L, 0L, 0L, null, c, 0, 0,
                )
                c.p(false)
            }
        }
        return Unit
    }
}

/** A dialog button: a text button with its label. */
private class TextButtonSlot(private val label: Any, private val onClick: () -> Unit) : l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        Button(p1 as e70, label) { onClick(); Unit }
        return Unit
    }
}

/**
 * The More screen's list (kind 1): the header, the two exports of all thoughts, the way to the Archive,
 * and what is coming soon. Kind 3 is the library's: a fling's frame.
 */
class g9(private val openArchive: Any?, private val exportText: Any?, private val exportJson: Any?, private val title: Any?, private val kind: Byte) : h60 {
    override fun invoke(scope: Any?): Any? {
        // Kind 3 reuses the four constructor fields as the fling's captured values and builds no
        // list.
        if (kind.toInt() == 3) return flingFrame(scope)
        val list = scope as LazyListScope
        // Items are added in this fixed order, each under its own string key; the exports item
        // shows the JSON export before the text one.
        list.item("header") { ActionLambda(18).c(LazyItemScope, it, 0) }
        list.item("exports") { c ->
            Button(c, ActionLambda(2), onClick = exportJson as w50)
            Button(c, ActionLambda(3), onClick = exportText as w50)
        }
        list.item("archive") { ThoughtScreens.OptionCard("Archive", "Archived thoughts stay recoverable and searchable.", openArchive as w50, it, 0) }
        list.item("soon") { ActionLambda(19).c(LazyItemScope, it, 0) }
        list.item("share") { ActionLambda(20).c(LazyItemScope, it, 0) }
        list.item("sms") { ActionLambda(21).c(LazyItemScope, it, 0) }
        list.item("delete") { c ->
            ActionLambda(11).c(j81(), c, 0)
            ActionLambda(12).c(j81(), c, 0)
        }
        return Unit
    }

    /**
     * Kind 3, captured as (last value, scroll scope, velocity left, fling behaviour): scrolls by what the decay
     * moved since the last frame, keeps the velocity left, and stops the decay once a scroll is not taken whole.
     */
    @Suppress("UNCHECKED_CAST")
    private fun flingFrame(frame: Any?): Any? {
        val animation = frame as androidx.compose.animation.core.AnimationScope<Float, androidx.compose.animation.core.AnimationVector1D>
        val lastValue = openArchive as k51
        // delta is how far the decay moved since the last frame: a last value of 100 and a current
        // value of 130 give 30.
        val delta = animation.value - lastValue.f
        val consumed = (exportText as db1).scrollBy(delta)
        // The last value moves to the decay's value even when the scroll took less, so the next
        // delta counts only new movement.
        lastValue.f = animation.value
        (exportJson as k51).f = animation.velocity
        // A leftover of more than half a unit ends the decay: 30 asked and 12 taken leaves 18 and
        // cancels, while 30 asked and 29.7 taken leaves 0.3 and keeps going.
        if (kotlin.math.abs(delta - consumed) > 0.5f) animation.cancelAnimation()
        return Unit
    }
}

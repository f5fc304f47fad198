package unnamed

import android.content.Context
import android.net.Uri
import com.valnevel.cobblebucket.data.ThoughtAggregate
import com.valnevel.cobblebucket.data.ThoughtEntity
import com.valnevel.cobblebucket.domain.Bucket
import kotlinx.coroutines.CoroutineScope

/** The screens, in the order that the screen switches use. */
enum class AppScreen { CAPTURE, THOUGHTS, SEARCH, BUCKETS, MORE, THOUGHT, ARCHIVE }

/** Where a picked file goes: the draft, or the open thought. */
enum class AttachmentTarget { DRAFT, THOUGHT }

/** The activity's content (kind 0): the view model from the activity's store, then the themed root screen (kind 1). */
class MainContent(private val owner: Any?, private val kind: Byte) : l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as e70
        if (kind.toInt() == 0) {
            val activity = composer.context as ComposeActivityBase
            val viewModel = activity.viewModel(ThoughtViewModel::class.java.name) { TaggedHolder(owner as ViewModelOwner).createStore(ThoughtViewModel::class.java) }
            ThoughtScreens.ThemedSurface(ng.y(-1180526106, MainContent(viewModel, 1), composer), composer, 0)
        } else {
            ThoughtScreens.MainScreen(owner as ThoughtViewModel, "CobbleBucket", composer, 0)
        }
        return Unit
    }
}

/** A composable that shows one text: the dialogs' titles and texts, the search placeholder, a bar item. */
class TextSlot(private val text: String) : l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        Text(p1 as e70, text)
        return Unit
    }
}

/** materializeModifier, the composable singletons of the screens, and coroutineScope. */
object kn0 {
    @JvmField val H = zm(1297357428, false, ActionLambda(6))
    @JvmField val J = zm(-1469137063, false, TextSlot("Archived thoughts to review"))
    @JvmField val t = zm(-1059431233, false, TextSlot("Delete this draft?"))
    @JvmField val u = zm(-1262453702, false, TextSlot("The text and the attachments not yet saved will be gone."))
    @JvmField val v = zm(1841032712, false, TextSlot("Search text, additions, files and buckets"))
    @JvmField val l = zm(-1526012617, false, TextSlot("✎"))
    @JvmField val m = zm(-1711434570, false, TextSlot("Capture"))

    @JvmStatic fun C(composer: e70, modifier: qo0): qo0 = modifier

    /** coroutineScope(block) */
    @JvmStatic suspend fun p(block: l60): Any? = kotlinx.coroutines.coroutineScope { block.runIn(this) }
}

/** ActionCoroutine under the name and argument order of the screens' calls: a suspend block. */
class q6(first: Any?, second: Any?, third: Any?, continuation: Any?, kind: Byte) : ActionCoroutine(kind, continuation, first, second, third), l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? = object : SuspendBlock() {
        override suspend fun run(scope: CoroutineScope) {
            this@q6.run(scope)
        }
    }.invoke(p1, p2)
}

/** The top bar's clock: the time now, then again every 30 seconds (SuspendTask's case 0). */
@Suppress("UNUSED_PARAMETER")
class ClockTicker(kind: Byte, continuation: Any?, private val now: jh1) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        SuspendTask(0, now).invoke(scope)
    }
}

/** Moves the focus to the draft field. */
@Suppress("UNUSED_PARAMETER")
class FocusRequestEffect(kind: Byte, continuation: Any?, private val focusRequester: d40) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) = focusRequester.requestFocus()
}

/**
 * The export: all thoughts or the open one, as JSON or readable text; the content waits in [exportContent]
 * while the user picks the document, and the launcher whose type matches the format opens the picker.
 */
@Suppress("UNUSED_PARAMETER")
class ExportBlock(
    private val allThoughts: Boolean, private val viewModel: ThoughtViewModel, private val asJson: Boolean,
    private val jsonLauncher: vm0, private val textLauncher: vm0, private val exportContent: br0, continuation: Any?,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        val (fileName, content) = (if (allThoughts) viewModel.exportAll(!asJson) else viewModel.exportThought(!asJson)) ?: return
        exportContent.value = content
        (if (asJson) jsonLauncher else textLauncher).H(fileName)
    }
}

/** The remembered states' first values. */
class a2(private val kind: Byte) : w50 {
    override fun a(): Any? = ey.G(
        when (kind.toInt()) {
            14 -> AppScreen.CAPTURE
            15 -> (ThoughtScreens.capturePrompts.indices).random()
            16, 19, 20 -> false
            17 -> 0
            18 -> ""
            else -> throw IllegalStateException("No initial value of kind $kind")
        },
    )
}

/**
 * The screen switches (kinds 8-12) and closing the draft dialog (13); the library's kinds (below 8) read the
 * state, as the lazy layout's item provider `{ state.value }` that LookupCache calls.
 */
class r8(private val state: br0, private val kind: Byte) : w50 {
    override fun a(): Any? {
        if (kind < 8) return state.value
        state.value = when (kind.toInt()) {
            8 -> AppScreen.MORE
            9, 10 -> AppScreen.THOUGHTS
            11 -> AppScreen.SEARCH
            12 -> AppScreen.ARCHIVE
            13 -> false
            else -> throw IllegalStateException("No switch of kind $kind")
        }
        return Unit
    }
}

/** Opens a thought (a row's thought, or an id): sets the open thought, then shows it. */
@Suppress("UNUSED_PARAMETER")
class OpenThought(private val viewModel: ThoughtViewModel, private val screen: br0, kind: Byte) : h60 {
    override fun invoke(thought: Any?): Any? {
        viewModel.selectThought((thought as? ThoughtEntity)?.id ?: thought as String)
        screen.value = AppScreen.THOUGHT
        return Unit
    }
}

/** A row's click (kind 8) and the review dialog's "Review" (kind 11). */
class u3(private val first: Any?, private val second: Any?, private val kind: Byte) : w50 {
    override fun a(): Any? {
        if (kind.toInt() == 8) {
            (first as h60).invoke(second)
        } else {
            (second as br0).value = AppScreen.ARCHIVE
            (first as ThoughtViewModel).deferArchiveReview()
        }
        return Unit
    }
}

/** The view model's no-argument actions as references: archive (1), restore (2) and defer the review (3, 4). */
@Suppress("UNUSED_PARAMETER")
class b4(arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Byte) : w50, w60 {
    override fun a(): Any? {
        val viewModel = receiver as ThoughtViewModel
        when (kind.toInt()) {
            1 -> viewModel.archiveSelected()
            2 -> viewModel.restoreSelected()
            else -> viewModel.deferArchiveReview()
        }
        return Unit
    }
}

/** `addAddition` as a reference. */
@Suppress("UNUSED_PARAMETER")
class AddAdditionReference(arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : m60, w60 {
    override fun c(thoughtId: Any?, text: Any?, onDone: Any?): Any? {
        (receiver as ThoughtViewModel).addAddition(thoughtId as String, text as String) { (onDone as w50).a() }
        return Unit
    }
}

/** `moveSelected` as a reference. */
@Suppress("UNUSED_PARAMETER")
class e(arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) : h60, w60 {
    override fun invoke(bucket: Any?): Any? {
        (receiver as ThoughtViewModel).moveSelected(bucket as Bucket)
        return Unit
    }
}

/** The attach actions: image, audio, file (kind % 3), for the open thought (kinds 0-2) or the draft (3-5). */
class AttachAction(private val imagePicker: vm0, private val documentPicker: vm0, private val audioPicker: vm0, private val attachTarget: br0, private val kind: Byte) : w50 {
    override fun a(): Any? {
        val target = if (kind < 3) AttachmentTarget.THOUGHT else AttachmentTarget.DRAFT
        val mimeTypes = when (kind % 3) {
            0 -> arrayOf("image/*")
            1 -> arrayOf("audio/*")
            else -> arrayOf("*/*")
        }
        ThoughtScreens.launchMimePicker(imagePicker, audioPicker, documentPicker, attachTarget, target, mimeTypes)
        return Unit
    }
}

/** A picked file: imported as an attachment. */
@Suppress("UNUSED_PARAMETER")
class AttachmentPicked(private val context: Context, private val viewModel: ThoughtViewModel, private val attachTarget: br0, kind: Byte) : h60, w60 {
    override fun invoke(uri: Any?): Any? {
        ThoughtScreens.importAttachment(context, viewModel, attachTarget, uri as Uri?)
        return Unit
    }
}

/** The document picked for an export: the waiting content is written to it. */
@Suppress("UNUSED_PARAMETER")
class ExportWritten(private val context: Context, private val exportContent: br0, kind: Byte) : h60 {
    override fun invoke(uri: Any?): Any? {
        if (uri != null) ThoughtScreens.writeTextToUri(context, uri as Uri, exportContent.value as String)
        return Unit
    }
}

/** The search field's typing. */
@Suppress("UNUSED_PARAMETER")
class l(private val viewModel: ThoughtViewModel, kind: Byte) : h60 {
    override fun invoke(query: Any?): Any? {
        viewModel.searchQuery.value = query as String
        return Unit
    }
}

/** Picks a bucket to show. */
@Suppress("UNUSED_PARAMETER")
class SelectBucket(private val viewModel: ThoughtViewModel, private val bucket: Bucket, kind: Byte) : w50 {
    override fun a(): Any? {
        viewModel.selectedBucket.value = bucket
        return Unit
    }
}

/** A bucket button's label; the selected one (kind 0) is marked. */
class BucketLabel(private val bucket: Bucket, private val kind: Byte) : m60 {
    override fun c(scope: Any?, composer: Any?, changed: Any?): Any? {
        Text(composer as e70, if (kind.toInt() == 0) "✓ ${bucket.label}" else bucket.label)
        return Unit
    }
}

/** The rows of a thought list held in a state (bucket list kind 0, search results kind 1). */
class ThoughtRowsFromState(private val thoughts: br0, private val onOpen: h60, private val kind: Byte) : h60 {
    override fun invoke(scope: Any?): Any? {
        thoughtRows(scope as LazyListScope, thoughts.value as List<*>, onOpen, LambdaFunction1(if (kind.toInt() == 0) 23 else 25))
        return Unit
    }
}

/** The rows of a thought list (Saved and Archive). */
@Suppress("UNUSED_PARAMETER")
class c(private val thoughts: List<*>, private val onOpen: h60, kind: Byte) : h60 {
    override fun invoke(scope: Any?): Any? {
        thoughtRows(scope as LazyListScope, thoughts, onOpen, LambdaFunction1(27))
        return Unit
    }
}

private fun thoughtRows(scope: LazyListScope, thoughts: List<*>, onOpen: h60, key: LambdaFunction1) =
    scope.items(thoughts, { key.invoke(it) }) { thought, composer -> ThoughtScreens.ThoughtRow(thought as ThoughtEntity, onOpen, composer, 0) }

/** A card's title and body. */
@Suppress("UNUSED_PARAMETER")
class CardText(private val title: String, private val body: String, kind: Byte) : m60 {
    override fun c(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as e70
        Text(c, title, bold = true)
        Text(c, body)
        return Unit
    }
}

/** A button's label. */
@Suppress("UNUSED_PARAMETER")
class ButtonLabel(private val label: String, kind: Byte) : m60 {
    override fun c(scope: Any?, composer: Any?, changed: Any?): Any? {
        Text(composer as e70, label)
        return Unit
    }
}

/** A bottom-bar item's icon (kind 0) or label (kind 1). */
@Suppress("UNUSED_PARAMETER")
class NavItemText(private val text: String, kind: Byte) : l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        Text(p1 as e70, text)
        return Unit
    }
}

/** A row's body: the text, when it was captured, its bucket. */
@Suppress("UNUSED_PARAMETER")
class ThoughtRowContent(private val thought: ThoughtEntity, kind: Byte) : m60 {
    override fun c(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as e70
        Text(c, thought.originalText, maxLines = 3)
        Text(c, ThoughtScreens.formatCapturedAt(thought.capturedAtEpochMillis) + " · " + bucketLabel(thought.bucket))
        return Unit
    }
}

internal fun bucketLabel(bucket: String?) = if (bucket == null) "Unsorted" else Bucket.valueOf(bucket).label

/** The top bar (kind 6), the top bar's and two other restarts. */
class o5 private constructor(private val kind: Int, private val a: Any?, private val b: Any?, private val c: Any?, private val changed: Int) : l60 {
    constructor(screen: AppScreen, title: String, aggregate: ThoughtAggregate?, changed: Int, kind: Byte) : this(kind.toInt(), screen, title, aggregate, changed)
    constructor(label: String, onClick: w50, modifier: qo0, changed: Int) : this(LABEL_BUTTON, label, onClick, modifier, changed)
    constructor(title: String, screen: br0, openThought: br0, kind: Byte) : this(kind.toInt(), title, screen, openThought, 0)
    constructor(title: String, subtitle: String, onClick: w50, changed: Int) : this(CONFIRM_SHEET, title, subtitle, onClick, changed)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as e70
        when (kind) {
            5 -> ThoughtScreens.ScreenTopBar(a as AppScreen, b as String, c as ThoughtAggregate?, composer, changed or 1)
            6 -> ThoughtScreens.ScreenTopBar((b as br0).value as AppScreen, a as String, (c as br0).value as ThoughtAggregate?, composer, 0)
            LABEL_BUTTON -> ThoughtScreens.LabelButton(a as String, b as w50, c as qo0, composer, changed or 1)
            else -> ThoughtScreens.OptionCard(a as String, b as String, c as w50, composer, changed or 1)
        }
        return Unit
    }

    private companion object {
        const val LABEL_BUTTON = 100
        const val CONFIRM_SHEET = 101
    }
}

/** The top bar's content: the title and the screen's subtitle; and the restart of an info card. */
class ej private constructor(private val title: String, private val subtitle: String, private val changed: Int) : l60 {
    constructor(title: String, subtitle: String) : this(title, subtitle, -1)
    constructor(changed: Int, title: String, body: String) : this(title, body, changed)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as e70
        if (changed >= 0) return ThoughtScreens.InfoCard(title, subtitle, composer, changed or 1).let { Unit }
        Column(composer, br1.K(ue1.a, 16f, 10f, 0)) {
            Text(composer, title, style = nr1().f, bold = true)
            Text(composer, subtitle)
        }
        return Unit
    }
}

/** The draft dialog's "Cancel" (kind 2), and the bottom bar (kind 3). */
class l5(private val state: br0, private val kind: Byte) : l60 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as e70
        if (kind.toInt() == 2) {
            Button(composer, ActionLambda(17)) { state.value = false }
            return Unit
        }
        val current = state.value as AppScreen
        Row(composer, ue1.a) {
            val scope = j81()
            ThoughtScreens.CaptureNavItem(scope, current == AppScreen.CAPTURE, { state.value = AppScreen.CAPTURE }, composer, 0)
            for ((screen, icon, label) in listOf(
                Triple(AppScreen.THOUGHTS, "☰", "Saved"),
                Triple(AppScreen.SEARCH, "⌕", "Search"),
                Triple(AppScreen.BUCKETS, "▤", "Buckets"),
                Triple(AppScreen.MORE, "⋯", "More"),
            )) {
                composer.V(screen.ordinal)
                ThoughtScreens.NavItem(scope, icon, label, current == screen, { state.value = screen }, composer, 0)
                composer.p(false)
            }
        }
        return Unit
    }
}

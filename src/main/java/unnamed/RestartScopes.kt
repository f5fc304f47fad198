/*
 * Restart objects for the thought screens. Each captures the arguments of a ThoughtScreens
 * composable together with its changed flags, and when invoked with a composer it calls that
 * composable again with them. Restart turns the generic two-argument invoke into a restart call,
 * passing the first argument as the composer. Several subclasses choose between composables by a
 * kind byte. x4 also replays a lazy list item from its key, looking the item's index up again each
 * time.
 */
package unnamed

import com.valnevel.cobblebucket.data.ThoughtAggregate
import com.valnevel.cobblebucket.data.ThoughtEntity

/** A restart lambda: runs its composable again with the arguments it captured. */
abstract class Restart(private val changed: Int) : l60 {
    /**
     * Each subclass receives the composer and the updated flags from invoke and passes them, after
     * its captured arguments, to one composable or to one chosen by kind.
     */
    abstract fun restart(composer: e70, changed: Int)

    /**
     * The second argument is ignored and Unit is always returned. The flags are the ones captured
     * at construction with the lowest bit set: a captured 0b100 becomes 0b101 before
     * ChangedFlags.update.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        restart(p1 as e70, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class o2(private val count: Int, private val a: w50, private val b: w50, private val c: w50, private val d: w50, changed: Int) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.ArchiveReviewDialog(count, a, b, c, d, composer, changed)
}

class sj(private val scope: j81, private val selected: Boolean, private val onClick: w50, changed: Int) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.CaptureNavItem(scope, selected, onClick, composer, changed)
}

/**
 * Kind 0 replays BucketsScreen and any other kind replays SearchScreen; both get the same view
 * model and open callback.
 */
class oj(private val viewModel: ThoughtViewModel, private val onOpen: h60, changed: Int, private val kind: Byte) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) =
        if (kind.toInt() == 0) ThoughtScreens.BucketsScreen(viewModel, onOpen, composer, changed) else ThoughtScreens.SearchScreen(viewModel, onOpen, composer, changed)
}

class ij(
    private val viewModel: ThoughtViewModel, private val onOpen: h60, private val a: w50, private val b: w50, private val c: w50,
    private val d: w50, private val e: w50, changed: Int,
) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.CaptureScreen(viewModel, onOpen, a, b, c, d, e, composer, changed)
}

/** The restarts of the root screen (kind 6) and of a row (kind 5); and a lazy item's cached content (kind 14, the library's). */
class x4 private constructor(private val kind: Byte, changed: Int, private val a: Any?, private val b: Any?) : Restart(changed) {
    /**
     * This is the kind 6 form: the view model and the title become a and b.
     */
    constructor(kind: Byte, changed: Int, viewModel: ThoughtViewModel, title: String) : this(kind, changed, viewModel as Any?, title)
    /**
     * This is the row form, used for kind 5 or any kind other than 6 and 14, since the else branch
     * casts a to ThoughtEntity.
     */
    constructor(kind: Byte, changed: Int, thought: ThoughtEntity, onClick: h60) : this(kind, changed, thought as Any?, onClick)
    /**
     * This is the lazy-item form: changed is fixed at 0, and the owner and the item key become a
     * and b for kind 14.
     */
    constructor(owner: LookupCache, item: RememberKey, kind: Byte) : this(kind, 0, owner, item)

    /**
     * If a constructor form does not match its kind, the error appears here as a
     * ClassCastException, not at construction.
     */
    override fun restart(composer: e70, changed: Int) = when (kind.toInt()) {
        6 -> ThoughtScreens.MainScreen(a as ThoughtViewModel, b as String, composer, changed)
        14 -> itemContent(a as LookupCache, b as RememberKey, composer)
        else -> ThoughtScreens.ThoughtRow(a as ThoughtEntity, b as h60, composer, changed)
    }

    /** Composes the item with the cached key where it is now; nothing once no item has that key. */
    private fun itemContent(owner: LookupCache, item: RememberKey, composer: e70) {
        // Only the key is stored, never an index. The index is looked up again on each restart, so
        // an item that has moved is composed at its new index.
        val provider = owner.resolver.a() as pi0
        val index = provider.d.c(item.key)
        if (index != -1) provider.Item(index, item.key, composer)
    }
}

/**
 * Whatever kind is given, only ThemedSurface is replayed.
 */
@Suppress("UNUSED_PARAMETER")
class p2(private val content: zm, changed: Int, kind: Byte) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.ThemedSurface(content, composer, changed)
}

@Suppress("UNUSED_PARAMETER")
class pj(private val message: String, changed: Int, kind: Byte) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.EmptyState(message, composer, changed)
}

@Suppress("UNUSED_PARAMETER")
class pi(kind: Byte, changed: Int, private val label: String, private val value: String) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.HeaderWithSubtitle(label, value, composer, changed)
}

class aj(private val aggregate: ThoughtAggregate, private val expanded: Boolean, private val onToggle: w50, changed: Int) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.ThoughtSummary(aggregate, expanded, onToggle, composer, changed)
}

class uj(
    private val scope: j81, private val icon: String, private val label: String, private val selected: Boolean, private val onClick: w50,
    changed: Int,
) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.NavItem(scope, icon, label, selected, onClick, composer, changed)
}

/**
 * defaults is replayed exactly as captured, whereas the changed flags get their lowest bit set.
 */
class rj(private val title: String, private val onBack: w50?, changed: Int, private val defaults: Int) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.SectionHeader(title, onBack, composer, changed, defaults)
}

/**
 * All eleven captured values are passed on in the order they were captured; aggregate may be null.
 */
@Suppress("UNUSED_PARAMETER")
class jj(
    private val aggregate: ThoughtAggregate?, private val onBack: w50, private val addAddition: m60, private val move: h60, private val archive: w50,
    private val restore: w50, private val image: w50, private val audio: w50, private val file: w50, private val exportText: w50,
    private val exportJson: w50, changed: Int, kind: Byte,
) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.ThoughtDetailScreen(
        aggregate, onBack, addAddition, move, archive, restore, image, audio, file, exportText, exportJson, composer, changed,
    )
}

/**
 * items is typed List<*>, so its element type is not checked here and ListSection receives the
 * list as captured.
 */
class fj(
    private val title: String, private val items: List<*>, private val emptyText: String, private val onClick: h60, private val onBack: w50?,
    changed: Int, private val defaults: Int,
) : Restart(changed) {
    override fun restart(composer: e70, changed: Int) = ThoughtScreens.ListSection(title, items, emptyText, onClick, onBack, composer, changed, defaults)
}

// Stand-in for the Compose UI and foundation-layout internals that ActionLambda.java's library kinds reach (divider, layout measure, window-insets nested scroll).
package unnamed

import android.view.View
import java.util.WeakHashMap

/** A divider's scope: its colour. */
class DividerScope(@JvmField val color: Long)

object Dimens {
    @JvmField val DIVIDER_SPACING = 8f
    @JvmField val DIVIDER_THICKNESS = 1f
}

object DrawModifiers {
    /** background(color, shape) */
    @JvmStatic fun background(modifier: UiModifier, color: Long, shape: Any?): UiModifier = modifier.then(Background(color))
}

internal data class Background(val color: Long)

object CommonUtils {
    @JvmField val RECT_SHAPE = Any()

    /** Intrinsics.areEqual */
    @JvmStatic fun areEqual(first: Any?, second: Any?) = first == second
}

/** The composer's change list: its recorded operations are in [buffer]. */
class ChangeSink {
    @JvmField val buffer = OperationBuffer()

    companion object {
        /** Arrangement.Top */
        @JvmField val TOP_ARRANGEMENT = ng.c

        /** Modifier.then */
        @JvmStatic fun combine(modifier: UiModifier, other: UiModifier): UiModifier = modifier.then(other)
    }
}

object EmptyCollections {
    @JvmField val EMPTY_MAP: Map<Any?, Any?> = emptyMap()
}

/** Constraints, packed. */
class SizeConstraints(@JvmField val packed: Long)

class PlacedItem(@JvmField val width: Int, @JvmField val height: Int)

interface MeasurableItem {
    fun measure(constraints: Long): PlacedItem
}

interface LayoutScope {
    fun layout(width: Int, height: Int, alignmentLines: Map<Any?, Any?>, rulers: Any?, placement: Any?): Any?
}

/** The layout lambdas: kind 12 adds no rulers. */
@Suppress("UNUSED_PARAMETER")
class LayoutLambda(kind: Byte)

/** Places [placed] at the origin. */
@Suppress("UNUSED_PARAMETER")
class PlacementLambda(@JvmField val placed: PlacedItem, kind: Byte)

/** WindowInsets values and their holder. */
class InsetsValue

class InsetsHolder(@JvmField val insets: InsetsValue)

object InsetsRegistry {
    @JvmField val BY_VIEW = WeakHashMap<View, InsetsHolder>()
}

object WindowInsetsAccess {
    @JvmStatic fun current(composer: ComposeSession): InsetsHolder {
        val view = composer.asComposer().composition.host
        return InsetsRegistry.BY_VIEW.getOrPut(view) { InsetsHolder(InsetsValue()) }
    }
}

class DensityInfo(@JvmField val density: Float)

enum class LayoutDirectionInfo { Ltr, Rtl }

object LocalKeys {
    @JvmField val DENSITY = qy { DensityInfo(it.context.resources.displayMetrics.density) }
    @JvmField val LAYOUT_DIRECTION = qy { LayoutDirectionInfo.Ltr }
}

class InsetType(@JvmField val mask: Int)

object InsetTypes {
    @JvmField val COMPANION = Any()
}

object InsetTypeValues {
    @JvmField val PRIMARY = InsetType(1)
    @JvmField val SECONDARY = InsetType(2)
    @JvmField val TERTIARY = InsetType(8)
}

/** The nested-scroll connection element of the ime insets; the stand-in has no ime to animate. */
@Suppress("UNUSED_PARAMETER")
class InsetsElement(insets: InsetsValue, view: View, type: InsetType, direction: LayoutDirectionInfo) : ModifierElement() {
    internal var attached = false
}

fun interface UnaryCallback {
    fun invoke(value: Any?): Any?
}

/** The DisposableEffect body: attaches the element, and detaches it when the effect leaves. */
@Suppress("UNUSED_PARAMETER")
class InsetsDisposer(private val element: InsetsElement, kind: Byte) : UnaryCallback {
    override fun invoke(value: Any?): Any? {
        element.attached = true
        return Forgettable { element.attached = false }
    }
}

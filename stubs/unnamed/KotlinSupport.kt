// Stand-in for Kotlin stdlib and kotlinx.serialization entry points that Java code calls under other names.
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object UnitValue

class DefaultMarker private constructor()

class FailureResult(@JvmField val exception: Throwable)

object ResultHelpers {
    @JvmStatic fun exceptionOrNull(result: Any?): Throwable? = (result as? FailureResult)?.exception
}

object IterableHelpers {
    @JvmStatic fun collectionSizeOrDefault(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
    fun sizeOrDefault(items: Iterable<*>, default: Int) = collectionSizeOrDefault(items, default)
}

typealias CollectionUtils = IterableHelpers

object CollectionSorting {
    fun <T> sorted(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)
}

object Indexes {
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

object LazyFactory {
    fun create(initializer: () -> Any?): Lazy<Any?> = lazy(initializer)
}

object StoreFactory {
    @JvmStatic fun createJson(builderAction: JsonBuilder.() -> Unit) = Json(builderAction = builderAction)
}

fun interface Producer {
    fun produce(): Any?
}

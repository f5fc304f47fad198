// Stand-in for Kotlin stdlib entry points that Java code calls under other names.
package unnamed

/**
 * Java-callable forms of Kotlin stdlib helpers, each passing straight to the stdlib call
 * (sortedWith, lazy) or doing what that call does.
 */
class DefaultMarker private constructor()

class FailureResult(@JvmField val exception: Throwable)

object ResultHelpers {
    @JvmStatic fun exceptionOrNull(result: Any?): Throwable? = (result as? FailureResult)?.exception
}

object IterableHelpers {
    @JvmStatic fun collectionSizeOrDefault(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
}

object CollectionSorting {
    fun <T> sorted(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)
}

object Indexes {
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

object LazyFactory {
    fun create(initializer: () -> Any?): Lazy<Any?> = lazy(initializer)
}

fun interface Producer {
    fun produce(): Any?
}

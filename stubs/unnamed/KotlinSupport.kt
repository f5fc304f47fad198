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
}

object StoreFactory {
    @JvmStatic fun createJson(builderAction: JsonBuilder.() -> Unit) = Json(builderAction = builderAction)
}

fun interface Producer {
    fun produce(): Any?
}

// Stand-in for the Kotlin stdlib and androidx.collection helpers that Room's generated code calls.
package unnamed

class MutableSetBuilder {
    internal val items = LinkedHashSet<String>()
    fun add(item: String) = items.add(item)
}

object CollectionHelpers {
    @JvmStatic fun newSetBuilder() = MutableSetBuilder()
    @JvmStatic fun build(builder: MutableSetBuilder): List<String> = builder.items.toList()
    @JvmStatic fun listOf(vararg items: String): List<String> = items.toList()

    @JvmStatic
    fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) return closeable.close()
        try {
            closeable.close()
        } catch (closeError: Throwable) {
            cause.addSuppressed(closeError)
        }
    }
}

object StringHelpers {
    @JvmStatic fun startsWith(text: String, prefix: String) = text.startsWith(prefix)
}

object StringUtil {
    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) {
        repeat(count) { builder.append(if (it == 0) "?" else ",?") }
    }
}

object MapsKt {
    @JvmStatic fun getValue(key: Any?, map: Map<Any?, Any?>): Any? = map.getValue(key)
}

/** An insertion-ordered map that can also be read by position. */
class ArrayMap(capacity: Int) : LinkedHashMap<Any?, Any?>(maxOf(capacity, 1)) {
    /**
     * In this stub keyAt and valueAt walk the map up to the position, so they take time in
     * proportion to it, unlike androidx ArrayMap, which reads its backing array directly.
     */
    fun keyAt(index: Int) = keys.elementAt(index)
    fun valueAt(index: Int) = values.elementAt(index)
}

interface LazyValue : Lazy<Any?>

class SynchronizedLazyValue(initializer: () -> Any?) : LazyValue, Lazy<Any?> by lazy(initializer)

data class ClassReference(override val javaClass: Class<*>) : KClassRef

object ClassReferences {
    @JvmStatic fun of(javaClass: Class<*>) = ClassReference(javaClass)
}

object ConverterRegistry {
    @JvmField val EMPTY: List<ClassReference> = emptyList()
}

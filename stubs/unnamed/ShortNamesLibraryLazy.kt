// Stand-in for compose lazy-layout and androidx.collection pieces under short compiled names that LookupCache (the item content factory) reaches.
package unnamed

/** SaveableStateHolder of a lazy layout; nothing here reads it. */
interface w81

/** MutableScatterMap, on a HashMap: [g] gets, [l] sets. */
class vq0 : HashMap<Any?, Any?>() {
    fun g(key: Any?): Any? = get(key)

    fun l(key: Any?, value: Any?) {
        put(key, value)
    }
}

/** The scatter map's shared constants. */
object ba1 {
    /** The control words of an empty table; the HashMap-backed [vq0] keeps none, so there are none. */
    @JvmField val a = LongArray(0)
}

/** LazyLayoutItemProvider: [d] finds an item's index by key, [b] gives an item's content type, [Item] composes an item. */
abstract class pi0(@JvmField val d: KeyIndexMap) {
    abstract fun b(index: Int): Any?

    abstract fun Item(index: Int, key: Any?, composer: e70)

    /** LazyLayoutKeyIndexMap: [c] is the index of a key, -1 if no item has it. */
    fun interface KeyIndexMap {
        fun c(key: Any?): Int
    }
}

/**
 * A cached item content of [owner]: the item at [resource] with [key] and content type [baseline];
 * [resolver] is its composable content, made once.
 */
class RememberKey(@JvmField val owner: LookupCache, @JvmField val resource: Int, @JvmField val key: Any?, @JvmField val baseline: Any?) {
    @JvmField var resolver: zm? = null
}

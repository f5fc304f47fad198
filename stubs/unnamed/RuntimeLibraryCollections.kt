// Stand-in for the stdlib MapBuilder internals that EntrySetView reaches, and for the bases that BaseSaver, TaggedDefault and AbstractHandler extend.
package unnamed

// ---- MapBuilder (EntrySetView) ----

/** The base of MapBuilder's entry and key views: a mutable set, sized by its subclass. */
abstract class BackedCollection(@Suppress("UNUSED_PARAMETER") marker: Int) : AbstractMutableSet<Any?>()

/**
 * stdlib's MapBuilder as its views read it. Slots 0 until [length] have been used; a removed slot keeps
 * its place but is no longer [present], so [size] counts only the entries still there.
 */
class BackingMap {
    @JvmField var keysArray: Array<Any?> = arrayOfNulls(0)
    @JvmField var valuesArray: Array<Any?> = arrayOfNulls(0)
    @JvmField var present = BooleanArray(0)
    @JvmField var length = 0
    @JvmField var isReadOnly = false
    private var liveCount = 0

    fun size(): Int = liveCount

    fun isEmpty(): Boolean = liveCount == 0

    /** The slot of [key], or -1. */
    fun indexOfKey(key: Any?): Int {
        for (index in 0 until length) {
            if (present[index] && keysArray[index] == key) return index
        }
        return -1
    }

    fun containsKey(key: Any?): Boolean = indexOfKey(key) >= 0

    fun checkMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    fun removeEntryAt(index: Int) {
        keysArray[index] = null
        valuesArray[index] = null
        present[index] = false
        liveCount--
    }

    fun clear() {
        checkMutable()
        keysArray.fill(null, 0, length)
        valuesArray.fill(null, 0, length)
        present.fill(false, 0, length)
        length = 0
        liveCount = 0
    }

    /** Whether each element is an entry whose key is here with an equal value. */
    fun containsAllEntries(entries: Collection<*>): Boolean = entries.all { entry ->
        entry is Map.Entry<*, *> && indexOfKey(entry.key).let { index -> index >= 0 && valuesArray[index] == entry.value }
    }
}

/** Iterates the present slots of [map]: kind 0 gives its entries, kind 1 its keys; remove goes through the map. */
class MapIterator(private val map: BackingMap, private val kind: Byte) : MutableIterator<Any?> {
    private var next = 0
    private var last = -1

    init {
        skipRemoved()
    }

    private fun skipRemoved() {
        while (next < map.length && !map.present[next]) next++
    }

    override fun hasNext(): Boolean = next < map.length

    override fun next(): Any? {
        if (next >= map.length) throw NoSuchElementException()
        last = next++
        skipRemoved()
        return if (kind == 0.toByte()) Entry(map, last) else map.keysArray[last]
    }

    override fun remove() {
        check(last >= 0) { "Call next() before removing an element." }
        map.checkMutable()
        map.removeEntryAt(last)
        last = -1
    }

    /** The entry in slot [index]; setValue writes through to the map. */
    class Entry(private val map: BackingMap, private val index: Int) : MutableMap.MutableEntry<Any?, Any?> {
        override val key: Any? get() = map.keysArray[index]
        override val value: Any? get() = map.valuesArray[index]

        override fun setValue(newValue: Any?): Any? {
            map.checkMutable()
            val old = map.valuesArray[index]
            map.valuesArray[index] = newValue
            return old
        }

        override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == value

        override fun hashCode(): Int = key.hashCode() xor value.hashCode()

        override fun toString(): String = "$key=$value"
    }
}

// ---- Bases ----

/** The base of BaseSaver. */
abstract class CoreSaver

/** A tagged value: its [value] and the [kind] that tells the variants apart. */
open class TaggedBase(@JvmField val value: String, @JvmField val kind: Byte)

/** What AbstractHandler implements. */
interface x9

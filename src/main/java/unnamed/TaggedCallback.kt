/*
 * A no-argument callback chosen by a kind byte, with a second form that takes an item index and
 * info.
 */
package unnamed

import kotlinx.serialization.json.Json

class TaggedCallback private constructor(private val kind: Byte, private val index: Int, private val info: Any?) : () -> Any? {
    constructor(kind: Byte) : this(kind, -1, null)

    /** The lazy-layout prefetch callback's form. */
    constructor(index: Int, info: Any?) : this((-1).toByte(), index, info)

    /**
     * Kind 9 builds a pretty-printing Json. Any other kind throws with the index, which is -1
     * unless the index form was used.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        9 -> Json { prettyPrint = true }
        else -> throw IllegalStateException("No callback of kind $kind for item $index")
    }
}

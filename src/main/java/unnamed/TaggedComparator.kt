/*
 * Orders entities by their epoch-millisecond time. The kind is fixed at construction, so a
 * comparator sorts only one entity type.
 */
package unnamed

import com.valnevel.cobblebucket.data.AdditionEntity
import com.valnevel.cobblebucket.data.AttachmentEntity
import com.valnevel.cobblebucket.data.ThoughtEventEntity

/** Oldest first: additions (kind 10), history events (11) and attachments (12). */
class TaggedComparator(private val kind: Byte) : Comparator<Any?> {
    /**
     * Equal times compare as 0, so a stable sort such as sortedWith keeps items with the same time
     * in their input order.
     */
    override fun compare(a: Any?, b: Any?): Int = compareValues(timeOf(a), timeOf(b))

    /**
     * Passing an entity of the wrong type for the kind fails with a ClassCastException.
     */
    private fun timeOf(item: Any?): Long = when (kind.toInt()) {
        10 -> (item as AdditionEntity).createdAtEpochMillis
        11 -> (item as ThoughtEventEntity).occurredAtEpochMillis
        12 -> (item as AttachmentEntity).addedAtEpochMillis
        else -> throw IllegalStateException("No comparator of kind $kind")
    }
}

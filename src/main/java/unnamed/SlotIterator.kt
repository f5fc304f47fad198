package unnamed

// Follows the linked slot order from its head; each entry keeps the next index in bits 31..61.
fun iterateSlots(source: SlotReader, target: SlotWriter): Sequence<Any?> = sequence {
    val offsets = source.slots.offsets
    var index = source.slots.start
    while (index != Int.MAX_VALUE) {
        val next = ((offsets[index].toLong() shr 31) and 0x7FFFFFFF).toInt()
        target.current = index
        yield(source.slots.values[index])
        index = next
    }
}

package unnamed

/**
 * Explicit extra values are emitted first, then bit-derived values in ascending order.
 */
private suspend fun SequenceScope<Long>.emitPendingBits(source: xf1) {
    val two = source.f
    val one = source.h
    val zero = source.g
    val extraValues = source.i

    if (extraValues != null) {
        for (index in extraValues.indices) {
            b(extraValues[index])
        }
    }

    // Each set bit yields its offset from the base value.
    if (zero != 0L) {
        for (bitIndex in 0 until 64) {
            // With one = 10 and zero = 5 (bits 0 and 2), this emits 10, then 12.
            if (zero and (1L shl bitIndex) != 0L) {
                b(one + bitIndex.toLong())
            }
        }
    }

    // The second word continues 64 positions after the base value.
    if (two != 0L) {
        for (bitIndex in 0 until 64) {
            if (two and (1L shl bitIndex) != 0L) {
                b(one + 64L + bitIndex.toLong())
            }
        }
    }
}

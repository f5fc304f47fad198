package unnamed

// Yields every value produced by [source] until it returns null.
fun <T : Any> pollingCollect(source: () -> T?): Sequence<T> = sequence {
    while (true) {
        val pendingValue = source() ?: break
        yield(pendingValue)
    }
}

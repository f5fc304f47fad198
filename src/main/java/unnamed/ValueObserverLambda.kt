package unnamed

// Never completes: reports, for every event of the initial pass, whether the filter rejects it.
internal fun valueObserverLambda(collector: ChangeCallback): suspend InputEventScope.() -> Unit = {
    while (true) {
        // Only the initial pass is awaited.
        val event = awaitEvent(EventPass.Initial)
        collector.invoke(!InputEventFilter.accepts(event))
    }
}

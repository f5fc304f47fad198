package unnamed

// Hands the selected part to the sink; with reportErrors set, the range is first collapsed to its end.
internal fun resultEmitter(
    owner: SelectionManager,
    reportErrors: Boolean,
): suspend TaskScope.() -> Unit = {
    var part: TextPart? = null
    if (!RangeUtils.isEmpty(owner.currentValue().range)) {
        // The part is taken before any collapse, so it reflects the original selection.
        part = SelectionUtils.selectedPart(owner.currentValue())
        if (reportErrors) {
            val end = RangeUtils.end(owner.currentValue().range)
            // The range collapses to its end, e.g. 3..7 becomes 7..7.
            val updated = SelectionManager.copyWith(owner.currentValue().text, ResultUtils.rangeOf(end, end))
            owner.onChange.invoke(updated)
            owner.setMode(SelectionMode.None)
        }
    }
    if (part != null) {
        val sink = owner.sink
        // Without a sink nothing is emitted, though the collapse still applied.
        if (sink != null) {
            val entry = ContentUtils.toEntry(part)
            (sink as PlatformContentSink).put(entry)
        }
    }
}

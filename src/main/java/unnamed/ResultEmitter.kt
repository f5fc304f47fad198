package unnamed

import kotlinx.coroutines.CoroutineScope

// Hands the selected part to the sink; with reportErrors set, the range is first collapsed to the end of the selected text.
internal fun resultEmitter(
    owner: SelectionManager,
    reportErrors: Boolean,
): suspend CoroutineScope.() -> Unit = {
    var part: TextPart? = null
    if (!RangeUtils.isEmpty(owner.currentValue().range)) {
        // The part is taken before any collapse, so it reflects the original selection.
        part = SelectionUtils.selectedPart(owner.currentValue())
        if (reportErrors) {
            val end = RangeUtils.max(owner.currentValue().range)
            // The range collapses to its larger offset, the end of the selected text: 3..7 and 7..3 both become 7..7.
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

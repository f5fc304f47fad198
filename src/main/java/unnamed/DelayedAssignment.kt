package unnamed

/**
 * Emits [newInfo] to [path] after the tap indication delay and then stores it on [node]:
 * variant 0 in [ClickNode.pressInteraction], any other in [ClickNode.pendingPressInteraction].
 */
class DelayedAssignment(
    val positionProperty: Byte,
    val path: InteractionSink,
    val newInfo: PressEvent,
    val node: ClickNode
) {

    suspend fun run() {
        // If cancelled during this delay, nothing is emitted or stored.
        Delays.delay(TapTiming.indicationDelay)
        // The event is emitted before it is stored, so the node only records an interaction
        // already sent.
        path.emit(newInfo)
        if (positionProperty.toInt() == 0) {
            node.pressInteraction = newInfo
        } else {
            node.pendingPressInteraction = newInfo
        }
    }

}

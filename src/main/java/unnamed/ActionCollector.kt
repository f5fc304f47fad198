/*
 * Drives two pointer gesture sequences on a PointerScope. collectFirst awaits a down on the
 * Initial pass and hands it, with the selection state, to SelectionGestures.processDown.
 * collectSecond launches a reset task, consumes the first down, may start a press task, then waits
 * for release or cancellation and launches an end task.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ActionCollector {
    suspend fun collectFirst(
        origin: PointerScope,
        txn: SelectionTxn,
        change: SelectionChange,
        parentChanges: ParentChanges,
        pendingActions: PendingActions,
        forLayoutResult: LayoutResultCallback
    ) {
        SelectionGestures.processDown(
            origin,
            TapGestures.awaitDown(origin, false, PointerPass.Initial),
            txn,
            change,
            parentChanges,
            pendingActions,
            forLayoutResult
        )
    }

    suspend fun collectSecond(
        origin: PointerScope,
        changes: CoroutineScope,
        pointerId: PressHandler,
        isMouseWheel: TapHandler,
        pendingEvents: PressScope
    ) {
        val copy = Launcher.launch(changes, block = PressResetTask(pendingEvents, null, 0))
        val change = TapGestures.awaitFirstDown(origin)
        change.consume()
        // The press task is launched only for a real press handler, not the noPressGesture marker.
        if (pointerId != TapGestures.noPressGesture) {
            TapGestures.launchAfter(changes, copy, GestureTask(pointerId, pendingEvents, change, null, 17))
        }
        val pointer = TapGestures.waitForUpOrCancellation(origin, PointerPass.Main)
        if (pointer == null) {
            // Cancelled before release
            TapGestures.launchAfter(changes, copy, PressEndTask(pendingEvents, null, 0))
        } else {
            pointer.consume()
            // Variant 1 marks a release, against 0 on cancellation; only a release reaches the tap
            // callback, with its position.
            TapGestures.launchAfter(changes, copy, PressEndTask(pendingEvents, null, 1))
            isMouseWheel(PointOffset(pointer.position))
        }
    }

}

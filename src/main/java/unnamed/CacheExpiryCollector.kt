package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Turns the current subscription count into sharing commands: starts right away while there are
 * subscribers, otherwise stops after the configured timeouts.
 */
class CacheExpiryCollector(
    val parent: SubscriptionTimeouts
) {
    suspend operator fun invoke(collector: FlowCollector<SharingCommand>, subscriptionCount: Int) {
        if (subscriptionCount > 0) {
            collector.emit(SharingCommand.START)
        } else {
            // Nothing is emitted while this delay runs, so the upstream keeps sharing for
            // stopTimeout after the count reaches zero.
            Delays.delay(parent.stopTimeout)
            // Reset the replay cache (if needed) while there are no subscribers
            if (parent.replayExpiration > 0L) {  // Skip this part if no need to reset
                // Sharing stops first, but the replay cache survives for another replayExpiration
                // before it is reset.
                collector.emit(SharingCommand.STOP)
                Delays.delay(parent.replayExpiration)
            }
            // When replayExpiration is zero or negative, this follows stopTimeout directly.
            collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}

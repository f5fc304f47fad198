/*
 * Wraps a flow so that an action runs after collection ends. On failure it runs with the thrown
 * cause and the failure is rethrown. On normal completion it runs through a context-bound
 * collector.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SafeCollector(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val action: suspend FlowCollector<Any?>.(Throwable?) -> Unit,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            upstream.collect(collector)
        } catch (t: Throwable) {
            val holder = ExceptionHolder(t)
            ResultUtils.invokeAction(holder, action, t)
            throw t
        }
        // On normal completion the action runs with a null cause.
        val contextCollector = ContextCollector(collector, coroutineContext)
        try {
            contextCollector.action(null)
        } finally {
            // Releases the collector even when the action throws.
            contextCollector.releaseIntercepted()
        }
    }
}

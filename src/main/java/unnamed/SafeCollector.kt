package unnamed

import kotlin.coroutines.coroutineContext

internal class SafeCollector(
    @JvmField val upstream: SourceFlow,
    @JvmField val action: suspend StreamCollector.(Throwable?) -> Unit,
) : ValueStream {

    override suspend fun collect(collector: StreamCollector) {
        try {
            upstream.collect(collector)
        } catch (t: Throwable) {
            val holder = ExceptionHolder(t)
            ResultUtils.invokeAction(holder, action, t)
            // The original throwable is rethrown after the action, so failures still propagate.
            throw t
        }
        // On normal completion the action runs with a null cause.
        val contextCollector = ContextCollector(collector, coroutineContext)
        try {
            contextCollector.action(null)
        } finally {
            // Released even when the action throws.
            contextCollector.releaseIntercepted()
        }
    }
}

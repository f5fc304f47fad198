// Stand-in for kotlinx.coroutines flow pieces and stdlib helpers under the short names that the app's compiled lambdas use.
package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** Flow.collect. */
suspend fun Flow<Any?>.a(collector: FlowCollector<Any?>) = collect(collector)

/** FlowCollector.emit. */
suspend fun FlowCollector<Any?>.g(value: Any?) = emit(value)

/** flowOf(value). */
@Suppress("UNUSED_PARAMETER")
class y20(private val value: Any?, kind: Byte) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = collector.emit(value)
}

/** The collector that rethrows the failure it was made with. */
class ep1(@JvmField val f: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = throw f
}

object f00 {
    @JvmField val f: List<Nothing> = emptyList()
}

object bi1 {
    @JvmStatic fun W(text: CharSequence) = text.isBlank()
}

/** StateFlowImpl: a MutableStateFlow whose `j(expected, value)` sets the value (any value when expected is null). */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class mh1<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    @Suppress("UNCHECKED_CAST")
    fun j(expected: Any?, value: T): Boolean = if (expected == null) {
        this.value = value
        true
    } else {
        compareAndSet(expected as T, value)
    }
}

/** MutableStateFlow(value), which makes an [mh1]. */
fun <T> MutableStateFlow(value: T): mh1<T> = mh1(value)

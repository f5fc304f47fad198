/*
 * Provides a coroutine context element that suspends a caller until the next frame, in one of
 * three modes picked by the constructor and stored in kind. Mode 0 posts frame callbacks to a
 * Choreographer, batching them through a shared FrameState when that state drives the same
 * choreographer. Mode 1 posts a request through a SemaphoreState onto a Handler. Mode 2 wraps
 * another FrameClock and first waits on a Latch. Every mode registers a handler that runs if the
 * wait is cancelled.
 */
package unnamed

import android.os.Handler
import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext

class FrameClock : CoroutineContext.Element {

    /**
     * Selects the branch of awaitNextFrame: 0 for choreographer, 1 for handler, any other value
     * for the gated wrapper.
     */
    @JvmField
    val kind: Byte
    /**
     * Holds a Choreographer, a Handler or the wrapped FrameClock to match kind, and awaitNextFrame
     * casts it on that assumption.
     */
    @JvmField
    val source: Any?
    @JvmField
    val state: Any?

    // choreographer
    constructor(choreographer: Choreographer, frameState: FrameState) {
        kind = 0
        source = choreographer
        state = frameState
    }

    // handler
    constructor(handler: Handler) {
        kind = 1
        source = handler
        state = SemaphoreState()
    }

    // waits until the gate is open, then delegates to the wrapped clock
    constructor(disabling: FrameClock) {
        kind = 2
        source = disabling
        state = Latch()
    }

    override val key: CoroutineContext.Key<*>
        get() {
            return CoroutineKeys.FRAME_CLOCK
        }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return super.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return super.get(key)
    }

    /**
     * Only this element is folded, so a context holding just this clock yields exactly one
     * element.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    suspend fun awaitNextFrame(frameTimeFunction: FrameTimeFunction): Any? {
        when (kind) {
            0x00.toByte() -> {
                return suspendCancellableCoroutine { continuation ->
                    val state = state as FrameState
                    val frameCallback = FrameCallback(continuation, this, frameTimeFunction)
                    // When the shared state drives this same choreographer, callbacks are queued
                    // and one dispatch callback per frame is posted, guarded by frameScheduled.
                    // Otherwise the callback is posted straight to the source choreographer.
                    if (state.choreographer == source as Choreographer) {
                        synchronized(state.lock) {
                            state.callbacks.add(frameCallback)
                            if (!state.frameScheduled) {
                                state.frameScheduled = true
                                state.choreographer.postFrameCallback(state.dispatchCallback)
                            }
                        }
                        continuation.invokeOnCancellation(CancelHandler(state, frameCallback, 1))
                    } else {
                        (source as Choreographer).postFrameCallback(frameCallback)
                        continuation.invokeOnCancellation(CancelHandler(this, frameCallback, 2))
                    }
                }
            }
            0x01.toByte() -> {
                return suspendCancellableCoroutine { continuation ->
                    val semaphore = state as SemaphoreState
                    val request = SemaphoreRequest()
                    request.continuation = continuation
                    request.callback = frameTimeFunction
                    val resume = semaphore.post(request, source as Handler)
                    continuation.invokeOnCancellation(ResumeHandler(resume, 2))
                }
            }
            else -> {
                val gate = state as Latch
                // Reads the open flag under the gate's lock. An open gate skips suspension and
                // goes straight to the wrapped clock, and a closed one parks the continuation in
                // awaiters first.
                val isOpen = synchronized(gate.lock) { gate.isOpen }
                if (!isOpen) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        synchronized(gate.lock) {
                            (gate.awaiters as ArrayList<Any?>).add(continuation)
                        }
                        continuation.invokeOnCancellation(CancelHandler(gate, continuation, 9))
                    }
                }
                return (source as FrameClock).awaitNextFrame(frameTimeFunction)
            }
        }
    }

}

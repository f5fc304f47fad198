/*
 * Runs one of twelve suspend actions chosen by a case number, using values captured when the
 * object was built. run casts the stored slots, and its own input, to whatever types the chosen
 * case expects, so a wrong pairing fails with ClassCastException at call time. The cases drive
 * Compose animation, post status text and repository changes through ThoughtViewModel, and serve
 * scroll capture. Others drain a state channel, bridge SharingCommand into a MutableStateFlow, and
 * switch context for main-thread, transaction, gesture and task work. Every case except 0 finishes
 * with Unit.
 */
package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect
import com.valnevel.cobblebucket.domain.Bucket
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.withContext

/**
 * The roles of receiver and the three arguments change with caseId; any caseId outside 0 to 10
 * falls into the task-running branch.
 */
open class ActionCoroutine(
    private val caseId: Byte,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) {

    /**
     * Generic casts only check the outer type, so a mismatched type argument surfaces later, where
     * the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(input: Any?): Any? = when (caseId.toInt()) {
        // coroutineScope<Nothing> requires runSessionAction to return Nothing, so this branch
        // never yields a value and can only leave by throwing.
        0 -> coroutineScope<Nothing> {
                    runSessionAction(this, input, firstArg, secondArg, thirdArg)
                }
        1 -> {
                    val animatable = firstArg as Animatable<Any?, *>
                    // No animation runs when receiver already equals the current target; animateTo
                    // suspends until the animation ends, then the optional callback receives the
                    // final value.
                    if (receiver != animatable.targetValue) {
                        animatable.animateTo(receiver, (secondArg as State<AnimationSpec<Any?>>).value)
                        (thirdArg as State<((Any?) -> Any?)?>).value?.invoke(animatable.value)
                    }
                    Unit
                }
        2 -> {
                    val text = (firstArg as State<String?>).value
                    // A null text means there is nothing to show; once show returns, the status is
                    // cleared so the same text is not left pending.
                    if (text != null) {
                        (secondArg as MessageHost).show(HostMessage(text))
                        (thirdArg as ThoughtViewModel).statusMessage.value = null
                    }
                    Unit
                }
        3 -> {
                    val viewModel = firstArg as ThoughtViewModel

                    // Failure text prefers the exception's message and falls back to a fixed
                    // sentence when it is null; either result lands in statusMessage.
                    runCatching {
                        viewModel.repository.addAttachment(secondArg as String, null, thirdArg as DraftAttachment)
                    }.onSuccess {
                        viewModel.statusMessage.value = "Attachment linked to this thought."
                    }.onFailure { error ->
                        viewModel.statusMessage.value = error.message ?: "Could not attach the file."
                    }
                    Unit
                }
        4 -> {
                    val viewModel = firstArg as ThoughtViewModel
                    val destination = thirdArg as Bucket
                    // Same reporting pattern as case 3; the success text names the destination by
                    // its label.
                    runCatching {
                        viewModel.repository.moveThought(secondArg as String, destination)
                    }.onSuccess {
                        viewModel.statusMessage.value = "Moved to ${destination.label}."
                    }.onFailure { error ->
                        viewModel.statusMessage.value = error.message ?: "Could not move the thought."
                    }
                    Unit
                }
        5 -> {
                    // The capture area is copied edge for edge into an IntRect, and the rect
                    // returned by captureImage goes back to the platform through the Consumer.
                    val area = secondArg as Rect
                    val captured = (receiver as ScrollCaptureHandler).captureImage(
                        firstArg as ScrollCaptureSession,
                        IntRect(area.left, area.top, area.right, area.bottom),
                    )
                    (thirdArg as Consumer<Rect>).accept(captured.toAndroidRect())
                    Unit
                }
        6 -> {
                    val holder = secondArg as ValueHolder
                    val onValue = input as (Any?) -> Any?
                    // Delivers each pending value until a terminal state is reached.
                    while (true) {
                        val state = holder.value
                        if (state is FinishedState || state is StoppedState) break
                        // States that are neither terminal nor ValueState get no callback; the
                        // next value is then read from the producer's channel.
                        if (state is ValueState) onValue(state)
                        holder.value = (thirdArg as StateProducer).channel?.next()
                    }
                    Unit
                }
        7 -> {
                    val shared = secondArg as MutableStateFlow<Any?>
                    when (input as SharingCommand) {
                        // START suspends while the upstream is collected into shared; STOP leaves
                        // the last value in place.
                        SharingCommand.START -> (firstArg as Flow<Any?>).collect(shared)
                        SharingCommand.STOP -> {}
                        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                            // Resetting restores thirdArg as the initial value; the NO_VALUE
                            // marker means there is none, so the reset is refused.
                            if (thirdArg === FlowSymbols.NO_VALUE) {
                                throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                            }
                            shared.value = thirdArg
                        }
                    }
                    Unit
                }
        8 -> {
                    val scope = input as CoroutineScope
                    // Main.immediate skips a redispatch when the caller is already on the main
                    // thread.
                    withContext(Dispatchers.Main.immediate) {
                        runOnMain(firstArg, secondArg, scope, thirdArg)
                    }
                    Unit
                }
        9 -> {
                    val scope = input as CoroutineScope
                    // The !! throws if the scope's context carries no dispatcher; the marker wraps
                    // that same dispatcher.
                    val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
                    val transactionContext = dispatcher + TransactionMarker(dispatcher)
                    // The thread-local element makes transactionContext the value of
                    // suspendingTransactionContext on whichever thread runs the block.
                    val context = transactionContext +
                        (firstArg as TransactionDatabase).suspendingTransactionContext.asContextElement(transactionContext)
                    // Runs the block on the transaction context and hands its result to the waiting caller.
                    (secondArg as Continuation<Any?>).resume(
                        withContext(context, thirdArg as suspend CoroutineScope.() -> Any?)
                    )
                    Unit
                }
        10 -> {
                    val scope = input as CoroutineScope
                    val inputScope = firstArg as GestureInputScope
                    // A fresh PressGestureState is made on each run and shared with the trackPress
                    // calls made inside awaitGestures.
                    val pressState = PressGestureState(inputScope)
                    awaitGestures(inputScope) { trackPress(this, scope, pressState, secondArg, thirdArg) }
                    Unit
                }
        else -> {
                    val runner = firstArg as TaskRunner
                    // The record's snapshot is refreshed from runner.config before the task
                    // starts; a null record skips this step.
                    val record = (receiver as ValueHolder).value as TaskRecord?
                    if (record != null) {
                        record.snapshot = snapshotOf(runner.config)
                    }
                    // The finally block removes the handle from the owner's registry whether
                    // runTask completes, throws or is cancelled.
                    try {
                        val element = currentElement(coroutineContext)
                        withContext(runner.context) { runTask(runner, element) }
                    } finally {
                        (secondArg as TaskOwner).registry().remove(thirdArg as TaskHandle)
                    }
                    Unit
                }
    }
}

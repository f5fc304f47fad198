/*
 * Holds many unrelated suspend bodies in one class and runs the one selected by stateIndex. The
 * bodies emit interaction events, forward channels, collect flows, follow an anchored window frame
 * by frame, scroll, fling, animate, time out a message and run database work. Callers go through
 * invoke, which calls create to build a fresh SuspendBody with the same stateIndex and captured
 * value, then starts it with invokeSuspend(Unit). On its first run a body sets isInvoked just
 * before its suspending call. If that call suspends, the resume re-enters invokeSuspend with the
 * call's result and takes the isInvoked branch. Some bodies overwrite receiver with state they
 * need after resuming.
 */
package unnamed

import android.os.Build
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.AnimationSpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import unnamed.l60 as LambdaFunction2
import unnamed.h60 as LambdaFunction1

/**
 * Suspend lambda shared by many call sites: [stateIndex] picks the body to run,
 * [receiver] and [captured] hold the values that body works on.
 */
class SuspendBody(val stateIndex: Byte, completion: Continuation<Any?>?, val captured: Any?) : SuspendImpl(2, completion), LambdaFunction2 {

    /**
     * Input of the selected body. It is set by the secondary constructor or by create from its
     * value argument. Bodies 2, 3 and 19 rewrite it before suspending: 2 and 3 store their scope,
     * and 19 stores the launched job, so receiver's type differs between the first run and the
     * resume.
     */
    var receiver: Any? = null
    /**
     * False until a body is about to make its suspending call. invokeSuspend checks it to tell a
     * first run, which does the setup work, from a resume, which only checks the delivered result.
     * It is never reset, so a body instance runs its setup at most once.
     */
    var isInvoked: Boolean = false

    /**
     * Used by the bodies whose input is known when the body is built. It sets receiver after the
     * primary constructor has stored stateIndex, completion and captured.
     */
    constructor(receiver: Any?, captured: Any?, completion: Continuation<Any?>?, stateIndex: Byte) : this(stateIndex, completion, captured) {
        this.receiver = receiver
    }

    /**
     * Builds a new body for each run, so one instance can serve several calls without sharing
     * isInvoked between them. Bodies 2, 3, 5, 6, 19, 22, 23, 24 and 28 take their receiver from
     * value. All other bodies ignore value and copy this.receiver. Any stateIndex outside 0 to 28
     * yields a body with stateIndex 29.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return when (this.stateIndex) {
            // Each cast checks that receiver and captured still have the type the body will read
            // later. A wrong type fails here with ClassCastException instead of failing mid-run.
            0.toByte() -> SuspendBody((this.receiver as InteractionSink), (this.captured as EnterEvent), completion, 0.toByte())
            1.toByte() -> SuspendBody((this.receiver as InteractionSink), (this.captured as ExitEvent), completion, 1.toByte())
            2.toByte() -> {
                // value becomes the receiver, so this body works on whatever first argument invoke
                // passes in, here used later as a CoroutineScope.
                val body = SuspendBody(2.toByte(), completion, (this.captured as SessionOwner))
                body.receiver = value
                body
            }
            3.toByte() -> {
                val body = SuspendBody(3.toByte(), completion, (this.captured as AnchoredWindow))
                body.receiver = value
                body
            }
            // Both channels are copied across unchanged. The source is the receiver and the target
            // is captured, and invokeSuspend keeps that order for forwardTo.
            4.toByte() -> SuspendBody((this.receiver as ReceiveChannel<Any?>), (this.captured as SendChannel<Any?>), completion, 4.toByte())
            5.toByte() -> {
                val body = SuspendBody(5.toByte(), completion, (this.captured as ProducerBlock))
                body.receiver = value
                body
            }
            6.toByte() -> {
                val body = SuspendBody(6.toByte(), completion, (this.captured as CollectBlock))
                body.receiver = value
                body
            }
            // The flow is collected into the captured collector without any wrapper.
            7.toByte() -> SuspendBody((this.receiver as Flow<Any?>), (this.captured as FlowCollector<Any?>), completion, 7.toByte())
            8.toByte() -> SuspendBody((this.receiver as OffsetAnimationState), (this.captured as Runnable), completion, 8.toByte())
            9.toByte() -> SuspendBody((this.receiver as LambdaFunction2), (this.captured as CoroutineScope), completion, 9.toByte())
            10.toByte() -> SuspendBody((this.receiver as LambdaFunction2), (this.captured as ValueHolder), completion, 10.toByte())
            11.toByte() -> SuspendBody((this.receiver as TextFieldController), (this.captured as ViewRequester), completion, 11.toByte())
            12.toByte() -> SuspendBody((this.receiver as OwnerScope), (this.captured as TextFieldController), completion, 12.toByte())
            13.toByte() -> SuspendBody((this.receiver as ConnectionDatabase), (this.captured as TransactionBlock), completion, 13.toByte())
            14.toByte() -> SuspendBody((this.receiver as Flow<Any?>), (this.captured as ValueReceiver), completion, 14.toByte())
            15.toByte() -> SuspendBody((this.receiver as FlowSource), (this.captured as ResultSink), completion, 15.toByte())
            16.toByte() -> SuspendBody((this.receiver as CoroutineScope), (this.captured as ScopedBlock), completion, 16.toByte())
            17.toByte() -> SuspendBody((this.receiver as SharedFlow<Any?>), (this.captured as MutableHolder), completion, 17.toByte())
            18.toByte() -> SuspendBody((this.receiver as ScrollNode), (this.captured as LambdaFunction2), completion, 18.toByte())
            19.toByte() -> {
                val body = SuspendBody(19.toByte(), completion, (this.captured as Awaitable))
                body.receiver = value
                body
            }
            20.toByte() -> SuspendBody((this.receiver as LambdaFunction2), (this.captured as CoroutineScope), completion, 20.toByte())
            21.toByte() -> SuspendBody((this.receiver as TextClassifier?), (this.captured as LambdaFunction2), completion, 21.toByte())
            22.toByte() -> {
                val body = SuspendBody(22.toByte(), completion, (this.captured as LambdaFunction2))
                body.receiver = value
                body
            }
            23.toByte() -> {
                val body = SuspendBody(23.toByte(), completion, (this.captured as CollectionOwner))
                body.receiver = value
                body
            }
            24.toByte() -> {
                val body = SuspendBody(24.toByte(), completion, (this.captured as LambdaFunction1))
                body.receiver = value
                body
            }
            25.toByte() -> SuspendBody((this.receiver as FlingRequest), (this.captured as ScrollingNode), completion, 25.toByte())
            26.toByte() -> SuspendBody((this.receiver as TimedMessage?), (this.captured as AccessibilityHelper?), completion, 26.toByte())
            27.toByte() -> SuspendBody((this.receiver as AnimationOwner), (this.captured as AnimationSpec<Float>), completion, 27.toByte())
            // Body 28 takes its connection from value. Every stateIndex not listed above falls to
            // the default branch below, which always builds a stateIndex 29 body over a
            // TransactionRunner and a Releasable.
            28.toByte() -> {
                val body = SuspendBody(28.toByte(), completion, (this.captured as TransactionRunner))
                body.receiver = value
                body
            }
            else -> SuspendBody((this.receiver as TransactionRunner), (this.captured as Releasable), completion, 29.toByte())
        }
    }

    /**
     * p2 must be the caller's Continuation, because create uses it as the completion of the new
     * body. p1 is only used by bodies whose create reads value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.stateIndex) {
            // Body 2 waits on a suspension that is only ended by cancellation. invoke discards
            // invokeSuspend's result and reports COROUTINE_SUSPENDED even when the body returned
            // straight away.
            2.toByte() -> {
                (create(p1, (p2 as Continuation<Any?>)) as SuspendBody).invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            // Body 16 always answers COROUTINE_SUSPENDED itself. Body 17 collects a SharedFlow and
            // does not finish normally, so both are reported as suspended in the same way as body
            // 2.
            16.toByte(), 17.toByte() -> {
                (create(p1, (p2 as Continuation<Any?>)) as SuspendBody).invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            else -> (create(p1, (p2 as Continuation<Any?>)) as SuspendBody).invokeSuspend(Unit)
        }
    }

    /**
     * result is Unit on the first run, or the Result of the suspending call on a resume.
     * throwOnFailure is called first on both paths, so a failed call surfaces as an exception
     * before any state is read.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Stored once and compared by reference or equality against each suspending call's return
        // value to tell suspension apart from an immediate result.
        val coroutineSuspended: Any? = COROUTINE_SUSPENDED
        when (this.stateIndex) {
            // Emits the captured enter event into the sink. On a resume there is nothing left to
            // do but return Unit.
            0.toByte() -> {
                // Resume path. The nested check repeats the outer one, so only the throwOnFailure
                // branch runs here.
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val sink = this.receiver as InteractionSink
                    val event = this.captured as EnterEvent
                    // The flag must be set before emit. If emit suspends, the resume then takes
                    // the first branch and does not emit the event a second time.
                    this.isInvoked = true
                    if (sink.emit(event, this) == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        Unit
                    }
                }
            }
            1.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val sink = this.receiver as InteractionSink
                    val event = this.captured as ExitEvent
                    this.isInvoked = true
                    if (sink.emit(event, this) == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        Unit
                    }
                }
            }
            // Starts a session service, publishes a token and then waits with no resume of its
            // own. The body ends through cancellation, which runs the SessionCancelHandler.
            2.toByte() -> {
                if (this.isInvoked) {
                    if (!this.isInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    KotlinHelpers.throwOnFailure(result)
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val scope = this.receiver as CoroutineScope
                    val owner = this.captured as SessionOwner
                    // The scope is kept in receiver so the cancellation handler's owner and scope
                    // match the values used here. receiver still holds the same object afterwards.
                    this.receiver = scope
                    this.isInvoked = true
                    // The suspension is bound to this body's intercepted continuation.
                    // initCancellability must run before invokeOnCancellation, so that cancelling
                    // the caller reaches the handler.
                    val suspension = CancellableSuspension(1, KotlinHelpers.intercepted(this))
                    suspension.initCancellability()
                    // The service is started before the token is stored. As a result, currentToken
                    // only ever names a session whose service has been started.
                    val session = owner.session
                    val service = session.service
                    service.start()
                    val token = SessionToken(session, service)
                    session.currentToken.set(token)
                    // The handler receives scope and owner so it can undo the start on
                    // cancellation. Byte 0 selects its behaviour.
                    suspension.invokeOnCancellation(SessionCancelHandler(scope, owner, 0.toByte()))
                    if (suspension.awaitResult() === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // Reached only if the suspension returns or resumes without cancelling. The body
                // has no normal value, so this path yields null after Errors.nothingValue().
                Errors.nothingValue()
                return null
            }
            // Tracks an anchor view on every frame and repositions the window whenever the
            // anchor's screen location changes. It stops when the scope is no longer active.
            3.toByte() -> {
                val scope: CoroutineScope
                // Resume path after a frame. It repeats the position check that the loop performs
                // after its await, so the frame that caused the resume is not skipped.
                if (this.isInvoked) {
                    if (!this.isInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = this.receiver as CoroutineScope
                    KotlinHelpers.throwOnFailure(result)
                    val window = this.captured as AnchoredWindow
                    // screenLocation is an int array that getLocationOnScreen overwrites in place.
                    // It holds the last known position between frames.
                    val location = window.screenLocation
                    if (window.isAttachedToWindow) {
                        // The old coordinates are copied out before the array is overwritten. For
                        // example, old (10, 20) and new (10, 25) differ, so updatePosition runs.
                        // Identical values leave the window alone.
                        val oldX = location[0]
                        val oldY = location[1]
                        window.anchor.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            window.updatePosition()
                        }
                    }
                } else {
                    // First run. The scope is read here, and the loop stores it into receiver
                    // before each suspension so a resume can read it again.
                    KotlinHelpers.throwOnFailure(result)
                    scope = this.receiver as CoroutineScope
                }

                // Re-check the anchor position on every frame while the scope is active.
                while (true) {
                    // Checked before each frame. Once the scope is cancelled the body returns Unit
                    // without awaiting another frame.
                    if (!ScopeHelpers.isActive(scope)) {
                        return Unit
                    }
                    // A frame callback object passed to awaitFrame. Byte 9 selects its behaviour.
                    val frameAction = FrameAction(9.toByte())
                    this.receiver = scope
                    this.isInvoked = true
                    // The body does not await frames when the context contains
                    // ContextKeys.RESTRICTED. It reports unsupportedContext and leaves the loop.
                    if (context.get(ContextKeys.RESTRICTED) != null) {
                        Errors.unsupportedContext()
                        break
                    }
                    // Waits for the next frame of the clock in this coroutine's context. A
                    // suspension returns out of invokeSuspend, and the resume continues in the
                    // isInvoked branch above.
                    if (FrameClocks.clockOf(context).awaitFrame(frameAction, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                    val window = this.captured as AnchoredWindow
                    val location = window.screenLocation
                    // A detached window keeps its stored location and is checked again on the next
                    // frame.
                    if (!window.isAttachedToWindow) {
                        continue
                    }
                    val oldX = location[0]
                    val oldY = location[1]
                    window.anchor.getLocationOnScreen(location)
                    // No movement, so no reposition. updatePosition is called only when x or y
                    // actually changed since the previous frame.
                    if (oldX == location[0] && oldY == location[1]) {
                        continue
                    }
                    window.updatePosition()
                }
                return null
            }
            // Forwards every element from the receiver channel into the captured send channel
            // through ChannelHelpers.forwardTo. It returns Unit once that call completes.
            4.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val source = this.receiver as ReceiveChannel<Any?>
                    val target = this.captured as SendChannel<Any?>
                    this.isInvoked = true
                    // The forwarding call receives this body as its continuation. Any suspension
                    // inside it returns here as COROUTINE_SUSPENDED.
                    if (ChannelHelpers.forwardTo(source, target, this) == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        Unit
                    }
                }
            }
            // Runs the captured producer block against the ProducerScope that was passed to invoke
            // as its first argument.
            5.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val sendScope = this.receiver as ProducerScope<Any?>
                    val producerBlock = this.captured as ProducerBlock
                    this.isInvoked = true
                    if (producerBlock.produceInto(sendScope, this) == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        Unit
                    }
                }
            }
            // Runs the captured collect block against the FlowCollector that was passed to invoke
            // as its first argument.
            6.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val collector = this.receiver as FlowCollector<Any?>
                    val collectBlock = this.captured as CollectBlock
                    this.isInvoked = true
                    // The block emits into the collector. This body only waits for it to finish
                    // and returns Unit.
                    if (collectBlock.collectInto(collector, this) == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        Unit
                    }
                }
            }
            // Collects the receiver flow straight into the captured collector and finishes with
            // Unit when the flow completes.
            7.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val flow = this.receiver as Flow<Any?>
                    val sink = this.captured as FlowCollector<Any?>
                    this.isInvoked = true
                    if (flow.collect(
                            sink,
                            this
                        ) == coroutineSuspended
                    ) coroutineSuspended else Unit
                }
            }
            // Animates the offset to the negated current value, then hides the state and runs the
            // captured callback.
            8.toByte() -> {
                val state = this.receiver as OffsetAnimationState
                if (this.isInvoked) {
                    if (!this.isInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    KotlinHelpers.throwOnFailure(result)
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    // The animation is read on the first run only. On a resume, the state read
                    // above is enough for the completion steps.
                    val animation = state.animation
                    this.isInvoked = true
                    // The target is the mirror of the current value. A current offset of 30
                    // animates to -30, and 0 stays at 0.
                    if (animation.animateTo(0.0f - animation.current, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // Visibility is cleared before the callback runs, so the Runnable sees the hidden
                // state. Both steps run on the immediate path and on the resume path.
                state.visibility.state.setValue(false)
                (this.captured as Runnable).run()
                return Unit
            }
            // Calls the receiver block with the captured scope. Its value is returned directly or,
            // after a suspension, delivered as result on the resume.
            9.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val block = this.receiver as LambdaFunction2
                    val scope = this.captured as CoroutineScope
                    this.isInvoked = true
                    // The block receives this body as its continuation. Whatever it returns other
                    // than the suspension marker is the body's own result.
                    val invoke = block.invoke(scope, this)
                    if (invoke == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        invoke
                    }
                }
            }
            // Like body 9, but the block receives the holder's value rather than the holder
            // itself.
            10.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val block = this.receiver as LambdaFunction2
                    // The value is read once, when the block is started. Later changes to the
                    // holder are not seen by this call.
                    val heldValue = (this.captured as ValueHolder).value
                    this.isInvoked = true
                    val invoke = block.invoke(heldValue, this)
                    if (invoke == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        invoke
                    }
                }
            }
            // Scrolls so that the cursor rectangle at the selection start becomes visible.
            11.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val controller = this.receiver as TextFieldController
                    val offsetMapping = controller.offsetMapping
                    // Only the selection's start is used below. The end, in the lower 32 bits, is
                    // ignored.
                    val selection = controller.currentValue().selection
                    // The selection start sits in the upper 32 bits.
                    val offset = offsetMapping.mapOffset((selection shr 32).toInt())
                    // The layout result must exist at this point. A missing holder or a missing
                    // result fails on the non-null assertion.
                    val layoutResult = controller.layoutHolder?.layoutResult()
                    val layout = layoutResult!!.layout
                    // The mapped offset is clamped to the text length before the cursor rectangle
                    // is asked for. For example, a mapped offset of 12 in a 10-character text
                    // becomes 10, and -1 becomes 0.
                    val bounds = layout.cursorRect(
                        KotlinHelpers.coerceIn(offset, 0, layout.layoutInput.text.content.length)
                    )
                    val requester = this.captured as ViewRequester
                    this.isInvoked = true
                    // The requester brings the computed bounds into view. This body returns Unit
                    // when that request completes.
                    if (requester.bringIntoView(
                            bounds,
                            this
                        ) == coroutineSuspended
                    ) coroutineSuspended else Unit
                }
            }
            // Runs a TextFieldAction for the captured controller inside a ScopedBlock built from
            // the owner and the default shared context.
            12.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val owner = this.receiver as OwnerScope
                    val controller = this.captured as TextFieldController
                    // Byte 1 selects the action's behaviour. The controller is captured now, so
                    // the action acts on this body's controller.
                    val action = TextFieldAction(controller, 1.toByte())
                    this.isInvoked = true
                    val sharedContext = SharedContexts.DEFAULT
                    // The final null and byte 10 are passed unchanged to ScopedBlock. The scoped
                    // run receives this body as its continuation.
                    if (ScopeHelpers.runScoped(
                            ScopedBlock(owner, sharedContext, action, null, 10.toByte()),
                            this
                        ) == coroutineSuspended
                    ) coroutineSuspended else Unit
                }
            }
            // Runs the captured transaction block on a connection from the database and returns
            // the block's result.
            13.toByte() -> {
                val database = this.receiver as ConnectionDatabase
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    // A transaction is skipped only when the database is both in compatibility
                    // mode and already inside a transaction. For example, compatibility mode with
                    // no open transaction still gives true.
                    val needsTransaction = !database.inCompatibilityMode() || !database.inTransaction()
                    val block = this.captured as TransactionBlock
                    // The flag, the database and the block are bundled so that useConnection can
                    // run the block with or without starting a transaction.
                    val transactionLambda = TransactionLambda(needsTransaction, database, null, block)
                    this.isInvoked = true
                    // false is passed as the first argument to useConnection. The lambda's result,
                    // or the resumed result, becomes this body's value.
                    val invoke = database.useConnection(false, transactionLambda, this)
                    if (invoke == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        invoke
                    }
                }
            }
            // Collects the receiver flow through an adapter around the captured receiver, then
            // finishes with Unit.
            14.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val flow = this.receiver as Flow<Any?>
                    // The ValueReceiver is wrapped rather than collected into directly. Byte 1
                    // selects the adapter's behaviour.
                    val adapter = CollectorAdapter(this.captured as ValueReceiver, 1.toByte())
                    this.isInvoked = true
                    if (flow.collect(
                            adapter,
                            this
                        ) == coroutineSuspended
                    ) coroutineSuspended else Unit
                }
            }
            // Collects the source's flow with a collector that holds a new list and the captured
            // result sink.
            15.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    // A fresh list is made for each run, so values gathered by one run never mix
                    // with another's.
                    val arrayList = ArrayList<Any?>()
                    val flow = (this.receiver as FlowSource).asFlow()
                    // Byte 2 selects the collector's behaviour, and the trailing false is passed
                    // unchanged.
                    val collector = CollectorLambda(arrayList, this.captured as ResultSink, 2.toByte(), false)
                    this.isInvoked = true
                    if (flow.collect(collector, this) === coroutineSuspended) {
                        coroutineSuspended
                    } else Unit
                }
            }
            // Hands the scoped block to ScopeRunner.runIn with this body as its continuation. The
            // first run always answers COROUTINE_SUSPENDED, whatever runIn returns.
            16.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Errors.nothingValue()
                    }
                    else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                    null
                }
                else {
                    KotlinHelpers.throwOnFailure(result)
                    val scope = this.receiver as CoroutineScope
                    val block = this.captured as ScopedBlock
                    this.isInvoked = true
                    // The return value of runIn is not examined. The body relies on runIn to
                    // resume it later.
                    ScopeRunner.runIn(scope, block, this)
                    coroutineSuspended
                }
            }
            // Collects a SharedFlow into a StateCollector over the captured holder.
            17.toByte() -> {
                if (this.isInvoked) {
                    if (!this.isInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    KotlinHelpers.throwOnFailure(result)
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    // Viewed as a plain Flow for collect. A SharedFlow's collect does not complete
                    // normally, so reaching the code after it is unexpected.
                    val flow: Flow<Any?> = this.receiver as SharedFlow<Any?>
                    val collector = StateCollector(this.captured as MutableHolder, 1.toByte())
                    this.isInvoked = true
                    if (flow.collect(collector, this) == coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // Reached only if collection returns or resumes normally. The body then yields
                // null after Errors.nothingValue().
                Errors.nothingValue()
                return null
            }
            // Scrolls the node's controller at user-input priority, running the captured block as
            // the scroll action.
            18.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    // The controller is taken from the node at the start, so the scroll uses the
                    // node's controller as it is at that moment.
                    val controller = (this.receiver as ScrollNode).controller
                    val block = this.captured as LambdaFunction2
                    this.isInvoked = true
                    if ((controller.scroll(
                            ScrollPriority.UserInput,
                            block,
                            this
                        ) == coroutineSuspended)
                    ) coroutineSuspended else Unit
                }
            }
            // Launches a background job for the duration of an await on the captured Awaitable,
            // then cancels it and returns the awaited value.
            19.toByte() -> {
                val invoked = this.isInvoked
                val job: JobHandle
                var value: Any? = null
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // receiver held the CoroutineScope on the first run but was replaced by the
                    // job before suspending. That is why it is read back as a JobHandle here.
                    job = this.receiver as JobHandle
                    try {
                        KotlinHelpers.throwOnFailure(result)
                        value = result
                    } catch (th: Throwable) {
                        // A failed await still cancels the background job before the failure is
                        // rethrown.
                        job.cancel(null)
                        throw th
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    // The job is launched before the await starts, so it runs while the body
                    // waits. Its arguments are passed to Launcher.launch as shown.
                    job = Launcher.launch(this.receiver as CoroutineScope, null, BackgroundBlock(2, null), 3)
                    try {
                        val awaitable = this.captured as Awaitable
                        // Saving the job before the suspending await lets the resume path cancel
                        // the same job.
                        this.receiver = job
                        this.isInvoked = true
                        // On an immediate return the value falls through to the cancel below. On
                        // suspension the resume path delivers it instead.
                        value = awaitable.await(this)
                        if (value === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    } catch (th: Throwable) {
                        job.cancel(null)
                        throw th
                    }
                }
                // The background job only lives as long as the await.
                job.cancel(null)
                // The awaited value, or the resumed result, is the body's result once the job has
                // been cancelled.
                return value
            }
            // Same steps as body 9: calls the receiver block with the captured scope and returns
            // the block's value.
            20.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val block = this.receiver as LambdaFunction2
                    val scope = this.captured as CoroutineScope
                    this.isInvoked = true
                    val invoke = block.invoke(scope, this)
                    if (invoke == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        invoke
                    }
                }
            }
            // Calls the captured block with the text classifier when one is present.
            21.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    // The classifier may be null. In that case the body returns null at once,
                    // without running the block or setting isInvoked.
                    val classifier: TextClassifier? = this.receiver as TextClassifier?
                    if (classifier != null) {
                        val block = this.captured as LambdaFunction2
                        this.isInvoked = true
                        val invoke = block.invoke(classifier, this)
                        if (invoke == coroutineSuspended) {
                            coroutineSuspended
                        } else {
                            invoke
                        }
                    } else {
                        null
                    }
                }
            }
            // Calls the captured block with the scope passed to invoke. The block's value is
            // discarded, and the body returns Unit.
            22.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val scope = this.receiver as CoroutineScope
                    val block: LambdaFunction2 = this.captured as LambdaFunction2
                    this.isInvoked = true
                    if (block.invoke(
                            scope,
                            this
                        ) === coroutineSuspended
                    ) coroutineSuspended else Unit
                }
            }
            // Collects the owner's source flow with a collector that holds the owner and the scope
            // passed to invoke.
            23.toByte() -> {
                val owner = this.captured as CollectionOwner
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val scope = this.receiver as CoroutineScope
                    // The flow is taken from the owner's source at the start, and the collector
                    // receives that same owner.
                    val flow = owner.source.asFlow()
                    // Byte 5 selects the collector's behaviour, and false is passed unchanged.
                    val collector = CollectorLambda(owner, scope, 5.toByte(), false)
                    this.isInvoked = true
                    if (flow.collect(
                            collector,
                            this
                        ) == coroutineSuspended
                    ) coroutineSuspended else Unit
                }
            }
            // Runs the captured one-argument block only inside a coroutine that carries a
            // transaction element.
            24.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val scope = this.receiver as CoroutineScope
                    // The scope's context must contain TransactionContextElement.KEY. Otherwise
                    // the block never runs and the body reports an illegal state.
                    if (scope.scopeContext().get(TransactionContextElement.KEY) != null) {
                        val block = this.captured as LambdaFunction1
                        this.isInvoked = true
                        val invoke = block.invoke(this)
                        if (invoke == coroutineSuspended) {
                            coroutineSuspended
                        } else {
                            invoke
                        }
                    } else {
                        // isInvoked stays false on this path, and null is returned after the error
                        // call.
                        Errors.illegalState("Expected a TransactionElement in the CoroutineContext but none was found.")
                        null
                    }
                }
            }
            // Starts a fling animation from the request's velocity, with both axes negated when
            // the request is reversed.
            25.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val request = this.receiver as FlingRequest
                    // The sign multiplies both components, so a reversed request flips the whole
                    // direction instead of a single axis.
                    val sign = if (request.reversed) -1f else 1f
                    val scroller = (this.captured as ScrollingNode).scroller
                    // The velocity packs x in the upper and y in the lower 32 bits; flip both when reversed.
                    val packed = request.velocity
                    // The float is rebuilt from its raw bits. For example, a packed value with
                    // upper bits 0x3F800000 gives x = 1.0, which becomes -1.0 when reversed.
                    val x = java.lang.Float.intBitsToFloat((packed shr 32).toInt()) * sign
                    // The mask keeps only the low 32 bits, so the sign bit of y is not spread into
                    // x's bits. Low bits 0x40000000 give y = 2.0.
                    val y = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt()) * sign
                    // Repacked in the same layout. With the example above, reversed (1.0, 2.0)
                    // becomes upper bits 0xBF800000 and lower bits 0xC0000000, that is (-1.0,
                    // -2.0).
                    val scaled = ((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
                    this.isInvoked = true
                    // The scroller animates by the scaled velocity, with false passed as its
                    // second argument. The body returns Unit when that call completes.
                    if (scroller.animateBy(
                            scaled,
                            false,
                            this
                        ) === coroutineSuspended
                    ) coroutineSuspended else Unit
                }
            }
            // Waits for a display timeout and then dismisses the message, unless its continuation
            // has already left the pending state.
            26.toByte() -> {
                // Read on both paths. A null message returns Unit on the first run before any
                // suspension, so the resume path always has a message.
                val message = this.receiver as TimedMessage?
                if (this.isInvoked) {
                    if (!this.isInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    KotlinHelpers.throwOnFailure(result)
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    if (message == null) {
                        return Unit
                    }
                    val helper = this.captured as AccessibilityHelper?
                    val timeout: Long
                    // A missing helper falls back to the default timeout of 4000 ms.
                    if (helper != null) {
                        val manager: AccessibilityManager = (helper as AccessibilityHelperImpl).manager
                        // On SDK 29 and later, the accessibility manager supplies a recommended
                        // timeout computed from the 4000 ms default.
                        if (Build.VERSION.SDK_INT >= 29) {
                            val recommended = AccessibilityTimeouts.recommendedTimeoutMillis(manager, 4000, 3)
                            // Int.MAX_VALUE from the manager is widened to Long.MAX_VALUE rather
                            // than to 2147483647 ms, so the delay becomes unbounded.
                            timeout = if (recommended == Int.MAX_VALUE) Long.MAX_VALUE else recommended.toLong()
                        } else {
                            timeout = 4000L
                        }
                    } else {
                        timeout = 4000L
                    }
                    this.isInvoked = true
                    // The delay uses this body as its continuation. Once it resumes, the dismissal
                    // step below runs.
                    if (Delays.delay(timeout, this) == coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                // The continuation is read after the delay, so the dismissal targets whatever
                // continuation the message holds at that time.
                val continuation = message!!.continuation
                // Dismissal happens only while the continuation is still pending. A message that
                // has already been answered is left untouched, and resuming it twice is avoided.
                if (continuation.currentState() is PendingState) {
                    continuation.resumeWith(DismissResult.Dismissed)
                }
                return Unit
            }
            // Animates the owner's float animation to 0 with the captured animation spec.
            27.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        Unit
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    // The owner's animation must be a FloatAnimator, or this cast throws before
                    // any animation starts.
                    val animator = (this.receiver as AnimationOwner).animation as FloatAnimator
                    val target = 0.0f
                    val settings = this.captured as AnimationSpec<Float>
                    this.isInvoked = true
                    // The null arguments and 12 are passed unchanged to animateToDefault. The body
                    // returns Unit once the animation ends.
                    if (FloatAnimator.animateToDefault(animator, target, settings, null, null, this, 12) === coroutineSuspended)
                        coroutineSuspended
                    else Unit
                }
            }
            // Runs the captured transaction runner with the connection passed to invoke and
            // returns the runner's result.
            28.toByte() -> {
                return if (this.isInvoked) {
                    if (this.isInvoked) {
                        KotlinHelpers.throwOnFailure(result)
                        result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    KotlinHelpers.throwOnFailure(result)
                    val connection = this.receiver as ConnectionHandle
                    val runner = this.captured as TransactionRunner
                    this.isInvoked = true
                    // The runner's own value is the result. A suspension delivers it through
                    // result on the resume.
                    val invoke = runner.runWith(connection, this)
                    if (invoke == coroutineSuspended) {
                        coroutineSuspended
                    } else {
                        invoke
                    }
                }
            }
            else -> {
                // The default body fetches changes, checks that the result is a Set and releases
                // the captured resource on every path, including failures.
                val releasable = this.captured as Releasable
                val invoked = this.isInvoked
                var value: Any? = null
                // Resume path. A failed fetch still releases before the exception is rethrown.
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        KotlinHelpers.throwOnFailure(result)
                        value = result
                    } catch (th: Throwable) {
                        // Release before rethrow, so the resource is freed even when the fetch
                        // fails.
                        releasable.release()
                        throw th
                    }
                } else {
                    // The first run fetches changes. The try block covers the suspending call so
                    // that a synchronous failure also releases.
                    KotlinHelpers.throwOnFailure(result)
                    try {
                        val runner = this.receiver as TransactionRunner
                        this.isInvoked = true
                        // The fetched value is kept for the Set check below. On suspension the
                        // resume path delivers it instead.
                        value = runner.fetchChanges(this)
                        if (value === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    } catch (th: Throwable) {
                        releasable.release()
                        throw th
                    }
                }
                // The value must be a Set. A failed cast releases the resource before the
                // exception propagates.
                try {
                    value as Set<*>
                } catch (th: Throwable) {
                    releasable.release()
                    throw th
                }
                // Success also releases, after the check. The fetched set itself is not returned.
                releasable.release()
                // The body always returns Unit on success, whatever set was fetched.
                return Unit
            }
        }
    }

}

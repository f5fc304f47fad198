/*
 * Each loop pass measures the gap between the target and the current animated value. A small gap,
 * or an immediate gesture mode, is dispatched whole; a larger one is stepped by position and the
 * rest tweened over a frame count. The boxed target, animation and gesture state are shared with
 * the dispatcher's polling and the step task, which can change them between passes.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.sign

/**
 * Moves [animationState] towards [targetValue] in steps of at most [position], dispatching each
 * step through [finiteAnimationState], and repeats while more scrolling comes in.
 */
class ValueAnimationJob(
    val targetValue: FloatBox,
    val animationState: ObjectBox,
    val gestureState: ObjectBox,
    val position: Float,
    val finiteAnimationState: ScrollDispatcher,
    val on: Float,
    val scrollHost: ScrollHost,
) {

    suspend fun run(scope: DeltaScope) {
        val consumed = BooleanBox()
        do {
            // Cleared each pass so the loop ends unless polling or the step task reports more
            // scrolling.
            consumed.value = false
            val offsetToFling = targetValue.value -
                ((animationState.value as AnimState).valueState.value as Number).toFloat()

            if ((gestureState.value as GestureMode).immediate || abs(offsetToFling) < position) {
                // Dispatch the whole offset at once, then wait for more scrolling
                finiteAnimationState.dispatchScroll(scope, offsetToFling)
                consumed.value = finiteAnimationState.pollForMore(
                    gestureState,
                    targetValue,
                    scrollHost,
                    animationState,
                    50L,
                )
            } else {
                // Keeps the direction but caps the size: a gap of -300 with position 100 gives a
                // step of -100.
                val boundedOffsetToFling = offsetToFling.sign * position
                finiteAnimationState.dispatchScroll(scope, boundedOffsetToFling)
                val current = animationState.value as AnimState
                val next = AnimationStates.copyWithValue(
                    current,
                    (current.valueState.value as Number).toFloat() + boundedOffsetToFling,
                )
                animationState.value = next
                // Frames for the remaining distance at on per frame: 200 left with on 4 rounds to
                // 50 frames, capped at 100 below.
                var frameCount = Animations.roundToInt(
                    abs(targetValue.value - (next.valueState.value as Number).toFloat()) / on
                )
                if (frameCount > 100) {
                    frameCount = 100
                }

                val start = animationState.value as AnimState
                val target = targetValue.value
                val onStep = ScrollStepTask(finiteAnimationState, gestureState, targetValue, scrollHost, consumed, 3)
                val startValue = FloatBox()
                startValue.value = (start.valueState.value as Number).toFloat()
                AnimationSupport.animate(
                    start,
                    target,
                    FrameTween(frameCount, Easings.defaultEasing),
                    FrameStep(startValue, finiteAnimationState, scope, onStep, 5),
                )

                // Only wait for more scrolling if none came in during the animation
                if (!consumed.value) {
                    // The poll window shrinks by the frame count: after 30 frames it leaves 20 of
                    // the 50.
                    consumed.value = finiteAnimationState.pollForMore(
                        gestureState,
                        targetValue,
                        scrollHost,
                        animationState,
                        50L - frameCount,
                    )
                }
            }
        } while (consumed.value)
    }

}

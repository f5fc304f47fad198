// Stand-in for compose animation-core and fling pieces under short compiled names (AnimationState fields, DecayAnimation, animate/animateTo, TextRange packing), handed on to the real animation-core.
package unnamed

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.runtime.State

/** AnimationState's type converter. */
val <T, V : AnimationVector> AnimationState<T, V>.f: TwoWayConverter<T, V> get() = typeConverter

/** AnimationState's value, as a State. */
val <T, V : AnimationVector> AnimationState<T, V>.g: State<T> get() = this

/** AnimationState's velocity vector. */
val <T, V : AnimationVector> AnimationState<T, V>.h: V get() = velocityVector

/** TwoWayConverter.convertFromVector */
val <T, V : AnimationVector> TwoWayConverter<T, V>.b: (V) -> T get() = convertFromVector

/** DecayAnimation: [spec] decays a value of [converter] from [initialValue] at [initialVelocity]. */
class ms(
    @JvmField val spec: DecayAnimationSpec<Float>,
    @JvmField val converter: TwoWayConverter<Float, AnimationVector1D>,
    @JvmField val initialValue: Float,
    @JvmField val initialVelocity: AnimationVector1D,
)

/** DefaultFlingBehavior: [a] is the decay a fling follows. */
class xs(@JvmField val a: DecayAnimationSpec<Float>)

/** ScrollScope: [scrollBy] scrolls by a distance in pixels and answers the part it took. */
fun interface db1 {
    fun scrollBy(pixels: Float): Float
}

/** A Float cell shared between a lambda and its caller (Ref.FloatRef). */
class k51 {
    @JvmField var f = 0f
}

/** The holder whose [h] is the AnimationState that SuspendTask's case 3 settles. */
interface wb0 {
    val h: Any?
}

/** A frame block of the merged lambda class `nb1` (kind 7 in SuspendTask); the body of that kind is not in the recovered code. */
class nb1(private val kind: Byte) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) =
        throw IllegalStateException("No frame block of kind $kind in the recovered code")
}

/** TextRange packing and the animation runners. */
object qw {
    /** TextRange(start, end), packed: the start in the upper 32 bits, the end in the lower. */
    @JvmStatic
    fun b(start: Int, end: Int): Long {
        require(start >= 0 && end >= 0) { "A text range cannot have a negative bound: $start, $end" }
        return (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
    }

    /**
     * animate: runs [animation] on [state], which already holds the animation's start value and velocity,
     * calling [block] with the animation scope each frame. A [startTimeNanos] of AnimationConstants.UnspecifiedTime
     * starts at the next frame; any other value continues from the state's last frame.
     */
    @JvmStatic
    suspend fun c(state: AnimationState<Float, AnimationVector1D>, animation: ms, startTimeNanos: Long, block: h60) {
        state.animateDecay(animation.spec, startTimeNanos != AnimationConstants.UnspecifiedTime) { block.invoke(this) }
    }

    /** AnimationState.animateTo(target, spec), calling [block] each frame. */
    @JvmStatic
    suspend fun d(state: AnimationState<Float, AnimationVector1D>, target: Float, spec: AnimationSpec<Float>, block: nb1) {
        state.animateTo(target, spec, block = block)
    }
}

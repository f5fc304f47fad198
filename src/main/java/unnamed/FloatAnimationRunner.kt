/*
 * Builds qd0.a from 0 to target, drives it with qw.c and returns valueHolder.f, which starts as
 * target and is handed to the g9 callback.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs

private class FloatAnimationRunner(
    private val target: Float,
    private val behavior: xs,
    private val scope: db1,
) {
    suspend fun run(): Float {
        // A target of 0.5 returns 0.5 at once, and NaN also returns here because the comparison is
        // false.
        if (!(abs(target) > 1.0f)) {
            return target
        }

        val valueHolder = k51()
        valueHolder.f = target
        val ref = k51()
        val animation = qd0.a(0.0f, target, 28)

        try {
            qw.c(animation, ms(behavior.a, pd0.y, animation.g.value, animation.h), Long.MIN_VALUE, g9(ref, scope, valueHolder, behavior, 3.toByte()))
        } catch (e: CancellationException) {
            // On cancellation, read the result back from the animation's vector state.
            valueHolder.f = (animation.f.b.invoke(animation.h) as Number).toFloat()
        }

        return valueHolder.f
    }
}

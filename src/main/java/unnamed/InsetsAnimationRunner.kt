package unnamed

import android.view.WindowInsetsAnimationController

class InsetsAnimationRunner(
    val types: Int,
    val targetValue: Int,
    val velocity: Float,
    val insetsController: WindowInsetsAnimationController,
    val shouldAnimate: Boolean,
    val controller: InsetsAnimationHost
) {

    suspend fun skipAnimation() {
        // Animate towards the target value, then finish the insets animation and release it.
        Animations.animatableOf(types).animateTo(
            targetValue.toFloat(),
            initialVelocity = velocity,
            block = InsetsValueUpdate(controller, 1)
        )
        // This runs only once animateTo returns; if the animation is cancelled, finish and the
        // reset below are skipped.
        insetsController.finish(shouldAnimate)
        controller.runningAnimation = null
    }

}

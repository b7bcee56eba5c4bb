/*
 * Adapts Animation.AnimationListener to a single lambda that fires on end; start and repeat events
 * are ignored.
 */
package app.binding

import android.view.animation.Animation

/** Runs the callback when the animation ends */
class AnimationEndListener(
    val callback: () -> Unit
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) { }

    override fun onAnimationEnd(animation: Animation) {
        callback()
    }

    override fun onAnimationRepeat(animation: Animation?) { }
}

package app.common.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.animation.AnimatorListenerAdapter

object AnimationHelper {
    /** Scales the view up and down without end. */
    fun pulseAnimator(view: View): Animator = ObjectAnimator.ofPropertyValuesHolder(view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f)).apply {
        duration = 600; repeatCount = ValueAnimator.INFINITE; repeatMode = ValueAnimator.REVERSE; start()
    }

    /** Turns the view round without end. */
    fun lightAnimator(view: View): Animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
        duration = 4000; repeatCount = ValueAnimator.INFINITE; start()
    }

    /** Flips the view once round its Y axis, then runs [then]. */
    fun playThen(view: View, then: () -> Unit) {
        ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, 360f).apply { duration = 500; doOnEnd { then() }; start() }
    }
}

fun Animator.doOnEnd(block: () -> Unit) = addListener(object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = block()
})

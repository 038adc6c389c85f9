/*
 * Keeps the light animator made for this view so it can be cancelled later.
 */
package com.yx.bsdj.normalbus.weights

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.common.anim.AnimationHelper

/** The turning light behind a reward. */
class LightView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var animator: Animator? = null

    fun startLight() {
        animator = AnimationHelper.lightAnimator(this)
    }

    fun stopLight() {
        // Does nothing if startLight has not run yet.
        animator?.cancel()
    }
}

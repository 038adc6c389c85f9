package com.yx.bsdj.normalbus.weights.dialogfragment.model

/** How a popup is shown: the dim behind it, whether a tap outside closes it, and its enter and exit animators. */
data class PopConfig(val dimAmount: Float = 0.6f, val cancelOnTouchOutside: Boolean = false,
    val enterAnim: Int = android.R.animator.fade_in, val exitAnim: Int = android.R.animator.fade_out)

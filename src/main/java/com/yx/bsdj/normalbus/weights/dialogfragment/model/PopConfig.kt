package com.yx.bsdj.normalbus.weights.dialogfragment.model

/** How a popup is shown: the dim behind it and whether a tap outside closes it. */
data class PopConfig(val dimAmount: Float = 0.6f, val cancelOnTouchOutside: Boolean = false)

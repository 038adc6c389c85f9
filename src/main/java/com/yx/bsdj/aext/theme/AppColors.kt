package com.yx.bsdj.aext.theme

import app.reward.theme.ThemeColors

/** The withdraw page's name for the theme's colours. */
object AppColors {
    val highlightColor get() = ThemeColors.highlightColor()
}

/*
 * Holds a single count, which is zero by default.
 */
package com.yx.bsdj.aext.ui.dj.data

data class ReportCircleRb(val count: Int = 0)

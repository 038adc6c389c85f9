/*
 * Holds the result of a big red bag claim: whether money was added, plus the increase and the
 * total.
 */
package com.yx.bsdj.aext.ui.withdraw.data

import com.android.base.bus.base.BaseVm

data class GetBigRedbag(
    val moneyAdd: Boolean = false,
    val moneyIncrease: Long = 0L,
    val moneyTotal: Long = 0L
) : BaseVm()

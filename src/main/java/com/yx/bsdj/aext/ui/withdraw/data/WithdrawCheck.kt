/*
 * Pairs an exists flag with a money amount, defaulting to false and zero.
 */
package com.yx.bsdj.aext.ui.withdraw.data

import com.android.base.bus.base.BaseVm

data class WithdrawCheck(
    val exists: Boolean = false,
    val money: Long = 0
) : BaseVm()

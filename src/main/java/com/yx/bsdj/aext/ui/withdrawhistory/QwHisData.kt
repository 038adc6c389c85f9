/*
 * Holds a withdrawn total and a list of withdrawal records, both defaulting to empty.
 */
package com.yx.bsdj.aext.ui.withdrawhistory

import com.android.base.bus.base.BaseVm
import com.yx.bsdj.normalbus.network.model.WithdrawHistory

data class QwHisData(val countMoney: Long = 0, val list: List<WithdrawHistory> = emptyList()) :
    BaseVm()

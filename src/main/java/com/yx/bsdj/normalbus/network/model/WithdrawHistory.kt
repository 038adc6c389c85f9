package com.yx.bsdj.normalbus.network.model

import com.android.base.bus.base.BaseVm

/** One past withdrawal: amount in 1/10000 yuan. */
data class WithdrawHistory(val title: String = "", val money: Long = 0, val status: String = "", val createTime: Long = 0) : BaseVm()

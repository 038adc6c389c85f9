/*
 * Groups two lists of WeChatWithdraw entries, each with its own amount, rate and todayLimit flag;
 * every field defaults to zero, false or an empty list.
 */
package com.yx.bsdj.aext.ui.withdraw.data

import com.android.base.bus.base.BaseVm

data class WithdrawData(
    val moneyList: MoneyList = MoneyList(),
    val redBagList: RedBagList = RedBagList() ,
) : BaseVm() {
    data class MoneyList(
        val money: Long = 0L,
        val moneyList: List<WeChatWithdraw> = listOf(),
        val todayLimit: Boolean = false,
        val moneyRate: Int = 0,
    ) : BaseVm()

    /**
     * Unlike MoneyList, this also carries a CashLimit value.
     */
    data class RedBagList(
        val redBag: Long = 0,
        val cashLimit: CashLimit = CashLimit(),
        val redBagRate: Int = 0,
        val todayLimit: Boolean = false,
        val weChatWithdrawList: List<WeChatWithdraw> = listOf(),
    ) : BaseVm()
}

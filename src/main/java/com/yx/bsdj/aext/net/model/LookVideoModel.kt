package com.yx.bsdj.aext.net.model

/** A watched ad's reward; an id of -1 means none was given. */
data class LookVideoModel(val id: Long = -1, val redBag: MoneyDetail = MoneyDetail(), val money: MoneyDetail = MoneyDetail()) {
    fun redBagDetail() = redBag

    fun moneyDetail() = money

    data class MoneyDetail(val id: Long = -1, val amount: Long = 0, val total: Long = 0) {
        fun isSuccess() = id != -1L

        fun amount() = amount

        fun total() = total
    }
}
